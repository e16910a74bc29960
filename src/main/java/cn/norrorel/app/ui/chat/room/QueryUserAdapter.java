/*
 * Feeds QueryUserResult's users list into a list view, one row per QueryUser2 with name, signature
 * and avatar. Rows are recycled: a new row is inflated only when no view is passed in. Its child
 * views are kept in a UserViewHolder stored as the view's tag.
 */
package cn.norrorel.app.ui.chat.room;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.model.QueryUser2;

final class QueryUserAdapter extends BaseAdapter
{

	final QueryUserResult result;

	private QueryUserAdapter(QueryUserResult queryuserresult1)
	{
		result = queryuserresult1;
	}

	QueryUserAdapter(QueryUserResult queryuserresult1, byte ignored)
	{
		this(queryuserresult1);
	}

	public final int getCount()
	{
		// Reads the activity's list live, so the count follows each clear and addAll done by
		// QueryUserHandler.
		return result.users.size();
	}

	public final Object getItem(int i)
	{
		return result.users.get(i);
	}

	public final long getItemId(int i)
	{
		// The position doubles as the id.
		return (long) i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		UserViewHolder holder = null;
		if (view == null)
		{
			// Inflating with a null parent means the row's XML layout parameters are not resolved
			// against the list.
			view = result.getLayoutInflater().inflate(
					R.layout.ca_query_user_item, null);
			holder = new UserViewHolder(this, (byte) 0);
			holder.nameView = ((TextView) view
					.findViewById(R.id.chat_room_item_username));
			holder.autographView = ((TextView) view
					.findViewById(R.id.chat_room_user_autograph));
			holder.avatarView = ((ImageView) view
					.findViewById(R.id.chat_room_item_user_head));
			view.setTag(holder);
		}
		else
		{
			holder = (UserViewHolder) view.getTag();
		}
		// A null nickname falls back to the user id.
		holder.nameView.setText(((QueryUser2) result.users.get(i)).getNickname() == null ? ((QueryUser2) result.users
				.get(i)).getUserId() : ((QueryUser2) result.users.get(i))
				.getNickname());
		// Without a head image URL the default icon is set, so a recycled row does not keep the
		// previous user's avatar.
		if (!TextUtils.isEmpty(((QueryUser2) result.users.get(i)).getUserHead()))
			CommonUtils.loadUserHead(holder.avatarView,
					((QueryUser2) result.users.get(i)).getUserHead());
		else
			holder.avatarView.setImageResource(R.drawable.icon_default_user);

		String userNo = ((QueryUser2) result.users.get(i)).getUserId();
		if (!TextUtils.isEmpty(userNo))
		{
			// The tag joins the user id, "ca" and the displayed name. For example, user "u1" with
			// nickname "Tom" gives "u1caTom", and with no nickname it gives "u1cau1".
			holder.avatarView
					.setTag(userNo
							+ "ca"
							+ (((QueryUser2) result.users.get(i)).getNickname() == null ? userNo
									: ((QueryUser2) result.users.get(i))
											.getNickname()));
		}

		// An empty or null signature shows "无".
		holder.autographView
				.setText(TextUtils
						.isEmpty(((QueryUser2) result.users.get(i))
								.getSignature()) ? "无" : ((QueryUser2) result.users
						.get(i)).getSignature());

		return view;
	}

}
