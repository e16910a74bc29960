/*
 * Created on the UI thread in onActivityResult, so it shows the thumbnail that ImageCompressThread
 * posts as message 1. Other codes, a null bitmap or a missing preview view are ignored.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ThumbHandler extends Handler
{

	final EntertainmentPubActivity activity;

	ThumbHandler(EntertainmentPubActivity activity1)
	{
		super();
		activity = activity1;
	}

	public final void handleMessage(Message msg)
	{
		if(msg.what == 1 && msg.obj != null && activity.previewImage != null)
		{
			activity.previewImage.setImageBitmap((Bitmap)msg.obj);
			activity.previewImage.setVisibility(View.VISIBLE);
		}
	}
}
