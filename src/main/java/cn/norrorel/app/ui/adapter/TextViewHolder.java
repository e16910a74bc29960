/*
 * Keeps a TextListAdapter row's title view in its tag for reuse.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class TextViewHolder {

	final TextListAdapter owner;
	
	private TextViewHolder(TextListAdapter adapter){
		super();
		owner = adapter;
	}

	TextViewHolder(TextListAdapter adapter, byte unused){
		this(adapter);
	}
	TextView title = null;
}
