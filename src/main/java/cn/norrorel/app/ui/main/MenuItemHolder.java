/*
 * Caches a grid cell's icon and label views so MenuGridAdapter can refill a reused cell without
 * searching its children again.
 */
package cn.norrorel.app.ui.main;

import android.widget.ImageView;
import android.widget.TextView;

public final class MenuItemHolder {
	final MenuGridAdapter adapter;

	public MenuItemHolder(MenuGridAdapter adapter) {
		this.adapter = adapter;
		this.icon = null;
		this.label = null;
	}

	ImageView icon;
	TextView label;
}
