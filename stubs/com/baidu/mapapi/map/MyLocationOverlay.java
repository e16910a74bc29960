/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay: draws the own position as a blue dot in its
 * accuracy circle; a tap on the dot calls dispatchTap().
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GeoPoint point;
    private float accuracy;

    public MyLocationOverlay(MapView map) {
    }

    /**
     * The direction is not read, so no heading is drawn, where the SDK's overlay can show the
     * heading.
     */
    public void setData(LocationData data) {
        point = new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6));
        accuracy = data.accuracy;
    }

    /** A tap on the own position; true when handled. */
    protected boolean dispatchTap() {
        return false;
    }

    @Override
    void draw(Canvas canvas, MapView map) {
        if (point == null) return;
        float x = map.toX(point), y = map.toY(point), d = map.getResources().getDisplayMetrics().density;
        paint.setColor(0x403080FF);
        canvas.drawCircle(x, y, Math.max(8 * d, map.metresToPixels(accuracy)), paint);
        paint.setColor(0xFF1E64E6);
        canvas.drawCircle(x, y, 6 * d, paint);
    }

    @Override
    boolean tap(float x, float y, MapView map) {
        float d = 16 * map.getResources().getDisplayMetrics().density;
        return point != null && Math.hypot(x - map.toX(point), y - map.toY(point)) <= d && dispatchTap();
    }
}
