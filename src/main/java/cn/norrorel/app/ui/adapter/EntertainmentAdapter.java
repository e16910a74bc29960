/*
 * List adapter for SimpleEntertainment posts. It binds the author avatar and name, title, body, an
 * optional content image, a friendly publish date and a click count into recycled rows held by an
 * EntertainmentViewHolder. The entertainment type decides how title and body are filled: type 1
 * shows the post as written, and type 2 shows a reprint heading and prefixes the body with the
 * recommender's name in a coloured span. Avatar taps go to EntertainmentClickListener, which
 * splits the user id and name packed into the avatar tag.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.SimpleEntertainment;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

public final class EntertainmentAdapter extends BaseAdapter {
	String logTag = "EntertainmentAdapter";
	/**
	 * Read by EntertainmentClickListener to decide whether to log clicks.
	 */
	boolean debug = false;
	private List items = null;
	AppContext appContext = null;
	private LayoutInflater inflater = null;
	private int itemLayout = R.layout.entertainment_list_item_v2_oringin;
	Activity activity = null;
	private SimpleEntertainment current = null;

	public EntertainmentAdapter(Activity activity, List entertainments) {
		this.items = entertainments;
		this.appContext = (AppContext) activity.getApplication();
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (SimpleEntertainment) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// current is adapter-wide state, overwritten on each call and left set afterwards.
		current = (SimpleEntertainment) items.get(position);
		EntertainmentViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(itemLayout, null);
			holder = new EntertainmentViewHolder(this);
			holder.userHead = (ImageView) convertView
					.findViewById(R.id.userhead);
			holder.userName = (TextView) convertView
					.findViewById(R.id.username);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.imgContent = (ImageView) convertView
					.findViewById(R.id.img_content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.clicks = (TextView) convertView.findViewById(R.id.clicks);
			convertView.setTag(holder);
		} else {
			holder = (EntertainmentViewHolder) convertView.getTag();

		}
		if (current != null) {

			ImageView userhead = holder.userHead;
			String userhead_url = current.getUserHead();
			cn.norrorel.app.biz.CommonUtils.loadUserHead(userhead, userhead_url);
			// The tag joins the user id and name with the letter A, and EntertainmentClickListener
			// splits them apart again at the first A.
			holder.userHead.setTag( new StringBuilder(String.valueOf(current.getUserId())).append("A").append(current.getUserName()).toString());
			holder.userHead
					.setOnClickListener(new EntertainmentClickListener(this));
			String img_url = current.getImgContent();
			// Visibility is set in both branches because rows are recycled: a row reused from a
			// post with an image must hide it for a post without one.
			if (!CommonUtils.isBlank(img_url)) {
				ImageView imgContent = holder.imgContent;
				String remote_url = current.getImgContent();
				cn.norrorel.app.biz.CommonUtils.loadImage(1, imgContent, remote_url);
				holder.imgContent.setVisibility(View.VISIBLE);
			} else {
				holder.imgContent.setVisibility(View.GONE);
			}

			int type = current.getEntertainmentType();
			// Types other than 1 and 2 leave the name, title and body as the row's earlier post
			// set them.
			switch (type) {
			case 1:
				holder.userName.setText(current.getUserName());

				holder.title.setText(current.getTitle());
				holder.content.setText("" + current.getContent());
				break;
			case 2:
				holder.userName.setText(current.getUserName());
				String recommendUser = current.getRecommenderName();
				holder.title
						.setText(current.getEntertainmentReprint());

				String c = current.getContent();
				
				//使用ForegroundColorSpan，处理SpannableString部分文字改变颜色

				SpannableString shareContenet = new SpannableString(
						new StringBuilder().append(recommendUser).append(":")
								.append(current.getTitle()).append("\r\n\r\n")
								.append(c).toString());
				// Colour 76,98,235 covers the recommender's name and the colon that follows it.
				ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(
						76, 98, 235));

				// Example: recommender Ann gives a span from 0 to 4, covering "Ann:" but not the
				// title. The exclusive flags keep text inserted at either edge uncoloured.
				shareContenet.setSpan(span, 0, recommendUser.length() + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.content.setText(shareContenet);
				break;

			}

			// The date and click labels come from string resources as prefixes with the value
			// appended, for example the clicks label followed by 42.
			String date_text = appContext
					.getString(R.string.entertainment_date);
			date_text = date_text
					+ CommonUtils.friendlyTime(current.getPublishDate());
			holder.date.setText(date_text);

			String clicks_text = appContext
					.getString(R.string.entertainment_clicks);
			clicks_text = clicks_text + current.getClicks();
			holder.clicks.setText(clicks_text);

		}

		return convertView;
	}

}
