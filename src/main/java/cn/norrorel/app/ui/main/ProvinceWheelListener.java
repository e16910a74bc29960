/*
 * Stores in MainActivity.chooedProvinceId the first two characters of the id of the Province at
 * the index passed to a, for ProvinceConfirmListener to send later.
 */
package cn.norrorel.app.ui.main;

import android.util.Log;

import cn.norrorel.app.model.Province;

import java.util.List;

/**
 * 省份滚轮事件类
 *
 */
final class ProvinceWheelListener implements kankan.wheel.widget.b{
	
	final MainActivity main;
	private final List provinces;
	
	ProvinceWheelListener(MainActivity main,List provinces) {
		super();
		this.main = main;
		this.provinces = provinces;
	}

	public final void a(  int x) {
		//取Id的前两位
		main.chooedProvinceId = ((Province)(provinces.get(x))).getProvinceId().substring(0,2);
		Log.d(MainActivity.class.getSimpleName(), "chooedProvince["+ provinces.get(x)+"]");
	}
}
