// Stand-in for the WiFi-key SSO SDK (not served): looks a resource up by type and name in the app.
package com.elbebex.auth.assit;

import android.content.Context;

public class ResourceHelper {
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
