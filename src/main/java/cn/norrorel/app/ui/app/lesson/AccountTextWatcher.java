/*
 * Refreshes the account drop-down as the user types. Each non-empty change snapshots the current
 * map and key array into memento holders, asks lessonService for stored passwords whose accounts
 * match the text, copies the result's keys into detailValues and installs them as the drop-down's
 * adapter. AccountSelectListener restores from those holders and reads the same fields, so both
 * classes share LessonDetail's state.
 */
package cn.norrorel.app.ui.app.lesson;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.model.LoginSource;

import java.util.Iterator;
import java.util.Set;

final class AccountTextWatcher implements TextWatcher {
	private ArrayAdapter adapter;
	final LessonDetail lessonDetail;
	
	AccountTextWatcher(LessonDetail detail) {
		lessonDetail = detail;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	// 根据用户输入进行下拉内容的更新
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Cleared text returns early, leaving the stores, holders, map and adapter from the last
		// query in place.
		if (s == null || s.length() == 0) {
			return;
		}
		// 对数据池的操作
		lessonDetail.pendingTaskA = new KeyValueStore(lessonDetail.map);
		lessonDetail.pendingTaskC = new ArrayHolder(lessonDetail.pendingTaskA.createSnapshot());
		lessonDetail.pendingTaskB = new KeyValueStore(lessonDetail.detailValues);
		lessonDetail.pendingTaskD = new ArrayHolder(lessonDetail.pendingTaskB.createSnapshot());

		lessonDetail.map = lessonDetail.lessonService.findPasswords(s.toString(),
				LoginSource.AAO.toString());
		lessonDetail.pendingTaskA.setState(lessonDetail.map);
		// A null or empty result keeps the previous key array and adapter, although map and
		// pendingTaskA already hold the new result.
		if (lessonDetail.map != null && !lessonDetail.map.isEmpty()) {
			Set<String> keys = lessonDetail.map.keySet();
			Iterator<String> iterator = keys.iterator();
			lessonDetail.detailValues = null;
			lessonDetail.detailValues = new String[keys.size()];
			// Keys fill detailValues in the map's iteration order, so index i is drop-down row i;
			// keys {"x","y"} give an array of length 2.
			int i = 0;
			while (iterator.hasNext()) {
				String key = iterator.next();
				lessonDetail.detailValues[i] = key;
				i++;
			}
			lessonDetail.pendingTaskB.setState(lessonDetail.map);
			adapter = new ArrayAdapter<String>(lessonDetail,
					android.R.layout.simple_dropdown_item_1line,
					lessonDetail.detailValues);
			lessonDetail.userIdView.setAdapter(adapter);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
