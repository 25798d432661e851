// Plain stand-in for the Baidu map SDK (map renderer and map service), which can't be had here:
// what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
