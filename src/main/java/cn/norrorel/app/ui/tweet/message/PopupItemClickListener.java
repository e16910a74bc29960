/*
 * Handles a choice in the title popup menu. Positions 0 and 1 set currentFilter to all or own
 * messages, retitle the screen and reload page 1 as a refresh. Position 2 opens a new
 * MyMessageActivity with startmethod 1, the push list. The popup is then dismissed and the field
 * cleared, except when a not-logged-in toast returns early.
 */
package cn.norrorel.app.ui.tweet.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

/**
 * 弹出框菜单选择事件监听
 */
final class PopupItemClickListener implements AdapterView.OnItemClickListener {

	PopupItemClickListener(MyMessageActivity notLoginAvtivity) {
		activity = notLoginAvtivity;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View view, int position, long id) {
		switch(position){
		case 0:
			activity.titleView.setText(activity.menuTitles[0]);
			activity.currentFilter = 0;
			// This branch reads AppContext.currentUser without checking isAccountReady, so it
			// needs a logged-in user.
			activity.loadData(1, activity.handler, AppContext.currentUser.getLoginId(),
					2);

			break;
		case 1:
			if(AppContext.isAccountReady()){
				activity.titleView.setText(activity.menuTitles[1]);
				activity.currentFilter = 1;
				activity.loadData(1, activity.handler, AppContext.currentUser.getLoginId(),
						2);

			}else{
				 	UiUtils.showToast((Context)activity, R.string.no_login);
					return;
			}
			break;
		case 2:
			if(!AppContext.isAccountReady()){
				 	UiUtils.showToast((Context)activity, R.string.no_login);
					return;
			}
			activity.currentFilter = 2;
			Intent intent = new Intent(activity, MyMessageActivity.class);
			intent.putExtra("startmethod", 1);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
		
		if (activity.popupWindow != null
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
	}

	final MyMessageActivity activity;
}
