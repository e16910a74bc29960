/*
 * Stand-in for the Baidu map SDK's ItemizedOverlay: markers drawn with one drawable (bottom centre
 * on the point; a red dot without one). A tap on a marker calls onTap(index).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
    private final Drawable marker;
    private final List<OverlayItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemizedOverlay(Drawable marker, MapView map) {
        this.marker = marker;
        paint.setColor(0xFFE53935);
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    /** A tap on marker index; true when handled. */
    public boolean onTap(int index) {
        return false;
    }

    /** A tap on the map that hit no marker of any overlay. */
    public boolean onTap(GeoPoint point, MapView map) {
        return false;
    }

    private int half(MapView map) {
        return marker != null ? marker.getIntrinsicWidth() / 2 : (int) (6 * map.getResources().getDisplayMetrics().density);
    }

    private int height(MapView map) {
        return marker != null ? marker.getIntrinsicHeight() : 2 * half(map);
    }

    @Override
    void draw(Canvas canvas, MapView map) {
        for (OverlayItem item : items) {
            int x = (int) map.toX(item.getPoint()), y = (int) map.toY(item.getPoint());
            if (marker == null) {
                canvas.drawCircle(x, y - half(map), half(map), paint);
            } else {
                marker.setBounds(x - half(map), y - height(map), x + half(map), y);
                marker.draw(canvas);
            }
        }
    }

    @Override
    boolean tap(float x, float y, MapView map) {
        for (int i = items.size() - 1; i >= 0; i--) {
            float px = map.toX(items.get(i).getPoint()), py = map.toY(items.get(i).getPoint());
            if (Math.abs(x - px) <= half(map) && y <= py && y >= py - height(map)) {
                return onTap(i);
            }
        }
        return false;
    }
}
