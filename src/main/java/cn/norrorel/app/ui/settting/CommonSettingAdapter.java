/*
 * Adapts the messages list of ActivityCommonSetting into rows that show a key and, optionally, a
 * right arrow. Each getView call inflates a fresh row, picks a background by the row's place in
 * the list (single, first, middle or last), sets the key text, and adds the arrow when the entry's
 * arrowRight is 1. The list is read and cast on every call, so it must hold SettingEntry objects.
 */
package cn.norrorel.app.ui.settting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;

final class CommonSettingAdapter extends BaseAdapter {

	final ActivityCommonSetting activity;

	CommonSettingAdapter(ActivityCommonSetting common) {
		activity = common;
	}

	@Override
	public final int getCount() {
		return activity.messages.size();
	}

	@Override
	public final Object getItem(int pos) {
		return (SettingEntry) activity.messages.get(pos);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// The passed-in view is ignored and a new row is inflated every time, so no row keeps a
		// background or arrow from an earlier position.
		view = activity.getLayoutInflater().inflate(R.layout.ca_list_item_v2,
				null);
		if (activity.messages.size() == 1) {
			// 一行时
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (activity.messages.size() == 2) {
			// 两行时
			switch (position) {
			case 0:
				// 第一行
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				break;
			case 1:
				// 最后一行
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				break;
			default:
				break;
			}
		} else if (activity.messages.size() > 2) {
			// 最少三行时
			if (position == 0) {
				// 第一行
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else {
				// With three or more rows, only the position equal to size minus one is the last
				// row; for size 4, position 3 gets the last background and positions 1 and 2 get
				// the middle one.
				if ((activity.messages.size() - 1) == position) {
					// 最后一行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				} else {
					// 中间行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
				}
			}
		}
		TextView name = (TextView) view.findViewById(R.id.item1);
		name.setText(((SettingEntry) activity.messages.get(position)).getKey());
		TextView value = (TextView) view.findViewById(R.id.item2);
		// Clearing the compound drawables first means a row whose arrowRight is not 1 shows no
		// arrow; this second text view is never given text here.
		value.setCompoundDrawables(null, null, null, null);
		if (((SettingEntry) activity.messages.get(position)).getArrowRight() == 1) {
			Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_app_list_arrow);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to the arrow's intrinsic size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			value.setCompoundDrawables(null, null, drawable, null);
		}
		return view;
	}
}
