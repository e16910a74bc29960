/*
 * Menu screen with three fixed lists, lesson, grade and graduate, each backed by an AppListAdapter
 * built from a string-array resource and a matching icon array. onCreate gives each list a height
 * of 60 dp per entry, so the height follows its entry count. One item listener serves all three
 * lists and dispatches by ListView id and row index: lesson rows open the lesson screen, some with
 * an extra_method value, and grade rows open scores or exams. The go_back view and the system back
 * key both lead to onDestroy.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.adapter.AppListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;

public class AaoMenuList extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private final String tag = "AaoMenuList";
    private final boolean flag = false;

    private TextView backButton = null;
    private TextView titleView = null;
    private AppContext appContext = null;

    private ListView lessonListView = null;
    private ListView gradeListView = null;
    private ListView graduateListView = null;

    private AppListAdapter lessonAdapter = null;
    private AppListAdapter gradeAdapter = null;
    private AppListAdapter graduateAdapter = null;

    private int[] lessonIcons = null;
    private int[] gradeIcons = null;
    private int[] graduateIcons = null;

    private String[] lessonNames = null;
    private String[] gradeNames = null;
    private String[] graduateNames = null;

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

    /**
     * The back key is sent to onDestroy, as the go_back view is in onClick; super.onBackPressed is
     * not called.
     */
    @Override
    public void onBackPressed() {
        this.onDestroy();
    }

    /**
     * Dialog button clicks are accepted here and ignored.
     */
    @Override
    public void onClick(final DialogInterface loginDialog, final int whichDialog) {
    }

    @Override
    public void onClick(final View view) {

        // Only the go_back view is handled; every other view id falls to default and does nothing.
        switch (view.getId()) {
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
        this.setContentView(R.layout.ca_aao_menu_list);

        // Each adapter gets names and icons side by side, so each icon array lines up by index
        // with its string array: three lesson icons, two grade icons and one graduate icon.
        this.lessonIcons = new int[]{R.drawable.icon_app_jh, R.drawable.icon_app_free, R.drawable.icon_app_lesson};
        this.gradeIcons = new int[]{R.drawable.icon_app_grade, R.drawable.icon_app_exam};
        this.graduateIcons = new int[]{R.drawable.icon_app_contact};

        this.lessonNames = this.getResources().getStringArray(R.array.array_choose_lesson);
        this.gradeNames = this.getResources().getStringArray(R.array.array_aao_exam_grade);
        this.graduateNames = this.getResources().getStringArray(R.array.array_aao_graduate);

        this.lessonAdapter = new AppListAdapter(this.lessonNames, this.lessonIcons, this.appContext);
        this.gradeAdapter = new AppListAdapter(this.gradeNames, this.gradeIcons, this.appContext);
        this.graduateAdapter = new AppListAdapter(this.graduateNames, this.graduateIcons, this.appContext);

        this.backButton = (TextView) this.findViewById(R.id.go_back);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) this.findViewById(R.id.detail_title);
        this.titleView.setText(R.string.ca_title_mobile_aao);
        this.findViewById(R.id.confirm).setVisibility(View.GONE);
        // back button end

        this.lessonListView = (ListView) this.findViewById(R.id.menu_choose_lesson);
        this.gradeListView = (ListView) this.findViewById(R.id.menu_grade);
        this.graduateListView = (ListView) this.findViewById(R.id.menu_graduate);

        this.lessonListView.setAdapter(this.lessonAdapter);
        this.gradeListView.setAdapter(this.gradeAdapter);
        this.graduateListView.setAdapter(this.graduateAdapter);

        this.lessonListView.setOnItemClickListener(this);
        this.gradeListView.setOnItemClickListener(this);
        this.graduateListView.setOnItemClickListener(this);

        // dynamically set the height of list view
        ViewGroup.LayoutParams lessonListViewLayout = this.lessonListView.getLayoutParams();
        // The height is the entry count times 60 dp, converted to pixels; for example, three
        // lesson names give 180 dp. The params object is changed and set back so the list is laid
        // out again at that height.
        lessonListViewLayout.height = DensityUtil.dip2px(this.appContext, this.lessonNames.length * 60);
        this.lessonListView.setLayoutParams(lessonListViewLayout);

        ViewGroup.LayoutParams gradeListViewLayout = this.gradeListView.getLayoutParams();
        gradeListViewLayout.height = DensityUtil.dip2px(this.appContext, this.gradeNames.length * 60);
        this.gradeListView.setLayoutParams(gradeListViewLayout);

        ViewGroup.LayoutParams graduateListViewLayout = this.graduateListView.getLayoutParams();
        graduateListViewLayout.height = DensityUtil.dip2px(this.appContext, this.graduateNames.length * 60);
        this.graduateListView.setLayoutParams(graduateListViewLayout);
        // initViews runs last, once content and listeners are in place; here it only calls the
        // superclass.
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view,
                            final int index, final long id) {

        Bundle extra = null;

        // The ListView id picks the menu; taps on graduate rows fall into default and do nothing.
        switch (adapterView.getId()) {

            case R.id.menu_choose_lesson:

                switch (index) {
                    // Row 0 passes extra_method 3, row 1 passes extra_method 2 and row 2 passes no
                    // bundle, all to the same openSelectedLesson call.
                    case 0:
                        extra = new Bundle();
                        extra.putInt("extra_method", 3);
                        UiUtils.openSelectedLesson(this, extra);
                        break;
                    case 1:
                        extra = new Bundle();
                        extra.putInt("extra_method", 2);
                        UiUtils.openSelectedLesson(this, extra);
                        break;
                    case 2:
                        UiUtils.openSelectedLesson(this, null);
                        break;
                    default:
                        break;
                }

                break;
            case R.id.menu_grade:

                switch (index) {
                    case 0:
                        // Grade row 0 opens scores and row 1 opens exams, both with no extras.
                        UiUtils.openGradeScore(this, null);
                        break;
                    case 1:
                        UiUtils.showExam(this, null);
                        break;
                    default:
                        break;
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
