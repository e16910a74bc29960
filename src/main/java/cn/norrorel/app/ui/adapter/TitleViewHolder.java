/*
 * Keeps a TitleListAdapter row's title view in its tag for reuse.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class TitleViewHolder {
	
	final TitleListAdapter owner;
	
	private TitleViewHolder(TitleListAdapter adapter){
		super();
		owner = adapter;
	}

	TitleViewHolder(TitleListAdapter adapter, byte unused){
		this(adapter);
	}
	TextView title = null;
}
