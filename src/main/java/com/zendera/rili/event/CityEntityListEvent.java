/*
 * Stores the given city list by reference, so later edits to that list show through the event.
 */
package com.zendera.rili.event;

import com.zendera.rili.sqlite.CityEntity;

import java.util.List;

public class CityEntityListEvent {
    public List<CityEntity> cityList;

    public CityEntityListEvent(List<CityEntity> cityList) {
        this.cityList = cityList;
    }
}
