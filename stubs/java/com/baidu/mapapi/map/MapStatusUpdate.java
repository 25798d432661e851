// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// a change of the map status; null parts stay as they are.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final Float fZoom;
    final LatLng target;

    MapStatusUpdate(Float fZoom, LatLng target) {
        this.fZoom = fZoom;
        this.target = target;
    }
}
