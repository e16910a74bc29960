/*
 * Click handler that closes the popup and then asks for confirmation before deleting all grades.
 * The message fills the ca_confirm_delete_all format with the word for grades, and a
 * DeleteAllConfirmListener bound to this listener handles the answer.
 */
package cn.norrorel.app.ui.query.grade;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteAllClickListener implements View.OnClickListener {
	DeleteAllClickListener(GradeV2 activity) {
		this.activity = activity;
	}

	final GradeV2 activity;

	@Override
	public final void onClick(View v) {
		GradeV2.dismissPopup(activity);
		UiUtils.showConfirmDialog(R.string.app_name,
				String.format(activity.getResources().getString(R.string.ca_confirm_delete_all), "成绩"), new DeleteAllConfirmListener(this),activity);
	}
}
