/*
 * Adapter that lists the RoomDetail screen's infoItems, each a KeyValue, as two-line rows with the
 * key as title and the value as subtitle. Every call reads roomDetail.infoItems directly, so the
 * screen changes that list and then notifies the adapter to redraw. Rows are recycled through
 * RoomDetailViewHolder tags. Each row's background comes from its position, so the first, middle
 * and last rows form one grouped block.
 */
package cn.norrorel.app.ui.chat.friends;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValue;

final class RoomDetailAdapter extends BaseAdapter
{
    /**
     * The owning screen; its infoItems and layout inflater are used on every call.
     */
    final RoomDetail roomDetail;

    private RoomDetailAdapter(RoomDetail detail)
    {
        roomDetail = detail;
    }

    /**
     * The byte argument is unused; the call only forwards to the private constructor.
     */
    RoomDetailAdapter(RoomDetail detail, byte paramByte)
    {
        this(detail);
    }

    @Override
    public final int getCount()
    {
        return roomDetail.infoItems.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return roomDetail.infoItems.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position is the id, so ids are not stable when infoItems changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        RoomDetailViewHolder holder;
        // A row is inflated from ca_list_item_v2 only when no recycled view is given. The holder
        // is stored as the tag so reuse skips the lookups.
        if (convertView == null)
        {
            convertView = roomDetail.getLayoutInflater().inflate(R.layout.ca_list_item_v2, null);
            holder = new RoomDetailViewHolder(this, (byte)0);
            holder.titleView = (TextView)convertView.findViewById(R.id.item1);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.item2);
            convertView.setTag(holder);
        } else
        {
            holder = (RoomDetailViewHolder)convertView.getTag();
        }
        if (!roomDetail.infoItems.isEmpty())
        {
            // Appending through StringBuilder shows a null key or value as the text "null".
            holder.titleView.setText((new StringBuilder()).append(((KeyValue)roomDetail.infoItems.get(position)).getKey()).toString());
            holder.subtitleView.setText((new StringBuilder()).append(((KeyValue)roomDetail.infoItems.get(position)).getValue()).toString());
            // One item gets the single background. With two, position 0 gets first and 1 gets
            // last. With five, position 0 gets first, 4 gets last and 1 to 3 get content.
            if (roomDetail.infoItems.size() == 1)
                convertView.setBackgroundResource(R.drawable.ca_selector_listitem_single);
            else
            if (roomDetail.infoItems.size() == 2)
                switch (position)
                {
                case 0:
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_first);
                    break;

                case 1:
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                    break;
                }
            else
            if (roomDetail.infoItems.size() > 2)
                if (position == 0)
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_first);
                else
                if (-1 + roomDetail.infoItems.size() == position)
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                else
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_content);
        }
        return convertView;
    }
}
