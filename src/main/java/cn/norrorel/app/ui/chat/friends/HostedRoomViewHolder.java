/*
 * Caches one row's name and arrow views for HostedRoomAdapter, so a recycled row is filled without
 * new lookups.
 */
package cn.norrorel.app.ui.chat.friends;

import android.widget.ImageView;
import android.widget.TextView;

final class HostedRoomViewHolder
{
    final HostedRoomAdapter adapter;
    ImageView arrowView;
    TextView nameView;

    private HostedRoomViewHolder(HostedRoomAdapter hostedroomadapter)
    {
        adapter = hostedroomadapter;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    HostedRoomViewHolder(HostedRoomAdapter hostedroomadapter, byte paramByte)
    {
        this(hostedroomadapter);
    }
}
