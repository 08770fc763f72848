package com.zendera.rili.entity;

/**
 * One air monitoring station of a city: its name, AQI and PM2.5.
 */
public class WeatherAqiMonitorEntity {
    public String air_sta;
    public String aqi;
    public String pm25;
}
