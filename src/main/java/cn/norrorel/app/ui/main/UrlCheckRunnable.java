/*
 * Checks whether url is reachable and reports the outcome to resultHandler as an empty message. It
 * sends URL_DETECTED (1) when the URL is reachable, and -1 when it is not or the check throws.
 * BarcodeHandler treats -1 as plain text.
 */
package cn.norrorel.app.ui.main;

import android.os.Handler;

import cn.norrorel.app.util.CommonUtils;

/**
 * 检测URL线程类
 *
 */
final class UrlCheckRunnable implements Runnable{
	
	public final static int URL_DETECTED = 1;
	private final Handler resultHandler;
	private final String url;
	
	UrlCheckRunnable(MainActivity main,String url,Handler resultHandler) {
		super();
		this.url= url;
		this.resultHandler = resultHandler;
	}

	public final void run() {

		try{
			if(CommonUtils.isUrlReachable(url)){
				resultHandler.sendEmptyMessage(URL_DETECTED);
			}else{
				resultHandler.sendEmptyMessage(-1);
			}
		}catch (Exception e) {
			resultHandler.sendEmptyMessage(-1);
		}
		
	}
}
