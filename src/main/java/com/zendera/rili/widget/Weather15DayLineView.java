/*
 * Shows the 15-day forecast as a vertical RecyclerView list inflated from a layout, with a
 * Weather15DayAdapter holding the data. Each public setter hands its value to the adapter. Only
 * setFortuenData triggers a redraw, so city, current-weather and image values set earlier appear
 * once that call, or some other adapter refresh, happens.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.adapter.Weather15DayAdapter;

public class Weather15DayLineView extends RelativeLayout{

    private RecyclerView mReycleView;

    private Weather15DayAdapter mAdapter;
    private LinearLayoutManager mManager;

    public Weather15DayLineView(Context context) {
        super(context);
        init(context);
    }

    public Weather15DayLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Weather15DayLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_15_day_line_view ,this ,true);

        mReycleView = (RecyclerView) findViewById(R.id.weather_15_day_recycleView);

        mAdapter = new Weather15DayAdapter(context);
        // The default orientation is vertical, and returning false stops the list from scrolling
        // vertically by itself.
        mManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mReycleView.setLayoutManager(mManager);
        mReycleView.setAdapter(mAdapter);
    }

    /**
     * The adapter gets the city, but no refresh is triggered here.
     */
    public void setCityEntity(CityEntity city){
        if(mAdapter != null){
            mAdapter.setData(city);
        }
    }

    /**
     * The new current weather is stored without a refresh, so call this before setFortuenData for
     * it to show in the same redraw.
     */
    public void setWeatherNowEntity(WeatherNowEntity mWeatherNowEntity){
        if(mAdapter != null){
            mAdapter.setWeatherNowEntity(mWeatherNowEntity);
        }
    }

    public void setFortuenData(FortuneWeatherEntity mWeatherNowEntity){
        if(mAdapter != null){
            mAdapter.setFortuneWeatherEntity(mWeatherNowEntity);
            // notifyDataSetChanged rebinds every row, so all values set before this call are drawn
            // together.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setImageUrl(String imageUrl){
        if(mAdapter != null){
            mAdapter.setImageUrl(imageUrl);
        }
    }
}
