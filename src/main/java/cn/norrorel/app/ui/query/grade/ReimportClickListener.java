/*
 * Click handler that closes the popup and shows a confirmation dialog with the ca_confirm_reimport
 * text. The reimport itself happens only when ReimportConfirmListener sees the positive button.
 */
package cn.norrorel.app.ui.query.grade;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class ReimportClickListener implements View.OnClickListener {
	ReimportClickListener(GradeV2 activity) {
		this.activity = activity;
	}

	final GradeV2 activity;

	@Override
	public final void onClick(View v) {
		GradeV2.dismissPopup(activity);
		UiUtils.showConfirmDialog(R.string.app_name,
				R.string.ca_confirm_reimport, new ReimportConfirmListener(this),activity);
	}
}
