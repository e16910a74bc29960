/*
 * Feeds the app list of ActivityMenuOptions with one row per entry of its appNames array, each
 * showing the icon at the same index in appIcons. Row backgrounds follow each row's place in the
 * list, so the first, middle, last or only row each get their own selector drawable.
 */
package cn.norrorel.app.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

final class AppAdapter extends BaseAdapter {

	/**
	 * The adapter reads this reference on every call, so it always reflects the activity's current
	 * arrays.
	 */
	final ActivityMenuOptions activity;

	AppAdapter(ActivityMenuOptions activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.appNames.length;
	}

	public final Object getItem(int position) {
		return activity.appNames[position];
	}

	public final long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on each call and convertView is not reused, so every returned view
		// is fresh.
		View holder = activity.getLayoutInflater().inflate(R.layout.ca_applist_item,
				null);
		
		// One row gets the single drawable. Two rows get first and then last. More than two rows
		// get first at 0, last at length-1 and content in between. With three apps, positions 0, 1
		// and 2 get first, content and last.
		if (activity.appNames.length == 1) {
			holder.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		}else{
			if (activity.appNames.length == 2) {
				switch (position) {
				case 0:
					holder.setBackgroundResource(R.drawable.ca_selector_listitem_first);
					break;
				case 1:
					holder.setBackgroundResource(R.drawable.ca_selector_listitem_last);
					break;
				}
			}else{
				if(activity.appNames.length>2){
					if (position == 0) {
						holder.setBackgroundResource(R.drawable.ca_selector_listitem_first);
					} else if (activity.appNames.length - 1 == position) {
						holder.setBackgroundResource(R.drawable.ca_selector_listitem_last);
					} else {
						holder.setBackgroundResource(R.drawable.ca_selector_listitem_content);
					}
				}
			}
		}

		// 根据数据设置list item内容
		ImageView icon = (ImageView) holder.findViewById(R.id.item1);
		// appIcons is indexed by the name position, so it must be at least as long as appNames.
		icon.setImageResource(activity.appIcons[position]);
		TextView txt1 = (TextView) holder.findViewById(R.id.item2);
		txt1.setText(activity.appNames[position]);

		return holder;
	}
}
