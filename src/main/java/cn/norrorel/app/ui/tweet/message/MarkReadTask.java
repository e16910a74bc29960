/*
 * Background job that tells the server that one typed message was read, using the logged-in user
 * and the message's record and type ids. When the call returns 1, the shared unread counter
 * MessageReceiver.lastCount drops by one. Any other result or an exception is only logged: the
 * counter stays the same, and the read flag set earlier in MyMessageActivity.onItemClick is not
 * rolled back.
 */
package cn.norrorel.app.ui.tweet.message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.MobileMessage;
import cn.norrorel.app.receiver.MessageReceiver;

import android.util.Log;

/**
 * 消息已读异步任务
 */
/*package*/
final class MarkReadTask implements Runnable {

    MarkReadTask(MyMessageActivity MyMessageActivity, MobileMessage message) {
        activity = MyMessageActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            MobileMessage message = this.message;
            if (ApiClient.markRead(AppContext.currentUser.getLoginId(), message.getRecordId(), message.getTypeId()) == 1) {
                MessageReceiver.lastCount = (MessageReceiver.lastCount - 1);
                Log.d("MyMessageActivity", "mark read success");
            } else {
                Log.d("MyMessageActivity", "mark read failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MyMessageActivity", "mark read exception");
        }
    }

    final MyMessageActivity activity;
    private final MobileMessage message;
}
