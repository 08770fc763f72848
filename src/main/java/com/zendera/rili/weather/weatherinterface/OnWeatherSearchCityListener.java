/*
 * Callback for a city search; success delivers the result list, and failure carries no details.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.SearchCitiyEntity;

import java.util.List;

/**
 * 搜索城市接口
 */
public interface OnWeatherSearchCityListener {

    void onSearchSucess(List<SearchCitiyEntity> searchCities);

    void onSearchFail();

}
