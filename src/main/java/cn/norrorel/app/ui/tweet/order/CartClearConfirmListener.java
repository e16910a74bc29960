/*
 * Dialog button handler that confirms clearing the cart: it skips all work when the shared cart
 * list is null or empty, otherwise it shows a wait toast and asks MyCart to clear the cart for the
 * current user's login id.
 */
package cn.norrorel.app.ui.tweet.order;

import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

final class CartClearConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 外部类实例
     */
    final MyCart cart;

    /**
     * 构造
     *
     * @param my
     */
    CartClearConfirmListener(final MyCart my) {
        cart = my;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (AppContext.userTags == null || AppContext.userTags.isEmpty()) {
            return;
        }
        UiUtils.showToast(cart, "正在清空购物车,请稍候...");
        cart.clearCart(AppContext.currentUser.getLoginId());
    }
}
