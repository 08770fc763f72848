package com.zendera.rili.event;

/**
 * 首页轮询到天气信息
 */
public class HomeWeatherRefreshEvent {
}
