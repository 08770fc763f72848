package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherAqiRankEntity;

/**
 * 空气排名接口
 * @see WeatherAqiRankEntity
 */
public interface OnWeatherAqiRankListener extends BaseOnWeatherInfoListener<WeatherAqiRankEntity> {

}
