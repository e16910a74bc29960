/*
 * Loads one week's timetable for a user on a worker thread and reports it to a Handler. run()
 * checks a cached file first, then the LessonDao2 database, and sends one Message: what 141 with
 * the HashMap table in obj on success, or what -141 with a text when nothing is found or any
 * exception is thrown. A table read from the database is cached after it is sent, so later runs
 * for the same week can skip the database.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.database.DataSource;
import cn.norrorel.app.database.LessonDao2;

import java.util.HashMap;

final class LessonTableTask implements Runnable {
    private final Handler handler;
    private final String userId;
    private final int week;
    private final AppContext context;
    LessonTableTask(Handler handler, String userId, int week, AppContext context){
        this.handler = handler;
        this.userId = userId;
        this.week = week;
        this.context = context;
    }
    @Override
    public final void run() {
        Message msg = handler.obtainMessage();
        // The key depends on user and week, e.g. "GetLessonTable_u42_week5"; it differs from the
        // key LessonBiz2.loadLessonTable uses, so the two caches are separate.
        String key = "GetLessonTable_" + userId + "_week" + week;
        try {
            if(context.hasFile(key)){
                HashMap table = (HashMap) context.loadObject(key);
                // An empty cached table is ignored, so the database is queried instead of
                // reporting an empty week.
                if(table != null && !table.isEmpty()){
                    msg.what = 141;
                    msg.obj = table;
                    handler.sendMessage(msg);
                    return;
                }
            }
            //从数据库获取
            DataSource dataSource = LessonDao2.getInstance(context, userId);
            HashMap table = dataSource.queryStatistics(week);
            if(table == null || table.isEmpty()){
                msg.what = -141;
                msg.obj = "未在本地找到数据,可能被删除";
                handler.sendMessage(msg);
            }else{
                // The message is sent before the cache is written, so the receiver may already
                // hold the same map while saveObject stores it.
                msg.what = 141;
                msg.obj = table;
                handler.sendMessage(msg);
                //缓存查询结果
                context.saveObject(table, key, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from saveObject after a 141 message was already sent,
            // produces a -141 message, so the handler can receive both codes in one run.
            msg.what = -141;
            msg.obj = "未在本地找到数据,可能被删除";
            handler.sendMessage(msg);
        }
    }
}
