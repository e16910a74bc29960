/*
 * Wraps ViewPager so that an IllegalArgumentException thrown while intercepting a touch is printed
 * and treated as "not intercepted".
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public final class SafeViewPager extends ViewPager {
    public SafeViewPager(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean rtn;
        try {
            rtn = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            rtn = false;
        }
        return rtn;
    }
}
