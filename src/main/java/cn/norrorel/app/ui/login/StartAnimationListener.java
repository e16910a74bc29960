/*
 * Decides where the splash screen leads once its fade ends, checking in order the service-terms
 * acceptance, the stored version code and the loaded user session.
 */
package cn.norrorel.app.ui.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.util.UiUtils;

final class StartAnimationListener implements Animation.AnimationListener {
	final AppStart appStart;

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	StartAnimationListener(AppStart appStart) {
		this.appStart = appStart;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		// Until the terms are accepted, a dialog that cannot be cancelled forces a choice, with
		// its buttons handled by ServiceItemAcceptListener and ServiceItemDeclineListener.
		if (!UserSession.isServiceItemAccepted(appStart)) {
			AlertDialog.Builder serviceAccept = new AlertDialog.Builder(
					appStart);
			serviceAccept.setTitle(R.string.ca_app_service_item_title);
			View view = appStart.getLayoutInflater().inflate(
					R.layout.ca_service_item, null);
			TextView content = (TextView) view
					.findViewById(R.id.service_item_content);

			content.setText(R.string.ca_service_item);
			serviceAccept.setView(view);
			serviceAccept.setPositiveButton(R.string.ca_service_item_accept,
					new ServiceItemAcceptListener(appStart));
			serviceAccept.setNegativeButton(R.string.ca_service_item_intercept,
					new ServiceItemDeclineListener(appStart));
			serviceAccept.setCancelable(false);
			serviceAccept.create().show();
		} else if (UserSession.getVersionCode(appStart) < appStart.appContext.getPackageInfo2().versionCode) {
			UiUtils.redirectAfterUpdate(appStart, 1);
		} else {
			android.util.Log.i("AppStart",
					"user have accept service item,and version code checked ");
			System.out.println("AppStart.redirect()");
			// Only a loaded user whose result code is 1 goes to the main screen; a missing session
			// or any other code leads to login.
			if (AppContext.currentUser != null
					&& AppContext.currentUser.getResultState().getCode() == 1) {
				Bundle bd = new Bundle();
				bd.putInt("REDIRECT_TYPE", 1);
				UiUtils.redirectToMain(appStart);

			} else {
				UiUtils.redirectToLogin(appStart);
			}
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
