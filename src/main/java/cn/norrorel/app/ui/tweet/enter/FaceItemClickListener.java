/*
 * Inserts the tapped emoticon into the body editor at the cursor, as its code text with a picture
 * drawn over it.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final EntertainmentPubActivity activity;

	FaceItemClickListener(EntertainmentPubActivity activity1)
	{
		super();
		activity = activity1;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		SpannableString spannableString = new SpannableString(view.getTag().toString());
		// The adapter's item id for this position serves as the drawable resource id.
		Drawable drawable = activity.getResources().getDrawable((int)activity.faceAdapter.getItemId(position));
		drawable.setBounds(0, 0, 35, 35);
		ImageSpan span = new ImageSpan(drawable, 0);
		// The span covers the whole code text, so the editor shows the 35 by 35 picture while
		// getText still holds the code. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
		// either edge is not drawn as part of the picture.
		spannableString.setSpan(span, 0, view.getTag().toString().length(), 33);
		activity.contentEdit.getText().insert(activity.contentEdit.getSelectionStart(), spannableString);
	}
}
