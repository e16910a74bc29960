/*
 * Background job that reads the publish form's title, content, location and image paths from the
 * activity. It submits them through EntertainmentBiz.submitComment with the current user's login
 * id and reports the outcome to the activity's resultHandler as exactly one message.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.EntertainmentBiz;

final class UploadRunnable implements Runnable
{
    final EntertainmentPubActivity activity;

    UploadRunnable(final EntertainmentPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Obtained before the try so that every path, including the exception path, ends in the
        // single sendMessage below.
        final Message obtainMessage = this.activity.resultHandler.obtainMessage();
        try {
            // A return value of 1 maps to what=1; any other return value maps to what=2.
            if (1 == EntertainmentBiz.submitComment(this.activity.titleEdit.getText().toString(), AppContext.currentUser.getLoginId(), this.activity.contentEdit.getText().toString(), this.activity.thumbPath, this.activity.originPath, ".jpg", (this.activity.locationText.getText().toString() + ""), AppContext.currentUser.getLoginId(), 1)) {
                obtainMessage.what = 1;
            }
            else {
                obtainMessage.what = 2;
            }
        }
        catch (AppException ex) {
            // Failures arrive as what=-1 with the exception itself in obj, so the handler can read
            // its details.
            ex.printStackTrace();
            obtainMessage.what = -1;
            obtainMessage.obj = (Object)ex;
        }
        this.activity.resultHandler.sendMessage(obtainMessage);
    }
}
