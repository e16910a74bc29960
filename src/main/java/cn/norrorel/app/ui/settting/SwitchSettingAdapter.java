/*
 * Adapts the tipItems list of MessageSetting into rows with a label and a SwitchButton. Each
 * getView call inflates a new row, sets its background from the list size and position, shows the
 * item's key, and sets the switch from the stored value. Only then does it attach a
 * SwitchCheckedListener bound to that position, and the position decides which user setting the
 * switch writes.
 */
package cn.norrorel.app.ui.settting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;

import me.imid.view.SwitchButton;

final class SwitchSettingAdapter extends BaseAdapter {

	final MessageSetting setting;

	SwitchSettingAdapter(MessageSetting messageSetting) {
		setting = messageSetting;
	}

	@Override
	public final int getCount() {
		return setting.tipItems.size();
	}

	@Override
	public final Object getItem(int pos) {
		return (KeyValueItem) setting.tipItems.get(pos);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		// Inflating a fresh row instead of reusing the passed-in view gives each call a switch
		// with no listener attached yet.
		view = setting.getLayoutInflater().inflate(R.layout.ca_list_item_v3,
				null);
		if (setting.tipItems.size() == 1) {
			// 一行时
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (setting.tipItems.size() == 2) {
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
		} else if (setting.tipItems.size() > 2) {
			// 最少三行时
			if (pos == 0) {
				// 第一行
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else {
				if ((setting.tipItems.size() - 1) == pos) {
					// 最后一行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				} else {
					// 中间行
					view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
				}
			}
		}
		TextView name = (TextView) view.findViewById(R.id.item1);
		name.setText(((KeyValueItem) setting.tipItems.get(pos)).getKey());
		SwitchButton onSwitch = (SwitchButton) view.findViewById(R.id.item2);
		// The stored state is set before the listener is attached, so binding reaches no listener.
		onSwitch.setChecked(false);
		// The value must parse as an integer: 1 turns the switch on, any other number leaves it
		// off, and a null or non-numeric value makes parseInt throw NumberFormatException.
		if (Integer.parseInt(((KeyValueItem) setting.tipItems.get(pos))
				.getValue()) == 1) {
			onSwitch.setChecked(true);
		}
		// The position passed here picks the setting written on change: 0 voice, 1 notify, 2
		// locked.
		onSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, pos));
		return view;
	}

}
