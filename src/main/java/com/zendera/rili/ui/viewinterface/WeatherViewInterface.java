/*
 * Callbacks through which weather data reaches a view, one per data kind: current weather with a
 * flag marking cached data, a 24-hour forecast, lifestyle, tips, fortune and a left tip. The only
 * failure callback passes a WeatherNowEntity together with a flag saying whether the network
 * caused the failure.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherTipEntity;

public interface WeatherViewInterface {

    void onLoadWeatherInfoSucess(WeatherNowEntity entity,boolean iscache);
    void onLoadWeather24HourSucess(New24HourWeatherEntity entity);
    void onLoadWeatherLifeStyleSucess(WeatherLifeStyleEntity entity);
    void onLoadWeatherTipSucess(WeatherTipEntity entitys);
    void onLoadWeatherFortuneSucess(FortuneWeatherEntity fortuneWeatherEntity);
    void onLoadWeatherLeftTipSucess(WeatherTipEntity leftTip);
    void onLoadWeatherFailNoNetWork(WeatherNowEntity nowEntity, boolean isFailNetWork);
}
