/*
 * Pages horizontally through its children, which are laid edge to edge at full width. It follows
 * the finger during a drag and then snaps to a whole screen with a Scroller. onInterceptTouchEvent
 * and onTouchEvent share lastTouchX, lastTouchY and touchState, so a drag detected while
 * intercepting continues in onTouchEvent. snapToScreen starts the animation and reports the new
 * screen, and computeScroll then advances it frame by frame. On release the target screen comes
 * from the fling velocity or, failing that, the nearest screen.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
    private Scroller scroller;
    /**
     * Index of the screen last snapped to; onMeasure scrolls to curScreen times the width.
     */
    private int curScreen;
    private int defaultScreen = 0;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * 0 means no drag; 1 means a horizontal drag or an unfinished snap. Only state 1 makes
     * onInterceptTouchEvent take the events.
     */
    private int touchState = 0;
    /**
     * Platform minimum movement, in pixels, before a move counts as a drag.
     */
    private int touchSlop;
    private OnScreenChangeListener screenChangeListener;
    private VelocityTracker velocityTracker;
    private boolean scrollEnabled = true;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        curScreen = defaultScreen;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Clamps the target to 0 through childCount-1; with 3 children, 5 becomes 2 and -1 becomes 0.
     * With scrolling disabled it jumps without animation.
     */
    public final void snapToScreen(int whichScreen) {
        if (!scrollEnabled) {
            curScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
            scrollTo(curScreen * getWidth(), 0);
            if (screenChangeListener != null) {
                screenChangeListener.onScreenChanged(curScreen);
            }
            return;
        }
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // When already at the target, nothing animates and the listener is not called.
        if (getScrollX() != (whichScreen * getWidth())) {
            final int delta = whichScreen * getWidth() - getScrollX();
            // The duration in milliseconds equals the distance in pixels: with width 480, scrollX
            // 300 and target 1, delta is 180, so the snap takes 180 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 1);
            curScreen = whichScreen;
            // Redrawing is what drives computeScroll and so the animation.
            invalidate();
            if (screenChangeListener != null) {
                screenChangeListener.onScreenChanged(curScreen);
            }
        }
    }

    public final void setOnScreenChangeListener(OnScreenChangeListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
    }

    @Override
    public void computeScroll() {
        // postInvalidate asks for another frame until the Scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = true;
        final int action = ev.getAction();
        // Action 2 is MotionEvent.ACTION_MOVE, so once dragging, moves are taken at once without
        // checking the slop again.
        if ((action == 2) && (touchState != 0)){
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // A touch that lands during an unfinished snap counts as dragging, so the layout
                // catches it.
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(lastTouchX - x);
                // Only horizontal travel is checked, so vertical moves stay with the children.
                if (xDiff > touchSlop) {
                    touchState = 1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }
        // Returning true takes the rest of the gesture away from the children.
        if (touchState == 0) {
            intercept = false;
        }
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right with no gaps and GONE ones skipped; at full width,
        // child i starts at i times the width.
        int childLeft = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility()!=View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Both dimensions must be EXACTLY, e.g. wrap_content throws here.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY){
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY){
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child gets the parent's own specs, so every page fills the layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the scroll aligned after a size change; curScreen 2 at width 480 gives scrollX
        // 960.
        scrollTo(curScreen * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops any running snap, so the finger takes over from the current
            // position.
            if (!scroller.isFinished()){
                scroller.abortAnimation();
            }
            lastTouchX = x;
            lastTouchY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaX = (int) (lastTouchX - x);
            int deltaY = (int) (lastTouchY - y);
            // A move is applied only if the horizontal distance is at least 200 or the vertical
            // distance is at most 10 pixels. Otherwise lastTouch is kept, so the distance keeps
            // building until a later event passes.
            if (Math.abs(deltaX) >= 200 || Math.abs(deltaY) <= 10){
                lastTouchY = y;
                lastTouchX = x;
                scrollBy(deltaX, 0);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // Cancel only resets the state; the tracker is kept and no snap happens.
            touchState = 0;
            break;
        case MotionEvent.ACTION_UP:
            final VelocityTracker velocityTracker = this.velocityTracker;
            // Velocity is in pixels per second; a fling faster than 600 moves one screen, with a
            // rightward fling going back.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();
            if ((velocityX > 600) && (curScreen > 0)) {
                snapToScreen(curScreen - 1);
            } else if ((velocityX < -600) && (curScreen < getChildCount() - 1)) {
                snapToScreen(curScreen + 1);
            } else {
                int screenWidth = getWidth();
                // Rounds to the nearest screen: at width 480, scrollX 700 gives 940/480 = 1 and
                // scrollX 730 gives 970/480 = 2.
                snapToScreen((screenWidth / 2 + getScrollX()) / screenWidth);
            }
            // The tracker is recycled after each release and obtained again on the next touch.
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            touchState = 0;
            break;
        }
        return true;
    }
}
