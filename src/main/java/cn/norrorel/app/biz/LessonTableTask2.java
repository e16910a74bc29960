/*
 * Runs off the UI thread to fetch today's timetable entry for the signed-in user and reports it to
 * the given Handler as one Message. It reads the current week from LessonAssignDao, then looks for
 * a whole-week map in the AppContext object cache under a per-user, per-week key. On a miss it
 * asks LessonDao2 for the week and caches that map after posting it. A result is sent as what 143
 * with the day's entry in obj; every other outcome is sent as -143 with a message string in obj.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.database.LessonAssignDao;
import cn.norrorel.app.database.LessonDao2;
import cn.norrorel.app.util.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取默认的当前周当天课表的异步任务
 *
 */
final class LessonTableTask2 implements Runnable {
    private final Handler handler;
    private final String userId;
    private final AppContext appContext;

    LessonTableTask2(Handler handler, String userId, AppContext appContext) {
        this.handler = handler;
        this.userId = userId;
        this.appContext = appContext;
    }

    @Override
    public final void run() {
        // One Message is obtained up front and reused by every exit path, so each path must set
        // both what and obj before sending.
        final Message msg = handler.obtainMessage();
        try {
            if(!AppContext.isAccountReady()||CommonUtils.isBlank(userId)){
                msg.what = -143;
                msg.obj = "用户未登录";
                handler.sendMessage(msg);
                return;
            }
            //获取当前周
            int curWeek=new LessonAssignDao(appContext,userId).getCurWeek();
            Log.d("LessonBiz","week="+curWeek);
            // Weeks outside 1 to 20 are reported as a failed schedule and never reach the cache or
            // the database.
            if(curWeek<=0||curWeek>20){
                msg.what = -143;
                msg.obj = "课程安排失败";
                handler.sendMessage(msg);
                return;
            }
            //查找缓存
            String key = "GetLessonTable_"+userId+"_week"+curWeek;
            if(appContext.hasObject(key)){
                int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                Map lessons = (Map)appContext.loadObject(key);
                // A cached map that is null or empty falls through to the database query instead
                // of being reported.
                if (lessons != null && !lessons.isEmpty()) {
                    msg.what = 143;
                    // The week map is keyed 0 to 6 starting from Monday, while Calendar counts
                    // Sunday as 1 and Saturday as 7; so Wednesday (4) becomes key 2, Saturday key
                    // 5 and Sunday key 6.
                    switch (day) {
                        case 1:
                            msg.obj = lessons.get(6);
                            break;
                        case 7:
                            msg.obj = lessons.get(5);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            msg.obj = lessons.get(day - 2);
                            break;
                        default:
                            break;
                    }
                    handler.sendMessage(msg);
                    return;
                }
            }

            //缓存未命中时查询本周课表
            HashMap lessons = LessonDao2.getInstance(appContext,userId).queryStatistics(curWeek);
            if (lessons != null && !lessons.isEmpty()) {
                msg.what = 143;
                int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                switch (day) {
                    case 1:
                        msg.obj = lessons.get(6);
                        break;
                    case 7:
                        msg.obj = lessons.get(5);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        msg.obj = lessons.get(day - 2);
                        break;
                    default:
                        break;
                }
                handler.sendMessage(msg);
                //缓存
                appContext.saveObject(lessons, key,  0);
            } else {
                msg.what = -143;
                msg.obj = "获取课表失败,请登录教务处";
                handler.sendMessage(msg);
            }

        } catch (final Exception e) {
            e.printStackTrace();
            msg.what = -143;
            msg.obj = "获取课表失败,请登录教务处";
            handler.sendMessage(msg);
        }
    }
}
