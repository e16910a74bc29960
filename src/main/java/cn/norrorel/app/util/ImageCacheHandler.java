/*
 * Handler that turns the result codes ImageCacheRunnable sends into toasts on the activity: 1 for
 * a successful image cache clear, -1 for a failure; other codes are ignored.
 */
package cn.norrorel.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 图片缓存处理
 */
final class ImageCacheHandler extends Handler
{
	private final Activity activity;
	
	ImageCacheHandler(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            UiUtils.showToast(activity, "清除图片缓存成功");
            break;
        case -1:
            UiUtils.showToast(activity, "");
            break;
        }
    }
}
