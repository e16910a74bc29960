/*
 * Shows the user's grades, loaded off the main thread. loadGrades starts a GradeLoadTask on a new
 * thread. The task posts its result through GradeHandler, which refills dataList (shared with
 * GradeAdapter2) and switches between the list, the loading panel and the refresh panel. Tapping
 * the refresh panel repeats the load after a network check. The handler reads the views directly
 * from package-visible fields, all assigned in onCreate.
 */
package cn.norrorel.app.ui.query.grade;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.ui.adapter.GradeAdapter2;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 成绩Activity
 */
public class GradeActivity extends BaseActivity implements View.OnClickListener {

    AppContext app = null; // 全局应用上下文
    XListView listView = null;// 详情列表
    /**
     * This list is handed to the adapter by reference, and GradeHandler refills this same object,
     * so the adapter sees new data after notifyDataSetChanged.
     */
    List dataList = null;// Adaper数据项集合
    GradeAdapter2 adapter = null; // 数据适配器
    private GradeItemClickListener itemClickListener = null;// 详情项点击监听器
    /**
     * Created in onCreate on the main thread. Results posted from the worker thread are handled on
     * the main thread, where views can be changed.
     */
    GradeHandler handler = null;// Handler类
    private TextView goBackView = null;// 回退按钮
    private TextView titleView = null;// 标题
    private FrameLayout contentFrame = null;// 内容主体widget
    LinearLayout refreshLayout = null;// 刷新布局Layout
    LinearLayout loadingLayout = null;// 加载Layout
    LinearLayout loadingContainer = null;// 加载界面容器
    ProgressBar progressBar = null;// 进度条控件
    TextView loadingText = null;// 加载提示

    /**
     * 加载成绩数据线程
     */
    private void loadGrades(boolean isRefresh) {
        // Each call starts a new thread. The task always receives true as its refresh argument.
        new Thread(new GradeLoadTask(this, true)).start();
    }

    @Override
    public void onBackPressed() {

        onDestroy();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ly_detail_refresh: // 刷新按钮
                // Without a network, the refresh is refused with a toast and all views stay as
                // they are.
                if (!app.isNetworkConnected()) {
                    UiUtils.showToast(app, "请检查网络连接");
                    return;
                }
                // Shows the loading panel and hides the refresh panel and the list while the load
                // runs; GradeHandler swaps them back when a result arrives.
                loadingLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText("正在努力加载中");
                loadGrades(true);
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
        setContentView(R.layout.grade);
        app = (AppContext) getApplication();
        dataList = new ArrayList();
        // The handler must exist before loadGrades, since the task obtains its message from
        // activity.handler.
        handler = new GradeHandler(this, (byte) 0);
        listView = (XListView) findViewById(R.id.lv_grade_list);
        itemClickListener = new GradeItemClickListener(this, (byte) 0);// 详情项点击监听器
        listView.setOnItemClickListener(itemClickListener);
        // The adapter is built over dataList itself, which later updates refill in place.
        adapter = new GradeAdapter2(app, getLayoutInflater(), dataList);
        listView.setAdapter(adapter);
        // Pull-to-refresh and load-more are off, so reloading happens only through the refresh
        // panel.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setVisibility(View.GONE);
        loadingContainer = (LinearLayout) findViewById(R.id.loading);
        loadingContainer.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        loadingText = (TextView) findViewById(R.id.text);
        loadingText.setVisibility(View.VISIBLE);

        goBackView = (TextView) findViewById(R.id.go_back);
        goBackView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("我的成绩");
        contentFrame = (FrameLayout) findViewById(R.id.frameLayout0);
        contentFrame.setVisibility(View.VISIBLE);
        refreshLayout = (LinearLayout) findViewById(R.id.ly_detail_refresh);
        refreshLayout.setOnClickListener(this);
        refreshLayout.setVisibility(View.VISIBLE);
        loadingLayout = (LinearLayout) findViewById(R.id.ly_detail_loading);
        loadingLayout.setVisibility(View.GONE);
        // The load starts at once, whatever the network state; a failure reaches the handler as
        // what 2 and shows the no-data text.
        loadGrades(true);
        if (app.isNetworkConnected())
            AsyncTasks.startConditionalTask(8, app);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
