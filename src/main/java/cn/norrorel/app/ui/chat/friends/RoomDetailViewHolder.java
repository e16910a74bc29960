/*
 * Holds one row's title and subtitle views for RoomDetailAdapter, so recycled rows are filled
 * without new lookups.
 */
package cn.norrorel.app.ui.chat.friends;

import android.widget.TextView;

final class RoomDetailViewHolder
{
    final RoomDetailAdapter adapter;
    TextView subtitleView;
    TextView titleView;

    private RoomDetailViewHolder(RoomDetailAdapter roomdetailadapter)
    {
        adapter = roomdetailadapter;
    }

    /**
     * The byte argument is ignored; it just forwards to the private constructor.
     */
    RoomDetailViewHolder(RoomDetailAdapter roomdetailadapter, byte paramByte)
    {
        this(roomdetailadapter);
    }
}
