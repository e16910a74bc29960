/*
 * Shows the roster's group names in a list and returns the one tapped to its caller. onResume
 * starts a GroupLoadRunnable on a new thread each time the screen comes up, and that runnable
 * answers through handler on the main thread. Code 3 refills groups and tells the adapter to
 * redraw. onItemClick then reads the tapped name from groups by position, so groups must stay in
 * the order the list shows.
 */
package cn.norrorel.app.ui.chat.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend groups of the roster (GroupLoadRunnable). A group tapped here goes back to the screen
 * that asked for one (result 49 with "groupname", as UserManager reads it); opened from the chat
 * menu to edit the groups (START_METHOD 3) it only lists them. The header button adds a group
 * (AddGroup), and the list is loaded again on return.
 */
public class GroupManager extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	AppContext appContext = null;
	/**
	 * Names as Strings, replaced by handler case 3 and read by onItemClick.
	 */
	List groups = new ArrayList();
	private GroupListAdapter adapter = null;
	/**
	 * START_METHOD of the intent, 0 when absent.
	 */
	private int startMethod = 0;

	/** Codes of GroupLoadRunnable: 3 carries the group names, 1, 2 and 5 are failures. */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UiUtils.showToast(GroupManager.this, R.string.no_login);
				break;
			case 2:
				UiUtils.showToast(GroupManager.this, R.string.no_net_work);
				break;
			case 3:
				// Refilled in place rather than replaced, so the same list object stays in use.
				groups.clear();
				groups.addAll((List) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 5:
				UiUtils.showToast(GroupManager.this, R.string.ca_get_roster_failed);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_group_manager);
		appContext = (AppContext) getApplication();
		startMethod = getIntent().getIntExtra("START_METHOD", 0);
		((TextView) findViewById(R.id.detail_title)).setText(R.string.ca_group_manager);
		findViewById(R.id.go_back).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		adapter = new GroupListAdapter(this, (byte) 0);
		ListView groupList = (ListView) findViewById(R.id.lv_groups);
		groupList.setAdapter(adapter);
		groupList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading on every resume, not only in onCreate, brings in a group just made in AddGroup
		// when the user comes back.
		new Thread(new GroupLoadRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.confirm:
			startActivity(new Intent(this, AddGroup.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (startMethod != 3) {
			setResult(49, new Intent().putExtra("groupname", (String) groups.get(position)));
			finish();
		}
	}
}
