/*
 * Applies a grade load result to its GradeActivity's views. When what is 1, the message carries
 * the loaded list: the handler replaces the contents of the activity's dataList and notifies the
 * adapter. It then fades the list in, or, for an empty list, shows the no-data text beside the
 * refresh panel. When what is 2, the message carries the failure and shows the same no-data text.
 * Any other code is ignored.
 */
package cn.norrorel.app.ui.query.grade;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.List;

/**
 * 成绩Activity Handler
 */
final class GradeHandler extends Handler {

    final GradeActivity activity; // 成绩Activity类

    private GradeHandler(GradeActivity activity) {

        this.activity = activity;// 成绩Activity类
    }

    GradeHandler(GradeActivity activity, byte byte0) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message message) {

        switch (message.what) {

            default:
                break;

            case 1:
                // Nothing changes when obj or dataList is null, so the loading views remain shown.
                if (message.obj != null && activity.dataList != null) {

                    // Clearing and adding keeps the same list object that the adapter holds,
                    // instead of replacing it.
                    activity.dataList.clear();
                    activity.dataList.addAll((List) message.obj);
                    activity.adapter.notifyDataSetChanged();
                    if (activity.dataList.size() > 0) {

                        // Fades the list from 70% to full opacity over 2000 ms.
                        AlphaAnimation animation = new AlphaAnimation(0.7F, 1.0F);
                        animation.setDuration(2000L);
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.loadingContainer.setVisibility(View.GONE);
                        activity.listView.startAnimation(animation);
                        activity.refreshLayout.setVisibility(View.VISIBLE);
                        activity.loadingLayout.setVisibility(View.GONE);
                    } else {


                        activity.refreshLayout.setVisibility(View.VISIBLE);
                        activity.loadingLayout.setVisibility(View.GONE);
                        // The progress bar is hidden so that only the message remains in the
                        // loading container.
                        activity.progressBar.setVisibility(View.GONE);
                        activity.loadingContainer.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.GONE);
                        activity.loadingText.setVisibility(View.VISIBLE);
                        activity.loadingText.setText("抱歉,没有可用数据,请点击刷新重试");
                    }
                }
                break;

            case 2:
                // The exception itself is not shown; only its presence is checked.
                if (message.obj != null) {
                    activity.loadingContainer.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.loadingText.setVisibility(View.VISIBLE);
                    activity.loadingText.setText("抱歉,没有可用数据,请点击刷新重试");
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.refreshLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
