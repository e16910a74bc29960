/*
 * A second grade screen, which reads grades saved locally for the logged-in account. It offers a
 * bottom popup to reimport from the academic affairs office, delete all, or cancel. onCreate wires
 * the loading, no-data, no-network and parse-failed views and the popup, then calls initViews.
 * initViews asks LessonBiz to load local data for the current login id and post it to
 * GradeMessageHandler, or shows the no-data view when no account is ready. reimportGrades queries
 * online through the same handler when the service is ready, and otherwise first shows a login
 * dialog. The popup, dialog and handler classes all reach this activity's state through its
 * package-visible fields.
 */
package cn.norrorel.app.ui.query.grade;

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
import cn.norrorel.app.database.PasswordStore;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 成绩Activity
 */
public class GradeV2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final String TAG = "GradeV2";
    KeyValueStore queryOptionFirst = null;
    KeyValueStore queryOptionSecond = null;
    HashMap params = new HashMap();
    PasswordStore gradeSource = null;
    String[] columnNames = new String[0];
    ArrayHolder queryPickerFirst = null;
    ArrayHolder queryPickerSecond = null;
    CheckBox saveCheckBox = null;
    private final boolean loaded = false;
    private TextView backView = null;//回退按钮
    private TextView confirmView = null;//更多操作按钮
    private TextView titleView = null;//标题
    AppContext app = null;
    ClearableEditText passwordInput;
    TextView parseFailedView = null;
    TextView noDataView = null;
    TextView noNetworkView = null;
    LinearLayout loadingLayout = null;
    XListView gradeList; // 成绩列表
    List grades; // 成绩集合
    ClearableAutoTextView userIdInput;
    GradeAdapter gradeAdapter;
    private ProgressBar progressBar;
    private TextView loadingText;
    /**
     * Created along with the instance, before onCreate runs. Both the local load and the online
     * query deliver their results to it.
     */
    Handler handler = new GradeMessageHandler(this); // handler处理类
    /**
     * Each press of the confirm button builds a new window here; dismissPopup closes and clears it
     * only while it is showing.
     */
    PopupWindow popupWindow = null;
    private View popupView;
    private Button reimportButton;
    private Button deleteAllButton;
    private Button cancelButton;
    private LinearLayout mainLayout;
    private TextView moreTitle;
    public View loginView = null;
    /**
     * Created on demand by initViews or reimportGrades, whichever runs first.
     */
    public LessonBiz gradeFetcher = null;

    @Override
    public void back(View view) {
        super.back(view);
    }

    public GradeV2() {

        gradeList = null;
        grades = null;
        userIdInput = null;

        loginView = null;

        gradeFetcher = null;
    }

    /**
     * 未登录时弹出教务处登录对话框,已登录则重新导入成绩
     */
    static void reimportGrades(GradeV2 activity) {
        if (!activity.app.isNetworkConnected()) {
            UiUtils.showToast(activity, R.string.no_net_work);
        } else {
            if (activity.gradeFetcher == null) {
                activity.gradeFetcher = new LessonBiz();
            }
            if (!LessonBiz.isServiceReady()) {
                // The dialog title format is filled with the academic affairs office name.
                String title = String.format(activity.getString(R.string.ca_common_login_dialog_title), "教务处");
                // The login view is inflated anew on each call and kept in loginView. Its user id
                // field suggests entries after one typed character. The item-click, text-watch and
                // clear listeners, and the dialog's save listener, all receive this activity.
                activity.loginView = activity.getLayoutInflater().inflate(R.layout.ca_aao_login, null);
                activity.userIdInput = (ClearableAutoTextView) activity.loginView.findViewById(R.id.userID);
                activity.userIdInput.setThreshold(1);
                activity.saveCheckBox = (CheckBox) activity.loginView.findViewById(R.id.save_password);
                activity.userIdInput.setOnItemClickListener(new GradeItemClickListener2(activity));
                activity.userIdInput.addTextWatcher(new SearchTextWatcher(activity));
                activity.passwordInput = (ClearableEditText) activity.loginView.findViewById(R.id.password);
                activity.userIdInput.setOnClearListener(new ClearTextListener(activity));
                UiUtils.showLoginDialog(title, activity.loginView, new SaveDialogListener(activity), activity);
            } else if (activity.gradeFetcher != null) {
                // The online query posts its results to the same handler that the local load uses.
                activity.gradeFetcher.queryLessons(activity.handler, activity.getApplicationContext());
            }
        }
    }

    /**
     * 关闭更多操作弹窗
     */
    static void dismissPopup(GradeV2 activity) {
        // The popup is dismissed and its reference dropped only while it is showing.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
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

            case R.id.confirm:// 弹出更多操作
                // Each press wraps the popupView inflated once in onCreate in a new full-width
                // window, shown at the bottom of mainLayout. The background drawable together with
                // focusable lets an outside touch or the back key close it.
                popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.animation);
                popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.go_back:// 回退
                onDestroy();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        app = (AppContext) this.getApplication();
        this.setContentView(R.layout.ca_grade_v2);
        grades = new ArrayList();
        gradeAdapter = new GradeAdapter(this);
        gradeSource = new UserPasswordDao(app);
        backView = (TextView) findViewById(R.id.go_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("我的成绩");
        confirmView = (TextView) findViewById(R.id.confirm);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);
        loadingLayout = (LinearLayout) findViewById(R.id.loading); // 数据加载提示进度条
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        loadingText = (TextView) findViewById(R.id.text);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("正在拉取数据,请稍后...");
        parseFailedView = (TextView) findViewById(R.id.parse_failed);
        noDataView = (TextView) findViewById(R.id.no_data);
        noNetworkView = (TextView) findViewById(R.id.no_network);
        // Without a network, the loading panel gives way to the no-network view, which opens
        // network settings when tapped. initViews still runs afterwards and reads local data.
        if (!app.isNetworkConnected()) {
            loadingLayout.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
        noNetworkView.setOnClickListener(this);
        parseFailedView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        mainLayout = (LinearLayout) findViewById(R.id.grade_main);
        // The popup content is inflated once and reused by every PopupWindow that the confirm
        // button creates.
        popupView = getLayoutInflater().inflate(R.layout.ca_grade_operation, null);
        reimportButton = (Button) popupView.findViewById(R.id.reimport);
        deleteAllButton = (Button) popupView.findViewById(R.id.delete_all);
        moreTitle = (TextView) popupView.findViewById(R.id.more_title);
        // Both format strings are filled with fixed names: the grades title and the academic
        // affairs office.
        moreTitle.setText(String.format(getString(R.string.ca_common_more), "成绩"));
        reimportButton.setText(String.format(getString(R.string.ca_grade_reimport), "教务处"));
        cancelButton = (Button) popupView.findViewById(R.id.cancel);
        reimportButton.setOnClickListener(new ReimportClickListener(this));
        deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
        cancelButton.setOnClickListener(new ClearClickListener(this));
        // The list starts hidden with pull gestures off; it is not shown in this file, so showing
        // data is left to the handler.
        gradeList = (XListView) findViewById(R.id.lv_grade_list);
        gradeList.setOnItemClickListener(this);
        gradeList.setAdapter(gradeAdapter);
        gradeList.setPullRefreshEnable(false);
        gradeList.setPullLoadEnable(false);
        gradeList.setVisibility(View.GONE);
        initViews();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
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
    protected final void initViews() {
        if (gradeFetcher == null)
            gradeFetcher = new LessonBiz();
        // With a ready account, grades for the current login id are read from local storage and
        // delivered to the handler. Otherwise, only the no-data view stays visible.
        if (AppContext.isAccountReady()) {
            gradeFetcher.getLessonDataFromLocal(app, handler, AppContext.currentUser.getLoginId());
        } else {// 用户未登录
            loadingLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            parseFailedView.setVisibility(View.GONE);
            gradeList.setVisibility(View.GONE);
        }
        return;
    }
}
