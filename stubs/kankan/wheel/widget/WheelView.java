package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Stand-in for the android-wheel WheelView: a vertical wheel drawn in code. It shows a number of
 * items around the current one, scrolls by drag and fling, snaps to an item and tells its
 * listeners the new current index. a(adapter) sets the items, a(int) the number of visible rows,
 * a(b) adds a change listener.
 */
public class WheelView extends View {

    private final float density;
    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Scroller scroller;
    private final int minFling;
    private final List<b> listeners = new ArrayList<>();

    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int current;
    private int pos; // scroll offset in pixels, item i is centred when pos == i * itemHeight
    private float lastY;
    private VelocityTracker velocity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setBackgroundColor(Color.WHITE);
    }

    /** Sets the items shown and moves to the first one. */
    public void a(AbstractWheelTextAdapter wheelAdapter) {
        adapter = wheelAdapter;
        scroller.forceFinished(true);
        pos = 0;
        current = 0;
        requestLayout();
        invalidate();
    }

    /** Sets how many rows the wheel shows. */
    public void a(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** Adds a listener told the new index each time the current item changes. */
    public void a(b listener) {
        listeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Both ends clamp here; the library's WheelView also has a cyclic mode that wraps from the
     * last item to the first.
     */
    private void setPos(int newPos) {
        int max = Math.max(0, count() - 1) * itemHeight;
        pos = Math.max(0, Math.min(max, newPos));
        int index = Math.round(pos / (float) itemHeight);
        if (index != current && count() > 0) {
            current = index;
            for (b l : new ArrayList<>(listeners)) {
                l.a(index);
            }
        }
        invalidate();
    }

    private void snap() {
        int target = Math.round(pos / (float) itemHeight) * itemHeight;
        if (target != pos) {
            scroller.startScroll(0, pos, 0, target - pos, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wanted = (int) (100 * density);
        for (int i = 0; i < count(); i++) {
            wanted = Math.max(wanted,
                    (int) textPaint.measureText(adapter.getItemText(i).toString()) + (int) (32 * density));
        }
        int width = resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthSpec);
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Item text is painted straight onto the canvas here, with fixed colours, band and gradients;
     * the library's WheelView builds a view for each item from its adapter and draws shadow and
     * centre drawables.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float centre = h / 2f;
        // Band behind the current item.
        bandPaint.setColor(0xFFE3EEFA);
        canvas.drawRect(0, centre - itemHeight / 2f, w, centre + itemHeight / 2f, bandPaint);
        bandPaint.setColor(0xFF5B8BD0);
        bandPaint.setStrokeWidth(density);
        canvas.drawLine(0, centre - itemHeight / 2f, w, centre - itemHeight / 2f, bandPaint);
        canvas.drawLine(0, centre + itemHeight / 2f, w, centre + itemHeight / 2f, bandPaint);

        int n = count();
        int first = Math.max(0, (int) Math.floor((pos - centre) / itemHeight));
        int last = Math.min(n - 1, (int) Math.ceil((pos + centre) / itemHeight));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = first; i <= last; i++) {
            float y = centre + i * itemHeight - pos;
            textPaint.setColor(i == current ? 0xFF111111 : 0xFF555555);
            canvas.drawText(adapter.getItemText(i).toString(), w / 2f, y + baselineShift, textPaint);
        }
        // Fade the rows towards the top and bottom edges.
        float fade = Math.min(centre, itemHeight * 1.5f);
        shadePaint.setShader(new LinearGradient(0, 0, 0, fade, 0xDDFFFFFF, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, fade, shadePaint);
        shadePaint.setShader(new LinearGradient(0, h - fade, 0, h, 0x00FFFFFF, 0xDDFFFFFF,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, h - fade, w, h, shadePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setPos(pos - (int) (event.getY() - lastY));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (Math.abs(vy) > minFling && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    scroller.fling(0, pos, 0, -vy, 0, 0, 0, (count() - 1) * itemHeight);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setPos(scroller.getCurrY());
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
