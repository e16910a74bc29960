/*
 * Shows the bookmarked conference rooms the logged-in user has joined and opens a group chat for
 * the tapped one. onCreate checks the account and the chat manager, then builds the empty rooms
 * list, the adapter and the loading views. initViews then asks MucChatManager for the joined
 * rooms, and the answer arrives through MyRoomListHandler on this activity's handler. That handler
 * either fills rooms and swaps the loading area for the list, or shows the failure text through
 * showLoadFailed. The shared list, adapter and views are package-visible because the handler and
 * adapter read them directly.
 */
package cn.norrorel.app.ui.chat.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.im.MucChatManager;
import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.JidUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.bookmark.BookmarkedConference;

public class MyRoomList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final String tag = "MyRoomList";
	ListView roomListView = null;
	private TextView goBackButton = null;
	private TextView titleView = null;
	TextView statusText;
	ProgressBar progressBar;
	LinearLayout loadingLayout;
	private TextView confirmButton = null;
	MyRoomAdapter adapter = null;
	/**
	 * Holds BookmarkedConference items. The adapter reads it on every getView and the handler
	 * replaces its contents, so it must exist before either runs.
	 */
	List rooms = null;
	/**
	 * Created with the activity, so fetch replies are delivered to this instance's views.
	 */
	private final Handler handler = new MyRoomListHandler(this);
	private AppContext appContext = null;
	private MucChatManager chatManager = null;

	/**
	 * Static, so the handler can call it with its activity. It reuses the loading area to show the
	 * failure string and hides the spinner.
	 */
	static void showLoadFailed(MyRoomList list) {
		list.loadingLayout.setVisibility(View.VISIBLE);
		list.statusText.setText(R.string.code_get_room_list_failed);
		list.statusText.setVisibility(View.VISIBLE);
		list.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected final void initViews() {
		// The bare JID built from the current user's login id selects whose joined rooms are
		// fetched. The result arrives later on handler, not as a return value.
		chatManager.fetchJoinedRooms(handler,
				JidUtils.toJid(AppContext.currentUser.getLoginId()));
	}

	@Override
	public void back(View v) {
		super.back(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			onDestroy();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_room_list);
		appContext = (AppContext) getApplication();
		chatManager = AppManagers.getSettings();
		if (!AppContext.isAccountReady()) {
			UiUtils.showToast((Context) this, R.string.no_login);
			onDestroy();
		} else if (chatManager == null) {
			UiUtils.showToast((Context) this, R.string.conn_chat_server_failed);
			Log.e(tag,
					"init failed{msg="
							+ getString(R.string.conn_chat_server_failed) + "}");
		} else {
			// The list, adapter and views are set up only in this branch, after login and the chat
			// manager have both been confirmed.
			rooms = new ArrayList();
			adapter = new MyRoomAdapter(this, (byte) 0);

			loadingLayout = (LinearLayout) findViewById(R.id.loading);
			statusText = (TextView) findViewById(R.id.text);
			statusText.setText(R.string.load_ing);
			progressBar = (ProgressBar) findViewById(R.id.progressbar);

			goBackButton = (TextView) findViewById(R.id.go_back);
			titleView = (TextView) findViewById(R.id.detail_title);
			titleView.setText(R.string.ca_my_room_list);

			goBackButton.setOnClickListener(this);
			confirmButton = (TextView) findViewById(R.id.confirm);
			confirmButton.setVisibility(View.GONE);
			roomListView = (ListView) findViewById(R.id.lv_room_list);
			// The adapter is attached while rooms is still empty; rows appear only once the
			// handler fills rooms and notifies it.
			roomListView.setAdapter(adapter);
			roomListView.setOnItemClickListener(this);
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		switch (adapterview.getId()) {
		case R.id.lv_room_list:
			// Taps at positions outside the current rooms list are ignored.
			if (position < 0 || position > rooms.size() - 1 || rooms == null
					|| rooms.isEmpty()) {
				return;
			} else {
				Bundle bundle = new Bundle();
				// The chat screen receives the GROUP chat type and the room's JID under BAREJID.
				bundle.putSerializable("chat_type", ChatType.GROUP);
				bundle.putString("BAREJID", ((BookmarkedConference) rooms.get(position)).getJid());
				// The chosen bookmark is also kept on the application object, alongside the bundle
				// handed to UiUtils.showChat.
				appContext.bookmarkedConference = (BookmarkedConference) rooms.get(position);
				UiUtils.showChat(this, bundle);
			}
			break;
		default:
			break;
		}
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
