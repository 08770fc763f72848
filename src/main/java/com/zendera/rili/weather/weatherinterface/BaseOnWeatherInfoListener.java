/*
 * Generic weather callback with separate methods for locally loaded data, network data and
 * failure.
 */
package com.zendera.rili.weather.weatherinterface;

/**
 * 天气相关的监听基类
 * @param <T> 天气数据类型
 */
public interface BaseOnWeatherInfoListener<T> {

    void onWeatherLoadLocal(T weather);

    void onWeatherLoadNetWork(T weather);

    void onWeatherFail(String failmsg,int failcode);
}
