/*
 * Applies LoadTask results to NotificationActivity on the handler's thread. For message 1 it
 * rebuilds or extends the shared notifications list, depending on the mode in arg2. It then uses
 * the page size in arg1 to set the list view's tag, which onLoadMore checks. Message -1 shows an
 * error toast and allows loading more again.
 */
package cn.norrorel.app.ui.tweet.notify;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.model.ListHolderOne;
import cn.norrorel.app.model.SimpleNotification;
import cn.norrorel.app.util.UiUtils;

import java.util.Date;
import java.util.List;

final class NotificationHandler extends Handler {

	final NotificationActivity activity;

	NotificationHandler(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			switch (msg.arg2) {
			case 2: // refresh
			case 1: // initial
				// Modes 1 and 2 both end by replacing the whole list with the received page.
				final ListHolderOne resultsInitial = (ListHolderOne) msg.obj;
				// The first load and refresh reset loadedCount to this page's size. Loading more
				// adds to it, which sets the next page number in NotificationActivity.onLoadMore().
				activity.loadedCount = msg.arg1;
				if (msg.arg2 == 2) {
					if (activity.notifications.size() > 0) {
						for (SimpleNotification _news : (List<SimpleNotification>) resultsInitial
								.getItems()) {
							for (SimpleNotification _old : (List<SimpleNotification>) activity.notifications) {
								if (_news.getNotificationId() == _old.getNotificationId()) {
									break;
								}
							}
						}
					}
				}
				activity.notifications.clear();
				activity.notifications.addAll(resultsInitial.getItems());
				break;
			case 3: // xlist more
				final ListHolderOne resultsMore = (ListHolderOne) msg.obj;
				// Only ids not already listed are appended. For example, with ids 1 to 6 shown and
				// a page holding 5 to 10, only 7 to 10 are added, while loadedCount still grows by
				// 6.
				activity.loadedCount += msg.arg1;
				// 筛选新数据
				if (activity.notifications.size() > 0) {
					for (SimpleNotification _news : (List<SimpleNotification>) resultsMore
							.getItems()) {
						boolean have = false;
						for (SimpleNotification _old : (List<SimpleNotification>) activity.notifications) {
							if (_news.getNotificationId() == _old.getNotificationId()) {
								have = true;
								break;
							}
						}
						if (!have) {
							activity.notifications.add(_news);
						}
					}
				} else {
					activity.notifications.addAll(resultsMore.getItems());
				}
				break;
			}

			// A page of fewer than six items means the end, and tag 3 stops onLoadMore from asking
			// again. A page of exactly six sets tag 1 so the next page may be fetched.
			if (msg.arg1 < 6) {
				activity.listView.setTag(3); // no more data
				activity.adapter.notifyDataSetChanged();

				activity.showList();
				UiUtils.showToast(activity, "已加载全部数据");
			} else if (msg.arg1 == 6) {
				activity.listView.setTag(1); // has more data
				activity.adapter.notifyDataSetChanged();

				activity.showList();
			}

			// 数据长度为0
			if (activity.adapter.getCount() <= 0) {
				activity.listView.setTag(4); // no data
			}

			if (msg.arg2 == 2) {
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.listView.setSelection(0);
			}
			break;
		case -1:
			// Tag 1 after a failure lets onLoadMore try again.
			activity.listView.setTag(1); // has more data
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			UiUtils.showToast(activity, "抱歉,加载数据失败,请刷新后重试");
			break;
		}

		// Both indicators are stopped on every message, so neither is left running after a refresh
		// or load-more ends.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
