/*
 * Stand-in for the SlidingMenu library: a container holding a menu view behind the content view.
 * Opening slides the content aside by the menu width (content width minus the behind offset),
 * animated; a tap on the uncovered content closes it. Shadow, fade, scroll scale and a canvas
 * transformer are drawn as set.
 */
package com.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Draws the menu while it opens; percentOpen runs 0..1. */
    public interface CanvasTransformer {
        void transform(Canvas canvas, float percentOpen);
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int offset;
    private int shadowWidth;
    private Drawable shadow;
    private float fade;
    private float scrollScale = 0.33f;
    private int touchMode;
    private int mode;
    private CanvasTransformer transformer;
    private float open;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
    }

    /** Puts the view in front (the activity's content). */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the view behind (the menu). */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShadowWidthRes(int dimenRes) { shadowWidth = getResources().getDimensionPixelSize(dimenRes); invalidate(); }

    public void setShadowDrawable(int drawableRes) { shadow = getContext().getDrawable(drawableRes); invalidate(); }

    /** How much of the content stays visible when the menu is open. */
    public void setBehindOffsetRes(int dimenRes) { setBehindOffset(getResources().getDimensionPixelSize(dimenRes)); }

    /** The behind offset in pixels. */
    public void setBehindOffset(int pixels) { offset = pixels; requestLayout(); apply(); }

    /** How dark the closed part of the menu is drawn (0..1). */
    public void setFadeDegree(float degree) { fade = degree; invalidate(); }

    /** 0 margin, 1 fullscreen, 2 none; a tap on the open content closes unless 2. */
    public void setTouchModeAbove(int touchModeAbove) { touchMode = touchModeAbove; }

    /** 0 menu on the left, 1 on the right. */
    public void setMode(int menuMode) { mode = menuMode; apply(); }

    /** 0 keeps the menu still, 1 moves it with the content. */
    public void setBehindScrollScale(float scale) { scrollScale = scale; apply(); }

    public void setBehindCanvasTransformer(CanvasTransformer t) { transformer = t; invalidate(); }

    /** Opens or closes the menu, animated. */
    public void toggle() { slideTo(open > 0.5f ? 0f : 1f, true); }

    public void showMenu(boolean animate) { slideTo(1f, animate); }

    private int menuWidth() { return Math.max(0, getMeasuredWidth() - offset); }

    private void slideTo(float target, boolean animate) {
        if (animator != null) animator.cancel();
        if (!animate) { open = target; apply(); return; }
        animator = ValueAnimator.ofFloat(open, target).setDuration(250);
        animator.addUpdateListener(a -> { open = (Float) a.getAnimatedValue(); apply(); });
        animator.start();
    }

    private void apply() {
        int sign = mode == 1 ? -1 : 1;
        int w = menuWidth();
        above.setTranslationX(sign * open * w);
        behind.setTranslationX(-sign * (1 - open) * w * scrollScale);
        behind.setVisibility(open > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = menuWidth(), h = b - t;
        int left = mode == 1 ? r - l - w : 0;
        behind.layout(left, 0, left + w, h);
        above.layout(0, 0, r - l, h);
        apply();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long time) {
        if (child != behind) return super.drawChild(canvas, child, time);
        canvas.save();
        if (transformer != null) transformer.transform(canvas, open);
        boolean more = super.drawChild(canvas, child, time);
        canvas.restore();
        if (fade > 0) {
            canvas.drawARGB((int) (255 * fade * (1 - open)), 0, 0, 0);
        }
        return more;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && shadowWidth > 0 && open > 0) {
            int edge = (int) (above.getLeft() + above.getTranslationX());
            if (mode == 1) {
                edge += above.getWidth();
                shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
            } else {
                shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            }
            shadow.draw(canvas);
        }
    }

    private boolean onContent(MotionEvent ev) {
        float x = ev.getX() - above.getTranslationX();
        return x >= 0 && x <= above.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return open > 0 && touchMode != 2 && onContent(ev);
    }

    /**
     * Only a tap that ends on the uncovered content closes the menu here, and dragging never moves
     * it; the library lets the user swipe the content to open and close the menu within the touch
     * mode's area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (open == 0 || touchMode == 2) return false;
        if (ev.getAction() == MotionEvent.ACTION_UP && onContent(ev)) slideTo(0f, true);
        return true;
    }
}
