package cn.norrorel.app.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.PlayBiz;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.ListHolderFour;

final class UpdatePlayThread extends Thread {
	final UpdatePlayService service;

	UpdatePlayThread(UpdatePlayService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				if (service.intent == null) {
					service.intent = new Intent();
					service.intent
							.setAction("cn.norrorel.appp.appwidget.updateplay");
				}
				Log.d("UpdatePlayService", "UpdatePlayThread runing");
				Bundle b = new Bundle();
				if (AppContext.currentUser == null) {
					AppContext.currentUser = UserSession
							.loadUserSession(service.getApplicationContext());
				}
				ListHolderFour listHolderFour = PlayBiz.loadPlayDetail(1, 6,
						AppContext.currentUser.getLoginId(), 1,
						(AppContext) (service.getApplication()), true);
				if (listHolderFour == null || listHolderFour.getItems() == null
						|| listHolderFour.getItems().isEmpty()) {
					Thread.sleep(60000L);
					continue;
				}
				b.putSerializable("cn.norrorel.appp.appwidget.playwidget.data",
						listHolderFour);
				service.intent.putExtras(b);
				service.getApplicationContext().sendBroadcast(service.intent);

				Thread.sleep(60000L);
			} catch (InterruptedException e) {
				// the service interrupts this thread when it is destroyed
				return;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Thread.sleep(60000L);
				} catch (InterruptedException ie) {
					// the service interrupts this thread when it is destroyed
					return;
				}
			}
		}
	}
}
