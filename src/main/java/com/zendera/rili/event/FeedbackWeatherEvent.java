package com.zendera.rili.event;

/**
 * 反馈问题刷新天气：更改了省市
 */
public class FeedbackWeatherEvent {
}
