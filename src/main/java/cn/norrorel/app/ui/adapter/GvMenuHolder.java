/*
 * Caches the icon, label and delete-icon views of one menu grid cell; GvMenuAdapter creates one
 * holder per inflated cell and keeps it as the cell's tag.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GvMenuHolder {

    final GvMenuAdapter adapter;
    /**
     * 图标的图片
     */
    public ImageView icon = null;
    /**
     * 图标的文本
     */
    public TextView text = null;

    public ImageView deleteIcon = null;

    public GvMenuHolder(GvMenuAdapter gvMenuAdapter) {
        adapter = gvMenuAdapter;
        icon = null;
        text = null;
        deleteIcon = null;
    }

}
