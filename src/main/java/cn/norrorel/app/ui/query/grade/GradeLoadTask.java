/*
 * Runs on a worker thread, loads the lesson list through LessonListBiz, and reports back on the
 * activity's handler. On success it sends what 1 with the list. If loading throws or returns null,
 * it sends what 2 with the exception.
 */
package cn.norrorel.app.ui.query.grade;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.LessonListBiz;

import java.util.List;

/**
 * 加载成绩数据task
 */
final class GradeLoadTask implements Runnable {

    final GradeActivity activity;
    private final boolean refresh;

    GradeLoadTask(GradeActivity activity, boolean refresh) {

        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        // The message is taken from the target handler, so sendMessage delivers it there.
        Message message = activity.handler.obtainMessage();

        try {
            List list = LessonListBiz.loadLessonList(activity.app, refresh);

            // A null list becomes an exception, so it follows the same failure path.
            if (list == null)
                throw AppException.wrap(new Exception());
            message.what = 1;
            message.obj = list;
        } catch (Exception ex) {

            ex.printStackTrace();
            message.what = 2;
            message.obj = ex;
        }
        activity.handler.sendMessage(message);
    }
}
