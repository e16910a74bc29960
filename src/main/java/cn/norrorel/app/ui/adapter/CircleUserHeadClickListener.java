/*
 * Click handler for member avatars that turns the avatar's tag into profile extras: start method 7
 * plus the user number and username split from the tag. It then opens the profile from the
 * adapter's activity.
 */
package cn.norrorel.app.ui.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class CircleUserHeadClickListener implements View.OnClickListener {
    final CircleGroupAdapter adapter;
	
	CircleUserHeadClickListener(CircleGroupAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		// A null or blank tag, which the adapter sets for members without a user number, makes the
		// click do nothing.
		if (tag!=null && !CommonUtils.isBlank(tag.toString())) {
			if(adapter.debug){
			Log.d("CircleGroupAdapter", "userhead tag["+tag.toString()+"]");
			}
			Bundle extras = new Bundle();
			extras.putInt("startmethod", 7);
			// tag is the user number and the nickname joined by "ca"
			String[] strs = tag.toString().split("ca", 2);  
			// With tag 123caLi the extras get userno 123 and username Li; the limit of 2 keeps any
			// later ca inside the name.
			extras.putString("userno", strs[0]);
			extras.putString("username", strs[1]);
		
		
			UiUtils.openUserProfile(adapter.activity, extras);}
	}
}
