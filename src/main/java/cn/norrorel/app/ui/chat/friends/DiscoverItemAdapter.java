/*
 * Adapter that turns the RoomList screen's rooms, a list of DiscoverItems.Item entries, into list
 * rows showing each item's name and an arrow. getCount, getItem and getView all read
 * roomList.rooms directly, so the list shows new data only after that list is changed and
 * notifyDataSetChanged is called. Each row's background is chosen by its position, so the rows
 * form one grouped block.
 */
package cn.norrorel.app.ui.chat.friends;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

import org.jivesoftware.smackx.packet.DiscoverItems;

final class DiscoverItemAdapter extends BaseAdapter
{
    /**
     * The owning screen; its rooms list and layout inflater are read on every adapter call.
     */
    final RoomList roomList;

    private DiscoverItemAdapter(RoomList list)
    {
        roomList = list;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    DiscoverItemAdapter(RoomList list, byte paramByte)
    {
        this(list);
    }

    @Override
    public final int getCount()
    {
        return roomList.rooms.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return roomList.rooms.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position is the id, so ids change when the rooms list is reordered or replaced.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        DiscoverItemViewHolder holder;
        // A row is inflated only when there is no recycled view. Its holder is stored as the
        // view's tag, so reused rows skip findViewById.
        if (convertView == null)
        {
            convertView = roomList.getLayoutInflater().inflate(R.layout.simple_list_item, null);
            holder = new DiscoverItemViewHolder(this, (byte)0);
            holder.nameView = (TextView)convertView.findViewById(R.id.simple_tv_item);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else
        {
            holder = (DiscoverItemViewHolder)convertView.getTag();
        }
        if (!roomList.rooms.isEmpty())
        {
            // Appending through StringBuilder turns a null item name into the text "null" instead
            // of failing.
            holder.nameView.setText((new StringBuilder()).append(((DiscoverItems.Item)roomList.rooms.get(position)).getName()).toString());
            holder.arrowView.setVisibility(View.VISIBLE);
            // With one room the row gets the single style. With two, position 0 gets first and 1
            // gets last. With three, position 0 gets first, 1 gets content and 2 gets last.
            if (roomList.rooms.size() == 1)
                convertView.setBackgroundResource(R.drawable.ca_selector_listitem_single);
            else
            if (roomList.rooms.size() == 2)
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
            if (roomList.rooms.size() > 2)
                if (position == 0)
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_first);
                else
                if (-1 + roomList.rooms.size() == position)
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                else
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_content);
        }
        return convertView;
    }
}
