/*
 * Binds a list of CityModel entries to rows of a shared simple list layout. Each row shows the
 * item's name and an arrow that appears only when the item's count is above 1. getView reuses
 * recycled rows through an ArrowViewHolder kept in each row's tag. It then picks a background from
 * the row's place in the list, so that the rows form one grouped block: a single row gets its own
 * drawable, and longer lists get first, content and last drawables.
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
import cn.norrorel.app.model.CityModel;

import java.util.List;

public final class ArrowListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	
	/**
	 * The caller's list is held by reference and cast to CityModel per position, so every element
	 * must be a CityModel.
	 */
	private List items = null;
	
	/**
	 * Only the item being bound by the current getView call; it is overwritten each time.
	 */
	private CityModel currentItem = null;
	
	private int layoutRes = R.layout.simple_list_item;
	
	public ArrowListAdapter(Activity activity, List data){
		this.items = data;
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (CityModel)items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ArrowViewHolder holder = null;
		currentItem = (CityModel) items.get(position);
		if(convertView == null){
			// The row is inflated without a parent; the list view attaches the returned row
			// itself.
			convertView = inflater.inflate(layoutRes, null);
			holder = new ArrowViewHolder(this, (byte) 0);
			//将控件设置到holder
			holder.title = (TextView)convertView.findViewById(R.id.simple_tv_item);
			holder.arrow = (ImageView)convertView.findViewById(R.id.item_arrow);
			convertView.setTag(holder);		
		}else{
			// A recycled row always carries the holder stored at creation, since this adapter
			// builds all of its rows.
			holder = (ArrowViewHolder)convertView.getTag();
		}
		
		//设置holder中的值
		holder.title.setText(currentItem.getName()+"");
		//设置箭头
		if(currentItem.getCount() > 1){
			// Counts above 1 (e.g. 2) show the arrow, and 1 or less hides it. Both branches set
			// visibility because a recycled row may still have the previous row's state.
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
			// With two items, position 0 gets the first drawable and position 1 gets the last.
			// Positions stay below getCount, so the default branch is never reached.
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
				// With more than two items, e.g. five, position 0 is first, position 4 is last and
				// positions 1 to 3 are content.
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
