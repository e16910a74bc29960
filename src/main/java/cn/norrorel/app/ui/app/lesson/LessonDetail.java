/*
 * Shows one lesson's details and the actions allowed on it. onCreate reads a Lesson and an
 * extra_method mode (default 1) from the intent, builds seven key/value rows from a string-array
 * resource, and shows or hides the select, quit and extra-link buttons by mode and by whether the
 * lesson is already selected. Network actions first check account readiness and a ready LessonBiz
 * service; if the service is not ready, a login dialog from buildLoginView is shown and the action
 * stops. Requests go to LessonBiz with this screen's LessonDetailHandler, and actionMode is set to
 * record which request was sent.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.beyondme.widgets.ClearableAutoTextView;
import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.database.PasswordStore;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.model.KeyValue;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.domain.model.LessonType;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LessonDetail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final String tag = "LessonDetail";
    private final boolean flag = false;

    private TextView backButton = null;
    private TextView confirmButton = null;
    private TextView titleView = null;

    private LessonAdapter detailAdapter = null;
    private ListView detailListView = null;

    AppContext appContext = null;

    /**
     * These login fields are replaced each time buildLoginView inflates a new dialog view.
     */
    public View loginView = null;
    ClearableAutoTextView userIdView = null;
    ClearableEditText passwordView = null;
    CheckBox savePasswordBox = null;
    /**
     * Typed as PasswordStore, built as a UserPasswordDao over the application context in onCreate.
     */
    PasswordStore lessonService = null;

    /**
     * 课程信息
     */
    Lesson lessonInfo = null;
    /**
     * Raw list of KeyValue rows; its size also sets the list's height.
     */
    List details = null;

    /**
     * 操作按钮
     */
    private TextView quitButton = null;
    private TextView selectButton = null;
    private TextView viewButton = null;
    private TextView viewExtraButton = null;
    /**
     * Replaced from the intent in onCreate with the same default. Only 1, 2 and 3 change button
     * visibility; any other value leaves the buttons as the layout has them.
     */
    private int extraMethod = 1;

    /** 教务处业务层 */
    public LessonBiz lessonApi = null;

    KeyValueStore pendingTaskA = null;
    KeyValueStore pendingTaskB = null;
    ArrayHolder pendingTaskC = null;
    ArrayHolder pendingTaskD = null;

    /**
     * 当前请求类型:1:查看课程信息 2:退课 3:选课
     */
    int actionMode = 0;
    String[] detailValues = new String[] {};

    HashMap map = new HashMap();

    /**
     * Passed as the reply target to every LessonBiz request made from this screen.
     */
    Handler handler = new LessonDetailHandler(this);

    public LessonDetail() {
    }

    @Override
    protected final void initViews() {

        super.initViews();
    }

    @Override
    public void back(final View backButton) {
        super.back(backButton);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // The back key is sent to onDestroy, as go_back is; super.onBackPressed is not called.
        this.onDestroy();
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {

            case R.id.btn_select_lesson:

                // Mode 2 routes to withdrawLesson and mode 3 to chooseLesson; mode 1 hides this
                // button in onCreate, and any other mode does nothing here.
                if (this.extraMethod == 2) {

                    withdrawLesson();

                } else if (this.extraMethod == 3) {

                    this.chooseLesson();

                }

                break;

            case R.id.btn_quit_lesson:

                // The checks run in order: account readiness, then checkLogin, which may show the
                // login dialog and return false; the request is sent only after both pass.
                if (!AppContext.isAccountReady()) {
                    UiUtils.showToast(this, R.string.no_net_work);
                    return;
                }

                String courseLabel = this.lessonInfo.getLessonNo();

                if (this.checkLogin()) {// 未登陆则显示登陆框
                    // The value 2 marks the unselect request; the lessonApi null test always
                    // passes, since checkLogin creates the object when it is missing.
                    actionMode = 2;
                    if (lessonApi != null) {
                        lessonApi.unselectLesson(handler, courseLabel);
                    }
                }

                break;

            case R.id.btn_view_extra:

                // In every mode this button is hidden when the URL is blank.
                UiUtils.openUri(this, Uri.parse(this.lessonInfo.getLessonUrl()));

                break;

            case R.id.no_network:

                UiUtils.openNetworkSettings(this);

                break;

            case R.id.btn_view:

                if (!AppContext.isAccountReady()) {
                    UiUtils.showToast(this, R.string.no_net_work);
                    return;
                }

                // A one-element array, since loadLessonTable takes an array of lesson numbers.
                String[] lessonNoArray = new String[] {this.lessonInfo.getLessonNo()};

                if (lessonApi == null) {
                    lessonApi = new LessonBiz();
                }

                // Set before the service check, so actionMode stays 1 even when the login dialog
                // is shown instead of sending a request.
                actionMode = 1;

                if (!LessonBiz.isServiceReady()) {
                    // This path uses LoginDialogListener, while checkLogin uses
                    // ImportDialogListener for the other actions.
                    UiUtils.showLoginDialog(
                            String.format(this.getString(R.string.ca_common_login_dialog_title), "教务处"),
                            this.buildLoginView(), new LoginDialogListener(this), this);
                    return;
                }

                // 获取详细信息, for the term read from the selected-lessons page; the fixed term
                // stands until that page has been read
                if (lessonApi != null) {
                    // lessonApi was created above when null, so this test always passes; the term
                    // is LessonBiz.getServiceName unless it is blank.
                    lessonApi.loadLessonTable(this.handler, lessonNoArray,
                            CommonUtils.isBlank(LessonBiz.getServiceName()) ? "2013_1" : LessonBiz.getServiceName());
                }

                break;

            case R.id.go_back:
                this.onDestroy();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.appContext = ((AppContext) getApplication());
        this.setContentView(R.layout.ca_lesson_detail);

        // The lesson extra has to be present, since the lines below dereference lessonInfo at
        // once; a missing one throws NullPointerException.
        this.extraMethod = getIntent().getIntExtra("extra_method", 1);
        this.lessonInfo = ((Lesson) getIntent().getSerializableExtra("extra_lesson_info"));
        this.details = new ArrayList();
        String[] lessonInfoArray = this.getResources().getStringArray(R.array.array_lesson_info);

        // Each of the first seven entries of array_lesson_info is a format string that, once
        // filled in, splits on commas into key and value. If a filled entry reads "Name,Maths",
        // the row becomes key "Name" with value "Maths". Only parts 0 and 1 are kept, so a value
        // containing a comma is cut at that comma. A filled entry without a comma throws
        // ArrayIndexOutOfBoundsException.
        lessonInfoArray[0] = String.format(lessonInfoArray[0], this.lessonInfo.getFullName());
        String[] fieldPair = lessonInfoArray[0].split(",");
        this.details.add(new KeyValue(fieldPair[0], fieldPair[1]));
        lessonInfoArray[1] = String.format(lessonInfoArray[1], this.lessonInfo.getLessonNum());
        fieldPair = lessonInfoArray[1].split(",");
        this.details.add(new KeyValue(fieldPair[0], fieldPair[1]));
        // The lesson type is shown through LessonType.toChineseName, not as its raw value.
        lessonInfoArray[2] = String.format(lessonInfoArray[2], LessonType.toChineseName(this.lessonInfo.getType()));
        fieldPair = lessonInfoArray[2].split(",");
        this.details.add(new KeyValue(fieldPair[0], fieldPair[1]));
        // The lesson's teacher has to be non-null, or this line throws NullPointerException.
        lessonInfoArray[3] = String.format(lessonInfoArray[3], this.lessonInfo.getTeacher().getName());
        fieldPair = lessonInfoArray[3].split(",");
        this.details.add(new KeyValue(fieldPair[0], fieldPair[1]));
        lessonInfoArray[4] = String.format(lessonInfoArray[4], this.lessonInfo.getMaxStudentNum());
        fieldPair = lessonInfoArray[4].split(",");
        this.details.add(new KeyValue(fieldPair[0], fieldPair[1]));
        lessonInfoArray[5] = String.format(lessonInfoArray[5], this.lessonInfo.getNowStudentNum());
        fieldPair = lessonInfoArray[5].split(",");
        this.details.add(new KeyValue(fieldPair[0], fieldPair[1]));
        // A blank extra is replaced by a fixed placeholder string, so this row always has a value.
        lessonInfoArray[6] = String.format(lessonInfoArray[6],
                (CommonUtils.isBlank(this.lessonInfo.getExtra())) ? "无" : this.lessonInfo.getExtra());
        fieldPair = lessonInfoArray[6].split(",");
        this.details.add(new KeyValue(fieldPair[0], fieldPair[1]));
        this.detailAdapter = new LessonAdapter(this);
        this.lessonService = new UserPasswordDao(this.appContext);

        // back button
        this.backButton = (TextView) this.findViewById(R.id.go_back);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) this.findViewById(R.id.detail_title);
        this.titleView.setText("课程详细");
        this.confirmButton = (TextView) this.findViewById(R.id.confirm);
        // The confirm view is hidden but still wired to onClick, where its id has no case and
        // falls to default.
        this.confirmButton.setVisibility(View.GONE);
        this.confirmButton.setOnClickListener(this);
        // back button end

        this.detailListView = (ListView) this.findViewById(R.id.lv_lesson_detail);
        this.detailListView.setOnItemClickListener(this);
        this.detailListView.setAdapter(this.detailAdapter);
        this.detailListView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams detailListViewLayout = this.detailListView.getLayoutParams();
        // The height is 60 dp per detail row; the seven rows built above give 420 dp.
        detailListViewLayout.height = DensityUtil.dip2px(this.appContext, this.details.size() * 60);
        this.detailListView.setLayoutParams(detailListViewLayout);

        this.quitButton = (TextView) this.findViewById(R.id.btn_quit_lesson);
        this.viewButton = (TextView) this.findViewById(R.id.btn_view);
        this.selectButton = (TextView) this.findViewById(R.id.btn_select_lesson);
        this.viewExtraButton = (TextView) this.findViewById(R.id.btn_view_extra);

        this.viewExtraButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.quitButton.setOnClickListener(this);
        this.viewButton.setOnClickListener(this);

        // Mode 1 hides select. Mode 2 hides quit, and hides select too when the lesson is already
        // selected. Mode 3 shows exactly one of select or quit, by selection state. In modes 1 to
        // 3 the extra-link button is hidden when the URL is blank, and the view button is never
        // hidden.
        if (this.extraMethod == 1) {
            this.selectButton.setVisibility(View.GONE);

            if (CommonUtils.isBlank(this.lessonInfo.getLessonUrl())) {
                this.viewExtraButton.setVisibility(View.GONE);
            }
        } else if (this.extraMethod == 2) {
            this.quitButton.setVisibility(View.GONE);
            if (this.lessonInfo.getSelected()) {
                this.selectButton.setVisibility(View.GONE);
            }

            if (CommonUtils.isBlank(this.lessonInfo.getLessonUrl())) {
                this.viewExtraButton.setVisibility(View.GONE);
            }
        } else if (this.extraMethod == 3) {

            if (this.lessonInfo.getSelected()) {
                this.selectButton.setVisibility(View.GONE);
                this.quitButton.setVisibility(View.VISIBLE);
            } else {
                this.selectButton.setVisibility(View.VISIBLE);
                this.quitButton.setVisibility(View.GONE);
            }

            if (CommonUtils.isBlank(this.lessonInfo.getLessonUrl())) {
                this.viewExtraButton.setVisibility(View.GONE);
            }
        }

        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView adapter, final View selectedView, final int index,
                            final long id) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
     * 获取帐号密码
     */
    private View buildLoginView() {

        // A fresh view is inflated on each call, and the fields always point at the view of the
        // login dialog shown last.
        this.loginView = this.getLayoutInflater().inflate(R.layout.ca_aao_login, null);
        this.userIdView = (ClearableAutoTextView) loginView.findViewById(R.id.userID);
        // A threshold of 1 means account suggestions appear after one typed character.
        this.userIdView.setThreshold(1);
        this.savePasswordBox = ((CheckBox) loginView.findViewById(R.id.save_password));
        this.userIdView.setOnItemClickListener(new AccountSelectListener(this));
        this.userIdView.addTextWatcher(new AccountTextWatcher(this));
        this.passwordView = ((ClearableEditText) loginView.findViewById(R.id.password));
        this.userIdView.setOnClearListener(new ClearCallback(this));

        return (loginView);
    }

    /**
     * Creates lessonApi when it is missing, so callers can use it right after a true result. When
     * the service is not ready, it shows the login dialog and returns false, and the caller's
     * action is not retried here.
     */
    private boolean checkLogin() {

        if (lessonApi == null) {
            lessonApi = new LessonBiz();
        }

        if (!LessonBiz.isServiceReady()) {
            UiUtils.showLoginDialog(String.format(this.getString(R.string.ca_common_login_dialog_title), "教务处"),
                    this.buildLoginView(), new ImportDialogListener(this), this);
            return (false);
        }

        return (true);
    }

    /**
     * Reached from the select button in mode 2: after the login check it sets actionMode to 3 and
     * sends selectFreeLessonById with the course and lesson numbers.
     */
    final void withdrawLesson() {

        if (this.checkLogin()) {// 未登陆则显示登陆框

            actionMode = 3;

            if (lessonApi != null) {
                lessonApi.selectFreeLessonById(this.handler, this.lessonInfo.getCourseNo(), this.lessonInfo.getLessonNo());
            }
        }
    }

    /**
     * Reached from the select button in mode 3: after the login check it sets actionMode to 3 and
     * sends selectSingleLesson with the course and lesson numbers.
     */
    final void chooseLesson() {

        if (this.checkLogin()) {// 未登陆则显示登陆框

            actionMode = 3;
            if (lessonApi != null) {
                lessonApi.selectSingleLesson(this.handler, this.lessonInfo.getCourseNo(), this.lessonInfo.getLessonNo());
            }
        }
    }

}
