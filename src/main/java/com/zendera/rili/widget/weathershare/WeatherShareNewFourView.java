/*
 * Shows a caller-supplied background bitmap and builds a share image from it. setBitmap displays
 * the bitmap and also keeps it in mBitMap. getShareBitmap later passes that stored bitmap,
 * together with a logo decoded from resources, to ShortCutUtils.mergeBitmap_TB, so setBitmap has
 * to run first. Every constructor inflates the same layout through init.
 */
package com.zendera.rili.widget.weathershare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherNowForecastEntity;
import com.zendera.rili.utils.ShortCutUtils;

public class WeatherShareNewFourView  extends RelativeLayout {

    private ImageView mIv_bg;

    /**
     * Written by setBitmap and read by getShareBitmap; it stays null until setBitmap is called.
     */
    public Bitmap mBitMap;

    public WeatherShareNewFourView(Context context) {
        super(context);
        init(context);
    }

    public WeatherShareNewFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherShareNewFourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById on this view can find the background image.
        LayoutInflater.from(context).inflate(R.layout.view_weather_share_four_new, this, true);

        mIv_bg = findViewById(R.id.weather_share_image_bg);
    }

    public void setWeatherInfo(WeatherNowForecastEntity entity) {
        if (entity != null) {
            String tmp_max, tmp_min, cond_txt_d, city, aqi, qlty;
            WeatherNowEntity.Weather weather = entity.weather;
            if (weather != null) {
                tmp_max = weather.tmp;
                cond_txt_d = weather.cond_txt;
                aqi = weather.aqi;
                qlty = weather.qlty;
            }
            WeatherNowEntity.City citys = entity.city;
            if (citys != null) {
                city = citys.location;
            }
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Kept because getShareBitmap works from this bitmap, not from a snapshot of the view.
        mBitMap = bitmap;
        mIv_bg.setImageBitmap(bitmap);
    }

    public Bitmap getShareBitmap() {
        // Decoded again on every call from the application's resources, not from this view's
        // context.
        Bitmap logo = BitmapFactory.decodeResource(ZendeRaApplication.getInstance().getResources(), R.mipmap.weather_share_logo);
        return ShortCutUtils.mergeBitmap_TB(mBitMap, logo, false, "#ffffffff");
    }
}
