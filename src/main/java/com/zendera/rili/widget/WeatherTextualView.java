/*
 * Shows a list of weather tips in a two-line BulletinView that rotates through the entries. The
 * whole view hides itself when it gets a null or empty list. The one- and two-argument
 * constructors chain to the three-argument one, so init runs exactly once.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherTipEntity;

import java.util.List;

public class WeatherTextualView extends FrameLayout {

    private BulletinView bulletinView;

    private List mList ;
    private String position;

    public WeatherTextualView(Context context) {
        this(context, null);
    }

    public WeatherTextualView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherTextualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_weather_textual_view, this);
        bulletinView = (BulletinView) findViewById(R.id.textual_content_title_view);
        // Each tip is limited to two lines of text.
        bulletinView.setTextLines(2);
        bulletinView.setTextColor(R.color.white);
        // Setting any click listener makes the view clickable, so taps here are handled by this
        // empty listener and are not passed to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setDataList(List<WeatherTipEntity.TipEntity> list) {
        mList = list;
        // Only a non-empty list makes the view visible. Null or empty hides it and leaves the
        // bulletin's previous data untouched.
        if (mList != null && mList.size() > 0) {
            setVisibility(View.VISIBLE);
            bulletinView.setAlarmData(mList);
            // 3000 is passed as the flip interval after the data is in place.
            bulletinView.setFlipInterval(3000);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
