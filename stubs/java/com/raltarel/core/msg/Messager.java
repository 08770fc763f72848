// Stand-in for the feed SDK (not served): delivers SDK messages to listeners on the main thread.
package com.raltarel.core.msg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class Messager {

    public interface Listener {
        void onMessage(int what, int arg1, int arg2, Object obj);
    }

    private static final CopyOnWriteArrayList<Listener> sListeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        sListeners.addIfAbsent(listener);
    }

    public static void sendRawObject(final int what, final int arg1, final int arg2, final Object obj) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener l : sListeners) {
                l.onMessage(what, arg1, arg2, obj);
            }
        });
    }
}
