/*
 * Stand-in for the Baidu map SDK's PopupOverlay: shows one bitmap above a map point, yOffset
 * pixels up; a tap on it goes to the listener. It attaches itself to the map view, as in the SDK.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView map;
    private final PopupClickListener listener;
    private Bitmap bitmap;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView map, PopupClickListener listener) {
        this.map = map;
        this.listener = listener;
        map.popup = this;
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        this.bitmap = bitmap;
        this.point = point;
        this.yOffset = yOffset;
        map.refresh();
    }

    public void hidePop() {
        bitmap = null;
        map.refresh();
    }

    private float left() { return map.toX(point) - bitmap.getWidth() / 2f; }

    private float top() { return map.toY(point) - yOffset - bitmap.getHeight(); }

    @Override
    void draw(Canvas canvas, MapView map) {
        if (bitmap != null) canvas.drawBitmap(bitmap, left(), top(), null);
    }

    @Override
    boolean tap(float x, float y, MapView map) {
        if (bitmap == null || x < left() || x > left() + bitmap.getWidth() || y < top() || y > top() + bitmap.getHeight()) {
            return false;
        }
        if (listener != null) listener.onClickedPopup(0);
        return true;
    }
}
