/*
 * On a dialog click, sets the title for the chosen week and switches to the loading state with a
 * spinner. It then asks LessonBiz2 to fetch that week's table, passing refreshHandler for the
 * result and the current user's login id.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.content.DialogInterface;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.LessonBiz2;

final class LoadWeekTableListener implements DialogInterface.OnClickListener {
	final MyLessonActivity activity;
	
	LoadWeekTableListener(MyLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// weekNumber is set by the week picker listeners, so this shows the last picked week.
		activity.detailTitle.setText("第" + activity.weekNumber + "周课表 ");
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.mylessonMain.setVisibility(View.GONE);
		activity.statusText.setVisibility(View.VISIBLE);
		activity.statusText.setText("正在努力加载中");
		LessonBiz2.startLessonTable(activity.appState,
        							activity.weekNumber,
        							activity.refreshHandler,
        							AppContext.currentUser.getLoginId());
	}
}
