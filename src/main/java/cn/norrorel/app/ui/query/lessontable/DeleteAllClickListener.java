/*
 * Handles the delete-all action. It closes the more popup, then opens a confirm dialog whose
 * message is the ca_confirm_delete_all format filled with the lesson label. The answer goes to
 * DeleteAllConfirmListener.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteAllClickListener implements View.OnClickListener {
	final MyLessonActivity activity;
	
	DeleteAllClickListener(MyLessonActivity activity) {
		this.activity = activity;
	}
	/**
	 * 确认删除所有课程
	 */
	@Override
	public final void onClick(final View view) {
		MyLessonActivity.dismissMorePopup(activity);
		UiUtils.showConfirmDialog(R.string.app_name,
				String.format(activity.getResources().getString(R.string.ca_confirm_delete_all),
	    		"课程"), new DeleteAllConfirmListener(this),activity);
	}
}
