/*
 * Holds one page of entertainment items in a raw list that stays null until setDatas is called.
 */
package cn.norrorel.app.model;

import java.util.List;

/**
 * 娱乐资讯列表
 */
public final class EntertainmentList extends ListBase {
		
	private List datas = null;
	
	public final List getDatas() {
		return datas;
	}
	
	public final void setDatas(List datas) {
		this.datas = datas;
	}
	
	@Override
	public final String toString() {
		return "EntertainmentList [datas=" + datas + "]";
	}

}
