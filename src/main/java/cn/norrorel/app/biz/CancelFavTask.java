/*
 * Runs one cancel-favourite request on a worker thread and reports the outcome to a Handler. run()
 * checks the type id, calls ApiClient.cancelFav, and sends one Message: what 124 with the Response
 * in obj on success, or what -124 with a text in obj when the type id is not positive or any
 * exception is thrown.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Response;

final class CancelFavTask implements Runnable {
	private final String userId;
	private final long recordId;
	private final int typeId;
	private final Handler handler;
	
	CancelFavTask(String userId, long recordId, int typeId, Handler handler){
		this.userId = userId;
		this.recordId = recordId;
		this.typeId = typeId;
		this.handler = handler;
	}
	@Override
	public final void run() {
		Thread.currentThread().setName("thread#cancelFavV2");
		Log.i(FavBiz.class.getSimpleName(), "cancelFavV2{userID="+userId+"recordID="+recordId+" typeID="+typeId+"}");
		Message msg = handler.obtainMessage();
		// FavBiz.cancelFavAsync always passes 1, so this branch is reached only when the task is
		// built some other way.
		if (typeId <= 0 ) { 
			msg.what = -124;
			msg.obj = "初始化参数失败";
			handler.sendMessage(msg);
		}else{
			try {
				Response result = ApiClient.cancelFav(userId, recordId, typeId);
				assert result!=null;
				msg.obj = result;
				msg.what = 124;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(FavBiz.class.getSimpleName(), "cancelFavV2 exception{"+e.getMessage()+"}");
				// Failures reuse the same negative code as the bad-argument case, so the receiver
				// tells them apart only by the text in obj.
				msg.what = -124;
				msg.obj = e.getMessage();
				handler.sendMessage(msg);
			}
		}
		
	}

}
