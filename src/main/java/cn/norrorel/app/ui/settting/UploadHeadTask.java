/*
 * Background job that saves the cropped avatar at headImagePath for the logged-in user through
 * CommonUtils.saveCroppedAvatar. It posts the result to activity.handler: 1 with the returned path
 * in obj when that path is not blank, 2 when it is blank, and -1 on any exception. ProfileHandler
 * acts on these same codes for the head image.
 */
package cn.norrorel.app.ui.settting;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.CommonUtils;

final class UploadHeadTask
    implements Runnable
{

    UploadHeadTask(ActivityMyProfile activitymyprofile)
    {
        activity = activitymyprofile;
    }

    public final void run()
    {
        Message message;
        message = activity.handler.obtainMessage();
        try
        {
	        // Returns early with an empty path or no ready account; no message is sent in that
	        // case.
	        if(TextUtils.isEmpty(activity.headImagePath) || !AppContext.isAccountReady())
	            return;
	        String s2, s3;
	        s2 = activity.headImagePath;
	        s3 = AppContext.currentUser.getLoginId();
	        AppContext obj = activity.appContext;
            String s = CommonUtils.saveCroppedAvatar(s2, s3);
	        // The path check uses the util CommonUtils, not the biz one that saved the file.
	        if(!cn.norrorel.app.util.CommonUtils.isBlank(s))
	        {
	            message.what = 1;
	            // This path is what ProfileHandler stores as localPath and decodes into headImage.
	            message.obj = s;
	            if(activity.debug)
	                Log.d("ActivityMyProfile", "Upload Head success");
	        } else
	        {
	            message.what = 2;
	            if(activity.debug)
	                Log.d("ActivityMyProfile", "upload head failed");
	        }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            if(activity.debug)
                Log.d("ActivityMyProfile", "upload head exception");
            message.what = -1;
        }
        // Sent after the try, so every run that passes the early return posts exactly one message.
        activity.handler.sendMessage(message);
    }

    final ActivityMyProfile activity;
}
