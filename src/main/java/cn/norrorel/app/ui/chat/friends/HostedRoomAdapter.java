/*
 * Adapter that shows the RoomServiceList screen's services, a list of HostedRoom entries, as rows
 * with the room name and an arrow. Count, item lookup and row building all read
 * serviceList.services live, so RoomServiceListHandler refills that list and then calls
 * notifyDataSetChanged to redraw. Rows are recycled through HostedRoomViewHolder tags, and each
 * row's background depends on its position within the list.
 */
package cn.norrorel.app.ui.chat.friends;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

import org.jivesoftware.smackx.muc.HostedRoom;

final class HostedRoomAdapter extends BaseAdapter
{
    /**
     * The owning screen; both its services list and its inflater are used on every call.
     */
    final RoomServiceList serviceList;

    private HostedRoomAdapter(RoomServiceList list)
    {
        serviceList = list;
    }

    /**
     * The byte argument has no effect; it only forwards to the private constructor.
     */
    HostedRoomAdapter(RoomServiceList list, byte paramByte)
    {
        this(list);
    }

    @Override
    public final int getCount()
    {
        return serviceList.services.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return serviceList.services.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable across refills.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        HostedRoomViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. The holder is kept as the
        // tag, so later reuse skips findViewById.
        if (convertView == null)
        {
            convertView = serviceList.getLayoutInflater().inflate(R.layout.simple_list_item, null);
            holder = new HostedRoomViewHolder(this, (byte)0);
            holder.nameView = (TextView)convertView.findViewById(R.id.simple_tv_item);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else
        {
            holder = (HostedRoomViewHolder)convertView.getTag();
        }
        if (!serviceList.services.isEmpty())
        {
            // StringBuilder.append shows a null room name as the text "null".
            holder.nameView.setText((new StringBuilder()).append(((HostedRoom)serviceList.services.get(position)).getName()).toString());
            holder.arrowView.setVisibility(View.VISIBLE);
            // One service gets the single background. With two, position 0 gets first and 1 gets
            // last. With four, position 0 gets first, 1 and 2 get content, and 3 gets last,
            // because size minus one is 3.
            if (serviceList.services.size() == 1)
                convertView.setBackgroundResource(R.drawable.ca_selector_listitem_single);
            else
            if (serviceList.services.size() == 2)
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
            if (serviceList.services.size() > 2)
                if (position == 0)
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_first);
                else
                if (-1 + serviceList.services.size() == position)
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                else
                    convertView.setBackgroundResource(R.drawable.ca_selector_listitem_content);
        }
        return convertView;
    }
}
