// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// a point as latitude and longitude in degrees.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
