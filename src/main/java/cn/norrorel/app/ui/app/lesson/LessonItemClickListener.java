/*
 * Fills the password field when an account is picked from the dropdown. It first loads the
 * snapshots that SearchTextWatcher kept in matchedAccounts and accountStore back into userAdapter
 * and passwordAdapter, then reads cache and names from them.
 */
package cn.norrorel.app.ui.app.lesson;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 账号下拉项被点击后自动填入对应密码的监听器
 */
final class LessonItemClickListener implements AdapterView.OnItemClickListener {

	
    final SelectedLesson lesson;
    LessonItemClickListener(SelectedLesson selectedLesson) {
        this.lesson = selectedLesson;
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) { //参数position是用户选择列表项的位置。
		if (lesson.userAdapter != null) {
			lesson.userAdapter.setState(lesson.matchedAccounts.getSnapshot());
			lesson.passwordAdapter.setState(lesson.accountStore.getSnapshot());
			lesson.cache = (HashMap<String, String>) lesson.userAdapter.getState();
			lesson.names = (String[]) lesson.passwordAdapter.getState();
			if (lesson.cache != null && !lesson.cache.isEmpty()) {
				// The position must be below the cache size. For example, with three cached
				// accounts positions 0 to 2 pass and 3 is ignored. The name at that index keys the
				// password lookup.
				if (position >= 0 && position + 1 <= lesson.cache.size()) {
					// 取出position对应的账号名
					String name = lesson.names[position];
					// 密码框自动填上密码
					if (lesson.passwordInput != null)
						lesson.passwordInput.setText(lesson.cache.get(name));
				}
			}
		}
	}
}
