/*
 * Abstract no-op base for air-quality callbacks; a subclass overrides only what it needs, and any
 * callback not overridden is silently ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherAqiEntity;

/**
 * 空气污染指数默认监听实现
 * @see WeatherAqiEntity
 */
public  abstract  class OnWeatherAqiListenerIml implements OnWeatherAqiListener {
    @Override
    public void onWeatherLoadLocal(WeatherAqiEntity weather) {

    }

    @Override
    public void onWeatherLoadNetWork(WeatherAqiEntity weather) {

    }

    @Override
    public void onWeatherFail(String failmsg, int failcode) {

    }
}
