/*
 * List adapter that shows the activity's shared grades list, one row per Score. The adapter keeps
 * no copy of its own. GradeMessageHandler refills that list and calls notifyDataSetChanged, after
 * which getCount and getView read it again. Rows are recycled through a GradeViewHolder stored as
 * each view's tag.
 */
package cn.norrorel.app.ui.query.grade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.domain.model.Score;

import java.text.SimpleDateFormat;

final class GradeAdapter extends BaseAdapter {
	final GradeV2 activity;

	@Override
	public final int getCount() {
		return activity.grades.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.grades.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so a given id can point to a different Score after the list is
		// refilled.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		GradeViewHolder gradeViewHolder;
		// A null view means there is no row to recycle. The row is inflated, its five text views
		// are looked up once and kept in the tag, so later calls for a reused row skip
		// findViewById.
		if (view == null) {
			gradeViewHolder = new GradeViewHolder(this);

			view = activity.getLayoutInflater().inflate(R.layout.grade_itemv3, null);

			gradeViewHolder.lessonInfo = (TextView) view.findViewById(R.id.lesson_info);
			gradeViewHolder.lessonName = (TextView) view.findViewById(R.id.lesson_name);
			gradeViewHolder.score = (TextView) view.findViewById(R.id.score);
			gradeViewHolder.semester = (TextView) view.findViewById(R.id.semester);
			gradeViewHolder.updateDate = (TextView) view.findViewById(R.id.update_date);

			view.setTag(gradeViewHolder);

		} else {
			gradeViewHolder = (GradeViewHolder) view.getTag();
		}
		
		Score gradeTerm = (Score) activity.grades.get(position);
		// The lesson number and the extra text fill the two slots of the ca_aao_grade_lessonNum
		// format.
		gradeViewHolder.lessonInfo.setText(String.format(activity.getString(R.string.ca_aao_grade_lessonNum),gradeTerm.getLessonNum(),
				gradeTerm.getExtra()));
		gradeViewHolder.lessonName
				.setText((new StringBuilder(String.valueOf(gradeTerm.getLessonName())))
						.toString());
		// Values below 1.0 show getEvaluation() instead of the number. For example, 0.0 shows the
		// text form and 85.0 shows "85.0".
		if (gradeTerm.getValue() < 1.0F)
			gradeViewHolder.score.setText(gradeTerm.getEvaluation());
		else
			gradeViewHolder.score.setText((new StringBuilder(gradeTerm.getValue()+""))
					.toString());
		gradeViewHolder.semester.setText(gradeTerm.getSeason());
		// A null update time fills the format with the not-set text. Otherwise the time is
		// formatted with a 24-hour clock, so a quarter past two in the afternoon prints its time
		// part as 14:15:00.
		gradeViewHolder.updateDate.setText(gradeTerm.getUpdated()==null?String.format(activity.getString(R.string.ca_aao_update_time), "未设置"): String.format(activity.getString(R.string.ca_aao_update_time),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gradeTerm.getUpdated())));
		return view;
	}

	GradeAdapter(GradeV2 activity) {

		this.activity = activity;

	}
}
