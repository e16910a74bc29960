/*
 * Adapts the deltaItems list of MessageObtainSetting into rows that show each OptionItem's name,
 * with a right arrow when the item's getValue returns 1. Each getView call inflates a new row,
 * chooses its background from the list size and the position, and sets the name. The second text
 * view gets no text, only the optional arrow.
 */
package cn.norrorel.app.ui.settting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;

final class ObtainSettingAdapter extends BaseAdapter {

	final MessageObtainSetting setting;

	ObtainSettingAdapter(MessageObtainSetting messageSetting) {
		setting = messageSetting;
	}

	@Override
	public final int getCount() {
		return setting.deltaItems.size();
	}

	@Override
	public final Object getItem(int pos) {
		return (OptionItem) setting.deltaItems.get(pos);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		view = setting.getLayoutInflater().inflate(R.layout.ca_list_item_v2,
				null);
		// Sizes 1, 2 and above 2 are handled separately; with three rows, positions 0, 1 and 2 get
		// the first, middle and last backgrounds.
		if (setting.deltaItems.size() == 1) {
			// 一行时
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (setting.deltaItems.size() == 2) {
			// 两行时
			switch (pos) {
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
		} else if (setting.deltaItems.size() > 2) {
			// 最少三行时
			if (pos == 0) {
				// 第一行
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else {
				if ((setting.deltaItems.size() - 1) == pos) {
					// 最后一行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				} else {
					// 中间行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
				}
			}
		}
		TextView name = (TextView) view.findViewById(R.id.item1);
		name.setText(((OptionItem) setting.deltaItems.get(pos)).getName());
		TextView value = (TextView) view.findViewById(R.id.item2);
		value.setCompoundDrawables(null, null, null, null);
		// Here the item's value decides the arrow, not a separate flag: 1 adds it, and any other
		// value leaves the view with no drawables.
		if (((OptionItem) setting.deltaItems.get(pos)).getValue() == 1) {
			Drawable drawable = setting.getResources().getDrawable(
					R.drawable.icon_app_list_arrow);
			// The bounds are set to the intrinsic size because setCompoundDrawables draws nothing
			// without them.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			value.setCompoundDrawables(null, null, drawable, null);
		}
		return view;
	}

}
