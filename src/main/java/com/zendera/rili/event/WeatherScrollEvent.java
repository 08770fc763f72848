/*
 * Holds one public float scrollY, which stays 0 until a caller sets it.
 */
package com.zendera.rili.event;

public class WeatherScrollEvent {
    public float scrollY;
}
