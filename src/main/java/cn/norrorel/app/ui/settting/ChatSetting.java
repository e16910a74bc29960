/*
 * Lists chat presence statuses from the array_chat_status resource, marks the current user's level
 * as checked, and on a tap sends the matching Smack Presence.Mode to the shared data cache. The
 * list position doubles as the user's level: positions 0 to 4 map to available, away, chat, dnd
 * and xa. When an account is ready, the tapped position is saved back with setLevel.
 * ChatStatusAdapter learns the new selection through selectPosition.
 */
package cn.norrorel.app.ui.settting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatSetting extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private final String logTag = "ChatSetting";

	boolean debugLogging = AppContext.isFirstRun;

	// 返回键
	private TextView backButton = null;
	private TextView titleView = null;
	private ListView statusList = null;
	private ChatStatusAdapter statusAdapter = null;
	private String[] statusNames = null;
	List statusItems = null;

	@Override
	public void onBackPressed() {
		this.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ca_chat_settting);

		statusNames = getResources().getStringArray(R.array.array_chat_status);

		statusItems = new ArrayList();

		// One unchecked ChatStatus is created per resource entry, in resource order, so list
		// positions match resource indices.
		for (int j = 0; j < statusNames.length; j++)
			statusItems.add(new ChatStatus(ChatSetting.this, statusNames[j],
					false));

		// getLevel() is used directly as a list index, so the stored level must lie within the
		// status array's range or get() throws.
		if (AppContext.isAccountReady()) {
			// set current status
			ChatStatus cs = (ChatStatus) statusItems.get(
					AppContext.currentUser.getLevel());

			cs.setChecked(true);
			statusItems.set(AppContext.currentUser.getLevel(), cs);
		}

		statusAdapter = new ChatStatusAdapter(ChatSetting.this);

		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);

		backButton.setText("主页");
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("聊天设置");

		statusList = (ListView) findViewById(R.id.change_status);
		statusList.setOnItemClickListener(this);
		statusList.setAdapter(statusAdapter);

		if (AppContext.isAccountReady())
			statusList.setOnItemClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.change_status:

			// Positions past 4 set no presence mode but still update the selection and, when an
			// account is ready, the level.
			switch (position) {
			case 0:
				AppManagers.getDataCache().setPresenceMode(
						org.jivesoftware.smack.packet.Presence.Mode.available);
				break;
			case 1:
				AppManagers.getDataCache().setPresenceMode(
						org.jivesoftware.smack.packet.Presence.Mode.away);
				break;
			case 2:
				AppManagers.getDataCache().setPresenceMode(
						org.jivesoftware.smack.packet.Presence.Mode.chat);
				break;
			case 3:
				AppManagers.getDataCache().setPresenceMode(
						org.jivesoftware.smack.packet.Presence.Mode.dnd);
				break;
			case 4:
				AppManagers.getDataCache().setPresenceMode(
						org.jivesoftware.smack.packet.Presence.Mode.xa);
				break;
			}

			// The selection is updated whatever the account state; the level is saved only when an
			// account is ready.
			statusAdapter.selectPosition(position);

			if (AppContext.isAccountReady()) {
				// set current status
				AppContext.currentUser.setLevel(position);
			}

			break;
		default:
			break;
		}
	}
}
