/*
 * On a clear event, empties the activity's password field and moves focus to the account field.
 * Nothing happens if the password view is null.
 */
package cn.norrorel.app.ui.query.lessontable;

import cn.beyondme.widgets.OnClearListener;

final class ClearInputListener implements OnClearListener {
	final MyLessonActivity activity;
	
	ClearInputListener(MyLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClear() {
		if(activity.password != null){
			activity.password.setText("");
			activity.account.requestFocus();
		}
	}

}
