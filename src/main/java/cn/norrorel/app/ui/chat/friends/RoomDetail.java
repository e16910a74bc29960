/*
 * Shows the details of one multi-user chat room and lets the user join it. onCreate reads the room
 * JID and name from the intent extras and builds infoItems from the room-info string array, with
 * the name as the first value. initViews then requests the room info, and RoomDetailHandler later
 * stores it in roomInfo and fills the remaining values. The join button either asks for a password
 * first or shows a LoadingDialog and calls joinRoom; the handler dismisses the dialog and reports
 * the result. Fields the handler touches are package-visible.
 */
package cn.norrorel.app.ui.chat.friends;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.im.MucChatManager;
import cn.norrorel.app.model.KeyValue;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.muc.RoomInfo;

public class RoomDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final String tag = "RoomDetail";
	private ListView listView = null;
	private TextView goBackButton = null;
	private TextView titleView = null;
	private TextView confirmButton = null;
	/**
	 * KeyValue rows in the order of the room-info array; RoomDetailHandler writes values into them
	 * by index.
	 */
	List infoItems = null;
	private TextView joinButton = null;
	final Handler handler = new RoomDetailHandler(this);
	private AppContext appContext = null;
	MucChatManager chatManager = null;
	String roomJid = null;
	RoomDetailAdapter adapter = null;
	/**
	 * Stays null until the room-info reply arrives, and is read by the join button.
	 */
	RoomInfo roomInfo = null;
	String roomName = null;
	/**
	 * Created lazily on the first join; the handler dismisses it and sets it back to null.
	 */
	LoadingDialog progressDialog = null;
	
	/**
	 * Makes one KeyValue per array entry, in array order. Index 0 takes roomName and the others
	 * start empty until the handler fills them by position, so reordering the array changes which
	 * value each row shows.
	 */
	private void initInfoItems() {
		adapter = new RoomDetailAdapter(this, (byte) 0);
		infoItems = new ArrayList();
		String[] infoTypes = getResources().getStringArray(R.array.array_room_info);
		for(int i = 0; i < infoTypes.length; i++){
			if(i == 0){
				infoItems.add(new KeyValue(infoTypes[i], roomName));
			}else{
				infoItems.add(new KeyValue(infoTypes[i]));
			}
		}
	}

	@Override
	protected final void initViews() {
		chatManager.fetchRoomInfo(handler, roomJid);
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
		case R.id.btn_join:
			// Until the room info has arrived, roomInfo is null and the join button does nothing.
			if(roomInfo != null){
				if(roomInfo.isPasswordProtected()){
					//密码聊天室
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// The dialog's ClearableEditText is passed with this activity to
					// PasswordConfirmListener, so the confirm handler can reach the typed
					// password.
					LinearLayout view = (LinearLayout)getLayoutInflater().inflate(R.layout.ca_dialog_with_edittext, null);
					builder.setView(view);
					ClearableEditText editText = (ClearableEditText)view.findViewById(R.id.room_password);
					builder.setTitle(R.string.ca_app_tips).setMessage(String.format(getString(R.string.room_password_protected), roomName))
						.setPositiveButton(R.string.confirm, new PasswordConfirmListener(this, editText))
						.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
					builder.create().show();
				}else{
					// The dialog is reused while set. Because the handler nulls the field on every
					// message, the next join creates a fresh one.
					if(progressDialog == null){
						progressDialog = new LoadingDialog(R.string.ca_committing, this);
						progressDialog.setCanceledOnTouchOutside(false);
					}
					progressDialog.show();
					// Joins under the current user's login id; success or failure comes back on
					// handler.
					chatManager.joinRoom(handler, roomJid, AppContext.currentUser.getLoginId());
				}
			}
			break;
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
		setContentView(R.layout.ca_room_detail);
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
			// RoomList sends both extras, and ROOMNAME becomes the first info value.
			roomJid = getIntent().getStringExtra("BAREJID");
			roomName = getIntent().getStringExtra("ROOMNAME");
			if(CommonUtils.isBlank(roomJid)){
				UiUtils.showToast((Context) this, R.string.conn_chat_server_failed);
				onDestroy();
			}
			// This must run before setAdapter so that adapter is non-null. It must also run before
			// initViews so infoItems exist when the reply is handled.
			initInfoItems();
			goBackButton = (TextView) findViewById(R.id.go_back);
			titleView = (TextView) findViewById(R.id.detail_title);
			titleView.setText(R.string.ca_room_detail);

			goBackButton.setOnClickListener(this);
			confirmButton = (TextView) findViewById(R.id.confirm);
			confirmButton.setVisibility(View.GONE);
			listView = (ListView) findViewById(R.id.lv_room_detail);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			joinButton = (TextView)findViewById(R.id.btn_join);
			joinButton.setOnClickListener(this);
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
