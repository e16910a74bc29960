/*
 * Gives the wheel its count and text straight from the province list it was built with. The list
 * is kept by reference, and each item's text is its province name.
 */
package cn.norrorel.app.ui.adapter;

import android.content.Context;

import cn.norrorel.app.model.Province;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Shows the provinces by name on a wheel, in list order.
 */
public final class ItemWheelAdapter extends AbstractWheelTextAdapter {

	private final List<Province> items;

	public ItemWheelAdapter(Context context, List<Province> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		// index must lie in 0 to size - 1; List.get throws for any other value.
		return items.get(index).getProvinceName();
	}
}
