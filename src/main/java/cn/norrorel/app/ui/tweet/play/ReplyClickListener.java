/*
 * Starts a reply to a comment from its popup, after closing the popup. Logged-in users open the
 * post editor with action 15 and the selected comment under extras_replay_comment; everyone else
 * is sent to login with an empty bundle.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;

final class ReplyClickListener implements View.OnClickListener {
	final PlayDetailActivity activity;
	private final int position;
	
	ReplyClickListener(PlayDetailActivity inActivity,int inPosition){
		activity = inActivity;
		position = inPosition;
	}

	@Override
	public final void onClick(View v) {
		Log.d("PlayDetailActivity", "datas[" + activity.commentList + "]");
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		
		if (AppContext.isAccountReady()) {
			Bundle bundle = new Bundle();
			bundle.putInt("action", 15);
			// position is one-based, and the list item must be Serializable or the cast throws
			// ClassCastException.
			bundle.putSerializable("extras_replay_comment",(Serializable) activity.commentList.get(position-1));
			UiUtils.openPostEditor(activity, bundle);
		} else{
			Bundle bundle = new Bundle();
			UiUtils.showLogin(activity, bundle);
		}
		
	}

}
