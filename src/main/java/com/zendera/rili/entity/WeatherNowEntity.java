/*
 * Models a current-weather payload: a Weather reading for today, the same Weather shape reused for
 * tomorrow and thirdday, the City, an alarm list and an UpdateTime pair. Every reading is held as
 * a String, so callers parse it before any comparison or arithmetic. The nested types are
 * non-static inner classes, so outside deserialization each is made through an outer instance, as
 * in entity.new Weather(). WeatherFeedbackListEntity and WeatherNowForecastEntity reuse these
 * nested types instead of declaring their own.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class WeatherNowEntity implements Serializable {


    /**
     * weather : {"date":"2018-08-02","main":"1","aqi":"64","no2":"39.0","co":"0.9","o3":"98.0","pcpn":"0.0","pm10":"55","pm25":"23","so2":"32.0","qlty":"良","full_qlty":"良","full_tip":"各类人群可正常活动","hum":"68","fl":"27","tmp":"31","tmp_max":"34","pub_time":"2018-08-02 14:00","cond_code":"105","cond_txt":"多云转晴","wind_deg":"240","wind_dir":"西北风","wind_sc":"3~4","vis":"10.0","cloud":"46","pres":"101","sr":"05:58","ss":"18:49","uv_index":"9","tip":"雨天携带雨伞，冲到点有渗水现象","prompt":"多云转晴转中雨","cond_code_d":"305","cond_code_n":"100","cond_txt_d":"多云转小雨","cond_txt_n":"晴"}
     */

    public Weather weather;

    /**
     * city : {"cid":"101010100","location":"北京","parent_city":"","admin_area":"北京","cnty":"中国","lat":"39.90498734","lon":"116.4052887","tz":"","loc":"北京市","loc_date":"2018-08-02 19:52"}
     */

    public City city;
    public Weather tomorrow;
    public Weather thirdday;
    public long time; //当前本地时间
    public long showtime  ;
    public String daysnumber;
    /**
     * alarm stays null when it is never set, so check for null as well as for an empty list.
     */
    public List<Alarm> alarm;

    /**
     * update stays null until it is set; once it is present, an unfilled loc or utc reads as 0.
     */
    public  UpdateTime update;


    public  class UpdateTime implements  Serializable{
         public  long  loc;
         public  long utc;
    }


    public class  Alarm   implements  Serializable{
         public String title ;
         public String level ;
         public String txt ;
         public String type ;
         public String stat ;
         public String alarmImg ;
    }

    /**
     * Every field is a String: the sample gives wind_sc as "3~4" and vis as "10.0", and
     * Integer.parseInt throws NumberFormatException on both, so each field needs a parse that fits
     * its form. Because Weather is an inner class, serializing one also writes any
     * WeatherNowEntity it is bound to.
     */
    public class Weather  implements Serializable {
        /**
         * date : 2018-08-02
         * main : 1
         * aqi : 64
         * no2 : 39.0
         * co : 0.9
         * o3 : 98.0
         * pcpn : 0.0
         * pm10 : 55
         * pm25 : 23
         * so2 : 32.0
         * qlty : 良
         * full_qlty : 良
         * full_tip : 各类人群可正常活动
         * hum : 68
         * fl : 27
         * tmp : 31
         * tmp_max : 34
         * pub_time : 2018-08-02 14:00
         * cond_code : 105
         * cond_txt : 多云转晴
         * wind_deg : 240
         * wind_dir : 西北风
         * wind_sc : 3~4
         * vis : 10.0
         * cloud : 46
         * pres : 101
         * sr : 05:58
         * ss : 18:49
         * uv_index : 9
         * tip : 雨天携带雨伞，冲到点有渗水现象
         * prompt : 多云转晴转中雨
         * cond_code_d : 305
         * cond_code_n : 100
         * cond_txt_d : 多云转小雨
         * cond_txt_n : 晴
         */

        public String date;
        public String main;
        public String aqi;
        public String no2;
        public String co;
        public String o3;
        public String pcpn;
        public String pm10;
        public String pm25;
        public String so2;
        public String qlty;
        public String full_qlty;
        public String full_tip;
        public String hum;
        public String fl;
        public String tmp;
        public String tmp_max;
        /**
         * tmp_min, wind_spd and every field from smImg down are absent from the sample, so they
         * stay null unless a payload includes them.
         */
        public String tmp_min;
        public String pub_time;
        public String cond_code;
        public String cond_txt;
        public String wind_deg;
        public String wind_dir;
        public String wind_sc;
        public String wind_spd;
        public String vis;
        public String cloud;
        public String pres;
        public String sr;
        public String ss;
        public String uv_index;
        public String tip;
        public String prompt;
        public String cond_code_d;
        public String cond_code_n;
        public String cond_txt_d;
        public String cond_txt_n;
        public String smImg;
        public String cond_code_all;
        public String cond_txt_all;
        public String bgImg;
        public String en_week_name;
        public String cn_week_name;

    }

    /**
     * lat and lon are strings such as "39.90498734", and the sample gives parent_city and tz as
     * empty strings, so test for empty as well as for null.
     */
    public class  City   implements  Serializable{
        /**
         * cid : 101010100
         * location : 北京
         * parent_city :
         * admin_area : 北京
         * cnty : 中国
         * lat : 39.90498734
         * lon : 116.4052887
         * tz :
         * loc : 北京市
         * loc_date : 2018-08-02 19:52
         */

        public String cid;
        public String location;
        public String parent_city;
        public String admin_area;
        public String cnty;
        public String lat;
        public String lon;
        public String tz;
        public String loc;
        public String loc_date;

        /**
         * Prints each field in declaration order with its value in single quotes, so the sample
         * yields City{cid='101010100', location='北京', ...}. A null field shows as 'null', which
         * looks the same as a field holding the text null.
         */
        @Override
        public String toString() {
            return "City{" +
                    "cid='" + cid + '\'' +
                    ", location='" + location + '\'' +
                    ", parent_city='" + parent_city + '\'' +
                    ", admin_area='" + admin_area + '\'' +
                    ", cnty='" + cnty + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lon='" + lon + '\'' +
                    ", tz='" + tz + '\'' +
                    ", loc='" + loc + '\'' +
                    ", loc_date='" + loc_date + '\'' +
                    '}';
        }
    }
}
