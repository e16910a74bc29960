/*
 * Stores one MessageBean for the given user through MessageDao when run, on the thread that
 * MessageBiz.saveMessage starts. Failures are only printed and logged, so a failed save is
 * invisible to the caller.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.util.Log;

import cn.norrorel.app.database.MessageDao;
import cn.norrorel.app.model.MessageBean;

final class MessageSaveTask implements Runnable {
    private final MessageBean message;
    private final Context context;
    private final String userId;

    MessageSaveTask(MessageBean message, Context context, String userId) {
        this.message = message;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final void run() {
        try {
            MessageDao.saveMessage(message, context, userId);
            Log.d("MessageBiz","MessageBiz.save(...).new Runnable() {...}.run() [save message success]");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MessageBiz","MessageBiz.save(...).new Runnable() {...}.run() [save message exception]");
        }
    }
}
