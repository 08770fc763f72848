/*
 * Holds an update time and a list of Rank entries. Both classes are Serializable.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class WeatherAqiRankEntity implements Serializable {
    public long updatetime;

    public List<Rank> rank;

    public static class Rank implements Serializable{
        public String admin_area;
        public String aqi;
        public String cid;
        public String cnty;
        public String full_qlty;
        public String location;
        public String parent_city;
        public String qlty;

        /**
         * The only boolean among these string fields. It defaults to false.
         */
        public boolean isLocation;
    }
}
