/*
 * Feeds the tweet list of ActivityMenuOptions with one row per entry of tweetNames, each showing
 * the icon at the same index in tweetIcons. Each row's background follows its position in the
 * list, so first, middle, last and lone rows look different.
 */
package cn.norrorel.app.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

final class TweetAdapter extends BaseAdapter{
	
	final ActivityMenuOptions activity;
	
	/**
	 * The adapter keeps only the activity and reads its arrays on every call.
	 */
	TweetAdapter(ActivityMenuOptions activity) {
		this.activity = activity;
	}
		
	public final int getCount() {
		
		return activity.tweetNames.length;
	}

	public final Object getItem(int position) {
		
		return activity.tweetNames[position];
	}

	public final long getItemId(int position) {
		
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call; convertView is not reused.
		View holder = activity.getLayoutInflater().inflate(R.layout.ca_applist_item, null);
		//根据item长度设置背景
		if(activity.tweetNames.length==1){
			holder.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		}else if(activity.tweetNames.length==2){
			switch(position){ 
				case 0:
					holder.setBackgroundResource(R.drawable.ca_selector_listitem_first);
					break;
				case 1:
					holder.setBackgroundResource(R.drawable.ca_selector_listitem_last);
					break;
			 }
		}else if(activity.tweetNames.length>2){
			if(position==0){
				holder.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			}else if(activity.tweetNames.length-1==position){
				holder.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			}else{
				holder.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}
		
		//根据数据设置list item内容
		ImageView icon = (ImageView) holder.findViewById(R.id.item1);
		// tweetIcons is indexed by the name position, so it must be at least as long as
		// tweetNames.
		icon.setImageResource(activity.tweetIcons[position]);
		TextView txt1 = (TextView) holder.findViewById(R.id.item2);
		txt1.setText(activity.tweetNames[position]);
		
		return holder;
	}
}
