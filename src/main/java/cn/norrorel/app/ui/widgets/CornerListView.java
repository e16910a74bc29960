/*
 * A ListView that picks its selector drawable by the row touched, so the press highlight can match
 * a first, last, middle or only row. The choice is made while intercepting ACTION_DOWN, before the
 * press highlight is drawn, and the event then continues unchanged.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.norrorel.app.R;

public class CornerListView extends ListView {

    public CornerListView(Context context) {
        super(context);
    }

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 按所在位置(首项、末项、中间项、唯一项)切换选择器背景
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // A touch outside every row leaves the current selector in place.
            if (position != INVALID_POSITION) {
                if (position == 0) {
                    // In a one-row list, position 0 is both first and last, so it gets the
                    // single-row selector. With 5 rows, position 4 gets the last-row selector and
                    // position 2 the middle one.
                    if (position == this.getAdapter().getCount() - 1) {
                        
                        this.setSelector(R.drawable.ca_selector_listitem_single);
                    } else {
                        
                        this.setSelector(R.drawable.ca_selector_listitem_first);
                    }
                } else if (position == this.getAdapter().getCount() - 1) {
                    
                    this.setSelector(R.drawable.ca_selector_listitem_last);
                } else {
                    
                    this.setSelector(R.drawable.ca_selector_listitem_content);
                }
            }
            break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
