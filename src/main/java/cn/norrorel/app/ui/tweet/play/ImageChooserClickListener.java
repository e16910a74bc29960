/*
 * Click handler for the publish screen's image button. It hides the soft keyboard, resets the face
 * button, then opens the picture dialog with two choices, local upload and camera upload.
 */
package cn.norrorel.app.ui.tweet.play;

import android.view.View;

final class ImageChooserClickListener implements View.OnClickListener {
	final PlayPubActivity activity;
	
	ImageChooserClickListener(PlayPubActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.resetFaceButton();
		CharSequence[] items = { "本地上传", "拍照上传" };
		activity.showInsertPicDialog(items);
	}
}
