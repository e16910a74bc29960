/*
 * Feeds the chat toolbar grid from the activity's toolTitles and toolIcons arrays, one cell per
 * title. Cell views are reused through a ToolbarViewHolder kept as each view's tag.
 */
package cn.norrorel.app.ui.chat.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

/** 适配器 */
final class ToolbarAdapter extends BaseAdapter {

	final ChatActivity activity;
	
	private int itemLayout = R.layout.gv_chat_toolbars;

	private ToolbarAdapter(final ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	/**
	 * The byte argument is ignored and only reaches the private constructor.
	 */
	ToolbarAdapter(final ChatActivity chatActivity, byte unused) {
		this(chatActivity);
	}

	public final int getCount() {
		// The count comes from toolTitles alone, so toolIcons must be at least as long, or getView
		// indexes past its end.
		return activity.toolTitles.length;
	}

	public final Object getItem(int position) {
		return activity.toolTitles[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ToolbarViewHolder holder = null;
		// A new cell is inflated and its two views looked up once; recycled cells take the holder
		// back from their tag and skip findViewById.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(itemLayout, null);
			holder = new ToolbarViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.menu_icon);
			holder.label = (TextView) convertView.findViewById(R.id.menu_text);
			convertView.setTag(holder);
		} else {
			holder = (ToolbarViewHolder) convertView.getTag();
		}
		holder.label.setText(activity.toolTitles[position]);
		holder.icon.setImageResource(activity.toolIcons[position]);
		return convertView;
	}
}
