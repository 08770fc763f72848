// Stand-in for the in-house config SDK (not served): base of the app's config classes; nothing loads or updates them.
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

public abstract class AbstractConfig {

    public AbstractConfig(Context context) {
    }

    public abstract void onLoad(JSONObject json);

    public abstract void onUpdate(JSONObject json);
}
