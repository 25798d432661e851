// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// a marker icon; it keeps the view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
