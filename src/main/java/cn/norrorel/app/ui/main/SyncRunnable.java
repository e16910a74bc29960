/*
 * Writes the current user's session, and AppContext.tabItems as a config list keyed by login id,
 * to storage, but only when an account is ready. Any exception is caught and dropped, so a failed
 * save ends the thread without notice.
 */
package cn.norrorel.app.ui.main;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.ConfigBiz;
import cn.norrorel.app.biz.UserSession;

/**
 * 同步线程类
 *
 */
final class  SyncRunnable implements Runnable{
	
	final BaseActivity activity;
	
	SyncRunnable(BaseActivity main) {
		super();
		this.activity = main;
	}

	public final void run() {
		try{
			if(AppContext.isAccountReady()){
				  UserSession.saveUserSession(AppContext.currentUser, this.activity.getApplicationContext());
				  ConfigBiz.saveConfigList(this.activity,AppContext.currentUser.getLoginId(), AppContext.tabItems);
			}
		}catch(Exception e){
		}
	}
	
}
