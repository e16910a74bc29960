/*
 * Runs an exam search for the keyword passed in and shows the results, asking for a login first
 * when needed. onCreate puts the screen in a loading state and hides the result list. initViews
 * then either shows a login dialog or, if LessonBiz reports its service ready, sends the query
 * right away. Replies come back through ExamQueryResultHandler, which fills results and switches
 * between the loading, no-data and list views. The package-visible fields are shared state for the
 * helper classes in this package: the login dialog's listeners read and replace the saved-login
 * fields, and the handler writes results and the views.
 */
package cn.norrorel.app.ui.query.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.maxwin.view.XListView;

/**
 * 考试查询结果
 */
public class ExamQueryResult extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private final String tag = "ExamQueryResult";
    private final boolean flag = true;

    /** 标题 */
    // 返回
    private TextView backButton = null;
    // 确定
    private TextView confirmButton = null;
    // 标题
    private TextView titleView = null;

    // 应用程序全局根容器
    AppContext appContext = null;

    // 列表数据
    ArrayList results;
    // 结果集ListView
    XListView resultList;
    TextView parseFailedView = null;
    TextView noDataView = null;
    TextView noNetworkView = null;
    // 进度条
    LinearLayout loadingView = null;
    private ProgressBar progressBar;
    private TextView loadingText;

    // 适配器
    ExamQueryAdapter resultAdapter;

    ClearableAutoTextView userIdInput = null;
    /**
     * Maps each saved user id to its stored password; UserIdTextWatcher fills it and
     * LoginUserSelectListener reads the password for a picked id.
     */
    HashMap savedLogins = new HashMap();
    /**
     * userIdMap and userIdList wrap savedLogins and userIds. The two cursors hold snapshots taken
     * on each text change, which LoginUserSelectListener restores before it reads the fields back.
     */
    KeyValueStore userIdMap = null;
    KeyValueStore userIdList = null;
    ArrayHolder userIdMapCursor = null;
    ArrayHolder userIdListCursor = null;
    CheckBox savePasswordBox = null;
    PasswordStore accountService = null;
    /**
     * Suggested user ids in dropdown order, so a picked dropdown position is looked up here; it
     * starts as an empty array rather than null.
     */
    String[] userIds = new String[0];
    ClearableEditText passwordInput = null;
    public View loginView = null;
    /**
     * Sends both the login and the exam query; initViews creates a new one if this is null.
     */
    LessonBiz aaoLogin = null;
    ArrayAdapter suggestAdapter = null;

    // 查询的关键字
    String keywords = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) this.getApplication();

        this.setContentView(R.layout.ca_exam_query_result);

        // This key must match the one ExamQuery puts into the intent.
        keywords = getIntent().getStringExtra("keywords");
        if (CommonUtils.isBlank(keywords)) {
            UiUtils.showToast(this, "初始化错误");
            onDestroy();
        }

        // results starts empty and is filled only by the handler; clicked rows are looked up in
        // it.
        results = new ArrayList();
        resultAdapter = new ExamQueryAdapter(ExamQueryResult.this);
        accountService = new UserPasswordDao(appContext);
        aaoLogin = new LessonBiz();

        // 设置监听器
        backButton = (TextView) findViewById(R.id.go_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("考试查询");

        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setVisibility(TextView.GONE);
        confirmButton.setOnClickListener(this);

        loadingView = (LinearLayout) findViewById(R.id.loading);
        // The screen starts in the loading state with the list hidden; the handler later swaps in
        // either the list or the no-data view.
        loadingView.setVisibility(LinearLayout.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        loadingText = (TextView) findViewById(R.id.text);
        loadingText.setVisibility(TextView.VISIBLE);
        loadingText.setText("查询中,请稍后...");
        parseFailedView = (TextView) findViewById(R.id.parse_failed);
        noDataView = (TextView) findViewById(R.id.no_data);
        noNetworkView = (TextView) findViewById(R.id.no_network);
        // When offline at start, the loading panel gives way to the no-network hint, and clicking
        // the hint opens the network settings.
        if (!appContext.isNetworkConnected()) {
            loadingView.setVisibility(LinearLayout.GONE);
            noNetworkView.setVisibility(TextView.VISIBLE);
        }

        noNetworkView.setOnClickListener(this);

        parseFailedView.setVisibility(TextView.GONE);
        noDataView.setVisibility(TextView.GONE);
        resultList = (XListView) this.findViewById(R.id.lv_query_result);
        resultList.setOnItemClickListener(this);
        resultList.setAdapter(resultAdapter);
        // Pull-to-refresh and load-more are both off, so the list changes only through the
        // handler's replies.
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(false);
        resultList.setVisibility(XListView.GONE);

        // initViews runs after every view it touches exists. handler is already set, because field
        // initializers run when the activity is constructed, before onCreate.
        initViews();

    }

    @Override
    protected final void initViews() {
        if (!appContext.isNetworkConnected()) {
            UiUtils.showToast(ExamQueryResult.this, R.string.no_net_work);
        } else {
            if (aaoLogin == null) {
                aaoLogin = new LessonBiz();
            }
            // 如果服务还未就绪
            if (!LessonBiz.isServiceReady()) {
                String title = String.format(
                        getString(R.string.ca_common_login_dialog_title), "教务处");
                loginView = getLayoutInflater().inflate(R.layout.ca_aao_login, null);
                userIdInput = (ClearableAutoTextView) loginView.findViewById(R.id.userID);
                // Suggestions start appearing after the first typed character.
                userIdInput.setThreshold(1);
                savePasswordBox = (CheckBox) loginView.findViewById(R.id.save_password);

                userIdInput.setOnItemClickListener(new LoginUserSelectListener(this));
                userIdInput.addTextWatcher(new UserIdTextWatcher(this));

                passwordInput = (ClearableEditText) loginView.findViewById(R.id.password);
                userIdInput.setOnClearListener(new ClearPasswordListener(this));

                UiUtils.showLoginDialog(title, loginView, new LoginDialogListener(this), this);
            } else {
                if (aaoLogin != null) {
                    LessonBiz aaoLogin1 = aaoLogin;
                    Handler handler = this.handler;
                    AppContext appContext = this.appContext;

                    // With the service ready, the query goes out at once and its reply arrives as
                    // a message on handler.
                    aaoLogin1.queryLessonDetail(handler, this.keywords);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
    public void onBackPressed() {
        onDestroy();
    }

    @Override
    public void back(View v) {
        super.back(v);
    }

    @Override
    public void onClick(View target) {
        int targetId = target.getId();
        switch (targetId) {
            case R.id.no_network:
                UiUtils.openNetworkSettings(ExamQueryResult.this);
                break;
            case R.id.go_back:
                onDestroy();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View target, int line,
            long id) {
        switch (parent.getId()) {
            case R.id.lv_query_result:
                // 点击头部、底部栏无效
                if (results == null || results.isEmpty()
                        || line <= 0 || line > results.size())
                    return;

                Bundle bundle = new Bundle();
                // Each result must be Serializable to travel under "extra_exam_info", the key
                // ExamDetail reads.
                bundle.putSerializable("extra_exam_info", (Serializable) results.get(line - 1));
                Intent intent = new Intent(ExamQueryResult.this, ExamDetail.class);
                if (bundle != null)
                    intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    /**
     * Created on the main thread during construction, so it delivers its messages on that thread
     * and exists before initViews or the login listeners use it.
     */
    Handler handler = new ExamQueryResultHandler(this);
}
