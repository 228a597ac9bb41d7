/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the location client. While started it
 * reports the phone's last known fix from android.location.LocationManager (GPS first, then the
 * network), every scan span; with no fix it reports a server error (type 167).
 * Coordinates are passed on as the phone has them.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = lastFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /** The first fix comes one scan span (at least a second) after the start. */
    public void start() {
        if (!started) {
            started = true;
            main.postDelayed(report, Math.max(option.scanSpan, 1000));
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private BDLocation lastFix() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeServerError);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // The GPS-then-network order is fixed and the option's location mode is not read, so
            // Device_Sensors can still give a network fix here, unlike the Baidu SDK, where that
            // mode locates by GPS alone.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = manager == null ? null : manager.getLastKnownLocation(provider);
                if (fix != null) {
                    location.setLocType(LocationManager.GPS_PROVIDER.equals(provider)
                            ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                    location.setLatitude(fix.getLatitude());
                    location.setLongitude(fix.getLongitude());
                    break;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        return location;
    }
}
