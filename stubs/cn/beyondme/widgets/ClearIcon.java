package cn.beyondme.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

/** Stand-in for the beyondme widgets' clear button image: a grey disc with a white cross, drawn in code. */
final class ClearIcon extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private boolean pressed;

    ClearIcon(int size) {
        this.size = size;
        setBounds(0, 0, size, size);
    }

    /** Shows this icon at the end of the field while it has focus and text, else hides it. */
    void attach(TextView view) {
        boolean show = view.isFocused() && view.length() > 0;
        Drawable[] d = view.getCompoundDrawables();
        if ((d[2] == this) != show) {
            view.setCompoundDrawables(d[0], d[1], show ? this : null, d[3]);
        }
    }

    /**
     * Handles a touch that starts on the shown icon: on release over the icon the field is
     * emptied and afterClear (may be null) runs. Returns false for touches meant for the text.
     */
    boolean handleTouch(TextView view, MotionEvent event, Runnable afterClear) {
        boolean over = view.getCompoundDrawables()[2] == this
                && event.getX() >= view.getWidth() - view.getPaddingRight() - size
                && event.getX() <= view.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = over;
                return pressed;
            case MotionEvent.ACTION_UP:
                if (!pressed) {
                    return false;
                }
                pressed = false;
                if (over) {
                    view.setText("");
                    if (afterClear != null) {
                        afterClear.run();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                boolean was = pressed;
                pressed = false;
                return was;
            default:
                return pressed;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float r = Math.min(b.width(), b.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF9E9E9E);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(r / 4f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float d = r * 0.4f;
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
        canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
