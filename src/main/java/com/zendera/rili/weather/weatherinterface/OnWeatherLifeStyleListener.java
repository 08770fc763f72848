package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherLifeStyleEntity;

/**
 * 生活指数
 * @see WeatherLifeStyleEntity
 */
public interface OnWeatherLifeStyleListener extends BaseOnWeatherInfoListener<WeatherLifeStyleEntity> {

}
