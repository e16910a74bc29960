package cn.norrorel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norrorel.app.model.BaiduResponse;

public class ReceiveUserIDBroadCastReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		BaiduResponse baiduResponse = (BaiduResponse) intent
				.getSerializableExtra(("received_action_msg"));
		new Thread(new UserIdUploader(this,baiduResponse)).start();
	}
}
