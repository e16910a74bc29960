/*
 * A bold white-text badge on a rounded coloured background, placed in a FrameLayout corner or
 * centre chosen by badgePosition with dp-based margins. The constructor styles the text, builds
 * the static fade animations and either wraps a target view in a FrameLayout or sets up its own
 * background and layout params. The visible flag is what isShown reports.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {

    /**
     * Fill colour used for the default rounded background.
     */
    private static final int defaultColor = Color.parseColor("#CCFF0000");
    /**
     * Static and shared by every badge; each constructor replaces both with new 200 ms alpha
     * fades, so the most recently built badge's objects are the ones held.
     */
    private static Animation showAnimation = null;
    private static Animation hideAnimation = null;

    private Context context;
    private View target;
    private int tabIndex;
    /**
     * Tracked separately from the view's visibility and returned by isShown.
     */
    private boolean visible;
    private ShapeDrawable background;

    /**
     * 1 左上, 2 右上, 3 左下, 4 右下, 5 居中
     */
    private int badgePosition;
    /**
     * Margins are in pixels, both derived from 5 dp.
     */
    private int horizontalMargin;
    private int verticalMargin;
    private int badgeColor;

    public BadgeView(Context context, AttributeSet attrs) {
        // Passes textViewStyle as the default style attribute, so the badge takes the theme's
        // TextView styling before the overrides below.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    private BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        this.context = context;
        this.target = null;
        this.tabIndex = 0;
        this.badgePosition = 2;
        // dpToPx(5) gives, for example, 10 px at density 2.0 and 7 px at density 1.5.
        this.horizontalMargin = this.dpToPx(5);
        this.verticalMargin = this.horizontalMargin;
        this.badgeColor = defaultColor;

        // The padding is horizontal only, so the badge height follows the text height.
        this.setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = this.dpToPx(5);
        this.setPadding(paddingPixels, 0, paddingPixels, 0);
        this.setTextColor(Color.WHITE);

        BadgeView.showAnimation = new AlphaAnimation(0, 1);
        BadgeView.showAnimation.setInterpolator(new DecelerateInterpolator());
        BadgeView.showAnimation.setDuration(200);

        BadgeView.hideAnimation = new AlphaAnimation(1, 0);
        BadgeView.hideAnimation.setInterpolator(new AccelerateInterpolator());
        BadgeView.hideAnimation.setDuration(200);

        this.visible = false;

        // When wrapping a target, the badge starts GONE inside a new FrameLayout layered over the
        // anchor. For a TabWidget, that container is added full-size into the tab view at
        // tabIndex.
        if (this.target != null) {
            View anchor = this.target;
            ViewGroup.LayoutParams lp = anchor.getLayoutParams();
            ViewParent vp = anchor.getParent();
            FrameLayout container = new FrameLayout(context);

            if (anchor instanceof TabWidget) {
                anchor = ((TabWidget) anchor).getChildTabViewAt(this.tabIndex);
                this.target = anchor;
                ((ViewGroup) anchor).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                this.setVisibility(View.GONE);
                container.addView(this);
            } else {
                // Precondition: the anchor's parent is a ViewGroup. The FrameLayout takes the
                // anchor's index and layout params, then holds the anchor with the badge added on
                // top.
                ViewGroup group = (ViewGroup) vp;
                int index = group.indexOfChild(anchor);
                group.removeView(anchor);
                group.addView(container, index, lp);
                container.addView(anchor);
                this.setVisibility(View.GONE);
                container.addView(this);
                group.invalidate();
            }
        } else {
            // A background set by XML or a style is kept. Otherwise an 8 dp rounded rect is built
            // once and reused, using eight values for the x and y radius of each of the four
            // corners and no inset so it is filled solid.
            if (this.getBackground() == null) {
                if (this.background == null) {
                    int px = this.dpToPx(8);
                    float[] outterRadius = {px, px, px, px, px, px, px, px};
            	    RoundRectShape r = new RoundRectShape(outterRadius, null, null);
                    ShapeDrawable bg = new ShapeDrawable(r);
                    bg.getPaint().setColor(this.badgeColor);
                    this.background = bg;
                }
                this.setBackgroundDrawable(this.background);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // With the default position 2, the badge sits top-right with 5 dp top and right
            // margins. Values outside 1 to 5 leave the params at their defaults.
            switch (this.badgePosition) {
            case 3:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                lp.setMargins(this.horizontalMargin, 0, 0, this.verticalMargin);
                break;
            case 4:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lp.setMargins(0, 0, this.horizontalMargin, this.verticalMargin);
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            case 1:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                lp.setMargins(this.horizontalMargin, this.verticalMargin, 0, 0);
                break;
            case 2:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.setMargins(0, this.verticalMargin, this.horizontalMargin, 0);
                break;
            }

            this.setLayoutParams(lp);
            this.setVisibility(View.VISIBLE);
            // Set together with VISIBLE so isShown agrees with the badge's state here.
            this.visible = true;
        }
    }

    /**
     * Converts dp to pixels for the current display density; the cast truncates, so 5 dp at
     * density 1.5 (7.5) gives 7.
     */
    private int dpToPx(int dip) {
        // convert the dp into pixel according to diferent density
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, this.getResources().getDisplayMetrics());
    }

    /**
     * Reports the tracked flag instead of checking whether the view and its ancestors are visible.
     */
    @Override
    public boolean isShown() {
        return this.visible;
    }
}
