package cn.norrorel.app.service;

import android.os.Binder;

public final class MeeageBinder extends Binder {
	final MeeageService service;

	public MeeageBinder(MeeageService service) {
		super();
		this.service = service;
	}
}
