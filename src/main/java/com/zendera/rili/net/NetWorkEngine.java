/*
 * Builds Retrofit proxies of NetWorkConfig and caches the backend one. getRetrofit uses the shared
 * client from OkHttpClientManager.getInstance(Context), with its interceptors and DNS;
 * getWeatherRetrofit uses a new plain client on each call. Both log build failures and return
 * null, which ZendeRaDomain and CHECKINGAPIDomain pass on as a null config. api() rebuilds its
 * proxy whenever apiUrl() changes.
 */
package com.zendera.rili.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkEngine {

    /**
     * Handed to OkHttpClientManager.getInstance(Context) on every getRetrofit call; it stays null
     * until setContext is called.
     */
    static Context mContext;


    /**
     * Gson converts bodies. Any exception while building, such as a base URL that Retrofit
     * rejects, is logged and gives null, so callers must check the result.
     */
    private static Retrofit getRetrofit(String url) {
        Converter.Factory gsonConverterFactory = null;
        Retrofit retrofit = null;
        try {
            gsonConverterFactory = GsonConverterFactory.create(new Gson());
            Retrofit.Builder customBuilder = new Retrofit.Builder()
                    .client(OkHttpClientManager.getInstance(mContext))
                    .addConverterFactory(gsonConverterFactory);
            customBuilder = customBuilder.converterFactories() == null
                    || customBuilder.converterFactories().size() == 0 ? new Retrofit.Builder()
                    .client(OkHttpClientManager.getInstance(mContext))
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    : customBuilder;
            retrofit = customBuilder.baseUrl(url).build();
        } catch (Exception e) {
            Log.e("NetWorkEngine", "Failed to build Retrofit for " + url, e);
        }
        return retrofit;
    }

    /**
     * Same as getRetrofit, but getInstance() builds a new client per call with only timeouts set,
     * none of the shared interceptors or DNS.
     */
    private static Retrofit getWeatherRetrofit(String url) {
        Converter.Factory gsonConverterFactory = null;
        Retrofit retrofit = null;
        try {
            gsonConverterFactory = GsonConverterFactory.create(new Gson());
            Retrofit.Builder customBuilder = new Retrofit.Builder()
                    .client(OkHttpClientManager.getInstance())
                    .addConverterFactory(gsonConverterFactory);
            customBuilder = customBuilder.converterFactories() == null
                    || customBuilder.converterFactories().size() == 0 ? new Retrofit.Builder()
                    .client(OkHttpClientManager.getInstance())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    : customBuilder;
            retrofit = customBuilder.baseUrl(url).build();
        } catch (Exception e) {
            Log.e("NetWorkEngine", "Failed to build Retrofit for " + url, e);
        }
        return retrofit;
    }


    public static void setContext(Context mContext) {
        NetWorkEngine.mContext = mContext;
    }

    public static NetWorkConfig ZendeRaDomain() {
        NetWorkConfig config = null;
        try {
            // A null Retrofit makes create throw here; the catch turns that into a null config.
            config = getRetrofit(apiUrl()).create(NetWorkConfig.class);
        } catch (Exception e) {
        }
        return config;
    }

    public static NetWorkConfig CHECKINGAPIDomain() {
        NetWorkConfig config = null;
        try {
            config = getRetrofit("").create(NetWorkConfig.class);
        } catch (Exception e) {
        }
        return config;
    }

    public static NetWorkConfig WeatherDomain() {
        // No catch here: if getWeatherRetrofit returns null, the caller receives the exception
        // from create.
        return getWeatherRetrofit("https://free-api.heweather.com/").create(NetWorkConfig.class);
    }

    /**
     * Base URL of the app's backend: the system property "zendera.api.url" when set (the tests and
     * the start runner point it at the stand-in server), else the present URL.
     */
    public static String apiUrl() {
        return System.getProperty("zendera.api.url", "https://api.example/");
    }

    private static NetWorkConfig api;
    private static String apiBase;

    /**
     * The shared backend API, built on first use and again when the base URL changes.
     */
    public static NetWorkConfig api() {
        // A null from ZendeRaDomain leaves api null, so the next call tries again; changing the
        // property between calls forces a rebuild against the new URL.
        if (api == null || !apiUrl().equals(apiBase)) {
            apiBase = apiUrl();
            api = ZendeRaDomain();
        }
        return api;
    }

}
