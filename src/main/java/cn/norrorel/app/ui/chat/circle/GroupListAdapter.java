/*
 * Lists the group names held by GroupManager. Each row is an inflated status item showing the
 * name, with its radio button hidden. Backgrounds follow the row's place: a lone row gets the
 * single shape, the first and last rows get their own shapes, and rows between get the content
 * shape.
 */
package cn.norrorel.app.ui.chat.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.norrorel.app.R;

/** 群组适配器 */
final class GroupListAdapter extends BaseAdapter {

	final GroupManager manager;
	
	private GroupListAdapter(final GroupManager gmanager) {
		this.manager = gmanager;
	}

	/**
	 * The byte argument is ignored and only reaches the private constructor.
	 */
	GroupListAdapter(final GroupManager gmanager, byte unused) {
		this(gmanager);
	}
	
	public final int getCount() {
		return manager.groups.size();
	}

	public final Object getItem(int p) {
		// Rows map one to one onto groups, so the row position is also the list index and the item
		// id.
		return (String) manager.groups.get(p);
	}

	public final long getItemId(int p) {
		return p;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a fresh row is inflated on every call.
		View aview = manager.getLayoutInflater().inflate(R.layout.ca_chat_status_list_item, null);
		if (manager.groups.size() == 1) {
			aview.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		} else if (manager.groups.size() == 2) {
			switch (position) {
			case 0: {
				aview.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				break;
			}
			case 1: {
				aview.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				break;
			}
			}
		} else if (manager.groups.size() > 2) {
			if (position == 0) {
				aview.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			} else if ((manager.groups.size() - 1) == position){
				aview.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			} else {
				aview.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}
		TextView temp = (TextView) aview.findViewById(R.id.item1);
		RadioButton radio = (RadioButton) aview.findViewById(R.id.item2);
		// INVISIBLE keeps the radio button's space, so the text sits where it does in other lists
		// using this row layout.
		radio.setVisibility(View.INVISIBLE);
		temp.setText((CharSequence) manager.groups.get(position));
		return aview;
	}
}
