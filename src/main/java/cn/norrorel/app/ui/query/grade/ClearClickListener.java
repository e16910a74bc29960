/*
 * Click handler that only closes the activity's popup through GradeV2.dismissPopup.
 */
package cn.norrorel.app.ui.query.grade;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	 final GradeV2 activity;

	ClearClickListener(GradeV2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GradeV2.dismissPopup(activity);
	}
}
