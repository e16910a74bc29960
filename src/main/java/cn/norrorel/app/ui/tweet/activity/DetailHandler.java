/*
 * Applies DetailLoader results on the main thread. What 1 reveals the content and fills the views
 * from the fetched bean. Any other code shows the loading-failed text with the progress bar
 * hidden.
 */
package cn.norrorel.app.ui.tweet.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.ActivityBean;

final class DetailHandler extends Handler {
	final CampusActivityDetail detail;

	DetailHandler(CampusActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {
		case 1:
			this.detail.contentScroll.setVisibility(ScrollView.VISIBLE);
			this.detail.loadingLayout.setVisibility(LinearLayout.GONE);
			// A null obj still reveals the content area but leaves the views with their earlier
			// text.
			if (message.obj != null) {
				this.detail.activity = ((ActivityBean) message.obj);
				this.detail.nameView.setText(this.detail.activity.getNickname()
						+ "");
				this.detail.contentView.setText(this.detail.activity
						.getPubContent() + "");
				this.detail.pubDateView.setText(this.detail.activity
						.getPubDate() + "");
				this.detail.titleView.setText(this.detail.activity
						.getPubTitle() + "");
			}
			break;
		// Covers 0 (no bean found) and -1 (exception) from DetailLoader.
		default:
			this.detail.contentScroll.setVisibility(ScrollView.GONE);
			this.detail.loadingLayout.setVisibility(LinearLayout.VISIBLE);
			this.detail.loadingText.setText(R.string.ca_loading_failed);
			this.detail.loadingText.setVisibility(TextView.VISIBLE);
			this.detail.progressBar.setVisibility(ProgressBar.GONE);
		}

	}

}
