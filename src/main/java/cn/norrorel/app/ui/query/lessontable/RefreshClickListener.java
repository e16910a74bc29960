/*
 * Refresh action handler that only closes the activity's more popup.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final MyLessonActivity activity;
	
	RefreshClickListener(MyLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		MyLessonActivity.dismissMorePopup(activity);	
	}
}
