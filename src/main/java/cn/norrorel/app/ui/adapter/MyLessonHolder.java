/*
 * Caches the period, name and address views of one timetable row; MyLessonAdapter stores the
 * holder as the row tag.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class MyLessonHolder {

    final MyLessonAdapter adapter;
    public TextView dayText = null;
    public TextView lessonName = null;
    public TextView lessonAddress = null;

    MyLessonHolder(MyLessonAdapter myLessonAdapter) {
        adapter = myLessonAdapter;
        dayText = null;
        lessonName = null;
        lessonAddress = null;
    }

}
