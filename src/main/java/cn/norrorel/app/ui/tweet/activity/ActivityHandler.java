/*
 * Runs on the thread that created it and applies the results that ActivityListLoader posts,
 * updating the shared list, the load-state tag and which CampusActivity views are visible.
 * Message.what selects failure (-1), an empty page (-11) or a page of data (1). For data, arg2
 * carries the loading status (1 initial, 2 refresh, 3 load more) and arg1 the number of items
 * fetched. Every message ends by stopping the list's refresh and load-more indicators.
 */
package cn.norrorel.app.ui.tweet.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.norrorel.app.model.ActivityBean;
import cn.norrorel.app.model.ActivityList;
import cn.norrorel.app.util.UiUtils;

import java.util.Date;
import java.util.Iterator;

final class ActivityHandler extends Handler {

	/**
	 * Host screen whose package-private fields (listView, loadingLayout, activities, adapter,
	 * loadedCount) this handler reads and writes directly.
	 */
	final CampusActivity activity;

	private ActivityHandler(CampusActivity activity) {
		this.activity = activity;
	}

	ActivityHandler(CampusActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {

		// Tag 1 is set again so a later load-more pull can retry after a failure.
		case -1:
			this.activity.listView.setTag(1);
			this.activity.listView.setVisibility(ListView.VISIBLE);
			this.activity.loadingLayout.setVisibility(LinearLayout.GONE);

			// 有异常--显示加载出错 & 弹出错误消息
			UiUtils.showToast(this.activity, "抱歉,加载失败");
			break;
		case -11: // 空页: 没有更多数据
			// Tag 3 makes onLoadMore ignore further pulls; the adapter is not notified here, so
			// the rows already shown stay as they were.
			this.activity.listView.setTag(3);
			this.activity.showListView();
			break;
		case 1:

			switch (message.arg2) {
			// Initial load and refresh replace the whole list with the first page, so loadedCount
			// restarts at that page's size.
			case 1:
			case 2:
				ActivityList list = (ActivityList) message.obj;
				this.activity.loadedCount = message.arg1;
				if (message.arg2 == 2 && this.activity.activities.size() > 0) {
					boolean bool2 = false;
					Iterator activityIterator2 = list.getDatas().iterator();
					while (activityIterator2.hasNext()) {
						ActivityBean activity = (ActivityBean) activityIterator2
								.next();
						Iterator activityIterator1 = this.activity.activities.iterator();
						while (activityIterator1.hasNext()) {
							ActivityBean oldActivity = (ActivityBean) activityIterator1.next();
							if (activity.getId() == oldActivity.getId()) {
								bool2 = true;
								break;
							}
						}
					}
				}
				this.activity.activities.clear();
				this.activity.activities.addAll(((ActivityList) message.obj).getDatas());
				break;

			// Load more adds arg1 to loadedCount and appends only items whose id is not already
			// present; for example, a page of 6 holding 2 known ids appends 4 rows while
			// loadedCount still grows by 6.
			case 3:
				ActivityList activitys1 = (ActivityList) message.obj;
				this.activity.loadedCount += message.arg1;

				if (this.activity.activities.size() > 0) {

					Iterator iterator1 = activitys1.getDatas().iterator();
					boolean bool = false;
					while (iterator1.hasNext()) {

						ActivityBean newActivity = (ActivityBean) iterator1.next();
						Iterator ite = this.activity.activities.iterator();
						bool = false;
						while (ite.hasNext()) {
							ActivityBean activity = (ActivityBean) ite.next();
							if (newActivity.getId() == activity.getId()) {
								bool = true;
								break;
							}
						}
						if (bool) {
							continue;
						}
						// 如果原来没有这条数据，才加到List中
						this.activity.activities.add(newActivity);
					}
				} else {
					this.activity.activities.addAll(((ActivityList) message.obj).getDatas());
				}
				break;
			}
			// A full page of 6 means another page may exist.
			if (message.arg1 == 6)
			{
			   //Tag为1.表示可能还有更多
				this.activity.listView.setTag(1);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.showListView();

			  //活动的数量小于6时，会显示消息
			} else if (message.arg1 < 6) {
				//Tag为3.表示没有更多的了
				this.activity.listView.setTag(3);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.showListView();
				UiUtils.showToast(this.activity, "数据加载完毕");
			}
           //Tag为4，表示没有数据
			if (this.activity.adapter.getCount() <= 0) {
				this.activity.listView.setTag(4);
			}
            //如果是更新
			if (message.arg2 == 2) {
				Date date = new Date();
				String time = date.toLocaleString();
				//设置刷新时间
				this.activity.listView.setRefreshTime(time);
				//滚动到顶部
				this.activity.listView.setSelection(0);
			}
			break;

		}

		//通知ListView停止刷新和加载
		this.activity.listView.stopRefresh();
		this.activity.listView.stopLoadMore();
	}

}
