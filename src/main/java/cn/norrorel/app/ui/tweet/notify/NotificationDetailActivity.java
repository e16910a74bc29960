/*
 * Shows one notification's content in a WebView, with its title and date above it. Setup reads the
 * start mode and a SimpleNotification from the Intent, puts the views into their loading state and
 * starts a DetailLoadTask thread. DetailHandler then swaps in either the WebView or the error
 * view. Tapping the refresh bar repeats the load when a network is connected, and Back steps
 * through the WebView's history before closing the screen.
 */
package cn.norrorel.app.ui.tweet.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.SimpleNotification;
import cn.norrorel.app.model.DetailNotification;
import cn.norrorel.app.util.UiUtils;
import cn.norrorel.app.ui.main.BaseActivity;

public class NotificationDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Log tag that DetailLoadTask writes under.
	 */
	String tag = "cn.norrorel.app.ui.NotificationDetailActivity";
	/**
	 * 页面启动模式 1标识从通知列表中启动详细页
	 * </br>
	 * 2标识从消息推送页面启动
	 */
	int startMethod = 0;
	AppContext appContext = null;
	private String pendingText = null;

	TextView titleView = null;
	WebView webView = null;
	TextView dateTimeView = null;
	LinearLayout loadingLayout = null;
	ProgressBar progressBar = null;
	TextView loadingText = null;
	private FrameLayout frameLayout = null;
	/**
	 * Hidden while a load runs and shown by DetailHandler when it ends, whether or not it worked;
	 * tapping it starts a reload.
	 */
	LinearLayout refreshLayout = null;
	LinearLayout detailLoadingLayout = null;
	/**
	 * 顶部模块
	 */
	private TextView backButton = null;
	private TextView titleLabel = null;

	/**
	 * 实体类
	 */
	DetailNotification detail = null;
	/**
	 * 上下文处理器
	 */
	DetailHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_detail);
		initalComponet();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 后退动作按动事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first undoes pages followed inside the WebView, one at a time, and finishes the
			// activity only when no history is left. Returning true stops the default Back
			// handling.
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				this.finish();
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化组件
	 */
	private void initalComponet() {
		this.appContext = (AppContext) getApplication();

		Intent intent = getIntent();
		/*
		 * 在没有传入Intent的情况下,主动抛出
		 * {@link IllegalArgumentException}异常,中断程序执行
		 */
		if (intent == null) {
			// Without an Intent there is neither a start mode nor a notification to load, so
			// creation stops here.
			throw new IllegalArgumentException();
		}

		/**
		 * 获取页面启动方式,来确定接下来的任务
		 */
		this.startMethod = intent.getIntExtra("START_METHOD", 0);
		/**
		 * 获取数据
		 */
		this.detail = new DetailNotification(
				(SimpleNotification) intent
						.getSerializableExtra("NotificationActivity_To_NotificationDetailActivity"),
				"");

		/**
		 * 初始化上下文处理器
		 */
		this.handler = new DetailHandler(this);

		titleView = (TextView) findViewById(R.id.notifify_detail_title);
		webView = (WebView) findViewById(R.id.wv_notifify_detail_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		// DetailWebViewClient keeps followed links in this WebView, which is what lets the Back
		// key step back through them.
		webView.setWebViewClient(new DetailWebViewClient(this));
		/* 设置用户界面适配 */
		// 支持变焦
		webView.getSettings().setSupportZoom(true);
		// 内置缩放控件
		webView.getSettings().setBuiltInZoomControls(true);
		// 自动适应屏幕大小
		webView.getSettings().setUseWideViewPort(true);
		// 布局方式
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		dateTimeView = (TextView) findViewById(R.id.notification_detail_date_time);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		loadingText = (TextView) findViewById(R.id.text);
		// Starts in the loading state: WebView and refresh bar hidden, loading layouts and
		// progress shown, until DetailHandler reports a result.
		webView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		backButton = (TextView) this.findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		titleLabel = (TextView) findViewById(R.id.detail_title);
		titleLabel.setText("通知详细");
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout0);
		refreshLayout = (LinearLayout) findViewById(R.id.ly_detail_refresh);
		detailLoadingLayout = (LinearLayout) findViewById(R.id.ly_detail_loading);
		frameLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		detailLoadingLayout.setVisibility(View.VISIBLE);
		refreshLayout.setOnClickListener(this);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText("正在努力加载中");
		refreshLayout.setVisibility(View.GONE);
		detailLoadingLayout.setVisibility(View.VISIBLE);
		// Mode 1 already has the title and date from the list item. Mode 2 shows a placeholder
		// date, and DetailHandler replaces it when message 11 brings the full detail.
		if (startMethod == 1) {
			titleView.setText(detail.getSimpleNotification().getTitle() + "");
			dateTimeView.setText(detail.getSimpleNotification().getPublishDate() + "");
		} else if (startMethod == 2) {
			dateTimeView.setText("loading");
		}
		// The id is taken from the SimpleNotification wrapped in detail, whichever mode started
		// the screen.
		loadDetail(detail.getSimpleNotification().getNotificationId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			onDestroy();

			break;
		case R.id.ly_detail_refresh:
			// A reload starts only when a network is connected; otherwise a toast appears and the
			// refresh bar stays visible.
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast(appContext, "抱歉,无网络连接");
			} else {
				// Resets the views to the same loading state as at startup before a new task posts
				// its result.
				detailLoadingLayout.setVisibility(View.VISIBLE);
				// 重新加载
				refreshLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				loadingText.setText("正在努力加载中");
				loadDetail(detail.getSimpleNotification().getNotificationId());
			}
			break;
		default:
			break;
		}
	}

	private void loadDetail(final int id) {
		new Thread(new DetailLoadTask(this, id)).start();
	}
}
