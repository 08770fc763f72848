package com.zendera.rili.weather;

/**
 * The weather of a tool entry (ToolViewEntity); no caller reads a field of it.
 */
public class WeatherInfo {
}
