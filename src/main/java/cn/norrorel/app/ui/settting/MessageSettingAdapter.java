/*
 * Adapts the obtainItems list of MessageSetting into rows that show each KeyValueItem's key, its
 * value text and, when arrowRight is 1, a right arrow. Every getView call inflates a new row,
 * chooses a background from the list size and the position, then fills both text views. The list
 * is read and cast on each call, so it must hold KeyValueItem objects.
 */
package cn.norrorel.app.ui.settting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;

final class MessageSettingAdapter extends BaseAdapter {

	final MessageSetting setting;

	MessageSettingAdapter(MessageSetting messageSetting) {
		setting = messageSetting;
	}


	@Override
	public final int getCount() {
		return setting.obtainItems.size();
	}


	@Override
	public final Object getItem(int pos) {
		return (KeyValueItem) setting.obtainItems.get(pos);
	}


	@Override
	public final long getItemId(int id) {
		return id;
	}


	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		// A new row is inflated instead of reusing the passed-in view, so each call starts from
		// the layout's defaults.
		view = setting.getLayoutInflater().inflate(R.layout.ca_list_item_v2, null);
		// Background choice: one row gets the single shape, two rows get first and last, and three
		// or more get first, last and middle; for five rows, positions 1 to 3 get the middle
		// shape.
		if (setting.obtainItems.size() == 1) {
			// 一行时
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (setting.obtainItems.size() == 2) {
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
		} else if (setting.obtainItems.size() > 2) {
			// 最少三行时
			if (pos == 0) {
				// 第一行
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else {
				if ((setting.obtainItems.size() - 1) == pos) {
					// 最后一行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				} else {
					// 中间行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
				}
			}
		}
		TextView name = (TextView) view.findViewById(R.id.item1);
		name.setText(((KeyValueItem) setting.obtainItems.get(pos)).getKey());
		TextView value = (TextView) view.findViewById(R.id.item2);
		value.setText(((KeyValueItem) setting.obtainItems.get(pos)).getValue());
		// Any arrow is cleared before the check, so a row whose arrowRight is 0 shows only its
		// value text.
		value.setCompoundDrawables(null, null, null, null);
		if (((KeyValueItem) setting.obtainItems.get(pos)).getArrowRight() == 1) {
			Drawable drawable = setting.getResources().getDrawable(R.drawable.icon_app_list_arrow);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			value.setCompoundDrawables(null, null, drawable, null);
		}
		return view;
	}
}
