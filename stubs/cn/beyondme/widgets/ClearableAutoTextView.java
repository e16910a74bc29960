package cn.beyondme.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * Stand-in for the beyondme ClearableAutoTextView: an AutoCompleteTextView whose drawn clear
 * button empties it and then calls the OnClearListener.
 */
public class ClearableAutoTextView extends AutoCompleteTextView {

    private final ClearIcon clearIcon;
    private OnClearListener clearListener;

    public ClearableAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = new ClearIcon((int) (20 * context.getResources().getDisplayMetrics().density));
        setCompoundDrawablePadding((int) (4 * context.getResources().getDisplayMetrics().density));
        clearIcon.attach(this);
    }

    /** Adds a watcher of the typed text. */
    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /** Sets the callback run after the clear button emptied the field. */
    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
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
        return clearIcon.handleTouch(this, event, this::cleared) || super.onTouchEvent(event);
    }

    private void cleared() {
        dismissDropDown();
        if (clearListener != null) {
            clearListener.onClear();
        }
    }
}
