/*
 * Click handler for the upload-type control: hides the soft keyboard, resets the face button, then
 * opens the activity's picture-source dialog with two choices, local upload and camera upload.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.view.View;

final class UploadTypeClickListener implements View.OnClickListener
{
    final EntertainmentPubActivity activity;
    
    UploadTypeClickListener(final EntertainmentPubActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.activity.resetFaceButton();
        final CharSequence[] array = { "本地上传", "拍照上传" };
        this.activity.showPicSourceDialog(array);
    }
}
