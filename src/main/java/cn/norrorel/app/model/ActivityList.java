/*
 * Wraps one untyped list, null until setDatas is called, and prints it in toString.
 */
package cn.norrorel.app.model;

import java.util.List;

public final class ActivityList extends ListBase {
	private List datas;
	public ActivityList() {
		datas = null;
	}
	public final List getDatas() {
		return datas;
	}
	public final void setDatas(List datas) {
		this.datas = datas;
	}
	@Override
	public final String toString() {
		return "ActivityList [datas=" + datas + "]";
	}
	
}
