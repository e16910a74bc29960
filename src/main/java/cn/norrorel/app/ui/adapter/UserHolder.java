/*
 * Caches an avatar ImageView and four TextViews for one list row, so they are looked up only once
 * per inflated row; it keeps a final reference to its CampusActivityAdapter.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserHolder {

    final CampusActivityAdapter adapter;
    ImageView avatar = null;
    TextView title = null;
    TextView subtitle = null;
    TextView detail = null;
    TextView extra = null;

    UserHolder(CampusActivityAdapter campusActivityAdapter) {
        adapter = campusActivityAdapter;
        avatar = null;
        title = null;
        subtitle = null;
        detail = null;
        extra = null;
    }

}
