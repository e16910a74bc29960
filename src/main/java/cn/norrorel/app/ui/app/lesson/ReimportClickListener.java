package cn.norrorel.app.ui.app.lesson;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class ReimportClickListener implements View.OnClickListener {
    
    final SelectedLesson lesson;
    ReimportClickListener(SelectedLesson selectedLesson) {
        this.lesson = selectedLesson;
    }

	/**
	 * Dismisses the popup first. The reload only happens if ReimportDialogListener gets the
	 * positive button.
	 */
	@Override
	public void onClick(View v) {
		SelectedLesson.dismissPopup(lesson);
		UiUtils.showConfirmDialog(R.string.app_name, R.string.ca_confirm_reimport, new ReimportDialogListener(this), lesson);
	}
}
