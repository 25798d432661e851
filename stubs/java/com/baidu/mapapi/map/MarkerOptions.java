// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// a marker: its position and icon; animation, layer and icon period are taken and not used.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { none, grow }

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public MarkerOptions zIndex(int nZIndex) {
        return this;
    }

    public MarkerOptions period(int nPeriod) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
