/*
 * Holds the owning GradeAdapter and eight view fields. The fields start null and are filled after
 * construction, since the constructor only takes the adapter.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one classmate row (GradeAdapter) so recycled rows skip findViewById.
 */
final class GradeViewHolder {
    final GradeAdapter adapter;
    TextView userName = null;
    TextView signature = null;
    ImageView gender = null;
    ImageView userHead = null;
    TextView fellow = null;
    TextView oneMajor = null;
    TextView oneGrade = null;
    TextView addView = null;

    GradeViewHolder(GradeAdapter gradeAdapter) {
        adapter = gradeAdapter;
    }
}
