/*
 * Worker thread started when the filter returns result 45. It decodes a 100 by 100 thumbnail of
 * activity.imagePath, writes two JPEG copies into cdutapp/ca/play/pub/ under the storage root,
 * records their paths on the activity and posts the thumbnail to the handler as what 1. A blank
 * path or an image that does not decode sends no message and leaves the paths unchanged.
 */
package cn.norrorel.app.ui.tweet.play;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.ImageUtils;

final class ThumbSaveThread extends Thread {
	private final PlayPubActivity activity;
	private final Handler handler;

	ThumbSaveThread(PlayPubActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bmp = null;
		if (!CommonUtils.isBlank(activity.imagePath)) {
			bmp = ImageUtils.loadThumbnail(activity.imagePath, 100, 100);
		}
		if (bmp != null) {
			// thumbs & oringins
			final String playPubImagePath = new StringBuilder(
					String.valueOf(FileUtils.getRootPath())).append("cdutapp/ca/play/pub/")
					.toString();
			File folderFile = new File(playPubImagePath);
			// mkdirs also creates any missing parent folders of the copy folder.
			if (!folderFile.exists()) {
				folderFile.mkdirs();
			}
			// get file name
			String fileName = FileUtils.getFileName(activity.imagePath);
			// Copy names are the source file name with a prefix; for example a.jpg gives
			// thumbs_a.jpg and oringins_a.jpg. This worker thread sets the paths, and
			// PubResultHandler and saveDraft read them later.
			activity.thumbPath = new StringBuilder(playPubImagePath).append(
					"thumbs_").append(fileName).toString();
			activity.originImagePath = new StringBuilder(playPubImagePath).append(
					"oringins_").append(fileName).toString();
			// recompress thumbnail
			try {
				// The thumbnail copy is made with the arguments 800 and 50, and the original copy
				// is re-encoded at 50, both as JPEG. If either call fails, the error is printed
				// and the message is still sent, so the preview can show while a copy path names a
				// file that was never written.
				ImageUtils.saveCompressedBitmap(activity.imagePath, activity.thumbPath, 800, 50,
						Bitmap.CompressFormat.JPEG);
				ImageUtils.recompressBitmap(activity.imagePath, activity.originImagePath, 50,
						Bitmap.CompressFormat.JPEG);
			} catch (final Exception e) {
				e.printStackTrace();
			}

			final Message picMsg = new Message();

			picMsg.what = 1;
			// The message carries the in-memory 100 by 100 bitmap, not either saved file.
			picMsg.obj = bmp;

			handler.sendMessage(picMsg);
		}
	}
}
