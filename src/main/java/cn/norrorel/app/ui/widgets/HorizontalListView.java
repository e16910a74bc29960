/*
 * Lays adapter views in one row and scrolls them by moving a target position: nextX is set
 * directly or, on a fling, through the Scroller, and a layout is requested. onLayout then takes
 * dx, the shift from currentX to nextX. It removes children that would end up outside the view,
 * adds adapter views at either edge and places all children from displayOffset. During a fling
 * each layout posts HorizontalListLayoutRunnable to lay out again on a later frame. onLayout,
 * initView, resetList and handleFling share the scroll fields under the view's lock.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out in one row and scrolls sideways by drag and fling. Only the
 * items in view are attached; those scrolled out are kept for reuse as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position of the item just left of the first attached child. */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add at the right, one past the last attached child.
     */
    private int rightViewIndex = 0;
    private int currentX;
    /** Scroll position asked for; the next layout moves to it. */
    int nextX;
    /**
     * Largest scroll position; unbounded until the last adapter item has been added, then set by
     * fillList.
     */
    private int maxX = Integer.MAX_VALUE;
    private int displayOffset = 0;
    private Scroller scroller;
    private final GestureDetector gesture;
    /**
     * Children taken out of the view and handed back to the adapter as convert views; poll gives
     * null when the queue is empty, so the adapter then makes a new view.
     */
    private final Queue<View> removedViews = new LinkedList<View>();
    private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);
    private boolean dataChanged = false;
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gesture = new GestureDetector(context, new HorizontalListGestureListener(this));
        initView();
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Moving the observer leaves only the current adapter notifying this view; listAdapter must
     * not be null.
     */
    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        adapter.registerDataSetObserver(dataObserver);
        resetList();
    }

    /** Marks the data as changed: the next layout rebuilds the children at the same scroll. */
    void reset(boolean changed) {
        dataChanged = changed;
    }

    /** Drops every child and goes back to the start of the list. */
    synchronized void resetList() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    boolean handleDown() {
        // A touch stops a fling where it is; returning true claims the gesture, so its later
        // events come here.
        scroller.forceFinished(true);
        return true;
    }

    boolean handleFling(float velocityX) {
        synchronized (this) {
            // The velocity is negated because a finger moving right scrolls toward the start, so
            // velocityX 1200 flings toward smaller x. The fling starts at nextX and stays within
            // 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without params take the full size, limited by the AT_MOST specs below to
            // the view's own width and height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // A data change rebuilds every child but keeps the scroll. With currentX now 0 and nextX
        // the old position, dx is minus that position, so fillList adds items from position 0
        // until the screen is covered and positionItems shifts them left. Example: an old position
        // of 500 gives dx -500; items left of the screen go at the next layout.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamp to 0..maxX; reaching either end also ends the fling, so no more layouts are
        // posted. Example: maxX 300 and a fling at 450 give 300.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move: currentX 100 and nextX 160 give -60, a shift of 60 px
        // left. Removal runs first so fillList can reuse those views in the same pass. Both test
        // child edges plus dx, since children still sit where the last layout put them.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        View child = getChildAt(getChildCount() - 1);
        int rightEdge = child != null ? child.getRight() : 0;
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // The scroll at which the last item's right edge meets the view's right side:
                // currentX 0, an edge at 900 and a width of 480 give 420. Content narrower than
                // the view gives 0.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
        child = getChildAt(0);
        int leftEdge = child != null ? child.getLeft() : 0;
        // Earlier items are prepended while the first child would still start right of 0 after the
        // shift; displayOffset moves left by each one's width.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would be at or left of 0 leaves, and displayOffset and
        // leftViewIndex move past it.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, for clicks. The detector sees it in any case, so a drag
        // that starts on a child still scrolls.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }
}
