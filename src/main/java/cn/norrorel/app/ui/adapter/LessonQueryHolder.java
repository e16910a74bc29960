/*
 * Caches the five TextViews of one lesson query row; LessonQueryAdapter fills them once after
 * inflating the row and takes the holder back from the row tag when the row is recycled.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class LessonQueryHolder {

    final LessonQueryAdapter adapter;
    TextView lessonName = null;// 课程名称
    TextView teacherName = null;// 任课老师
    TextView lessonType = null;// 课程性质
    TextView genderText = null;// 教师性别
    TextView lessonPeriod = null;// 课程学时

    LessonQueryHolder(LessonQueryAdapter lessonQueryAdapter) {
        adapter = lessonQueryAdapter;
        lessonName = null;
        teacherName = null;
        lessonType = null;
        genderText = null;
        lessonPeriod = null;
    }

}
