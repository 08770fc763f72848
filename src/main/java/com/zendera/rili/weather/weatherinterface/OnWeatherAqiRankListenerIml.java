/*
 * Abstract no-op base for air-quality ranking callbacks; a subclass overrides only what it needs,
 * and any callback not overridden is silently ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherAqiRankEntity;

/**
 * 空气排名默认接口实现
 * @see WeatherAqiRankEntity
 */
public  abstract class OnWeatherAqiRankListenerIml implements OnWeatherAqiRankListener {
    @Override
    public void onWeatherLoadLocal(WeatherAqiRankEntity weather) {

    }

    @Override
    public void onWeatherLoadNetWork(WeatherAqiRankEntity weather) {

    }

    @Override
    public void onWeatherFail(String failmsg, int failcode) {

    }
}
