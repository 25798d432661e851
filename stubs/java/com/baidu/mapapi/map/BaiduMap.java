// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// keeps the overlays and the map status (zoom, centre); a marker's view is shown in the MapView.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private float fZoom;
    private LatLng target;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.fZoom != null) {
            fZoom = update.fZoom;
        }
        if (update.target != null) {
            target = update.target;
        }
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        if (options instanceof MarkerOptions && ((MarkerOptions) options).icon != null) {
            mapView.addView(((MarkerOptions) options).icon.view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** There is no location layer in the stand-in. */
    public void setMyLocationEnabled(boolean bEnabled) {
    }

    public void clear() {
        overlays.clear();
        mapView.removeAllViews();
    }
}
