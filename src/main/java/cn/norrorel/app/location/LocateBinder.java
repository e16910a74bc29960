/*
 * Binder returned from LocateService.onBind, giving bound clients direct access to the running
 * service instance.
 */
package cn.norrorel.app.location;

import android.os.Binder;

public final class LocateBinder extends Binder {

    final LocateService service;

    public LocateBinder(LocateService service) {
        this.service = service;
    }

    public final LocateService getService() {
        return service;
    }
}
