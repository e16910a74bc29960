/*
 * MucChatManager hands each groupchat message to this callback, one Message per call.
 */
package cn.norrorel.app.im;

import org.jivesoftware.smack.packet.Message;

/**
 * 群消息监听
 */
public interface GroupMessageListener {
    boolean handleMessage(Message message);
}
