/*
 * Holds the six TextViews of one lesson row. LessonAdapter2.getView fills them once when it
 * inflates a row, stores the holder as the row's tag and reuses it when the row is recycled.
 */
package cn.norrorel.app.ui.app.lesson;

import android.widget.TextView;

/**
 * 类作用：利用holder优化列表的滚动流畅度
 */
final class LessonViewHolder {
	final LessonAdapter2 adapter;

	LessonViewHolder(LessonAdapter2 lessonAdapter) {
		lessonName = null;
        teacherName = null;
        lessonType = null;
        genderText = null;
        periodText = null;
        remarkText = null;
		adapter = lessonAdapter;
	}
    TextView lessonName;
    TextView teacherName;
    TextView lessonType;
	TextView genderText;
	TextView periodText;
	TextView remarkText;
}
