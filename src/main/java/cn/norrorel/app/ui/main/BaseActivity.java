/*
 * Serves as the base for the app's screens, keeping AppContext.activityStack in step with their
 * lifetime and saving the user's state when one goes away. Each onCreate pushes the activity onto
 * the stack. Each onDestroy removes it and starts a SyncRunnable thread. onResume reloads the
 * session from storage when notifications are off and no account is ready.
 */
package cn.norrorel.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.UserSession;

/**
 * Activity抽象类
 *
 */
public abstract class BaseActivity extends Activity{
	
	/**
	 * 点击返回事件
	 * @param view
	 */
	public void back(android.view.View view) {
		// Both back paths go straight to onDestroy, so they also pop the stack and trigger the
		// save.
		this.onDestroy();
	}

	/**
	 * 点击物理返回键处理
	 */
	@Override
	public void onBackPressed() {
		this.onDestroy();
	}
	/**
	 * 初始化界面
	 */
	protected void initViews() {

	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//放入栈中
		AppContext.activityStack.pushActivity(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.norrorel.app.msg");
		
	}


	protected void onResume() {
		super.onResume();
		// The session is reloaded only when notificationsEnabled is false and no account is ready;
		// otherwise the current user is left as it is.
		if(!AppContext.notificationsEnabled){
			if(!AppContext.isAccountReady()){
				AppContext.currentUser = UserSession.loadUserSession(this.getApplicationContext());
			}
		}
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * activity对象销毁前触发
	 */
	protected void onDestroy() {
		//出栈
		AppContext.activityStack.removeActivity(this);
		//保存用户信息和配置
		new Thread(new SyncRunnable(this)).start();
		super.onDestroy();
	}



	protected void onPause() {
		super.onPause();
	}
}
