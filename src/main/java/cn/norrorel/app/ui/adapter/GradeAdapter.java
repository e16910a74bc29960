/*
 * List adapter for classmates, each an OneClassBean. It binds the name, avatar, gender icon,
 * signature, a lesson tag and relation badges for fellow, same major and same class into recycled
 * rows held by GradeViewHolder. The caller supplies the inflater. Avatars with a non-empty student
 * number get a tag of number and display name joined by ca, which GradeUserHeadClickListener
 * splits to open a profile.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.model.OneClassBean;

import java.util.List;

public final class GradeAdapter extends BaseAdapter {
	private final String logTag = "cn.norrorel.app.ui.adapter.GradeAdapter";
	private AppContext appContext = null;
	private LayoutInflater inflater = null;
	private List grades = null;
	private int itemLayout = R.layout.chat_room_item;
	/**
	 * Read by GradeUserHeadClickListener to decide whether to log taps.
	 */
	boolean debug = true ;
	private OneClassBean currentUser = null;

	Activity activity = null;

	/**
	 * The passed inflater builds the rows; the activity supplies the application context and
	 * launches profiles.
	 */
	public GradeAdapter(Activity activity, LayoutInflater inflate, List users) {
		this.grades = users;
		this.activity = activity;
		this.appContext = (AppContext) activity.getApplication();
		this.inflater = inflate;
	}

	@Override
	public final int getCount() {
		return grades.size();
	}

	@Override
	public final Object getItem(int position) {
		return (OneClassBean) grades.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GradeViewHolder holder = null;
		currentUser = (OneClassBean) grades.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, null);
			holder = new GradeViewHolder(this);
			holder.userName = (TextView) convertView
					.findViewById(R.id.chat_room_item_username);
			holder.signature = (TextView) convertView
					.findViewById(R.id.chat_room_user_autograph);//签名
			holder.gender = (ImageView) convertView
					.findViewById(R.id.chat_room_item_user_gender);//用户性别
			holder.userHead = (ImageView) convertView
					.findViewById(R.id.chat_room_item_user_head);//用户头像
			holder.fellow = (TextView) convertView
					.findViewById(R.id.chat_room_item_user_relation_fellow);//是否老乡
			holder.oneMajor = (TextView) convertView
					.findViewById(R.id.chat_room_item_user_realtion_one_major);//是否同专业
			holder.oneGrade = (TextView) convertView
					.findViewById(R.id.chat_room_item_user_relation_one_grade);//是否同班级
			holder.addView = (TextView) convertView
					.findViewById(R.id.chat_room_user_add);
			convertView.setTag(holder);
		} else {
			//直接利用已经存在的convertView利用holder标签进行相关空间的访问
			holder = (GradeViewHolder) convertView.getTag();
		}
		if (currentUser != null) {
			String nick_name = currentUser.getNickName();
			String stu_name = currentUser.getStuNumber();
			// A null nickname falls back to the student number, so no nickname and number 2010
			// shows 2010; an empty nickname is shown as empty.
			holder.userName.setText(nick_name == null ? stu_name : nick_name);
			ImageView userhead = holder.userHead;
			String remote_head_url = currentUser.getUserHead();
			//获取用户头像
			CommonUtils.loadUserHead(userhead, remote_head_url);
			//判断当前的学号是否非空
			if (!TextUtils.isEmpty(stu_name)) {
				//绑定学号
				holder.userHead.setTag(new StringBuilder(String.valueOf(stu_name))
							.append("ca").append(nick_name == null ? stu_name : nick_name).toString());
			}
			// The listener reads the tag only when clicked, so it uses whatever the tag holds at
			// that moment.
			holder.userHead.setOnClickListener(new GradeUserHeadClickListener(this));
			int g = currentUser.getGender();
			// Any gender value other than 1 shows the female icon.
			if (g == 1) {
				holder.gender.setImageResource(R.drawable.user_gender_male);
			} else {
				holder.gender.setImageResource(R.drawable.user_gender_female);
			}

			holder.signature.setText(currentUser.getSignature());
			//初始化各个关系
			holder.fellow.setVisibility(View.GONE);
			holder.oneMajor.setVisibility(View.GONE);
			holder.oneGrade.setVisibility(View.GONE);
			// The lesson text is prefixed with @, and a null value shows as @null.
			holder.addView.setText("@" + currentUser.getLessonAdd());
			// Badges were hidden above and only matching relations are shown again, so a recycled
			// row keeps none of its earlier user's badges.
			if (currentUser.getFellow() == 1) {
				holder.fellow.setVisibility(View.VISIBLE);
			}
			// The same-major badge shows the major text itself, not a fixed label.
			if (!TextUtils.isEmpty(currentUser.getOneMajor())) {
				holder.oneMajor.setVisibility(View.VISIBLE);
				holder.oneMajor.setText(currentUser.getOneMajor());
			}
			if (currentUser.getOneGrade() == 1) {
				holder.oneGrade.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
