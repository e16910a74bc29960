/*
 * List adapter that pairs a name array with an icon-resource array by index and shows one row per
 * name with an icon and a label. Each row gets a rounded-corner background chosen from its
 * position: single, first, middle or last. Every call inflates a new row instead of reusing
 * convertView.
 */
package cn.norrorel.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

public final class AppListAdapter extends BaseAdapter {
	private String[] names = null;
	private int[] icons = null;
	private LayoutInflater inflater = null;

	public AppListAdapter() {
	}

	/**
	 * The arrays must be parallel. getCount uses the length of names, so icons needs at least as
	 * many entries or getView fails with an index error.
	 */
	public AppListAdapter(String[] names, int[] icons, Context cx) {
		this.names = names;
		this.icons = icons;
		this.inflater = (LayoutInflater) cx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.names.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.names[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A null parent means the item root's layout params are not applied.
		View view = this.inflater.inflate(R.layout.ca_applist_item, null);
		// rounded-corner background depends on the item's place in the list
		if (this.names.length == 1) {
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (this.names.length == 2) {
			switch (position) {
			case 0:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				break;
			default:
				break;
			}
		} else if (this.names.length > 2) {
			if (position == 0) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else if (this.names.length - 1 == position) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			} else {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}

		ImageView item1 = (ImageView) view.findViewById(R.id.item1);
		item1.setImageResource(this.icons[position]);

		TextView item2 = (TextView) view.findViewById(R.id.item2);
		item2.setText(this.names[position]);
		return view;
	}

}
