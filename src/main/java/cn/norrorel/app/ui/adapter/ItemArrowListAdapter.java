/*
 * Binds Province entries to rows of the shared simple list layout, showing the province name and
 * an arrow when the province's count is above 1. getView reuses rows through an
 * ItemArrowViewHolder stored in the row's tag. It chooses a background from the row's position so
 * the rows read as one grouped block: a single drawable for a one-item list, and first, content
 * and last drawables otherwise.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.Province;

import java.util.List;

public final class ItemArrowListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	/**
	 * Held by reference; each element is cast to Province when read.
	 */
	private List items = null;
	/**
	 * Only the province being bound by the current getView call.
	 */
	private Province currentItem = null;
	private int layoutRes = R.layout.simple_list_item;;	
	
	public ItemArrowListAdapter(Activity activity ,List data){
		
		this.items = data;
		inflater =  activity.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (Province)items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position is returned as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemArrowViewHolder holder = null;
		currentItem = (Province) items.get(position);
		if(convertView == null){
			// Inflated without a parent; the list view attaches the row after it is returned.
			convertView = inflater.inflate(layoutRes, null);
			holder = new ItemArrowViewHolder(this, (byte) 0);
			//将控件设置到holder
			holder.title = (TextView)convertView.findViewById(R.id.simple_tv_item);
			holder.arrow = (ImageView)convertView.findViewById(R.id.item_arrow);
			convertView.setTag(holder);		
		}else{
			// Recycled rows always carry the holder set when they were created here.
			holder = (ItemArrowViewHolder)convertView.getTag();
		}
		
		//设置holder中的值
		holder.title.setText(currentItem.getProvinceName()+"");
		//设置箭头
		if(currentItem.getCount() > 1){
			// A count of 2 or more shows the arrow, and 1 or less hides it. Both states are set
			// because recycled rows keep their old visibility.
			holder.arrow.setVisibility(View.VISIBLE);
		}else{
			holder.arrow.setVisibility(View.GONE);
		}
		//设置背景颜色
		if(items.size() == 1){
			//one row
			convertView.setBackgroundResource(R.drawable.ca_selector_listitem_single);
		}else if(items.size() == 2){
			//two rows
			switch (position) {
			// For two items, 0 maps to first and 1 to last; no other position can arrive.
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
				// For more than two items, e.g. four, position 0 is first, position 3 is last and
				// positions 1 and 2 are content.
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
