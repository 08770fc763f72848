/*
 * Abstract no-op base for 24-hour weather callbacks; a subclass overrides only what it needs, and
 * every other callback, failure included, is ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.New24HourWeatherEntity;

/**
 * 24小时天气默认实现
 */
public  abstract class OnWeather24HourListennerIml implements OnWeather24HourListenner{
    @Override
    public void onWeatherFail(String failmsg, int failcode) {

    }

    @Override
    public void onWeatherLoadNetWork(New24HourWeatherEntity weather) {

    }

    @Override
    public void onWeatherLoadLocal(New24HourWeatherEntity weather) {

    }
}
