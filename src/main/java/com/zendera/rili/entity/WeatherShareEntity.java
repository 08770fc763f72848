/*
 * Holds a record _id and a Template carrying templatea and templateb strings.
 */
package com.zendera.rili.entity;

public class WeatherShareEntity {


    public Template template;
    public String _id;

    public class Template {

        public String templatea;
        public String templateb;
    }



}
