/*
 * Binds sorted ContactBean records to contact rows that show the name, phone, address, a dial
 * button and an optional letter header. getView shows the header only on the first row of each run
 * of equal sort keys. It wires the dial button to a ContactDialListener that reads the number from
 * the button's tag. notifyDataSetChanged rebuilds the section map and the section array from the
 * same sort keys before it notifies observers.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.ContactBean;

import java.util.HashMap;
import java.util.List;

/**
 * 为mycontact页面中的listView提供适配器
 */
public final class MyContactAdapter extends BaseAdapter {

    private List items = null;
    private AppContext app = null;
    Activity activity = null;
    private LayoutInflater inflater = null;
    /**
     * Maps each sort key to the position of its first contact. notifyDataSetChanged fills it, and
     * getSectionIndex exposes it.
     */
    private HashMap sectionIndex = null;
    /**
     * Indexed by list position, not by section number: values are written only at positions that
     * start a new sort key.
     */
    private String[] sections = null;
    private int layoutRes = R.layout.mycontact_item;
    private ContactBean currentContact = null;
    private boolean debug = false;

    public MyContactAdapter(Activity activity, List list, HashMap hashMap,
                            String[] s) {
        // 初始化数据
        inflater = activity.getLayoutInflater();
        items = list;
        sectionIndex = hashMap;
        sections = s;
        app = (AppContext) activity.getApplication();
        this.activity = activity;
    }

    public HashMap getSectionIndex() {
        return sectionIndex;
    }

    public void setSections(String[] strs) {
        sections = strs;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (ContactBean) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        ContactHolder holder = null;

        if (debug) {
            Log.d("MyContactAdapter", "Postion=" + position);
        }
        currentContact = (ContactBean) items.get(position);
        if (v == null) {
            v = inflater.inflate(layoutRes, null);
            holder = new ContactHolder(this);
            // 电话号码
            holder.mobile = (TextView) v.findViewById(R.id.contact_mobile);
            // 地址
            holder.address = (TextView) v.findViewById(R.id.contact_address);
            // 姓名
            holder.name = (TextView) v.findViewById(R.id.contact_name);
            holder.alpha = (TextView) v.findViewById(R.id.alpha); // 显示 拼接
            // 分割线
            View line = v.findViewById(R.id.line);
            // 拨打电话
            holder.dialButton = (ImageButton) v.findViewById(R.id.contact_dial);
            // 设置标签
            v.setTag(holder);
        } else {
            holder = (ContactHolder) v.getTag();
        }
        // Hidden first so that a recycled row that last showed a header starts without one.
        holder.alpha.setVisibility(View.GONE);
        if (currentContact != null) {
            holder.mobile.setText(currentContact.getPhoneNum());
            holder.address.setText(currentContact.getAddress());
            holder.name.setText(currentContact.getDisplayName());
            // The number goes into the button's tag because ContactDialListener reads it from
            // there; a new listener is attached on each bind.
            holder.dialButton.setTag(currentContact.getPhoneNum()); // 设置标签
            holder.dialButton.setOnClickListener(new ContactDialListener(this));// 拨打电话事件
            String currentStr = ((ContactBean) items.get(position))
                    .getSortKey();
            // 前一个指针的str
            String previewStr = ((position - 1) >= 0) ? ((ContactBean) items
                    .get(position - 1)).getSortKey() : " ";
            // Only adjacent keys are compared: with keys A, A, B, the headers appear on rows 0 and
            // 2. The list must therefore be sorted by key to get one header per key.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
        }
        return v;
    }

    @Override
    public void notifyDataSetChanged() {

        // 当监测到数据变动的时候计算数组和拼接必须用此方法 否则不会出现变动
        if (items != null && items.size() > 0) {
            // Uses the same adjacency test as getView. With keys A, A, B, this stores A at 0 and B
            // at 2 in sectionIndex, and writes sections[0] and sections[2].
            for (int index = 0; index < items.size(); index++) {
                String currentStr = ((ContactBean) items.get(index))
                        .getSortKey(); // 当前指针的str
                // 前一个指针的str
                String previewStr = ((index - 1) >= 0) ? ((ContactBean) items
                        .get(index - 1)).getSortKey() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = ((ContactBean) items.get(index)).getSortKey();
                    sectionIndex.put(name, index);
                    if (sections != null) {
                        sections[index] = name;
                    }
                }
            }

        }
        // Observers are notified only after the index has been rebuilt, so a list that reacts to
        // the change sees the new sections.
        super.notifyDataSetChanged();
    }

}
