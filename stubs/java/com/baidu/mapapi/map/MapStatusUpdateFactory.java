// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// makes map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float fZoom) {
        return new MapStatusUpdate(fZoom, null);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target);
    }
}
