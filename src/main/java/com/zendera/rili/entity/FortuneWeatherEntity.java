/*
 * Holds a weather forecast response: one City and a list of per-day Fortune entries, with
 * daysnumber giving how many days they cover. Fortune and City are non-static inner classes, so
 * each instance is bound to an enclosing FortuneWeatherEntity. Every value, including
 * temperatures, humidity and wind angle, is kept as a string, so any numeric use needs a parse
 * first.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class FortuneWeatherEntity {

    public City city; // 需要显示的城市
    public String daysnumber; // 2 or 7  由客户端发送请求时候指定 代表后面的数据是展示几天的数据
    public List<Fortune> forecasts;

    /**
     * Builds a City tied to this instance, because a City cannot exist without an enclosing
     * FortuneWeatherEntity; it does not assign the city field.
     */
    public City createCity() {
        return new City();
    }

    /**
     * Leaves out daysnumber, and city prints through Object's default toString because City
     * declares none.
     */
    @Override
    public String toString() {
        return "FortuneWeatherEntity{" +
                "city=" + city +
                ", forecasts=" + forecasts +
                '}';
    }

    // 某一天天气运势
    public class Fortune implements Serializable {

        public String cond_code_d; // 白天天气状况代码:100
        public String cond_code_n; // 晚间天气状况代码:100
        public String cond_code_all;
        public String cond_txt_d; // 白天天气状况描述:晴
        public String cond_txt_n; // 晚间天气状况描述:晴
        public String cond_txt_all; // 三个状态都一样 显示中间的
        public String cond_txt_all_detail; // 天气状态-详细描述
        /**
         * Kept as text, so comparing or ordering dates is textual unless the value is parsed.
         */
        public String date; // 预报日期:2017-06-17
        public String hum; // 相对湿度:28
        public String mr; // 月升时间:20:06
        public String ms; // 月落时间:11:51
        public String pcpn; // 降水量:0.0
        public String pop; // 降水概率
        public String pres; // 气压:999
        public String sr; // 日出时间:05:50
        public String ss; // 日落时间:20:03
        public String tmp_max; // 最高温度:34
        public String tmp_min; // 最低温度:22
        public String uv_index; // 紫外线强度:3
        public String vis; // 能见度,单位 km:10
        public String wind_deg; // 风向角度,范围0~360:0
        public String wind_dir; // 风向:无持续风向
        public String wind_sc; // 风力:微风
        public String wind_spd; // 风速:2
        public String aqi; // 空气质量指数
        public String qlty; // 空气质量指数分类
        public String full_qlty; // 空气质量总况
        public String tip; // 旅游建议或者天气相关注意事项
        public String full_tip; // 旅游建议或者天气相关注意事项
        public String en_week_name;// 英文星期
        public String cn_week_name;// 中文星期


        /**
         * Prints the daily fields up to full_qlty; cond_code_all, cond_txt_all,
         * cond_txt_all_detail, tip, full_tip and both week names are left out.
         */
        @Override
        public String toString() {
            return "Fortune{" +
                    "cond_code_d='" + cond_code_d + '\'' +
                    ", cond_code_n='" + cond_code_n + '\'' +
                    ", cond_txt_d='" + cond_txt_d + '\'' +
                    ", cond_txt_n='" + cond_txt_n + '\'' +
                    ", date='" + date + '\'' +
                    ", hum='" + hum + '\'' +
                    ", mr='" + mr + '\'' +
                    ", ms='" + ms + '\'' +
                    ", pcpn='" + pcpn + '\'' +
                    ", pop='" + pop + '\'' +
                    ", pres='" + pres + '\'' +
                    ", sr='" + sr + '\'' +
                    ", ss='" + ss + '\'' +
                    ", tmp_max='" + tmp_max + '\'' +
                    ", tmp_min='" + tmp_min + '\'' +
                    ", uv_index='" + uv_index + '\'' +
                    ", vis='" + vis + '\'' +
                    ", wind_deg='" + wind_deg + '\'' +
                    ", wind_dir='" + wind_dir + '\'' +
                    ", wind_sc='" + wind_sc + '\'' +
                    ", wind_spd='" + wind_spd + '\'' +
                    ", aqi='" + aqi + '\'' +
                    ", qlty='" + qlty + '\'' +
                    ", full_qlty='" + full_qlty + '\'' +
                    '}';
        }
    }

    // 城市信息
    public class City {

        public String admin_area; // 该城市所属行政区域
        public String cnty; // 该城市所属国家
        public String lat; // 该城市纬度
        public String lon; // 该城市经度
        public String loc; // 该城市信息更新时间
        public String cid; // 所查询的城市id
        public String location; // 该城市的中文名称
        public String parent_city; // 该城市的上一级城市
        public String tz; // 该城市所在时区
        public String loc_date; // 时间
    }
}
