/*
 * Lets the user choose, in minutes, how often messages are fetched automatically. onCreate builds
 * TimeOption entries from the array_conn_time resource and records which one matches the current
 * user's saved interval. It then gives the list to TimeAdapter and marks that entry selected.
 * Tapping a row moves the selection. When an account is ready, the tap also writes the new minutes
 * to the current user and updates the hint text.
 */
package cn.norrorel.app.ui.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于设置自动刷新消息列表的时间间隔
 * 
 */
public class TimeChoose extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView backView = null;
    private TextView titleView = null;
    private TextView connHint = null;
    private ListView listView = null;
    /**
     * Package-visible so that TimeAdapter can read it. It holds TimeOption items in resource
     * order, and that order defines the list positions.
     */
    List options = null;
    private TimeAdapter adapter = null;
    /**
     * Stays 0, the first option, when no account is ready or when no option's minutes match the
     * saved interval.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ca_time_choose);
        options = new ArrayList<TimeOption>();// 初始化选项列表
        /**
         * 资源文件设置，格式为“分钟数,文字说明”
         */
        String[] stringArray = getResources().getStringArray(
                R.array.array_conn_time);
        if (stringArray != null && stringArray.length > 0) {
            String temp = "";
            for (int i = 0; i < stringArray.length; i++) {
                temp = stringArray[i];
                // Each entry is split at commas. For example, "15,15 minutes" gives key 15 and
                // value "15 minutes". Text after a second comma is dropped. An entry with no comma
                // throws ArrayIndexOutOfBoundsException, and non-numeric minutes throw
                // NumberFormatException.
                String[] strings = temp.split(",");
                options.add(new TimeOption(TimeChoose.this, Integer
                        .parseInt(strings[0]), strings[1]));// 初始化刷新频率选项
                if (AppContext.isAccountReady()) {
                    // The loop does not stop at a match, so if two entries have the saved minutes,
                    // the later index wins.
                    if (AppContext.currentUser.getRemindInterval() == Integer
                            .parseInt(strings[0])) {// 获取已保存的刷新间隔
                        selectedIndex = i;
                    }
                }
            }
        }
        adapter = new TimeAdapter(TimeChoose.this);// 初始化adapter
        backView = (TextView) findViewById(R.id.go_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText(R.string.ca_time_choose);
        connHint = (TextView) findViewById(R.id.conn_2_server_config);
        // Without a ready account, the hint keeps whatever text the layout gave it.
        if (AppContext.isAccountReady()) {// 设置已保存的刷新间隔
            connHint.setText("系统将每隔"
                    + AppContext.currentUser.getRemindInterval() + "分钟自动获取消息");
        }
        listView = (ListView) findViewById(R.id.lv_time_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);// 加载listview的adapter
        // Marks selectedIndex in the option objects themselves, which getView reads when it draws
        // each row.
        adapter.selectItem(selectedIndex);// 加载已保存的刷新间隔，声明选定项
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.go_back:
            this.onDestroy();
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
        case R.id.lv_time_list:
            // The bounds check keeps get(position) from throwing. A valid tap always moves the
            // highlight, but the interval is stored only when an account is ready.
            if (options != null && !options.isEmpty() && position >= 0
                    && position <= options.size() - 1) {
                adapter.selectItem(position);// 选定项
                if (AppContext.isAccountReady()) {
                    AppContext.currentUser
                            .setRemindInterval(((TimeOption) options
                                    .get(position)).getKey());// 设置选定的刷新间隔
                    connHint.setText("系统将每隔"
                            + AppContext.currentUser.getRemindInterval()
                            + "分钟自动获取消息");
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        this.onDestroy();
    }

    @Override
    public void back(View view) {
        super.back(view);
    }

}
