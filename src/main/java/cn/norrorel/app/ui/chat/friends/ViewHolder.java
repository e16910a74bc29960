/*
 * Caches the name TextView and arrow ImageView of one MyRoomAdapter row; the holder is stored as
 * the row view's tag.
 */
package cn.norrorel.app.ui.chat.friends;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final MyRoomAdapter adapter;
	TextView nameView;
	ImageView arrowView;

	private ViewHolder(MyRoomAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ViewHolder(MyRoomAdapter adapter, byte unused) {
		this(adapter);
	}

}
