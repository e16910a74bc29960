/*
 * Shows a web page in an embedded WebView with a title, a close control and back, forward and
 * refresh buttons. onCreate reads the intent extras, wires the views and installs
 * PageWebViewClient and ProgressChromeClient, which reach back into the package-private fields
 * webView, progressBar, the buttons and appContext. The page comes from the initurl extra or, with
 * START_METHOD 2 and a positive record_id, from a LoadUrlTask on a new thread. LoadHandler then
 * closes the loading dialog and loads the URL that task returns.
 */
package cn.norrorel.app.ui.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;

import android.util.Log;

/**
 * 以WebView形式加载网络链接
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private String logTag = "  WebViewActivity";

	WebView webView = null;
	ProgressBar progressBar = null;
	
	/**
	 * Read once when the activity object is built; when true, onCreate logs the record id.
	 */
	public final boolean debugMode = AppContext.isFirstRun;

	private String initUrl = null;
	private String initTitle = null;
	private int startMethod = 0;
	private long recordId = 0;

	private TextView closeView = null;
	private TextView detailTitle = null;

	private PageWebViewClient client = null;

	ImageView backButton = null;
	ImageView forwardButton = null;
	ImageView refreshButton = null;

	AppContext appContext = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close view in the title bar ends the activity at once instead of stepping back
		// through history.
		case R.id.go_back:
			finish();
			break;
		case R.id.bar_goback:
			if (webView.canGoBack())
				webView.goBack();

			break;
		case R.id.bar_forwad:
			if (webView.canGoForward())
				webView.goForward();

			break;
		case R.id.bar_refresh:
			webView.reload();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		appContext = (AppContext) getApplication();

		startMethod = getIntent().getIntExtra("START_METHOD", 0);

		this.initUrl = getIntent().getStringExtra("initurl");
		this.initTitle = getIntent().getStringExtra("inittitle");
		// record_id is read only for start method 2, so for any other method recordId stays 0 and
		// the background lookup below is skipped.
		if (startMethod == 2) {
			this.recordId = getIntent().getLongExtra("record_id", 0);
		}

		// 初始化后退，前进，刷新按钮
		this.backButton = (ImageView) findViewById(R.id.bar_goback);
		this.forwardButton = (ImageView) findViewById(R.id.bar_forwad);
		this.refreshButton = (ImageView) findViewById(R.id.bar_refresh);
		this.backButton.setOnClickListener(this);
		this.forwardButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);
		// Back and forward stay disabled until PageWebViewClient.onPageFinished sets them from the
		// WebView's history.
		this.backButton.setEnabled(false);
		this.forwardButton.setEnabled(false);

		// 初始化进度条
		this.progressBar = (ProgressBar) findViewById(R.id.h_progressBar);

		webView = (WebView) findViewById(R.id.webview);
		client = new PageWebViewClient(this);
		webView.setWebViewClient(client);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Start method 3 keeps the WebView's default layout algorithm, viewport and text encoding.
		if (startMethod != 3) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
		}

		// With no initurl the WebView stays blank unless the record lookup below supplies a URL.
		if (initUrl != null)
			webView.loadUrl(initUrl);

		webView.setWebChromeClient(new ProgressChromeClient(this));

		this.closeView = (TextView) findViewById(R.id.go_back);
		this.closeView.setOnClickListener(this);

		this.detailTitle = (TextView) findViewById(R.id.detail_title);
		// String concatenation turns a missing title into the text "null".
		detailTitle.setText(initTitle + "");
		if (debugMode)
			Log.d(logTag, "[recordID:" + recordId + "]");

		// When both initurl and a record id are given, the URL loaded by LoadHandler replaces the
		// initial page.
		if (startMethod == 2 && recordId > 0) {

			LoadingDialog dialog = new LoadingDialog("正在加载中...", this);
			// The back key can cancel the dialog but a touch outside it cannot; LoadHandler
			// dismisses it when the result arrives.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Created here on the main thread, so its messages are handled there while the task
			// runs on its own thread.
			LoadHandler handler =  new LoadHandler(this, dialog);
			new Thread(new LoadUrlTask(this, handler, recordId)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key walks the WebView history first and finishes the activity only when no
			// history is left. Returning true consumes the key in both cases.
			if (webView.canGoBack()) {
				// 点击返回时webview的返回事件
				webView.goBack();
			} else {
				finish();
			}
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
