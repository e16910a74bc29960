/*
 * Holds the owning adapter and the title and date views. The views are set by NotificationAdapter
 * right after construction.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

/**
 * Caches the title and date views of one notification row.
 */
final class NotificationHolder {
	final NotificationAdapter adapter;
	TextView title = null;
	TextView date = null;

	NotificationHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
