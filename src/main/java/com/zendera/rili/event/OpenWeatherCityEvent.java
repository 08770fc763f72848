package com.zendera.rili.event;

/**
 * 获取到城市信息：第一步
 */
public class OpenWeatherCityEvent {
}
