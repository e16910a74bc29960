/*
 * Opens the area screen through UiUtils.startAreaActivity when the province dialog button is
 * clicked. It passes START_METHOD 2 and, as AREACODE, the two-character prefix that
 * ProvinceWheelListener stored in MainActivity.chooedProvinceId. After that it resets the field,
 * so a later click without a new wheel pick sends the reset value.
 */
package cn.norrorel.app.ui.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cn.norrorel.app.util.UiUtils;

/**
 * 省份确认事件类
 *
 */
final class ProvinceConfirmListener implements DialogInterface.OnClickListener{
	
	final MainActivity main;
	
	ProvinceConfirmListener(MainActivity main) {
		super();
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
		Bundle bundle = new Bundle();
		bundle.putInt("START_METHOD", 2);
		bundle.putString("AREACODE", main.chooedProvinceId);
		Log.d(MainActivity.class.getSimpleName(), "chooedProvince ["+ main.chooedProvinceId +"]");
		UiUtils.startAreaActivity(main,bundle);
		//清空
		main.chooedProvinceId ="";	
	}
}
