/*
 * Background job that loads one page of orders for the current user through FoodBiz.loadFoodPage,
 * requesting 6 per page, and posts the outcome to a MyOrderHandler: 11 with the page, its size and
 * the load mode, -11 when the page is null or empty, and -1 when loading throws.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.FoodBiz;
import cn.norrorel.app.model.FoodOrderList;

final class MyOrderLoadTask implements Runnable {
    /**
     * 外部类实例
     */
    final FoodMyOrder myOrder;
    /**
     * 消息处理器
     */
    private final MyOrderHandler resultHandler;
    /**
     * 页号
     */
    private final int pageIndex;
    /**
     * 加载模式
     */
    private final int loadMode;

    /**
     * 构造方法
     *
     * @param myOrder
     * @param loadMode
     * @param pageIndex
     * @param resultHandler
     */
    MyOrderLoadTask(final FoodMyOrder myOrder, final int loadMode, final int pageIndex, final MyOrderHandler resultHandler) {
        this.myOrder = myOrder;
        this.loadMode = loadMode;
        this.pageIndex = pageIndex;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void run() {
        // 设置强制刷新模式
        final boolean isForcedRefresh = (loadMode == 2 || loadMode == 3 || loadMode == 1);
        // Load modes 1, 2 and 3 set the forced-refresh flag computed above; any other value, e.g.
        // 0, passes false.
        try {
            final FoodOrderList res = FoodBiz.loadFoodPage(pageIndex, 6, AppContext.currentUser.getLoginId(), myOrder.appContext, isForcedRefresh);
            if (res != null && res.getDatas() != null && !res.getDatas().isEmpty()) {
                final Message msg = resultHandler.obtainMessage();
                msg.what = 11;
                msg.obj = res;
                // arg1 carries the page size, which the handler compares with 6 to tell a full
                // page from the last one.
                msg.arg1 = res.getDatas().size();
                msg.arg2 = loadMode;
                resultHandler.sendMessage(msg);

            } else {
                // 没有数据
                resultHandler.sendEmptyMessage(-11);
            }
        } catch (Exception e) {

            if (myOrder.hasMore) {
                // The stack trace is printed only when myOrder.hasMore is set; the -1 message is
                // sent either way.
                e.printStackTrace();
            }
            // 出错了
            resultHandler.sendEmptyMessage(-1);
        }
    }
}
