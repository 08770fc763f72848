/*
 * Holds the start-ad settings. The onLoad and onUpdate hooks from AbstractConfig both pass their
 * JSON to parseJson, which replaces start_ad_data with a StartAdConfigEntity that Gson builds from
 * the JSON string. A null JSON or a parse failure keeps the previous value.
 */
package com.zendera.rili.config;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.entity.StartAdConfigEntity;
import com.elbebex.core.config.AbstractConfig;

import org.json.JSONObject;

public class StartAdConfig extends AbstractConfig {

    public static final String KEY = "jxrl_start_ad";
    /**
     * Begins as an empty entity so readers get a non-null object before the first load.
     */
    public StartAdConfigEntity start_ad_data = new StartAdConfigEntity();

    public StartAdConfig(Context context) {
        super(context);
    }

    @Override
    public void onLoad(JSONObject json) {
        parseJson(json);
    }

    @Override
    public void onUpdate(JSONObject json) {
        parseJson(json);

    }

    private void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        String jsonStr = json.toString();
        // Logs the raw config string at debug level under the tag "ccc".
        Log.d("ccc", "jsonstring:" + jsonStr);
        Gson gson = new Gson();
        TypeToken<StartAdConfigEntity> type = new TypeToken<StartAdConfigEntity>() {
        };
        try {
            // Gson errors are dropped, which leaves the previous start_ad_data in place.
            start_ad_data = gson.fromJson(jsonStr, type.getType());
        } catch (Exception e) {

        }
    }

}
