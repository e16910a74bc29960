/*
 * Background job that checks one message for a user through MessageBiz.verifyMessage. It posts 3
 * to the activity's handler when the check returns true and 4 when it returns false; an exception
 * is printed and posts nothing.
 */
package cn.norrorel.app.ui.tweet.message;

import cn.norrorel.app.biz.MessageBiz;

/**
 * 删除消息异步任务
 */
/*package*/
final class RemoveMessageTask implements Runnable {

    RemoveMessageTask(MyMessageActivity MyMessageActivity, long l, String s) {
        activity = MyMessageActivity;
        messageId = l;
        userId = s;
    }

    @Override
    public final void run() {
        try {
            if (MessageBiz.verifyMessage(messageId, userId)) {
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final MyMessageActivity activity;
    // 消息实体ID
    private final long messageId;
    // 当前用户ID
    private final String userId;
}
