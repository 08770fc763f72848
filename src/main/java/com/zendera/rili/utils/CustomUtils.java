/*
 * Collects device, app and network facts as strings for request parameters, whose names are the
 * constants below. The package, telephony and Wi-Fi lookups catch exceptions and fall back to ""
 * or null, so callers get empty values rather than failures when a permission or service is
 * missing. Two ids are generated once from random UUIDs and kept in shared preferences by the
 * synchronized storedId. getDHID prefers a value stored under "dhid" and falls back to one of
 * those ids.
 */
package com.zendera.rili.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Device and app facts that go with every request as common parameters (the names below), and
 * into the web pages' user agent.
 */
public class CustomUtils {
    public static final String PACKAGE_NAME = "package_name";
    public static final String OS = "os";
    public static final String APP_VERSION = "app_version";
    public static final String APP_CODE = "app_code";
    public static final String UU_ID = "uu_id";
    public static final String ANDROID_ID = "android_id";
    public static final String SP = "sp";
    public static final String RES = "res";
    public static final String DEVICE_MODE = "device_mode";
    public static final String ROM = "rom";
    public static final String CHANNEL = "channel";
    public static final String OS_VERSION = "os_version";
    public static final String JDID = "jdid";
    public static final String IMEI = "imei";
    public static final String MODEL = "model";
    public static final String MAC = "mac";
    public static final String DHID = "dhid";
    public static final String DEVICEID = "deviceid";
    public static final String BRAND = "brand";
    public static final String OAID_NAME = "oaid";
    public static final String PUSH_ID = "push_id";
    public static final String TS = "ts";
    public static final String NET_TYPE = "net_type";

    /** Values of getNetworkState. */
    public static final int NETWORK_NONE = 0, NETWORK_WIFI = 1, NETWORK_2G = 2, NETWORK_3G = 3, NETWORK_4G = 4, NETWORK_MOBILE = 5;

    /**
     * Preference keys under which storedId keeps the generated ids: the jdid key backs
     * createCustomDHID and the uuid key backs getRealUUID.
     */
    private static final String KEY_JDID = "custom_jdid";
    private static final String KEY_UUID = "custom_uuid";

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up the app's own package; any failure, such as NameNotFoundException, becomes
            // null, which the two version getters turn into "" or "0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidId() {
        // Reads through the application singleton's content resolver rather than a passed Context;
        // a null result becomes "".
        String id = Settings.Secure.getString(ZendeRaApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** An id made on this install and kept: it stays the same until the app's data is cleared. */
    public static String createCustomDHID() {
        return storedId(KEY_JDID);
    }

    public static String getRealUUID() {
        return storedId(KEY_UUID);
    }

    /**
     * Synchronized so two threads asking for the same key at once cannot each generate and store a
     * different id. Each id is a UUID with its dashes removed, 32 hex characters.
     */
    private static synchronized String storedId(String key) {
        String id = SharePreferenceUtils.getInstance().getStringData(key, "");
        // An empty stored string counts as absent, so the first call generates and saves the id
        // and later calls return the saved one.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharePreferenceUtils.getInstance().putStringConfig(key, id);
        }
        return id;
    }

    /** The device id the push service gave ("dhid"); until there is one, this install's own id. */
    public static String getDHID() {
        // A non-empty stored push id wins; otherwise the install id from createCustomDHID is
        // returned, created on first use.
        String dhid = SharePreferenceUtils.getInstance().getStringData(DHID, "");
        return TextUtils.isEmpty(dhid) ? createCustomDHID() : dhid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // getDeviceId throws SecurityException without the phone-state permission; the catch
            // turns that, a missing service or a null id into "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI where the system gives it, else the Android id. */
    public static String getPhoneImel(Context context) {
        String imei = getIMEI(context);
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            // The Wi-Fi service is taken from the application context; any exception or a null
            // address yields "".
            String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** Carrier name of the SIM, "" without one. */
    public static String getPhoneSP(Context context) {
        try {
            // getSimOperator gives the SIM's MCC and MNC as one string; known codes below map to a
            // carrier name, and any other code is returned as is.
            String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if (op == null) {
                return "";
            }
            if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")) {
                return "中国移动";
            }
            if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
                return "中国联通";
            }
            if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
                return "中国电信";
            }
            return op;
        } catch (Exception e) {
            return "";
        }
    }

    /** Screen size in pixels, "width*height". */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example "1080*1920", read from the display metrics of the given context's resources.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDevice_Mode() {
        return Build.DEVICE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Maker of the device in lower case, e.g. "samsung". */
    public static String getRom() {
        // Locale.US keeps the lowercasing the same under every default locale, avoiding
        // language-specific case rules.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not yet connected all
        // count as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected network other than Wi-Fi is classed by subtype; the listed mobile subtypes
        // map to 2G, 3G or 4G, and any other subtype, including unknown or newer radio types,
        // gives NETWORK_MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_MOBILE;
        }
    }

    public static String getNetWorkType(int state) {
        // Turns a getNetworkState value into a label; NETWORK_NONE and any value outside the
        // constants give "NONE".
        switch (state) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_MOBILE:
                return "MOBILE";
            default:
                return "NONE";
        }
    }

    /** User agent for the app's own requests: the web one the app saved, else the system's. */
    public static String getUserAgent() {
        String ua = SharePreferenceUtils.getInstance().getAndroidUserAgent();
        // An empty saved value falls back to the http.agent system property, and to "Android" when
        // that property is unset.
        return TextUtils.isEmpty(ua) ? System.getProperty("http.agent", "Android") : ua;
    }
}
