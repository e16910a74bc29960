package cn.norrorel.app.im;

import android.util.Log;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.ui.chat.ChatMessageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * <p>
 * ChatListenerManager is used to manage all listeners in a
 * chat session. Use {@link #getInstance()} to obtain
 * an instance of this class.
 * 
 *
 */
public final class ChatListenerManager implements ChatManagerListener {
	// 保证该对象 只产生一个
	private static ChatListenerManager instance;
	private static final Object LOCK = new Object();
	private List messageListeners;

	/**
	 * This registers itself with the current connection's chat manager, so the connection must
	 * exist. Each further construction adds another registration.
	 */
	public ChatListenerManager() {
		messageListeners = new ArrayList();
		XMPPConnection connection = AppManagers.getXmppConnection();
		
		ChatManager chatManager = connection.getChatManager();
		chatManager.addChatListener(this);
	}

	/**
	 * 
	 * 保证该类只生成一个对象
	 * Returns an instance of ChatListenerManager.
	 *
	 * @return an instance of ChatListenerManager.
	 */
	public static ChatListenerManager getInstance() {
		// The lock keeps concurrent first callers from building two instances.
		synchronized (LOCK) {
			if (null == instance) {
				instance = new ChatListenerManager();
			}
		}
		return instance;
	}

	/**
	 * Adds a listener to be notified of new chat messages.
	 * 
	 */
	public final void addMessageListener(ChatMessageCallback listener) {
		Log.i("ChatManager", "addMessageListener");
		messageListeners.add(listener);
	}

	/**
	 * Notifies all listeners that a new message was received.
	 *
	 */
	public final void fireMessageReceived(Chat chat, Message message) {
		Log.i("ChatManager", "##########fireMessageReceived####################");
		// Only the last callback's answer decides whether the message is posted. With no
		// callbacks, it is always posted.
		boolean result = true;
		// The list is a plain ArrayList. Adding or removing a callback while this loop runs throws
		// ConcurrentModificationException.
		for (ChatMessageCallback messageListener : (List<ChatMessageCallback>) messageListeners) {
			result = messageListener.onChatMessage(message);
		}
		if (result) {
			Log.d("ChatManager",
					"received a  message chat[particepaint="
							+ chat.getParticipant() + " ] [msg="
							+ message.getBody() + "]");
			Log.d("ChatManager", "fromnickname[" + StringUtils.parseName(message.getFrom())
					+ "] toNickName[" + StringUtils.parseName(message.getTo()) + "]");
			android.os.Message uiMessage = AppManagers.getHandler().obtainMessage();
			Map map = new HashMap<String, String>();
			// The participant must contain '@', or substring receives -1 and throws. For example,
			// user1@host becomes user1.
			map.put("chatTo",
					chat.getParticipant().substring(0,
							chat.getParticipant().indexOf("@")));
			map.put("chatThreadId", chat.getThreadID());
			map.put("toNickName", StringUtils.parseName(message.getTo()));
			map.put("fromNickName", StringUtils.parseName(message.getFrom()));
			map.put("body", message.getBody());
			uiMessage.obj = map;
			uiMessage.what = 16;// 消息回调
			AppManagers.getHandler().sendMessage(uiMessage);
		}
	}

	public final void sendMessage(Message message) {

		// Each call starts its own thread and returns at once. Send failures are only logged.
		new Thread(new PacketSendTask(this, message)).start();

	}

	/**
	 * Removes a listener from the list of listeners to notify.
	 *
	 */
	public final void removeMessageListener(ChatMessageCallback listener) {
		messageListeners.remove(listener);
	}

	/**
	 * @see org.jivesoftware.smack.ChatManagerListener#chatCreated(org.jivesoftware.smack.Chat,
	 *      boolean)
	 */
	@Override
	public final void chatCreated(Chat chat, boolean createdLocally) {
		Log.d("ChatManager", "ChatManager.chatCreated()[createdLocally"
				+ createdLocally + "]");
		// One handler is created lazily and shared by every chat, whether opened locally or
		// remotely.
		if (stateListener == null)
			this.stateListener = new ChatStateHandler(this);
		chat.addMessageListener(stateListener);
	}

	private ChatStateHandler stateListener = null;
}
