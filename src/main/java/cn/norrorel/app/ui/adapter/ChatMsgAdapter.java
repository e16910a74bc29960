/*
 * Renders chat messages in a single row layout that holds both a left, incoming variant and a
 * right, outgoing variant. getView reuses or inflates the row and caches its children in a
 * ChatViewHolder. It then hides every variable view and shows only the side that fits the
 * message's direction and the chat type. For single chats the avatar path is read once from the
 * ChatUserItem in the constructor. Outgoing single-chat file messages show a name, a size and a
 * send progress bar, and text passes through MessageTextUtils with the AppContext.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.model.ChatMessage;
import cn.norrorel.app.model.ChatMessageType;
import cn.norrorel.app.model.ChatUserItem;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.MessageTextUtils;

import java.io.File;
import java.util.List;

public final class ChatMsgAdapter extends BaseAdapter {

    /**
     * Constant true, so every getView call logs the message direction at error level.
     */
    private final boolean isActive = true;
    private String logTag = "ChatMsgAdapter";
    /**
     * Raw list whose elements are cast to ChatMessage in getView.
     */
    private List messages = null;

    /*
     * Listview item glue code
     */
    private LayoutInflater inflater = null;

    private AppContext app = null;
    /**
     * Holds the message of the row last bound; every getView call overwrites it and it is never
     * reset.
     */
    private ChatMessage currentMessage = null;
    private String friendName = null;
    private String headPath = null;
    private ChatType chatType = null;
    private int itemLayoutId = R.layout.chatwith_item;

    public ChatMsgAdapter(final Activity context, final List msgList, final String friendName,
                          final ChatUserItem chatUserItem, final ChatType chatType) {

        this.messages = msgList;
        this.app = ((AppContext) context.getApplication());
        this.inflater = context.getLayoutInflater();
        this.friendName = friendName;
        this.chatType = chatType;

        // chatUserItem is dereferenced only for single chats, so a group chat may pass null for
        // it.
        if (ChatType.SINGLE.equals(this.chatType)) {
            this.headPath = chatUserItem.getUserHead();
        }
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup chatMsgView) {

        // True only for a non-null incoming message; a null message counts as outgoing, but the
        // null check further down then shows nothing.
        boolean isCommsg;
        View view;
        ChatViewHolder holder;

        this.currentMessage = (ChatMessage) this.messages.get(position);
        if (this.currentMessage != null && this.currentMessage.isIncoming()) {
            isCommsg = true;
        } else {
            isCommsg = false;
        }

        if (isActive) {
            Log.e(logTag, "isCommsg:" + isCommsg);
        }

        if (convertView == null) {
            view = this.inflater.inflate(itemLayoutId, null);
            holder = new ChatViewHolder(this);
            holder.leftHead = (ImageView) view.findViewById(R.id.chat_head_left);
            holder.rightHead = (ImageView) view.findViewById(R.id.chat_head_right);
            holder.leftContent = (TextView) view.findViewById(R.id.chat_with_friends_content_left);
            holder.rightContent = (TextView) view.findViewById(R.id.chat_with_friends_content_right);
            holder.timeView = (TextView) view.findViewById(R.id.tv_sendtime);
            holder.leftFileLayout = (RelativeLayout) view.findViewById(R.id.file_msg_left);
            holder.rightFileLayout = (RelativeLayout) view.findViewById(R.id.file_msg_right);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChatViewHolder) view.getTag();
        }

        // All six variable views are hidden first because a recycled row may still show views from
        // its last message, possibly on the other side.
        holder.leftHead.setVisibility(View.GONE);
        holder.rightHead.setVisibility(View.GONE);
        holder.leftContent.setVisibility(View.GONE);
        holder.rightContent.setVisibility(View.GONE);
        holder.leftFileLayout.setVisibility(View.GONE);
        holder.rightFileLayout.setVisibility(View.GONE);

        // A null message leaves the row blank except for the time text, which keeps whatever the
        // recycled row had.
        if (this.currentMessage != null) {

            if (isCommsg) { //left

                holder.leftHead.setVisibility(View.VISIBLE);
                holder.leftContent.setVisibility(View.VISIBLE);

                // In group chats no image is loaded here, so the left head keeps the drawable its
                // view already holds.
                if (this.chatType == ChatType.SINGLE) {
                    CommonUtils.loadUserHead(holder.leftHead, this.headPath);
                }

                // formatContent runs twice, once for the null test and once for the value; a null
                // result is shown as an empty string.
                holder.leftContent.setText(((MessageTextUtils.formatContent(this.currentMessage.getContent(), app) == null)
                        ? "" : MessageTextUtils.formatContent(this.currentMessage.getContent(), app)));
            } else {                             //right

                // For outgoing single-chat messages only the text and file types get a bubble; any
                // other type shows just the right head.
                if (ChatType.SINGLE.equals(this.chatType)) {

                    holder.rightHead.setVisibility(View.VISIBLE);

                    if (this.currentMessage.getMsgType() == ChatMessageType.text) {

                        holder.rightContent.setVisibility(View.VISIBLE);

                        holder.rightContent.setText((MessageTextUtils.formatContent(this.currentMessage.getContent(), app) == null) ?
                                "" : MessageTextUtils.formatContent(this.currentMessage.getContent(), app));
                    } else if (this.currentMessage.getMsgType() == ChatMessageType.file) {

                        holder.rightFileLayout.setVisibility(View.VISIBLE);

                        TextView fileName = ((TextView) holder.rightFileLayout.findViewById(R.id.file_name));
                        // Only the last path component of the stored filename is shown; for
                        // example "/sdcard/a/b.pdf" is shown as "b.pdf".
                        fileName.setText((new File(this.currentMessage.getFilename())).getName());

                        TextView fileSize = ((TextView) holder.rightFileLayout.findViewById(R.id.file_size));
                        fileSize.setText(FileUtils.formatFileSize(this.currentMessage.getFileSizeValue()));

                        ProgressBar percent = (ProgressBar) holder.rightFileLayout.findViewById(R.id.send_percent);

                        long sendByte = this.currentMessage.getSendByte();
                        long fileSizeValue = this.currentMessage.getFileSizeValue();

                        // The ratio is computed in float and truncated to an int percent: 512 of
                        // 2048 bytes gives 0.25 * 100 = 25. A zero size or zero sent bytes gives 0
                        // and skips the division.
                        percent.setProgress((fileSizeValue == 0 || sendByte == 0) ? 0 : (int) (((float) sendByte / fileSizeValue) * 100));
                    }

                }

                // Outgoing group messages always show the text bubble, whatever their message
                // type.
                if (ChatType.GROUP.equals(this.chatType)) {

                    holder.rightHead.setVisibility(View.VISIBLE);
                    holder.rightContent.setVisibility(View.VISIBLE);

                    holder.rightContent.setText((MessageTextUtils.formatContent(this.currentMessage.getContent(), app) == null) ?
                            "" : MessageTextUtils.formatContent(this.currentMessage.getContent(), app));

                }
            }

            // The send time is set for every non-null message, on either side.
            holder.timeView.setText(this.currentMessage.getFormattedDate());
        }

        return view;
    }

}
