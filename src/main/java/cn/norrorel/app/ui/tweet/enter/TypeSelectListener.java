/*
 * Item listener for the title popup that switches the list between type 0 and type 1. It sets the
 * title from titles, records listType and reloads page 1, passing the login id for type 1 and null
 * for type 0. ListHandler checks listType when deciding whether to show the empty-state text.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.view.View;
import android.widget.AdapterView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

/**
 * 列表类型选择监听器
 */
final class TypeSelectListener implements AdapterView.OnItemClickListener {
	final EntertainmentActivity activity;

	TypeSelectListener(EntertainmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Any other position skips both cases and only closes the popup.
		switch (i) {
		case 0: {
			activity.titleView.setText(activity.titles[0]);
			activity.listType = 0;
			activity.loadEntertainment(1, activity.dataCallback, null, 2);
			break;
		}
		case 1: {
			if (AppContext.isAccountReady()) {
				activity.titleView.setText(activity.titles[1]);
				activity.listType = 1;
				activity.loadEntertainment(1, activity.dataCallback,
						AppContext.currentUser.getLoginId(), 2);
			} else {
				UiUtils.showToast(activity.appContext, "对不起,您还未登录");
				// Returning here keeps the popup open and leaves the list type unchanged when no
				// account is ready.
				return;
			}
			break;
		}
		}

		// 关闭弹出菜单
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;

		}
	}
}
