/*
 * Tests one-to-one chat between the app and a peer. Text sent from ChatActivity must reach the
 * peer, and the peer's reply must appear in the list and in the chat history store without a
 * notification. The faces toolbar must insert a face into the input. After the activity is
 * destroyed, a further message must be posted to the main screen as code 16, and
 * NotificationHelper builds the notification from it. A reopened chat must show the first sent
 * message from history on the right-hand side.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.database.ChatHistoryDao;
import cn.norrorel.app.im.MessageType;
import cn.norrorel.app.im.NotificationHelper;
import cn.norrorel.app.model.ChatMessage;
import cn.norrorel.app.ui.chat.circle.ChatActivity;

/**
 * Job 3: a single chat, live both ways, kept in chathistory and shown again on reopening, with faces, and a
 * notification when elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatJobTest {

	@Test
	public void textGoesBothWaysIsKeptAndAMessageWhileElsewhereIsNotified() throws Exception {
		Chat.appLogsIn();
		XMPPConnection other = Chat.other();
		List<String> got = new CopyOnWriteArrayList<String>();
		// Every chat the peer gets is given a listener; a copy-on-write list because it adds from
		// the connection's thread.
		other.getChatManager().addChatListener((c, local) -> c.addMessageListener((ch, m) -> got.add(m.getBody())));
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, Chat.chatWith()).setup();
		ChatActivity chat = controller.get();
		assertEquals("与李四的会话", ((TextView) chat.findViewById(R.id.detail_title)).getText().toString());

		((EditText) chat.findViewById(R.id.chat_editmessage)).setText("你好");
		chat.findViewById(R.id.btn_send).performClick();
		Wait.until(() -> got.contains("你好"));
		other.sendPacket(message("收到"));
		ListView list = (ListView) chat.findViewById(R.id.lv_chat_content);
		// The reply must become the adapter's last ChatMessage.
		Wait.until(() -> "收到".equals(((ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getContent()));
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("收到", ((TextView) row.findViewById(R.id.chat_with_friends_content_left)).getText().toString());
		// With the chat open, no code 16 may be posted.
		assertNull("a message shown in the chat is not notified", Chat.posted(16));
		// History is reread on each poll; it must hold at least the two messages, the reply last.
		Wait.until(() -> history().size() >= 2 && "收到".equals(history().get(history().size() - 1).getContent()));

		// faces: the toolbar's first item opens them, a face goes into the input as its picture
		GridView tools = (GridView) chat.findViewById(R.id.operatelist);
		tools.performItemClick(null, 0, 0);
		GridView faces = (GridView) chat.findViewById(R.id.gridview_faces);
		assertEquals(View.VISIBLE, faces.getVisibility());
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		EditText input = (EditText) chat.findViewById(R.id.chat_editmessage);
		// A face goes in as its six-character code [f001], with one ImageSpan over those six
		// characters drawing the picture.
		assertEquals("[f001]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, 6, ImageSpan.class).length);

		// elsewhere: the message goes to the main screen's handler, which notifies
		controller.pause().stop().destroy();
		// Cleared so the awaited code 16 comes from this message.
		Chat.posted.clear();
		other.sendPacket(message("在吗"));
		Wait.until(() -> Chat.posted(16) != null);
		Context app = chat.getApplicationContext();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The posted Map is passed to showNotification here, as the main screen's handler would.
		NotificationHelper.showNotification((Map) Chat.posted(16).obj, app, nm, MessageType.CHAT);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("在吗", n.extras.getString(Notification.EXTRA_TEXT));
		// The notification's text is the message body and its title the sender's number.
		assertEquals("2012002", n.extras.getString(Notification.EXTRA_TITLE));

		// reopened, the chat shows my earlier message from the history as text
		ChatActivity reopened = Robolectric.buildActivity(ChatActivity.class, Chat.chatWith()).setup().get();
		ListView earlier = (ListView) reopened.findViewById(R.id.lv_chat_content);
		// Row 0 is the earliest message, and the right-hand view holds the user's own messages.
		TextView mine = (TextView) earlier.getAdapter().getView(0, null, earlier).findViewById(R.id.chat_with_friends_content_right);
		assertEquals(View.VISIBLE, mine.getVisibility());
		assertEquals("你好", mine.getText().toString());
		other.disconnect();
	}

	private static Message message(String body) {
		// Addressed to the app's bare JID as a chat message, the reply reaches the open chat.
		Message m = new Message("2012001@127.0.0.1", Message.Type.chat);
		m.setBody(body);
		return m;
	}

	private static List<ChatMessage> history() {
		try {
			// Checked exceptions are wrapped so the lookup can be used inside Wait.until's
			// lambdas.
			return ChatHistoryDao.getChatHistory((AppContext) org.robolectric.RuntimeEnvironment.getApplication(), "2012001", "2012002");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
