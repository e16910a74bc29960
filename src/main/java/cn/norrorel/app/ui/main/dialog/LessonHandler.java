/*
 * Applies query results from LessonLoadTask to LessonQueryActivity on the thread that created it,
 * which is the UI thread because the activity builds it in onCreate. A message with what 1
 * replaces the contents of the shared lesson list, refreshes the adapter and fades the list view
 * in from 70% opacity.
 */
package cn.norrorel.app.ui.main.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norrorel.app.model.HotSearch;

import java.util.ArrayList;

final class LessonHandler extends Handler {

	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		// what为1时表示查询成功，obj为查询结果
		switch (msg.what) {
			// Any other what, such as the 2 sent when a query fails, matches no case and leaves
			// the list as it was.
			case 1: {
				if (msg.obj != null && activity.lessons != null) {
					activity.lessons.clear();// 先清除原有数据
					activity.lessons.addAll((ArrayList<HotSearch>) msg.obj);// 添加新的数据源
					activity.adapter.notifyDataSetChanged();// 更改数据源适配

					AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f,
							1.0f);
					alphaAnimation.setDuration(2000);
					activity.listView.setVisibility(View.VISIBLE);
					activity.listView.startAnimation(alphaAnimation);
				}
			}
		}
	}

	LessonHandler(LessonQueryActivity activity) {
		this.activity = activity;
	}

	final LessonQueryActivity activity;

}
