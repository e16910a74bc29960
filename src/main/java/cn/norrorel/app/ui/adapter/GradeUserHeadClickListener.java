/*
 * Avatar click handler for classmate rows. It splits the tag into student number and display name
 * and opens the user profile with start method 7 from the adapter's activity.
 */
package cn.norrorel.app.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

final class GradeUserHeadClickListener implements View.OnClickListener {
     final GradeAdapter adapter;
	
	GradeUserHeadClickListener(GradeAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		String params = v.getTag().toString();
		if (!TextUtils.isEmpty(params)) {
			if(adapter.debug){
			Log.d("cn.norrorel.app.ui.adapter.GradeAdapter", "userhead tag["+v.getTag().toString()+"]");
			}
			Bundle extras = new Bundle();
			extras.putInt("startmethod", 7);
			// tag is the student number and the display name joined by "ca"
			String[] strs = v.getTag().toString().split("ca", 2);  
			// Example: tag 2010caLi gives userno 2010 and username Li; splitting only at the first
			// ca keeps any later ca in the name.
			extras.putString("userno", strs[0]);
			extras.putString("username", strs[1]);
		
		
			UiUtils.openUserProfile(adapter.activity, extras);}
	}
}
