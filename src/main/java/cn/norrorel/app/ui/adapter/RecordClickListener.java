/*
 * Opens the in-app browser for a record whose id is stored as a Long in the clicked view's tag.
 * The browser is started from the activity of the owning MainPagerAdapter.
 */
package cn.norrorel.app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

final class RecordClickListener implements View.OnClickListener {

	/**
	 * 注意要引用外部类的实例变量
	 */
	final MainPagerAdapter owner;
	
	RecordClickListener(MainPagerAdapter adapter) {
		super();
		owner = adapter;
		
	}

	@Override
	public final void onClick(View v) {
			long record_id;
			if(null != v.getTag()){
				record_id = (Long)v.getTag();
				// A missing tag or an id below 1 does nothing; a tag that is not a Long throws
				// ClassCastException.
				if(record_id >= 1){
					//跳转
					Bundle params = new Bundle();
					params.putString("initurl", "");
					params.putInt("START_METHOD", 2);
					params.putLong("record_id", record_id);
					params.putString("inittitle", "资讯详情");
					UiUtils.showBrowser(owner.activity, params);
				}
			}
	}

}
