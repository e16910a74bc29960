/*
 * Feeds a grid of AppGridItem menu entries, each drawn as an icon and a name. getView reuses a
 * recycled cell through the GvMenuHolder in its tag and sets the name. On every bind it decodes
 * the icon from the app's assets using the item's image path. A cell is made invisible only when
 * its position matches the selected position and the hide and keep flags allow it.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.AppGridItem;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 支持数据图片加载的适配器
 */
public final class GvMenuAdapter extends BaseAdapter {

    /**
     * Works with keepSelected to decide whether the cell at selectedPosition is drawn invisible;
     * the cell is hidden only when hideSelected is true and keepSelected is false.
     */
    private boolean hideSelected = false;// 隐藏被选中的项目
    private int selectedPosition;// 被选中的position
    private boolean keepSelected = false;
    private LayoutInflater inflater = null;
    private int layoutRes = R.layout.gv_item;
    private List items = null;
    private AppGridItem currentItem = null;
    private Context context = null;

    public GvMenuAdapter() {
    }

    public GvMenuAdapter(Activity activity, List list) {
        context = activity;
        inflater = activity.getLayoutInflater();
        items = list;
    }

    // 返回该索引位置的项目
    public AppGridItem getItemAt(int position) {
        return (AppGridItem) items.get(position);
    }

    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        GvMenuHolder holder = null;
        currentItem = (AppGridItem) items.get(position);
        if (v == null) {
            v = inflater.inflate(layoutRes, null);
            holder = new GvMenuHolder(this);
            holder.icon = (ImageView) v.findViewById(R.id.menu_icon);
            holder.text = (TextView) v.findViewById(R.id.menu_text);
            holder.deleteIcon = (ImageView) v.findViewById(R.id.icon_delete);
            v.setTag(holder);
        } else {
            holder = (GvMenuHolder) v.getTag();
        }
        try {
            holder.text.setText(currentItem.getAppName());
            //加载app_icon
            InputStream is = context.getAssets().open(currentItem.getImagePath());
            Bitmap icon = BitmapFactory.decodeStream(is);
            holder.icon.setImageBitmap(icon);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("GVMenuAdapter", "Open Raw Failed");
        }

        // With the default field values hideSelected is false, so no cell is hidden;
        // selectedPosition defaults to 0.
        if (position == selectedPosition && hideSelected && !keepSelected) {
            v.setVisibility(View.INVISIBLE);
        }
        return v;
    }
}
