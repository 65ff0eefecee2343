// Stand-in for the AMap location SDK: reports the device's last known location (no network lookup), or an error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12, ERROR_NO_FIX = 13;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        new Thread(() -> {
            final AMapLocation fix = locate();
            main.post(() -> {
                if (started && listener != null) {
                    listener.onLocationChanged(fix);
                }
            });
        }).start();
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(null, ERROR_NO_PERMISSION);
        }
        if (best == null) {
            return new AMapLocation(null, ERROR_NO_FIX);
        }
        AMapLocation fix = new AMapLocation(best, 0);
        try {
            List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                fix.address = found.get(0).getAddressLine(0);
                fix.city = found.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fix;
    }
}
