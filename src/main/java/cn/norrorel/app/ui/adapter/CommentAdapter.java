/*
 * Binds each PlayCommentBean to an inflated comment row. getView reuses a recycled row when it
 * gets one, loads the head, formats the date and builds one coloured span over the speaker part of
 * the text.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.PlayCommentBean;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

/**
 * Adapter over the comments of a play post. A row shows the head, a friendly time and the text
 * after the coloured "name:" prefix, or "name 回复 other:" for a reply (comment type 1).
 */
public final class CommentAdapter extends BaseAdapter {
	/**
	 * Raw list of PlayCommentBean objects, kept by reference; getView casts each element.
	 */
	private final List items;
	private final LayoutInflater inflater;

	public CommentAdapter(Activity activity, List comments) {
		items = comments;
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
		// The row id is the position, so ids change when the list's order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call still runs findViewById, because no holder is kept on the row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entertainment_comment_list, null);
		}
		PlayCommentBean comment = (PlayCommentBean) items.get(position);
		// Two different CommonUtils classes are used: the biz one loads the head image and the
		// util one formats the time.
		cn.norrorel.app.biz.CommonUtils.loadUserHead((ImageView) convertView.findViewById(R.id.comment_head),
				comment.getUserHead());
		((TextView) convertView.findViewById(R.id.comment_date)).setText(CommonUtils.friendlyTime(comment.getCommentDate()));
		// Type 1 adds the replied-to name. For example, Ann replying to Bob gives "Ann 回复 Bob".
		String who = comment.getCommentType() == 1 ? comment.getNickname() + " 回复 " + comment.getOriginName()
				: comment.getNickname();
		SpannableString text = new SpannableString(who + ":" + comment.getCommentContent());
		// The span runs from 0 to who.length() + 1, so it covers the colon too. With "Ann 回复 Bob"
		// (10 chars), the span is 0 to 11 and the comment text stays uncoloured.
		text.setSpan(new ForegroundColorSpan(Color.rgb(76, 98, 235)), 0, who.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) convertView.findViewById(R.id.comment_content)).setText(text);
		return convertView;
	}
}
