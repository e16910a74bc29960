/*
 * Closes the activity's popup window when the attached view is clicked.
 */
package cn.norrorel.app.ui.app.location;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final LocationActivity activity;

	DismissClickListener(final LocationActivity locationactivity) {
		activity = locationactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.popupWindow.dismiss();
	}
}
