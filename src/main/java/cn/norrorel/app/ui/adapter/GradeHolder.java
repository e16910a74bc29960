/*
 * Holds the TextViews of one grade row; GradeAdapter2 looks them up once when it inflates the row
 * and reuses them whenever that row view is recycled.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class GradeHolder {

    final GradeAdapter2 adapter;
    TextView lessonName = null;
    TextView gpa = null;
    TextView credit = null;
    TextView semester = null;
    TextView score = null;

    GradeHolder(GradeAdapter2 gradeAdapter) {
        adapter = gradeAdapter;
        score = null;
        lessonName = null;
        gpa = null;
        credit = null;
        semester = null;
    }
}
