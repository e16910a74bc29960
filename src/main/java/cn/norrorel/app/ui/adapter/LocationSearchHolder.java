/*
 * Holds the text view of one hot-search row, cached in the row's tag.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class LocationSearchHolder {

    final LocationSearchAdapter adapter;
    TextView text;

    LocationSearchHolder(LocationSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
