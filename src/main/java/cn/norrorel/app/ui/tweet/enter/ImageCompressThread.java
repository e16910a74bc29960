/*
 * Background step after the filter screen. It turns the activity's imagePath into a 100 by 100
 * thumbnail plus two compressed JPEG copies in one folder. It then posts the thumbnail to the
 * given handler, which onActivityResult supplies as a ThumbHandler so the UI thread can show it.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.ImageUtils;

import java.io.File;

final class ImageCompressThread extends Thread
{

	final EntertainmentPubActivity activity;
	private final Handler handler;

	ImageCompressThread(EntertainmentPubActivity activity1, Handler handler1)
	{
		super();
		activity = activity1;
		handler = handler1;
	}

	public final void run()
	{
		Bitmap thumb = null;
		if(!CommonUtils.isBlank(activity.imagePath))
			thumb = ImageUtils.loadThumbnail(activity.imagePath, 100, 100);
		// A blank path or an unreadable image gives no thumbnail. In that case nothing is written
		// or sent, and the old paths stay.
		if(thumb != null)
		{
			String destDir = (new StringBuilder(String.valueOf(FileUtils.getRootPath()))).append("cdutapp/ca/entertainment/pub/").toString();
			File destDirFile = new File(destDir);
			if(!destDirFile.exists())
				destDirFile.mkdirs();
			String fileName = FileUtils.getFileName(activity.imagePath);
			// Both paths are set on the activity before the files exist, and saveDraft and
			// PubResultHandler later use them. With a file name of a.jpg they end in thumbs_a.jpg
			// and oringins_a.jpg in the same folder.
			activity.thumbPath = (new StringBuilder(String.valueOf(destDir))).append("thumbs_").append(fileName).toString();
			activity.originPath = (new StringBuilder(String.valueOf(destDir))).append("oringins_").append(fileName).toString();
			try
			{
				ImageUtils.saveCompressedBitmap(activity.imagePath, activity.thumbPath, 800, 50, android.graphics.Bitmap.CompressFormat.JPEG);
				ImageUtils.recompressBitmap(activity.imagePath, activity.originPath, 50, android.graphics.Bitmap.CompressFormat.JPEG);
			}
			catch(Exception e)
			{
				// A failed compression is only printed, and the message below is still sent with
				// the thumbnail.
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = thumb;
			handler.sendMessage(msg);
		}
	}
}
