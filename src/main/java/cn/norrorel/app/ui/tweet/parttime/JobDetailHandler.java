/*
 * Runs on the detail activity's main thread and applies the results that JobDetailLoader posts,
 * writing the activity's package-private fields directly. what 1 carries a DetailParttimeJob: it
 * is stored on the activity, copied into the text views, and the scroll view is revealed with a
 * fade. what 2 shows a failure text in place of the detail, and shows the refresh layout so the
 * user can retry.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norrorel.app.model.DetailParttimeJob;

final class JobDetailHandler extends Handler {
	final PartTimeJobDetailActivity activity;

	private JobDetailHandler(PartTimeJobDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this is the constructor the activity calls.
	 */
	JobDetailHandler(PartTimeJobDetailActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// A what 1 message with no object changes nothing, so the loading views stay as they
			// were.
			if (message.obj != null) {
				this.activity.detail = (DetailParttimeJob) message.obj;
				if (activity.debug) {
					Log.d("PartTimeJobDetailActivity", "Hand Data In handleMessage:"
							+ this.activity.detail.toString());
				}

				// The title and publish date come from the list item that JobDetailLoader attached
				// with setSimpleParttimeJob, not from the fetched detail.
				this.activity.titleView.setText(""
						+ this.activity.detail.getSimpleParttimeJob().getTitle());
				this.activity.addText.setText(""
						+ this.activity.detail.getParttimeJobAdd());
				this.activity.companyNameText.setText(""
						+ this.activity.detail.getCompanyName());
				this.activity.companyTypeText.setText(""
						+ this.activity.detail.getCompanyType());
				this.activity.companyScaleText.setText(""
						+ this.activity.detail.getCompanyScale());
				this.activity.companyNeedText.setText(""
						+ this.activity.detail.getCompanyNeed());
				this.activity.companyContactText.setText(""
						+ this.activity.detail.getCompanyConcat());
				this.activity.contactAddText.setText(""
						+ this.activity.detail.getCompanyConcatAdd());
				this.activity.mobileText.setText(""
						+ this.activity.detail.getParttimeJobMobile());
				this.activity.phoneText.setText(""
						+ this.activity.detail.getCompanyTelephone());
				this.activity.qqText.setText("" + this.activity.detail.getQq());
				this.activity.dateText.setText(""
						+ this.activity.detail.getSimpleParttimeJob().getPublishDate());
				this.activity.scrollView
						.setVisibility(View.VISIBLE);
				this.activity.loadingLayout
						.setVisibility(View.GONE);
				this.activity.detailLoadingLayout
						.setVisibility(View.GONE);
				this.activity.refreshLayout
						.setVisibility(View.VISIBLE);
				// Fades the content in from 70% to full opacity over 2000 ms.
				AlphaAnimation animation = new AlphaAnimation(0.7F, 1.0F);
				animation.setDuration(2000L);
				this.activity.scrollView.startAnimation(animation);
			}
			break;
		case 2:
			this.activity.scrollView.setVisibility(View.GONE);
			this.activity.loadingLayout.setVisibility(View.VISIBLE);
			// The progress bar is hidden but the loading layout stays, so the layout holds only
			// the failure text. A click on the refresh layout reruns the load in
			// PartTimeJobDetailActivity.onClick.
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.loadingText.setVisibility(View.VISIBLE);
			this.activity.loadingText.setText("抱歉,加载数据失败,请刷新重试");
			this.activity.detailLoadingLayout.setVisibility(View.GONE);
			this.activity.refreshLayout.setVisibility(View.VISIBLE);
		}

	}
}
