/*
 * Shows a paged, pull-to-refresh list of notifications and opens the detail screen when an item is
 * tapped. onCreate builds the views and starts a LoadTask thread for page 1. NotificationHandler
 * then fills the shared notifications list, which also backs the adapter. It also updates
 * loadedCount and sets the list view's tag, which onLoadMore reads before it asks for another
 * page. A long press stores the pressed item so the context menu can act on it.
 */
package cn.norrorel.app.ui.tweet.notify;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.SimpleNotification;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;
import cn.norrorel.app.ui.adapter.NotificationAdapter;
import cn.norrorel.app.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class NotificationActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		XListView.IXListViewListener {

	/**
	 * 页面前部模块控件
	 */
	private TextView backButton = null;
	private TextView titleView = null;

	AppContext appContext = null;
	/**
	 * 页面list列表模块控件
	 */
	XListView listView = null;
	private ProgressBar progressBar = null;
	private TextView loadingText = null;
	LinearLayout loadingLayout = null;
	/**
	 * listView的上下文处理器
	 */
	private NotificationHandler handler = null;
	/**
	 * 通知存储list
	 */
	List notifications = null;
	NotificationAdapter adapter = null;
	private SimpleNotification selectedItem = null;
	private MenuItem menuItem = null;
	/**
	 * Count of notifications received so far, kept by NotificationHandler. onLoadMore assumes six
	 * per page when it derives the next page number from it.
	 */
	int loadedCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		initalComponent();
		// Mode 1 tells NotificationHandler to replace the list contents with this page.
		loadNotifications(1, this.handler, 1);
		AsyncTasks.startConditionalTask(1, appContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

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
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_notification:
			// Position 0 is never opened, and every other position is shifted down by one before
			// the adapter lookup, so the first list row is treated as a header.
			if (notifications != null && notifications.size() > 0 && position > 0) {
				SimpleNotification simpleNotification = adapter
						.getNotification(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"NotificationActivity_To_NotificationDetailActivity",
						simpleNotification);
				// START_METHOD 1 makes the detail screen show this item's title and date at once
				// and then fetch its page URL.
				bundle.putInt("START_METHOD", 1);
				UiUtils.showNotificationDetail(this, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stores the item for onContextItemSelected. Returning false leaves the long press
		// unconsumed, so the context menu registered on the list still opens.
		selectedItem = adapter.getNotification(position - 1);

		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(getString(R.string.notification_menu_shared));
		menu.add(getString(R.string.notification_menu_fav));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu entries are told apart by their titles, compared with the same string resources
		// that onCreateContextMenu added.
		String menuOpetion = item.getTitle().toString();
		if (getString(R.string.notification_menu_shared).toString().equals(menuOpetion)) {
			UiUtils.showToast(this, "shared" + selectedItem.getTitle());
		} else if (getString(R.string.notification_menu_fav).toString()
				.equals(menuOpetion)) {
			UiUtils.showToast(this, "fav" + selectedItem.getTitle());
		}
		return true;
	}

	private void initalComponent() {
		this.appContext = (AppContext) getApplication();

		/**
		 * lv初始化
		 */
		this.handler = new NotificationHandler(this);
		this.notifications = new ArrayList();
		this.adapter = new NotificationAdapter(notifications, this);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loading);
		this.loadingText = (TextView) findViewById(R.id.text);
		this.loadingText.setText("正在努力加载中");
		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		/**
		 * 页面顶部模板初始化
		 */
		this.backButton = (TextView) findViewById(R.id.go_back);
		this.titleView = (TextView) findViewById(R.id.detail_title);
		this.titleView.setText("通知列表");
		this.listView = (XListView) findViewById(R.id.lv_notification);

		this.listView.setAdapter(adapter);
		this.listView.setPullRefreshEnable(true);
		this.listView.setPullLoadEnable(true);
		this.listView.setXListViewListener(this);
		/**
		 * 事件监听
		 */
		this.backButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.listView.setOnScrollListener(this);
		registerForContextMenu(listView);
		// The list stays hidden behind the loading layout until NotificationHandler handles the
		// first result.
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * 该方法为默认数据显示
	 */
	private void loadNotifications(final int page, final NotificationHandler handler,
			final int action) {
		// Each load runs on a new thread, and its result comes back only through the handler.
		new Thread(new LoadTask(this, handler, action, page)).start();
	}

	// 加载更多
	@Override
	public final void onLoadMore() {
		// NotificationHandler sets the tag to 1 when more data exists, 3 when all is loaded and 4
		// when the list is empty. A page is requested only on 1, and the tag is switched to 2
		// first so repeated calls do nothing until the handler replaces it. For example,
		// loadedCount 12 gives 12 / 6 + 1 = page 3.
		int state = CommonUtils.toInt(listView.getTag());
		final int p = loadedCount / 6 + 1;
		if (state == 1) {
			listView.setTag(2);
			loadNotifications(p, handler, 3);
		}

	}

	// 下拉刷新
	@Override
	public final void onRefresh() {
		// Reloads page 1 in mode 2 without checking the tag.
		loadNotifications(1, handler, 2);
	}

	protected final void showList() {
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
}
