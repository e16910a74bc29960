/*
 * Drives file sending end to end. A UTF-8 text file is written to external storage, and the app
 * and a second XMPP connection are made friends. The second connection accepts every incoming
 * transfer into a temporary directory. The chat's toolbar opens FileList for a result; the test
 * taps the folder and the file, confirms, and hands the result back to ChatActivity by hand. It
 * then waits until both the peer's copy and the last ChatMessage's sent byte count match the
 * source length. Finally the peer sends a file back, and the test waits for it under the app's
 * chat folder.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.model.ChatMessage;
import cn.norrorel.app.sort.FileItem;
import cn.norrorel.app.ui.chat.circle.ChatActivity;
import cn.norrorel.app.ui.file.FileList;

/** Job 4: a file picked in FileList goes to the friend with its progress; a file from the friend is saved. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferJobTest {

	@Test
	public void aPickedFileIsSentAndAFileFromTheFriendIsSaved() throws Exception {
		// Marks external storage as mounted before the directory below is read and written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		File doc = new File(root, "docs/notes.txt");
		doc.getParentFile().mkdirs();
		// Each line is 4 three-byte characters plus a newline, so 13 bytes; 3000 repeats give
		// 39,000 bytes, the length both the received copy and the progress must reach.
		Files.write(doc.toPath(), "课堂笔记\n".repeat(3000).getBytes("UTF-8"));
		Chat.appLogsIn();
		XMPPConnection other = Chat.other();
		Chat.befriend(other);
		File inbox = Files.createTempDirectory("peer").toFile();
		// Every offered file is accepted and written into inbox under the name the sender gave, so
		// the name the app sends decides where got is looked for; checked exceptions are rethrown
		// unchecked because the listener cannot throw them.
		new FileTransferManager(other).addFileTransferListener(r -> {
			try {
				r.accept().recieveFile(new File(inbox, r.getFileName()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The controller is kept so the activity can be paused, stopped and destroyed at the end.
		ActivityController<ChatActivity> shown = Robolectric.buildActivity(ChatActivity.class, Chat.chatWith()).setup();
		ChatActivity chat = shown.get();

		((GridView) chat.findViewById(R.id.operatelist)).performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		// The toolbar's item 1 must start the picker for a result with code 401.
		assertEquals(401, pick.requestCode);
		// FileList is built from the very intent the chat started, so it sees the same extras.
		FileList browser = Robolectric.buildActivity(FileList.class, pick.intent).setup().get();
		tap(browser, "docs");
		tap(browser, "notes.txt");
		Button confirm = (Button) browser.findViewById(R.id.confirm_select);
		// The button counts the selection, so one tapped file must show 1 in its label.
		assertEquals("确定(1)", confirm.getText().toString());
		confirm.performClick();
		assertEquals(201, shadowOf(browser).getResultCode());
		// Results are not routed between these activities by themselves, so the picker's code 201
		// and result intent are delivered to the chat by hand; this is what starts the send.
		shadowOf(chat).receiveResult(pick.intent, 201, shadowOf(browser).getResultIntent());

		File got = new File(inbox, "notes.txt");
		Wait.until(() -> got.length() == doc.length());
		ListView list = (ListView) chat.findViewById(R.id.lv_chat_content);
		// The message added for the transfer is the adapter's last item; its sent byte count must
		// climb to the full file length.
		ChatMessage sent = (ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
		Wait.until(() -> sent.getSendByte() == doc.length());

		File back = new File(inbox, "reply.txt");
		Files.write(back.toPath(), "已收到".getBytes("UTF-8"));
		// The reply is addressed to the app's full JID taken from the peer's roster presence,
		// because a file transfer needs a resource and not a bare JID.
		OutgoingFileTransfer transfer = new FileTransferManager(other)
				.createOutgoingFileTransfer(other.getRoster().getPresence("2012001@127.0.0.1").getFrom());
		transfer.sendFile(back, "回信");
		// The app saves a received file under cdutapp/ca/chat in external storage, keeping the
		// name it was sent with.
		File saved = new File(root, "cdutapp/ca/chat/reply.txt");
		Wait.until(() -> saved.length() == back.length());
		shown.pause().stop().destroy();
		other.disconnect();
	}

	/** Taps the row of the file browser that shows name. */
	private static void tap(FileList browser, String name) {
		ListView files = (ListView) browser.findViewById(R.id.file_path_list);
		ListAdapter adapter = files.getAdapter();
		// Rows are matched by FileItem.fileName; when no row matches, an AssertionError naming the
		// missing entry fails the test.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((FileItem) adapter.getItem(i)).fileName)) {
				// The row view is built through getView so the click handler gets a real view;
				// position and id are both i.
				files.performItemClick(adapter.getView(i, null, files), i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
