/*
 * Inserts the tapped emoji into the message input at the cursor. The inserted text is the item
 * view's tag, covered by an image span, so the field shows the picture while the text underneath
 * keeps the tag.
 */
package cn.norrorel.app.ui.chat.circle;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class EmojiClickListener implements AdapterView.OnItemClickListener {

	final ChatActivity activity;

	EmojiClickListener(final ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
	
	public final void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
		SpannableString ss = new SpannableString(v.getTag().toString());
		// The face adapter's item id is used directly as the drawable resource id.
		final Drawable img = activity.getResources().getDrawable((int) activity.faceAdapter.getItemId(position));
		// A drawable with unset bounds draws at zero size in a span, so it is fixed here at 48 by
		// 48 pixels.
		img.setBounds(0, 0, 48, 48);
		final ImageSpan span = new ImageSpan(img, ImageSpan.ALIGN_BOTTOM);
		// The span covers the whole tag, from 0 to its length, so the picture replaces all of it.
		ss.setSpan(
			span, 0,
			v.getTag().toString().length(),
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		activity.messageInput.getText().insert(activity.messageInput.getSelectionStart(), ss);
	}
}
