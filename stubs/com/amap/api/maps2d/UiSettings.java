// Stand-in for the AMap 2D map SDK: the map's controls (the stand-in keeps the setting).
package com.amap.api.maps2d;

public class UiSettings {
    private boolean myLocationButton;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
