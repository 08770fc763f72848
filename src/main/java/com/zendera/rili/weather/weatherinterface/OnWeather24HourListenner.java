package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.New24HourWeatherEntity;

/**
 * 24小时天气监听
 */
public interface OnWeather24HourListenner extends BaseOnWeatherInfoListener<New24HourWeatherEntity>{

}
