/*
 * Shows one week of the user's lessons as seven day lists inside a ScrollLayout, with a tappable
 * header per day, a week chooser, a refresh action and a popup for re-importing. onCreate finds
 * every view, builds each day's list and adapter, creates refreshHandler, and only then calls
 * initViews, which asks LessonBiz2 for the week in weekNumber and reports back through that
 * handler. Results reach the screen through updateLessons, and loading or error text through
 * showLoadMessage. Both are static, take the activity, and read and write its fields. Header taps
 * both recolour the headers and move the layout, while screen changes only recolour.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.beyondme.widgets.ClearableAutoTextView;
import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.biz.LessonBiz2;
import cn.norrorel.app.database.PasswordStore;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.ui.adapter.MyLessonAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.OnScreenChangeListener;
import cn.norrorel.app.ui.widgets.ScrollLayout;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Shows one week's lesson table as seven day screens in a ScrollLayout, indexed 0 for Monday
 * through 6 for Sunday, as LessonBiz2 keys the table; the fields named sunday to saturday hold
 * screens 0 to 6. Each day has its own list, adapter and header TextView, and the same
 * index drives the header colours and the screen shown.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class MyLessonActivity extends BaseActivity implements
		View.OnClickListener, OnScreenChangeListener, AdapterView.OnItemClickListener {
	

	// Holds the view with id confirm. onCreate makes it visible, and a click on it opens the
	// more-actions popup.
	private TextView mHead = null;

	KeyValueStore primaryStore = null;
	KeyValueStore secondaryStore = null;
	HashMap lessonCache = new HashMap();
	PasswordStore dataSource = null;
	String dayLabels[] = new String[] {};
	ArrayHolder listLoader = null;
	ArrayHolder detailLoader = null;
	CheckBox savePasswordBox = null;
	// These three message views are set to GONE in onCreate, and showLoadMessage and initViews
	// hide them again whenever the loading area takes over.
	TextView parseFailedView = null;
	TextView noDataView = null;
	TextView noNetworkView = null;
	// Null before the first confirm click. onClick builds a new one on each such click, and
	// dismissMorePopup sets it back to null after closing it.
	PopupWindow morePopup = null;
	// Inflated once in onCreate from ca_grade_operation and reused by every popup built in
	// onClick, so its buttons keep the listeners set in onCreate.
	private View morePopupView = null;
	private Button refreshDB = null;
	private TextView deleteHeader = null;
	private Button deleteDB = null;
	private Button cancel = null;
	private LinearLayout main = null;
	ClearableAutoTextView account = null;
	ClearableEditText password = null;
	// Despite its name, showLoginDialog stores the inflated login form here. account, password and
	// savePasswordBox are looked up inside it and are replaced each time the form is inflated
	// again.
	public View chooseWeekView = null;
	// Created when null, either in initViews or in showLoginDialog. showLoginDialog uses it to
	// query selected lessons once the service is ready.
	public LessonBiz session = null;
	AppContext appState = null;
	private TextView sunday = null;
	private TextView monday = null;
	private TextView tuesday = null;
	private TextView wednesday = null;
	private TextView thursday = null;
	private TextView friday = null;
	private TextView goback = null;
	TextView detailTitle = null;
	// The loading area holding progressBar and statusText. The shown paths make it visible
	// whenever they hide mylessonMain.
	LinearLayout loadingLayout = null;
	ProgressBar progressBar = null;
	TextView statusText = null;
	private TextView saturday = null;
	private ListView lvSaturday = null;
	private ListView lvFriday = null;
	private ListView lvThursday = null;
	private ListView lvWednesday = null;
	private ListView lvTuesday = null;
	private ListView lvMonday = null;
	private ListView lvSunday = null;
	ScrollLayout mylessonMain = null;
	// The week whose table is requested. onCreate seeds it from appState.retryCount, and it then
	// feeds the title text, the picker's starting value, the initial load and each refresh. Both
	// week choosers offer 1 to 20.
	int weekNumber = 1;
	// Created in onCreate before initViews runs, because initViews and showLoginDialog both hand
	// it to the lesson services as the receiver of results.
	LessonMessageHandler refreshHandler = null;
	// The backing lists for the seven adapters, one per screen index. updateLessons clears and
	// refills them in place, then notifies the adapter that onCreate built on the same list.
	List lessonsSunday = null;
	List lessonsMonday = null;
	List lessonsTuesday = null;
	List lessonsWednesday = null;
	List lessonsThursday = null;
	List lessonsFriday = null;
	List lessonsSaturday = null;
	MyLessonAdapter adapterSunday = null;
	MyLessonAdapter adapterMonday = null;
	MyLessonAdapter adapterTuesday = null;
	MyLessonAdapter adapterWednesday = null;
	MyLessonAdapter adapterThursday = null;
	MyLessonAdapter adapterFriday = null;
	MyLessonAdapter adapterSaturday = null;

	// Hides the lesson table and shows the given message in the loading area.
	static void showLoadMessage(MyLessonActivity activity, String message) {
		// progressBar is left as it was, so whether a spinner shows with the message depends on
		// earlier state. For example, it stays hidden after the not-logged-in path of initViews.
		activity.noNetworkView.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.parseFailedView.setVisibility(View.GONE);
		activity.noDataView.setVisibility(View.GONE);
		activity.mylessonMain.setVisibility(View.GONE);
		activity.statusText.setText(message);
	}

	// Fills the seven day lists from the map keyed by day index (0 = Monday).
	static void updateLessons(MyLessonActivity activity, Map map) {
		// Each day is cleared before adding, so a repeat call replaces the rows rather than
		// appending. The map must hold a collection for every key from 0 to 6, because addAll on
		// the null result for a missing key throws NullPointerException before the later days are
		// filled.
		activity.lessonsSunday.clear();
		activity.lessonsSunday.addAll((Collection) map.get(Integer.valueOf(0)));
		activity.adapterSunday.notifyDataSetChanged();
		activity.lessonsMonday.clear();
		activity.lessonsMonday.addAll((Collection) map.get(Integer.valueOf(1)));
		activity.adapterMonday.notifyDataSetChanged();
		activity.lessonsTuesday.clear();
		activity.lessonsTuesday.addAll((Collection) map.get(Integer.valueOf(2)));
		activity.adapterTuesday.notifyDataSetChanged();
		activity.lessonsWednesday.clear();
		activity.lessonsWednesday.addAll((Collection) map.get(Integer.valueOf(3)));
		activity.adapterWednesday.notifyDataSetChanged();
		activity.lessonsThursday.clear();
		activity.lessonsThursday.addAll((Collection) map.get(Integer.valueOf(4)));
		activity.adapterThursday.notifyDataSetChanged();
		activity.lessonsFriday.clear();
		activity.lessonsFriday.addAll((Collection) map.get(Integer.valueOf(5)));
		activity.adapterFriday.notifyDataSetChanged();
		activity.lessonsSaturday.clear();
		activity.lessonsSaturday.addAll((Collection) map.get(Integer.valueOf(6)));
		activity.adapterSaturday.notifyDataSetChanged();
		// The toast appears after every refill, including one where all seven lists are empty.
		UiUtils.showToast(activity,
				"温馨提示,如果未显示出来,请返回后重新进入");
	}

	// The day index 0 (Monday) to 6 (Sunday) is also the ScrollLayout screen index. The chosen
	// day gets line_color and the rest get default_color, then the layout snaps to that screen.
	// Any other value changes nothing.
	private void highlightDay(int day) {
		// Every case writes all seven colours, so whichever header was highlighted before is reset
		// without tracking it. For example, day 3 gives wednesday line_color and the other six
		// default_color, then snaps to screen 3.
		switch (day) {
		case 0:
			sunday.setTextColor(getResources().getColor(
					R.color.line_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			mylessonMain.snapToScreen(0);
			break;
		case 1:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.line_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			mylessonMain.snapToScreen(1);
			break;
		case 2:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources()
					.getColor(R.color.line_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			mylessonMain.snapToScreen(2);
			break;
		case 3:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.line_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			mylessonMain.snapToScreen(3);
			break;
		case 4:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources()
					.getColor(R.color.line_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			mylessonMain.snapToScreen(4);
			break;
		case 5:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources()
					.getColor(R.color.line_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			mylessonMain.snapToScreen(5);
			break;
		case 6:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.line_color));
			mylessonMain.snapToScreen(6);
			break;
		}
	}

	// Asks for the academic affairs login if needed, otherwise fetches the lesson table.
	static void showLoginDialog(MyLessonActivity activity) {
		// Without a network only a toast appears, and nothing is inflated or queried.
		if (!activity.appState.isNetworkConnected()) {
			UiUtils.showToast(activity, R.string.no_net_work);
		} else {
			if (AppContext.isAccountReady()) {
				if (activity.session == null) {
					activity.session = new LessonBiz();
				}
				// When the service is not ready, the login form is built from scratch and shown
				// and the method returns. This call does not start the lesson query in that case.
				if (!LessonBiz.isServiceReady()) {
					// The title is the ca_common_login_dialog_title format string with the office
					// name filled into its placeholder.
					String title = String.format(
							activity.getString(R.string.ca_common_login_dialog_title),
							"教务处");
					activity.chooseWeekView = activity.getLayoutInflater().inflate(
							R.layout.ca_aao_login, null);
					activity.account = (ClearableAutoTextView) activity.chooseWeekView
							.findViewById(R.id.userID);
					// A threshold of 1 makes the account field offer completions after the first
					// typed character.
					activity.account.setThreshold(1);
					activity.savePasswordBox = (CheckBox) activity.chooseWeekView
							.findViewById(R.id.save_password);
					activity.account.setOnItemClickListener(new UserItemClickListener(activity));
					activity.account.addTextWatcher(new UserSearchWatcher(activity));
					activity.password = (ClearableEditText) activity.chooseWeekView
							.findViewById(R.id.password);
					activity.account.setOnClearListener(new ClearInputListener(activity));
					UiUtils.showLoginDialog(title, activity.chooseWeekView,
							new LoginConfirmListener(activity), activity);
					return;
				}
				if (activity.session == null) {
					return;
				}
				if (AppContext.isAccountReady()) {
					// The query is keyed by the current user's login id, and its results go to
					// refreshHandler.
					activity.session.querySelectedLessons(activity.refreshHandler,
							activity.appState, AppContext.currentUser.getLoginId());
					return;
				}
			}
			// Reached when the account is not ready, and also if it stopped being ready between
			// the two checks above.
			UiUtils.showToast(activity, R.string.no_login);
		}
	}

	static void dismissMorePopup(MyLessonActivity activity) {
		// Only a popup that is showing is dismissed and cleared. One that exists but is not
		// showing keeps its reference.
		if (activity.morePopup != null && activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
			activity.morePopup = null;
		}
	}

	// Runs as the screen-change listener registered in onCreate. It applies the same colouring as
	// highlightDay but never calls snapToScreen, leaving the position to the layout. Values
	// outside 0 to 6 leave the colours unchanged.
	@Override
	public final void onScreenChanged(int screen) {
		switch (screen) {
		case 0:
			sunday.setTextColor(getResources().getColor(
					R.color.line_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			break;
		case 1:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.line_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			break;
		case 2:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources()
					.getColor(R.color.line_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			break;
		case 3:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.line_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			break;
		case 4:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources()
					.getColor(R.color.line_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			break;
		case 5:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources()
					.getColor(R.color.line_color));
			saturday.setTextColor(getResources().getColor(
					R.color.default_color));
			break;
		case 6:
			sunday.setTextColor(getResources().getColor(
					R.color.default_color));
			monday.setTextColor(getResources().getColor(
					R.color.default_color));
			tuesday.setTextColor(getResources().getColor(
					R.color.default_color));
			wednesday.setTextColor(getResources().getColor(
					R.color.default_color));
			thursday.setTextColor(getResources().getColor(
					R.color.default_color));
			friday.setTextColor(getResources().getColor(
					R.color.default_color));
			saturday.setTextColor(getResources()
					.getColor(R.color.line_color));
			break;
		}
	}

	@Override
	protected final void initViews() {
		// session is created here as well as in showLoginDialog, so either entry point finds one.
		if (session == null) {
			session = new LessonBiz();
		}
		// When the account is ready, the table for the current weekNumber is loaded through
		// refreshHandler. Otherwise only the not-logged-in message is shown, with the progress bar
		// hidden.
		if (AppContext.isAccountReady()) {
			LessonBiz2.startLessonTable(appState, weekNumber,
					refreshHandler, AppContext.currentUser
									.getLoginId());
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			parseFailedView.setVisibility(View.GONE);
			mylessonMain.setVisibility(View.GONE);
			// The spinner is hidden because no load is started on this path.
			progressBar.setVisibility(View.GONE);
			statusText.setText("未登录,你可以点击右上角登录教务处");
		}
	}

	// The week asked for is not stored here: the no-data view says how to load it.
	final void showError() {
		// Only the text changes. Which error view is visible is left to the caller.
		noDataView.setText("未找到本周课表,请点击刷新重新加载");
	}

	public final void fadeIn() {
		// Starts the table at 70% opacity and brings it to full opacity over one second, so it
		// brightens into view instead of appearing at once.
		AlphaAnimation anim = new AlphaAnimation(0.7F, 1.0F);
		anim.setDuration(1000L);
		mylessonMain.startAnimation(anim);
	}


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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_network:
			UiUtils.openNetworkSettings(this);
			break;
		case R.id.confirm:
			// A new PopupWindow wraps the shared morePopupView on each click, spans the full width
			// and is placed at the bottom of main. The background drawable together with
			// focusability lets it take key events and be dismissed by touching outside it.
			morePopup = new PopupWindow(morePopupView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setFocusable(true);
			morePopup.setAnimationStyle(R.style.animation);
			morePopup.showAtLocation(main, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.go_back:
			onDestroy();
			break;
		case R.id.detail_title: {
			// NumberPicker exists from API level 11, so newer devices get it and older ones fall
			// back to the wheel below. Both branches refuse to open the chooser without a ready
			// account.
			if (Build.VERSION.SDK_INT >= 11) {
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(this,
							R.string.no_login);
					break;
				}
				View view1 = getLayoutInflater().inflate(
						R.layout.week_choice, null);
				NumberPicker picker = (NumberPicker) view1
						.findViewById(R.id.week_picker);
				picker.setOnValueChangedListener(new WeekPickerListener(this));
				// The range is set before setValue, so weekNumber is checked against 1 to 20 and
				// not against the picker's default range.
				picker.setMaxValue(20);
				picker.setMinValue(1);
				picker.setValue(weekNumber);
				picker.setWrapSelectorWheel(true);
				// Holding a picker arrow steps the week every 200 ms.
				picker.setOnLongPressUpdateInterval(200L);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择周");
				builder.setView(view1);
				// Not cancelable, so the dialog closes only through its two buttons.
				builder.setCancelable(false);
				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton("确定", new ReloadWeekTableListener(this));
				builder.setNegativeButton("取消", new EmptyClickListener(this));
				builder.create().show();
				break;
			}
			if (!AppContext.isAccountReady()) {
				UiUtils.showToast(this,
						R.string.no_login);
				break;
			}
			View view1 = getLayoutInflater().inflate(
					R.layout.ca_week_choose, null);
			WheelView wheelWeek = (WheelView) view1
					.findViewById(R.id.week_picker);
			// The wheel lists weeks 1 to 20 formatted with %02d, so week 3 shows as 03.
			wheelWeek.a(new NumericWheelAdapter(
					this, 1, 20, "%02d"));
			wheelWeek.a(new WheelWeekListener(this));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择周");
			builder.setView(view1);
			builder.setCancelable(false);
			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton("确定", new LoadWeekTableListener(this));
			builder.setNegativeButton("取消", new CancelClickListener(this));
			builder.create().show();
			break;
		}
		case R.id.ly_detail_refresh:
			// appState serves both for the connection test and as the toast's context.
			if (!appState.isNetworkConnected()) {
				UiUtils.showToast(appState,
						"抱歉,无网络连接");
				break;
			}
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("正在努力加载中");
			mylessonMain.setVisibility(View.GONE);
			// The task gets the week value at tap time and runs on its own thread, so the UI
			// thread stays free. The table is hidden before the thread starts.
			int i = weekNumber;
			new Thread(
					new TableLoadTask(this, true, i)).start();
			break;
		// Each header passes the same index it has in highlightDay and onScreenChanged, from
		// sunday at 0 to saturday at 6.
		case R.id.my_lesson_sunday:
			highlightDay(0);
			break;
		case R.id.my_lesson_monday:
			highlightDay(1);
			break;
		case R.id.my_lesson_tuesday:
			highlightDay(2);
			break;
		case R.id.my_lesson_wednesday:
			highlightDay(3);
			break;
		case R.id.my_lesson_thursday:
			highlightDay(4);
			break;
		case R.id.my_lesson_friday:
			highlightDay(5);
			break;
		case R.id.my_lesson_saturday:
			highlightDay(6);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylesson);
		appState = (AppContext) getApplication();
		// weekNumber must be set before the title text and initViews read it. For example, a
		// retryCount of 5 titles the page 第5周课表 and loads week 5.
		weekNumber = appState.retryCount;
		refreshHandler = new LessonMessageHandler(this);
		// The lists are created before the adapters that wrap them below, and updateLessons relies
		// on those same instances.
		lessonsSunday = new ArrayList();
		lessonsMonday = new ArrayList();
		lessonsTuesday = new ArrayList();
		lessonsWednesday = new ArrayList();
		lessonsThursday = new ArrayList();
		lessonsFriday = new ArrayList();
		lessonsSaturday = new ArrayList();
        // The password store is opened on the application context rather than on the activity.
        dataSource = new UserPasswordDao(getApplicationContext());
		sunday = (TextView) findViewById(R.id.my_lesson_sunday);
		sunday.setOnClickListener(this);
		monday = (TextView) findViewById(R.id.my_lesson_monday);
		monday.setOnClickListener(this);
		tuesday = (TextView) findViewById(R.id.my_lesson_tuesday);
		tuesday.setOnClickListener(this);
		wednesday = (TextView) findViewById(R.id.my_lesson_wednesday);
		wednesday.setOnClickListener(this);
		thursday = (TextView) findViewById(R.id.my_lesson_thursday);
		thursday.setOnClickListener(this);
		friday = (TextView) findViewById(R.id.my_lesson_friday);
		friday.setOnClickListener(this);
		saturday = (TextView) findViewById(R.id.my_lesson_saturday);
		saturday.setOnClickListener(this);
		lvSaturday = (ListView) findViewById(R.id.lv_lesson7);
		lvFriday = (ListView) findViewById(R.id.lv_lesson6);
		lvThursday = (ListView) findViewById(R.id.lv_lesson5);
		lvWednesday = (ListView) findViewById(R.id.lv_lesson4);
		lvTuesday = (ListView) findViewById(R.id.lv_lesson3);
		lvMonday = (ListView) findViewById(R.id.lv_lesson2);
		lvSunday = (ListView) findViewById(R.id.lv_lesson1);
		lvSaturday.setOnItemClickListener(this);
		lvFriday.setOnItemClickListener(this);
		lvThursday.setOnItemClickListener(this);
		lvWednesday.setOnItemClickListener(this);
		lvTuesday.setOnItemClickListener(this);
		lvMonday.setOnItemClickListener(this);
		lvSunday.setOnItemClickListener(this);
		mylessonMain = (ScrollLayout) findViewById(R.id.mylesson_main);
		mylessonMain.setOnScreenChangeListener(this);
		// Each adapter is bound to its own list and each list view to its adapter, in the same
		// index order that updateLessons fills.
		adapterSunday = new MyLessonAdapter(this, lessonsSunday);
		adapterMonday = new MyLessonAdapter(this, lessonsMonday);
		adapterTuesday = new MyLessonAdapter(this, lessonsTuesday);
		adapterWednesday = new MyLessonAdapter(this, lessonsWednesday);
		adapterThursday = new MyLessonAdapter(this, lessonsThursday);
		adapterFriday = new MyLessonAdapter(this, lessonsFriday);
		adapterSaturday = new MyLessonAdapter(this, lessonsSaturday);
		lvSunday.setAdapter(adapterSunday);
		lvMonday.setAdapter(adapterMonday);
		lvTuesday.setAdapter(adapterTuesday);
		lvWednesday.setAdapter(adapterWednesday);
		lvThursday.setAdapter(adapterThursday);
		lvFriday.setAdapter(adapterFriday);
		lvSaturday.setAdapter(adapterSaturday);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		statusText = (TextView) findViewById(R.id.text);
		// Until data arrives, the table is hidden and the loading area shows this text.
		statusText.setText("正在加载本地数据...");
		mylessonMain.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		goback = (TextView) findViewById(R.id.go_back);
		goback.setOnClickListener(this);
		detailTitle = (TextView) findViewById(R.id.detail_title);
		detailTitle.setText("第" + weekNumber + "周课表 ");
		detailTitle.setOnClickListener(this);
		// The initial colours highlight index 0, the same result as highlightDay(0) but without
		// snapping.
		sunday.setTextColor(getResources().getColor(
				R.color.line_color));
		monday.setTextColor(getResources().getColor(
				R.color.default_color));
		tuesday.setTextColor(getResources().getColor(
				R.color.default_color));
		wednesday.setTextColor(getResources().getColor(
				R.color.default_color));
		thursday.setTextColor(getResources().getColor(
				R.color.default_color));
		friday.setTextColor(getResources().getColor(
				R.color.default_color));
		saturday.setTextColor(getResources().getColor(
				R.color.default_color));
		mHead = (TextView) findViewById(R.id.confirm);
		mHead.setVisibility(View.VISIBLE);
		mHead.setOnClickListener(this);
		parseFailedView = (TextView) findViewById(R.id.parse_failed);
		noDataView = (TextView) findViewById(R.id.no_data);
		noNetworkView = (TextView) findViewById(R.id.no_network);
		noNetworkView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		noNetworkView.setOnClickListener(this);
		parseFailedView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		main = (LinearLayout) findViewById(R.id.lesson_table_main);
		morePopupView = getLayoutInflater().inflate(
				R.layout.ca_grade_operation, null);
		deleteHeader = (TextView) morePopupView
				.findViewById(R.id.more_title);
		// The popup's title and reimport label are format strings, filled with the subject word
		// and the office name.
		deleteHeader.setText(String.format(
				getString(R.string.ca_common_more), "课程"));
		refreshDB = (Button) morePopupView.findViewById(R.id.reimport);
		refreshDB.setText(String.format(
				getString(R.string.ca_grade_reimport), "教务处"));
		deleteDB = (Button) morePopupView.findViewById(R.id.delete_all);
		// The delete-all button is hidden, yet it still gets its listener below.
		deleteDB.setVisibility(View.GONE);
		cancel = (Button) morePopupView.findViewById(R.id.cancel);
		refreshDB.setOnClickListener(new ReimportClickListener(this));
		deleteDB.setOnClickListener(new DeleteAllClickListener(this));
		cancel.setOnClickListener(new RefreshClickListener(this));
        // This must run after every view above has been found, because initViews writes to
        // loadingLayout, noDataView, noNetworkView, parseFailedView, mylessonMain and progressBar.
        initViews();
        // The background task with code 13 is started only when a network connection exists at
        // creation time.
        if (appState.isNetworkConnected())
            AsyncTasks.startConditionalTask(13, appState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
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
