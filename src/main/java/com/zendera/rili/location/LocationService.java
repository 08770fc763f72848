package com.zendera.rili.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's location client (Baidu LocationClient). Between start() and stop() the registered
 * listeners get a fix every two seconds; LocationManager stops it after a fix or four failures.
 */
public class LocationService {
    private LocationClient mClient;
    private LocationClientOption mDefaultOption;

    public LocationService(Context context) {
        mClient = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    /**
     * GPS on, a fix every 2 s.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mDefaultOption == null) {
            mDefaultOption = new LocationClientOption();
            mDefaultOption.setOpenGps(true);
            mDefaultOption.setScanSpan(2000);
        }
        return mDefaultOption;
    }

    public void setLocationOption(LocationClientOption option) {
        mClient.setLocOption(option);
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
