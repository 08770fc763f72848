package com.zendera.rili.entity;

/**
 * title carries the AQI figure inside the text, not as a number.
 */
public class WeatherAqiShareEntity {


    /**
     * description : AQI在0~50范围内，属于优。在这样的空气质量状况下，人人可正常活动。
     * title : AQI22 空气优
     */

    public String description;
    public String title;
    /**
     * url is not in the sample above and stays null unless sent.
     */
    public String url;

}
