/*
 * Main-thread handler for clear-cart results posted by CartSubmitTask2: 11 empties the local cart
 * and refreshes the list and total, -11 means the server call returned something other than 1, and
 * -1 means the call threw; other codes are ignored.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

final class CartHandler extends Handler {
    /**
     * 外部类实例
     */
    final MyCart cart;

    /**
     * 构造
     *
     * @param cart
     */
    CartHandler(final MyCart cart) {
        this.cart = cart;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -11: {
                UiUtils.showToast(cart.appContext, "清空购物车失败");
                break;
            }
            case -1: {
                UiUtils.showToast(cart.appContext, "操作失败");
                break;
            }
            case 11: {// 直接把客户端的购物车清空
                // The local list is emptied only after the server reports success, so a failed
                // request leaves the cart as shown; the notify and total update then redraw the
                // empty cart.
                AppContext.userTags.clear();

                cart.cartAdapter.notifyDataSetChanged();
                cart.updateTotal();

                UiUtils.showToast(cart.appContext, "清空购物车成功");
                break;
            }
            default:
                break;
        }
    }
}
