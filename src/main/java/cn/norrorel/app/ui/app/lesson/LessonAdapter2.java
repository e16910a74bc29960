/*
 * Feeds the activity's lessons list to the lesson ListView. Count and items read lesson.lessons on
 * every call, so the list shows whatever SelectedLessonHandler last copied in before
 * notifyDataSetChanged. Each row is inflated from ca_lesson_item and filled with formatted
 * teacher, type, period and remark text.
 */
package cn.norrorel.app.ui.app.lesson;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.domain.model.LessonType;

/**
 * 课程列表数据适配器
 */

final class LessonAdapter2 extends BaseAdapter {
    final SelectedLesson lesson;
    LessonAdapter2(SelectedLesson selectedLesson) {
        super();
        this.lesson = selectedLesson;
    }
    @Override
    public final int getCount() {
        return lesson.lessons.size();
    }
    @Override
    public final Object getItem(int position) {
        return lesson.lessons.get(position);
    }
    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to a lesson when the list
        // contents are replaced.
        return position;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // holder优化，加快列表的滚动速率。
        LessonViewHolder holder;
        // A recycled row already carries its LessonViewHolder as tag, so findViewById runs only
        // when a new row is inflated.
        if (convertView == null) {
        	holder = new LessonViewHolder(this);
        	// Inflating with a null parent means the row root's layout parameters from the XML are
        	// not applied.
        	convertView = lesson.getLayoutInflater().inflate(R.layout.ca_lesson_item, null);
        	holder.lessonName = (TextView) convertView.findViewById(R.id.lesson_name);
        	holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
        	holder.lessonType = (TextView) convertView.findViewById(R.id.lesson_type);
        	holder.genderText = (TextView) convertView.findViewById(R.id.gender_text);
        	holder.periodText = (TextView) convertView.findViewById(R.id.lesson_priod);
        	holder.remarkText = (TextView) convertView.findViewById(R.id.lesson_remark);
            convertView.setTag(holder);
        } else {
            holder = (LessonViewHolder) convertView.getTag();
        }
        Lesson lessonRecord = (Lesson) lesson.lessons.get(position);
        // Each field fills a string resource used as a format pattern with one argument, for
        // example the teacher name into ca_lesson_teacher_name. getTeacher() must not return null
        // here.
        holder.genderText.setText(String.format(lesson.getString(R.string.ca_common_gender),lessonRecord.getTeacher().getSex()));
        holder.teacherName.setText(String.format(lesson.getString(R.string.ca_lesson_teacher_name),lessonRecord.getTeacher().getName()));
        holder.lessonName.setText(lessonRecord.getFullName());
        holder.lessonType.setText(String.format(lesson.getString(R.string.ca_common_type),LessonType.toChineseName(lessonRecord.getType())));
        holder.periodText.setText(String.format(lesson.getString(R.string.ca_lesson_num),lessonRecord.getLessonNum()));
        holder.remarkText.setText(String.format(lesson.getString(R.string.ca_lesson_remark),lessonRecord.getExtra()));
        return convertView;
    }
}
