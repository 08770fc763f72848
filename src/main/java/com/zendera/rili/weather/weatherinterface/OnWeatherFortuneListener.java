package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.FortuneWeatherEntity;

/**
 * 运势天气接口
 */
public interface OnWeatherFortuneListener extends BaseOnWeatherInfoListener<FortuneWeatherEntity> {

}
