/*
 * Receives the Sina Weibo SDK's authorization result for ActivityAboutUs. On completion it parses
 * the token into the activity's weiboToken field. A valid token is written to preferences and then
 * used to share text and an image through SinaWeiboHelper. An invalid token, a cancel or an SDK
 * error only shows a toast.
 */
package cn.norrorel.app.ui.settting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.norrorel.app.R;
import cn.norrorel.app.util.SinaWeiboHelper;
import cn.norrorel.app.util.UiUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Handles the SDK callbacks for sharing from the about screen.
 */
final class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

	/**
	 * The about screen, used as the context for toasts, strings, resources and preferences, and as
	 * the holder of weiboToken.
	 */
	final ActivityAboutUs activity;

	WeiboAuthListener(ActivityAboutUs aboutUs) {
		activity = aboutUs;
	}

	@Override
	public final void onCancel() {
		// Shows a toast only; nothing is stored.
		UiUtils.showToast(activity, "授权被取消");
	}

	@Override
	public final void onComplete(Bundle values) {
		// Kept on the activity even when the check below fails.
		activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
		// isSessionValid decides between storing and sharing, or the failure toast.
		if (activity.weiboToken.isSessionValid()) {
			// 保存token
			Context context = activity;
			Oauth2AccessToken token = activity.weiboToken;
			if (context != null && token != null) {
				// Saved to the com_weibo_sdk_android preferences under uid, access_token and
				// expires_in. commit writes them before sharing starts.
				SharedPreferences preferences = context.getSharedPreferences("com_weibo_sdk_android",
						Context.MODE_APPEND);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("uid", token.getUid());
				editor.putString("access_token", token.getToken());
				editor.putLong("expires_in", token.getExpiresTime());
				editor.commit();
			}
			// 分享到微博
			SinaWeiboHelper weiboHelper = new SinaWeiboHelper(
					activity);
			// Shares the ca_share_software text with the dl drawable decoded as a bitmap.
			weiboHelper
					.shareTextWithImage(
							activity.getString(R.string.ca_share_software),
							BitmapFactory.decodeResource(
									activity.getResources(),
									R.drawable.dl));
		} else {
			UiUtils.showToast(activity, "授权失败");
		}
	}

	@Override
	public final void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
		// The error detail goes only to the log; the user sees the same toast as for an invalid
		// token.
		e.printStackTrace();
		UiUtils.showToast(activity, "授权失败");
	}

}
