/*
 * Holds the owning adapter and the three views of a friend row, all set through the constructor.
 * The view fields start null but are always overwritten there.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the head, name and signature views of a friend row so recycled rows skip the lookups.
 */
final class CircleChildViewHolder {
	final CircleGroupAdapter adapter;
	ImageView headView = null;
	TextView nameView = null;
	TextView signatureView = null;

	CircleChildViewHolder(CircleGroupAdapter adapter, ImageView head, TextView name, TextView signature) {
		this.adapter = adapter;
		headView = head;
		nameView = name;
		signatureView = signature;
	}
}
