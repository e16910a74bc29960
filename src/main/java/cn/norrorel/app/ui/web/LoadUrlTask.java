/*
 * Runs off the main thread to look up an advertisement detail URL for recordId and reports back
 * through the handler. It sends what 1 with the URL in obj, or what -1 when the lookup returns
 * nothing or throws AppException.
 */
package cn.norrorel.app.ui.web;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.AdvertisementLoader;

final class LoadUrlTask implements Runnable {
    
    LoadUrlTask(final WebViewActivity activity, 
                final Handler handler, final long recordId) {
        this.activity = activity;
        this.handler = handler;
        this.recordId = recordId;
    }
    
    final WebViewActivity activity;
    private final Handler handler;
    private final long recordId;
    
    @Override
    public final void run() {
        // Obtained from the handler so the message already targets it and comes from the message
        // pool.
        Message msg = handler.obtainMessage();
        try {
            String url = AdvertisementLoader.getAdvertisementDetailUrl(recordId, activity.appContext);
            // TextUtils.isEmpty treats both null and "" as empty, so either one ends in what -1.
            if (!TextUtils.isEmpty(url)) {
                
                msg.obj = url;
                msg.what = 1;
            }
            else {
                msg.what = -1;
                
            }
        } catch (AppException e) {
            e.printStackTrace();
            msg.what = (-1);
        }
        
        handler.sendMessage(msg);
    }

}
