/*
 * Screen titled "同一节课" that lists entries through GradeAdapter in an XListView. onCreate hides the
 * list behind a loading indicator, wires every view, then calls loadData, which runs
 * LessonLoadTask on a new thread. OneClassHandler, created before that thread starts, is the
 * activity's handler field. The refresh button shows the loading state again and reloads when the
 * network is connected. Row taps go to OneClassItemClickListener.
 */
package cn.norrorel.app.ui.chat.room;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.ui.adapter.GradeAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class OneClassActivity extends BaseActivity implements View.OnClickListener {

	String tag = "OneClassActivity";
	AppContext appContext = null;
	boolean debugEnabled = AppContext.isFirstRun;
	XListView listView = null;
	/**
	 * A raw List that is also handed to GradeAdapter in onCreate.
	 */
	List items = null;
	GradeAdapter adapter = null;
	private OneClassItemClickListener itemClickListener = null;
	OneClassHandler handler = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private FrameLayout frameLayout = null;
	LinearLayout refreshLayout = null;
	LinearLayout loadingLayout = null;
	LinearLayout loadingContainer = null;
	ProgressBar progressBar = null;

	TextView statusText = null;

	@Override
	public void onBackPressed() {
		// Runs onDestroy before the default back handling; here onDestroy only calls super.
		this.onDestroy();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;
		case R.id.ly_detail_refresh:
			// When offline only a toast is shown and the current views stay as they are.
			if (appContext.isNetworkConnected()) {
				// The refresh button is replaced by the loading layout and the list is hidden
				// while loading.
				loadingLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				loadingContainer.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("正在努力加载中");
				loadData();
			} else {
				UiUtils.showToast(appContext, "请检查网络连接");
			}
		}
	}

	private void loadData() {
		// Each call starts a separate thread, so repeated refreshes can overlap.
		new Thread(new LessonLoadTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_chat_one_class);

		appContext = (AppContext) this.getApplication();
		items = new ArrayList();
		handler = new OneClassHandler(this, (byte) 0);
		listView = (XListView) this.findViewById(R.id.lv_one_class);
		itemClickListener = new OneClassItemClickListener(OneClassActivity.this, (byte) 0);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new GradeAdapter(this, this.getLayoutInflater(),items);
		listView.setAdapter(adapter);
		// Pulling is disabled; reloading happens only through the refresh button.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setVisibility(View.GONE);
		loadingContainer = (LinearLayout) findViewById(R.id.loading);
		loadingContainer.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		statusText = (TextView) findViewById(R.id.text);
		// The status text is made visible but given no text here, unlike the refresh path, which
		// sets "正在努力加载中".
		statusText.setVisibility(View.VISIBLE);
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("同一节课");
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout0);
		frameLayout.setVisibility(View.VISIBLE);
		refreshLayout = (LinearLayout) findViewById(R.id.ly_detail_refresh);
		refreshLayout.setOnClickListener(this);
		refreshLayout.setVisibility(View.VISIBLE);
		loadingLayout = (LinearLayout) findViewById(R.id.ly_detail_loading);
		loadingLayout.setVisibility(View.GONE);

		// The load starts last, after the handler, adapter and views are all assigned, so every
		// field is set before the background thread begins.
		loadData();
		AsyncTasks.startConditionalTask(8, appContext);
	}

	@Override
	protected void onDestroy() {
		// This only calls super; a LessonLoadTask thread that is still running is not stopped
		// here.
		super.onDestroy();
	}

}
