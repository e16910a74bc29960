/*
 * Marks one message as read through MessageDao for the given user when run on its own thread. Any
 * exception is printed and logged, so the caller never learns whether it worked.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.util.Log;

import cn.norrorel.app.database.MessageDao;

final class MarkReadTask implements Runnable {
    private final Context context;
    private final String userId;
    private final long messageId;

    MarkReadTask(Context context, String userId, long messageId) {
        this.context = context;
        this.userId = userId;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        try {
            MessageDao.markRead(context, userId, messageId);
            Log.d("MessageBiz","MessageBiz.markRead(...).new Runnable() {...}.run() success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MessageBiz","MessageBiz.markRead(...).new Runnable() {...}.run() failed");
        }
    }
}
