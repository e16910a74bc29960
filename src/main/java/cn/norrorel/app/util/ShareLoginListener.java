package cn.norrorel.app.util;

import android.os.Bundle;
import android.os.Handler;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.WeiboAccessInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareLoginListener implements com.tencent.tauth.c {

	final ShareTopicTask shareTopicTask;
	private final Handler handler;
	private final com.tencent.tauth.d tencentApi;
	private final Bundle params;

	String accessToken;
	String openId;
	long expiresIn;

	ShareLoginListener(ShareTopicTask shareTopicTask, Handler handler, com.tencent.tauth.d tencentApi,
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
	public final void a() {
		handler.sendMessage(handler.obtainMessage(-1, "分享被取消"));
	}

	@Override
	public final void a(com.tencent.tauth.e error) {
		handler.sendMessage(handler.obtainMessage(-1, error.b));
	}

	@Override
	public final void a(JSONObject values) {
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
		if (tencentApi.a()) {
			if (null != tencentApi.b()) {
				tencentApi.a("shuoshuo/add_topic", params, "POST",
						new ShareTopicReplyListener(this, handler), null);
			}
		}
	}
}
