/*
 * Fills a list from the activity's noticeLabels and noticeIcons arrays, inflating one row per
 * label from the shared item layout. The row background reflects whether the row is alone, first,
 * last or in the middle, and the icon and label come from the row's index in both arrays.
 */
package cn.norrorel.app.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

final class NoticeAdapter extends BaseAdapter {
	final MainActivity activity;

	NoticeAdapter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Only noticeLabels sets the count, so noticeIcons must hold at least as many entries.
		return activity.noticeLabels.length;
	}

	@Override
	public final Object getItem(//
			int position//
	) {
		return activity.noticeLabels[position];
	}

	@Override
	public final long getItemId(//
			int position//
	) {
		// Ids are the positions themselves.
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
		if (activity.noticeLabels.length == 1) {
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (activity.noticeLabels.length == 2) {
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
		} else if (activity.noticeLabels.length > 2) {
			// For three labels, position 0 gets first, 2 gets last and 1 gets content; a single
			// label takes the single background instead.
			if (position == 0) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else if (activity.noticeLabels.length - 1 == position) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			} else {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}

		((ImageView) view.findViewById(R.id.item1))
				.setImageResource(activity.noticeIcons[position]);
		((TextView) view.findViewById(R.id.item2))
				.setText(activity.noticeLabels[position]);
		return view;
	}
}
