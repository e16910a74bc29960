/*
 * Listens for grade row clicks and keeps a reference to its GradeActivity; onItemClick is empty,
 * so tapping a row does nothing.
 */
package cn.norrorel.app.ui.query.grade;

import android.view.View;
import android.widget.AdapterView;

/**
 * 成绩项点击监听器
 */
final class GradeItemClickListener implements AdapterView.OnItemClickListener {

    final GradeActivity activity;

    private GradeItemClickListener(GradeActivity activity) {

        this.activity = activity;
    }

    GradeItemClickListener(GradeActivity gradeActivity, byte byte0) {
        this(gradeActivity);
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
