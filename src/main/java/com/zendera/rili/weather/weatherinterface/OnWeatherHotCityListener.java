/*
 * Callback for loading the hot-city list; success delivers the list, and failure carries no
 * details.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.sqlite.CityEntity;

import java.util.List;

/**
 * 热门城市接口
 */
public interface OnWeatherHotCityListener{

    void onLoadSucess(List<CityEntity> hotCityList);

    void onLoadFail();

}
