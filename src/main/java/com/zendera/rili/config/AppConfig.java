/*
 * Keeps a ConfigEntity that parseJson fills by turning the JSON into a string and handing it to
 * Gson. The onLoad and onUpdate hooks from AbstractConfig receive the JSON but leave it unused, so
 * configEntity stays null here.
 */
package com.zendera.rili.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.entity.ConfigEntity;
import com.elbebex.core.config.AbstractConfig;

import org.json.JSONObject;

public class AppConfig extends AbstractConfig {


    private ConfigEntity configEntity;


    public AppConfig(Context context) {
        super(context);
    }

    private void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        String jsonStr = json.toString();
        Gson gson = new Gson();
        TypeToken<ConfigEntity> type = new TypeToken<ConfigEntity>() {
        };
        try {
            // If Gson throws, the exception is dropped and configEntity keeps its previous value.
            configEntity = gson.fromJson(jsonStr, type.getType());
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoad(JSONObject json) {
    }

    @Override
    public void onUpdate(JSONObject json) {
    }
}
