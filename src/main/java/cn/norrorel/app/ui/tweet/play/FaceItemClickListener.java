/*
 * Inserts the picked face at the editor's cursor in PlayPubActivity. The clicked cell's tag
 * supplies the text that goes into the content. The adapter's item id for that position is used as
 * the drawable resource id, and an image span draws the drawable over the text, so the text stays
 * in the content.
 */
package cn.norrorel.app.ui.tweet.play;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
	private final PlayPubActivity activity;

	FaceItemClickListener(PlayPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View bgView,
			final int arg2, final long arg3) {
		final SpannableString faceString = new SpannableString(bgView.getTag()
				.toString());
		final Drawable faceDrawable = activity.getResources().getDrawable(
				(int) activity.faceAdapter.getItemId(arg2));

		// ImageSpan needs bounds on the drawable before it can draw it, and each face is drawn as
		// a 35 by 35 pixel square.
		faceDrawable.setBounds(0, 0, 35, 35);

		ImageSpan span = new ImageSpan(faceDrawable, DynamicDrawableSpan.ALIGN_BOTTOM);
		// The span runs from 0 to the tag text's length, so the image covers the whole inserted
		// text.
		faceString.setSpan(span, 0, bgView.getTag().toString().length(), 33);
		activity.contentEditor.getText().insert(activity.contentEditor.getSelectionStart(), faceString);
	}
}
