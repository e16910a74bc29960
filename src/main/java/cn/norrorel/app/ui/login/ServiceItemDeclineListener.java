/*
 * Declining the service terms calls AppStart.onDestroy directly, which in AppStart only runs the
 * superclass method.
 */
package cn.norrorel.app.ui.login;

import android.content.DialogInterface;

final class ServiceItemDeclineListener implements DialogInterface.OnClickListener {
    final AppStart appStart;

    ServiceItemDeclineListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    	appStart.onDestroy();
    }
}
