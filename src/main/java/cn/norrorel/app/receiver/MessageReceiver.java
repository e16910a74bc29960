package cn.norrorel.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.tweet.message.MyMessageActivity;

public class MessageReceiver extends BroadcastReceiver {

	private int notificationId = R.layout.content_frame;
	public static int lastCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.norrorel.app.receiver.MessageReceiver")) {

			int newData = intent.getIntExtra("newData", 0);

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			CharSequence from = context.getResources().getString(R.string.app_name);
			CharSequence message = "您有 " + newData + " 条新信息";
			if (newData == 0) {
				mNotificationManager.cancelAll();
				lastCount = 0;
			} else {
				if (newData != lastCount) {
					int former = lastCount;
					lastCount = newData;
					Notification.Builder builder = new Notification.Builder(context);
					if (newData > former) {
						String ticker = "您有 " + (newData - former) + " 条最新信息";
						builder.setSmallIcon(R.drawable.ic_launcher).setTicker(ticker)
								.setWhen(System.currentTimeMillis());
					}
					Intent appIntent = new Intent(context,
							MyMessageActivity.class);

					appIntent.putExtra("startmethod", 3);
					appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					Notification notification = builder.setContentTitle(from)
							.setContentText(message).setContentIntent(contentIntent).build();
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					if (newData > former) {
						notification.defaults |= Notification.DEFAULT_LIGHTS;

						if (AppContext.isAccountReady()) {

							if (AppContext.currentUser.isVoice()) {
								notification.sound = Uri.parse("android.resource://"
										+ context.getPackageName()
										+ "/2131099650");

								if (AppContext.currentUser
										.isNotify()) {
									long[] vibreat = { 100, 250, 100, 500 };
									notification.vibrate = vibreat;
								}
							}
							mNotificationManager.notify(notificationId,
									notification);
						}
					}
				}
			}
		}
	}
}
