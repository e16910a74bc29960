/*
 * Lists the rooms offered by one conference service and opens RoomDetail for the tapped room.
 * onCreate reads the service JID and category from the extras sent by RoomServiceList, then
 * creates the rooms list and a DiscoverItemAdapter. initViews then asks MucChatManager for the
 * rooms in that service, and the reply comes through RoomListHandler. It shares the ca_room_list
 * layout with MyRoomList, so the same view ids and the same loading area are used.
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
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.packet.DiscoverItems.Item;

public class RoomList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final String tag = "RoomServiceList";
	ListView roomListView = null;
	private TextView goBackButton = null;
	private TextView titleView = null;
	TextView statusText;
	ProgressBar progressBar;
	LinearLayout loadingLayout;
	private TextView confirmButton = null;
	DiscoverItemAdapter adapter = null;
	/**
	 * Holds DiscoverItems.Item entries, read by position in onItemClick. It is created in onCreate
	 * before the adapter and before the fetch starts.
	 */
	List rooms = null;
	private final Handler handler = new RoomListHandler(this);
	private AppContext appContext = null;
	private MucChatManager chatManager = null;
	private String bareJid = null;
	private String category = null;

	/**
	 * Same failure display as in MyRoomList: it shows the loading area with the room-list failure
	 * string and hides the spinner.
	 */
	static void showLoadFailed(RoomList list) {
		list.loadingLayout.setVisibility(View.VISIBLE);
		list.statusText.setText(R.string.code_get_room_list_failed);
		list.statusText.setVisibility(View.VISIBLE);
		list.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected final void initViews() {
		// bareJid, the service JID taken from the intent, selects which service's rooms are
		// fetched; the reply goes to handler.
		chatManager.fetchRoomsInService(handler, bareJid);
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
			// RoomServiceList puts the hosted room's JID under BAREJID and its name under
			// CATEGORY.
			bareJid = getIntent().getStringExtra("BAREJID");
			category = getIntent().getStringExtra("CATEGORY");
			if(CommonUtils.isBlank(bareJid)){
				UiUtils.showToast((Context) this, R.string.conn_chat_server_failed);
				onDestroy();
			}
			// The list and adapter are created just before the views are bound, so the ListView
			// starts with an empty list.
			rooms = new ArrayList();
			adapter = new DiscoverItemAdapter(this, (byte) 0);

			loadingLayout = (LinearLayout) findViewById(R.id.loading);
			statusText = (TextView) findViewById(R.id.text);
			statusText.setText(R.string.load_ing);
			progressBar = (ProgressBar) findViewById(R.id.progressbar);

			goBackButton = (TextView) findViewById(R.id.go_back);
			titleView = (TextView) findViewById(R.id.detail_title);
			titleView.setText(R.string.ca_room_room_list);

			goBackButton.setOnClickListener(this);
			confirmButton = (TextView) findViewById(R.id.confirm);
			confirmButton.setVisibility(View.GONE);
			roomListView = (ListView) findViewById(R.id.lv_room_list);
			roomListView.setAdapter(adapter);
			roomListView.setOnItemClickListener(this);
			// The fetch starts only after every view the reply handler may touch has been looked
			// up.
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
		// Only clicks from the room list are handled, and positions outside rooms are ignored.
		case R.id.lv_room_list:
			if (position < 0 || position > rooms.size() - 1 || rooms == null
					|| rooms.isEmpty()) {
				return;
			} else {
				Bundle bundle = new Bundle();
				// The item's entity id becomes the room JID and its name the room name, under the
				// same keys that RoomDetail reads in onCreate.
				bundle.putString("BAREJID", ((Item)rooms.get(position)).getEntityID());
				bundle.putString("ROOMNAME", ((Item)rooms.get(position)).getName());
				Intent intent = new Intent(this, RoomDetail.class);
	            if(bundle != null){
	            	intent.putExtras(bundle);
	            }
	            startActivity(intent);
	            // The slide-in animation replaces the default transition when the detail screen
	            // opens.
	            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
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
