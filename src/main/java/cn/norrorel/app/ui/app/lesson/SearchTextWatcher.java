/*
 * Updates the account dropdown as the user types. On each non-empty change it wraps the current
 * cache and names in new stores and snapshots them into matchedAccounts and accountStore, which
 * LessonItemClickListener later loads back. It then asks the parser for passwords matching the
 * typed text.
 */
package cn.norrorel.app.ui.app.lesson;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;

import java.util.Iterator;
import java.util.Set;

/**
 * 搜索文本监听器
 */
final class SearchTextWatcher implements TextWatcher {

	final SelectedLesson lesson;
	private ArrayAdapter adapter;

	SearchTextWatcher(SelectedLesson selectedLesson) {
		this.lesson = selectedLesson;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && s.length() != 0) {
			lesson.userAdapter = new KeyValueStore(
					lesson.cache);
			 lesson.matchedAccounts = new ArrayHolder(
					 lesson.userAdapter.createSnapshot());
			 lesson.passwordAdapter = new KeyValueStore(
					 lesson.names);
			 lesson.accountStore = new ArrayHolder(
					 lesson.passwordAdapter.createSnapshot());
			 // findPasswords may return null or an empty map. In that case cache is still
			 // replaced, but names and the dropdown adapter are left as they were.
			 lesson.cache = lesson.parser.findPasswords(s.toString(),
					LoginSource.AAO.toString());
			 lesson.userAdapter.setState(lesson.cache);
			if (lesson.cache != null && !lesson.cache.isEmpty()) {
				Set<String> names = lesson.cache.keySet();
				Iterator<String> itName = names.iterator();
				lesson.names = null;
				// names follows the map's key iteration order, so dropdown entry i is the key
				// reached at step i.
				lesson.names = new String[names.size()];
				int i = 0;
				while (itName.hasNext()) {
					lesson.names[i] = itName.next();
					i++;
				}
				 lesson.passwordAdapter.setState(lesson.cache);
				// 如果用户的搜索框出现可匹配的数据
				adapter = new ArrayAdapter<Object>(lesson,
						android.R.layout.simple_dropdown_item_1line,
						lesson.names);
				 lesson.userIdView.setAdapter(adapter);
			}
		}
	}
}
