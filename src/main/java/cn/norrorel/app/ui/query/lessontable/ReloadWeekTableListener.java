/*
 * Reloads the week table for activity.weekNumber. It updates the title, shows the spinner and
 * loading text while hiding the main lesson view, then calls LessonBiz2.startLessonTable with
 * refreshHandler to receive the result.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.content.DialogInterface;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.LessonBiz2;

final class ReloadWeekTableListener implements DialogInterface.OnClickListener {
    final MyLessonActivity activity;

    ReloadWeekTableListener(MyLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    	//刷新id为currentWeek的周课表
        activity.detailTitle.setText("第" + activity.weekNumber +
                         "周课表 ");

        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.mylessonMain.setVisibility(View.GONE);

        activity.statusText.setVisibility(View.VISIBLE);
        activity.statusText.setText("正在努力加载中");

        // AppContext.currentUser must be set, because its login id is read here.
        LessonBiz2.startLessonTable(activity.appState, activity.weekNumber,
                          activity.refreshHandler, AppContext.currentUser.getLoginId());
    }
}
