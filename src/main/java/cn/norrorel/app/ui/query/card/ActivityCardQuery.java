/*
 * Shows the campus card query layout and then starts the conditional task numbered 12 through
 * AsyncTasks, passing the application object cast to AppContext.
 */
package cn.norrorel.app.ui.query.card;

import android.os.Bundle;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.ui.main.BaseActivity;

/**
 * 校园卡信息查询
 */
public class ActivityCardQuery extends BaseActivity {

    /** 应用程序根容器 */
    private AppContext appContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_query);
        // The cast only works when the app's Application class is AppContext; otherwise onCreate
        // throws ClassCastException.
        appContext = (AppContext) this.getApplication();

        AsyncTasks.startConditionalTask(12, appContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
