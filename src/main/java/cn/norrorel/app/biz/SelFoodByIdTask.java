/*
 * Fetches the details of one food record for a user on a worker thread and reports to a Handler.
 * run() sends one Message: what 121 with the Response from ApiClient.getFoodDetail on success, or
 * what -121 with a text when the record id is below 1, the login id is blank, or any exception is
 * thrown.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Response;
import cn.norrorel.app.util.CommonUtils;

final class SelFoodByIdTask implements Runnable {
	private final long recordId;
	private final String loginId;
	private final Handler handler;
	
	SelFoodByIdTask(long recordId, String loginId, Handler handler){
		this.recordId = recordId;
		this.loginId = loginId;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Thread.currentThread().setName("thread#selFoodByIDV2");
		Log.i(FoodBiz.TAG, "getFoodByTypeV2{recordID="+recordId+"  login_id="+loginId+"}");
		Message msg = handler.obtainMessage();
		// Record ids start at 1, so 0 and negative ids are rejected before any request is made.
		if (recordId < 1 || CommonUtils.isBlank(loginId)) {
			msg.what = -121;
			msg.obj = "初始化参数失败";
			handler.sendMessage(msg);
		}else{
			try {
				Response result = ApiClient.getFoodDetail(recordId, loginId);
				assert result!=null;
				msg.obj = result;
				msg.what = 121;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(FoodBiz.TAG,"selFoodByIDV2 exception{"+e.getMessage()+"}");
				// Failures use the same negative code as bad input; obj holds the exception's
				// message, which may be null.
				msg.what = -121;
				msg.obj = e.getMessage();
				handler.sendMessage(msg);
			}
		}
		
	}

}
