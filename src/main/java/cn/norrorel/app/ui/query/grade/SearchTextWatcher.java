/*
 * Text watcher on the user id field that looks up stored AAO passwords for the typed text and
 * offers the found user ids as drop-down suggestions. Before the lookup, it wraps the current
 * params and columnNames in KeyValueStore objects and keeps their snapshots in ArrayHolder
 * pickers; GradeItemClickListener2 reads these pickers. The found map becomes the activity's
 * params, and its keys become columnNames in the map's iteration order.
 */
package cn.norrorel.app.ui.query.grade;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.model.LoginSource;

import java.util.Iterator;
import java.util.Set;

final class SearchTextWatcher implements TextWatcher {
	final GradeV2 activity;

	private ArrayAdapter adapter;

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

		// Empty text skips the lookup and keeps the previous suggestions and stores.
		if (s == null || s.length() == 0)
			return;

		activity.queryOptionFirst = new KeyValueStore(activity.params);
		activity.queryPickerFirst = new ArrayHolder(activity.queryOptionFirst.createSnapshot());

		activity.queryOptionSecond = new KeyValueStore(activity.columnNames);
		activity.queryPickerSecond = new ArrayHolder(activity.queryOptionSecond.createSnapshot());

		activity.params = activity.gradeSource.findPasswords(s.toString(),
				LoginSource.AAO.toString());

		activity.queryOptionFirst.setState(activity.params);

		// With no match, the old columnNames and the old suggestion adapter stay in place.
		if (activity.params == null || activity.params.isEmpty())
			return;

		Set<String> set = activity.params.keySet();

		Iterator<String> iterator = set.iterator();
		int i = 0;
		// Keys are copied into a fresh array sized to the map, so index i is the i-th key. For
		// example, two found ids give a two-element array, which GradeItemClickListener2 indexes
		// by the clicked position.
		activity.columnNames = null;
		activity.columnNames = new String[set.size()];
		while (iterator.hasNext()) {
			activity.columnNames[i] = iterator.next();
			i++;
		}

		activity.queryOptionSecond.setState(activity.params);

		// A new adapter over the fresh columnNames is set on every non-empty lookup, so drop-down
		// positions match array indexes.
		adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, activity.columnNames);
		activity.userIdInput.setAdapter(adapter);

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	SearchTextWatcher(GradeV2 activity) {
		this.activity = activity;
	}
}
