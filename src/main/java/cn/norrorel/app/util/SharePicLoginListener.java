/*
 * Handles the login result when SharePicTask found no usable stored credentials. All outcomes
 * reach the handler as code -1 with a text. On a non-blank success it stores access_token, openid
 * and expires_in in AppContext.weiboInfo, creating it if needed. If the session is then valid and
 * an open id is set, it posts the held params to t/add_pic_t, and SharePicReplyListener handles
 * the reply.
 */
package cn.norrorel.app.util;

import android.os.Bundle;
import android.os.Handler;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.WeiboAccessInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SharePicLoginListener implements com.tencent.tauth.IUiListener {

	final SharePicTask sharePicTask;
	private final Handler handler;
	private final com.tencent.tauth.Tencent tencentApi;
	private final Bundle params;

	String accessToken;
	String openId;
	long expiresIn;

	SharePicLoginListener(SharePicTask sharePicTask, Handler handler, com.tencent.tauth.Tencent tencentApi,
			Bundle params) {
		this.sharePicTask = sharePicTask;
		this.handler = handler;
		this.tencentApi = tencentApi;
		this.params = params;

		this.accessToken = "";
		this.openId = "";
		this.expiresIn = 0;
	}

	@Override
	public final void onCancel() {
		handler.sendMessage(handler.obtainMessage(-1, "分享被取消"));
	}

	@Override
	public final void onError(com.tencent.tauth.UiError error) {
		System.out
				.println("UIHelper.shareQQWeiBo(...).new Runnable() {...}.run().new IUiListener() {...}.onError() [login failed infos "
						+ error + "]");
		handler.sendMessage(handler.obtainMessage(-1, error.errorMessage));
	}

	@Override
	public final void onComplete(JSONObject values) {
		// 登录结果含访问令牌，不写入日志
		System.out
				.println("UIHelper.shareQQWeiBo(...).new Runnable() {...}.run().new IUiListener() {...}.onComplete()[logi success]");
		handler.sendMessage(handler.obtainMessage(-1, "登录成功.."));
		// A null or blank result skips both storing and sending, so the user sees only the
		// login-success toast.
		if (null != values && !CommonUtils.isBlank(values.toString())) {
			try {
				accessToken = values.getString("access_token");
				openId = values.getString("openid");
				expiresIn = values.getLong("expires_in");
				if (null == AppContext.weiboInfo) {
					AppContext.weiboInfo = new WeiboAccessInfo();
				}
				AppContext.weiboInfo.setAccessToken(accessToken);
				AppContext.weiboInfo.setOpenid(openId);
				AppContext.weiboInfo.setExpiresIn(expiresIn);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (tencentApi.isSessionValid()) {
				if (null != tencentApi.getOpenId()) {
					tencentApi.requestAsync("t/add_pic_t", params, "POST",
							new SharePicReplyListener(this, handler), null);
				}
			}
		}

	}
}
