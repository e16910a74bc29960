/*
 * Loads the user's selected lessons from LessonDao on a background thread and posts them to the
 * Handler. It sends what 140 with the List in obj, or -140 with an error string when the user id
 * is blank or the read throws.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.database.LessonDao;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

/**
 * 从本地读取用户所选课程的异步任务
 *
 */
final class LocalLessonTask implements Runnable {
    final LessonBiz callback;
    private final Handler handler;
    private final String userId;
    private final Context context;

    LocalLessonTask(LessonBiz callback, Handler handler, String userId, Context context) {
        this.callback = callback;
        this.handler = handler;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public final void run() {
        final Message msg = handler.obtainMessage();
        try {
            // A blank user id is rejected before any database access is made.
            if (CommonUtils.isBlank(userId)) {
                msg.what = -140;
                msg.obj="初始化错误(非法的用户名)";
                handler.sendMessage(msg);
            } else {
                List lessons = new LessonDao(userId, context)
                        .getLessons();
                msg.what = 140;
                // The list is passed on exactly as the DAO returns it, with no check for null or
                // empty.
                msg.obj = lessons;
                handler.sendMessage(msg);
            }

        } catch (final Exception e) {
            e.printStackTrace();
            Log.e("AAOBiz", "getSelectedLessonFromLocal exception{" + e.getMessage() + "}");
            msg.what = -140;
            msg.obj="获取数据异常";
            handler.sendMessage(msg);
        }
    }
}
