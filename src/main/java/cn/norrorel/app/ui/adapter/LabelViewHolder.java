/*
 * Keeps a LabelListAdapter row's title view in the row's tag for reuse.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class LabelViewHolder {

	final LabelListAdapter owner;
	
	private LabelViewHolder(LabelListAdapter adapter){
		super();
		owner = adapter;
	}

	LabelViewHolder(LabelListAdapter adapter, byte unused){
		this(adapter);
	}
	TextView title = null;
}
