/*
 * Shows SimpleNotification rows using the holder pattern. On first inflation, getView looks up the
 * title and date views once and stores them in a NotificationHolder tagged on the row. Recycled
 * rows read the holder back from the tag and only have their text reset.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.SimpleNotification;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

/**
 * Adapter over SimpleNotification rows: the title and a friendly publish time. The list is kept by
 * reference, so the caller's changes show after notifyDataSetChanged.
 */
public final class NotificationAdapter extends BaseAdapter {
	private List items = null;
	private LayoutInflater inflater = null;

	public NotificationAdapter(List items, Activity activity) {
		this.items = items;
		this.inflater = activity.getLayoutInflater();
	}

	/**
	 * Casts the raw list element; the list must hold only SimpleNotification objects.
	 */
	public final SimpleNotification getNotification(int position) {
		return (SimpleNotification) items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getNotification(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NotificationHolder holder;
		// The tag is set only on rows inflated here, so a recycled row always carries a
		// NotificationHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notification_item, null);
			holder = new NotificationHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.pub_date);
			convertView.setTag(holder);
		} else {
			holder = (NotificationHolder) convertView.getTag();
		}
		SimpleNotification item = getNotification(position);
		// Concatenating with "" turns a null title into the text "null" instead of passing null to
		// setText.
		holder.title.setText("" + item.getTitle());
		holder.date.setText(CommonUtils.friendlyTime(item.getPublishDate()));
		return convertView;
	}
}
