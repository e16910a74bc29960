/*
 * Holds a page of favorites in a raw list that stays null until setDatas is called.
 */
package cn.norrorel.app.model;

import java.util.List;

/**
 * 收藏列表
 */
public final class FavList extends ListBase {

	private List datas = null;

	public final List getDatas() {
		return datas;
	}

	public final void setDatas(List datas) {
		this.datas = datas;
	}

	public final String toString() {
		return "FavList [datas=" + datas + "]";
	}

}
