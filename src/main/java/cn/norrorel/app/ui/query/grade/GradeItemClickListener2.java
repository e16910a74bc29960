/*
 * Item click handler for the user id suggestions. It restores params and columnNames from the
 * snapshots held in queryPickerFirst and queryPickerSecond, which SearchTextWatcher creates. It
 * then fills the password field with the value that params maps to the clicked user id.
 */
package cn.norrorel.app.ui.query.grade;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class GradeItemClickListener2 implements AdapterView.OnItemClickListener {
	final GradeV2 activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// queryOptionFirst stays null until SearchTextWatcher has run once, so clicks before any
		// typing are ignored.
		if (activity.queryOptionFirst == null)
			return;

		activity.queryOptionFirst.setState(activity.queryPickerFirst.getSnapshot());
		activity.queryOptionSecond.setState(activity.queryPickerSecond.getSnapshot());

		activity.params = (HashMap<String, String>) activity.queryOptionFirst.getState();
		activity.columnNames = (String[]) activity.queryOptionSecond.getState();

		if (activity.params == null || activity.params.isEmpty())
			return;

		// This guard keeps the index inside the map's size. For example, position 2 with two
		// entries gives 3 > 2 and returns.
		if (position < 0 || position + 1 > activity.params.size())
			return;

		String userId = activity.columnNames[position];

		if (activity.passwordInput != null)
			activity.passwordInput.setText((String) activity.params.get(userId));

	}

	GradeItemClickListener2(GradeV2 activity) {
		this.activity = activity;
	}
}
