/*
 * Handles taps on the chat toolbar grid. Each tap first hides the emoji and operation panels. Item
 * 0 then shows the emoji grid, and item 1 opens the file list for a result, only in single chats
 * where a file transfer manager exists.
 */
package cn.norrorel.app.ui.chat.circle;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.norrorel.app.R;
import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.ui.file.FileList;

final class ChatMenuClickListener implements AdapterView.OnItemClickListener {

	final ChatActivity activity;

	ChatMenuClickListener(final ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		// Both panels are closed before the position is read, so each item starts from the same
		// state.
		if (activity.facesGrid != null) {
			activity.facesGrid.setVisibility(View.GONE);
		}
		if (activity.operateGrid != null) {
			activity.operateGrid.setVisibility(View.GONE);
		}
		switch (position) {
		case 0: {
			Log.d("ChatActivity", "clicked position[" + position + "]");
			activity.operateGrid.setVisibility(View.GONE);
			activity.facesGrid.setVisibility(View.VISIBLE);
			break;
		}
		case 1: {
			// Other chat types, or a null transfer manager, make item 1 do nothing beyond closing
			// the panels.
			if (activity.fileTransferManager != null 
					&& activity.chatType == ChatType.SINGLE) {
				// 401 is the request code that the file list's result will carry back to the
				// activity.
				activity.startActivityForResult(
					new Intent(activity, FileList.class),
					401);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		}
		default:
			break;
		}
	}

}
