package cn.norrorel.app.ui.query.lessontable;

import cn.beyondme.widgets.a;

final class ClearInputListener implements a {
	final MyLessonActivity activity;
	
	ClearInputListener(MyLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		// Clears the password and moves focus back to the user id. It does nothing while
		// passwordInput is null.
		if(activity.passwordInput != null){
			activity.passwordInput.setText("");
			activity.userIdInput.requestFocus();
		}
	}

}
