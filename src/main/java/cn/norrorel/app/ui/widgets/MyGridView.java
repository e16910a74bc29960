/*
 * A GridView that measures to the full height of its rows. On a cancelled touch it hands an
 * optional callback the item ids of its attached cells, before handling the cancel itself.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that shows all its rows (it is measured as tall as its content, so it can sit in a
 * ScrollView), and tells a callback the ids of the shown items when a touch on it is cancelled,
 * so pressed cells can drop their highlight.
 */
public class MyGridView extends GridView {

    private GridItemsCallback gridItemsCallback;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGridItemsCallback(GridItemsCallback callback) {
        this.gridItemsCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge height makes GridView measure all rows; the shift by 2 keeps the
        // size clear of the two top bits that MeasureSpec uses for the mode.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL && gridItemsCallback != null) {
            // Child i shows adapter position first visible + i, so a first visible position of 4
            // with 6 children gives the ids of positions 4 to 9.
            long[] ids = new long[getChildCount()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = getItemIdAtPosition(getFirstVisiblePosition() + i);
            }
            gridItemsCallback.onGridItems(ids, this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
