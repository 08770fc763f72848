/*
 * Holds one feedback snapshot: current weather and city reuse the WeatherNowEntity shapes, next to
 * raw feedback entries and per-condition results that carry a percentage string.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 天气实时反馈实况列表
 */
public class WeatherFeedbackListEntity implements Serializable {
    public WeatherNowEntity.Weather weather;
    public WeatherNowEntity.City city;
    public List<FeedbackItem> feedbacklist ;
    public List<FeedbackResultItem> feedbackresult;



    /**
     * This is a non-static inner class, so serializing one also writes any enclosing
     * WeatherFeedbackListEntity it is bound to through its hidden outer reference.
     */
    public class  FeedbackItem implements Serializable {
          public String cond_code;
          public String cond_txt;
    }

    public class  FeedbackResultItem implements Serializable {
        public String cond_code;
        public String cond_txt;
        public String percentage ;

    }

}
