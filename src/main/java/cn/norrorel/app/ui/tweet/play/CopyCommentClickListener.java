/*
 * Copies one comment's text to the system clipboard from the comment popup. It closes the popup
 * first and then shows a toast with the outcome.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

final class CopyCommentClickListener implements View.OnClickListener {
	final PlayDetailActivity activity;
	private final int position;
	
	CopyCommentClickListener(PlayDetailActivity inTweetActivity,int inPosition){
		activity = inTweetActivity;
		position = inPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {
		// position is one-based against commentList, so position 1 reads index 0; any value
		// outside 1..size does nothing at all.
		if (position > 0 && position <= activity.commentList.size()) {
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.popupWindow = null;
			}

			// When hasHoneycomb(11) is false, a toast says the system has no clipboard support and
			// nothing is copied.
			if (!PlayDetailActivity.hasHoneycomb(11)) {
				UiUtils.showToast(activity.appContext,
						"对不起,您的系统不支持剪贴板");
			} else {
				// The clipboard service is fetched on first use and cached on the activity for
				// later copies.
				if (activity.clipboardManager == null) activity.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				activity.clipboardManager.setText((activity.commentList.get(position-1)).getCommentContent());
				UiUtils.showToast(activity.appContext, "已将内容复制到剪贴板");
			}	
			}
		}

}
