/*
 * Uses reflection to stop the runtime's finalizer watchdog daemon. It finds stop() on the daemon
 * class's superclass, makes it and the static INSTANCE field accessible, then calls stop on that
 * instance.
 */
package com.zendera.rili.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CrashHelper {
    public static void fixTimeoutException() {
        try {
            Class<?> finalizerWatchdogDaemonClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method daemonStopMethod = finalizerWatchdogDaemonClass.getSuperclass().getDeclaredMethod("stop");
            daemonStopMethod.setAccessible(true);
            Field field = finalizerWatchdogDaemonClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            // INSTANCE is static, so get(null) reads it; any Throwable, such as a missing class on
            // a given runtime, is printed and swallowed.
            Object finalizerWatchdogDaemon = field.get(null);
            daemonStopMethod.invoke(finalizerWatchdogDaemon);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
