package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherAqiEntity;

/**
 * 空气污染指数接口
 * @see WeatherAqiEntity
 */
public interface OnWeatherAqiListener extends BaseOnWeatherInfoListener<WeatherAqiEntity> {

}
