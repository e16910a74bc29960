/*
 * Main-thread handler for the play list screen. It applies loaded pages (1), an empty result (-1),
 * an empty own list (4) and server action responses (7) to the PlayActivity's list view, adapter
 * and loading layout. After a successful action it reloads the first page for the current list
 * type.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.Response;
import cn.norrorel.app.util.UiUtils;

import java.util.Date;

final class PlayActivityHandler extends Handler {
	final PlayActivity activity;
	
	private PlayActivityHandler(PlayActivity inActivity){
		activity = inActivity;
	}

	/**
	 * Callers use this constructor; the byte argument is ignored.
	 */
	PlayActivityHandler(PlayActivity inActivity, byte unused){
		this(inActivity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case -1:
			// With no data the list stays visible with tag 1, a toast is shown and both refresh
			// indicators stop.
			activity.listView.setTag(1);
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			UiUtils.showToast(activity, "没有可用数据");
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			break;

		case 1:{
				// Paging follows the detail screen's rule: fewer than six items set tag 3, exactly
				// six set tag 1, and an empty adapter sets tag 4. showList runs only in the first
				// two cases.
				PlayActivity.handleListData(activity, msg.obj, msg.arg1, msg.arg2);
				if (msg.arg1 < 6) { // 可用数据不足一页
					activity.listView.setTag(3);
					activity.adapter.notifyDataSetChanged();
					UiUtils.showToast(activity, "数据加载完毕");
					activity.showList();
				} else if (msg.arg1 == 6) { // 可用数据满一页
					activity.listView.setTag(1);
					activity.adapter.notifyDataSetChanged();
					activity.showList();
				}
				if (activity.adapter.getCount() <= 0) {// 最终页面是否没有数据
					activity.listView.setTag(4);
				}	
				
				// Type 2 requests also update the refresh time and scroll back to the top.
				if (msg.arg2 == 2) {
					activity.listView.setRefreshTime(new Date().toLocaleString());
					activity.listView.setSelection(0);
				}
				
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
			}
			break;	
			
		case 4:
			// Only list type 1 reacts: it clears items and swaps the list for a message saying the
			// user has posted nothing.
			if (activity.listType == 1) {
				if(activity.items!=null){
					activity.items.clear();
				}
				activity.listView.setVisibility(View.GONE);
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.loadingText.setText("你没有发表过任何动态");
				activity.progressBar.setVisibility(View.GONE);
				activity.loadingText.setVisibility(View.VISIBLE);
			}
			break;
			
		case 7:
			if (msg.obj != null) {
				Response res = (Response) msg.obj;
				// The response's error message is shown whatever its error code is.
				UiUtils.showToast(activity, res.getErrMsg());
				
				// The fourth loadPage argument follows the list type: 1 for type 0, 2 for type 1.
				// Other types reload nothing.
				if (res.getErrCode() == 1) {// 成功后根据列表类型重新加载动态数据
					if (activity.listType == 0)
						activity.loadPage(1, activity.loadHandler, AppContext.currentUser.getLoginId(), 1, 2);
					else if (activity.listType == 1)
						activity.loadPage(1, activity.loadHandler, AppContext.currentUser.getLoginId(), 2, 2);
				}

			}
			break;

		}
		
	}

}
