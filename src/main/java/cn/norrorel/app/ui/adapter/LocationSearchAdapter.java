/*
 * Shows hot-search entries as single-line text rows. getView reuses recycled rows through the
 * LocationSearchHolder in their tag, colours each row's text according to its position, and sets
 * the entry's search content.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.HotSearch;

import java.util.List;

public final class LocationSearchAdapter extends BaseAdapter {

    private List items = null;
    private int layoutRes = R.layout.location_search_result_item;
    private HotSearch currentItem = null;
    private LayoutInflater inflater = null;

    public LocationSearchAdapter(Activity activity, List list) {
        items = list;
        inflater = activity.getLayoutInflater();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return (HotSearch) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LocationSearchHolder holder = null;
        currentItem = (HotSearch) items.get(position);
        if (view == null) {
            holder = new LocationSearchHolder(this);
            view = inflater.inflate(layoutRes, null);
            holder.text = (TextView) view.findViewById(R.id.search_result_item);
            view.setTag(holder);
        } else {
            holder = (LocationSearchHolder) view.getTag();
        }
        // Rows cycle through three fixed text colours by position modulo 3; for example, position
        // 4 gives 4 % 3 = 1, so it takes the second colour, the same as position 1. The colour is
        // set on every bind, so recycled rows are recoloured.
        switch (position % 3) {
            case 0:
                holder.text.setTextColor(Color.rgb(0x6A, 0x2D, 0xCA));
                break;
            case 1:
                holder.text.setTextColor(Color.rgb(0x10, 0x8B, 0xFE));
                break;
            case 2:
                holder.text.setTextColor(Color.rgb(0xF9, 0xD9, 0x8A));
                break;
        }
        // Concatenating with an empty string turns the search content into text for setText.
        holder.text.setText(currentItem.getSearchContent() + "");
        return view;
    }
}
