/*
 * Closes the popup, then asks for confirmation with the delete-all format string filled with "课程".
 * The answer goes to DeleteAllDialogListener, which reaches the activity through this listener's
 * lesson field.
 */
package cn.norrorel.app.ui.app.lesson;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteAllClickListener implements View.OnClickListener {
	
	DeleteAllClickListener(SelectedLesson selectedLesson) {
		this.lesson = selectedLesson;
	}
	
	final SelectedLesson lesson;

	@Override
	public void onClick(View v) {
		SelectedLesson.dismissPopup(lesson);
		UiUtils.showConfirmDialog(R.string.app_name, String.format(lesson.getResources().getString(R.string.ca_confirm_delete_all),"课程") ,new DeleteAllDialogListener(this),lesson);
	}
}
