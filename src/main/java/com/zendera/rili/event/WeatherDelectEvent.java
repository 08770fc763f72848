/*
 * Holds one public String city_code, which stays null until a caller sets it.
 */
package com.zendera.rili.event;

public class WeatherDelectEvent {
    public String city_code;
}
