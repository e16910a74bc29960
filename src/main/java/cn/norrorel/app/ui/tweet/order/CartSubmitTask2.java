/*
 * Background job that asks the server to clear the cart for a user id and reports back through
 * MyCart's handler: 11 when ApiClient.clearCart returns 1, -11 for any other result, and -1 when
 * the call throws.
 */
package cn.norrorel.app.ui.tweet.order;

import cn.norrorel.app.api.ApiClient;

final class CartSubmitTask2 implements Runnable {
    /**
     * 外部类实例
     */
    final MyCart cart;
    /**
     * 用户标识
     */
    private final String content;

    /**
     * CartSubmitTask2 构造函数
     *
     * @param my
     * @param content 用户标识
     */
    CartSubmitTask2(final MyCart my, final String content) {
        this.cart = my;
        this.content = content;
    }

    @Override
    public final void run() {
        try {
            // Only exactly 1 counts as success; e.g. a result of 0 or 2 both send -11.
            if ((1) == ApiClient.clearCart(this.content)) {
                cart.helper.sendEmptyMessage(11);// 发送清空成功消息

            } else {

                cart.helper.sendEmptyMessage(-11);
            }
        } catch (final Exception exception) {
            // 报服务器错误
            if (cart.debug) {
                // The stack trace is printed only in debug mode; the -1 message below is sent
                // either way.
                exception.printStackTrace();
            }

            cart.helper.sendEmptyMessage(-1);
        }
    }
}
