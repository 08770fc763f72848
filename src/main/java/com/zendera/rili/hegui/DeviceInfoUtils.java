/*
 * Caches the device IMEI and MAC strings that CustomUtils reads through the application instance,
 * so later calls skip the read. Each value has its own read flag, and passing true forces a fresh
 * read that replaces the cached value. The no-argument forms never force a read.
 */
package com.zendera.rili.hegui;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.utils.CustomUtils;

public class DeviceInfoUtils {

    private static boolean g_read_imei_flag = false;
    private static boolean g_read_mac_flag = false;

    private static String g_imei = "";

    private static String g_mac = "";

    public static String getIMEI(boolean is_force_re_read){
        if(g_read_imei_flag && !is_force_re_read){
            return g_imei;
        }else{
            // The flag is set before the read, so whatever string comes back is cached as the
            // result.
            g_read_imei_flag = true;
            g_imei = CustomUtils.getIMEI(ZendeRaApplication.getInstance());
        }
        return g_imei;
    }

    public static String getIMEI(){
        return getIMEI(false);
    }


    public static String getMac(boolean is_force_re_read){
        if(g_read_mac_flag && !is_force_re_read){
            return g_mac;
        }else{
            g_read_mac_flag = true;
            g_mac = CustomUtils.getMac(ZendeRaApplication.getInstance());
        }
        return g_mac;
    }

    public static String getMac(){
        return getMac(false);
    }
}
