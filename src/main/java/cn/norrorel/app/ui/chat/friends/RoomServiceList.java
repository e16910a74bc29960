/*
 * Lists the HostedRoom services returned by MucChatManager and opens RoomList for the tapped one,
 * as the first step of room browsing. onCreate checks login and the chat manager, then creates
 * services, a HostedRoomAdapter and the loading views. initViews then calls fetchHostedRooms, and
 * the reply comes back through RoomServiceListHandler. showLoadFailed is static, and the list,
 * adapter and loading views are package-visible so that handler can update them.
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
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.muc.HostedRoom;

public class RoomServiceList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final String tag = "RoomServiceList";
	ListView serviceListView = null;
	private TextView goBackButton = null;
	private TextView titleView = null;
	TextView statusText;
	ProgressBar progressBar;
	LinearLayout loadingLayout;
	private TextView confirmButton = null;
	HostedRoomAdapter adapter = null;
	/**
	 * Holds HostedRoom entries, read by position when a service is tapped.
	 */
	List services = null;
	private final Handler handler = new RoomServiceListHandler(this);
	private AppContext appContext = null;
	private MucChatManager chatManager = null;

	/**
	 * Like the room lists' failure display, but it shows the service-list failure string.
	 */
	static void showLoadFailed(RoomServiceList list) {
		list.loadingLayout.setVisibility(View.VISIBLE);
		list.statusText.setText(R.string.code_get_room_service_list_failed);
		list.statusText.setVisibility(View.VISIBLE);
		list.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	protected final void initViews() {
		// Needs no JID, unlike the room and joined-room fetches; the result comes back on handler.
		chatManager.fetchHostedRooms(handler);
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
		// Uses its own layout, so the list id here is lv_service_list rather than lv_room_list.
		setContentView(R.layout.ca_room_service_list);
		appContext = (AppContext) getApplication();
		chatManager = AppManagers.getSettings();
		if (!AppContext.isAccountReady()) {
			UiUtils.showToast((Context) this, R.string.no_login);
			onDestroy();
		} else if (chatManager == null) {
			UiUtils.showToast((Context) this, R.string.conn_chat_server_failed);
			Log.e(tag, "init failed{msg="
					+ getString(R.string.conn_chat_server_failed) + "}");
		} else {
			// Created before the adapter and before the fetch, so the list starts empty until the
			// reply arrives.
			services = new ArrayList();
			adapter = new HostedRoomAdapter(this, (byte) 0);
			
			loadingLayout = (LinearLayout) findViewById(R.id.loading);
			statusText = (TextView) findViewById(R.id.text);
			statusText.setText(R.string.load_ing);
			progressBar = (ProgressBar) findViewById(R.id.progressbar);
			
			goBackButton = (TextView) findViewById(R.id.go_back);
			titleView = (TextView) findViewById(R.id.detail_title);
			titleView.setText(R.string.ca_room_service_list);

			goBackButton.setOnClickListener(this);
			confirmButton = (TextView) findViewById(R.id.confirm);
			confirmButton.setVisibility(View.GONE);
			serviceListView = (ListView) findViewById(R.id.lv_service_list);
			serviceListView.setAdapter(adapter);
			serviceListView.setOnItemClickListener(this);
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
		case R.id.lv_service_list:
			// Positions outside the current services list are ignored.
			if(position < 0 || position > services.size() - 1 || services == null  || services.isEmpty()){
				return;
			}else{
				Bundle bundle = new Bundle();
				// The service's JID and name go under BAREJID and CATEGORY, the keys RoomList
				// reads in onCreate.
				bundle.putString("BAREJID", ((HostedRoom)services.get(position)).getJid());
				bundle.putString("CATEGORY", ((HostedRoom)services.get(position)).getName());
				Intent intent = new Intent(this, RoomList.class);
	            if(bundle != null){
	            	intent.putExtras(bundle);
	            }
	            startActivity(intent);
	            // Opens RoomList with the same slide-in transition that RoomList uses for
	            // RoomDetail.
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
