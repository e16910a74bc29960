/*
 * Main-thread handler for order page loads sent by MyOrderLoadTask. Codes -11 (no data) and -1
 * (error) show the list, toast and stop the refresh and load-more indicators. Code 11 passes the
 * page, its size in arg1 and the load mode in arg2 to FoodMyOrder.handleResult, then sets the
 * list's tag from the page size and refreshes the list.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

import java.util.Date;

final class MyOrderHandler extends Handler {
    /**
     * 外部类实例
     */
    final FoodMyOrder myOrder;

    /**
     * 我的订单列表构造方法
     *
     * @param myOrder
     */
    MyOrderHandler(final FoodMyOrder myOrder) {
        this.myOrder = myOrder;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -11:
            case -1: {
                myOrder.listView.setTag(1);
                myOrder.listView.setVisibility(View.VISIBLE);
                myOrder.loadingLayout.setVisibility(View.GONE);
                UiUtils.showToast(myOrder, "没有可用数据");
                myOrder.listView.stopRefresh();
                myOrder.listView.stopLoadMore();
                break;
            }
            case 11: {// 加载我的订单列表
                myOrder.handleResult(message.obj, message.arg1, message.arg2);

                // Pages are requested 6 at a time: fewer than 6 means the last page, giving tag 3
                // and a done toast, while exactly 6 gives tag 1; e.g. arg1 of 4 sets tag 3.
                if (message.arg1 < 6) {
                    myOrder.listView.setTag(3);
                    myOrder.adapter.notifyDataSetChanged();
                    UiUtils.showToast(myOrder, "数据加载完毕");
                    myOrder.showList();
                } else if (message.arg1 == 6) {
                    myOrder.listView.setTag(1);
                    myOrder.adapter.notifyDataSetChanged();
                    myOrder.showList();
                }

                // An empty adapter overrides the tag with 4 whatever the page size was.
                if (myOrder.adapter.getCount() <= 0) {
                    myOrder.listView.setTag(4);
                }

                // Load mode 2 also stamps the refresh time and scrolls back to the top.
                if (message.arg2 == 2) {
                    myOrder.listView.setRefreshTime(new Date().toLocaleString());
                    myOrder.listView.setSelection(0);
                }

                // Both indicators are stopped whatever mode started the load.
                myOrder.listView.stopRefresh();
                myOrder.listView.stopLoadMore();

                break;
            }
            default:
                break;
        }
    }
}
