/*
 * List adapter for Connection2 entries, each shown as a row with a head image decoded from a local
 * file path, a name and a notification text. Rows are recycled through a ConnectionsViewHolder
 * kept as the view tag. Each bind decodes the bitmap on the calling thread.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.Connection2;
import cn.norrorel.app.util.ImageUtils;

import java.util.List;

public final class ConnectionsAdapter extends BaseAdapter {
private List connections = null;
private LayoutInflater inflater = null;
private Connection2 current = null;
private int itemLayout = R.layout.connections_item;

public ConnectionsAdapter(Activity activity, List connections) {
	inflater = activity.getLayoutInflater();
	this.connections = connections;
}

@Override
public final int getCount() {
	return connections.size();
}

@Override
public final Object getItem(int position) {
	return (Connection2) connections.get(position);
}

@Override
public final long getItemId(int position) {
	return position;
}

@Override
public final View getView(int position, View convertView, ViewGroup parent) {
	ConnectionsViewHolder holder = null;
	ImageView headview = null;
	TextView nameview = null;
	TextView notificationview = null;
	if (convertView == null) {
		// Lookups happen once per inflated row; recycled rows get the same views from the holder.
		convertView = inflater.inflate(itemLayout, null);
		headview = (ImageView) convertView.findViewById(R.id.conn_head);
		nameview = (TextView) convertView.findViewById(R.id.conn_name);
		notificationview = (TextView)convertView.findViewById(R.id.conn_notification);
		holder = new ConnectionsViewHolder(this, headview, nameview, notificationview);
		convertView.setTag(holder);
	} else {
		holder = (ConnectionsViewHolder) convertView.getTag();
		headview = holder.headView;
		nameview = holder.nameView;
		notificationview = holder.notifyView;
	}
	// current is adapter-wide state overwritten on each bind. A null entry leaves a recycled row
	// showing its earlier content.
	current = (Connection2) connections.get(position);
	if(current!=null){
				
			// The file is decoded from disk on every bind, with no caching in this adapter.
			Bitmap bm = ImageUtils.decodeFile(current.getHeadPath(), null);
			headview.setImageBitmap(bm);
			nameview.setText(current.getName());
			notificationview.setText(current.getNotification());	}
	return convertView;}}
