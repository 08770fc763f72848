/*
 * Shows a supplied screenshot as the card's image and keeps a public reference to it in mBitMap,
 * so callers can read back the bitmap they set.
 */
package com.zendera.rili.widget.weathershare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherNowForecastEntity;
import com.zendera.rili.utils.CustomLog;

public class WeatherShareThreeView extends RelativeLayout {

    private ImageView mIv_bg;
    public Bitmap mBitMap;        //当前截图

    public WeatherShareThreeView(Context context) {
        super(context);
        init(context);
    }

    public WeatherShareThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherShareThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_weather_share_three, this, true);

        // The background image is the only child cached here, and setBitmap relies on it having
        // been found in view_weather_share_three.
        mIv_bg = (ImageView) findViewById(R.id.weather_share_image_bg);
    }


    //设置天气信息
    public void setWeatherInfo(WeatherNowForecastEntity entity) {
        if (entity == null) {
            return;
        }

        WeatherNowEntity.Weather weather = entity.weather;
        if (weather != null) {
            String tmp = weather.tmp;
            String status = weather.cond_txt;
            String aqi = weather.aqi;
            String quality = weather.qlty;
        }

        WeatherNowEntity.City city = entity.city;
        if (city != null) {
            String location = city.location;
        }
    }

    //设置背景图片
    public void setBitmap(Bitmap bitmap) {
        // Stored before display, so mBitMap matches what mIv_bg shows. Unlike the other share
        // views, a null bitmap is not filtered out; it is logged and clears the image.
        mBitMap = bitmap;
        CustomLog.e("当前截图 =" + mBitMap);
        mIv_bg.setImageBitmap(mBitMap);
    }

}
