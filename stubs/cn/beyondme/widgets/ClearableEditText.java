package cn.beyondme.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** Stand-in for the beyondme ClearableEditText: an EditText whose drawn clear button empties it. */
public class ClearableEditText extends EditText {

    private final ClearIcon clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = new ClearIcon((int) (20 * context.getResources().getDisplayMetrics().density));
        setCompoundDrawablePadding((int) (4 * context.getResources().getDisplayMetrics().density));
        clearIcon.attach(this);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (clearIcon != null) { // null while the TextView constructor sets the first text
            clearIcon.attach(this);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previous) {
        super.onFocusChanged(focused, direction, previous);
        if (clearIcon != null) {
            clearIcon.attach(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return clearIcon.handleTouch(this, event, null) || super.onTouchEvent(event);
    }
}
