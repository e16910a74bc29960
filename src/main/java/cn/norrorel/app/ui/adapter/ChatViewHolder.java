/*
 * Caches the seven child views of one chat row for ChatMsgAdapter, which fills it when a row is
 * inflated and keeps it as the row's tag so a recycled row can be rebound without lookups.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChatViewHolder {

    public ImageView leftHead;
    public ImageView rightHead;
    public TextView leftContent;
    public TextView rightContent;
    public TextView timeView;
    public RelativeLayout leftFileLayout;
    public RelativeLayout rightFileLayout;
    final ChatMsgAdapter adapter;

    ChatViewHolder(final ChatMsgAdapter chatMsgAdapter) {
        this.adapter = chatMsgAdapter;
        this.leftFileLayout = null;
        this.rightFileLayout = null;
    }

}
