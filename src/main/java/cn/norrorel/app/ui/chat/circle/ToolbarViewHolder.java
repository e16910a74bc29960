/*
 * Holds the icon and label views of one toolbar cell; ToolbarAdapter fills them in and reads them
 * back, and the holder keeps a reference to that adapter.
 */
package cn.norrorel.app.ui.chat.circle;

import android.widget.ImageView;
import android.widget.TextView;

public final class ToolbarViewHolder {
    final ToolbarAdapter owner;
    public ImageView icon = null;
    public TextView label = null;

    public ToolbarViewHolder(final ToolbarAdapter adapter){
        owner=adapter;
    }
}
