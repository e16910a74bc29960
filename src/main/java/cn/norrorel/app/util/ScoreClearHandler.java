/*
 * Handler that shows a toast for the score-clearing result codes ScoreClearRunnable sends: 1 as
 * success, -1 as failure; other codes are ignored.
 */
package cn.norrorel.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class ScoreClearHandler extends Handler
{
	private final Activity activity;
	
	ScoreClearHandler(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
        	UiUtils.showToast(activity, "清除成绩数据成功");
            break;
        case -1:
        	UiUtils.showToast(activity, "清除成绩数据失败");
            break;
        }
    }
	
}
