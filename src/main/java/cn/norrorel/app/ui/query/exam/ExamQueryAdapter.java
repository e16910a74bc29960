/*
 * Supplies exam rows to a list widget. Each position maps to an element of the results list held
 * by the ExamQueryResult screen, which also supplies the layout inflater and format strings.
 * getView inflates a row only once, caches its four text views in an ExamViewHolder kept as the
 * view's tag, and reuses that holder for recycled rows before filling it from the Exam at that
 * position.
 */
package cn.norrorel.app.ui.query.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.domain.model.Exam;

/**
 * 考试查询Adapter
 */
final class ExamQueryAdapter extends BaseAdapter {

    /**
     * The adapter keeps no copy of the data, so count and items always follow the current contents
     * of this object's results list.
     */
    final ExamQueryResult queryResult;// 考试查询资讯类

    ExamQueryAdapter(ExamQueryResult queryResult) {

        this.queryResult = queryResult;
    }

    /**
     * The byte argument is never read; it only selects this overload, which delegates to the
     * one-argument constructor.
     */
    ExamQueryAdapter(ExamQueryResult queryResult, byte b) {
        this(queryResult);
    }

    @Override
    public final int getCount() {

        return queryResult.results.size();
    }

    @Override
    public final Object getItem(int i) {

        return queryResult.results.get(i);
    }

    @Override
    public final long getItemId(int i) {

        // The row id is the position itself, so an id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {

        ExamViewHolder viewHolder;
        if (view == null) {

            viewHolder = new ExamViewHolder(this, (byte) 0);
            view = queryResult.getLayoutInflater().inflate(R.layout.query_exam_item, null);
            viewHolder.examName = (TextView) view.findViewById(R.id.exam_name);
            viewHolder.examDate = (TextView) view.findViewById(R.id.exam_date);
            viewHolder.joinInfo = (TextView) view.findViewById(R.id.join_info);
            viewHolder.examType = (TextView) view.findViewById(R.id.exam_type);
            // The tag lets a recycled row skip the four findViewById lookups on later calls.
            view.setTag(viewHolder);
        } else {

            viewHolder = (ExamViewHolder) view.getTag();
        }

        // The cast assumes every element of results is an Exam.
        final Exam exam = (Exam) queryResult.results.get(i);

        viewHolder.examName.setText(exam.getLesson());
        viewHolder.examDate.setText(String.format(queryResult.getString(R.string.ca_aao_exam_date), new Object[]{exam.getDate()}));
        viewHolder.examType.setText(String.format(queryResult.getString(R.string.ca_aao_exam_type), new Object[]{exam.getRoom()}));
        viewHolder.joinInfo.setText(String.format(queryResult.getString(R.string.ca_aao_exam_join_info, new Object[]{exam.getState()})));
        return view;
    }
}
