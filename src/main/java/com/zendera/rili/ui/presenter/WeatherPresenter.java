/*
 * Fetches several kinds of weather data for an area code through WeatherUtils and hands each
 * result to the WeatherViewInterface held in mView. Most methods check connectivity first.
 * Offline, they read the stored copy and return at once. Online, they pass an anonymous listener
 * whose local and network callbacks forward to the view. The two tip methods skip that check and
 * forward only responses whose error code is 0. Every view call here is guarded by a null check on
 * mView, and each failure callback only calls super, so a failed load reaches the view through
 * nothing in this class.
 */
package com.zendera.rili.ui.presenter;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherTipEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.viewinterface.WeatherViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.weather.weatherinterface.OnWeather24HourListennerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherFortuneListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherLifeStyleListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListenerIml;

import retrofit2.Call;

public class WeatherPresenter {

    /**
     * Receives every result; because each callback checks it for null, a presenter built with a
     * null view still loads data but delivers nothing.
     */
    private WeatherViewInterface mView;

    public WeatherPresenter(WeatherViewInterface view) {
        mView = view;

    }

    /**
     * Loads current weather for a city; the boolean passed to onLoadWeatherInfoSucess is false for
     * stored data and true for a fresh network result.
     */
    public void getWeatherInfo(final CityEntity cityEntity) {
        // Offline, the stored entry for the city's area code is shown and no request is made.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            //没有网络，只加载本地数据
            WeatherNowEntity local = WeatherUtils.getWeatherNowLocal(cityEntity.getAreaCode());
            if (mView != null) {
                mView.onLoadWeatherInfoSucess(local, false);
            }
            return;
        }
        OnWeatherNowListenerIml onWeatherNowListenerIml = new OnWeatherNowListenerIml() {


            @Override
            public void onWeatherFail(String msg, int errcode) {
                super.onWeatherFail(msg, errcode);
            }

            @Override
            public void onWeatherLoadLocal(WeatherNowEntity nowEntity) {
                super.onWeatherLoadLocal(nowEntity);
                //local
                if (mView != null) {
                    mView.onLoadWeatherInfoSucess(nowEntity, false);

                }
            }

            @Override
            public void onWeatherLoadNetWork(WeatherNowEntity nowEntity) {
                super.onWeatherLoadNetWork(nowEntity);
                // Only a successful network load saves the city through putCityInfo; the offline
                // and local paths leave the stored city as it was.
                SharePreferenceUtils.getInstance().putCityInfo(cityEntity);
                CustomLog.e("city====接受到通知" + nowEntity);
                if (mView != null) {
                    mView.onLoadWeatherInfoSucess(nowEntity, true);
                }
            }
        };
        // The label string passed first differs from the one used by the area-code overload.
        WeatherUtils.getNowWeather("WeatherPresenter1", cityEntity.getAreaCode(), onWeatherNowListenerIml);
    }

    /**
     * Unlike the CityEntity overload, this shows the stored entry at once in every case. It then
     * reports offline through onLoadWeatherFailNoNetWork with that same entry, so an offline view
     * receives two calls.
     */
    public void getWeatherInfo(final String areaCode) {
        WeatherNowEntity weatherNowEntity = WeatherUtils.getWeatherNowLocal(areaCode);
        if (mView != null) {
            mView.onLoadWeatherInfoSucess(weatherNowEntity, false);
        }
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            if (mView != null) {
                mView.onLoadWeatherFailNoNetWork(weatherNowEntity, false);
            }
            return;
        }
        OnWeatherNowListenerIml onWeatherNowListenerIml = new OnWeatherNowListenerIml() {


            @Override
            public void onWeatherFail(String msg, int errcode) {
                super.onWeatherFail(msg, errcode);
            }

            @Override
            public void onWeatherLoadLocal(WeatherNowEntity nowEntity) {
                super.onWeatherLoadLocal(nowEntity);
                // A local result from the listener is forwarded only when it holds both weather
                // and tomorrow data, and it goes to onLoadWeatherFailNoNetWork rather than to the
                // success callback.
                if (mView != null && nowEntity != null && nowEntity.weather != null && nowEntity.tomorrow != null) {
                    mView.onLoadWeatherFailNoNetWork(nowEntity, false);
                }
                //local
            }

            @Override
            public void onWeatherLoadNetWork(WeatherNowEntity nowEntity) {
                super.onWeatherLoadNetWork(nowEntity);
                // Null network results are dropped, so the stored entry shown at the start of the
                // method stays on screen.
                if (nowEntity != null) {
                    if (mView != null) {
                        mView.onLoadWeatherInfoSucess(nowEntity, true);
                    }
                }

            }
        };
        WeatherUtils.getNowWeather("WeatherPresenter2", areaCode, onWeatherNowListenerIml);
    }

    /**
     * Follows the same offline-then-listener pattern as current weather; stored and network
     * fortune data both go to onLoadWeatherFortuneSucess with no flag to tell them apart.
     */
    public void getFortuneWeather(final String areaCode) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            //没有网络，只加载本地数据
            FortuneWeatherEntity fortuneWeatherEntity = WeatherUtils.getWeatherFortuneLocal(areaCode);
            if (mView != null) {
                mView.onLoadWeatherFortuneSucess(fortuneWeatherEntity);
            }
            return;
        }
        WeatherUtils.getWeatherFortune(areaCode, new OnWeatherFortuneListenerIml() {
            @Override
            public void onWeatherFail(String msg, int errcode) {
                super.onWeatherFail(msg, errcode);
            }

            @Override
            public void onWeatherLoadNetWork(FortuneWeatherEntity onWeatherEntity) {
                super.onWeatherLoadNetWork(onWeatherEntity);
                if (mView != null) {
                    mView.onLoadWeatherFortuneSucess(onWeatherEntity);
                }
            }

            @Override
            public void onWeatherLoadLocal(FortuneWeatherEntity onWeatherEntity) {
                super.onWeatherLoadLocal(onWeatherEntity);
                if (mView != null) {
                    mView.onLoadWeatherFortuneSucess(onWeatherEntity);
                }
            }
        });

    }

    /**
     * Offline, this reads stored life-style data through getWeatherLifeStyleInfo; online, it asks
     * getNewLifeStyle instead, and both listener callbacks feed the same view method.
     */
    public void getLifeStyle(String areaCode) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            WeatherLifeStyleEntity weatherLifeStyleEntity = WeatherUtils.getWeatherLifeStyleInfo(areaCode);
            if (mView != null) {
                mView.onLoadWeatherLifeStyleSucess(weatherLifeStyleEntity);
            }
            return;
        }
        WeatherUtils.getNewLifeStyle(areaCode, new OnWeatherLifeStyleListenerIml() {
            @Override
            public void onWeatherLoadNetWork(WeatherLifeStyleEntity lifeStyleEntity) {
                super.onWeatherLoadNetWork(lifeStyleEntity);
                if (mView != null) {
                    mView.onLoadWeatherLifeStyleSucess(lifeStyleEntity);
                }
            }

            @Override
            public void onWeatherLoadLocal(WeatherLifeStyleEntity lifeStyleEntity) {
                super.onWeatherLoadLocal(lifeStyleEntity);
                if (mView != null) {
                    mView.onLoadWeatherLifeStyleSucess(lifeStyleEntity);
                }
            }
        });

    }

    /**
     * The offline path reads the 24-hour forecast from SharePreferenceUtils directly rather than
     * through WeatherUtils.
     */
    public void get24HourWeather(String areaCode) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            //没有网络，只加载本地数据
            New24HourWeatherEntity hourWeatherEntity = SharePreferenceUtils.getInstance().get24HourWeatherInfo(areaCode);
            if (mView != null) {
                mView.onLoadWeather24HourSucess(hourWeatherEntity);
            }
            return;
        }
        WeatherUtils.get24HourWeather(areaCode, new OnWeather24HourListennerIml() {
            @Override
            public void onWeatherLoadLocal(New24HourWeatherEntity hourWeatherEntity) {
                super.onWeatherLoadLocal(hourWeatherEntity);
                if (mView != null)
                    mView.onLoadWeather24HourSucess(hourWeatherEntity);
            }

            @Override
            public void onWeatherLoadNetWork(New24HourWeatherEntity hourWeatherEntity) {
                super.onWeatherLoadNetWork(hourWeatherEntity);
                if (mView != null)
                    mView.onLoadWeather24HourSucess(hourWeatherEntity);
            }
        });

    }

    /**
     * Requests a tip without checking connectivity; the view is called only for a non-null
     * response whose getErr is 0.
     */
    public void getWeatherTip(String areaCode) {
        WeatherUtils.getWeatherTip(new Ku6NetWorkCallBack<BaseEntity<WeatherTipEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeatherTipEntity>> call, BaseEntity<WeatherTipEntity> response) {
                if (response != null) {
                    if (response.getErr() == 0) {
                        if (mView != null) {
                            mView.onLoadWeatherTipSucess(response.getData());
                        }
                    }
                }
            }

            // Failures leave the view untouched, so it keeps whatever tip it showed before.
            @Override
            public void onFail(Call<BaseEntity<WeatherTipEntity>> call, Object t) {

            }
        }, areaCode);
    }

    /**
     * Same flow as getWeatherTip, but the data goes to onLoadWeatherLeftTipSucess.
     */
    public void getWeatherLeftTip(String areaCode) {
        WeatherUtils.getWeatherLeftTip(new Ku6NetWorkCallBack<BaseEntity<WeatherTipEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeatherTipEntity>> call, BaseEntity<WeatherTipEntity> response) {
                if (response != null) {
                    if (response.getErr() == 0) {
                        if (mView != null) {
                            mView.onLoadWeatherLeftTipSucess(response.getData());
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<WeatherTipEntity>> call, Object t) {

            }
        }, areaCode);
    }
}
