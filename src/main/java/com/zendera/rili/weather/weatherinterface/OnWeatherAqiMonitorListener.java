package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherAqiMonitorEntity;

import java.util.List;

/**
 * 空气质量监测点接口
 * @see WeatherAqiMonitorEntity
 */
public interface OnWeatherAqiMonitorListener extends BaseOnWeatherInfoListener<List<WeatherAqiMonitorEntity>> {

}
