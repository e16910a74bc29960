/*
 * Callback that receives an array of item ids together with a GridView.
 */
package cn.norrorel.app.ui.widgets;

import android.widget.GridView;

public interface GridItemsCallback {
	public void onGridItems(long[] itemIds, GridView gridView);
}
