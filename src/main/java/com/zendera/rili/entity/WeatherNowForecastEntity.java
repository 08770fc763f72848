/*
 * Carries the same current-weather layout as WeatherNowEntity, built from its Weather, City, Alarm
 * and UpdateTime types, and adds a forecasts list. Neither class extends the other, so copying
 * between them has to go field by field, and a field added to one is not added to the other.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class WeatherNowForecastEntity implements Serializable {

    public List<WeatherNowEntity.Alarm> alarm;

    /**
     * weather : {"date":"2018-08-02","main":"1","aqi":"64","no2":"39.0","co":"0.9","o3":"98.0","pcpn":"0.0","pm10":"55","pm25":"23","so2":"32.0","qlty":"良","full_qlty":"良","full_tip":"各类人群可正常活动","hum":"68","fl":"27","tmp":"31","tmp_max":"34","pub_time":"2018-08-02 14:00","cond_code":"105","cond_txt":"多云转晴","wind_deg":"240","wind_dir":"西北风","wind_sc":"3~4","vis":"10.0","cloud":"46","pres":"101","sr":"05:58","ss":"18:49","uv_index":"9","tip":"雨天携带雨伞，冲到点有渗水现象","prompt":"多云转晴转中雨","cond_code_d":"305","cond_code_n":"100","cond_txt_d":"多云转小雨","cond_txt_n":"晴"}
     */

    public WeatherNowEntity.Weather weather;

    /**
     * city : {"cid":"101010100","location":"北京","parent_city":"","admin_area":"北京","cnty":"中国","lat":"39.90498734","lon":"116.4052887","tz":"","loc":"北京市","loc_date":"2018-08-02 19:52"}
     */

    public WeatherNowEntity.City city;
    public WeatherNowEntity.Weather tomorrow;
    public WeatherNowEntity.Weather thirdday;
    public long time; //当前本地时间
    public long showtime  ;
    public String daysnumber;

    /**
     * forecasts holds FortuneWeatherEntity.Fortune, which is a different type from
     * WeekFortuneEntity.Fortune even though the two share a simple name.
     */
    public List<FortuneWeatherEntity.Fortune> forecasts;
    public  WeatherNowEntity.UpdateTime update;

}
