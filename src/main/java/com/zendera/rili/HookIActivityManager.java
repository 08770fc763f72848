/*
 * Swaps the activity-manager object that ActivityManager caches in its static singleton for a
 * dynamic proxy, so every call from this process passes through IActivityManagerProxy before it
 * reaches the real object. init makes the swap by reflection over hidden fields. The handler
 * forwards each call and logs and drops any failure of reportSizeConfigurations.
 */
package com.zendera.rili;

import android.app.ActivityManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookIActivityManager {
    public static final String TAG = "HookActivityManager";
    public static HookIActivityManager hookIActivityManager = new HookIActivityManager();

    private HookIActivityManager() {
    }

    public static HookIActivityManager getInstance() {
        return hookIActivityManager;
    }

    /**
     * Any reflection failure, such as a hidden field missing on the running Android version, is
     * only logged and leaves the manager unchanged. Calling init twice would read back the proxy
     * and wrap it in a second proxy.
     */
    protected void init() {
        try {
            Field iActivityManagerSingleton = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            iActivityManagerSingleton.setAccessible(true);

            Object iActivityManager = iActivityManagerSingleton.get(null);
            // mInstance is declared on the singleton's superclass, so it is looked up there rather
            // than on the object's own class.
            Class<?> singleton = iActivityManager.getClass().getSuperclass();
            Field mInstance = singleton.getDeclaredField("mInstance");
            mInstance.setAccessible(true);

            Object iActivityManagerObject = mInstance.get(iActivityManager);
            Class<?> iActivityManagerIntercept = Class.forName("android.app.IActivityManager");

            Object iActivityManagerIntercepProxy = Proxy.newProxyInstance(iActivityManagerIntercept.getClassLoader(),
                    new Class[]{iActivityManagerIntercept}, new IActivityManagerProxy(iActivityManagerObject));

            mInstance.set(iActivityManager, iActivityManagerIntercepProxy);
        } catch (Exception e) {
            Log.d(TAG, "" + e);
        }
    }

    private class IActivityManagerProxy implements InvocationHandler {
        private Object iActivityManagerObject;

        public IActivityManagerProxy(Object iActivityManagerObject) {
            this.iActivityManagerObject = iActivityManagerObject;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // An exception from a forwarded call is passed on to the caller, except for
            // reportSizeConfigurations, whose failure is logged and dropped.
            try {
                if ("reportSizeConfigurations".equals(method.getName())) {
                    try {
                        Log.w(TAG, "reportSizeConfigurations invoke execute ");
                        return method.invoke(iActivityManagerObject, args);
                    } catch (Exception e) {
                        Log.w(TAG, "reportSizeConfigurations exception: " + e.getMessage());
                        return null;
                    }
                }
                return method.invoke(iActivityManagerObject, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the cause lets callers see the exception the real manager threw. The
                // interface does not declare InvocationTargetException, so Proxy would otherwise
                // wrap it in UndeclaredThrowableException.
                throw e.getCause();
            }
        }
    }
}
