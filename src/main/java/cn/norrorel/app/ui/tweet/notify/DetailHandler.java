/*
 * Applies the results that DetailLoadTask posts to NotificationDetailActivity's views on the
 * handler's thread. Message 1 carries a page URL to open, message 11 carries a DetailNotification
 * whose content, title and date are shown, and message 2 reports a failure. On failure the WebView
 * is hidden and the loading area shows an error text next to the refresh bar.
 */
package cn.norrorel.app.ui.tweet.notify;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norrorel.app.model.DetailNotification;

final class DetailHandler extends Handler {

	/**
	 * Writes the activity's package-private view fields directly, so all of them must be assigned
	 * before the first message arrives.
	 */
	final NotificationDetailActivity activity;

	DetailHandler(NotificationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: // 加载网页地址
			activity.webView.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.detailLoadingLayout.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			// Fades the WebView in from 70% opacity over one second while the page starts loading.
			AlphaAnimation aa = new AlphaAnimation(0.7F, 1.0F);
			aa.setDuration(1000);
			activity.webView.loadUrl((String) msg.obj);
			activity.webView.startAnimation(aa);
			break;
		case 11: // 加载通知详细
			// A null payload leaves every view in its loading state.
			if (msg.obj != null) {
				System.out
						.println("NotificationDetailActivity.NotificationHandle.handleMessage() {obj" + msg.obj + "}");
				activity.detail = (DetailNotification) msg.obj;
				activity.webView.setVisibility(View.VISIBLE);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.detailLoadingLayout.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				// The notification content goes to loadUrl, so it is opened as a URL and not
				// rendered as markup.
				activity.webView.loadUrl(activity.detail.getNotificationContent());
				activity.titleView.setText("" + activity.detail.getTitle());
				activity.dateTimeView.setText("" + activity.detail.getPublishDate());
			}
			break;

		case 2: // 消息报错
			activity.webView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.VISIBLE);
			activity.loadingText.setText("抱歉,加载数据失败,请刷新后重试");
			activity.detailLoadingLayout.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
