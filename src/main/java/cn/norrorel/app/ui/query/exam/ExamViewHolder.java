/*
 * Caches the four text views of one exam row, so the adapter can bind data without repeated
 * lookups; the byte constructor only delegates.
 */
package cn.norrorel.app.ui.query.exam;

import android.widget.TextView;

/**
 * 考试查询Item Holder
 */
final class ExamViewHolder {

    final ExamQueryAdapter adapter;// 考试查询Adapter

    TextView examName = null;// 考试科目
    TextView examDate = null;// 考试日期
    TextView joinInfo = null;// 参考信息
    TextView examType = null;// 考试类型

    private ExamViewHolder(ExamQueryAdapter adapter) {

        this.adapter = adapter;
    }

    ExamViewHolder(ExamQueryAdapter adapter, byte b) {
        this(adapter);
    }
}
