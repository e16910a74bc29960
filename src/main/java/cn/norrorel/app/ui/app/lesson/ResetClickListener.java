package cn.norrorel.app.ui.app.lesson;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	final SelectedLesson lesson;
	ResetClickListener(SelectedLesson selectedLesson) {
		this.lesson = selectedLesson;
	}

	/**
	 * Only dismisses the popup, and the lesson list stays as it is.
	 */
	@Override
	public void onClick(View v) {
		SelectedLesson.dismissPopup(lesson);
	}

}
