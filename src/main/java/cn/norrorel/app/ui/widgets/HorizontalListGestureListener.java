package cn.norrorel.app.ui.widgets;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A gesture listener that handles scrolling, clicking and longpressing.
 * onScroll when movement is detected or when the list is scrolling...
 * onSingleTapConfirmed when a child-view is tapped.
 * onLongPress when the child-views are long-pressed.
 */
final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView owner;

    HorizontalListGestureListener(HorizontalListView horizontalListView) {
        this.owner = horizontalListView;
    }

    /**
     * Compares raw screen coordinates with the child's on-screen bounds, so scroll offsets do not
     * matter. Rect.contains excludes the right and bottom edges.
     */
    private static boolean isTouchInView(MotionEvent ev, View child) {
        Rect rect = new Rect();
        int[] loc = new int[2];
        child.getLocationOnScreen(loc);
        rect.set(
                loc[0],
                loc[1],
                loc[0] + child.getWidth(),
                loc[1] + child.getHeight()
                );
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return owner.handleDown();
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float vX, float vY) {
        return owner.handleFling(vX);
    }

    /**
     * Finds the child view that was long-pressed and reports a
     * long-click for it based on the currently known positions of views.
     */
    @Override
    public final void onLongPress(MotionEvent event) {
        // Only the first child under the press is reported. Its adapter position is leftViewIndex
        // + 1 + i, so leftViewIndex -1 with child 2 gives position 2.
        final int childCount = owner.getChildCount();

        //Check which child-view was longPressed
        for (int i=0; i < childCount; i++) {
            View child = owner.getChildAt(i);
            if (isTouchInView(event, child)) {
                //Performing Longclick for the view
                if (owner.onItemLongClickListener != null) {
                    owner.onItemLongClickListener.onItemLongClick(owner, child, (owner.leftViewIndex + 1) + i, owner.adapter.getItemId((owner.leftViewIndex+1)+i));
                }
                break;
            }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
                                  float distanceY) {
        synchronized(owner){
            // Positive distanceX, a leftward drag, advances nextX. The lock is shared with the
            // data observer's reset.
            owner.nextX += (int)distanceX;
        }
        //Relayout so that the new scroll position is applied
        owner.requestLayout();
        return true;
    }


    /**
     * Finds the child view that was tapped and reports a click and a selection for it.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        for (int i=0; i < owner.getChildCount(); i++) {
            View child = owner.getChildAt(i);
            if (isTouchInView(event, child)) {
                //Performing click for the view
                if (owner.onItemClickListener != null) {
                    owner.onItemClickListener.onItemClick(owner, child, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex+1+i));
                }
                if (owner.onItemSelectedListener != null) {
                    owner.onItemSelectedListener.onItemSelected(owner, child, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex+1+i));
                }

                break;
            }
        }
        // The tap is consumed even when no child was hit.
        return true;
    }
}
