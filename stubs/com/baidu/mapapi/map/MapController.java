/* Stand-in for the Baidu map SDK's MapController: keeps the map view's centre and zoom level. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView map;
    GeoPoint center = new GeoPoint(0, 0);
    float zoom = 16;

    MapController(MapView map) {
        this.map = map;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        map.refresh();
    }

    /** Moves the centre to the point (no animation in the stand-in). */
    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    /** Zoom 3..19; each step doubles the scale. */
    public void setZoom(float level) {
        zoom = Math.max(3, Math.min(19, level));
        map.refresh();
    }
}
