/*
 * Shows a keyword search screen for lessons. onCreate wires the views, and a keyword passed in the
 * launching Intent starts a search right away; the search button starts later ones. Each search
 * runs LessonQueryTask on a new thread, which posts its outcome to the LessonResultHandler held in
 * handler. That handler refills results on the UI thread and switches between the loading panel
 * and the list. results is shared with resultAdapter, so it must be changed in place rather than
 * replaced. Fields are package-private so the task, handler and text watcher in this package can
 * reach them.
 */
package cn.norrorel.app.ui.query.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.BizPlaceholder;
import cn.norrorel.app.ui.adapter.LessonQueryAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class LessonQueryDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Set from the "lessondata" extra. getStringExtra returns null when the extra is absent, and
	 * then the prefill in onCreate is skipped.
	 */
	private String lessonData = "";
	
	private AppContext appContext = null;
	
	BizPlaceholder queryService = null;
	
	private TextView goBackView = null;

	private TextView titleView = null;
	
	LinearLayout loadingLayout = null;
	
	XListView resultList = null;
	
	ProgressBar progressBar = null;
	
	/**
	 * Backing list owned by resultAdapter. LessonResultHandler clears and refills this same
	 * instance, then notifies the adapter.
	 */
	List results = null;

	TextView statusText = null;

	private Button searchButton = null;

	EditText searchInput = null;

	ImageButton clearButton = null;

	LessonQueryAdapter resultAdapter = null;

	/**
	 * Created in onCreate on the UI thread, so messages sent from LessonQueryTask's worker thread
	 * are handled on the UI thread.
	 */
	LessonResultHandler handler = null;

	/**
	 * Used by LessonResultHandler to hide the keyboard when a search finds nothing.
	 */
	InputMethodManager inputMethodManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lesson_query);
        appContext = (AppContext) getApplication();
		Intent dataIntend = this.getIntent();
		if(dataIntend == null){
			throw new IllegalArgumentException("You Must Provide Argumetns!");
		}
		lessonData = dataIntend.getStringExtra("lessondata");
		handler = new LessonResultHandler(this);
		// results must exist before the adapter is built, because the adapter is given this list.
		results = new ArrayList();
		resultAdapter = new LessonQueryAdapter(results,this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		statusText = (TextView) findViewById(R.id.text);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		goBackView = (TextView) findViewById(R.id.go_back);
		titleView = (TextView) findViewById(R.id.detail_title);
		resultList = (XListView) findViewById(R.id.lv_lesson_query_rs);
		searchButton = (Button) findViewById(R.id.search);
		searchInput = (EditText) findViewById(R.id.edittext_destination_search);
		clearButton = (ImageButton) findViewById(R.id.delete_destination_search);
		// Pull refresh and load-more are off, so the list only ever shows one complete result set.
		resultList.setPullRefreshEnable(false);
		resultList.setPullLoadEnable(false);
		resultList.setAdapter(resultAdapter);
		// Starting state: the status panel shows a prompt, with no spinner and the list hidden.
		loadingLayout.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		searchInput.requestFocus();
		statusText.setText("没有数据,输入关键字进行查询");
		titleView.setText("课程查询");
		searchInput.setHint("键入课程关键字");
		searchButton.setText("查询");
		goBackView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// The watcher is registered before the prefill below, so setting the keyword also shows
		// the clear button.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// Puts the cursor after the prefilled text; for example, "math" has length 4, so the
		// selection is at index 4.
		if (lessonData != null) {
			searchInput.setText("" + lessonData);
			searchInput.setSelection(lessonData.length());
		}
		// This auto-search path skips the network check and spinner that the search button
		// applies.
		if(!CommonUtils.isBlank(searchInput.getText().toString())){
			startSearch(searchInput.getText().toString());
		}
	}
	
	/**
	 * Each call starts its own thread. When searches overlap, each one posts its own message, and
	 * the last one handled decides the list contents.
	 */
	private void startSearch(final String key){
        new Thread(new LessonQueryTask(this, key)).start();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
		//返回
			LessonQueryDetail.this.finish();
			break;
		// A search needs a network connection and then non-blank input. Only then does it show the
		// spinner, hide the list and start.
		case R.id.search:
		//根据关键词查询,更新本地数据源
            if (!appContext.isNetworkConnected()) {
            	UiUtils.showToast(this, "抱歉,没有网络连接");
            } else {
            	if(!CommonUtils.isBlank(searchInput.getText().toString())){
            		loadingLayout.setVisibility(View.VISIBLE);
            		statusText.setVisibility(View.VISIBLE);
            		progressBar.setVisibility(View.VISIBLE);
            		resultList.setVisibility(View.GONE);
            		statusText.setText("正在努力加载中,请稍后");
            		startSearch(searchInput.getText().toString());
            	}else {
            		UiUtils.showToast(this, "抱歉,您的输入为空");
            	}
            }
			break;
		// Clearing the text fires SearchTextWatcher, which leaves the clear button visible.
		case R.id.delete_destination_search:
			//清除输入框中的内容
			this.searchInput.setText("");
			break;
		default:
			break;
		}
	}
	
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
