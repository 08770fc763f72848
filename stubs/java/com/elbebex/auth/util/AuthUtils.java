// Stand-in for the WiFi-key SSO SDK (not served): progress bar height (3 dp) and a reflective method call.
package com.elbebex.auth.util;

import android.content.Context;

import java.lang.reflect.Method;

public class AuthUtils {

    public static int getProgressBarHeight(Context context) {
        return (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
