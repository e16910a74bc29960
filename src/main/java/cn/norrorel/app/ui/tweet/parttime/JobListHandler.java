/*
 * Applies JobListLoader results on the list activity's main thread. what 1 merges the page through
 * applyResult and updates the list's tag, which onLoadMore reads; what -1 restores the list after
 * a failure. In every case the pull-to-refresh and load-more indicators are stopped at the end.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

import java.util.Date;

final class JobListHandler extends Handler {
	final PartTimeJobActivity activity;

	private JobListHandler(PartTimeJobActivity activity) {
		this.activity = activity;
	}

	JobListHandler(PartTimeJobActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.activity.applyResult(message.obj, message.arg1, message.arg2);
			// a page holds 6 items; fewer means there is nothing more to load
			if (message.arg1 < 6) {
				this.activity.listView.setTag(Integer.valueOf(3));
				this.activity.adapter.notifyDataSetChanged();
				this.activity.showList();
				UiUtils.showToast(this.activity, "数据加载完毕");
			} else if (message.arg1 == 6) {
				this.activity.listView.setTag(Integer.valueOf(1));
				this.activity.adapter.notifyDataSetChanged();
				this.activity.showList();
			}

			// An empty adapter overrides the tag set above with 4.
			if (this.activity.adapter.getCount() <= 0) {
				this.activity.listView.setTag(Integer.valueOf(4));
			}

			// arg2 is the load mode, and only a pull-to-refresh (2) stamps the refresh time and
			// scrolls back to the top.
			if (message.arg2 == 2) {
				String dateString = (new Date()).toLocaleString();
				this.activity.listView.setRefreshTime(dateString);
				this.activity.listView.setSelection(0);
			}
			break;
		case -1:
			// Resetting the tag to 1 lets onLoadMore try again after a failure.
			this.activity.listView.setTag(Integer.valueOf(1));
			this.activity.listView.setVisibility(View.VISIBLE);
			this.activity.loadingLayout.setVisibility(View.GONE);
			UiUtils.showToast(this.activity, "抱歉,数据加载失败");
		}

		this.activity.listView.stopRefresh();
		this.activity.listView.stopLoadMore();
	}
}
