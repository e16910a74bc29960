/*
 * Lists MessageBean entries with a read or unread icon, a title, a friendly publish time and the
 * message content. getView recycles rows through a MessageViewHolder stored in the row's tag. The
 * read flag selects both the icon image and the date badge background. Title, date and content are
 * concatenated with an empty string, so a null value shows as the text "null".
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
import cn.norrorel.app.model.MessageBean;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

public final class MessageListAdapter extends BaseAdapter {
	
	/**
	 * Held by reference; each element is cast to MessageBean.
	 */
	private List items = null;
	private int layoutRes = R.layout.message_item;
	private MessageBean currentItem = null;
	private LayoutInflater inflater = null;
	
	
    public MessageListAdapter(Activity activity, List items){
    	this.items = items;
    	this.inflater = activity.getLayoutInflater();
    }
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (MessageBean)items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position is the id, so ids change when messages are reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		currentItem = (MessageBean) items.get(position);
		if(convertView == null){
			// The holder is created before inflation, but it gets its views only after the layout
			// exists.
			holder = new MessageViewHolder(this, (byte) 0);
			convertView = inflater.inflate(layoutRes, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon_message);
			holder.title = (TextView)convertView.findViewById(R.id.messag_title);
			holder.date = (TextView)convertView.findViewById(R.id.icon_msg_date);
			holder.content = (TextView)convertView.findViewById(R.id.msg_content);
			convertView.setTag(holder);
		}else{
			holder = (MessageViewHolder)convertView.getTag();
		}
			// Icon and date are hidden while their image, background and text are replaced.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.date.setVisibility(View.INVISIBLE);
			//设置未读已读标志
			if(currentItem.isRead()){
				// isRead picks the read or unread icon. Both branches set an image, so a recycled
				// row never keeps the other state.
				holder.icon.setImageResource(R.drawable.icon_message_read);
			}else{
				holder.icon.setImageResource(R.drawable.icon_message_unread);
			}
			//标题
			holder.title.setText(currentItem.getTitle()+"");
			//日期
			if(currentItem.isRead()){
				// The same read flag picks the date badge background, keeping it in step with the
				// icon.
				holder.date.setBackgroundResource(R.drawable.icon_message_date_read);
			}else{
				holder.date.setBackgroundResource(R.drawable.icon_message_date_unread);
			}
			//日期
			holder.date.setText(CommonUtils.friendlyTime(currentItem.getPublishDate())+"");
			//内容
			holder.content.setText(currentItem.getContent()+"");
			
			// Icon and date are shown again after every field is filled, so each call ends with
			// both VISIBLE whatever the recycled row held.
			holder.icon.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.VISIBLE);
		return convertView;
	}

}
