/*
 * Shows the mobile library menu: one entry per string in array_book_manage, paired with icons by
 * AppListAdapter, in a ListView sized to its entries. A tap at position 0 opens BorrowedBook;
 * other positions and the dialog click callback do nothing. The back button and the back key both
 * go to onDestroy.
 */
package cn.norrorel.app.ui.app.lib;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.adapter.AppListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;

public class LibMenuList extends BaseActivity implements
		DialogInterface.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private final String tag = "LibMenuList";
	private final boolean enabled = false;

	private TextView goBackButton = null;

	private TextView titleView = null;

	private AppContext appContext = null;

	private ListView menuList = null;

	private AppListAdapter adapter = null;

	private int[] iconIds = null;
	private String[] menuTitles = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) this.getApplication();
		setContentView(R.layout.ca_lib_menu_list);
		// One icon is supplied, for the single action onItemClick handles.
		iconIds = new int[] { R.drawable.icon_app_borrowd_book };
		menuTitles = this.getResources().getStringArray(R.array.array_book_manage);
		adapter = new AppListAdapter(menuTitles, iconIds, appContext);
		
		goBackButton = (TextView) findViewById(R.id.go_back);
		goBackButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText(R.string.ca_title_mobile_lib);
		// The shared title bar's confirm button has no use on this screen.
		findViewById(R.id.confirm).setVisibility(View.GONE);
		menuList = (ListView)findViewById(R.id.ca_lib_book_manager);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(this);
		ViewGroup.LayoutParams params = menuList.getLayoutParams();
		// Each entry gets 60dp; with one title the list is 60dp tall, converted to pixels by
		// DensityUtil.dip2px.
		params.height = DensityUtil.dip2px(appContext, menuTitles.length * 60);
		menuList.setLayoutParams(params);
		super.initViews();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.ca_lib_book_manager:

			// Only position 0 leads anywhere; any other position falls through with no action.
			switch (position) {
			case 0:
				Intent intent = new Intent(this, BorrowedBook.class);
				startActivity(intent);
				break;
			}
		}

	}

	protected final void initViews() {
		super.initViews();
	}

	public void back(View view) {
		super.back(view);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dialog button clicks are accepted but ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;
		default:
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * The back key goes to onDestroy instead of the default back handling.
	 */
	public void onBackPressed() {
		onDestroy();
	}
}
