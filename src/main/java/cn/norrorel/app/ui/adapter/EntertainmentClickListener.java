/*
 * Avatar click handler for entertainment rows. When a network connection is present, it splits the
 * tag into user id and name and opens the user profile with start method 7; otherwise it shows a
 * toast.
 */
package cn.norrorel.app.ui.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

final class EntertainmentClickListener implements View.OnClickListener {
    final EntertainmentAdapter adapter;
	
	EntertainmentClickListener(EntertainmentAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		if(adapter.appContext.isNetworkConnected()){
		if(adapter.debug){
		Log.d(adapter.logTag, "Cliclk "
				+ "User ID:" + v.getTag());}
		Bundle extras = new Bundle();
		extras.putInt("startmethod", 7);
		// tag is the user id and the user name joined by "A"
		String[] strs = v.getTag().toString().split("A", 2);  
		// With tag 57AJo, userno becomes 57 and username Jo; the limit of 2 keeps later A
		// characters inside the name.
		extras.putString("userno", strs[0]);
		extras.putString("username", strs[1]);
	
		UiUtils.openUserProfile(adapter.activity,
				extras);
	}else{
		UiUtils.showToast(adapter.appContext, "对不起,当前无网络连接");
	}
	}
}
