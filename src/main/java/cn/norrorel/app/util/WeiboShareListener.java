/*
 * Download-prompt listener that SinaWeiboHelper registers with the Weibo SDK; when the prompt is
 * cancelled it shows a toast through the stored context.
 */
package cn.norrorel.app.util;

import android.content.Context;

/**
 * 微博分享监听器
 */
final class WeiboShareListener implements com.sina.weibo.sdk.api.share.IWeiboDownloadListener {
	private final Context context;
	
	/*
	 * 指定Context创建分享监听器
	 */
	WeiboShareListener(SinaWeiboHelper sinaWeiboHelper, Context context)
	{
		this.context = context;
	}
	
	@Override
	public final void onCancel() 
	{
		UiUtils.showToast(context, "");
	}
}
