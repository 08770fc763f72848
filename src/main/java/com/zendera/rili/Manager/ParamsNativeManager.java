/*
 * Loads the native library "params-lib" in a static initializer when the class is first
 * initialized; if that load fails, initialization throws UnsatisfiedLinkError and none of these
 * methods can be called. Every member is a static native method implemented in that library:
 * per-service getters that take and return a ThirdPartyEntity, a matching group with the Velrovo
 * suffix, one that takes and returns an AppSignEntity, and two argument-free methods returning
 * Strings.
 */
package com.zendera.rili.Manager;

import com.zendera.rili.entity.AppSignEntity;
import com.zendera.rili.entity.ThirdPartyEntity;

public class ParamsNativeManager {

    static {
        System.loadLibrary("params-lib");
    }

    /**
     * What the returned entity holds, and whether it is the same object as the argument, is
     * decided entirely in the native code.
     */
    public native static ThirdPartyEntity getWechatEntity(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getSinaEntity(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getQQEntity(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getWifiEntity(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getUmengEntity(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getXiaoMiEntity(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getFlymeEntity(ThirdPartyEntity thirdPartyEntity);

    /**
     * The Velrovo variants have the same signatures as the methods above.
     */
    public native static ThirdPartyEntity getWechatEntityVelrovo(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getSinaEntityVelrovo(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getQQEntityVelrovo(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getWifiEntityVelrovo(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getUmengEntityVelrovo(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getXiaoMiEntityVelrovo(ThirdPartyEntity thirdPartyEntity);

    public native static ThirdPartyEntity getFlymeEntityVelrovo(ThirdPartyEntity thirdPartyEntity);

    public native static AppSignEntity getSignEntity(AppSignEntity appSignEntity);

    public native static String getHttpAccessKey();

    public native static String getHttpInfoAccessKey();
}
