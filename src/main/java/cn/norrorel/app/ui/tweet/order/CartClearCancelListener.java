/*
 * Dialog button handler for cancelling the clear-cart prompt; its click does nothing, so the cart
 * is left unchanged.
 */
package cn.norrorel.app.ui.tweet.order;

import android.content.DialogInterface;

final class CartClearCancelListener implements DialogInterface.OnClickListener {
    /**
     * 外部类实例
     */
    final MyCart cart;

    /**
     * 构造
     *
     * @param mineAct
     */
    CartClearCancelListener(final MyCart mineAct) {
        cart = mineAct;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // 什么也不做
    }
}
