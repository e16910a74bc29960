/*
 * Runs one add-favourite request on a worker thread and reports the outcome to a Handler. run()
 * checks the type id, calls ApiClient.addFav, and sends one Message: what 123 with the Response in
 * obj on success, or what -123 with a text in obj when the type id is not positive or any
 * exception is thrown.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Response;

final class AddFavTask implements Runnable {
	private final String userID;
	private final long recordID;
	private final int typeID;
	private final String title;
	private final Handler handler;
	
	AddFavTask(String userID, long recordID, int typeID, String title, Handler handler){
		this.userID = userID;
		this.recordID = recordID;
		this.typeID = typeID;
		this.title = title;
		this.handler = handler;
	}
	@Override
	public final void run() {
		// Naming the thread makes this request easy to pick out in thread dumps and logs.
		Thread.currentThread().setName("thread#addFavV2");
		Log.i(FavBiz.class.getSimpleName(), "addFavV2{userID="+userID+"recordID="+recordID+" typeID="+typeID+" title="+title+"}");
		// The message is obtained from the handler, so sendMessage delivers it to that handler's
		// own thread, where the caller can update the UI.
		Message msg = handler.obtainMessage();
		if(typeID <= 0 ){
			msg.what = -123;
			msg.obj = "初始化参数失败";
			handler.sendMessage(msg);
		}else{
			try {
				Response result = ApiClient.addFav(userID, recordID, typeID, title);
				assert result!=null;
				msg.obj = result;
				msg.what = 123;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(FavBiz.class.getSimpleName(), "addFavV2 exception{"+e.getMessage()+"}");
				// Any failure, including one raised inside ApiClient, is turned into a -123
				// message whose obj is the exception's message text, which may be null.
				msg.what = -123;
				msg.obj = e.getMessage();
				handler.sendMessage(msg);
			}
		}	
	}
}
