/*
 * Caches the child views of one contact row; MyContactAdapter fills the fields after inflating a
 * row and stores the holder as that row's tag for reuse.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

final class ContactHolder {

    final MyContactAdapter adapter;

    TextView name;
    TextView mobile;
    TextView address;
    ImageButton dialButton;
    TextView alpha; // 拼音

    ContactHolder(MyContactAdapter myContactAdapter) {
        adapter = myContactAdapter;
        mobile = null;
        address = null;
        dialButton = null;
        name = null;
        alpha = null;
    }
}
