/*
 * Fills a play post row from a SimplePlay. getView inflates a row only when none is recycled and
 * sets every view on each call. Because each branch sets both the head and the name, and both the
 * thumbnail's image and its visibility, a recycled row never shows the previous post's data.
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
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

/**
 * List adapter over SimplePlay posts: author head and name (anonymous when the post hides its
 * author), time, text, optional thumbnail and the good and worse counts.
 */
public final class EntertainmentAdapter2 extends BaseAdapter {
	/**
	 * Raw list of SimplePlay objects, kept by reference and cast in getView.
	 */
	private final List items;
	private final LayoutInflater inflater;

	public EntertainmentAdapter2(Activity activity, List plays) {
		items = plays;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a holder, every bind looks up all the views again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ca_play_list_item, null);
		}
		SimplePlay play = (SimplePlay) items.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.userhead);
		TextView name = (TextView) convertView.findViewById(R.id.username);
		ImageView image = (ImageView) convertView.findViewById(R.id.img_content);
		// hideFlag 1 replaces both the head and the name. Any other value shows the author's own
		// head and nickname.
		if (play.getHideFlag() == 1) {
			head.setImageResource(R.drawable.icon_default_user);
			name.setText("匿名用户");
		} else {
			cn.norrorel.app.biz.CommonUtils.loadUserHead(head, play.getUserHead());
			name.setText(play.getNickname());
		}
		((TextView) convertView.findViewById(R.id.pub_time)).setText(CommonUtils.friendlyTime(play.getPubDate()));
		((TextView) convertView.findViewById(R.id.content)).setText(play.getContent());
		// A blank thumbnail path removes the image from the layout with GONE, so it takes no
		// space.
		if (!CommonUtils.isBlank(play.getThumbPath())) {
			cn.norrorel.app.biz.CommonUtils.loadImageByType(1, image, play.getThumbPath());
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.play_goodmark)).setText("顶 " + play.getGoodCount());
		((TextView) convertView.findViewById(R.id.play_badmark)).setText("踩 " + play.getWorseCount());
		return convertView;
	}
}
