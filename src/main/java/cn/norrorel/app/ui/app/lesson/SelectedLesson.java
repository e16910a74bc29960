/*
 * Activity that lists lessons in one of three modes taken from the "extra_method" extra: 1 already
 * selected, 2 free electives, 3 planned. onCreate wires the title, a bottom popup menu and the
 * XListView, then initViews chooses the first load. With an account ready, mode 1 reads the local
 * copy and other modes go through loadLessons; without one, a login hint is shown. loadLessons
 * either queries LessonBiz, whose results reach SelectedLessonHandler, or builds a login dialog
 * whose helper listeners receive this activity. Tapping a lesson opens LessonDetail.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.beyondme.widgets.ClearableAutoTextView;
import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.database.PasswordStore;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.maxwin.view.XListView;

public class SelectedLesson extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private final String TAG = "SelectedLesson";
	private final boolean DEBUG = false;
	
	private TextView goBackView = null;

	private TextView confirmView = null;
	
	private TextView titleView = null;
	
	private LinearLayout mainLayout = null;
	
	TextView parseFailedView = null;
	TextView noDataView = null;
	TextView noNetworkView = null;
	LinearLayout loadingLayout = null;
	private ProgressBar progressBar = null;
	private TextView messageView = null;
	
	private Button reimportButton = null;
	private Button deleteAllButton = null;
	private Button cancelButton = null;
	private TextView moreTitleView = null;
	/**
	 * Built when the confirm view is tapped; dismissPopup dismisses it and sets it back to null.
	 */
	PopupWindow popup = null;
	private View popupContent = null;

	XListView lessonList = null;
	LessonAdapter2 adapter = null;
	
	/**
	 * Lessons shown by the list; list positions are offset by one, so row 1 is element 0 (see
	 * onItemClick).
	 */
	ArrayList lessons = null;
	
	public LessonBiz lessonService = null;
	/**
	 * Receives the results of every lessonService query started here.
	 */
	Handler handler = new SelectedLessonHandler(this);
	PasswordStore parser = null;
	
	public View loginView = null;
	ClearableAutoTextView userIdView = null;
	CheckBox savePasswordBox = null;
	ClearableEditText passwordInput = null;
	
	AppContext appContext = null;

	/**
	 * Holds 1 until onCreate reads the intent extra; it is also forwarded to LessonDetail when a
	 * row is opened.
	 */
	int mode = 1;
	
	/**
	 * 加载课程表
	 * @param mode 模式:1-已选课程
	 */
	final void loadLessons(int mode){
		// Never assigned, so mode 1 without a ready account passes null as the login id.
		String session = null;
		// When offline, only a toast is shown: no query is made and no dialog appears.
		if(!appContext.isNetworkConnected()){
			UiUtils.showToast((Context) this,R.string.no_net_work);
		} else {
			if(lessonService == null){
				lessonService = new LessonBiz();
			}
			// The login dialog views are inflated again on every call, so loginView, userIdView,
			// passwordInput and savePasswordBox always point at the newest dialog.
			if (!LessonBiz.isServiceReady()){ // 服务未就绪时显示登录对话框
				// The title is the shared login-title resource filled with a fixed department
				// name.
				String title = String.format(getString(R.string.ca_common_login_dialog_title), "教务处");
				loginView = getLayoutInflater().inflate(R.layout.ca_aao_login, null);
				userIdView = (ClearableAutoTextView) loginView.findViewById(R.id.userID);
				// Suggestions start after one typed character.
				userIdView.setThreshold(1);
				savePasswordBox = (CheckBox) loginView.findViewById(R.id.save_password);
				userIdView.setOnItemClickListener(new LessonItemClickListener(this));
				userIdView.addTextWatcher(new SearchTextWatcher(this));
				passwordInput = (ClearableEditText) loginView.findViewById(R.id.password);
				userIdView.setOnClearListener(new ClearSearchListener(this));
				UiUtils.showLoginDialog(title, loginView, new AddLessonDialogListener(this), this);
			} else {
				if(lessonService != null){
					// The parameter mode shadows the field; values other than 1, 2 or 3 start
					// nothing.
					if(mode == 1){
						lessonService.querySelectedLessons(handler,getApplicationContext(), AppContext.isAccountReady() ? AppContext.currentUser.getLoginId():session);
					} else if(mode == 2){
						lessonService.queryFreeSelectLessons(handler, appContext);
					} else if(mode == 3){
						lessonService.querySingleSelectLessons(handler, appContext);
					}
				}
			}
		}
	}

	/**
	 * Does nothing when there is no popup or it is already hidden; clearing the field lets the
	 * next confirm tap build a fresh one.
	 */
	static void dismissPopup(SelectedLesson lesson) {
		if (lesson.popup != null && lesson.popup.isShowing()) {
			lesson.popup.dismiss();
			lesson.popup = null;
		}
	}
	
	/**
	 * These start as an empty map and a zero-length array rather than null.
	 */
	HashMap<String, String> cache = new HashMap<String, String>();
	String[] names = new String[0];
	
	KeyValueStore userAdapter = null;
	KeyValueStore passwordAdapter = null;
	ArrayHolder matchedAccounts = null;
	ArrayHolder accountStore = null;
	
	@Override
	protected final void initViews() {
		// Created here as well as in loadLessons so that the local read in mode 1 has a service.
		if(lessonService == null){
			lessonService = new LessonBiz();
		}
		// Mode 1 with an account shows locally stored lessons and makes no network call from here.
		if(AppContext.isAccountReady()){
			if(mode == 1){
				lessonService.getSelectedLessonFromLocal(appContext, handler, AppContext.currentUser.getLoginId());
			} else {
				// When online, the no-data view replaces the loading panel before loadLessons
				// runs. When offline, the no-network view set in onCreate stays and loadLessons
				// only toasts.
				if(appContext.isNetworkConnected()){
					loadingLayout.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
					noNetworkView.setVisibility(View.GONE);
					parseFailedView.setVisibility(View.GONE);
					lessonList.setVisibility(View.GONE);
				}
				loadLessons(mode);
			}
		} else {
			// When not logged in, the loading panel is reused as a message panel with its spinner
			// hidden.
			loadingLayout.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			parseFailedView.setVisibility(View.GONE);
			lessonList.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			messageView.setText("未登录,你可以点击右上角登录教务处");
		}
	}
	
	/**
	 * 点击返回
	 */
	@Override
	public void back(View view) {
		super.back(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		onDestroy();
	}
	
	/**
	 * 监听按钮点击
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.no_network:
			UiUtils.openNetworkSettings((Context) this);
			break;
		case R.id.confirm:
			// 显示自定义的Popup菜单
			popup = new PopupWindow(popupContent,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			popup.setBackgroundDrawable(new BitmapDrawable());// 触发Dismiss事件
			popup.setFocusable(true);// 获取焦点
			popup.setAnimationStyle(R.style.animation);// 显示和隐藏的动画效果
			popup.showAtLocation(mainLayout,Gravity.BOTTOM, 0, 0);// 显示
			break;
		case R.id.go_back:
			onDestroy();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appContext = (AppContext) getApplication();
		setContentView(R.layout.ca_selected_lesson);
		
		// Read first because the title, initViews and opened detail screens all depend on it.
		mode = getIntent().getIntExtra("extra_method", 1);
		lessons = new ArrayList();
		adapter = new LessonAdapter2(this);
		parser = new UserPasswordDao(appContext);
		
		goBackView = (TextView) findViewById(R.id.go_back);
		goBackView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		// 设置标题
		if (mode == 1) {
			titleView.setText("已选课程");
		} else if (mode == 2) {
			titleView.setText("任选课程");
		} else if (mode == 3) {
			titleView.setText("计划课程");
		}

		confirmView = (TextView) findViewById(R.id.confirm);
		confirmView.setVisibility(View.VISIBLE);
		confirmView.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		messageView = (TextView) findViewById(R.id.text);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText("正在拉取数据,请稍后...");

		parseFailedView = (TextView) findViewById(R.id.parse_failed);
		noDataView=(TextView)findViewById(R.id.no_data);
		noNetworkView = (TextView) findViewById(R.id.no_network);

		// An offline start shows the no-network view instead of the spinner; tapping it opens
		// network settings through onClick.
		if(!appContext.isNetworkConnected()){
			loadingLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		}
		noNetworkView.setOnClickListener(this);
		
		parseFailedView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);

		mainLayout = (LinearLayout) findViewById(R.id.selected_lesson_main);
		popupContent = getLayoutInflater().inflate(R.layout.ca_grade_operation,
				null);
		moreTitleView = (TextView) popupContent.findViewById(R.id.more_title);
		moreTitleView.setText(String.format(getString(R.string.ca_common_more),
				"课程"));
		reimportButton = (Button) popupContent.findViewById(R.id.reimport);
		reimportButton.setText(String.format(
				getString(R.string.ca_grade_reimport), "教务处"));
		deleteAllButton = (Button) popupContent.findViewById(R.id.delete_all);
		// Delete-all is hidden, so the menu offers only reimport and cancel.
		deleteAllButton.setVisibility(View.GONE);
		cancelButton = (Button) popupContent.findViewById(R.id.cancel);
		reimportButton.setOnClickListener(new ReimportClickListener(this));
		deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
		cancelButton.setOnClickListener(new ResetClickListener(this));

		lessonList = (XListView) findViewById(R.id.lv_selected_lesson);
		lessonList.setOnItemClickListener(this);
		lessonList.setAdapter(adapter);
		lessonList.setPullRefreshEnable(false);
		lessonList.setPullLoadEnable(false);
		lessonList.setVisibility(View.GONE); // 先不显示

		// Called last because initViews uses appContext and the views assigned above, which would
		// still be null earlier.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 监听列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_selected_lesson:
			// Valid positions run from 1 to lessons.size(); with 3 lessons, position 3 opens
			// lessons[2], while 0 and 4 are ignored.
			if (lessons != null && !lessons.isEmpty() && position > 0
					&& position <= lessons.size()) {
				Bundle params = new Bundle();
				params.putInt("extra_method", mode);
				params.putSerializable("extra_lesson_info",
						(Serializable) lessons.get(position - 1));
				Intent detailIntent = new Intent(SelectedLesson.this,
						LessonDetail.class);
				if (params != null) {
					detailIntent.putExtras(params);
				}
				startActivity(detailIntent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
