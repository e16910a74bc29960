/*
 * Chat screen for one XMPP conversation, either one-to-one or a multi-user room, chosen by the
 * "chat_type" intent extra. onCreate loads stored history for a single chat and builds the adapter
 * over the shared messages list. It registers this instance with the session manager or the room
 * manager, and with FileManager. Incoming messages arrive through onChatMessage for single chats
 * or handleMessage for rooms, and sends start from onClick; each path appends a ChatMessage to
 * messages, refreshes the list directly or through ChatHandler, and passes the message to
 * ThreadStarter.startBackgroundLoad. File-transfer callbacks hop to the UI thread through small
 * Runnable classes, and onDestroy unregisters the session and file listeners.
 */
package cn.norrorel.app.ui.chat.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.biz.ThreadStarter;
import cn.norrorel.app.database.ChatHistoryDao;
import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.im.ChatClient2;
import cn.norrorel.app.im.FileManager;
import cn.norrorel.app.im.FileTransferAcceptor;
import cn.norrorel.app.im.FileTransferCallback;
import cn.norrorel.app.im.GroupMessageListener;
import cn.norrorel.app.im.MessageSenderThread;
import cn.norrorel.app.im.MucChatManager;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.model.ChatMessage;
import cn.norrorel.app.model.ChatMessageType;
import cn.norrorel.app.model.ResultHolder;
import cn.norrorel.app.ui.adapter.ChatMsgAdapter;
import cn.norrorel.app.ui.adapter.FaceAdapter;
import cn.norrorel.app.ui.chat.ChatMessageCallback;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.MyGridView;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.JidUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.MessageEventManager;
import org.jivesoftware.smackx.bookmark.BookmarkedConference;
import org.jivesoftware.smackx.filetransfer.FileTransfer.Status;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer.NegotiationProgress;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * One instance acts as the listener for single-chat messages, group messages, incoming file
 * requests and file-transfer progress, so all those callbacks land on this object's fields.
 */
public class ChatActivity extends BaseActivity implements OnClickListener, OnItemClickListener, FileTransferAcceptor, GroupMessageListener, FileTransferCallback, ChatMessageCallback, NegotiationProgress {

	private static final String TAG = "ChatActivity";

	private AppContext appContext = null;	//AppContext Object 
	/**
	 * This is a constant true, so the error logging in onChatMessage depends only on whether the
	 * message carries an error.
	 */
	private final boolean initialized = true;	//开始初始化了吗？
	private ChatClient2 connection = null;	//ChatClient2 Object
	ListView chatList = null;	//聊天列表	Msg=text
	private TextView voiceMsgButton = null;	//音频按钮
	private TextView otherMsgButton = null;	//转到工具栏
	EditText messageInput = null;	//消息输入框
	TextView sendButton = null;	//发送支持文本消息的按钮
	private TextView goBackButton = null;	//返回的按钮
	private TextView titleView = null;	//控件标题
	private MessageSenderThread session = null;	//发送消息线程
	ResultHolder friend = null;	//目标聊天的好友
	/**
	 * The same list instance is handed to ChatMsgAdapter in onCreate; new rows reach the screen
	 * only through chatAdapter.notifyDataSetChanged here or through a handler message.
	 */
	List messages = null;	//聊天消息列表
	ChatMsgAdapter chatAdapter = null;	//聊天ListView 适配器
	ChatType chatType = null;	//聊天的类型 
	/**
	 * Receives empty message 0 after a single-chat message and 1 after a group message, and is
	 * also passed to FileManager.sendFile, joinRoomAndBookmark and the room manager's sendMessage.
	 */
	ChatHandler handler = null;	//聊天处理者
	int[] toolIcons = null;	//工具条工具Image 数组
	String[] toolTitles = null;	//工具条工具Text 数组
	private ToolbarAdapter operateAdapter = null;	//工具条适配器
	MyGridView operateGrid = null;	//工具条GridView
	InputMethodManager inputMethodManager = null;	//输入法管理器
	GridView facesGrid = null;	//表情GridView
	FaceAdapter faceAdapter = null;	//表情适配器
	/**
	 * Stays empty until the first single-chat send, then holds a random 6-character id that is
	 * reused for every later message from this activity instance.
	 */
	private String threadId = "";	//会话 id
	private MultiUserChat multiUserChat = null;	//smack
	private MucChatManager chatRoomManager = null;	//MUCChatManager Object
	private String roomJid = null;	//房间的Jid
	private BookmarkedConference bookmarkedConference = null;	//书签会议	
	FileManager fileTransferManager = null;
	/**
	 * Raw list from the file picker; each entry is comma-separated, with the path as the first
	 * field and the size as the third.
	 */
	private ArrayList chosenFiles = null;
	/**
	 * Created on the first picker result and kept for the life of the activity, so paths from
	 * later picks are appended after earlier ones; only element 0 is passed to sendFile.
	 */
	ArrayList selectedFiles = null;

	/**
	 * 设置视图
	 */
	@Override
	protected void initViews() {
		super.initViews();
	}

	/**
	 * 新消息到达回调
	 */
	@Override
	public boolean onChatMessage(final Message message) {
		// Returns false when the message was taken into this conversation and true otherwise; a
		// chat-type message from "bob@host/phone" matches friend "bob@host" because
		// parseBareAddress drops the resource.
		boolean error = false;
		Log.i(TAG, "#################newMessageRecevied####################");
		if (chatType == ChatType.SINGLE
				&& StringUtils.parseBareAddress(message.getFrom()).equals(
						friend.getData().getUserId())
				&& message.getType().equals(Message.Type.chat)) {
			Log.i(TAG, "ChatActivity.newMessageRecevied()[Message Receivied] Thread["
					+ Thread.currentThread().getName() + "]");
			ChatMessage chatMsg = new ChatMessage();
			// The date is the local receive time, not a time carried by the message.
			chatMsg.setFromUser(JidUtils.getUsername(message.getFrom()));
			chatMsg.setToUser(AppContext.currentUser.getLoginId());
			chatMsg.setContent("" + message.getBody());
			chatMsg.setDate(System.currentTimeMillis() + "");
			chatMsg.setIncoming(true);
			// Category 1 marks one-to-one messages and 2 marks room messages, both for incoming
			// and outgoing rows.
			chatMsg.setMsgCategory(1);
			chatMsg.setMsgType(ChatMessageType.text);
			messages.add(chatMsg);
			ThreadStarter.startBackgroundLoad(chatMsg, this,
					AppContext.currentUser.getLoginId());
			// Message 0 tells ChatHandler a single-chat row was added, because this callback may
			// not run on the UI thread.
			handler.sendEmptyMessage(0);
		} else {
			// Any message that is not for this one-to-one chat ends here, including every message
			// while in group mode; its error is only logged, and code 403 has no action.
			if (message.getError() != null && initialized) {
				Log.e(TAG, "send message error{" + message.getError().getMessage()
						+ "}");
				switch (message.getError().getCode()) {
				case 403:
					break;
				}
			}
			error = true;
		}
		return error;

	}

	/**
	 * 群消息到达回调
	 */
	@Override
	public boolean handleMessage(Message message) {
		String nickname = null;
		String from = message.getFrom();
		if (from != null && from.length() != 0) {
			int slash = from.lastIndexOf("/");
			if (slash >= 0) {
				nickname = from.substring(slash + 1);
			}
		}
		boolean result;
		// 自己发出的群消息不再处理
		if (nickname != null && nickname.equals(AppContext.currentUser.getLoginId())) {
			result = false;
		} else {
			Log.i(TAG, "#########onMessageReceived(receive message)###########");
			// Only messages whose to-address local part equals the logged-in login id are shown;
			// the rest fall to the error branch below and return false.
			if (StringUtils.parseName(message.getTo()).equals(AppContext.currentUser.getLoginId())) {
				Log.i(TAG, "newMessageRecevied");
				DelayInformation delay = (DelayInformation) message.getExtension("x", "jabber:x:delay");
				// Room history replayed on join carries a jabber:x:delay stamp; without one, the
				// current time is used.
				Date sentTime = delay != null ? delay.getStamp() : new Date();
				// Messages from the configured system sender are not shown and return true.
				if (AppConfig.SYSTEM_SENDER.equals(message.getFrom())) {
					result = true;
				} else {
					String sender = StringUtils.parseResource(message.getFrom());
					// A message with a blank body is not shown and returns true.
					if (CommonUtils.isBlank(message.getBody())) {
						result = true;
					} else {
						ChatMessage chatMsg = new ChatMessage();
						chatMsg.setFromUser(JidUtils.getUsername(message.getFrom()));
						chatMsg.setToUser(AppContext.currentUser.getLoginId());
						chatMsg.setContent("" + message.getBody());
						chatMsg.setDate(System.currentTimeMillis() + "");
						chatMsg.setIncoming(true);
						chatMsg.setMsgCategory(2);
						messages.add(chatMsg);
						ThreadStarter.startBackgroundLoad(chatMsg, this,
								AppContext.currentUser.getLoginId());
						// Message 1 asks ChatHandler to refresh for a group row.
						handler.sendEmptyMessage(1);
						result = false;
					}
				}
			} else {
				if (message.getError() != null) {
					Log.e(TAG, "send message error{" + message.getError().getMessage()
							+ "}");
					switch (message.getError().getCode()) {
					case 403:
						break;
					}
				}
				result = false;
			}
		}
		return result;
	}

	/**
	 * 建立连接
	 */
	@Override
	public void outputStreamEstablished(OutputStream stream) {
		// The stream callback arrives off the UI thread, so the view update is handed to
		// runOnUiThread.
		runOnUiThread(new TransferStartRunnable(this));
	}

	/**
	 * 控制返回
	 */
	@Override
	public void back(View v) {
		super.back(v);
	}

	/**
	 * 更新进度
	 */
	@Override
	public void onProgress(Status status, String filename, long currentSize,
			long countSize, String transSpeed) {
		Log.i(TAG, "#################onUpdate#################################");
		Log.d(TAG, "onUpdate{transStatus=" + status + " filename=" + filename
				+ " currentSize=" + currentSize + " countSize=" + countSize
				+ " transSpeed=" + transSpeed + "}");
		// countSize is only logged; the UI runnable gets the file name, bytes done and speed text.
		runOnUiThread(new FileProgressRunnable(this, filename, currentSize,
				transSpeed));
	}

	/**
	 * 完成
	 */
	@Override
	public void onComplete(String filename) {
		Log.i(TAG, "#################onFinish####################");
		Log.d(TAG, "onFinish {filename=" + filename + "}");
		// Completion is posted to the UI thread like the progress updates.
		runOnUiThread(new FileSendDoneRunnable(this, filename));
	}

	/**
	 * 状态已更新
	 */
	@Override
	public void statusUpdated(Status oldStatus, Status newStatus) {
		// Status changes are only logged; no view is touched.
		Log.i(TAG, "statusUpdated{oldStatus=" + oldStatus + " newStatus="
				+ newStatus + "}");
	}

	/**
	 * 传输异常
	 */
	@Override
	public void errorEstablishingStream(Exception e) {		
		e.printStackTrace();
		Log.e(TAG, "errorEstablishingStream e{" + e.getMessage() + "}");
		// The exception object is passed to the UI runnable after logging.
		runOnUiThread(new TransferExceptionRunnable(this, e));
	}

	/**
	 * intent
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		// Request 401 with result 201 is the file-picker return; a null intent or any other result
		// code does nothing.
		case 401:
			if (intent == null || resultCode != 201) {
				return;
			}
			Log.i(TAG, "choosed files");
			chosenFiles = intent.getStringArrayListExtra("choosed_files");
			Log.d(TAG, "files is {" + chosenFiles + "}");
			// File sending is limited to one-to-one chats; in group mode the chosen list is stored
			// but ignored.
			if (chatType == ChatType.SINGLE && chosenFiles != null) {
				for (String filec : (ArrayList<String>) chosenFiles) {
					if (CommonUtils.isBlank(filec)) {
						continue;
					}
					// An entry "/sdcard/a.txt,x,2048" gives filename "/sdcard/a.txt" and size
					// 2048; a non-numeric third field makes parseLong throw, and fewer than three
					// fields throws an index exception.
					String[] attrs = filec.split(",");
					if (selectedFiles == null) {
						selectedFiles = new ArrayList();
					}
					selectedFiles.add(attrs[0]);
					ChatMessage chatMsgTmp = new ChatMessage();
					chatMsgTmp.setIncoming(false);
					chatMsgTmp.setContent("");
					chatMsgTmp.setMsgCategory(1);
					chatMsgTmp.setDate(System.currentTimeMillis() + "");
					chatMsgTmp.setFromUser(AppContext.currentUser.getLoginId());
					chatMsgTmp.setToUser(friend.getData().getUserId());
					chatMsgTmp.setMsgType(ChatMessageType.file);
					chatMsgTmp.setFilename(attrs[0]);
					chatMsgTmp.setFileSize(Long.parseLong(attrs[2]));
					messages.add(chatMsgTmp);
				}
				// All placeholder file rows are added before one refresh, then the transfer
				// starts.
				chatAdapter.notifyDataSetChanged();
				if (selectedFiles != null && !selectedFiles.isEmpty()) {
					// Arguments are the handler for status messages, the friend's JID, the full
					// path and its bare name, for example "a.txt" from "/sdcard/a.txt".
					fileTransferManager.sendFile(handler, friend.getData()
							.getUserId(),
							(String) selectedFiles.get(0),
							new File((String) selectedFiles.get(0))
									.getName());
				}
				// The guard keeps setSelection from getting -1 when the list is empty.
				if (chatAdapter.getCount() > 0) {
					chatList.setSelection(chatAdapter.getCount() - 1);
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		}
	}

	/**
	 * 文件接收回调
	 */
	@Override
	public boolean accept(FileTransferRequest request) {
		Log.d(TAG, "thread#" + Thread.currentThread().getName());
		Log.i(TAG, "receive file{name=" + request.getFileName() + "}");
		// Saved under cdutapp/ca/chat/ with the last part of the sender's file name.
		File dir = new File(FileUtils.getRootPath() + "cdutapp/ca/chat/");
		// mkdirs creates any missing parent folders and does nothing if the folder exists; its
		// result is not checked.
		dir.mkdirs();
		try {
			// Accepting and receiving happen inside the callback; an XMPPException is only
			// printed, and the method still returns.
			request.accept().recieveFile(new File(dir, FileUtils.getFileName(request.getFileName())));
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		// The return value is false whether or not the receive started.
		return false;
	}

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		// Back is routed to this class's onDestroy, which unregisters listeners and clears
		// appContext.bookmarkedConference.
		this.onDestroy();
	}

	/**
	 * 处理点击事件
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_back:
			onDestroy();
			break;
		case R.id.btn_send:

			// Checks run in order: network, then login, then blank input; the first failure shows
			// a toast and stops the send.
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast(this, "请检查网络连接...");
				return;
			}

			if (!AppContext.isAccountReady()) {
				UiUtils.showToast(this, R.string.no_login);
				return;
			}

			if (CommonUtils.isBlank(messageInput.getText().toString())) {
				UiUtils.showToast(this, R.string.input_can_not_be_null);
				return;
			}

			if (chatType == ChatType.SINGLE) {

				Message message = new Message();
				if (CommonUtils.isBlank(threadId)) {
					threadId = StringUtils.randomString(6);
				}
				message.setThread(threadId);
				message.setBody(messageInput.getText().toString());
				message.setType(Message.Type.chat);
				// From is set to the connection's full user JID, while To is the friend's id as
				// stored in the ResultHolder.
				message.setFrom(AppManagers.getXmppConnection().getUser());
				message.setTo(friend.getData().getUserId());
				// 发送消息
				AppManagers.getSessionManager().sendMessage(message);
				ChatMessage chatMsg = new ChatMessage();
				chatMsg.setIncoming(false);
				chatMsg.setContent(message.getBody());
				chatMsg.setMsgCategory(1);
				chatMsg.setDate(System.currentTimeMillis() + "");
				chatMsg.setFromUser(AppContext.currentUser.getLoginId());
				chatMsg.setMsgType(ChatMessageType.text);
				// The stored row uses the username part of the target JID, matching the key used
				// to load history in onCreate.
				chatMsg.setToUser(JidUtils.getUsername(message.getTo()));

				messages.add(chatMsg);
				chatAdapter.notifyDataSetChanged();
				messageInput.setText("");
				// Scrolling after notifyDataSetChanged makes the new row the last visible one.
				chatList.setSelection(chatAdapter.getCount() - 1);
				ThreadStarter.startBackgroundLoad(chatMsg, this,
						AppContext.currentUser.getLoginId());
			} else if (chatType == ChatType.GROUP) {
				String msg = messageInput.getText().toString();
				Log.i(TAG, "#############sendGroupMessage#########################");
				// The room fields are null if onCreate did not reach the group setup, so sending
				// stops here silently.
				if (chatType != ChatType.GROUP || multiUserChat == null
						|| chatRoomManager == null) {
					return;
				}
				if (CommonUtils.isBlank(msg)) {
					UiUtils.showToast(this, R.string.input_can_not_be_null);
					return;
				}

				Message message = new Message();
				message.setTo(multiUserChat.getRoom());
				message.setType(Message.Type.groupchat);
				message.setBody(msg);
				// Requests offline, delivered, displayed and composing event notifications for
				// this message.
				MessageEventManager.addNotificationsRequests(message, true, true,
						true, true);
				chatRoomManager.sendMessage(multiUserChat, message, handler);
				ChatMessage chatMsg = new ChatMessage();
				chatMsg.setIncoming(false);
				chatMsg.setContent(message.getBody());
				chatMsg.setMsgCategory(2);
				chatMsg.setDate(System.currentTimeMillis() + "");
				chatMsg.setFromUser(AppContext.currentUser.getLoginId());
				// Outgoing group rows are addressed to the room JID, not to a user.
				chatMsg.setToUser(roomJid);

				messages.add(chatMsg);
				chatAdapter.notifyDataSetChanged();
				messageInput.setText("");
				chatList.setSelection(chatAdapter.getCount() - 1);

				ThreadStarter.startBackgroundLoad(chatMsg, this,
						AppContext.currentUser.getLoginId());
			}

			break;
		case R.id.other_msg:
			// The keyboard is hidden first so the toolbar grid does not appear under it; the emoji
			// grid is always closed.
			inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
			if (operateGrid.getVisibility() == View.VISIBLE) {
				operateGrid.setVisibility(View.GONE);
			} else {
				operateGrid.setVisibility(View.VISIBLE);
			}
			facesGrid.setVisibility(View.GONE);
			break;
		case R.id.chat_editmessage:

			// Tapping the input closes both panels before the keyboard opens, so only one of the
			// three is visible at a time.
			facesGrid.setVisibility(View.GONE);
			operateGrid.setVisibility(View.GONE);

			inputMethodManager.showSoftInput(view, 0);
			break;
		}
	}

	/**
	 * 创建，读取 intent 数据
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatwithfriends);

		appContext = (AppContext) getApplication();
		chatType = (ChatType) getIntent().getSerializableExtra("chat_type");

		// Using ChatType.SINGLE.equals means a missing extra leaves chatType null, and neither
		// branch runs.
		if (ChatType.SINGLE.equals(chatType)) {
			friend = (ResultHolder) getIntent()
					.getSerializableExtra("to_chat_activity");
		} else if (ChatType.GROUP.equals(chatType)) {
			roomJid = getIntent().getStringExtra("BAREJID");
			bookmarkedConference = appContext.bookmarkedConference;
		}

		// A group chat without a room JID leaves before any listener, adapter or view is set up.
		if (ChatType.GROUP.equals(chatType) && CommonUtils.isBlank(roomJid)) {
			onDestroy();
			return;
		} else if (!AppContext.isAccountReady()) {
			UiUtils.showToast(this, "当前未登录");
		}

		// The handler is created before the group branch, because joinRoomAndBookmark needs it.
		handler = new ChatHandler(this, (byte) 0);
		session = new MessageSenderThread();

		messages = new ArrayList();
		if (ChatType.SINGLE.equals(chatType)) {

			if (AppContext.isAccountReady()) {
				try {
					// History is looked up by the login id and the friend's username; any
					// exception is printed and the list stays empty.
					List history = ChatHistoryDao.getChatHistory(appContext,
							AppContext.currentUser.getLoginId(), JidUtils.getUsername(friend.getData()
									.getUserId()));
					if (history != null && !history.isEmpty()) {
						messages.clear();
						messages.addAll(history);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The message listener is added after history is copied in, so new messages are
			// appended after the stored ones.
			AppManagers.getSessionManager().addMessageListener(this);
			chatAdapter = new ChatMsgAdapter(this, messages,
					AppContext.currentUser.getUserHead(), friend.getData(),
					chatType);
		} else if (ChatType.GROUP.equals(chatType)) {
			chatRoomManager = MucChatManager.getInstance();
			multiUserChat = MucChatManager.getMultiUserChat(roomJid);
			chatAdapter = new ChatMsgAdapter(this, messages,
					AppContext.currentUser.getUserHead(), null, chatType);
			chatRoomManager.setGroupMessageListener(this, multiUserChat);
			// Needs appContext.bookmarkedConference to be set before this activity starts, because
			// its password and name are read here.
			chatRoomManager.joinRoomAndBookmark(handler, roomJid,
					AppContext.currentUser.getLoginId(), bookmarkedConference.getPassword(),
					bookmarkedConference.getName());
		}

		// Setup the Toolbar
		toolIcons = new int[] { R.drawable.chat_tool_emotion,
				 R.drawable.chat_tool_file };
		toolTitles = getResources().getStringArray(R.array.arraytoolstitles);
		operateAdapter = new ToolbarAdapter(this, (byte) 0);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Register callback
		fileTransferManager = FileManager.getInstance();
		// Both registrations are undone by removeListener in onDestroy.
		fileTransferManager.addProgressListener(this);
		fileTransferManager.addRequestListener(this);

		// init views
		chatList = (ListView) findViewById(R.id.lv_chat_content);
		voiceMsgButton = (TextView) findViewById(R.id.voice_msg);
		otherMsgButton = (TextView) findViewById(R.id.other_msg);
		sendButton = (TextView) findViewById(R.id.btn_send);

		operateGrid = (MyGridView) findViewById(R.id.operatelist);
		operateGrid.setOnItemClickListener(new ChatMenuClickListener(this));

		messageInput = (EditText) findViewById(R.id.chat_editmessage);
		messageInput.setOnClickListener(this);
		messageInput.setOnFocusChangeListener(new ChatFocusListener(this));
		messageInput.addTextChangedListener(new ChatInputWatcher(this));

		goBackButton = (TextView) findViewById(R.id.go_back);
		goBackButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		if (chatType == ChatType.SINGLE) {
			titleView.setText("与" + friend.getData().getUserName() + "的会话");
		} else if (chatType == ChatType.GROUP) {
			titleView.setText("群聊");
		}
		chatList.setAdapter(chatAdapter);
		operateGrid.setAdapter(operateAdapter);

		facesGrid = (GridView) findViewById(R.id.gridview_faces);
		faceAdapter = new FaceAdapter(this);
		facesGrid.setAdapter(faceAdapter);
		facesGrid.setOnItemClickListener(new EmojiClickListener(this));
		// With loaded history, the list opens scrolled to the newest row.
		if (messages != null && !messages.isEmpty()) {
			chatList.setSelection(chatAdapter.getCount() - 1);
		}

		goBackButton.setOnClickListener(this);
		voiceMsgButton.setOnClickListener(this);
		otherMsgButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		chatList.setOnItemClickListener(this);
	}

	/**
	 * Destroy
	 */
	@Override
	protected void onDestroy() {
		// Removal runs in both chat types, even though only the single-chat path added the
		// listener.
		AppManagers.getSessionManager().removeMessageListener(this);
		if (fileTransferManager != null) {
			fileTransferManager.removeListener(this);
		}
		// The shared bookmark is cleared, so the next group chat needs it set again before launch.
		appContext.bookmarkedConference = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * On Back Pressed
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first back press closes any open panel and the next one calls onDestroy;
			// returning true consumes the key in both cases.
			if (operateGrid.getVisibility() == View.VISIBLE
					|| facesGrid.getVisibility() == View.VISIBLE) {
				operateGrid.setVisibility(View.GONE);
				facesGrid.setVisibility(View.GONE);
			} else {
				this.onDestroy();
			}
			break;

		default:
			// Other keys keep the default handling and its return value.
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
