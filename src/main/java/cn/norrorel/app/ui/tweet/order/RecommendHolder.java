/*
 * A per-row cache for RecommendAdapter holding the cover image and title views that getView sets.
 */
package cn.norrorel.app.ui.tweet.order;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendHolder
{
    private final RecommendAdapter adapter;

    RecommendHolder( final RecommendAdapter adapter )
    {
        this.adapter = adapter;
    }

    /** 封面 */
    ImageView image = null;

    /** 描述 */
    TextView title = null;
}
