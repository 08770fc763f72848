/*
 * Abstract no-op base for search callbacks; subclasses override onSearchSucess or onSearchFail as
 * needed, and anything not overridden is ignored.
 */
package com.zendera.rili.weather.weatherinterface;

import com.zendera.rili.entity.SearchCitiyEntity;

import java.util.List;

/**
 * 搜索城市默认实现
 */
public  abstract class OnWeatherSearchCityListenerIml implements OnWeatherSearchCityListener {
    @Override
    public void onSearchSucess(List<SearchCitiyEntity> searchCities) {

    }

    @Override
    public void onSearchFail() {

    }
}
