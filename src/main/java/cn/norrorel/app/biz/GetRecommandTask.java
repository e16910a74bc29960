/*
 * Fetches recommendations for a keyword string on a worker thread and reports to a Handler. run()
 * sends one Message: what 122 with the Response from ApiClient.getRecommand on success, or what
 * -122 with a text when needSize is not positive, the keywords are blank, or any exception is
 * thrown.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Response;
import cn.norrorel.app.util.CommonUtils;

final class GetRecommandTask implements Runnable {
	private final int needSize;
	private final String keywords;
	private final Handler handler;
	
	GetRecommandTask(int needSize, String keywords, Handler handler){
		this.needSize = needSize;
		this.keywords = keywords;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Thread.currentThread().setName("thread#getRecommandV2");
		Log.i(FoodBiz.TAG, "getRecommandV2{needSize="+needSize+"keywords="+keywords+"}");
		Message msg = handler.obtainMessage();
		// FoodBiz always passes a size of 8, so in practice only blank keywords trigger this
		// branch.
		if(needSize <= 0 || CommonUtils.isBlank(keywords)){
			msg.what = -122;
			msg.obj = "初始化参数失败";
			handler.sendMessage(msg);
		}else{
			try {
				Response result = ApiClient.getRecommand(needSize, keywords);
				assert result!=null;
				msg.obj = result;
				msg.what = 122;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(FoodBiz.TAG,"getRecommandV2 exception{"+e.getMessage()+"}");
				// Both bad input and request failures report -122; only obj tells them apart: the
				// fixed text for bad input, the exception's message for failures.
				msg.what = -122;
				msg.obj = e.getMessage();
				handler.sendMessage(msg);
			}
		}
	}

}
