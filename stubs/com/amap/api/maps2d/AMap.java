// Stand-in for the AMap 2D map SDK: no map tiles; it activates the location source and shows the fix as text.
package com.amap.api.maps2d;

import android.location.Location;
import android.widget.TextView;

import com.amap.api.maps2d.model.MyLocationStyle;

public class AMap {
    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource source;
    private MyLocationStyle style;
    private float zoom;
    boolean myLocationEnabled;

    private final LocationSource.OnLocationChangedListener dot = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            view.setText(location.getLatitude() + ", " + location.getLongitude());
        }
    };

    AMap(TextView view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource source) {
        this.source = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        activate();
    }

    void activate() {
        if (source != null) {
            if (myLocationEnabled) {
                source.activate(dot);
            } else {
                source.deactivate();
            }
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    public void moveCamera(CameraUpdate update) {
        zoom = update.zoom;
    }
}
