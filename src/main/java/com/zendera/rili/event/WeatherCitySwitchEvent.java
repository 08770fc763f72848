/*
 * Holds a CityEntity and an isClick flag, both public and unset until assigned.
 */
package com.zendera.rili.event;

import com.zendera.rili.sqlite.CityEntity;

public class WeatherCitySwitchEvent {
    public CityEntity cityEntity;
    public boolean isClick;
}
