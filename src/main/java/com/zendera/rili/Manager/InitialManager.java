/*
 * Prepares startup data in the background. initWeatcherBgInThread looks up the city that
 * WeatherHomeManager shows and reads its cached weather. If no cached entry exists, it fetches
 * weather on the thread pool and keeps the network result. If a cached entry has a background
 * image URL, Glide preloads it as a bitmap, and a pool thread stores a blurred copy. The getters
 * return whatever those callbacks have stored so far, which is null until they finish.
 * initBGThread warms other loaders on the pool.
 */
package com.zendera.rili.Manager;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.loader.LegalCalendarLoader;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.FastBlur;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListenerIml;

public class InitialManager {

    /**
     * Created when the class loads; there is no constructor, so other code can still create
     * separate instances.
     */
    protected static InitialManager mManager = new InitialManager();
    /**
     * Written from Glide's callback (mInitialBitmap) and a pool thread (mInitialBlurBitmap), not
     * at the time of the call that starts the work.
     */
    private Bitmap mInitialBitmap;
    private Bitmap mInitialBlurBitmap;
    /**
     * Set only by the network callback, which runs only when no local weather was cached.
     */
    private WeatherNowEntity networkWeatherEntity;

    public static InitialManager getInstance() {
        return mManager;
    }

    public Bitmap getInitialBitmap() {
        return mInitialBitmap;
    }

    public WeatherNowEntity getNetworkWeatherEntity() {
        return networkWeatherEntity;
    }

    public Bitmap getInitialBlurBitmap() {
        return mInitialBlurBitmap;
    }

    public void initWeatcherBgInThread() {
        TempCityEntity cityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        // With no city to show, the method does nothing.
        if (cityEntity != null) {
            WeatherNowEntity entityLocal = WeatherUtils.getWeatherNowLocal(cityEntity.areaCode);
            // The network fetch runs only when no local entry is found, and in that case no
            // background is loaded in this call.
            if (entityLocal == null) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Exceptions thrown while starting the request are swallowed, leaving
                            // networkWeatherEntity unchanged.
                            WeatherUtils.getNowWeather("initWeatcherBgInThread", "", new OnWeatherNowListenerIml() {
                                @Override
                                public void onWeatherLoadNetWork(WeatherNowEntity entity) {
                                    super.onWeatherLoadNetWork(entity);
                                    networkWeatherEntity = entity;
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
            }
            if (entityLocal != null) {
                // A background is preloaded only when the cached weather has a non-empty bgImg
                // URL.
                if (entityLocal.weather != null
                        && entityLocal.weather.bgImg != null
                        && entityLocal.weather.bgImg.length() > 0) {
                    String image_url = entityLocal.weather.bgImg;
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(ZendeRaApplication.getInstance())
                            .asBitmap()
                            .load(image_url)
                            .format(DecodeFormat.PREFER_ARGB_8888);
                    requestBuilder.listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide's normal failure handling run, and both
                            // bitmaps keep their previous values.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                CustomLog.e("天气 背景加载成功" + image_url);
                                mInitialBitmap = resource;
                                // The blur runs on the pool so the Glide callback returns at once;
                                // the blurred copy arrives later than mInitialBitmap.
                                ThreadPoolManager.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap blurBitmap = FastBlur.blur(resource, 12.0F);
                                        mInitialBlurBitmap = blurBitmap;
                                    }
                                });
                            }
                            // Returning true stops Glide from also passing the resource to the
                            // preload target.
                            return true;
                        }
                    }).preload();
                }
            }
        }
    }

    public void initBGThread(Application app) {
        // Runs the TypefaceManager, LegalCalendarLoader and SharePreferenceUtils loading calls on
        // a pool thread so the caller does not block; their return values are discarded.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TypefaceManager.getInstance(app);
                LegalCalendarLoader.getWorkAndRestEntity();
                SharePreferenceUtils.getInstance().getZeJiInfo();
            }
        });
    }

    public void DoAddtionalAfterAppStart() {
        // Calls ConsultationManager.getCoinConfig directly and does nothing else.
        ConsultationManager.getCoinConfig();
    }
}
