/*
 * Runs one keyword query through ApiClient on a background thread and reports to the activity's
 * handler. It sends what 1 with the result list in obj, or what 2 on any exception, including a
 * null result.
 */
package cn.norrorel.app.ui.query.lesson;

import android.os.Message;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.BizPlaceholder;

import java.util.List;

final class LessonQueryTask implements Runnable {
    final LessonQueryDetail detail;
    private final String keyword;

    LessonQueryTask(final LessonQueryDetail detail, final String key) {
    	this.detail = detail;
        this.keyword = key;
    }

    @Override
    public final void run() {
        final Message msg = detail.handler.obtainMessage();
        
        try {
            BizPlaceholder service = detail.queryService;
            // A null list is turned into an exception so it takes the same what 2 path as a failed
            // call.
            List tagList = ApiClient.queryLessonByKeyword(keyword);
       		if( tagList == null )
       			throw new NullPointerException();
            msg.what = 1;
            msg.obj = tagList;
        } catch (final Exception e) {
        	msg.what = 2;
        }

        detail.handler.sendMessage(msg);
    }
}
