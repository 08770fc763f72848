/*
 * Abstract no-op base for fortune weather callbacks; a subclass overrides only what it needs, and
 * any callback not overridden is silently ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.FortuneWeatherEntity;

/**
 * 运势天气默认实现
 */
public  abstract class OnWeatherFortuneListenerIml implements OnWeatherFortuneListener {
    @Override
    public void onWeatherLoadLocal(FortuneWeatherEntity weather) {

    }

    @Override
    public void onWeatherLoadNetWork(FortuneWeatherEntity weather) {

    }

    @Override
    public void onWeatherFail(String failmsg, int failcode) {

    }
}
