// Stand-in for the baidu location SDK (not served): a fix taken from Android's LocationManager; no address (city, district... stay null).
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final int locType;

    BDLocation(Location location, int locType) {
        this.latitude = location != null ? location.getLatitude() : Double.MIN_VALUE;
        this.longitude = location != null ? location.getLongitude() : Double.MIN_VALUE;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
