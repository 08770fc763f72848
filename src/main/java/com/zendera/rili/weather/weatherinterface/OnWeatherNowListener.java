package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.WeatherNowEntity;

/**
 * 实况天气 加载成功接口
 * @see WeatherNowEntity 加载的回调
 */
public interface OnWeatherNowListener extends BaseOnWeatherInfoListener<WeatherNowEntity> {

}
