/*
 * Fetches weather data for a city code over the network, stores successful results as JSON in
 * SharePreferenceUtils, and serves the stored copy when a fetch fails. Most fetch methods get a
 * NetWorkConfig from NetWorkEngine.ZendeRaDomain(), enqueue an asynchronous call, and then report
 * to the listener. A response whose err is 0 is saved and passed to onWeatherLoadNetWork. A null
 * or non-zero response, or a transport failure, is reported through onWeatherFail; the cached or
 * fallback copy then goes to onWeatherLoadLocal. A successful current-weather fetch also refreshes
 * the foreground service notification and sends a widget update broadcast. The refresh helpers
 * read the home city from WeatherHomeManager and chain fetches: forecast first, then current
 * weather, then EventBus events.
 */
package com.zendera.rili.weather;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.entity.SearchCitiyEntity;
import com.zendera.rili.entity.WeatherAqiEntity;
import com.zendera.rili.entity.WeatherAqiMonitorEntity;
import com.zendera.rili.entity.WeatherAqiRankEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherNowForecastEntity;
import com.zendera.rili.entity.WeatherShareTextEntity;
import com.zendera.rili.entity.WeatherTipEntity;
import com.zendera.rili.event.WeatherRefreshRequestEvent;
import com.zendera.rili.event.WeatherRefreshSucessEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.net.NetWorkConfig;
import com.zendera.rili.net.NetWorkEngine;
import com.zendera.rili.service.ForegroundService;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.CityActivity;
import com.zendera.rili.ui.fragment.AboutWeatherTip;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.weather.weatherinterface.BaseOnWeatherInfoListener;
import com.zendera.rili.weather.weatherinterface.OnWeather24HourListenner;
import com.zendera.rili.weather.weatherinterface.OnWeatherAqiListener;
import com.zendera.rili.weather.weatherinterface.OnWeatherAqiMonitorListener;
import com.zendera.rili.weather.weatherinterface.OnWeatherAqiRankListener;
import com.zendera.rili.weather.weatherinterface.OnWeatherFortuneListener;
import com.zendera.rili.weather.weatherinterface.OnWeatherFortuneListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherHotCityListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherLifeStyleListener;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListener;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherSearchCityListenerIml;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Static-only helper with no fields; the state it works on lives in SharePreferenceUtils, the
 * application singleton, WeatherHomeManager and LocationManager.
 */
public class WeatherUtils {


    /**
     * Returns at once and reports later through the callbacks, each of which checks the listener
     * for null. On the error path the listener gets onWeatherFail before onWeatherLoadLocal, and
     * the local entity may be null when nothing is cached. If config is null, or building or
     * enqueuing the call throws, no callback fires at all.
     */
    public static void getWeatherFortune(final String location, final OnWeatherFortuneListener onWeatherFortuneListener) {
        try {
            // A null config ends the method silently, so callers cannot rely on always getting a
            // callback.
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                Call<BaseEntity<FortuneWeatherEntity>> call = config.getWeatherFortune(location);
                call.enqueue(new Ku6NetWorkCallBack<BaseEntity<FortuneWeatherEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<FortuneWeatherEntity>> call, BaseEntity<FortuneWeatherEntity> response) {
                        FortuneWeatherEntity fortuneWeatherEntity = null;
                        // A missing body and a non-zero err count alike as failure;
                        // OnErrorListenerNotify chooses the code and message for each case.
                        if (response == null || response.getErr() != 0) {
                            OnErrorListenerNotify(response, onWeatherFortuneListener);
                            // getWeatherFortuneLocal may build the entity from the combined
                            // now-plus-forecast cache entry when no dedicated forecast entry
                            // exists.
                            fortuneWeatherEntity = getWeatherFortuneLocal(location);
                            if (onWeatherFortuneListener != null) {
                                onWeatherFortuneListener.onWeatherLoadLocal(fortuneWeatherEntity);
                            }
                        } else {
                            fortuneWeatherEntity = response.getData();
                            // Stored before the listener runs; saveWeatherFortuneInfo skips
                            // entities without a city and also broadcasts the widget update.
                            saveWeatherFortuneInfo(location, fortuneWeatherEntity);
                            if (onWeatherFortuneListener != null) {
                                onWeatherFortuneListener.onWeatherLoadNetWork(fortuneWeatherEntity);
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<FortuneWeatherEntity>> call, Object error) {
                        // Transport failures always carry the server-error code, whatever the
                        // cause, and the error object is passed on as the message.
                        int code = Constant.WEATHER_ERROR_CODE_SERVER_ERROR;
                        if (onWeatherFortuneListener != null) {
                            onWeatherFortuneListener.onWeatherFail((String) error, code);
                        }
                        FortuneWeatherEntity fortuneWeatherEntity = getWeatherFortuneLocal(location);
                        if (onWeatherFortuneListener != null) {
                            onWeatherFortuneListener.onWeatherLoadLocal(fortuneWeatherEntity);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Same flow as getWeatherFortune, but the fallback reads only the dedicated hourly cache
     * entry, with no conversion from the combined entry.
     */
    public static void get24HourWeather(final String location, final OnWeather24HourListenner onWeather24HourListenner) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                Call<BaseEntity<New24HourWeatherEntity>> call = config.get24HourWeather(location);
                call.enqueue(new Ku6NetWorkCallBack<BaseEntity<New24HourWeatherEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<New24HourWeatherEntity>> call, BaseEntity<New24HourWeatherEntity> response) {
                        New24HourWeatherEntity fortuneWeatherEntity = null;
                        if (response == null || response.getErr() != 0) {
                            OnErrorListenerNotify(response, onWeather24HourListenner);
                            fortuneWeatherEntity = getWeather24HourInfo(location);
                            if (onWeather24HourListenner != null) {
                                onWeather24HourListenner.onWeatherLoadLocal(fortuneWeatherEntity);
                            }
                        } else {
                            fortuneWeatherEntity = response.getData();
                            // Saved without null checks on cid or data; the same key is read back
                            // by getWeather24HourInfo on later failures.
                            saveWeather24HourInfo(location, fortuneWeatherEntity);
                            if (onWeather24HourListenner != null) {
                                onWeather24HourListenner.onWeatherLoadNetWork(fortuneWeatherEntity);
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<New24HourWeatherEntity>> call, Object error) {
                        int code = Constant.WEATHER_ERROR_CODE_SERVER_ERROR;
                        if (onWeather24HourListenner != null) {
                            onWeather24HourListenner.onWeatherFail((String) error, code);
                        }
                        New24HourWeatherEntity fortuneWeatherEntity = getWeather24HourInfo(location);
                        if (onWeather24HourListenner != null) {
                            onWeather24HourListenner.onWeatherLoadLocal(fortuneWeatherEntity);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as the other cached fetches, with one difference: a transport failure delivers
     * only the cached copy, and no onWeatherFail call is made.
     */
    public static void getNewLifeStyle(final String location, final OnWeatherLifeStyleListener lifeStyleListener) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                Call<BaseEntity<WeatherLifeStyleEntity>> call = config.getNewLifeStyle(location);
                call.enqueue(new Ku6NetWorkCallBack<BaseEntity<WeatherLifeStyleEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<WeatherLifeStyleEntity>> call, BaseEntity<WeatherLifeStyleEntity> response) {
                        WeatherLifeStyleEntity weatherLifeStyleEntity = null;
                        if (response == null || response.getErr() != 0) {
                            OnErrorListenerNotify(response, lifeStyleListener);
                            weatherLifeStyleEntity = getWeatherLifeStyleInfo(location);
                            if (lifeStyleListener != null) {
                                lifeStyleListener.onWeatherLoadLocal(weatherLifeStyleEntity);
                            }
                        } else {
                            weatherLifeStyleEntity = response.getData();
                            saveWeatherLifeStyleInfo(location, weatherLifeStyleEntity);
                            if (lifeStyleListener != null) {
                                // Passes response.getData() again, which is the same object just
                                // saved.
                                lifeStyleListener.onWeatherLoadNetWork(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<WeatherLifeStyleEntity>> call, Object error) {
                        // For transport errors the listener only ever sees onWeatherLoadLocal,
                        // possibly with null.
                        WeatherLifeStyleEntity weatherLifeStyleEntity = getWeatherLifeStyleInfo(location);
                        if (lifeStyleListener != null) {
                            lifeStyleListener.onWeatherLoadLocal(weatherLifeStyleEntity);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * The from argument is only written to the log, to trace which caller started the fetch. On
     * success the order is save, then sendWeatherNotify, then the listener. So the cache,
     * notification and widgets are already updated when onWeatherLoadNetWork runs.
     */
    public static void getNowWeather(String from, final String location, final OnWeatherNowListener onWeatherLoadListener) {
        CustomLog.e("当前获取实时天气的from = " + from);
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                Call<BaseEntity<WeatherNowEntity>> call = config.getNowWeather(location);
                call.enqueue(new Ku6NetWorkCallBack<BaseEntity<WeatherNowEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<WeatherNowEntity>> call, BaseEntity<WeatherNowEntity> response) {
                        WeatherNowEntity weatherNowEntity = null;
                        if (response == null || response.getErr() != 0) {
                            OnErrorListenerNotify(response, onWeatherLoadListener);
                            weatherNowEntity = getWeatherNowLocal(location);
                            if (onWeatherLoadListener != null) {
                                onWeatherLoadListener.onWeatherLoadLocal(weatherNowEntity);
                            }
                        } else {
                            weatherNowEntity = response.getData();
                            // saveWeatherInfo sets weatherNowEntity.time to the current
                            // milliseconds in place, so the listener receives the entity with that
                            // new time.
                            saveWeatherInfo(location, weatherNowEntity);
                            // Runs on every successful current-weather fetch, even when the
                            // listener is null.
                            sendWeatherNotify(weatherNowEntity);
                            if (onWeatherLoadListener != null) {
                                onWeatherLoadListener.onWeatherLoadNetWork(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<WeatherNowEntity>> call, Object error) {
                        int code = Constant.WEATHER_ERROR_CODE_SERVER_ERROR;
                        if (onWeatherLoadListener != null) {
                            onWeatherLoadListener.onWeatherFail((String) error, code);
                        }
                        // The fallback may come from the dedicated entry or be converted from the
                        // combined entry; see getWeatherNowLocal.
                        WeatherNowEntity weatherNowEntity = getWeatherNowLocal(location);
                        if (onWeatherLoadListener != null) {
                            onWeatherLoadListener.onWeatherLoadLocal(weatherNowEntity);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Air-quality fetch with no caching and no local fallback: the listener gets either
     * onWeatherLoadNetWork or onWeatherFail. The cid is sent unchanged.
     */
    public static void getWeatherAqi(String cid, final OnWeatherAqiListener listener) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                Call<BaseEntity<WeatherAqiEntity>> call = config.getWeatherAqi(cid);
                call.enqueue(new Ku6NetWorkCallBack<BaseEntity<WeatherAqiEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<WeatherAqiEntity>> call, BaseEntity<WeatherAqiEntity> response) {
                        if (response == null || response.getErr() != 0) {
                            OnErrorListenerNotify(response, listener);
                        } else {
                            if (listener != null) {
                                listener.onWeatherLoadNetWork(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<WeatherAqiEntity>> call, Object error) {
                        int code = Constant.WEATHER_ERROR_CODE_SERVER_ERROR;
                        if (listener != null) {
                            listener.onWeatherFail((String) error, code);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Same uncached pattern as getWeatherAqi, for the ranking data.
     */
    public static void getWeatherAqiRank(String cid, final OnWeatherAqiRankListener listener) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                Call<BaseEntity<WeatherAqiRankEntity>> call = config.getWeatherAqiRank(cid);
                call.enqueue(new Ku6NetWorkCallBack<BaseEntity<WeatherAqiRankEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<WeatherAqiRankEntity>> call, BaseEntity<WeatherAqiRankEntity> response) {
                        if (response == null || response.getErr() != 0) {
                            OnErrorListenerNotify(response, listener);
                        } else {
                            if (listener != null) {
                                listener.onWeatherLoadNetWork(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<WeatherAqiRankEntity>> call, Object error) {
                        int code = Constant.WEATHER_ERROR_CODE_SERVER_ERROR;
                        if (listener != null) {
                            listener.onWeatherFail((String) error, code);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Same uncached pattern; the list from the response is passed through as is, so it may be
     * empty or null.
     */
    public static void getWeatherAqiMonitor(String cid, final OnWeatherAqiMonitorListener listener) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                Call<BaseEntity<List<WeatherAqiMonitorEntity>>> call = config.getWeatherAqiMonitor(cid);
                call.enqueue(new Ku6NetWorkCallBack<BaseEntity<List<WeatherAqiMonitorEntity>>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<List<WeatherAqiMonitorEntity>>> call, BaseEntity<List<WeatherAqiMonitorEntity>> response) {
                        if (response == null || response.getErr() != 0) {
                            OnErrorListenerNotify(response, listener);
                        } else {
                            if (listener != null) {
                                listener.onWeatherLoadNetWork(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<WeatherAqiMonitorEntity>>> call, Object error) {
                        int code = Constant.WEATHER_ERROR_CODE_SERVER_ERROR;
                        if (listener != null) {
                            listener.onWeatherFail((String) error, code);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Pass-through: the caller's callback gets the raw response with no caching or error
     * translation, and it is never invoked when config is null.
     */
    public static void getWeatherShareInfo(Ku6NetWorkCallBack call, String location, String fromType, String typeId) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                config.getWeathShareData(location, fromType, typeId).enqueue(call);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pass-through like getWeatherShareInfo; the typed callback handles err checks itself.
     */
    public static void getWeatherLeftTip(Ku6NetWorkCallBack<BaseEntity<WeatherTipEntity>> call, String location) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                config.getWeatherLeftTip(location).enqueue(call);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Pass-through; the location is the only request parameter.
     */
    public static void getWeatherAqiShareInfo(String location, Ku6NetWorkCallBack call) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                config.getWeatherAqiShare(location).enqueue(call);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parameterless overload; it shares only its name with the four-argument version above and
     * calls a different endpoint.
     */
    public static void getWeatherShareInfo(Ku6NetWorkCallBack call) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                config.getWeatherShare().enqueue(call);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The city-change broadcast and the foreground notification refresh run only when the
     * foreground service exists, and they run even when no home city is set. The return value
     * tells the caller whether AboutWeatherTip was started: true only when WeatherHomeManager has
     * a city to show.
     */
    public static boolean showWeather() {
        if (ZendeRaApplication.getInstance().getForegroundService() != null) {
            Intent intent = new Intent();
            // Action string that receivers registered elsewhere filter on; the intent carries no
            // extras.
            intent.setAction("com.zendera.ril.citychange");
            ZendeRaApplication.getInstance().sendBroadcast(intent);
            ZendeRaApplication.getInstance().getForegroundService().showNotification();
        }
        TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        if (tempCityEntity != null) {
            AboutWeatherTip.startActivity(ZendeRaApplication.getInstance(), null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches current weather for the home city and, on a network success, pushes it to the
     * foreground service and posts a system notification. Failures and local loads use the
     * OnWeatherNowListenerIml defaults. With no home city, nothing is fetched.
     */
    public static void showNotifyWeather() {
        CustomLog.e("当前开始获取天气信息 ");
        final TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        if (tempCityEntity != null) {
            OnWeatherNowListenerIml onWeatherNowListenerIml = new OnWeatherNowListenerIml() {
                @Override
                public void onWeatherLoadNetWork(WeatherNowEntity weatherNowEntity) {
                    super.onWeatherLoadNetWork(weatherNowEntity);
                    // getNowWeather has already saved this entity and called sendWeatherNotify
                    // before this callback runs; this second save stamps time again.
                    saveWeatherInfo(tempCityEntity.areaCode, weatherNowEntity);
                    if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.zendera.ril.citychange");
                        ZendeRaApplication.getInstance().sendBroadcast(intent);
                        ZendeRaApplication.getInstance().getForegroundService().notification(weatherNowEntity);

                    }
                    // The fixed id passed to notify makes repeated calls replace one notification
                    // instead of adding new ones.
                    android.app.NotificationManager manager = (android.app.NotificationManager) ZendeRaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    //构造天气通知并发送
                    manager.notify(10000, NotificationManager.weatherNotify(ZendeRaApplication.getInstance(), weatherNowEntity));
                }
            };
            // The tag only labels the log line inside getNowWeather.
            WeatherUtils.getNowWeather("showNotifyWeather", tempCityEntity.areaCode, onWeatherNowListenerIml);
        }

    }


    /**
     * A null listener is replaced with an empty OnWeatherNowListenerIml, so the side effects of
     * getNowWeather (cache, notification, widgets) still happen. With no home city, CityActivity
     * opens only when isFromActivity is true; otherwise the call does nothing.
     */
    public static void refreshNewWeather(OnWeatherNowListener listener, boolean isFromActivity) {
        TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        if (tempCityEntity != null) {
            if (listener == null) {
                // Each override only calls super, so this behaves exactly like the base
                // OnWeatherNowListenerIml.
                listener = new OnWeatherNowListenerIml() {
                    @Override
                    public void onWeatherFail(String errorMsg, int code) {
                        super.onWeatherFail(errorMsg, code);

                    }

                    @Override
                    public void onWeatherLoadNetWork(WeatherNowEntity weatherNowEntity) {
                        super.onWeatherLoadNetWork(weatherNowEntity);

                    }

                    @Override
                    public void onWeatherLoadLocal(WeatherNowEntity weatherNowEntity) {
                        super.onWeatherLoadLocal(weatherNowEntity);

                    }
                };
            }
            WeatherUtils.getNowWeather("refreshNewWeather", tempCityEntity.areaCode, listener);
        } else {
            if (isFromActivity) {
                CityActivity.startActivity(ZendeRaApplication.getInstance(), true);
            }
        }
    }

    /**
     * Multi-day counterpart of refreshNewWeather: it fetches through getWeatherFortune for the
     * home city. When no city is set, isFromCityAdd decides whether CityActivity opens.
     */
    public static void refresh15Weather(OnWeatherFortuneListener listener, boolean isFromCityAdd) {
        TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        if (tempCityEntity != null) {
            if (listener == null) {
                // The overrides only delegate to super; the result matters only for the save and
                // widget broadcast inside getWeatherFortune.
                listener = new OnWeatherFortuneListenerIml() {
                    @Override
                    public void onWeatherFail(String errorMsg, int code) {
                        super.onWeatherFail(errorMsg, code);

                    }

                    @Override
                    public void onWeatherLoadNetWork(FortuneWeatherEntity fortuneWeatherEntity) {
                        super.onWeatherLoadNetWork(fortuneWeatherEntity);

                    }

                    @Override
                    public void onWeatherLoadLocal(FortuneWeatherEntity fortuneWeatherEntity) {
                        super.onWeatherLoadLocal(fortuneWeatherEntity);

                    }
                };
            }
            WeatherUtils.getWeatherFortune(tempCityEntity.areaCode, listener);
        } else {
            if (isFromCityAdd) {
                CityActivity.startActivity(ZendeRaApplication.getInstance(), true);
            }
        }
    }


    /**
     * Uses ConsultationManager instead of NetWorkConfig. onLoadSucess needs err 0 and a non-empty
     * list; a null or empty list gives onLoadFail. A null response or a non-zero err calls neither
     * method, so the listener hears nothing in that case.
     */
    public static void getHotCity(final OnWeatherHotCityListenerIml hotCityListenerIml) {
        ConsultationManager.getHotCity(new Ku6NetWorkCallBack<BaseEntity<List<CityEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<CityEntity>>> call, BaseEntity<List<CityEntity>> response) {
                if (response != null && response.getErr() == 0) {
                    List<CityEntity> hotCityLists = response.getData();
                    if (hotCityLists != null && hotCityLists.size() > 0) {
                        if (hotCityListenerIml != null) {
                            hotCityListenerIml.onLoadSucess(response.getData());
                        }
                    } else {
                        if (hotCityListenerIml != null) {
                            hotCityListenerIml.onLoadFail();
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<CityEntity>>> call, Object error) {
                if (hotCityListenerIml != null) {
                    hotCityListenerIml.onLoadFail();
                }
            }
        });
    }

    /**
     * Any null response, non-zero err or transport failure gives onSearchFail. On success the data
     * is passed even if it is null or an empty list.
     */
    public static void searchCity(String cityName, final OnWeatherSearchCityListenerIml searchCityListenerIml) {
        ConsultationManager.searchCitiy(cityName, new Ku6NetWorkCallBack<BaseEntity<List<SearchCitiyEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<SearchCitiyEntity>>> call, BaseEntity<List<SearchCitiyEntity>> response) {
                if (response != null && response.getErr() == 0) {
                    if (searchCityListenerIml != null) {
                        searchCityListenerIml.onSearchSucess(response.getData());
                    }
                } else {
                    if (searchCityListenerIml != null) {
                        searchCityListenerIml.onSearchFail();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<SearchCitiyEntity>>> call, Object error) {
                if (searchCityListenerIml != null) {
                    searchCityListenerIml.onSearchFail();
                }
            }
        });
    }


    /**
     * Ignores a null entity and a null or empty cid, so nothing is stored under a blank key.
     * Otherwise it stamps the entity's time with the current milliseconds and overwrites the
     * current-weather entry for cid.
     */
    public static void saveWeatherInfo(String cid, WeatherNowEntity nowEntity) {
        Gson gson = new Gson();
        if (nowEntity == null) {
            return;
        }
        if (cid == null || "".equals(cid)) {
            return;
        }
        nowEntity.time = System.currentTimeMillis();
        String resutl = gson.toJson(nowEntity);
        SharePreferenceUtils.getInstance().putWeather(cid, resutl);
    }


    /**
     * Stores the combined entity under the separate key written by putWeatherNew.
     * getWeatherNowLocal and getWeatherFortuneLocal read that key as their fallback.
     */
    public static void saveWeatherInfo(String cid, WeatherNowForecastEntity nowEntity) {
        Gson gson = new Gson();
        if (nowEntity == null) {
            return;
        }
        if (cid == null || "".equals(cid)) {
            return;
        }
        nowEntity.time = System.currentTimeMillis();
        String resutl = gson.toJson(nowEntity);
        SharePreferenceUtils.getInstance().putWeatherNew(cid, resutl);
    }

    /**
     * The foreground service is updated even when the entity is null. The widget broadcast goes
     * out only when both the entity and its weather field are non-null.
     */
    public static void sendWeatherNotify(WeatherNowEntity weatherNowEntity) {
        ForegroundService foregroundService = ZendeRaApplication.getInstance().getForegroundService();
        if (foregroundService != null) {
            foregroundService.showNotification(weatherNowEntity);
        }
        if (weatherNowEntity != null && weatherNowEntity.weather != null) {
            //通知widget更新
            send_Action_Update_All();
        }
    }


    /**
     * Resolution order: first the dedicated current-weather entry, then the "CN00000" branch, then
     * a conversion from the combined entry. The result is not written back after a conversion, so
     * the conversion repeats on every call until a real save happens.
     */
    public static WeatherNowEntity getWeatherNowLocal(String cid) {
        WeatherNowEntity nowEntity = SharePreferenceUtils.getInstance().getWeatherInfo(cid);
        if (nowEntity == null && cid != null && !"".equals(cid) && "CN00000".equals(cid)) {
            nowEntity = SharePreferenceUtils.getInstance().getWeatherInfo("CN00000");
            if (nowEntity != null) {
                SharePreferenceUtils.getInstance().clearCityWeatherInfo(cid);
                Gson gson = new Gson();
                SharePreferenceUtils.getInstance().putWeather(cid, gson.toJson(nowEntity));
            }
        }
        if (nowEntity == null) {
            WeatherNowForecastEntity weatherNowForecastEntity = getWeatherNowLocalNew(cid);
            // All seven fields must be present; a partly filled combined entry yields null instead
            // of a half-built entity. forecasts is required here but not copied.
            if (weatherNowForecastEntity != null &&
                    weatherNowForecastEntity.city != null &&
                    weatherNowForecastEntity.weather != null &&
                    weatherNowForecastEntity.tomorrow != null &&
                    weatherNowForecastEntity.thirdday != null &&
                    weatherNowForecastEntity.alarm != null &&
                    weatherNowForecastEntity.update != null &&
                    weatherNowForecastEntity.forecasts != null) {
                nowEntity = new WeatherNowEntity();
                nowEntity.city = weatherNowForecastEntity.city;
                nowEntity.weather = weatherNowForecastEntity.weather;
                nowEntity.tomorrow = weatherNowForecastEntity.tomorrow;
                nowEntity.thirdday = weatherNowForecastEntity.thirdday;
                nowEntity.alarm = weatherNowForecastEntity.alarm;
                nowEntity.update = weatherNowForecastEntity.update;
                // Keeps the combined entry's stored time rather than the current time, so the
                // converted entity reports when that data was saved.
                nowEntity.time = weatherNowForecastEntity.time;
                nowEntity.showtime = weatherNowForecastEntity.showtime;
                nowEntity.daysnumber=weatherNowForecastEntity.daysnumber;
            }
        }
        return nowEntity;
    }

    /**
     * Reads the combined entry that the WeatherNowForecastEntity overload of saveWeatherInfo
     * writes.
     */
    public static WeatherNowForecastEntity getWeatherNowLocalNew(String cid) {
        return SharePreferenceUtils.getInstance().getWeatherInfoNew(cid);
    }

    /**
     * Skips a null entity and one without a city, but does not check cid, unlike saveWeatherInfo.
     * Every stored forecast is followed by a widget update broadcast.
     */
    public static void saveWeatherFortuneInfo(String cid, FortuneWeatherEntity weatherNowEntity) {
        if (weatherNowEntity == null || weatherNowEntity.city == null) {
            return;
        }
        Gson gson = new Gson();
        String resutl = gson.toJson(weatherNowEntity);
        SharePreferenceUtils.getInstance().putFortuneWeather(cid, resutl);
        send_Action_Update_All();
    }

    /**
     * setPackage limits delivery to receivers in this app's own package. Failures while
     * broadcasting are ignored, so callers never see an exception from here.
     */
    public static void send_Action_Update_All() {
        CustomLog.e("当前发送更新天气的通知");
        try {
            Intent intent = new Intent("com.zendera.ril.widget.UPDATE_ALL");
            intent.setPackage(ZendeRaApplication.getInstance().getPackageName());
            ZendeRaApplication.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
        }
    }


    /**
     * When the dedicated forecast entry is missing, it builds one from the combined entry, which
     * must have both city and forecasts. createCity supplies the nested city object, whose fields
     * are copied one by one. The built entity is not saved.
     */
    public static FortuneWeatherEntity getWeatherFortuneLocal(String cid) {
        FortuneWeatherEntity fortuneWeatherEntity = SharePreferenceUtils.getInstance().getFortuneWeatherInfo(cid);
        if (fortuneWeatherEntity == null) {
            WeatherNowForecastEntity weatherNowForecastEntity = getWeatherNowLocalNew(cid);
            if (weatherNowForecastEntity != null && weatherNowForecastEntity.city != null && weatherNowForecastEntity.forecasts != null) {
                fortuneWeatherEntity = new FortuneWeatherEntity();
                fortuneWeatherEntity.city = fortuneWeatherEntity.createCity();
                fortuneWeatherEntity.city.cid = weatherNowForecastEntity.city.cid;
                fortuneWeatherEntity.city.location = weatherNowForecastEntity.city.location;
                fortuneWeatherEntity.city.parent_city = weatherNowForecastEntity.city.parent_city;
                fortuneWeatherEntity.city.admin_area = weatherNowForecastEntity.city.admin_area;
                fortuneWeatherEntity.city.cnty = weatherNowForecastEntity.city.cnty;
                fortuneWeatherEntity.city.lat = weatherNowForecastEntity.city.lat;
                fortuneWeatherEntity.city.lon = weatherNowForecastEntity.city.lon;
                fortuneWeatherEntity.city.tz = weatherNowForecastEntity.city.tz;
                fortuneWeatherEntity.city.loc = weatherNowForecastEntity.city.loc;
                fortuneWeatherEntity.city.loc_date = weatherNowForecastEntity.city.loc_date;
                fortuneWeatherEntity.forecasts = weatherNowForecastEntity.forecasts;
                fortuneWeatherEntity.daysnumber=weatherNowForecastEntity.daysnumber;
            }

        }
        return fortuneWeatherEntity;
    }

    /**
     * No null checks, unlike the current-weather save; whatever Gson produces for the argument is
     * stored under cid.
     */
    public static void saveWeather24HourInfo(String cid, New24HourWeatherEntity weatherNowEntity) {
        Gson gson = new Gson();
        String resutl = gson.toJson(weatherNowEntity);
        SharePreferenceUtils.getInstance().put24HourWeather(cid, resutl);
    }

    /**
     * Plain read of the key that saveWeather24HourInfo writes; there is no fallback source.
     */
    public static New24HourWeatherEntity getWeather24HourInfo(String cid) {
        return SharePreferenceUtils.getInstance().get24HourWeatherInfo(cid);
    }


    /**
     * Same unchecked save as the hourly data, under the lifestyle key read by
     * getWeatherLifeStyleInfo.
     */
    public static void saveWeatherLifeStyleInfo(String cid, WeatherLifeStyleEntity weatherNowEntity) {
        Gson gson = new Gson();
        String resutl = gson.toJson(weatherNowEntity);
        SharePreferenceUtils.getInstance().putLifeStyleWeather(cid, resutl);
    }

    public static WeatherLifeStyleEntity getWeatherLifeStyleInfo(String cid) {
        return SharePreferenceUtils.getInstance().getLifeStyleWeatherInfo(cid);
    }

    /**
     * Maps a failed response to a code and a message. A null entity gives the empty-data code. A
     * non-zero err gives the code-error constant with err in the message; for example, err 5
     * yields a message ending in ":5". An entity with err 0 still triggers onWeatherFail with an
     * empty message and code -1, so callers invoke this only on failure.
     */
    public static void OnErrorListenerNotify(BaseEntity baseEntity, BaseOnWeatherInfoListener baseOnWeatherInfoListener) {
        String error = "";
        int code = -1;
        if (baseEntity == null) {
            code = Constant.WEATHER_ERROR_CODE_SERVER_DATA_EMPTY_ERROR;
            error = "服务器返回信息为空";
        } else {
            if (baseEntity.getErr() != 0) {
                error = "服务器返回状态码异常:" + baseEntity.getErr();
                code = Constant.WEATHER_ERROR_CODE_SERVER_CODE_ERROR;
            }
        }
        if (baseOnWeatherInfoListener != null) {
            baseOnWeatherInfoListener.onWeatherFail(error, code);
        }
    }


    /**
     * Deletes the database row, but only logs whether that worked. It then blanks four cache
     * entries for the area code by writing empty strings, and does so whether or not the delete
     * succeeded.
     */
    public static void delectCity(CityEntity cityEntity) {
        boolean delectSucess = cityEntity.delete();
        Log.e("当前删除是否成功=", delectSucess + "");
        //删除对应的缓存信息


        //删除对应逐小时
        SharePreferenceUtils.getInstance().put24HourWeather(cityEntity.areaCode, "");
        //删除对应的多日预报
        SharePreferenceUtils.getInstance().putFortuneWeather(cityEntity.areaCode, "");
        //删除对应生活指数
        SharePreferenceUtils.getInstance().putLifeStyleWeather(cityEntity.areaCode, "");
        //删除对应的实时天气信息
        SharePreferenceUtils.getInstance().putWeather(cityEntity.areaCode, "");
    }


    /**
     * On a manual refresh of a home city whose isSelect is true, it starts a new location request
     * instead of fetching. Otherwise it chains the fetches: forecast first, then current weather
     * only after a network forecast, then the EventBus events only after network current weather.
     * Any failure or local load ends the chain without notice.
     */
    public static void refreshHomeWeatherInfo(boolean isManualRefresh) {
        final TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        // All three conditions are required, so an automatic refresh always takes the fetch path,
        // even for a selected city.
        if (tempCityEntity != null && tempCityEntity.isSelect && isManualRefresh) {
            LocationManager.getInstance().startLocation("refreshHomeWeatherInfo");
        } else {
            // Logs the negated mainActivityStarted value; it has no effect on the flow.
            CustomLog.e("当前页面的状态==" + !ZendeRaApplication.getInstance().mainActivityStarted());
            OnWeatherFortuneListener listener = new OnWeatherFortuneListener() {
                @Override
                public void onWeatherFail(String errorMsg, int code) {

                }

                @Override
                public void onWeatherLoadNetWork(FortuneWeatherEntity fortuneWeatherEntity) {
                    // Passing false stops refreshNewWeather from opening CityActivity; it reads
                    // the home city again rather than using tempCityEntity.
                    refreshNewWeather(new OnWeatherNowListener() {
                        @Override
                        public void onWeatherFail(String errorMsg, int code) {

                        }

                        @Override
                        public void onWeatherLoadNetWork(WeatherNowEntity weatherNowEntity) {
                            // The event's cid comes from the city captured at the start of
                            // refreshHomeWeatherInfo.
                            if (tempCityEntity != null && tempCityEntity.areaCode != null) {
                                WeatherRefreshSucessEvent weatherRefreshSucessEvent = new WeatherRefreshSucessEvent();
                                weatherRefreshSucessEvent.cid = tempCityEntity.areaCode;
                                weatherRefreshSucessEvent.isSucess = true;
                                weatherRefreshSucessEvent.isRefreshSucess = true;
                                // The success event is posted before the refresh request event, so
                                // subscribers see the result first.
                                EventBus.getDefault().post(weatherRefreshSucessEvent);
                                EventBus.getDefault().post(new WeatherRefreshRequestEvent());
                            }
                        }

                        @Override
                        public void onWeatherLoadLocal(WeatherNowEntity weatherNowEntity) {

                        }
                    },false);
                }

                @Override
                public void onWeatherLoadLocal(FortuneWeatherEntity fortuneWeatherEntity) {

                }
            };
            // With false and no home city, the chain never starts and no event is posted.
            refresh15Weather(listener,false);
        }
    }


    /**
     * Pass-through like getWeatherLeftTip, but for the getWeatherTip endpoint.
     */
    public static void getWeatherTip(Ku6NetWorkCallBack<BaseEntity<WeatherTipEntity>> call, String location) {
        try {
            NetWorkConfig config = NetWorkEngine.ZendeRaDomain();
            if (config != null) {
                config.getWeatherTip(location).enqueue(call);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the dedicated current-weather entry as JSON, or a fixed placeholder text when none
     * is found. Unlike getWeatherNowLocal, it never converts from the combined entry, so it can
     * return the placeholder where getWeatherNowLocal would return an entity.
     */
    public static String getWeatherNowLocalJson(String cid) {
        WeatherNowEntity nowEntity = SharePreferenceUtils.getInstance().getWeatherInfo(cid);
        Gson gson = new Gson();
        if (nowEntity == null && cid != null && !"".equals(cid) && "CN00000".equals(cid)) {
            nowEntity = SharePreferenceUtils.getInstance().getWeatherInfo("CN00000");
            if (nowEntity != null) {
                SharePreferenceUtils.getInstance().clearCityWeatherInfo(cid);
                SharePreferenceUtils.getInstance().putWeather(cid, gson.toJson(nowEntity));
            }
        }
        if (nowEntity != null) {
            return gson.toJson(nowEntity);
        } else {
            return "无天气信息";
        }

    }


    /**
     * The widget broadcast goes first, then the foreground notification is redrawn without passing
     * new weather data.
     */
    public static void changeCityShow() {
        send_Action_Update_All();
        ForegroundService foregroundService = ZendeRaApplication.getInstance().getForegroundService();
        if (foregroundService != null) {
            foregroundService.showNotification();
        }
    }


    /**
     * Priority order: the LocationManager city, then the entity's city.location, then
     * cityEntity.areaName, then an empty string. An empty location-manager value falls through,
     * but an empty city.location is returned as is. A null areaName becomes "", so the result is
     * never null.
     */
    public static String getLocationString(WeatherNowEntity weatherNowEntity, CityEntity cityEntity) {
        String location = LocationManager.getInstance().getCityLocation();
        if (location != null && !"".equals(location)) {
            return location;
        }
        if (weatherNowEntity != null && weatherNowEntity.city != null && weatherNowEntity.city.location != null) {
            location = weatherNowEntity.city.location;
            return location;
        }
        location = cityEntity.areaName;
        if (location == null) {
            location = "";
        }
        return location;
    }


    /*
     * 根据天气背景类型返回背景颜色，未知类型返回0
     */
    public static int getBackGroundColor(String weather_code) {
        // The weather code is first turned into a background name, and only that name chooses the
        // color.
        String weatherName = Constant.getWeatherBgText(weather_code);
        CustomLog.e("当前天气code =" + weather_code + "，当前名称name =" + weatherName);
        int bgRes = 0;
        // The switch compares the name with equals. Any name outside the eight cases leaves bgRes
        // at 0.
        switch (weatherName) {
            case "screen_sun":
                bgRes = 0xFF0192DE;
                break;
            case "screen_overcast":
                bgRes = 0xFF293D7C;
                break;
            case "screen_cloud":
                bgRes = 0xFF298350;
                break;
            case "screen_rain":
                bgRes = 0xFF2276B2;
                break;
            case "screen_snow":
                bgRes = 0xFF405374;
                break;
            case "screen_fog":
                bgRes = 0xFF203497;
                break;
            case "screen_wind":
                bgRes = 0xFF146168;
                break;
            case "screen_sand":
                bgRes = 0xFF956F40;
                break;
            default:
                break;
        }
        return bgRes;
    }


    /**
     * Parses a JSON array of share texts from a string resource on each call and returns one entry
     * picked at random. Any exception during parsing or lookup is caught and the method returns
     * null.
     */
    public static WeatherShareTextEntity getWeatherShareText() {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<WeatherShareTextEntity>>() {
            }.getType();
            List<WeatherShareTextEntity> list = (List<WeatherShareTextEntity>) gson.fromJson(ZendeRaApplication.getInstance().getResources().getString(R.string.weather_share_defalut_text), listType);
            // Math.random() is in [0, 1), and the cast truncates, so index is 0 to 9; for example,
            // 0.57 × 10 = 5.7 gives 5.
            int index = (int) (Math.random() * 10);
            if (list != null) {
                // If the list has fewer than index + 1 entries, get throws, and the catch below
                // turns that into a null return.
                return list.get(index);
            }
        } catch (Exception e) {
        }
        return null;
    }


}
