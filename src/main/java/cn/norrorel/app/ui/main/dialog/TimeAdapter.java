/*
 * Renders TimeChoose's option list and keeps at most one option selected. Count, items and rows
 * are all read straight from the activity's options list. selectItem marks one index, clears the
 * others and calls notifyDataSetChanged. getView then redraws every row and paints the selected
 * one red with its radio button shown.
 */
package cn.norrorel.app.ui.main.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.norrorel.app.R;

final class TimeAdapter extends BaseAdapter {

	TimeAdapter(TimeChoose timeChoose) {
		this.timeChoose=timeChoose;
		
	}

	/**
	 * An index outside 0..size-1 clears every option, so no row is highlighted.
	 */
	public final void selectItem(int index) {
		for (int i = 0; i < timeChoose.options.size(); i++) {
			TimeOption option = (TimeOption) timeChoose.options.get(i);
			if (index == i) {
				option.setSelected(true);
			} else {
				option.setSelected(false);
			}
			// This puts the same object back at the same index, so the list's contents do not
			// change.
			timeChoose.options.set(i, option);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return timeChoose.options.size();
	}

	@Override
	public final Object getItem(int index) {
		return (TimeOption) timeChoose.options.get(index);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {

		// A new row is inflated on every call, and the recycled view passed in is overwritten.
		view = timeChoose.getLayoutInflater().inflate(
				R.layout.ca_chat_status_list_item, null);
		// The background depends on list size and position so that the rows look like one group. A
		// lone row gets the single shape. With two or more rows, row 0 gets first, the last row
		// gets last and any rows between get content. For example, with five options, positions 1
		// to 3 use content.
		if (timeChoose.options.size() == 1) {
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (timeChoose.options.size() == 2) {
			switch (position) {
			case 0:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				break;
			}
		} else if (timeChoose.options.size() > 2) {
			if (position == 0) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else if ((timeChoose.options.size() - 1) == position) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			} else {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}
		TextView textView = (TextView) view.findViewById(R.id.item1);
		RadioButton radioButton = (RadioButton) view.findViewById(R.id.item2);
		radioButton.setVisibility(View.GONE);
		textView.setText(((TimeOption) (timeChoose.options.get(position))).getValue());
		textView.setTextColor(Color.BLACK);
		if (((TimeOption) (timeChoose.options.get(position))).selected) {
			textView.setTextColor(Color.RED);
			radioButton.setVisibility(View.VISIBLE);
		}
		return view;
	}
	 final TimeChoose timeChoose;
}
