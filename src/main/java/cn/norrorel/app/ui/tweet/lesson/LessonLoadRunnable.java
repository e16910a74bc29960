/*
 * Background loader for one day's lessons. It resolves the week index, using either the value
 * passed in or LessonBiz2.getWeekIndex on today's formatted date, then fetches that day's lessons
 * and posts one result to the activity's handler. The outcomes map to handler code 888 (term not
 * started, sent empty), 1 (the lesson list in obj) or 2 (the exception in obj).
 */
package cn.norrorel.app.ui.tweet.lesson;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.LessonBiz2;
import cn.norrorel.app.util.DateUtil;

import android.util.Log;

import java.util.Date;
import java.util.List;

final class LessonLoadRunnable implements Runnable {
    final TodayLessonActivity activity;
    private final int dayOfWeek;
    private final int week;

    /**
     * The second argument is stored as week; a value of -1 makes run() compute the week from the
     * current date.
     */
    LessonLoadRunnable(TodayLessonActivity a, int errorCode, int dayOfWeek) {
        activity = a;
        week = errorCode;
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public final void run() {
        // Obtained up front so that both the success path and the catch fill the same message
        // before the single send at the end.
        Message msg = activity.handler.obtainMessage();
        try {
            int weeksIndex = -1;
            if (week == -1) {
                String monday = DateUtil.formatDate(new Date(System
                        .currentTimeMillis()));
                weeksIndex = LessonBiz2.getWeekIndex(monday);
            } else {
                weeksIndex = week;
            }

            // 888 means the term has not started yet
            if (weeksIndex == 888) {
                // The early return means only the empty 888 message is posted; msg is never sent
                // on this path.
                activity.handler
                        .sendEmptyMessage(888);
                return;
            } else if (weeksIndex == -1) {
                // A week index of -1 counts as failure and goes through the catch, so the handler
                // receives code 2.
                throw AppException.wrap(new Exception());
            } else {
                // The resolved index is stored in app.lastErrorCode. TodayLessonActivity's refresh
                // click passes that value back in as week, so later refreshes skip the date
                // lookup.
                activity.app.lastErrorCode = weeksIndex;

                List lessons = LessonBiz2.getLessonsOfDay(weeksIndex,
                        dayOfWeek, activity.app);

                if (activity.debugEnabled) {
                    Log.d("cn.norrorel.app.ui.TodayLessonActivity", "Week=" + week + " day="
                            + dayOfWeek);

                }
                if (lessons == null) {
                    throw AppException.wrap(new Exception());
                } else {
                    msg.what = 1;
                    msg.obj = lessons;
                }
            }

        } catch (Exception e) {
            // The catch covers the AppException thrown above as well as any runtime failure from
            // the loaders, so the handler always gets a message unless 888 returned first.
            e.printStackTrace();
            msg.what = 2;
            msg.obj = e;
        }
        activity.handler.sendMessage(msg);
    }
}
