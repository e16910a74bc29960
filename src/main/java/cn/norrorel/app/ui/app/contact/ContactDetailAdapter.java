/*
 * Backs the contact detail list by reading the owning activity's detailItems on every call, so the
 * row count and contents follow that list as it stands. Each row shows a SimpleItem's title in one
 * TextView and its content in the other.
 */
package cn.norrorel.app.ui.app.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.SimpleItem;

final class ContactDetailAdapter extends BaseAdapter {
	ContactDetailAdapter(ContactDetailActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.detailItems.size();
	}

	public final Object getItem(int position) {
		return (SimpleItem) activity.detailItems.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call and the passed convertView is ignored, so no
		// rows are recycled.
		convertView = activity.getLayoutInflater().inflate(
				R.layout.contact_edit_item, null);

		TextView tvItem = (TextView) convertView.findViewById(R.id.edit_title);
		tvItem.setText(((SimpleItem) activity.detailItems.get(position))
				.getTitle());
		TextView tvValue = (TextView) convertView
				.findViewById(R.id.edit_content);

		// Concatenating "" turns a null content into the text "null" instead of throwing.
		tvValue.setText(((SimpleItem) activity.detailItems.get(position))
				.getContent() + "");
		return convertView;
	}

	final ContactDetailActivity activity;
}
