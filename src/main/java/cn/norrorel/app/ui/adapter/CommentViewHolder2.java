/*
 * Keeps a CommentListAdapter row's head image, date and content views in its tag, so recycled rows
 * skip findViewById.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder2 {
	
	final CommentListAdapter owner;

	private CommentViewHolder2(CommentListAdapter adapter){
		super();
		owner = adapter;
	}

	CommentViewHolder2(CommentListAdapter adapter, byte unused){
		this(adapter);
	}
	
	ImageView head = null;
	TextView date = null;
	TextView content = null;
}
