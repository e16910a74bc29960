/*
 * Shows one exam's details as a list of label and value rows. onCreate reads the Exam that
 * ExamQueryResult passes under the extra key "extra_exam_info". It fills examItems with eleven
 * KeyValue pairs built from the string array array_exam_info, then hands them to
 * ExamDetailAdapter, which reads examItems straight from this activity. The list height is fixed
 * from the row count so every row is laid out at once. Clicks on the back button and on the
 * network hint go through onClick.
 */
package cn.norrorel.app.ui.query.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValue;
import cn.norrorel.app.domain.model.Exam;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试详情
 */
public class ExamDetail extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private final String tag = "LessonDetail";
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

    private ExamDetailAdapter adapter;

    /**
     * Package-visible and raw-typed because ExamDetailAdapter reads it directly; it holds KeyValue
     * objects in display order, one per array_exam_info entry used below.
     */
    List examItems = null;
    private Exam examInfo = null;
    // 考试详情列表
    private ListView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) this.getApplication();

        this.setContentView(R.layout.ca_exam_detail);

        // The Exam must be present under this key; if it is missing, examInfo is null and the
        // first getter call below throws NullPointerException.
        examInfo = (Exam) getIntent().getSerializableExtra(
                "extra_exam_info");
        examItems = new ArrayList();
        // The array needs at least eleven entries, indexes 0 to 10. Each one is a format pattern
        // with one placeholder and a comma between label and value; with fewer entries this throws
        // ArrayIndexOutOfBoundsException.
        String[] array_exam_info =
                getResources().getStringArray(R.array.array_exam_info);
        KeyValue keyValue = null;
        String item = null;

        // 每一项格式为"名称,值"
        item = array_exam_info[0];
        // Worked example: an entry shaped "label,%s" with exam id 7 formats to "label,7" and
        // splits into key "label" and value "7". Only the text between the first and second comma
        // becomes the value, so a comma inside a value cuts it short, and an entry with no comma
        // throws on kv[1].
        item = String.format(item, "" + examInfo.getExamId());
        String[] kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[1];
        item = String.format(item, examInfo.getLesson() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[2];
        item = String.format(item, examInfo.getDate() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[3];
        item = String.format(item, examInfo.getRoom() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[4];
        item = String.format(item, examInfo.getClazz() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[5];
        item = String.format(item, "" + examInfo.getStuNum());
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[6];
        item = String.format(item, examInfo.getInstitute() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[7];
        item = String.format(item, examInfo.getMajor() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[8];
        item = String.format(item, examInfo.getType() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[9];
        item = String.format(item, examInfo.getGroup() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        item = array_exam_info[10];
        item = String.format(item, examInfo.getState() + "");
        kv = item.split(",");
        keyValue = new KeyValue(kv[0], kv[1]);
        examItems.add(keyValue);

        // The adapter is created only after examItems is complete; it keeps no copy of its own and
        // reads the list on each call.
        adapter = new ExamDetailAdapter(ExamDetail.this);

        // 设置监听器
        backButton = (TextView) findViewById(R.id.go_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("考试详细");

        confirmButton = (TextView) findViewById(R.id.confirm);
        // The confirm button is hidden on this screen, and onClick has no case for its id.
        confirmButton.setVisibility(TextView.GONE);
        confirmButton.setOnClickListener(this);

        listView = (ListView) this.findViewById(R.id.lv_exam_detail);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setVisibility(ListView.VISIBLE);
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Sizes the list at 60 dip per row, converted to pixels; with the eleven rows above that
        // gives 660 dip. This is why examItems must be filled before this point.
        lp.height = DensityUtil.dip2px(appContext, examItems.size() * 60);
        listView.setLayoutParams(lp);

        // Calls the base initViews directly; the override below does nothing but forward to it as
        // well.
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
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void back(View v) {
        super.back(v);
    }

    @Override
    public void onClick(View target) {
        int targetId = target.getId();
        // Only the network hint and back ids are handled; any other clicked id falls through with
        // no action.
        switch (targetId) {
            case R.id.no_network:
                UiUtils.openNetworkSettings(ExamDetail.this);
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
