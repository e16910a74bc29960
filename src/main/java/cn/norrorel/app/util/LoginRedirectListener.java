/*
 * Dialog button listener that opens LoginActivity and then finishes the current activity, so that
 * activity is not left on the back stack behind the login screen.
 */
package cn.norrorel.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.norrorel.app.ui.login.LoginActivity;

/**
 * 登录重定向事件监听器
 * 
 */
final class LoginRedirectListener implements
		android.content.DialogInterface.OnClickListener {

	private final Activity activity;
	private final Bundle params;

	LoginRedirectListener(Activity activity, Bundle params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 跳转到登录页
		Intent intent = new Intent(activity, LoginActivity.class);
		// Every entry of the caller's bundle is added to the intent's extras, so the login screen
		// receives the same parameters.
		intent.putExtras(params);
		activity.startActivity(intent);
		activity.finish();
	}
}
