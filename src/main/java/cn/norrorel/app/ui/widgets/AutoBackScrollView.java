/*
 * A ScrollView whose single child can be dragged past the top or bottom edge and springs back when
 * released. While the scroll position sits at either end, the first move records the child's
 * resting bounds in originalBounds. Later moves shift the child's layout by a third of the finger
 * travel. On ACTION_UP the child is animated and laid out back to those bounds, and the rect is
 * cleared for the next drag.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class AutoBackScrollView extends ScrollView {

	private final String tag = "AutoBackScrollView";

	public AutoBackScrollView(Context context) {
		super(context);
		readScreenHeight(context);
	}

	public AutoBackScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readScreenHeight(context);
	}

	public AutoBackScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readScreenHeight(context);
	}

	/**
	 * Stores the default display's height in pixels, using the deprecated Display.getHeight.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	private void readScreenHeight(Context context) {
		// 读取屏幕高度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		screenHeight = d.getHeight();
	}

	@Override
	protected void onFinishInflate() {
		// The child is captured once inflation finishes. A view built in code without inflation
		// keeps content null and behaves as a plain ScrollView.
		content = getChildAt(0);
		super.onFinishInflate();
	}

	private View content = null;
	private final boolean scrollBackEnabled = false;
	private float lastTouchY = 0f;
	private Rect originalBounds = new Rect();
	@Deprecated
	private int screenHeight = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (content == null) {
			// no child view
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 松手后动画回到原位置
			if (!originalBounds.isEmpty()) {
				TranslateAnimation anim = new TranslateAnimation(0, 0,
						content.getTop(), originalBounds.top);
				anim.setDuration(300);
				content.startAnimation(anim);
				content.layout(originalBounds.left, originalBounds.top,
						originalBounds.right, originalBounds.bottom);
				originalBounds.setEmpty();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float currentY = event.getY();
			// The float difference since the previous event is cast, truncating toward zero; for
			// example, 32.6 px becomes 32.
			int dy = (int) (currentY - lastTouchY);
			lastTouchY = currentY;
			// This is the largest scroll position. When the child is shorter than this view the
			// value is negative, so only scrollY 0 matches.
			int offset = content.getMeasuredHeight() - getHeight();
			int scrollY = getScrollY();
			// 滚动到顶部或底部时，按三分之一的位移拖动子视图
			if (scrollY == 0 || scrollY == offset) {
				if (originalBounds.isEmpty()) {
					originalBounds.set(content.getLeft(), content.getTop(),
							content.getRight(), content.getBottom());
				} else {
					// Integer division: dy 32 moves the child 10 px, and a dy of 1 or 2 moves it
					// not at all.
					content.layout(content.getLeft(), content.getTop() + dy
							/ 3, content.getRight(),
							content.getBottom() + dy / 3);
				}
			}
			break;
		default:
			break;
		}
		// Every event still goes to ScrollView, so normal scrolling carries on alongside the drag.
		return super.onTouchEvent(event);
	}

}
