/*
 * Holds the owning adapter plus seven view fields. The fields start null and are filled after
 * construction, since the constructor only takes the adapter.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one food post row of EntertainmentAdapter so recycled rows skip the lookup.
 */
final class EntertainmentViewHolder {
	final EntertainmentAdapter owner;

	EntertainmentViewHolder(EntertainmentAdapter adapter) {
		owner = adapter;
	}

	ImageView userHead = null;
	TextView userName = null;
	TextView title = null;
	TextView content = null;
	ImageView imgContent = null;
	TextView date = null;
	TextView clicks = null;
}
