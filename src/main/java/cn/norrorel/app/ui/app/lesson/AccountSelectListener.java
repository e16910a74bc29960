/*
 * Fills the password field when an account is picked from the drop-down, using the
 * account-to-password map and key array that AccountTextWatcher builds on LessonDetail. It acts
 * only after the watcher has run once, because pendingTaskA stays null until then, and it restores
 * map and detailValues before reading them.
 */
package cn.norrorel.app.ui.app.lesson;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class AccountSelectListener implements AdapterView.OnItemClickListener {
	final LessonDetail lessonDetail;

	AccountSelectListener(LessonDetail detail) {
		lessonDetail = detail;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 从缓存中取出用户密码记录
		if (lessonDetail.pendingTaskA != null) {
			// Restores map and detailValues from the holders snapshotted in
			// AccountTextWatcher. B, C and D are always set together with A there.
			lessonDetail.pendingTaskA.setState(lessonDetail.pendingTaskC.getSnapshot());
			lessonDetail.pendingTaskB.setState(lessonDetail.pendingTaskD.getSnapshot());
			lessonDetail.map = (HashMap<String, String>) lessonDetail.pendingTaskA
					.getState();
			lessonDetail.detailValues = (String[]) lessonDetail.pendingTaskB
					.getState();
			// 比对后填充密码输入框
			if (lessonDetail.map != null && !lessonDetail.map.isEmpty()
					&& position >= 0 && position + 1 <= lessonDetail.map.size()) {
				// The row position indexes detailValues, whose order matches the adapter rows;
				// picking row 1 of ["a", "b"] looks up "b" in map.
				String key = lessonDetail.detailValues[position];
				if (lessonDetail.passwordView != null) {
					lessonDetail.passwordView.setText((String) lessonDetail.map.get(key));
				}
			}
		}
	}
}
