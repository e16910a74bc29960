/*
 * Screen that lists activities in an XListView with pull-to-refresh and pull-to-load-more. Each
 * load runs ActivityListLoader on a new thread. ActivityHandler then applies the result on the
 * main thread to the activities list that the adapter also holds, and calls notifyDataSetChanged.
 * The list view's tag holds the load state (1 more may exist, 2 loading more, 3 no more, 4 empty)
 * and gates onLoadMore. onCreate must run first, since it creates the list, handler and adapter
 * that every callback uses.
 */
package cn.norrorel.app.ui.tweet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.ui.adapter.CampusActivityAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class CampusActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		XListView.IXListViewListener {
	private TextView backButton = null;
	private TextView titleView = null;
	AppContext appContext = null;
	XListView listView = null;
	private ProgressBar progressBar = null;
	private TextView loadingText = null;
	LinearLayout loadingLayout = null;
	private ActivityHandler handler = null;
	/**
	 * The same instance is handed to the adapter and mutated in place by ActivityHandler;
	 * assigning a new list would detach it from the adapter.
	 */
	List activities = null;
	CampusActivityAdapter adapter = null;
	/**
	 * Count of items received across pages, used by onLoadMore to pick the next page number.
	 */
	int loadedCount = 0;

	private void startLoad(int pageIndex, ActivityHandler handler, int loadingStatus) {

		Thread thread = new Thread(new ActivityListLoader(this, handler, loadingStatus, pageIndex));
		thread.start();

	}

	@Override
	public final void onLoadMore() {
		// Pages hold six items: after 12 items, 12 / 6 + 1 = 3; after 7 items, 7 / 6 + 1 = 2, so
		// page 2 is fetched again and ActivityHandler drops the ids already shown.
		int totalPage = loadedCount / 6 + 1;

		int loadingStatus = CommonUtils.toInt(listView.getTag());
		// Only starts when the tag is 1; setting 2 blocks repeated pulls until ActivityHandler
		// writes a new tag.
		if (1 == loadingStatus) {
			listView.setTag(2);
			startLoad(totalPage, handler, 3);
		}

	}

	@Override
	public final void onRefresh() {
		// Refresh always reloads page 1 and is not gated by the tag.
		startLoad(1, handler, 2);
	}

	public final void showListView() {
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		onDestroy();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campusactivity);
		appContext = (AppContext) getApplication();
		activities = new ArrayList();
		this.handler = new ActivityHandler(this, (byte) 0);
		this.adapter = new CampusActivityAdapter(this.activities, this);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loading);
		this.loadingText = (TextView) findViewById(R.id.text);
		this.loadingText.setText("正在努力加载中");
		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.backButton = (TextView) findViewById(R.id.go_back);
		this.titleView = (TextView) findViewById(R.id.detail_title);
		this.titleView.setText("活动列表");
		this.listView = (XListView) findViewById(R.id.lv_activity);
		this.listView.setAdapter(this.adapter);
		this.listView.setPullRefreshEnable(true);
		this.listView.setPullLoadEnable(true);
		this.listView.setXListViewListener(this);

		// 设置监听器
		this.backButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.listView.setOnScrollListener(this);
		this.loadingLayout.setVisibility(LinearLayout.VISIBLE);
		this.progressBar.setVisibility(ProgressBar.VISIBLE);
		this.loadingText.setVisibility(TextView.VISIBLE);
		this.listView.setVisibility(XListView.GONE);

		// Initial load with status 1, while the loading layout is shown and the list hidden just
		// above.
		this.startLoad(1, this.handler, 1);

		if (appContext.isNetworkConnected()) {
			AsyncTasks.startConditionalTask(3, appContext);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		switch (adapterView.getId()) {
		case R.id.lv_activity:

			if (this.activities != null && this.activities.size() > 0) {
				// 因为有分页按钮，所以position需要减一
				if (position > 0 && position <= this.activities.size()) {

					// StratMethod 1 tells CampusActivityDetail to show the bean from this bundle
					// at once, without a network fetch.
					Bundle bundle = new Bundle();
					// 如果点击分页按钮就不需要进入详细页面
					bundle.putSerializable("activitydata", this.adapter
							.getActivity(position - 1));
					// 传值进入详细界面，表明活动数据已随Bundle传入
					bundle.putInt("StratMethod", 1);
					// 打开活动详情页
					UiUtils.openActivityDetail(
							CampusActivity.this, bundle);

				}
			}
			break;
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
