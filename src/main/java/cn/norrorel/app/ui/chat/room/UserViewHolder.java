/*
 * Holds one list row's avatar, name and signature views, so QueryUserAdapter can refill a recycled
 * row without repeating findViewById calls.
 */
package cn.norrorel.app.ui.chat.room;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder
{

	final QueryUserAdapter adapter;

	ImageView avatarView;

	TextView nameView;

	TextView autographView;

	private UserViewHolder(QueryUserAdapter adapter)
	{
		this.adapter = adapter;
		avatarView = null;
		nameView = null;
		autographView = null;
	}

	/**
	 * The byte argument only selects this constructor.
	 */
	UserViewHolder(QueryUserAdapter adapter, byte ignored)
	{
		this(adapter);
	}

}
