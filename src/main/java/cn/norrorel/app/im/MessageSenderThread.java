/*
 * A thread that, when it holds a message, sends it through ChatClient2 as a single or group chat
 * according to chatType. It then waits on its own monitor until notified, and repeats while
 * running is true. Any exception, including an interruption during the wait, ends the loop
 * silently.
 */
package cn.norrorel.app.im;

import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.model.ChatMessage;

/**
 * 会话线程
 */
public final class MessageSenderThread extends Thread {

    private ChatMessage message = null;
    private boolean running = true;
    private ChatType chatType = null;

    @Override
    public final void run() {
        try {
            while (running) {
                if (message != null) {
                    if (ChatType.SINGLE.equals(chatType)) {
                        ChatClient2.sendMessage(message.getToUser(), message);
                    } else if (ChatType.GROUP.equals(chatType)) {
                        message.getToUser();
                        ChatClient2.sendGroupMessage(message);
                    }
                }
                synchronized (this) {
                    this.wait();
                }
            }
        } catch (final Exception e) {

        }
    }
}
