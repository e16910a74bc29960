/*
 * Shows a paged list of part-time jobs with pull-to-refresh and load-more, and opens the detail
 * screen when an item is tapped. onCreate sets up the views and starts the first load. Each load
 * runs JobListLoader on a new thread, and JobListHandler handles its message on the main thread by
 * calling applyResult and then updating the list's tag. The tag holds the load-more state:
 * onLoadMore fetches only when it is 1 and sets it to 2 while loading; the handler sets it back to
 * 1, or to 3 or 4, which stop further load-more. The adapter is built over the jobs list, so that
 * list is changed in place and the adapter is notified.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.ListHolderTwo;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.model.SimplePartimeJob;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;
import cn.norrorel.app.ui.adapter.ParttimeJobAdapter;
import cn.norrorel.app.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.maxwin.view.XListView;

public class PartTimeJobActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	AppContext appContext = null;
	private TextView backButton = null;
	private TextView titleView = null;
	XListView listView = null;
	private ProgressBar progressBar = null;
	private TextView loadingText = null;
	LinearLayout loadingLayout = null;
	/**
	 * Number of jobs reported by the fetches so far. onLoadMore() uses it to pick the next page.
	 */
	private int loadedCount = 0;
	/**
	 * Created once in onCreate and never replaced; applyResult clears and refills it instead.
	 */
	private List jobs = null;
	ParttimeJobAdapter adapter = null;
	/**
	 * Created in onCreate on the main thread, so its messages are handled there.
	 */
	private JobListHandler handler = null;

	private void loadJobs(final int page, final JobListHandler handler,
			final int mode) {
		// Each call starts a new thread. Only onLoadMore() checks the list tag before loading.
		new Thread(new JobListLoader(this, handler, mode, page)).start();
	}

	// mode 1: first load, 2: pull to refresh, 3: load more
	public final NoticeBean applyResult(Object result, int count, int mode) {
		switch (mode) {
		case 1:
		case 2:
			final ListHolderTwo refreshed = (ListHolderTwo) result;
			this.loadedCount = count;
			if (mode == 2 && this.jobs.size() > 0) {
				Iterator newIterator = refreshed.getItems().iterator();
				while (newIterator.hasNext()) {
					SimplePartimeJob newJob = (SimplePartimeJob) newIterator.next();
					Iterator oldIterator = this.jobs.iterator();
					while (oldIterator.hasNext()) {
						if (newJob.getJobId() == ((SimplePartimeJob) oldIterator
								.next()).getJobId()) {
							break;
						}
					}
				}
			}
			// For modes 1 and 2 the list ends up holding exactly the fetched page, so a refresh
			// drops any pages loaded earlier.
			this.jobs.clear();
			this.jobs.addAll(refreshed.getItems());
			break;
		case 3:
			final ListHolderTwo more = (ListHolderTwo) result;
			// loadedCount grows by the page size even when some items are skipped as duplicates.
			// For example, with 6 loaded and a page of 6 returned it becomes 12, and the next load
			// asks for page 3.
			this.loadedCount += count;
			if (this.jobs.size() > 0) {
				Iterator newIterator = more.getItems().iterator();

				while (newIterator.hasNext()) {
					SimplePartimeJob newJob = (SimplePartimeJob) newIterator.next();
					Iterator oldIterator = this.jobs.iterator();
					boolean exists;

					// An item is appended only when no job in the list already has the same
					// getJobId(). For example, with ids 1 to 6 loaded and a page holding 6, 7 and
					// 8, only 7 and 8 are added.
					while (true) {
						if (oldIterator.hasNext()) {
							if (newJob.getJobId() == ((SimplePartimeJob) oldIterator
									.next()).getJobId()) {
								exists = true;
								break;
							}

							continue;
						}

						exists = false;
						break;
					}

					if (!exists) {
						this.jobs.add(newJob);
					}
				}
			} else {
				this.jobs.addAll(more.getItems());
			}
			break;
		}

		return null;
	}

	// loads the next page when the list is ready for more
	@Override
	public final void onLoadMore() {
		int state = CommonUtils.toInt(listView.getTag());
		// Integer division maps the count to the next page: 0 loaded gives page 1 and 6 loaded
		// gives page 2.
		int page = this.loadedCount / 6 + 1;
		if (1 == state) {
			// Setting the tag to 2 before starting the thread makes further calls do nothing until
			// JobListHandler resets it.
			listView.setTag(Integer.valueOf(2));
			this.loadJobs(page, handler, 3);
		}
	}

	@Override
	public void back(View view) {
		super.back(view);
	}

	// reloads the first page
	@Override
	public final void onRefresh() {
		this.loadJobs(1, this.handler, 2);
	}

	protected final void showList() {
		loadingLayout.setVisibility(View.GONE);
		this.listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_back:
			this.onDestroy();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parttimejob);
		this.appContext = (AppContext) this.getApplication();
		this.handler = new JobListHandler(this, (byte) 0);
		this.jobs = new ArrayList();
		this.adapter = new ParttimeJobAdapter(this.jobs, this);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loading);
		this.loadingText = (TextView) findViewById(R.id.text);
		this.loadingText.setText("正在努力加载中");
		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.backButton = (TextView) findViewById(R.id.go_back);
		this.titleView = (TextView) findViewById(R.id.detail_title);
		this.titleView.setText("兼职列表");
		this.listView = (XListView) findViewById(R.id.lv_partime_job);
		this.listView.setAdapter(this.adapter);
		this.listView.setPullRefreshEnable(true);
		this.listView.setPullLoadEnable(true);
		this.listView.setXListViewListener(this);
		this.backButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		// The list stays hidden behind the loading layout until JobListHandler calls showList or
		// handles a failure.
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.loadingText.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		this.loadJobs(1, this.handler, 1);
		AsyncTasks.startConditionalTask(4, this.appContext);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_partime_job:
			// position 0 is the list header
			if (position == 0 || this.jobs == null) {
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable(
					"parttimejobActivity_to_parttimejobdetailActivity",
					this.adapter.getParttimeJob(position - 1));
			Intent intent = new Intent(this, PartTimeJobDetailActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
	}

}
