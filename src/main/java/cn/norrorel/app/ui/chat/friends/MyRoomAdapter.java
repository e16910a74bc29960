/*
 * Supplies the joined-room list of a MyRoomList activity to its ListView. It reads rooms straight
 * from the activity's shared rooms list, so a change there followed by notifyDataSetChanged shows
 * up in the list. Each row shows a bookmark's name and an arrow. Its background is picked from the
 * list size and the row position, so an only row, a first row, a middle row and a last row each
 * get their own selector drawable.
 */
package cn.norrorel.app.ui.chat.friends;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

import org.jivesoftware.smackx.bookmark.BookmarkedConference;

final class MyRoomAdapter extends BaseAdapter {

	/**
	 * The activity whose rooms list, layout inflater and item count drive every method here.
	 */
	final MyRoomList roomList;

	private MyRoomAdapter(MyRoomList list) {
		super();
		roomList = list;
	}

	MyRoomAdapter(MyRoomList list, byte unused) {
		this(list);
	}

	public final int getCount() {
		return roomList.rooms.size();
	}

	public final Object getItem(int position) {
		return roomList.rooms.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is supplied. A recycled view already
		// carries its ViewHolder as its tag, which is set just below.
		if (view == null) {
			view = roomList.getLayoutInflater().inflate(R.layout.simple_list_item,
					null);
			viewHolder = new ViewHolder(this, (byte) 0);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.simple_tv_item);
			viewHolder.arrowView = (ImageView) view
					.findViewById(R.id.item_arrow);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// With an empty list no row text or background is set, and the view is returned as
		// inflated.
		if (!roomList.rooms.isEmpty()) {
			viewHolder.nameView.setText("" + ((BookmarkedConference)roomList.rooms.get(position)).getName());
			viewHolder.arrowView.setVisibility(View.VISIBLE);
			// Background choice, for example with 4 rooms: position 0 gets first, position 3 gets
			// last, and positions 1 and 2 get content. A single room gets single, and two rooms
			// get first then last.
			if (roomList.rooms.size() == 1) {
				view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
			} else if (roomList.rooms.size() == 2) {
				switch (position) {
				case 0:
					view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
					break;

				case 1:
					view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
					break;
				}
			} else if (roomList.rooms.size() > 2) {
				if (position == 0)
					view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				else if (roomList.rooms.size() - 1 == position) {
					view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				} else {
					view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
				}
			}
		}
		return view;
	}
}
