// Stand-in for the AMap location SDK: a fix with its address, or an error code when there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    String address;
    String city;

    AMapLocation(Location fix, int errorCode) {
        super(fix != null ? fix : new Location("none"));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
