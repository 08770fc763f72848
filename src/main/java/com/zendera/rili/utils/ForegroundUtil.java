/*
 * Counts started activities across the app with one lifecycle callback object, and tells each
 * listener when the count leaves zero (foreground) or returns to zero (background). Moving between
 * screens keeps the count above zero because the next screen starts before the previous one stops,
 * so no event fires. Listeners sit in a copy-on-write list, so one may be added while events are
 * being sent.
 */
package com.zendera.rili.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app's first screen starts (foreground) and its last one stops
 * (background).
 */
public class ForegroundUtil implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    private static ForegroundUtil instance;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    /**
     * Creates and registers the single instance on the first call only; later calls ignore the
     * argument. Starts before that first call are not counted.
     */
    public static ForegroundUtil get(Application application) {
        if (instance == null) {
            instance = new ForegroundUtil();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener l : listeners) {
                l.onBecameForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives for a start that was
        // never counted.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
