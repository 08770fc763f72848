/*
 * Fills one forecast row with the weekday, the date as MM/DD, the condition text, a min~max
 * temperature, a condition icon and an air-quality badge. There are two overloads. One reads
 * WeatherNowEntity data and parses the date from the weather's own date string. The other reads
 * fortune data, takes the date from the given Calendar, and dims the whole row when the entry is
 * named "yesterday". Both switch to the night condition code when Tools.isSunUp returns false, and
 * both fall back to a fixed icon if the lookup throws.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

import java.util.Calendar;

/**
 * 天气列表view
 */
public class WeatherDayView extends RelativeLayout {


    private TextView mTv_dayText, mTv_air_text ;
    private ImageView mIv_weather;
    private TextView mWeather_status;
    private TextView mWeather_tmp;
    private TextView mTv_weather_time;
    private ImageView mIv_entry;

    public WeatherDayView(Context context) {
        super(context);
        init(context);
    }

    public WeatherDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The view ids are looked up once here, and both setWeatherData overloads write into these
     * same views.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_day_weather, this ,true);

        mTv_dayText = (TextView) findViewById(R.id.day_weather_today);
        mTv_air_text = (TextView) findViewById(R.id.day_weather_air);
        mWeather_status = (TextView) findViewById(R.id.day_weather_status);
        mWeather_tmp = (TextView) findViewById(R.id.day_weather_tmp);
        mIv_weather = (ImageView) findViewById(R.id.day_weather_img);
        mTv_weather_time = (TextView) findViewById(R.id.day_weather_time);
        mIv_entry = (ImageView) findViewById(R.id.day_weather_entry);

    }

    /**
     * 设置数据
     */
    public void setWeatherData(WeatherNowEntity.Weather weather ,WeatherNowEntity weatherNowEntity ,Calendar calendar){
        // A null weather leaves every view as it was.
        if(weather != null){
            final String status = weather.cond_txt_all;
            String cond_code_d = weather.cond_code_d;
            String cond_code_n = weather.cond_code_n;
            int res = 0;

            //是否显示空气质量
            if (weatherNowEntity != null && weatherNowEntity.city != null && weatherNowEntity.city.cid.contains("CN")) {
                mTv_air_text.setVisibility(View.VISIBLE);
            }else{
                mTv_air_text.setVisibility(View.GONE);
            }

            //空气质量
            if (weather.aqi != null && !"".equals(weather.aqi)) {
                mTv_air_text.setBackgroundDrawable(getResources().getDrawable(Tools.checkAirColor_4(weather.aqi)));
                mTv_air_text.setText(weather.qlty);
            }

            // 日期
            if(weather.date != null && !"".equals(weather.date)){
                String date = weather.date;
                // The split on '-' expects at least three numeric parts. A missing part or
                // non-numeric text throws, and this method does not catch it.
                String[] split = date.split("[-]");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                // Values under 10 get a leading zero: month 3 and day 7 give "03/07", and month 11
                // with day 7 gives "11/07".
                mTv_weather_time.setText((month >= 10 ? month + "" : "0"+month)  +  "/" + (day >= 10 ? day + "" : "0"+day));
            }

            mTv_dayText.setText(weather.cn_week_name);
            mWeather_status.setText(status);
            mWeather_tmp.setText(weather.tmp_min+"~"+ weather.tmp_max +"℃");

            // Any exception from the sun check or the icon lookup is caught and replaced by
            // weather_icon_100.
            try {
                // When the sun is not up, the night code replaces the day code used for the icon.
                if(!Tools.isSunUp(weather.ss, weather.sr)){
                    cond_code_d = cond_code_n;
                }
                // If the chosen code is empty, for example an empty night code, the day code is
                // tried instead. If both are missing, res stays 0.
                if (!(cond_code_d == null || "".equals(cond_code_d))) {
                    res = Constant.getWeatherIconRes(cond_code_d);
                } else if (weather.cond_code_d != null) {
                    res = Constant.getWeatherIconRes(weather.cond_code_d);
                }
            }catch (Exception ex){
                res = R.mipmap.weather_icon_100;
            }

            mIv_weather.setImageResource(res);
        }

    }

    //时令运势需要绘制透明
    public void setWeatherData(FortuneWeatherEntity.Fortune weather , FortuneWeatherEntity.City weatherNowEntity , Calendar calendar){
        if(weather != null){
            final String status = weather.cond_txt_all;
            String cond_code_d = weather.cond_code_d;
            String cond_code_n = weather.cond_code_n;
            int res = 0;

            //是否显示空气质量
            if (weatherNowEntity != null && weatherNowEntity.cid.contains("CN")) {
                mTv_air_text.setVisibility(View.VISIBLE);
            }else{
                mTv_air_text.setVisibility(View.GONE);
            }

            //空气质量
            if (weather.aqi != null && !"".equals(weather.aqi)) {
                mTv_air_text.setBackgroundDrawable(getResources().getDrawable(Tools.checkAirColor_4(weather.aqi)));
                mTv_air_text.setText(weather.qlty);
            }

            // 日期
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so 1 is added to get 1 for January.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            mTv_dayText.setText(weather.cn_week_name);
            mTv_weather_time.setText((month >= 10 ? month + "" : "0"+month)  +  "/" + (day >= 10 ? day + "" : "0"+day));
            mWeather_status.setText(status);
            mWeather_tmp.setText(weather.tmp_min+"~"+ weather.tmp_max +"℃");

            try {
                if(!Tools.isSunUp(weather.ss, weather.sr)){
                    cond_code_d = cond_code_n;
                }
                if (!(cond_code_d == null || "".equals(cond_code_d))) {
                    res = Constant.getWeatherIconRes(cond_code_d);
                } else if (weather.cond_code_d != null) {
                    res = Constant.getWeatherIconRes(weather.cond_code_d);
                }
            }catch (Exception ex){
                res = R.mipmap.weather_icon_100;
            }
            mIv_weather.setImageResource(res);

            // Only a "yesterday" entry changes the style: its text turns translucent white, the
            // images and badge drop to half alpha, and the row gets a translucent black
            // background.
            if("yesterday".equals(weather.en_week_name)){
                int color = Tools.getColor(R.color.white_trans30);
                mIv_weather.setAlpha(0.5f);
                mTv_dayText.setTextColor(color);
                mTv_weather_time.setTextColor(color);
                mWeather_tmp.setTextColor(color);
                mWeather_status.setTextColor(color);
                mIv_entry.setAlpha(0.5f);
                mTv_air_text.setAlpha(0.5f);
                // The background colour is read through the application instance's resources, not
                // this view's context.
                this.setBackgroundColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.black_trans30));
            }
        }
    }
}
