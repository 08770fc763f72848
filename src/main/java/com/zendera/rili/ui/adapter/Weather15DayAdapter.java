/*
 * Feeds a RecyclerView with one row per daily forecast taken from a FortuneWeatherEntity.
 * setFortuneWeatherEntity decides what is shown, because mList and getItemCount come from its
 * forecasts list. The city entity and image URL only matter when a row is clicked. Each bind
 * parses the forecast date into a Calendar and hands it, with the forecast and city, to
 * WeatherDayView. It also hides the divider on the last row and wires a click that opens
 * WeatherDetailActivity for that day's position. None of the setters call notifyDataSetChanged, so
 * the caller must refresh the list after changing data.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.WeatherDetailActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.WeatherDayView;

import java.util.Calendar;
import java.util.List;

public class Weather15DayAdapter extends RecyclerView.Adapter<Weather15DayAdapter.Weather15DayViewHolder> {

    private Context mContext;
    private List<FortuneWeatherEntity.Fortune> mList;
    private CityEntity mCityEntity;
    private WeatherNowEntity mWeatherNowEnity;
    private FortuneWeatherEntity mFortuneWeatherEntity;
    private String mImageUrl;

    public Weather15DayAdapter(Context context) {
        mContext = context;
    }


    public void setData(CityEntity cityEntity) {
        this.mCityEntity = cityEntity;
    }

    public void setWeatherNowEntity(WeatherNowEntity weatherNowEntity) {
        this.mWeatherNowEnity = weatherNowEntity;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    /**
     * A null entity keeps whatever list was set before, so passing null does not clear the rows.
     */
    public void setFortuneWeatherEntity(FortuneWeatherEntity fortuneWeatherEntity) {
        this.mFortuneWeatherEntity = fortuneWeatherEntity;
        if (mFortuneWeatherEntity != null) {
            this.mList = mFortuneWeatherEntity.forecasts;
        }
    }

    @Override
    public Weather15DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fortune_15_view, parent, false);
        return new Weather15DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Weather15DayViewHolder holder, final int position) {
        // Skips binding when no forecast list is set yet or when the position lies past the end of
        // the current list.
        if (mList == null || mList.size() <= position) {
            return;
        }
        FortuneWeatherEntity.Fortune forecast = mList.get(position);
        Calendar cal = Calendar.getInstance();
        if (forecast != null) {
            if (forecast.date != null) {
                // The date is read as three dash-separated numbers, year first; a value with fewer
                // parts or non-numeric parts throws while parsing.
                String[] time = forecast.date.split("[-]");
                int year = Integer.parseInt(time[0]);
                int month = Integer.parseInt(time[1]);
                int day = Integer.parseInt(time[2]);
                // Calendar months are zero-based, so a parsed month of 5 is stored as 4; the
                // time-of-day fields keep the current time from getInstance.
                cal.set(year, month - 1, day);
                holder.mWeatherDayView.setWeatherData(forecast, mFortuneWeatherEntity != null ? mFortuneWeatherEntity.city : null, cal);
            }

            // Holders are reused, so the divider is set visible again on every row except the
            // last, where it is removed.
            if (position == mList.size() - 1) {
                holder.mLine.setVisibility(View.GONE);
            } else {
                holder.mLine.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing when Tools.fittleQuickClick() returns true, and also
                    // needs both a city and a forecast entity; the position passed on is the one
                    // captured when the row was bound.
                    if (!Tools.fittleQuickClick()) {
                        if (mCityEntity != null) {
                            if (mFortuneWeatherEntity != null) {
                                WeatherDetailActivity.startActivity(mContext, mCityEntity.areaCode, mImageUrl, position);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }


    public class Weather15DayViewHolder extends RecyclerView.ViewHolder {
        private WeatherDayView mWeatherDayView;
        private View mLine;

        public Weather15DayViewHolder(View itemView) {
            super(itemView);
            mWeatherDayView = itemView.findViewById(R.id.item_15_day_view);
            mLine = itemView.findViewById(R.id.item_15_day_line);
        }
    }
}
