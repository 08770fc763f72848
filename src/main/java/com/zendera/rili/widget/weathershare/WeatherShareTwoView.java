package com.zendera.rili.widget.weathershare;

import android.content.Context;

/**
 * The second weather share card of the first share pager: the current weather with today and
 * tomorrow, the small layout of WeatherShareNewTwoView.
 */
public class WeatherShareTwoView extends WeatherShareNewTwoView {

    public WeatherShareTwoView(Context context) {
        super(context, false);
    }
}
