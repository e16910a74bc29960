/*
 * Fetches foods of one type on a worker thread and reports to a Handler. run() sends one Message:
 * what 120 with the Response from ApiClient.getFoodByType on success, or what -120 with a text
 * when the type id is not positive or any exception is thrown.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Response;

final class GetFoodByTypeTask implements Runnable {
	private final int typeId;
	private final Handler handler;
	
	GetFoodByTypeTask(int typeId, Handler handler){
		this.typeId = typeId;
		this.handler = handler;
	}
	@Override
	public final void run() {
		Thread.currentThread().setName("thread#getFoodByType");
		Log.i(FoodBiz.TAG, "getFoodByTypeV2{typeID="+typeId+"}");
		// Obtaining the message from the handler binds it as the target, so sendMessage posts it
		// to the handler's thread.
		Message msg = handler.obtainMessage();
		if (typeId <= 0 ) {
			msg.what = -120;
			msg.obj = "初始化参数失败";
			handler.sendMessage(msg);
		}else{
			try {
				Response result = ApiClient.getFoodByType(typeId);
				assert result!=null;
				msg.obj = result;
				msg.what = 120;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(FoodBiz.TAG,"getFoodByTypeV2 exception{"+e.getMessage()+"}");
				// The exception's message becomes obj; it may be null, so the receiver should
				// handle a null obj for -120.
				msg.what = -120;
				msg.obj = e.getMessage();
				handler.sendMessage(msg);
			}
		}
		
		
	}
}
