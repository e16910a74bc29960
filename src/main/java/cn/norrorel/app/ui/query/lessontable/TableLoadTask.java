/*
 * Loads a lesson table map through LessonBiz2 on a background thread and posts it to
 * refreshHandler. It sends what 1 with the map, or what -1 with the exception in obj. refresh and
 * week are passed through to loadLessonTable unchanged.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.LessonBiz2;

import java.util.Map;

final class TableLoadTask implements Runnable {
    final MyLessonActivity activity;
    private final boolean refresh;
    private final int week;

    TableLoadTask(final MyLessonActivity activity, final boolean refresh,
                  final int week) {
    	this.activity = activity;
        this.refresh = refresh;
        this.week = week;
    }

    @Override
    public final void run() {
        final Message msg = activity.refreshHandler.obtainMessage();
        
        try {
            Map mapData = LessonBiz2.loadLessonTable(activity.appState, refresh,
					                                        week);
       		// A null map becomes a wrapped exception, so the handler sees a single failure path
       		// that always carries an exception object.
       		if( mapData == null )
       			throw AppException.wrap(new Exception());
       		msg.obj = mapData;
            msg.what = 1;
        } catch (final Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }

        activity.refreshHandler.sendMessage(msg);
    }
}
