/*
 * Main-thread handler that applies menu load results to FoodList's views. Code 120 carries a
 * Response: status 0 shows the no-data view, otherwise its data replaces items, the first group is
 * expanded and the list fades in. Code 1 carries a ready list of FoodWrapper and does the same
 * replacement, falling back to a retry message when it is empty. Codes 5, 7, 8 and 9 show that
 * retry message, and -120 with an object shows the parse-failed view.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norrorel.app.model.FoodWrapper;
import cn.norrorel.app.model.Response;

import java.util.List;

/**
 * 功能：子线程结束后数据处理助手类
 * 
 */
final class FoodListHandler extends Handler {
	/**
	 * 外部类实例
	 */
	final FoodList foodList;

	/**
	 * 构造方法
	 * 
	 * @param foodList
	 */
	FoodListHandler(final FoodList foodList) {
		this.foodList = foodList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 120: {
			// A null obj leaves every view as it is.
			if (message.obj != null) {

				final Response response = (Response) message.obj;
				if (foodList.logEnabled) {
					// Logs the status under the label rowcount together with the items as they
					// were before replacement.
					Log.d("FoodList", "CODE_FOOD_GET_FOOD_BY_TYPE_SUCCESS{" + "rowcount=" + response.getStatus() + " mdatas=" + String.valueOf(foodList.items)
							+ "}");
				}

				// Status 0 stops here and leaves items untouched, so the old data stays in the now
				// hidden list.
				if (response.getStatus() == 0) {// 为0则数据为空
					foodList.loadingLayout.setVisibility(android.view.View.GONE);
					foodList.noDataView.setVisibility(android.view.View.VISIBLE);
					foodList.noNetworkView.setVisibility(android.view.View.GONE);
					foodList.parseFailedView.setVisibility(android.view.View.GONE);
					foodList.listView.setVisibility(android.view.View.GONE);
					break;
				}

				if (foodList.items != null) {
					foodList.items.clear();// 先清除
					// The data must be a List; the element type is not checked by this cast.
					foodList.items.addAll((List<FoodWrapper>) response.getData());// 再添加
					// The first group is opened so its items show without a tap.
					foodList.listView.expandGroup(0);
					foodList.adapter.notifyDataSetChanged();

					// Fades the list from 70% to full opacity over 2000 ms.
					AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
					animation.setDuration(2000);
					foodList.listView.setVisibility(View.VISIBLE);
					foodList.loadingLayout.setVisibility(View.GONE);
					foodList.noDataView.setVisibility(android.view.View.GONE);
					foodList.noNetworkView.setVisibility(android.view.View.GONE);
					foodList.parseFailedView.setVisibility(android.view.View.GONE);
					foodList.listView.startAnimation(animation);
				}
			}
			break;
		}
		case 1: {
			if (message.obj != null) {
				// 更新在List中
				final List<FoodWrapper> f = (List<FoodWrapper>) message.obj;

				if (foodList.items != null) {
					foodList.items.clear();
					foodList.items.addAll(f);

					// Group 0 is only expanded when there is at least one group.
					if (foodList.items.size() > 0) {
						foodList.listView.expandGroup(0);
					}
					foodList.adapter.notifyDataSetChanged();

					if (foodList.items.size() > 0) {
						AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
						animation.setDuration(2000);
						foodList.listView.setVisibility(View.VISIBLE);
						foodList.loadingLayout.setVisibility(View.GONE);
						foodList.listView.startAnimation(animation);
					} else {
						// An empty result keeps the list hidden and shows the retry message in
						// place of the progress bar.
						foodList.progressBar.setVisibility(View.GONE);
						foodList.loadingLayout.setVisibility(View.VISIBLE);
						foodList.progressBar.setVisibility(android.view.View.GONE);
						foodList.loadingText.setVisibility(android.view.View.VISIBLE);
						foodList.loadingText.setText("抱歉,没有可用数据,请点击刷新重试");
					}
				}
			}
			break;
		}
		case 5:
		case 7:
		case 8:
		case 9: {
			// 更新界面显示
			// 加载栏
			foodList.loadingLayout.setVisibility(android.view.View.VISIBLE);
			foodList.progressBar.setVisibility(android.view.View.GONE);
			foodList.loadingText.setVisibility(android.view.View.VISIBLE);

			// The format pads the code to two digits, e.g. 5 is logged as 05.
			Log.d("FoodList", "" + String.format("%1$,02d", message.what));
			foodList.loadingText.setText("抱歉,没有可用数据,请点击刷新重试.");
			break;
		}
		case -120: {
			// The parse-failed view only shows when obj is non-null; otherwise nothing changes.
			if (message.obj != null) {
				foodList.loadingLayout.setVisibility(View.GONE);
				foodList.noDataView.setVisibility(android.view.View.GONE);
				foodList.noNetworkView.setVisibility(android.view.View.GONE);
				foodList.parseFailedView.setVisibility(android.view.View.VISIBLE);
				foodList.listView.setVisibility(android.view.View.GONE);
			}
			break;
        }
		default:
			break;
		}
	}
}
