/*
 * Handles the result of the login started by ShareTopicTask when no stored credentials exist.
 * Every outcome, success included, is posted to the handler with code -1 and a text. On success it
 * reads access_token, openid and expires_in from the login JSON and stores them in the shared
 * AppContext.weiboInfo, creating it if absent. If the tencentApi session is then valid and has an
 * open id, it posts the pending params to shuoshuo/add_topic, and ShareTopicReplyListener reports
 * the reply.
 */
package cn.norrorel.app.util;

import android.os.Bundle;
import android.os.Handler;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.WeiboAccessInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareLoginListener implements com.tencent.tauth.IUiListener {

	final ShareTopicTask shareTopicTask;
	private final Handler handler;
	private final com.tencent.tauth.Tencent tencentApi;
	private final Bundle params;

	/**
	 * Values read from the last login result. They stay "" or 0 until onComplete parses them.
	 */
	String accessToken;
	String openId;
	long expiresIn;

	ShareLoginListener(ShareTopicTask shareTopicTask, Handler handler, com.tencent.tauth.Tencent tencentApi,
			Bundle params) {
		this.shareTopicTask = shareTopicTask;
		this.handler = handler;
		this.tencentApi = tencentApi;
		this.params = params;

		accessToken = "";
		openId = "";
		expiresIn = 0;
	}

	@Override
	public final void onCancel() {
		handler.sendMessage(handler.obtainMessage(-1, "分享被取消"));
	}

	@Override
	public final void onError(com.tencent.tauth.UiError error) {
		handler.sendMessage(handler.obtainMessage(-1, error.errorMessage));
	}

	@Override
	public final void onComplete(JSONObject values) {
		handler.sendMessage(handler.obtainMessage(-1, "登录成功..."));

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
				tencentApi.requestAsync("shuoshuo/add_topic", params, "POST",
						new ShareTopicReplyListener(this, handler), null);
			}
		}
	}
}
