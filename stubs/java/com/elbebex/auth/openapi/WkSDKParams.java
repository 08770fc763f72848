// Stand-in for the WiFi-key SSO SDK (not served): a sign-in request.
package com.elbebex.auth.openapi;

public class WkSDKParams {
    public String mWhat;
    public String mAppId;
    public String mAppName;
    public String mAppIcon;
    public String mPackageName;
    public String mScope;

    public WkSDKParams(String what) {
        mWhat = what;
    }
}
