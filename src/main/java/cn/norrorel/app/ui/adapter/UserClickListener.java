/*
 * Opens a user profile from a comment head image whose tag holds the user id and name joined by
 * "A", as CommentListAdapter sets it.
 */
package cn.norrorel.app.ui.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

final class UserClickListener implements View.OnClickListener {

	final CommentListAdapter owner;
	
	UserClickListener(CommentListAdapter adapter){
		super();
		owner = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		if(owner.debugEnabled){
			Log.d(owner.logTag, "Cliclk User ID:"+v.getTag());
		}
		Bundle params = new Bundle();
		params.putInt("startmethod", 7);
		// For "42Abob", parts[0] is "42" and parts[1] is "bob". CommentListAdapter only attaches
		// this listener together with such a tag.
		String[] parts = v.getTag().toString().split("A");
		params.putString("userno", parts[0]);
		params.putString("username", parts[1]);
		UiUtils.openUserProfile(owner.activity, params);
	}

}
