/*
 * Expandable-list adapter for groups of chat members. Each GroupBean is a group row showing its
 * name and online/total count. Each element of its child list is a ResultHolder shown as a member
 * row with an avatar, the name plus online state, and a signature. Both row kinds reuse views
 * through holder objects kept as view tags. Tapping an avatar hands its tag to
 * CircleUserHeadClickListener, which reads the user number and name packed into it to open a
 * profile.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.model.GroupBean;
import cn.norrorel.app.model.ResultHolder;
import cn.norrorel.app.util.JidUtils;

import java.util.List;

public final class CircleGroupAdapter extends BaseExpandableListAdapter {
	private AppContext appContext = null;
	Activity activity = null;
	private LayoutInflater inflater = null;
	private List groups = null;
	private int groupLayout = R.layout.groupitem;
	private int childLayout = R.layout.ca_chat_circle_item;
	private ResultHolder currentChild = null;
	private GroupBean currentGroup = null;
	/**
	 * Public static flag that CircleUserHeadClickListener reads to decide whether to log tapped
	 * avatar tags.
	 */
	public static boolean debug = true ;
	public CircleGroupAdapter(Activity activity, List groups) {
		this.appContext = (AppContext) activity.getApplication();
		inflater = activity.getLayoutInflater();
		this.groups = groups;
		this.activity =activity;
	}
	/**
	 * Appends an offline marker when state is 0 and an online marker for any other value. If
	 * building that text throws, the name alone is used, and the fallback can itself throw when
	 * the data is missing.
	 */
	private static CharSequence buildStatusText(ResultHolder groupMember) {
		String result = null;
		try {
			result = groupMember.getData().getUserName()
					+ (groupMember.getState() == 0 ? "[离线]" : "[在线]");
		} catch (Exception e) {
			e.printStackTrace();
			result = groupMember.getData().getUserName();
		}
		return result;
	}
	public CircleGroupAdapter() {
		super();
	}
	/**
	 * Indexes first into the group list, then into that group's child list; both positions must be
	 * in range.
	 */
	public final ResultHolder getMember(int groupPosition, int childPosition) {

		return (ResultHolder) ((GroupBean) groups.get(groupPosition))
				.getChildList().get(childPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {

		return getMember(groupPosition, childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {

		// Ids are positions within one group, so children of different groups share ids;
		// hasStableIds reports false to match.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CircleChildViewHolder holder = null;
		ImageView userhead = null;
		TextView userName = null;
		TextView signature = null;
		if (convertView == null) {
			convertView = inflater.inflate(childLayout, null);
			userhead = (ImageView) convertView
					.findViewById(R.id.chat_room_item_user_head);
			ImageView gender = (ImageView) convertView
					.findViewById(R.id.chat_room_item_user_gender);
			userName = (TextView) convertView
					.findViewById(R.id.chat_room_item_username);
			TextView isFellow = (TextView) convertView
					.findViewById(R.id.chat_room_item_user_relation_fellow);
			TextView oneMajor = (TextView) convertView
					.findViewById(R.id.chat_room_item_user_realtion_one_major);
			TextView oneGrade = (TextView) convertView
					.findViewById(R.id.chat_room_item_user_relation_one_grade);
			TextView lessonadd = (TextView) convertView.findViewById(R.id.chat_room_user_add);
			TextView lasttime = (TextView)convertView.findViewById(R.id.chat_room_user_lasttime);
			signature = (TextView) convertView
					.findViewById(R.id.chat_room_user_autograph);
						// The holder keeps only the three views this method fills, so recycled
						// rows skip the lookups.
						holder = new CircleChildViewHolder(this, userhead, userName, signature);
			convertView.setTag(holder);
		} else {
			holder = (CircleChildViewHolder) convertView.getTag();
			userhead = holder.headView;
			userName = holder.nameView;
			signature = holder.signatureView;
		}
		// currentChild is adapter-wide state, set here and cleared before returning.
		currentChild = (ResultHolder) ((GroupBean) groups
				.get(groupPosition)).getChildList().get(childPosition);
		String remote_head_url = currentChild.getData().getUserHead();
		CommonUtils.loadUserHead(userhead, remote_head_url);
		userName.setText(buildStatusText(currentChild));
		signature.setText(currentChild.getData()
				.getAutograph());
		String jid = currentChild.getData().getUserId();
		  // JidUtils derives the user number from the member's id.
		  String userNo = JidUtils.getUsername(jid);
	      //判断当前的学号是否非空
			if (!TextUtils.isEmpty(userNo)) {
				//绑定学号
				userhead.setTag(new StringBuilder(String.valueOf(userNo))
							.append("ca").append(currentChild.getData().getUserName()).toString());
			} else {
				// The tag must be cleared because the row may be recycled; a stale tag would open
				// the previous member's profile.
				userhead.setTag(null);
			}
			// Each bind attaches a new listener, and that listener reads the tag at click time, so
			// it sees the member bound last.
			userhead.setOnClickListener(new CircleUserHeadClickListener(this));
		  currentChild = null;
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {

		return ((GroupBean) groups.get(groupPosition)).getChildList()
				.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {

		// Returns the group's child list, not the GroupBean itself.
		return ((GroupBean) groups.get(groupPosition)).getChildList();
	}

	@Override
	public final int getGroupCount() {

		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		TextView name = null;
		TextView count = null;
		CircleGroupViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(groupLayout, null);
			name = (TextView) convertView.findViewById(R.id.group_item_name);
			count = (TextView) convertView
					.findViewById(R.id.group_item_friends_count);
			holder = new CircleGroupViewHolder(this, name, count);
			convertView.setTag(holder);
		} else {
			holder = (CircleGroupViewHolder) convertView.getTag();
			name = holder.nameView;
			count = holder.countView;
		}
		currentGroup = (GroupBean) groups.get(groupPosition);
		if (currentGroup != null) {

			name.setText(currentGroup.getGroupName());
			// With 3 of 10 members online the count reads (3/10).
			count.setText("(" + currentGroup.getOnLineCount() + "/"
					+ currentGroup.getSumCount() + ")");
		}
		currentGroup = null;
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {

		return false;
	}

	@Override
	public final boolean isChildSelectable(int arg0, int arg1) {

		return true;
	}

}
