/*
 * Caches the title and arrow views of one ChooseBreakDownTypeAdapter row; it is stored in the
 * row's tag so getView finds them without searching the layout again.
 */
package cn.norrorel.app.ui.tweet.network;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 持有者
 * 
 */
final class ViewHolder {
	/**
	 * 文本内容
	 */
	TextView title;
	/**
	 * 箭头
	 */
	ImageView arrow;
	final ChooseBreakDownTypeAdapter adapter;
	private ViewHolder(ChooseBreakDownTypeAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; construction goes through the private constructor.
	 */
	ViewHolder(ChooseBreakDownTypeAdapter adapter, byte unused) {
		this(adapter);
	}

}
