/*
 * Binds LessonTable slots to timetable rows that show the period, lesson name and address. getView
 * inflates mylesson_item only for a new row and resets the name and address to INVISIBLE. It then
 * shows them only for a slot whose lesson name is not blank. The period text comes from
 * LessonBiz2.formatPeriod applied to the slot's day number.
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
import cn.norrorel.app.biz.LessonBiz2;
import cn.norrorel.app.model.LessonTable;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

public final class MyLessonAdapter extends BaseAdapter {

    private List items = null;
    private AppContext app = null;
    private LayoutInflater inflater = null;
    private int layoutRes = R.layout.mylesson_item;
    /**
     * Each getView call overwrites this field; it refers only to the slot being bound.
     */
    private LessonTable currentLesson = null;

    public MyLessonAdapter(Activity activity, List list) {
        items = list;
        app = (AppContext) activity.getApplication();
        inflater = activity.getLayoutInflater();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return (LessonTable) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        MyLessonHolder holder = null;
        currentLesson = (LessonTable) items.get(position);
        if (view == null) {
            v = inflater.inflate(layoutRes, null);
            holder = new MyLessonHolder(this);
            holder.dayText = (TextView) v.findViewById(R.id.no_of_day);
            holder.lessonName = (TextView) v.findViewById(R.id.lesson_name);
            holder.lessonAddress = (TextView) v
                    .findViewById(R.id.lesson_address);
            v.setTag(holder);
        } else {
            holder = (MyLessonHolder) v.getTag();
        }
        // 默认都不显示
        holder.lessonAddress.setVisibility(View.INVISIBLE);
        holder.lessonName.setVisibility(View.INVISIBLE);
        // A slot counts as a lesson only if CommonUtils.isBlank finds its name not blank; an
        // address alone is not enough.
        if (currentLesson != null
                && !CommonUtils.isBlank(currentLesson.getLessonName())) {

            holder.dayText.setText(LessonBiz2.formatPeriod(currentLesson
                    .getNoOfDay()));// 上课的时间段
            holder.lessonAddress.setText(" " + currentLesson.getLessonAddress());// 课程地点
            // The name is trimmed, and both texts get a leading space.
            holder.lessonName.setText(" " + currentLesson.getLessonName().trim());// 课程名称
            holder.lessonAddress.setVisibility(View.VISIBLE);
            holder.lessonName.setVisibility(View.VISIBLE);
            // 地址为空时不显示地址
            if (CommonUtils.isBlank(currentLesson.getLessonAddress())) {
                holder.lessonAddress.setVisibility(View.GONE);
            } else {
                holder.lessonAddress.setVisibility(View.VISIBLE);
            }
        } else {
            // Slots without a lesson still show their period; a null slot shows none. Name and
            // address stay INVISIBLE and keep their space.
            if (currentLesson != null) {
                holder.dayText.setText(LessonBiz2.formatPeriod(currentLesson
                        .getNoOfDay()));// 上课的时间段
            } else {
                holder.dayText.setText("");
            }
            holder.lessonAddress.setVisibility(View.INVISIBLE);
            holder.lessonName.setVisibility(View.INVISIBLE);
        }
        return v;
    }

}
