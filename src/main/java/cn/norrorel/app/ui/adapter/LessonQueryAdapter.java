/*
 * Binds LessonQuery results to list rows that show the lesson name, teacher, lesson type, teacher
 * gender and period count. getView inflates lesson_query_item only for a new row and caches its
 * five TextViews in a LessonQueryHolder stored as the row tag. It rewrites all five texts on every
 * bind, so a recycled row never keeps stale values. Item ids are the positions.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.LessonQuery;

import java.util.List;

/**
 * 为课程查询列表提供适配器
 */
public final class LessonQueryAdapter extends BaseAdapter {

    /**
     * Must contain only LessonQuery objects, because getItem and getView cast each element.
     */
    private List items = null;
    private AppContext app = null;
    private LayoutInflater inflater = null;
    private int layoutRes = R.layout.lesson_query_item;
    private LessonQuery currentLesson = null;

    public LessonQueryAdapter(List list, Activity activity) {
        items = list;
        // The application object is cast to AppContext, so the activity must belong to that
        // application class.
        app = (AppContext) activity.getApplication();
        inflater = activity.getLayoutInflater();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return (LessonQuery) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        LessonQueryHolder holder = null;
        currentLesson = (LessonQuery) items.get(position);
        if (view == null) {
            v = inflater.inflate(layoutRes, null);
            holder = new LessonQueryHolder(this);
            holder.lessonName = (TextView) v.findViewById(R.id.lesson_name);
            holder.teacherName = (TextView) v.findViewById(R.id.teacher_name);
            holder.lessonType = (TextView) v.findViewById(R.id.lesson_type);
            holder.genderText = (TextView) v.findViewById(R.id.gender_text);
            holder.lessonPeriod = (TextView) v.findViewById(R.id.lesson_priod);

            v.setTag(holder);
        } else {
            holder = (LessonQueryHolder) v.getTag();
        }
        holder.lessonName.setText(currentLesson.getClassName() + "");//课程名称
        // The labels are fixed literals, not resources: a teacher name X is shown as 教师  :X, and a
        // period of 32 is shown as 学时 :32.
        holder.teacherName.setText("教师" + "  :"
                + currentLesson.getTeacherName());//授课老师
        holder.lessonType.setText(currentLesson.getName() + "");//课程性质
        holder.genderText.setText("教师性别" + " :" + currentLesson.getGender());//老师性别
        holder.lessonPeriod.setText("学时" + " :" + currentLesson.getPeriod());//课程节数

        return v;
    }

}
