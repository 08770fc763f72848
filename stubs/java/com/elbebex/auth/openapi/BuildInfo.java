// Stand-in for the WiFi-key SSO SDK (not served): a release build.
package com.elbebex.auth.openapi;

public class BuildInfo {
    public static boolean getDebuggable() {
        return false;
    }
}
