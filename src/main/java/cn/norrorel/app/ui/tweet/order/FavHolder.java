/*
 * A per-row cache for FavAdapter holding the title and time views that getView fills.
 */
package cn.norrorel.app.ui.tweet.order;

import android.widget.TextView;

final class FavHolder
{
    private final FavAdapter adapter;

    FavHolder( final FavAdapter adapter )
    {
        this.adapter = adapter;
    }

    /** 标题 */
    TextView title = null;
    /** 时间 */
    TextView time = null;
}
