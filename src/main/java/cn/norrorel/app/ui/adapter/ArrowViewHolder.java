/*
 * Caches the title and arrow views of one ArrowListAdapter row in the row's tag, so reuse skips
 * findViewById.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ArrowViewHolder {
	
	final  ArrowListAdapter owner;
	
	private ArrowViewHolder(ArrowListAdapter adapter) {
		super();
		owner = adapter;
	}

	ArrowViewHolder(ArrowListAdapter adapter, byte unused) {
		this(adapter);
	}

	TextView title = null;
	ImageView arrow = null;

}
