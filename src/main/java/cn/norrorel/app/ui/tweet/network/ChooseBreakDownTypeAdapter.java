/*
 * Supplies the rows of ChooseBreakDownType by reading the activity's breakDownTypes list on every
 * call instead of keeping its own copy. Each row reuses a ViewHolder stored in the view tag, shows
 * the entry's value with the arrow hidden, and gets a background chosen by its place in the list.
 */
package cn.norrorel.app.ui.tweet.network;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValues;

public final class ChooseBreakDownTypeAdapter extends BaseAdapter {
	/**
	 * 上一级
	 */
	final ChooseBreakDownType type;

	/**
	 * 构造函数
	 * 
	 * @param type
	 *            选择报障类型Activity
	 */
	public ChooseBreakDownTypeAdapter(ChooseBreakDownType type) {
		super();
		this.type = type;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getCount() {
		return this.type.breakDownTypes.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object getItem(int position) {
		return (KeyValues) this.type.breakDownTypes.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is given; otherwise the holder cached
		// in the view's tag avoids repeated findViewById lookups.
		if (view == null) {
			view = this.type.getLayoutInflater().inflate(
					R.layout.simple_list_item, null);
			holder = new ViewHolder(this, (byte) 0);
			holder.title = (TextView) view.findViewById(R.id.simple_tv_item);
			holder.arrow = (ImageView) view.findViewById(R.id.item_arrow);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title
				.setText(""
						+ ((KeyValues)this.type.breakDownTypes
								.get(position)).getValue());
		holder.arrow.setVisibility(View.GONE);
		// The background follows the list length: one row gets the single shape, two rows get
		// first and last, and longer lists get first, last and content in between. For example,
		// with 5 rows, position 4 gets last and position 2 gets content.
		if (this.type.breakDownTypes.size() == 1) {
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (this.type.breakDownTypes.size() == 2) {
			switch (position) {
			case 0:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				break;
			}
		} else if (this.type.breakDownTypes.size() > 2) {
			if (position == 0) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else if (this.type.breakDownTypes.size() - 1 == position) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			} else {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}
		return view;
	}
}
