package com.zendera.rili.entity;

public class WeatherShareTextEntity {


    /**
     * content : 一个人远行时，往往能看到自己的孤单；聚集时，又能在众人的身影里，听见自己的脚步声。
     * source : 曾国藩《家书》
     * author : 曾国藩
     */


    public String content;
    /**
     * In the sample, source already names the author, so showing both repeats it.
     */
    public String source;
    public String author;

}
