package me.imid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Stand-in for the imid SwitchButton: a CompoundButton drawn in code as a rounded track with a
 * round thumb. A click toggles it and CompoundButton calls its OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        setBackground(null);
        setButtonDrawable(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate(); // redraw the thumb on its new side
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(), widthSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        track.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? 0xFF4CAF50 : 0xFFBDBDBD);
        if (!isEnabled()) {
            paint.setAlpha(120);
        }
        canvas.drawRoundRect(track, h / 2f, h / 2f, paint);
        float r = h / 2f - 2 * density;
        float cx = isChecked() ? right - h / 2f : left + h / 2f;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + h / 2f, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFF9E9E9E);
        canvas.drawCircle(cx, top + h / 2f, r, paint);
    }
}
