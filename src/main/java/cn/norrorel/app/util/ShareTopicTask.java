/*
 * Posts a topic through tencentApi. With a non-blank token, open id and expiry in
 * AppContext.weiboInfo, it loads them into tencentApi and sends params to shuoshuo/add_topic, with
 * ShareTopicListener reporting. Otherwise it logs in first, and ShareLoginListener stores the
 * credentials and sends the same request. Outcomes reach the handler as code -1 messages, and
 * exceptions here are only printed.
 */
package cn.norrorel.app.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.WeiboAccessInfo;

/**
 * 分享话题的线程体
 * 
 */
final class ShareTopicTask implements Runnable {

	private final com.tencent.tauth.Tencent tencentApi;
	private final Bundle params;
	private final Activity activity;
	private final Handler handler;

	ShareTopicTask(com.tencent.tauth.Tencent tencentApi, Bundle params, Activity activity,
			Handler handler) {
		this.tencentApi = tencentApi;
		this.params = params;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			if (null != AppContext.weiboInfo
					&& !CommonUtils.isBlank(AppContext.weiboInfo.getAccessToken())
					&& !CommonUtils.isBlank(AppContext.weiboInfo.getOpenid())
					&& !CommonUtils.isBlank(AppContext.weiboInfo.getExpiresIn() + "")) {
				WeiboAccessInfo.isAvailable();
				// 验证成功，直接发送
				tencentApi.setAccessToken(AppContext.weiboInfo.getAccessToken(),
						AppContext.weiboInfo.getExpiresIn() + "");
				tencentApi.setOpenId(AppContext.weiboInfo.getOpenid());
				if (tencentApi.isSessionValid()) {
					if (null != tencentApi.getOpenId()) {
						tencentApi.requestAsync("shuoshuo/add_topic", params, "POST",
								new ShareTopicListener(this, handler), null);
					}
				}
			} else {
				// 尚未授权，先登录，登录完成后再发送
				Looper.prepare();
				tencentApi.login(activity,
						"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,upload_photo,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
						new ShareLoginListener(this, handler, tencentApi, params));
				Looper.loop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
