/*
 * Carries a raw list of order entries for a list response; toString prints that list under the key
 * mDatas.
 */
package cn.norrorel.app.model;

import java.util.List;

public final class FoodOrderList extends ListBase {

	private List datas = null;

	public final List getDatas() {
		return datas;
	}

	public final void setDatas(List datas) {
		this.datas = datas;
	}

	@Override
	public final String toString() {
		return "FoodOrderList [mDatas=" + datas + "]";
	}

}
