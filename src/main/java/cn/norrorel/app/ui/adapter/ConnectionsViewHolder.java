/*
 * Keeps a connection row's head, name and notification views, plus the owning adapter, so
 * ConnectionsAdapter can rebind a recycled row without repeating findViewById.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ConnectionsViewHolder {
    final ConnectionsAdapter adapter ;
	ImageView headView = null;
	TextView nameView = null;
	TextView notifyView = null;
	public ConnectionsViewHolder(ConnectionsAdapter adapter ,ImageView headview, TextView nameview, TextView notifyview) {
		this.adapter  = adapter;
		headView = headview;
		nameView = nameview;
		notifyView = notifyview;
	}
}
