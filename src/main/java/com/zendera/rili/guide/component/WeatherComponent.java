/*
 * Builds a guide overlay view from the guide_weather layout, with clicks handled by the
 * constructor's listener, and returns anchor 4, fit position 16, x offset 15 and y offset -15.
 */
package com.zendera.rili.guide.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.guide.Component;

public class WeatherComponent implements Component {
    private View.OnClickListener mListener;

    public WeatherComponent(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_weather, null);
        // Every view this instance builds shares the one listener passed to the constructor.
        ll.setOnClickListener(mListener);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 15;
    }

    @Override
    public int getYOffset() {
        return -15;
    }
}
