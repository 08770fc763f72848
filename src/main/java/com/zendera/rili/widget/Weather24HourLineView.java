/*
 * Shows 24 hours of weather as a horizontally scrolling RecyclerView backed by a
 * Weather24HourAdapter. It follows the same pattern as the 15-day view: setters pass values to the
 * adapter, and only set24HourData asks for a redraw. City and image values take effect on the next
 * refresh.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.adapter.Weather24HourAdapter;

/**
 * 24小时数据
 */
public class Weather24HourLineView extends RelativeLayout {

    private RecyclerView mReycleView;

    private Weather24HourAdapter mAdapter;
    private LinearLayoutManager mManager;

    public Weather24HourLineView(Context context) {
        super(context);
        init(context);
    }

    public Weather24HourLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Weather24HourLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // This reuses the 15-day layout resource, so the RecyclerView id looked up below comes
        // from that layout.
        LayoutInflater.from(context).inflate(R.layout.view_15_day_line_view ,this ,true);

        mReycleView = (RecyclerView) findViewById(R.id.weather_15_day_recycleView);

        mAdapter = new Weather24HourAdapter(context);
        // HORIZONTAL with reverseLayout false lays the items out from left to right, and the row
        // scrolls sideways.
        mManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        mReycleView.setLayoutManager(mManager);
        mReycleView.setAdapter(mAdapter);
    }

    public void setCityEntity(CityEntity city){
        if(mAdapter != null){
            mAdapter.setData(city);
        }
    }

    /**
     * The hourly entity is stored and then every item is rebound, which also applies any city or
     * image set earlier.
     */
    public void set24HourData(New24HourWeatherEntity m24HourEntity){
        if(mAdapter != null){
            mAdapter.set24HourWeatherEntity(m24HourEntity);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setImageUrl(String imageUrl){
        if(mAdapter != null){
            mAdapter.setImageUrl(imageUrl);
        }
    }
}
