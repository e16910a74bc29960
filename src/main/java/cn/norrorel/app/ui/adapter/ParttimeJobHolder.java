/*
 * Holds the owning adapter and five row text views. ParttimeJobAdapter fills the views after
 * construction.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

/**
 * Caches the text views of one part-time job row.
 */
final class ParttimeJobHolder {
	final ParttimeJobAdapter adapter;
	TextView title = null;
	TextView salary = null;
	TextView address = null;
	TextView gender = null;
	TextView date = null;

	ParttimeJobHolder(ParttimeJobAdapter adapter) {
		this.adapter = adapter;
	}
}
