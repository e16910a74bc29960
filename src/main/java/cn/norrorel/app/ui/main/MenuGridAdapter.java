/*
 * Supplies grid cells from the activity's menuLabels and menuIcons arrays, reusing recycled cells
 * through a MenuItemHolder kept as each view's tag so the child lookups run only when a cell is
 * first inflated.
 */
package cn.norrorel.app.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

final class MenuGridAdapter extends BaseAdapter {

	final MainActivity activity;

	MenuGridAdapter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.menuLabels.length;
	}

	@Override
	public final Object getItem(//
			int position//
	) {
		return activity.menuLabels[position];
	}

	@Override
	public final long getItemId(//
			int position//
	) {
		return position;
	}

	@Override
	public final View getView(//
			int position, //
			View convertView, //
			ViewGroup parent//
	) {

		View view = convertView;
		MenuItemHolder holder;

		// A null convertView means nothing to reuse: inflate a cell and cache its icon and label
		// views in the tag. A reused view must come from this adapter, or the tag cast fails.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.ca_order_item,
					null);
			holder = new MenuItemHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.menu_icon);
			holder.label = (TextView) view.findViewById(R.id.menu_text);
			view.setTag(holder);
		} else {
			holder = (MenuItemHolder) view.getTag();
		}

		// Text and icon are set on every call because a reused cell still shows its previous
		// position's data.
		holder.label.setText(activity.menuLabels[position]);
		holder.icon.setImageResource(activity.menuIcons[position]);

		return view;
	}
}
