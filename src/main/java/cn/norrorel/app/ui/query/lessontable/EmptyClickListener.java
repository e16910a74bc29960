/*
 * Dialog click listener that holds the activity but takes no action when clicked.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	final MyLessonActivity activity;
	
	EmptyClickListener(MyLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
	}
}
