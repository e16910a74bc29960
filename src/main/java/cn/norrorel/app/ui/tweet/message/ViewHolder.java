/*
 * Holds one message row's child views so MessageAdapter.getView can refill a recycled row without
 * looking them up again.
 */
package cn.norrorel.app.ui.tweet.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表镜像类
 */
final class ViewHolder {

    ViewHolder(MessageAdapter messageadapter) {
        adapter = messageadapter;
    }

    ImageView iconView;
    TextView titleView;
    TextView dateView;
    TextView contentView;
    final MessageAdapter adapter;
}
