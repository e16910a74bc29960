/*
 * Holder for the five text views of one grade row. GradeAdapter.getView fills it after inflation
 * and keeps it as the row's tag. All views start null.
 */
package cn.norrorel.app.ui.query.grade;

import android.widget.TextView;

final class GradeViewHolder {
	TextView score;
	TextView lessonName;
	TextView updateDate;
	TextView lessonInfo;
	TextView semester;
	final GradeAdapter adapter;

	GradeViewHolder(GradeAdapter adapter) {
		this.adapter = adapter;
		score = null;
		lessonName = null;
		updateDate = null;
		lessonInfo = null;
		semester = null;
	}

}
