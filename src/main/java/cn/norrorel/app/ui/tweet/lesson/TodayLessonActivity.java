/*
 * Screen showing today's lessons. onCreate wires the views and a LessonHandler, then calls
 * LessonBiz2.startTodayLesson, and the results of that call and of every later step arrive as
 * messages on that handler. Helper classes in this package read and write its package-private
 * fields directly, so those fields are state shared between the activity, the handler, the login
 * dialog listeners and the background runnables. A -143 failure leads to requestLessonsWithLogin,
 * and the refresh panel starts a LessonLoadRunnable for the current week and day.
 */
package cn.norrorel.app.ui.tweet.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TodayLessonActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {


    AppContext app = null;
    /**
     * Receives every result code handled in LessonHandler; it is created in onCreate before any
     * request starts.
     */
    LessonHandler handler = null;
    /**
     * Captured from AppContext.isFirstRun when the activity is constructed; LessonLoadRunnable
     * checks it before logging.
     */
    boolean debugEnabled = AppContext.isFirstRun;

    ListView lessonList = null;
    /**
     * Backing list shared with adapter. LessonHandler refills it in place and never reassigns it,
     * so the adapter sees every update.
     */
    List lessons = null;
    MyLessonAdapter adapter = null;

    private TextView goBackButton = null;
    private TextView titleView = null;


    /**
     * Memento-style holders: UserIdTextWatcher snapshots userIdToPassword and userIds into these
     * on each keystroke, and UserIdItemClickListener restores from them before filling the
     * password.
     */
    KeyValueStore userIdKeyValues = null;
    KeyValueStore passwordValues = null;
    /**
     * Saved user id to password map for the AAO source, replaced by each lookup in
     * UserIdTextWatcher.
     */
    HashMap userIdToPassword = new HashMap();
    PasswordStore credentialProvider = null;
    /**
     * Suggested ids in dropdown order, so a dropdown position indexes into this array. It starts
     * empty, not null.
     */
    String[] userIds = new String[0];
    ArrayHolder userIdArray = null;
    ArrayHolder passwordArray = null;
    CheckBox savePasswordCheckBox = null;

    TextView parseFailedView = null;
    TextView noDataView = null;
    TextView noNetworkView = null;

    ClearableAutoTextView userIdInput = null;
    ClearableEditText passwordInput = null;

    public View loginView = null;
    /**
     * Created lazily in requestLessonsWithLogin. LessonHandler codes 125, 130 and 131 call it
     * without a null check, so they rely on that method having run first.
     */
    public LessonBiz loginService = null;

    private FrameLayout contentFrame = null;
    /**
     * errorLayout is the ly_detail_refresh panel and refreshLayout is ly_detail_loading; the
     * handler shows one and hides the other.
     */
    LinearLayout errorLayout = null;
    LinearLayout refreshLayout = null;
    LinearLayout loadingLayout = null;

    ProgressBar progressBar = null;
    TextView statusText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todaylesson_list);

        app = (AppContext) getApplication();
        // The list, adapter and handler must exist before any request starts, since results are
        // posted to handler and rendered through adapter over this list.
        lessons = new ArrayList();
        adapter = new MyLessonAdapter(this, lessons);
        handler = new LessonHandler(this, (byte) 0);
        credentialProvider = new UserPasswordDao(this);

        lessonList = (ListView) findViewById(R.id.lv_today_lesson);
        lessonList.setAdapter(adapter);
        lessonList.setVisibility(View.GONE);

        loadingLayout = (LinearLayout) this.findViewById(R.id.loading);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout = (LinearLayout) findViewById(R.id.ly_detail_refresh);
        refreshLayout = (LinearLayout) findViewById(R.id.ly_detail_loading);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        statusText = (TextView) findViewById(R.id.text);
        statusText.setVisibility(View.VISIBLE);

        goBackButton = (TextView) findViewById(R.id.go_back);
        goBackButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        parseFailedView = (TextView) findViewById(R.id.parse_failed);

        noDataView = (TextView) findViewById(R.id.no_data);
        noNetworkView = (TextView) findViewById(R.id.no_network);
        noNetworkView.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.VISIBLE);

        noNetworkView.setOnClickListener(this);
        parseFailedView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        if (app.isNetworkConnected()) {
            AsyncTasks.startConditionalTask(2, app);
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Every case starts the same
        // load, and only the weekday in the title differs.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);


        final int errorCode = app.lastErrorCode;

        switch (dayOfWeek) {
        case 1:
            loadTodayLessons();
            titleView.setText("今天的课(星期日)");
            break;
        case 2:
            loadTodayLessons();
            titleView.setText("今天的课(星期一)");
            break;
        case 3:
            loadTodayLessons();
            titleView.setText("今天的课(星期二)");
            break;
        case 4:
            loadTodayLessons();
            titleView.setText("今天的课(星期三)");
            break;
        case 5:
            loadTodayLessons();
            titleView.setText("今天的课(星期四)");
            break;
        case 6:
            loadTodayLessons();
            titleView.setText("今天的课(星期五)");
            break;

        case (7):
            loadTodayLessons();
            titleView.setText("今天的课(星期六)");
            break;
        }

        // The load above is started even when offline; this toast only tells the user why it may
        // fail.
        if (!app.isNetworkConnected()) {
            UiUtils.showToast(this, "抱歉,无网络连接");
        }
    }



    /**
     * Stops with a no-login toast when the account is not ready. Otherwise results arrive on
     * handler as the codes handled in LessonHandler.
     */
    private void loadTodayLessons() {
        if (!AppContext.isAccountReady()) {
            UiUtils.showToast(this, R.string.no_login);
            return;
        }
        LessonBiz2.startTodayLesson(handler, app, AppContext.currentUser.getLoginId());
    }

    // Hides the result views and shows the loading panel with the given status text.
    static void showLoadingMessage(TodayLessonActivity activity, String text) {
        activity.noNetworkView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.parseFailedView.setVisibility(View.GONE);
        activity.noDataView.setVisibility(View.GONE);
        activity.lessonList.setVisibility(View.GONE);
        activity.statusText.setText(text);
    }

    // Queries the selected lessons, or first asks for the login to the academic affairs office.
    static void requestLessonsWithLogin(TodayLessonActivity activity) {
        // The checks run in order, network first and then account, so an offline user sees only
        // the network toast.
        if (!activity.app.isNetworkConnected()) {
            UiUtils.showToast((Context) activity, R.string.no_net_work);
        } else if (!AppContext.isAccountReady()) {
            UiUtils.showToast((Context) activity, R.string.no_login);
        } else {
            if (activity.loginService == null) {
                activity.loginService = new LessonBiz();
            }
            // While LessonBiz reports its service as not ready, a fresh login dialog is built on
            // every call; its button listener then runs queryLessonRecord.
            if (!LessonBiz.isServiceReady()) {
                String title = String.format(activity.getString(R.string.ca_common_login_dialog_title),
                        "教务处");
                activity.loginView = activity.getLayoutInflater().inflate(R.layout.ca_aao_login, null);
                activity.userIdInput = (ClearableAutoTextView) activity.loginView.findViewById(R.id.userID);
                // A threshold of 1 shows suggestions after a single typed character, matching
                // UserIdTextWatcher, which searches on any non-empty text.
                activity.userIdInput.setThreshold(1);
                activity.savePasswordCheckBox = (CheckBox) activity.loginView.findViewById(R.id.save_password);
                activity.userIdInput.setOnItemClickListener(new UserIdItemClickListener(activity));
                activity.userIdInput.addTextWatcher(new UserIdTextWatcher(activity));
                activity.passwordInput = (ClearableEditText) activity.loginView.findViewById(R.id.password);
                // The clear listener is attached to the user id field but empties the password
                // field.
                activity.userIdInput.setOnClearListener(new PasswordClearListener(activity));
                UiUtils.showLoginDialog(title, activity.loginView, new LoginDialogClickListener(activity), activity);
            } else if (activity.loginService != null) {
                // Already logged in: the selected lessons are queried directly, and the handler's
                // 130 case consumes a selected-lesson list.
                activity.loginService.querySelectedLessons(activity.handler, activity.app, AppContext.currentUser.getLoginId());
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.go_back:
            onDestroy();
            break;
        case R.id.ly_detail_refresh:
            if (app.isNetworkConnected()) {
                refreshLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                lessonList.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("正在努力加载中");

                // Reuses app.lastErrorCode as the week, so a week already resolved by
                // LessonLoadRunnable is not looked up again; a value of -1 would trigger the date
                // lookup.
                final int errorCode = app.lastErrorCode;
                final Calendar calendar = Calendar.getInstance();
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

                // DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday, so Wednesday's
                // 4 becomes 3. This is the day number passed on to LessonBiz2.getLessonsOfDay.
                Thread dayofweek = new Thread(new LessonLoadRunnable(this,
                        errorCode, dayOfWeek - 1));
                dayofweek.start();

            } else {
                UiUtils.showToast(app, "请检查网络连接");
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    
    }

    @Override
    public void back(View view) {
        super.back(view);
    }

    @Override
	public void onBackPressed() {
		this.onDestroy();
		super.onBackPressed();
	}
    
    @Override
    protected void onDestroy() {

        super.onDestroy();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
    }
}
