// Stand-in for the baidu location SDK (not served): hands on to Android's LocationManager (last known GPS fix = type 61, NETWORK fix = 161, none = 62), repeating every scan span of 1 s or more until stopped.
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
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            // A scan span under 1000 ms gives a single report per start() in this stub, as the
            // real SDK also locates once for such a span.
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    /**
     * This stub reports only Android's last known GPS or network fix and never takes a fresh one
     * as the real SDK does; it gives no address.
     */
    private BDLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = option.openGps ? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (gps != null) {
                return new BDLocation(gps, 61);
            }
            Location network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (network != null) {
                return new BDLocation(network, 161);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no fix
        }
        return new BDLocation(null, 62);
    }
}
