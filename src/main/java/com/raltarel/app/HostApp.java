/*
 * A host-side BLApp module that answers string commands with device identifiers and location
 * values taken from the host app. Every lifecycle hook is empty, and init and getConfig return
 * null, so call is the only method that does any work.
 */
package com.raltarel.app;

import android.content.res.Configuration;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.utils.CustomUtils;

public class HostApp implements BLApp{

    @Override
    public BLApp init(Object... objects) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int i) {

    }

    @Override
    public BLConfig getConfig() {
        return null;
    }

    /**
     * Commands match by exact, case-sensitive equality, and args are ignored. For example
     * "getLatitude" returns the latitude string from LocationManager, while "getlatitude", a null
     * command or any unknown command returns null.
     */
    @Override
    public Object call(String command, Object... args) {
        if ("getDHID".equals(command)) {
            return getDhid();
        }
        if ("getImei".equals(command)) {
            return getImei();
        }
        if ("getMac".equals(command)) {
            return getMac();
        }
        if ("getAndroidId".equals(command)) {
            return getAndroidId();
        }
        if ("getLongitude".equals(command)) {
            return getLongitude();
        }
        if ("getLatitude".equals(command)) {
            return getLatitude();
        }
        return null;
    }

    private String getDhid() {
        return CustomUtils.getDHID();
    }

    /**
     * The IMEI and MAC lookups take the ZendeRaApplication instance as their context, and the DHID
     * and Android ID lookups take no context.
     */
    private String getImei() {
        return CustomUtils.getIMEI(ZendeRaApplication.getInstance());
    }

    private String getMac() {
        return CustomUtils.getMac(ZendeRaApplication.getInstance());
    }

    private String getAndroidId() {
        return CustomUtils.getAndroidId();
    }

    /**
     * Coordinates are returned as the strings the LocationManager singleton holds, with no parsing
     * or fallback here.
     */
    private String getLongitude() {
        return LocationManager.getInstance().getLongitude();
    }

    private String getLatitude() {
        return LocationManager.getInstance().getLatitude();
    }

}
