// Stand-in for the app's native library params-lib (not in the first commit; a JVM can't load it):
// a Robolectric shadow of ParamsNativeManager, named in robolectric.properties. The library holds the
// app's keys and signing fingerprint; this answers none of them, so what rests on them stays closed
// (the signature check at start fails as it does for a build without them).
package com.zendera.rili.Manager;

import com.zendera.rili.entity.AppSignEntity;
import com.zendera.rili.entity.ThirdPartyEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ParamsNativeManager.class)
public class ShadowParamsNativeManager {

    @Implementation
    protected static void __staticInitializer__() {
        // no System.loadLibrary: the library is not there
    }

    @Implementation
    protected static ThirdPartyEntity getWechatEntity(ThirdPartyEntity entity) {
        return entity;
    }

    @Implementation
    protected static ThirdPartyEntity getSinaEntity(ThirdPartyEntity entity) {
        return entity;
    }

    @Implementation
    protected static ThirdPartyEntity getQQEntity(ThirdPartyEntity entity) {
        return entity;
    }

    @Implementation
    protected static ThirdPartyEntity getWifiEntity(ThirdPartyEntity entity) {
        return entity;
    }

    @Implementation
    protected static ThirdPartyEntity getUmengEntity(ThirdPartyEntity entity) {
        return entity;
    }

    @Implementation
    protected static ThirdPartyEntity getXiaoMiEntity(ThirdPartyEntity entity) {
        return entity;
    }

    @Implementation
    protected static ThirdPartyEntity getFlymeEntity(ThirdPartyEntity entity) {
        return entity;
    }

    @Implementation
    protected static AppSignEntity getSignEntity(AppSignEntity entity) {
        return null;
    }

    @Implementation
    protected static String getHttpAccessKey() {
        return "";
    }

    @Implementation
    protected static String getHttpInfoAccessKey() {
        return "";
    }
}
