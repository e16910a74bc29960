/*
 * Shows LessonDetail's details list as rows of key and value text, one KeyValue per row. The row
 * count and items are read live from that list, and row ids equal positions. Each row's background
 * is picked from its position so the list looks like one grouped block.
 */
package cn.norrorel.app.ui.app.lesson;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValue;

final class LessonAdapter extends BaseAdapter {
	final LessonDetail lessonDetail;

	LessonAdapter(LessonDetail detail) {
		lessonDetail = detail;
	}

	/**
	 * The byte argument is ignored; this behaves like the one-argument constructor.
	 */
	LessonAdapter(LessonDetail detail, byte unused) {
		this(detail);
	}

	@Override
	public final int getCount() {
		return lessonDetail.details.size();
	}

	@Override
	public final Object getItem(int position) {
		return lessonDetail.details.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View view = lessonDetail.getLayoutInflater().inflate(R.layout.ca_list_item_v2,
				null);

		// Worked cases: 1 item gets the single background; 2 items get first then last; 4 items
		// get first, content, content, last.
		if (lessonDetail.details.size() == 1) {
			view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (lessonDetail.details.size() == 2) {
			switch (position) {
			case 0:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				break;
			}
		} else if (lessonDetail.details.size() > 2) {
			if (position == 0) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else if (lessonDetail.details.size() - 1 == position) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			} else {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}

		((TextView) view.findViewById(R.id.item1)).setText(((KeyValue) lessonDetail.details
				.get(position)).getKey());
		((TextView) view.findViewById(R.id.item2)).setText(((KeyValue) lessonDetail.details
				.get(position)).getValue());

		return view;
	}
}
