/*
 * Accepting the service terms records the acceptance and, when the stored version code is lower
 * than the installed package's, redirects through redirectAfterUpdate; otherwise this listener
 * does nothing more.
 */
package cn.norrorel.app.ui.login;

import android.content.DialogInterface;

import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.util.UiUtils;

final class ServiceItemAcceptListener implements DialogInterface.OnClickListener {
    final AppStart appStart;

    ServiceItemAcceptListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        UserSession.setServiceItemAccepted(appStart);
        if (UserSession.getVersionCode(appStart) < appStart.appContext.getPackageInfo2().versionCode) {
            UiUtils.redirectAfterUpdate(appStart, 1);
        }
    }
}
