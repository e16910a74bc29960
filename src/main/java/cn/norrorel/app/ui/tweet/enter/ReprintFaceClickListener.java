/*
 * Emoticon click handler for ActivityReprintEntertainment, matching FaceItemClickListener: the
 * tapped face's code text is inserted at the cursor with a picture drawn over it.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class ReprintFaceClickListener implements AdapterView.OnItemClickListener {
	final ActivityReprintEntertainment activity;

	ReprintFaceClickListener(ActivityReprintEntertainment activity1) {
		activity = activity1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		SpannableString ss = new SpannableString(view.getTag().toString());
		// The adapter's item id serves as the drawable resource id.
		Drawable d = activity.getResources().getDrawable(
				(int) activity.faceAdapter.getItemId(position));
		d.setBounds(0, 0, 35, 35);// 设置表情图片的显示大小
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the picture covers exactly the code text and
		// not text typed next to it.
		ss.setSpan(span, 0, view.getTag().toString().length(), 33);
		activity.contentEdit.getText().insert(
				activity.contentEdit.getSelectionStart(), ss);
	}
}
