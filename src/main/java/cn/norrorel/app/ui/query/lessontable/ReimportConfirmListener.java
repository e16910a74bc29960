/*
 * Opens the activity's login dialog when the reimport confirmation is accepted. The neutral button
 * and any other button cause no action.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.content.DialogInterface;

final class ReimportConfirmListener implements
		DialogInterface.OnClickListener {
	final ReimportClickListener click;

	ReimportConfirmListener(ReimportClickListener click) {
		this.click = click;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface,
			final int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			MyLessonActivity.showLoginDialog(click.activity);
			
		case DialogInterface.BUTTON_NEUTRAL: // no-op
		default:
		}
	}
}
