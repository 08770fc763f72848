/*
 * Abstract no-op base for lifestyle index callbacks; a subclass overrides only the methods it
 * needs, and every callback not overridden, including failure, is silently ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherLifeStyleEntity;

/**
 * 生活指数默认接口实现
 * @see WeatherLifeStyleEntity
 */
public abstract class OnWeatherLifeStyleListenerIml implements OnWeatherLifeStyleListener {


    @Override
    public void onWeatherLoadLocal(WeatherLifeStyleEntity weather) {

    }

    @Override
    public void onWeatherLoadNetWork(WeatherLifeStyleEntity weather) {

    }

    @Override
    public void onWeatherFail(String failmsg, int failcode) {

    }
}
