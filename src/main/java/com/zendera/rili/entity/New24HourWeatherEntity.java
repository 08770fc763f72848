package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class New24HourWeatherEntity {

    public City city;
    public Data data;
    /**
     * Every Hour value is a String, even numbers like tmp "25" or wind_spd "8.0", so parse them
     * before computing.
     */
    public List<Hour> hours;


    public class City implements Serializable {
        /**
         * location : 上海
         * loc : 2021-05-31 16:00
         * cid : CN101020100
         */

        public String location;
        /**
         * Holds a local time string like "2021-05-31 16:00", not a place name.
         */
        public String loc;
        public String cid;
    }

    public class Data {
        /**
         * sr : 05:15
         * ss : 19:10
         * tip : ‘见高方吉。
         */

        public String sr;
        /**
         * sr and ss are "HH:mm" text, as in the sample values 05:15 and 19:10.
         */
        public String ss;
        public String tip;
    }

    public class Hour {
        /**
         * aqi : 67
         * full_qlty : 良
         * wind_sc : 2
         * pres : 1003
         * dew : 16
         * pop : 0
         * hum : 69
         * tmp : 25
         * time : 2021-05-31 17:00
         * qlty : 良
         * wind_dir : 东风
         * wind_deg : 100
         * wind_spd : 8.0
         * cond_code : 104
         * cond_txt : 阴
         * cloud : 100
         */

        public String aqi;
        public String full_qlty;
        public String wind_sc;
        public String pres;
        public String dew;
        public String pop;
        public String hum;
        public String tmp;
        /**
         * A "yyyy-MM-dd HH:mm" string, as in "2021-05-31 17:00".
         */
        public String time;
        public String qlty;
        public String wind_dir;
        public String wind_deg;
        public String wind_spd;
        public String cond_code;
        public String cond_txt;
        public String cloud;
    }
}
