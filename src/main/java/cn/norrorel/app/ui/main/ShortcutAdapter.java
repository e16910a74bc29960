/*
 * Turns the activity's shortcutLabels and shortcutIcons arrays into list rows, one per label, each
 * inflated from the shared item layout. The row's background follows its place in the list, and
 * the icon and label at its index fill its two child views.
 */
package cn.norrorel.app.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

final class ShortcutAdapter extends BaseAdapter {
	final MainActivity activity;

	ShortcutAdapter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// The count comes from shortcutLabels only; shortcutIcons must be at least as long or
		// getView throws when setting the icon.
		return activity.shortcutLabels.length;
	}

	@Override
	public final Object getItem(//
			int position//
	) {
		return activity.shortcutLabels[position];
	}

	@Override
	public final long getItemId(//
			int position//
	) {
		// Ids equal the row positions.
		return position;
	}

	@Override
	public final View getView(//
			int position, //
			View convertView, //
			ViewGroup parent//
	) {

		View view = activity.getLayoutInflater().inflate(
				R.layout.ca_applist_item, null);
		// 根据项数和当前位置选择单项、首项、末项或中间项的背景
		if (activity.shortcutLabels.length == 1) {
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (activity.shortcutLabels.length == 2) {
			// With two labels only positions 0 and 1 occur, so default leaves the background
			// unset.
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
		} else if (activity.shortcutLabels.length > 2) {
			// With four labels, positions 0 and 3 get first and last, and 1 and 2 get content.
			if (position == 0) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else if (activity.shortcutLabels.length - 1 == position) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			} else {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}

		((ImageView) view.findViewById(R.id.item1))
				.setImageResource(activity.shortcutIcons[position]);
		((TextView) view.findViewById(R.id.item2))
				.setText(activity.shortcutLabels[position]);
		return view;
	}
}
