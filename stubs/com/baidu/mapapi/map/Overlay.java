/* Stand-in for the Baidu map SDK's Overlay: something a MapView draws over its map and offers taps to. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    abstract void draw(Canvas canvas, MapView map);

    /** A tap at view pixel (x, y); true when this overlay took it. */
    abstract boolean tap(float x, float y, MapView map);
}
