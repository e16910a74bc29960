/*
 * Background job that fetches the cart for a query through ApiClient.getCart and, when the result
 * has items, puts them in the shared AppContext.userTags and sends message 21 through Order's
 * menuListener. A null or empty result and any exception leave userTags as it was and send
 * nothing.
 */
package cn.norrorel.app.ui.tweet.order;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.FoodSimple;

import java.util.List;

/**
 * 功能：订单加载任务，用以加载购物车信息
 */
final class OrderLoadTask implements Runnable {
    final Order order;
    /**
     * 请求参数
     */
    private final String query;

    /**
     * 构造函数
     *
     * @param my
     * @param query 请求参数
     */
    OrderLoadTask(final Order my, final String query) {
        this.order = my;
        this.query = query;
    }

    @Override
    public final void run() {
        try {
            final List<FoodSimple> res = ApiClient.getCart(query);

            if (res != null && (!res.isEmpty())) {
                // A null shared list takes the result list itself; otherwise its contents are
                // replaced in place, so code already holding the list sees the new items.
                if (AppContext.userTags == null) {
                    AppContext.userTags = res;
                } else {
                    AppContext.userTags.clear();
                    AppContext.userTags.addAll(res);
                }

                order.menuListener.sendEmptyMessage(21);
            }
        } catch (Exception exception) {
            // The stack trace is printed only in debug mode; no message is sent on failure.
            if (order.debug) {
                exception.printStackTrace();
            }
        }
    }
}
