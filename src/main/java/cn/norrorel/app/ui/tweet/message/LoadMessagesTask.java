/*
 * Background job that fetches one page of typed messages for a user and reports to a Handler. The
 * activity's currentFilter picks the source: 1 asks for the user's own messages, 0 for all
 * messages, and any other value fetches nothing. A non-empty page is sent as what 11 with the list
 * in obj, its size in arg1 and the caller's startMethod in arg2. A null or empty page sends -11,
 * and any exception sends -1.
 */
package cn.norrorel.app.ui.tweet.message;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.api.ApiClient;

import android.util.Log;

import java.util.List;

/**
 * 加载消息列表异步任务
 */
/* package */final class LoadMessagesTask implements Runnable {

    LoadMessagesTask(MyMessageActivity MyMessageActivity, Handler handler, int startMethod,
                     String userId, int pageIndex) {
        activity = MyMessageActivity;
        this.handler = handler;
        this.startMethod = startMethod;
        this.userId = userId;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        // The obtained message is only sent on the success path; the other outcomes send fresh
        // empty messages.
        Message msg = handler.obtainMessage();
        // datas stays null when currentFilter is neither 0 nor 1, which falls through to the -11
        // branch.
        List datas = null;
        try {
            if (activity.currentFilter == 1) {
                // The page size of 6 must match the itemCount / 6 paging in
                // MyMessageActivity.onLoadMore().
                datas = ApiClient.getUserMessagesList(userId, pageIndex, 6);
            } else if (activity.currentFilter == 0) {
                datas = ApiClient.getAllMessagesList(userId, pageIndex, 6);
            }

            if (datas != null && !datas.isEmpty()) {
                msg.what = 11;
                msg.obj = datas;
                // arg1 is the number of rows fetched and arg2 is the method passed to loadData: 2
                // from onCreate, onRefresh and the popup menu, 3 from onLoadMore.
                msg.arg1 = datas.size();
                msg.arg2 = startMethod;
                if (activity.verbose) {
                    Log.d("MyMessageActivity",
                            (new StringBuilder())
                                    .append("Thread [")
                                    .append(Thread.currentThread().getName())
                                    .append("],")
                                    .append("datas[")
                                    .append(datas)
                                    .append("]")
                                    .toString());
                }
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(-11);
            }

        } catch (Exception e) {
            if (activity.verbose) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(-1);
        }

    }

    final MyMessageActivity activity;
    private final Handler handler;
    private final int startMethod;
    private final String userId;
    private final int pageIndex;

}
