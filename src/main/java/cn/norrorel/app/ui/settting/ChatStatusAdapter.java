/*
 * Single-choice list adapter over ChatSetting.statusItems. selectPosition marks one status checked
 * and clears the rest. notifyDataSetChanged then redraws the list through getView. getView shows
 * the checked row in red with its radio button visible, and every other row in black with the
 * radio hidden. Row backgrounds follow the single/first/content/last scheme by position.
 */
package cn.norrorel.app.ui.settting;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.norrorel.app.R;

final class ChatStatusAdapter extends BaseAdapter {

    ChatStatusAdapter(ChatSetting chatsetting) {
        owner = chatsetting;
    }

    ChatStatusAdapter(ChatSetting chatsetting, byte byte0) {
        this(chatsetting);
    }

    /**
     * A position outside 0..size-1 matches no row, so every status ends up unchecked.
     */
    public final void selectPosition(int i) {
        for (int j = 0; j < owner.statusItems.size(); j++) {
            ChatStatus chatstatus = (ChatStatus)owner.statusItems.get(j);
            if (i == j)
                chatstatus.setChecked(true);
            else
                chatstatus.setChecked(false);
            // Writes the same object back into its slot, leaving the list contents unchanged.
            owner.statusItems.set(j, chatstatus);
        }

        // These logs are written only when the owner's debugLogging is on.
        if (owner.debugLogging) {
            Log.d("ChatSetting", (new StringBuilder("uncheckOthers position[")).append(i).append("]").toString());
            Log.d("ChatSetting", (new StringBuilder("datas ")).append(owner.statusItems.toString()).append(" ").toString());
        }
        // Needed so getView runs again and the red text and radio reflect the new choice.
        notifyDataSetChanged();
    }

    public final int getCount() {
        return owner.statusItems.size();
    }

    public final Object getItem(int i) {
        return (ChatStatus)owner.statusItems.get(i);
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on each call, so the text colour and radio visibility set below
        // start from the layout defaults.
        View view1 = owner.getLayoutInflater().inflate(R.layout.ca_chat_status_list_item, null);
        if (owner.statusItems.size() == 1) {
        	view1.setBackgroundResource(R.drawable.ca_selector_listitem_single);
        } else
        if (owner.statusItems.size() == 2) {
            switch (i) {
            case 0: // '\0'
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_first);
                break;

            case 1: // '\001'
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_last);
                break;
            }
        } else if (owner.statusItems.size() > 2) {
            if (i == 0)
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_first);
            else
            if (owner.statusItems.size() - 1 == i)
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_last);
            else
            	view1.setBackgroundResource(R.drawable.ca_selector_listitem_content);
        }
        TextView textview = (TextView)view1.findViewById(R.id.item1);
        RadioButton radiobutton = (RadioButton)view1.findViewById(R.id.item2);
        // Hidden first; only the checked row turns it back on below.
        radiobutton.setVisibility(View.GONE);
        textview.setText(((ChatStatus)owner.statusItems.get(i)).getStatusName());
        // -16777216 is the ARGB int 0xFF000000, opaque black. -65536 below is 0xFFFF0000, opaque
        // red.
        textview.setTextColor(-16777216);
        if (((ChatStatus)owner.statusItems.get(i)).checked) {
            textview.setTextColor(-65536);
            radiobutton.setVisibility(View.VISIBLE);
        }
        return view1;
    }

    final ChatSetting owner;
}
