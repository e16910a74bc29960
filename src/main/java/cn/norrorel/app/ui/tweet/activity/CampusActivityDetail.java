/*
 * Shows one activity's nickname, title, content and publish date. With StratMethod 1, the
 * serializable bean from the intent is shown at once. With StratMethod 2, a DetailLoader thread
 * fetches the bean by id and posts it to DetailHandler, which fills the same views. Any other
 * start method leaves the layout as inflated.
 */
package cn.norrorel.app.ui.tweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.ActivityBean;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

public class CampusActivityDetail extends BaseActivity implements
		View.OnClickListener {
	private String logTag = "NotificationDetailActivity";
	TextView nameView = null;
	TextView contentView = null;
	TextView pubDateView = null;
	private TextView backButton = null;
	private TextView headerTitle = null;
	ActivityBean activity = null;
	TextView titleView = null;
	ProgressBar progressBar = null;
	TextView loadingText = null;
	LinearLayout loadingLayout = null;
	ScrollView contentScroll = null;
	private AppContext appContext = null;
	private int startMethod = 0;
	/**
	 * Created along with the activity, so it is bound to the creating thread's looper;
	 * DetailLoader posts to it from its worker thread.
	 */
	final Handler handler = new DetailHandler(this);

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
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campus_activity_detail);

		appContext = (AppContext) getApplication();
		Intent intent = getIntent();
		if (intent == null) {
			throw new IllegalArgumentException();
		}

		// Defaults to 0 when the extra is absent, in which case neither display branch below runs.
		this.startMethod = this.getIntent().getIntExtra("StratMethod", 0);

		activity = (ActivityBean) intent
				.getSerializableExtra("activitydata");

		this.backButton = (TextView) findViewById(R.id.go_back);
		this.backButton.setOnClickListener(this);
		this.headerTitle = (TextView) findViewById(R.id.detail_title);
		headerTitle.setText("活动详细");

		// 初始化控件
		this.nameView = (TextView) findViewById(R.id.name);
		this.contentView = (TextView) findViewById(R.id.content);
		this.pubDateView = (TextView) findViewById(R.id.pub_date);
		this.titleView = (TextView) findViewById(R.id.title);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		this.loadingText = (TextView) findViewById(R.id.text);
		this.loadingText.setText("正在努力加载中");
		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.contentScroll = (ScrollView) findViewById(R.id.main_content);

		if (this.startMethod == 1) {
			this.loadingLayout.setVisibility(LinearLayout.GONE);
			this.contentScroll.setVisibility(ScrollView.VISIBLE);
			// Concatenating with "" turns each value into text, so a null field is shown as the
			// word null.
			this.nameView.setText(this.activity.getNickname() + "");
			this.contentView.setText(this.activity.getPubContent() + "");
			this.pubDateView.setText(this.activity.getPubDate() + "");
			this.titleView.setText(this.activity.getPubTitle() + "");
		}

		if (this.startMethod == 2) {
			// Without a network only a toast is shown, and the loading layout stays up.
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast(
						CampusActivityDetail.this, R.string.no_net_work);
			} else {
				// The intent must still carry a bean on this path, since its id is what the fetch
				// uses.
				long activityId = this.activity.getId();
				final Runnable runnable = new DetailLoader(this, activityId);
				new Thread(runnable).start();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
