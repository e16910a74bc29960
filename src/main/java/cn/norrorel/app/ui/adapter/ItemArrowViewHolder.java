/*
 * Holds an ItemArrowListAdapter row's title and arrow views in the row's tag, so reuse avoids
 * findViewById.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemArrowViewHolder {

	final ItemArrowListAdapter owner;
	
	private ItemArrowViewHolder(ItemArrowListAdapter adapter) {
		super();
		owner = adapter;
	}

	ItemArrowViewHolder(ItemArrowListAdapter adapter, byte unused) {
		this(adapter);
	}

	TextView title = null;
	ImageView arrow = null;

}
