/*
 * Detects whether the device screen has a notch by combining the standard display-cutout API with
 * vendor-specific probes, most of them made through reflection. isHasBang runs the probes in order
 * and stops at the first positive. It caches the answer in the shared singleton so later calls
 * skip probing. The reflective probes return false when their vendor class or method is missing.
 */
package com.zendera.rili.Manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.zendera.rili.utils.CustomLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenBangManager {

    /**
     * Created eagerly; its cached state is shared by every activity that asks.
     */
    public static ScreenBangManager mManager = new ScreenBangManager();

    public static ScreenBangManager getInstance() {
        return mManager;
    }

    private boolean isHasGetBangState = false;//是不是已经获取了刘海屏的测量值
    private boolean isBang = false;

    /**
     * 是否是刘海屏  不是所有的刘海屏都能过测量出来，测量结果只取一次
     *
     * @param activity
     * @return
     */
    public boolean isHasBang(Activity activity) {
        // The result is cached once it is known. If that activity's decor view is not yet attached,
        // getRootWindowInsets returns null, so a negative result is measured again on a later call.
        if (isHasGetBangState) {
            return isBang;
        } else {
            String systemName = Build.BRAND;
            // The || operator short-circuits, so once one probe reports a notch the later ones are
            // not run.
            isBang = hasBangInGoogle(activity) || hasBangInHuaWei(activity) || hasBangInOppo(activity)
                    || hasBangInVoio(activity) || hasBangXiaoMi(systemName, activity);
            CustomLog.e("当前手机系统 =" + systemName + isBang);
            // Below API 28 even a negative result is cached at once, because the cutout API is
            // unavailable there and a retry could not change the answer.
            isHasGetBangState = isBang || Build.VERSION.SDK_INT < 28
                    || activity.getWindow().getDecorView().getRootWindowInsets() != null;
            return isBang;
        }
    }

    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008; // 是否有圆角
    /**
     * The bit passed to the vendor isFeatureSupport query in hasBangInVoio.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020; // 是否有凹槽

    /**
     * Any reflection failure leaves ret false, and the return inside finally also discards any
     * exception the catches above do not handle.
     */
    public static boolean hasBangInHuaWei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            CustomLog.e("huawei", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            CustomLog.e("huawei", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            CustomLog.e("huawei", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    public static boolean hasBangInOppo(Context context) {
        // A plain system-feature query with no reflection; a device without the feature gets
        // false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasBangInVoio(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeatureUtil = cl.loadClass("com.util.FtFeature");
            Method get = FtFeatureUtil.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeatureUtil, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            CustomLog.e("vivo", "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            CustomLog.e("vivo", "NoSuchMethodException");
        } catch (Exception e) {
            CustomLog.e("vivo", "Exception");
        } finally {
            return ret;
        }
    }

    public static boolean hasBangInGoogle(Activity mainActivity) {
        try {
            View decorView = mainActivity.getWindow().getDecorView();
            // getDisplayCutout exists only from API 28, so older versions return false without
            // reading insets.
            if (decorView == null || Build.VERSION.SDK_INT < 28) {
                return false;
            }
            WindowInsets wi = decorView.getRootWindowInsets();
            // Null insets, as before the view is attached, give false rather than an error.
            if (wi != null && wi.getDisplayCutout() != null) {
                return true;
            }
        } catch (NoSuchMethodError e) {
            CustomLog.e("Google", e.getMessage());
            return false;
        } catch (NullPointerException e) {
            CustomLog.e("Google", e.getMessage());
            return false;
        }
        return false;
    }

    public static boolean hasBangXiaoMi(String systemName, Activity activity) {
        try {
            // The property is read only when the brand is null or equals "Xiaomi" exactly, case
            // included; any other brand returns false at once.
            if (systemName == null || "Xiaomi".equals(systemName)) {
                ClassLoader cl = activity.getClassLoader();
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                // Reads the system property through the hidden SystemProperties class with a
                // default of 0; only the value 1 counts as a notch.
                int ret = (int) get.invoke(SystemProperties, new String("ro.miui.notch"), new Integer(0));
                if (ret == 1) {
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return false;
    }

}
