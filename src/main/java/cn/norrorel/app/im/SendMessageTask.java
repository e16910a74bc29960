/*
 * Sends one prepared Message to a multi-user chat on a worker thread and reports 116 or -116 to
 * the Handler. MucChatManager.sendMessage starts it. Unlike the other tasks it never touches the
 * shared connection; it relies on whatever connection the given MultiUserChat was built with.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.util.Log;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

final class SendMessageTask implements Runnable {

    final MucChatManager manager;
    private final MultiUserChat chat;
    private final Message message;
    private final Handler handler;

    SendMessageTask(final MucChatManager mucManager,
                    final MultiUserChat multiUserChat,
                    final Message message,
                    final Handler handler) {
        manager = mucManager;
        chat = multiUserChat;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("thread#sendmessage");
        try {
            // A null chat or message fails at once with -116, and nothing is sent.
            if (chat != null && message != null) {
                chat.sendMessage(message);
                // 116 means the send call returned without throwing, not that the room confirmed
                // receipt.
                handler.sendEmptyMessage(116);
                Log.i("MUCChatManager", "sendMessage success");
            } else {
                handler.sendEmptyMessage(-116);
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Log.e("MUCChatManager", "send message exception{" + exe.getMessage() + "}");
            handler.sendEmptyMessage(-116);
        }
    }
}
