// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// a view with no tiles that shows the marker views of its map's overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap baiduMap = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void onDestroy() {
        baiduMap.clear();
    }
}
