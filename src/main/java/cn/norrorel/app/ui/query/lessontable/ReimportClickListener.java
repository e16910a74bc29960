/*
 * Closes the more popup and asks for confirmation before reimporting. ReimportConfirmListener
 * receives the answer and opens the login dialog on yes.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class ReimportClickListener implements View.OnClickListener{
	final MyLessonActivity activity;
	
	ReimportClickListener(MyLessonActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View view) {
	//重新导入
		MyLessonActivity.dismissMorePopup(this.activity);
		UiUtils.showConfirmDialog(R.string.app_name,R.string.ca_confirm_reimport,
				new ReimportConfirmListener(this),activity);
	}
}
