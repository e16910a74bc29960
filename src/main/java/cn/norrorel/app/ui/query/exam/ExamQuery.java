/*
 * Collects a course-name keyword and opens ExamQueryResult to search exams with it. onCreate wires
 * the title bar and search views and sets the keyword hint from a format string. onClick runs a
 * network check and then a blank check before passing the keyword on. The keyword travels under
 * the extra key "keywords", which ExamQueryResult reads back, so both sides must use the same key.
 */
package cn.norrorel.app.ui.query.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

/**
 * 考场查询
 */
public class ExamQuery extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private final String tag = "ExamQuery";
    private final boolean flag = false;

    /** 标题 */
    // 返回
    private TextView backButton = null;
    // 确定
    private TextView confirmButton = null;
    // 标题
    private TextView titleView = null;

    // 应用程序全局根容器
    private AppContext appContext = null;

    // 查询关键字输入框
    private TextView keywordsView = null;
    // 搜索
    private TextView searchButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) this.getApplication();

        this.setContentView(R.layout.ca_exam_query);

        // 设置监听器
        backButton = (TextView) findViewById(R.id.go_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("考场查询");

        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setVisibility(TextView.GONE);
        confirmButton.setOnClickListener(this);

        keywordsView = (TextView) findViewById(R.id.search_keywords);
        // The format fills the placeholder in ca_common_query with the course-name label to make
        // the hint text.
        keywordsView.setHint(String.format(getString(R.string.ca_common_query),
                "课程名称"));

        searchButton = (TextView) findViewById(R.id.begin_search);
        searchButton.setOnClickListener(this);

        super.initViews();
    }

    @Override
    protected final void initViews() {
        super.initViews();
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
    public void onClick(View target) {
        int targetId = target.getId();
        // The confirm button is hidden and has no case here, so only the search and back ids do
        // anything.
        switch (targetId) {
            case R.id.begin_search:
                // The network check comes first, so an offline user sees the no-network toast even
                // when the keyword is empty.
                if (!appContext.isNetworkConnected()) {
                    UiUtils.showToast(ExamQuery.this, R.string.no_net_work);
                } else if (CommonUtils.isBlank(keywordsView.getText()
                        .toString())) {
                    UiUtils.showToast(ExamQuery.this,
                            R.string.input_can_not_be_null);
                } else {
                    // The keyword is passed on exactly as typed, without trimming.
                    Bundle bundle = new Bundle();
                    bundle.putString("keywords", keywordsView.getText()
                            .toString());
                    Intent intent = new Intent(this, ExamQueryResult.class);
                    if (bundle != null)
                        intent.putExtras(bundle);
                    startActivity(intent);
                    // Slides the result screen in from the right while this one leaves to the
                    // left.
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                }
                break;
            case R.id.go_back:
                onDestroy();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View target, int line,
            long id) {
    }
}
