// Stand-in for the AMap 2D map SDK: a camera move (the stand-in keeps its zoom level).
package com.amap.api.maps2d;

public class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
