/*
 * Concrete no-op implementation for monitoring-station list callbacks; unlike its abstract
 * siblings it can be instantiated directly, and all three methods discard their arguments.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherAqiMonitorEntity;

import java.util.List;

/**
 * 空气质量监测点默认实现
 */
public class OnWeatherAqiMonitorListenerIml implements OnWeatherAqiMonitorListener {
    @Override
    public void onWeatherLoadLocal(List<WeatherAqiMonitorEntity> weather) {

    }

    @Override
    public void onWeatherLoadNetWork(List<WeatherAqiMonitorEntity> weather) {

    }

    @Override
    public void onWeatherFail(String failmsg, int failcode) {

    }
}
