/*
 * Keeps the device's latest position in the shared static mLocation, which the getters read. Two
 * paths write it: the GPS listener installed by registLoactionLisener on each fix, and the
 * last-known fallback in getLoaction when registering throws. Callers should run getLoaction
 * first, because until a fix arrives both getters return 0.
 */
package com.zendera.rili.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.zendera.rili.ZendeRaApplication;

import java.util.Iterator;
import java.util.List;

public class LocationUtil {
    public static Location mLocation;

    /**
     * 返回纬度
     */
    public static double getLatitude() {
        // Here 0 stands both for no stored fix and for a real zero latitude.
        double lat =0;
        if (mLocation != null) {
             lat = mLocation.getLatitude();
        }
        Log.e("location","onStatusChanged"+lat);
        return lat;
    }

    /**
     * 返回经度
     */
    public static double getLongitude() {
        // Same rule as getLatitude: 0 is returned while mLocation is null.
        double lng =0;
        if (mLocation != null) {
            lng =  mLocation.getLongitude();
        }
        Log.e("location","onStatusChanged"+lng);
        return lng;
    }




    public static void getLoaction() {
        LocationManager locationManager = (LocationManager) ZendeRaApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Lists only the providers that are enabled now; the loop just logs them and does not
        // affect which provider is used.
        List providers = locationManager.getProviders(true);
        Iterator locationProvider = providers.iterator();
        while (locationProvider.hasNext()){
            String s = (String) locationProvider.next();
            Log.e("location", "可以的定位方式"+s);
        }

        try {
            // Registration can throw, for example a SecurityException when location permission is
            // not granted; the catch then seeds mLocation from a cached fix instead of live
            // updates.
            registLoactionLisener(locationManager);
        } catch (Exception ex) {

            Log.e(LocationUtil.class.getSimpleName(),ex.getMessage());
            try {
            // Prefers the GPS cache when GPS is enabled and otherwise reads the network provider's
            // cache; a null cached fix leaves mLocation unchanged.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastLocation != null) {
                    Log.e("Map",
                            "get last gps Location changed : Lat: " + lastLocation.getLatitude()
                                    + " Lng: " + lastLocation.getLongitude());
                    mLocation = lastLocation;
                }
            } else {
                Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (lastLocation != null) {
                    Log.e("Map",
                            "get last net Location changed : Lat: " + lastLocation.getLatitude()
                                    + " Lng: " + lastLocation.getLongitude());
                    mLocation = lastLocation;
                }
            }
            } catch (SecurityException se) {
                // The cache lookups need permission too, so this inner catch stops a second
                // refusal from escaping getLoaction.
                Log.e(LocationUtil.class.getSimpleName(), "last known location unavailable: " + se.getMessage());
            }

        }
    }

    private static LocationListener sLocationListener;

    public static void registLoactionLisener(LocationManager locationManager) {
        // Asks for a GPS fix every 1000 ms with no minimum distance; the listener from an earlier
        // call is removed first, so only one stays registered.
        if (sLocationListener != null) {
            locationManager.removeUpdates(sLocationListener);
        }
        // Updates are delivered on the calling thread's Looper, so this must be called from a
        // thread that has one, such as the main thread.
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 1000, 0, sLocationListener = new LocationListener() {


                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        Log.e("location","onStatusChanged");
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        Log.e("location","onProviderEnabled = lat没有注册成功");

                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        Log.e("location","onProviderDisabled = lat没有注册成功");
                    }

                    @Override
                    public void onLocationChanged(Location location) {

                        // Each update overwrites the shared fix; a null location is ignored, so
                        // the previous value stays.
                        if (location != null) {
                            Log.e("location","onStatusChanged = lat"+location.getLatitude()+", lng="+location.getLongitude());
                            mLocation = location;
                        }
                    }

                });
    }


}
