/*
 * Shows a horizontal strip of up to five daily forecasts, starting at today's date, for the city
 * WeatherHomeManager reports as shown, with the location name in brackets. init inflates the
 * layout and attaches a WeatherFiveAdapter that starts with no data. updateWeatherInfo reads
 * cached forecast and current-weather entities from WeatherUtils by the city's area code and
 * refills the adapter. Tapping the view posts a SwitchTabEvent on the default EventBus for the
 * configured weather tab and records two analytics events.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.SwitchTabEvent;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.adapter.WeatherFiveAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FiveWeatherView extends RelativeLayout {

    private RecyclerView mTimeRecycleView;
    private LinearLayoutManager mManager;
    private WeatherFiveAdapter mTimeAdapter;
    private TextView mTv_location;

    public FiveWeatherView(Context context) {
        super(context);
        init();
    }

    public FiveWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FiveWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_five_weather,this,true);
        mTimeRecycleView = findViewById(R.id.weather_date_recycler_view);
        mTimeAdapter = new WeatherFiveAdapter(getContext(),null);
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);

        mTimeRecycleView.setLayoutManager(mManager);
        mTimeRecycleView.setAdapter(mTimeAdapter);
        mTv_location = findViewById(R.id.view_fortune_location);

        // Acts only when Tools.fittleQuickClick() returns false. The event's position comes from
        // GlobalConfigManager.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Tools.fittleQuickClick()){
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon =  GlobalConfigManager.getInstance().getWeatherTabIndex();
                    EventBus.getDefault().post(event);

                    EventUploadUtils.uploadAction(getContext(),"event_home_weather_click");
                    Uploader.onEvent("jsrl_home_clickweather");
                }
            }
        });
    }

    /**
     * When the home five-day option is off, or no city is shown, returns without changing
     * visibility or data. It hides the view only when no cached forecast exists for the city.
     */
    public void updateWeatherInfo(){
        CustomLog.e("updateFiveWeather isHomeFiveWeatherOpen："+ GlobalConfigManager.getInstance().isHomeFiveWeatherOpen());

        if( GlobalConfigManager.getInstance().isHomeFiveWeatherOpen()){
            TempCityEntity entity = WeatherHomeManager.getInstance().getShowCityEnntity();

            if ( entity == null) {
                return;
            }

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to compare with the month numbers in
            // forecast dates.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            FortuneWeatherEntity fortuneWeatherEntity = WeatherUtils.getWeatherFortuneLocal(entity.areaCode);

            WeatherNowEntity weatherNowEntity = WeatherUtils.getWeatherNowLocal(entity.areaCode);

            // The saved short location is used only for a selected city. Otherwise, or if it is
            // empty, the city name from cached current weather is the fallback.
            String location = entity.isSelect ? entity.location_sort : "";
            if (weatherNowEntity != null && (location == null || "".equals(location))) {

                WeatherNowEntity.City cityNowEntity = weatherNowEntity.city;
                if (cityNowEntity != null) {
                    location = cityNowEntity.location;
                }
            }
            // With no usable name, the previous location text stays on screen.
            if (location != null && !"".equals(location)) {
                mTimeAdapter.setCity(location);
                mTv_location.setText("(" + location + ")");
            }

            CustomLog.e("updateFiveWeather fortuneWeatherEntity："+fortuneWeatherEntity);
            if (fortuneWeatherEntity != null) {
                List<FortuneWeatherEntity.Fortune> temp = fortuneWeatherEntity.forecasts;
                List<FortuneWeatherEntity.Fortune> needShow = new ArrayList<>();
                boolean add = false;
                // Skips entries before today, then collects from today onward and stops at five.
                // Example: eight entries from yesterday to six days ahead give today through four
                // days ahead. If no entry matches today the list is empty, yet the view is still
                // made visible.
                for (int i = 0; i < temp.size(); i++) {
                    FortuneWeatherEntity.Fortune fortune = temp.get(i);

                    String fortuneDate = fortune.date;

                    if (fortuneDate == null || "".equals(fortuneDate)) {
                        continue;
                    }
                    // Dates are split on hyphens into year, month and day and parsed as integers,
                    // so "05" and "5" compare equal.
                    String fortuneDates[] = fortuneDate.split("[-]");

                    int fortuneYear = Integer.parseInt(fortuneDates[0]);
                    int fortuneMonth = Integer.parseInt(fortuneDates[1]);
                    int fortuneDay = Integer.parseInt(fortuneDates[2]);
                    // Once set, add stays true, so later entries are taken without checking their
                    // dates, except entries with an empty date.
                    if (fortuneYear == year && fortuneMonth == month && fortuneDay == day) {
                        add = true;
                    }
                    if(add){
                        needShow.add(fortune);
                        if(needShow.size( ) == 5){
                            break;
                        }
                    }
                }
                mTimeAdapter.setData(needShow);
                mTimeAdapter.notifyDataSetChanged();
                setVisibility(VISIBLE);
            }else{
                setVisibility(GONE);
            }
        }
    }
}
