/*
 * Holds a group row's name and count views so CircleGroupAdapter can rebind a recycled row without
 * looking them up again.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class CircleGroupViewHolder {
    final CircleGroupAdapter adapter ;
	TextView nameView = null;
	TextView countView = null;
	public CircleGroupViewHolder(CircleGroupAdapter adapter ,TextView name, TextView count) {
		this.adapter  = adapter;
		nameView = name;
		countView = count;
	}
}
