/*
 * Plain holder for one hourly chart entry; FiveAqiHourView sets only airBoxRect, time and
 * weather_air, leaving the other fields at their defaults.
 */
package com.zendera.rili.widget.weatherchart;

import android.graphics.Point;
import android.graphics.Rect;

public class HourItem {
    public Rect airBoxRect;
    public String time;
    public String weather_air;
    public String weather_qlty;
    public Rect mWindRect;
    public Point mWeatherPoint;
    public Point tempPoint;
    public int res = -1;
    public int temperature;
    public int realWeather;
    public int realWindy;
    public String wind_dir;

}
