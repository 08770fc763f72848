/*
 * Abstract no-op base for current-weather callbacks; a subclass overrides only what it needs, and
 * any callback not overridden is silently ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherNowEntity;

/**
 * 默认实现
 */
public  abstract class OnWeatherNowListenerIml implements OnWeatherNowListener {


    @Override
    public void onWeatherLoadLocal(WeatherNowEntity weather) {

    }

    @Override
    public void onWeatherLoadNetWork(WeatherNowEntity weather) {

    }

    @Override
    public void onWeatherFail(String failmsg, int failcode) {

    }
}
