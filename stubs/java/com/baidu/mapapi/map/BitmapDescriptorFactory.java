// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// makes marker icons.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
