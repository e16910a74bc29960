/*
 * Item click listener for OneClassActivity's list; its onItemClick does nothing, so tapping a row
 * has no effect.
 */
package cn.norrorel.app.ui.chat.room;

import android.view.View;
import android.widget.AdapterView;

final class OneClassItemClickListener implements AdapterView.OnItemClickListener
{

	final OneClassActivity activity;

	private OneClassItemClickListener(
			OneClassActivity oneclasschatactivity)
	{
		activity = oneclasschatactivity;
	}

	/**
	 * The byte argument only selects this constructor, and its value is not used.
	 */
	OneClassItemClickListener(OneClassActivity oneclasschatactivity,
			byte ignored)
	{
		this(oneclasschatactivity);
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l)
	{
	}
}
