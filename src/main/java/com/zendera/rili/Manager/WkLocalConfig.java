/*
 * Loads a JSON object from the app asset config.dat into a lazily created singleton and answers
 * string lookups from it. The channel name comes from the key "channel" in that JSON, or from the
 * manifest meta-data entry OS_CHANNEL if the key gives nothing. Meta-data bundles are cached per
 * package name in a static map. The copy helpers read the asset through buffered streams.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.zendera.rili.ZendeRaApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WkLocalConfig {

    /**
     * Size of the read chunk in copy, and of each buffered stream wrapper.
     */
    public final static int BUFSIZE = 8192;

    public static String TAG = "WkLocalConfig";

    /**
     * Built on first access from the application context, so it does not keep any Activity alive.
     */
    private static WkLocalConfig sInstance = null;

    /**
     * Stays null if the asset is missing, unreadable, empty or not valid JSON; getConfig then
     * returns null for every key.
     */
    private JSONObject mConfig;

    /**
     * Only the first call uses its context; later calls return the existing instance.
     */
    public static WkLocalConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WkLocalConfig(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The order of lookup is the config.dat "channel" value first, then the OS_CHANNEL meta-data.
     * An empty string counts as absent at both steps, so a config value of "" falls through to the
     * meta-data. If both give nothing, the result is null.
     */
    public static String getChannelName(Context context) {
        String channel = getChannel();
        if (channel != null && channel.length() > 0) {
            return channel;
        } else {
            Bundle meta = WkLocalConfig.getMetaData(context);
            if (meta != null) {
                channel = meta.get("OS_CHANNEL") != null ? meta.get("OS_CHANNEL").toString() : null;
            }
        }

        if (channel != null && channel.length() != 0) {
            return channel;
        }
        return null;
    }

    public static String getChannel() {
        return WkLocalConfig.getInstance().getConfig("channel");
    }

    /**
     * Returns null when there is no config, when the key is absent, or when getString throws.
     */
    public String getConfig(String key) {
        if (mConfig != null && mConfig.has(key)) {
            try {
                return mConfig.getString(key);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Uses the application instance as the context, so callers need no context of their own.
     */
    public static WkLocalConfig getInstance() {
        return getInstance(ZendeRaApplication.getInstance());
    }

    /**
     * The whole asset is read into memory and decoded as UTF-8. On an IOException, configString
     * stays null, decodeJSON skips it and mConfig stays null.
     */
    private WkLocalConfig(Context context) {
        final AssetManager assManager = context.getAssets();
        String configString = null;
        try {
            InputStream is = assManager.open("config.dat");
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            WkLocalConfig.copy(is, os);
            configString = new String(os.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        decodeJSON(configString);

        Log.i(TAG, "Init local config OK");
    }

    private void decodeJSON(String source) {
        if (source != null && source.length() != 0) {
            try {
                JSONObject json = new JSONObject(source);
                mConfig = json;
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * The cache also stores a null metaData. After that, containsKey is true and null is returned
     * without asking PackageManager again.
     */
    public static Map<String, Bundle> metaDataMap = new HashMap<String, Bundle>();
    public static Bundle getMetaData(Context context) {
        return getMetaData(context, context.getPackageName());
    }

    /**
     * Any exception, including an unknown package name, returns null and leaves nothing in the
     * cache, so the next call tries again.
     */
    public static Bundle getMetaData(Context context, String packageName) {
        if (null != metaDataMap && metaDataMap.containsKey(packageName))
            return metaDataMap.get(packageName);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (null != ai) {
                if (null != metaDataMap) {
                    metaDataMap.put(packageName, ai.metaData);
                }
                return  ai.metaData;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Returns false on a null argument or on a read or write IOException. Even then, the finally
     * block closes both streams, and since the wrappers close the streams beneath them, the
     * caller's streams are closed too. status becomes true only once a close succeeds.
     */
    public static boolean copy(InputStream in, OutputStream out) {
        boolean status = false;
        if (in == null || out == null) {
            return false;
        }

        try {
            byte[] buf = new byte[BUFSIZE];
            int len = 0;
            in = makeInputBuffered(in);
            out = makeOutputBuffered(out);

            while ((len = in.read(buf, 0, BUFSIZE)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            Log.e("Exception ", "while copying:" + e.getMessage());
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                    status = true;
                }

                if (in != null) {
                    in.close();
                    status = true;
                }
            } catch (IOException e) {
                Log.e("Exception", "Exception while closing the stream: " + e);
            }
        }
        return status;
    }

    /**
     * Wraps the stream only when it is not already buffered, which avoids a second buffer layer.
     */
    public static InputStream makeInputBuffered(InputStream in) {
        if (in == null) {
            return null;
        }
        return (in instanceof BufferedInputStream) ? in : new BufferedInputStream(in, BUFSIZE);
    }

    public static OutputStream makeOutputBuffered(OutputStream out) {
        if (out == null) {
            return null;
        }
        return (out instanceof BufferedOutputStream) ? out : new BufferedOutputStream(out, BUFSIZE);
    }
}
