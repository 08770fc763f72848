/*
 * Holds three CityEntity lists named sheng, shi and qu, with no logic.
 */
package com.zendera.rili.entity;

import com.zendera.rili.sqlite.CityEntity;

import java.util.List;

/**
 * 所有城市
 */
public class WeatherAllCityEntity {
    public List<CityEntity> sheng;
    public List<CityEntity> shi;
    public List<CityEntity> qu;
}
