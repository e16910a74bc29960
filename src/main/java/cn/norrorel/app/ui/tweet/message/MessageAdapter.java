/*
 * Feeds the activity's typedMessages list to a ListView, reading that list on each call, so the
 * activity changes the list and then calls notifyDataSetChanged. Each row shows a read or unread
 * icon and date background, the type name looked up in messageTypeNames by type id, a friendly
 * date from the generation time, and the message title. Row views are recycled through a
 * ViewHolder kept in the view's tag.
 */
package cn.norrorel.app.ui.tweet.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.MobileMessage;
import cn.norrorel.app.util.CommonUtils;

/**
 * 分类型消息列表显示适配器
 *
 */
final class MessageAdapter extends BaseAdapter {

    MessageAdapter(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.typedMessages.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.typedMessages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // the tag supplies the child views without another findViewById.
        if (view == null) {
            viewHolder = new ViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.message_item, null);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon_message);

            viewHolder.titleView = (TextView) view.findViewById(R.id.messag_title);
            viewHolder.dateView = (TextView) view.findViewById(R.id.icon_msg_date);
            viewHolder.contentView = (TextView) view.findViewById(R.id.msg_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Icon and date are hidden while the row is refilled and shown again just before the view
        // is returned.
        viewHolder.iconView.setVisibility(View.INVISIBLE);
        viewHolder.dateView.setVisibility(View.INVISIBLE);
        if (((MobileMessage) activity.typedMessages.get(position)).isRead()) {
            viewHolder.iconView.setImageResource(R.drawable.icon_message_read);
            viewHolder.dateView.setBackgroundResource(R.drawable.icon_message_date_read);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.icon_message_unread);
            viewHolder.dateView.setBackgroundResource(R.drawable.icon_message_date_unread);
        }
        // The map keys are the Integers parsed in initData; a type id missing from the array
        // resource gives a null name, which StringBuilder appends as the text "null".
        viewHolder.titleView
                .setText((new StringBuilder()).append(
                        (String) activity.messageTypeNames
                                .get(Integer
                                        .valueOf(((MobileMessage) activity.typedMessages
                                                .get(position)).getTypeId()))).toString());
        viewHolder.dateView
                .setText((new StringBuilder()).append(
                        CommonUtils.friendlyTime(((MobileMessage) activity.typedMessages
                                .get(position)).getGenTime())).toString());
        viewHolder.contentView
                .setText((new StringBuilder())
                        .append(((MobileMessage) activity.typedMessages.get(position)).getTitle())
                        .toString());
        viewHolder.iconView.setVisibility(View.VISIBLE);
        viewHolder.dateView.setVisibility(View.VISIBLE);
        return view;
    }

    final MyMessageActivity activity;
}
