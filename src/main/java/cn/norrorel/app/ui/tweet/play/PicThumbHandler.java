/*
 * Handler created in onActivityResult. When ThumbSaveThread sends a thumbnail bitmap as what 1, it
 * shows the bitmap in PlayPubActivity's preview and makes the preview visible. Other codes and a
 * null bitmap are ignored.
 */
package cn.norrorel.app.ui.tweet.play;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PicThumbHandler extends Handler {
	private final PlayPubActivity activity;

	PicThumbHandler(PlayPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			activity.previewImage.setImageBitmap((Bitmap) msg.obj);
			activity.previewImage.setVisibility(View.VISIBLE);
		}
	}
}
