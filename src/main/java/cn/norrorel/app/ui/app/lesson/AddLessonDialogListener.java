/*
 * Handles the buttons of the add-lesson dialog. The positive button sends the entered account and
 * password to lessonService.queryLessonRecord with lesson.handler, and can save the pair on a
 * background thread. Every other button only dismisses the dialog.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class AddLessonDialogListener implements DialogInterface.OnClickListener {
    final SelectedLesson lesson;
    AddLessonDialogListener(SelectedLesson selectedLesson) {
        this.lesson = selectedLesson;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// 取出用户名和密码
            String username = lesson.userIdView.getText().toString();
			String password = lesson.passwordInput.getText().toString();
			// 用户名或密码为空则提示输入框基本信息没有输入完整
			if (!CommonUtils.isBlank(username)
					&& !CommonUtils.isBlank(password)) {
				
				lesson.lessonService.queryLessonRecord(lesson.handler, username, password);
				
				if (lesson.savePasswordBox != null
						&& lesson.savePasswordBox.isChecked()) {// 用户选择记住密码
					// 开启新的线程保存用户名和密码
					new Thread( new SaveLessonRunnable(this, username,
							password)).start();
				}
				dialog.dismiss();
			} else {
				UiUtils.showToast(lesson, R.string.input_can_not_be_null);
			}
			break;
		default:
			dialog.dismiss();
			break;
		}
	
	}
}
