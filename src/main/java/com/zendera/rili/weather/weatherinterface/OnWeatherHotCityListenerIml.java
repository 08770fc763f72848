/*
 * Abstract no-op base; subclasses override onLoadSucess or onLoadFail as needed, and anything not
 * overridden is ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.sqlite.CityEntity;

import java.util.List;

/**
 * 热门城市默认实现
 */
public  abstract class OnWeatherHotCityListenerIml implements OnWeatherHotCityListener {
    @Override
    public void onLoadSucess(List<CityEntity> hotCityList) {

    }

    @Override
    public void onLoadFail() {

    }
}
