/*
 * A plain holder for one chat room row: the constructor stores the owning adapter and the nine row
 * views, matching its arguments to fields in order. Only the adapter reference is final; the view
 * fields stay package-visible and can be reassigned from within the adapter package.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the nine views of a chat room row so recycled rows skip the lookups.
 */
final class ChatRoomViewHolder {
	/**
	 * Set once in the constructor.
	 */
	final ChatRoomListAdapter adapter;
	ImageView userHead;
	ImageView userGender;
	TextView userName;
	TextView relationFellow;
	TextView relationMajor;
	TextView relationGrade;
	TextView userAdd;
	TextView lastTime;
	TextView autograph;

	ChatRoomViewHolder(ChatRoomListAdapter adapter, ImageView head, ImageView gender, TextView name,
			TextView fellow, TextView major, TextView grade, TextView add, TextView time, TextView sign) {
		this.adapter = adapter;
		userHead = head;
		userGender = gender;
		userName = name;
		relationFellow = fellow;
		relationMajor = major;
		relationGrade = grade;
		userAdd = add;
		lastTime = time;
		autograph = sign;
	}
}
