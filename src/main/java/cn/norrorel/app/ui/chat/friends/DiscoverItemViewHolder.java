/*
 * Holds one list row's name and arrow views, so DiscoverItemAdapter can reuse a recycled row
 * without looking them up again.
 */
package cn.norrorel.app.ui.chat.friends;

import android.widget.ImageView;
import android.widget.TextView;

final class DiscoverItemViewHolder
{
    final DiscoverItemAdapter adapter;
    ImageView arrowView;
    TextView nameView;

    private DiscoverItemViewHolder(DiscoverItemAdapter discoveritemadapter)
    {
        adapter = discoveritemadapter;
    }

    /**
     * The byte argument is ignored; the call just forwards to the private constructor.
     */
    DiscoverItemViewHolder(DiscoverItemAdapter discoveritemadapter, byte b)
    {
        this(discoveritemadapter);
    }
}
