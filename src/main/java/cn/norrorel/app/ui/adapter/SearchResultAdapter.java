/*
 * Lists LocationBean search results as single text rows, each showing a building name. It uses the
 * same row layout and text view id as the hot-search list and caches the view in a
 * SearchResultHolder stored as the row tag. Unlike that list, it sets no text colour, so the
 * layout's colour applies.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.LocationBean;

import java.util.List;

public final class SearchResultAdapter extends BaseAdapter {

    private Context context = null;
    private List items = null;// 数据
    private int layoutRes = R.layout.location_search_result_item;
    private LocationBean currentItem = null;
    private LayoutInflater inflater = null;

    public SearchResultAdapter(Activity activity, List list) {
        context = activity;
        items = list;
        inflater = activity.getLayoutInflater();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return (LocationBean) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        SearchResultHolder holder = null;
        // Each getView call overwrites this field; it refers only to the result being bound.
        currentItem = (LocationBean) items.get(position);
        if (view == null) {
            holder = new SearchResultHolder(this);
            view = inflater.inflate(layoutRes, null);
            holder.text = (TextView) view.findViewById(R.id.search_result_item);
            view.setTag(holder);
        } else {
            holder = (SearchResultHolder) view.getTag();
        }
        // Appending an empty string turns the building name into text for setText.
        holder.text.setText(currentItem.getBuildingName() + "");
        return view;
    }
}
