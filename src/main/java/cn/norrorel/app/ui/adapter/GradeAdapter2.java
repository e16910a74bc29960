/*
 * Binds a list of GradeBean records to grade rows in a list view. getView inflates grade_itemv2
 * only when it is not given a recycled row, and caches the child views in a GradeHolder kept as
 * the row tag. It then writes the score, lesson name, GPA, credit and semester of the item at that
 * position. Item ids are simply the positions.
 */
package cn.norrorel.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.GradeBean;

import java.util.List;

/**
 * 成绩列表的适配器
 */
public final class GradeAdapter2 extends BaseAdapter {

    private final String tag = "cn.norrorel.app.ui.adapter.GradeAdapter";
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Every method reads this backing list by position, and each element is cast to GradeBean, so
     * the list must hold only that type.
     */
    private List items = null; // 数据

    private int layoutRes = R.layout.grade_itemv2;
    private GradeBean currentGrade = null;

    public GradeAdapter2(Context context, LayoutInflater inflater, List list) {
        items = list;
        this.context = context;
        this.inflater = inflater;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (GradeBean) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        GradeHolder holder = null;
        // Each call overwrites this field, so it only ever refers to the row currently being
        // bound.
        currentGrade = (GradeBean) items.get(position);
        if (view == null) {
            v = inflater.inflate(layoutRes, null);
            holder = new GradeHolder(this);
            holder.score = (TextView) v.findViewById(R.id.score);
            holder.lessonName = (TextView) v.findViewById(R.id.lesson_name);
            holder.gpa = (TextView) v.findViewById(R.id.gpa);
            holder.credit = (TextView) v.findViewById(R.id.credit);
            holder.semester = (TextView) v.findViewById(R.id.semester);
            v.setTag(holder);
        } else {
            holder = (GradeHolder) v.getTag();
        }
        System.out.println("GradeAdapter.getView()" + currentGrade);
        if (currentGrade != null) {
            holder.score.setText(currentGrade.getGrade());
            holder.lessonName.setText(currentGrade.getClassName());
            // GPA and credit are shown as a resource label, two spaces, then the value; for
            // example, a GPA of 3.5 appears as the label followed by "  3.5".
            holder.gpa.setText(context.getString(R.string.mygrade_gpa) + "  "
                    + currentGrade.getGpa());
            holder.credit.setText(context.getText(R.string.mygrade_credit)
                    + "  " + currentGrade.getCredit());
            holder.semester.setText(currentGrade.getSemester());
        }

        return v;
    }
}
