/*
 * A per-row cache of the icon and text views that OrderMenuAdapter fills in getView.
 */
package cn.norrorel.app.ui.tweet.order;

import android.widget.ImageView;
import android.widget.TextView;

public final class OrderMenuHolder
{
    private final OrderMenuAdapter adapter;

    public OrderMenuHolder( final OrderMenuAdapter adapter )
    {
        this.adapter = adapter;
    }

    ImageView icon = null;

    TextView text = null;
}
