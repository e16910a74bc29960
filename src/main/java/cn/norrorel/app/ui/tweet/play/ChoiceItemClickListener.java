/*
 * Handles a pick from PlayActivity's popup list. Positions 0 and 1 set the title from popupItems,
 * record listType and reload page 1 through loadPage with the current user's login id; they differ
 * only in listType and in the fourth loadPage argument, 1 versus 2. Position 1 also needs a ready
 * account.
 */
package cn.norrorel.app.ui.tweet.play;

import android.view.View;
import android.widget.AdapterView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
	private final PlayActivity activity;

	ChoiceItemClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View statusLayout,
			int position, long id) {
		switch (position) {
		case 0:
			activity.titleView.setText(activity.popupItems[position]);
			activity.listType = 0;
			activity.loadPage(1, activity.loadHandler, AppContext.currentUser.getLoginId(), 1, 2);
			break;
		case 1:
			if(AppContext.isAccountReady()){
				activity.titleView.setText(activity.popupItems[position]);
				activity.listType = 1;
				activity.loadPage(1, activity.loadHandler, AppContext.currentUser.getLoginId(), 2, 2);
			}else{
				UiUtils.showToast(activity.appContext, "对不起,您还未登录");
				// Returning here keeps the popup open, while every other path falls through to the
				// dismissal below, including positions other than 0 and 1.
				return;
			}
			break;
		}
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
	}
}
