package cn.norrorel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.norrorel.app.model.BaiduResponse;
import cn.norrorel.app.ui.tweet.message.MyMessageActivity;

public class PushBroadCastReceiver extends BroadcastReceiver {
	private boolean debugEnabled = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (debugEnabled) {
			Log.d(PushBroadCastReceiver.class.getSimpleName(), "收到消息");
		}
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			if (debugEnabled) {
				Log.d(PushBroadCastReceiver.class.getSimpleName(), "收到消息:ACTION_MESSAGE");
			}
			String message = intent.getExtras().getString(
					"message_string");

			Intent mIntent = new Intent("com.baiud.pushdemo.action.MESSAGE");
			mIntent.putExtra("message", message);
			mIntent.setClass(context,
					MyMessageActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			if (debugEnabled) {
				Log.d(PushBroadCastReceiver.class.getSimpleName(), "收到消息:ACTION_RECEIVE");
			}
			final String method = intent
					.getStringExtra("method");
			final int errorCode = intent
					.getIntExtra("error_msg", 0);
			final String content = new String(
					intent.getByteArrayExtra("content"));

			if (debugEnabled) {
				Log.d(PushBroadCastReceiver.class.getSimpleName(), content);
			}
			try {
				Bundle b = new Bundle();
				b.putSerializable("received_action_msg",
						BaiduResponse.parseBaiduResponse(content));
				Intent sendIntent = new Intent();
				sendIntent.setAction("received_action");
				sendIntent.putExtras(b);
				context.sendBroadcast(sendIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Intent messageIntent = new Intent(
					"bccsclient.action.RESPONSE");
			messageIntent.putExtra("method", method);
			messageIntent.putExtra("errcode", errorCode);
			messageIntent.putExtra("content", content);
			messageIntent.setClass(context,
					MyMessageActivity.class);
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.notification.CLICK")) {

			Intent intentloc = new Intent();
			intentloc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentloc.setClass(context,
					MyMessageActivity.class);
			intentloc.setAction("cdutapp.pushmessage");
			intentloc.putExtra("notification_title",
					intent.getStringExtra("notification_title"));
			String data = intent.getStringExtra("extra_extra_custom_content");
			String notification_content = intent
					.getStringExtra("notification_content");

			intentloc.putExtra("datas_exttras", data);
			intentloc.putExtra("notification_content", notification_content);
			intentloc.putExtra("startmethod", 1);
			context.startActivity(intentloc);
		}

	}


}
