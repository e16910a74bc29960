/*
 * Shows ChatUserItem entries as rows of the chat room item layout and fills in the head image,
 * user name and signature. The first time a row is inflated, getView looks up nine child views and
 * packs them into a ChatRoomViewHolder stored in the row's tag. When the row is recycled, the same
 * nine views are read back from that holder, so both paths leave the same locals ready for
 * binding.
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
import cn.norrorel.app.model.ChatUserItem;

import java.util.List;

public final class ChatRoomListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List items = null;
	private ChatUserItem currentUser = null;
	private int layoutRes = R.layout.chat_room_item;
	
	/**
	 * Leaves items and inflater null, so getCount and getView only work after the two-argument
	 * constructor is used.
	 */
	public ChatRoomListAdapter(){
		super();
	}

	public ChatRoomListAdapter(Activity activity ,List items){
		super();
		this.items = items;
		inflater = activity.getLayoutInflater();
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return (ChatUserItem)items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatRoomViewHolder vd = null;
		ImageView head;
		ImageView gender;
		TextView username;
		TextView fellow;
		TextView major;
		TextView grade;
		TextView add;
		TextView lastTime;
		TextView autograph;
		// The child views are found once per inflated row; every later call takes them from the
		// holder instead.
		if(convertView == null){
			convertView = inflater.inflate(layoutRes, null);
			head = (ImageView) convertView.findViewById(R.id.chat_room_item_user_head);
			gender = (ImageView) convertView.findViewById(R.id.chat_room_item_user_gender);
			username = (TextView) convertView.findViewById(R.id.chat_room_item_username);
			fellow = (TextView) convertView.findViewById(R.id.chat_room_item_user_relation_fellow);
			major = (TextView) convertView.findViewById(R.id.chat_room_item_user_realtion_one_major);
			grade = (TextView) convertView.findViewById(R.id.chat_room_item_user_relation_one_grade);
			add = (TextView) convertView.findViewById(R.id.chat_room_user_add);
			lastTime = (TextView) convertView.findViewById(R.id.chat_room_user_lasttime);
			autograph = (TextView) convertView.findViewById(R.id.chat_room_user_autograph);
			vd = new ChatRoomViewHolder(this, head ,gender ,username ,fellow ,major ,grade ,add ,lastTime ,autograph);
			convertView.setTag(vd);
		}else{
			vd = (ChatRoomViewHolder) convertView.getTag();
			head = vd.userHead;
			gender = vd.userGender;
			username = vd.userName;
			fellow = vd.relationFellow;
			major = vd.relationMajor;
			grade = vd.relationGrade;
			add = vd.userAdd;
			lastTime = vd.lastTime;
			autograph = vd.autograph;
		}
		// The item is fetched after the views are resolved, so it binds the same way on new and
		// recycled rows.
		currentUser = (ChatUserItem) items.get(position);
		if(currentUser.getUserHead() != null){
			// getUserHead holds a number as text. Integer.valueOf parses it and the result is used
			// as an image resource id; non-numeric text throws NumberFormatException. A null value
			// leaves the image as it is.
			head.setImageResource(Integer.valueOf(currentUser.getUserHead()));
		}
		username.setText(currentUser.getUserName());
		autograph.setText(currentUser.getAutograph());
		return convertView;
	}
}
