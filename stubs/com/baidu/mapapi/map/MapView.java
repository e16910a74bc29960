/*
 * Stand-in for the Baidu map SDK's MapView, a plain stand-in with no map tiles: a View that
 * draws a blank background (light for the standard map, dark green for satellite) with a grid
 * that moves with the map, and its overlays (markers, own position, popup) projected around the
 * controller's centre at its zoom. Dragging pans; a tap goes to the popup, then the overlays
 * (top first), then ItemizedOverlay.onTap(GeoPoint, MapView).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<>();
    private final Paint grid = new Paint();
    PopupOverlay popup;
    private boolean satellite;
    private boolean traffic;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid.setStrokeWidth(1);
    }

    public MapController getController() { return controller; }

    /** The overlays drawn over the map, bottom first. */
    public List<Overlay> getOverlays() { return overlays; }

    /** Redraws after overlay data changed; callable from any thread. */
    public void refresh() { postInvalidate(); }

    public boolean isSatellite() { return satellite; }

    public void setSatellite(boolean on) { satellite = on; refresh(); }

    /** The traffic layer is shown as a tint; the stand-in has no traffic data. */
    public void setTraffic(boolean on) { traffic = on; refresh(); }

    private float pixelsPerDegree() {
        return 256f * (float) Math.pow(2, controller.zoom) / 360f;
    }

    float toX(GeoPoint p) {
        return getWidth() / 2f + (p.getLongitudeE6() - controller.center.getLongitudeE6()) / 1e6f * pixelsPerDegree();
    }

    float toY(GeoPoint p) {
        return getHeight() / 2f - (p.getLatitudeE6() - controller.center.getLatitudeE6()) / 1e6f * pixelsPerDegree();
    }

    private GeoPoint fromPixels(float x, float y) {
        float ppd = pixelsPerDegree();
        return new GeoPoint(controller.center.getLatitudeE6() - (int) ((y - getHeight() / 2f) / ppd * 1e6),
                controller.center.getLongitudeE6() + (int) ((x - getWidth() / 2f) / ppd * 1e6));
    }

    float metresToPixels(float metres) {
        return metres / 111320f * pixelsPerDegree();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? 0xFF2E4A2E : 0xFFF2EFE9);
        if (traffic) canvas.drawColor(0x1800C853);
        grid.setColor(satellite ? 0xFF3D5E3D : 0xFFE0DCD2);
        float step = 64 * getResources().getDisplayMetrics().density;
        float ox = -toX(new GeoPoint(0, 0)) % step, oy = -toY(new GeoPoint(0, 0)) % step;
        for (float x = -ox; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), grid);
        for (float y = -oy; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, grid);
        for (Overlay o : overlays) o.draw(canvas, this);
        if (popup != null) popup.draw(canvas, this);
    }

    /**
     * Only a one-finger drag and a tap are handled here; the SDK's MapView also zooms by pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    controller.center = fromPixels(getWidth() / 2f - (ev.getX() - lastX), getHeight() / 2f - (ev.getY() - lastY));
                    lastX = ev.getX();
                    lastY = ev.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) tap(ev.getX(), ev.getY());
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        if (popup != null && popup.tap(x, y, this)) return;
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).tap(x, y, this)) return;
        }
        GeoPoint point = fromPixels(x, y);
        for (Overlay o : new ArrayList<>(overlays)) {
            if (o instanceof ItemizedOverlay) ((ItemizedOverlay) o).onTap(point, this);
        }
    }
}
