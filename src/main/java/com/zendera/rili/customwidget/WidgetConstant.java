/*
 * Shared broadcast actions and the launch-intent extra key used by the widget providers;
 * WeatherWidget handles the city-change, update-all, refresh and add-city actions in its
 * onReceive.
 */
package com.zendera.rili.customwidget;

public class WidgetConstant {
    /**
     * Its value is WEATHER_WIDGET_VALUE or LUOPAN_WIDGET_VALUE, depending on which widget built
     * the intent.
     */
    public static final String WIDGET_KEY = "widget";

    public static final String ACTION_UPDATE_ALL = "com.zendera.ril.widget.UPDATE_ALL";

    public static final String ACTION_CALENDAR_HOLIDAY_CHANGE = "com.zendera.ril.calendar_holiday_change";
    public static final String ACTION_CALENDAR_APP_CHANGE = "com.zendera.ril.calendar_change";
    public static final String ACTION_CLICK_TO_HOME = "com.zendera.ril.switchhome";//首页滑动点击
    public static final String ACTION_WEATHER_CITY_CHANGE = "com.zendera.ril.citychange";//天气小工具切换城市
    public static final String ACTION_REFRESH_WEATHER = "com.zendera.rili.customwidget.CandalarCustomWidget.action.REFRESH_WEATHER";
    public static final String ACTION_ADDCITY_WEATHER = "com.zendera.rili.customwidget.CandalarCustomWidget.action.ADDCITY_WEATHER";

}
