// Stand-in for the heytap push SDK (not served): register callback the app extends.
package com.heytap.mcssdk.callback;

public class PushAdapter {
    public void onRegister(int responseCode, String registerID) {
    }
}
