/*
 * Shows CityAreaModel entries as text-only rows of the shared simple list layout. getView recycles
 * rows through a TitleViewHolder in the row's tag, sets the area name, and selects a background by
 * position. One item gets the single drawable. Otherwise, the top row is first, the bottom row is
 * last, and rows between them are content.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.CityAreaModel;

import java.util.List;

public final class TitleListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	/**
	 * Held by reference; elements are cast to CityAreaModel when read.
	 */
	private List items = null;
	private CityAreaModel currentItem = null;
	private int layoutRes = R.layout.simple_list_item;

	public TitleListAdapter(Activity context, List data){
		this.items = data;
		inflater = context.getLayoutInflater();
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (CityAreaModel)items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position is returned as the id, so ids are not tied to a particular area.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder holder = null;
		currentItem = (CityAreaModel) items.get(position);
		if(convertView == null){
			convertView = inflater.inflate(layoutRes, null);
			holder = new TitleViewHolder(this, (byte) 0);
			//将控件设置到holder
			holder.title = (TextView)convertView.findViewById(R.id.simple_tv_item);
			
			// Storing the holder lets the else branch skip findViewById on reused rows.
			convertView.setTag(holder);
		}else{
			holder = (TitleViewHolder)convertView.getTag();
		}
		//设置holder中的值
		holder.title.setText(currentItem.getName()+"");
		//设置背景颜色
		if(items.size() == 1){
			//one row
			convertView.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		}else if(items.size() == 2){
			//two rows
			switch (position) {
			// For two items, 0 maps to first and 1 to last.
			case 0:
				convertView.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				break;
			case 1:
				convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				break;
			default:
				break;
			}
		}else if(items.size() > 2){
			//dynamic rows
			//first
			if(position == 0){
				// For three or more items, e.g. five, 0 is first, 4 is last and 1 to 3 are
				// content.
				convertView.setBackgroundResource(R.drawable.ca_selector_listitem_first);
			}else if((items.size()-1) == position){
				//last
				convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
			}else{
				//content
				convertView.setBackgroundResource(R.drawable.ca_selector_listitem_content);
			}
		}
		return convertView;
	}

}
