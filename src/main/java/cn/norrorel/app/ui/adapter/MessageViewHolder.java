/*
 * Caches a MessageListAdapter row's icon, date, title and content views in the row's tag for
 * reuse.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	
	final MessageListAdapter owner;
	
	private MessageViewHolder(MessageListAdapter adapter){
		super();
		owner = adapter;
	}

	MessageViewHolder(MessageListAdapter adapter, byte unused){
		this(adapter);
	}
	
	ImageView icon;
	TextView date;
	TextView title;
	TextView content;
}
