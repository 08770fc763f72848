// Stand-in for the umeng share SDK (not served): share settings; the stand-in keeps none.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
