/*
 * Holds air-quality data as a daily list and an hourly list. Every value is kept as a String, so
 * numeric fields must be parsed before any arithmetic.
 */
package com.zendera.rili.entity;

import java.util.List;

public class WeatherAqiEntity {
    public List<Daily> daily;
    public List<Hourly> hourly;

    /**
     * Daily and Hourly are inner, non-static classes, so each instance belongs to an enclosing
     * WeatherAqiEntity.
     */
    public class Daily {
        public String aqi;
        public String date;
        public String full_qlty;
        public String pcpn;
        public String pop;
        public String qlty;
        public String vis;


        public String pres;
        public String hum;
        public String mr;
        public String ms;
        public String sr;
        public String ss;
        public String tmp_max;
        public String tmp_min;
        public String uv_index;
        public String wind_deg;
        public String wind_dir;
        public String wind_sc;
        public String wind_spd;
        public String cond_code_d;
        public String cond_code_n;
        public String cond_txt_d;
        public String cond_txt_n;


    }

    public class Hourly {
        public String aqi;
        public String full_qlty;
        public String qlty;
        public String time;
        /**
         * timestamp is text stored next to the time string, so parse it before comparing times.
         */
        public String timestamp;
    }
}
