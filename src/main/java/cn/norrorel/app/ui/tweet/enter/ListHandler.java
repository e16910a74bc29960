/*
 * Handler on the list activity's dataCallback that applies ListLoadTask results to the list view.
 * Code 1 merges the page and sets the list tag, code 4 shows an empty-state message for the user's
 * own list, and -1 restores the list with a toast. The code 1 and -1 paths end the refresh and
 * load-more animations. Codes 2 and 3 from ClickCountTask have no case and are ignored.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

import cn.norrorel.app.util.UiUtils;

/**
 * 列表数据回调
 */
final class ListHandler extends Handler {
	final EntertainmentActivity activity;

	ListHandler(EntertainmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 4: {
			// Only list type 1, which TypeSelectListener loads with the login id, gets the
			// empty-state text; for other types this message changes nothing.
			if (activity.listType == 1) {
				if (activity.items != null) {
					activity.items.clear();// 清除原有数据
				}
				activity.listView.setVisibility(View.GONE);
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.loadingText.setText("你没有发表过任何动态");
				activity.progressBar.setVisibility(View.GONE);
				activity.loadingText.setVisibility(View.VISIBLE);
			}// 无数据
			break;
		}

		case 1: {// 加载成功
			// The tag is set against a page size of 6. For example, arg1 of 3 sets tag 3 and
			// toasts that loading is complete, while exactly 6 sets tag 1; both refresh the
			// adapter and show the list. An empty adapter then forces tag 4.
			activity.updateItems(message.obj, message.arg1, message.arg2);
			if (message.arg1 < 6) {
				activity.listView
						.setTag(Integer.valueOf(3));
				activity.adapter.notifyDataSetChanged();
				UiUtils.showToast(activity, "数据加载完毕");
				// 显示列表
				activity.showList();
			} else if (message.arg1 == 6) {
				activity.listView
						.setTag(Integer.valueOf(1));
				activity.adapter.notifyDataSetChanged();
				// 显示列表
				activity.showList();
			}
			if (activity.adapter.getCount() <= 0) {
				activity.listView
						.setTag(Integer.valueOf(4));
			}
			// arg2 is the type ListLoadTask was given; only type 2 also stamps the refresh time
			// and returns to the first row.
			if (message.arg2 == 2) {
				activity.listView.setRefreshTime(new Date()
						.toLocaleString());
				activity.listView.setSelection(0);// 返回第一行处
			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			break;
		}
		case -1: {// 获取过程中产生异常提示
			activity.listView.setTag(Integer.valueOf(1));
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			UiUtils.showToast(activity, "没有可用数据");
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			break;
		}
	}
}
}
