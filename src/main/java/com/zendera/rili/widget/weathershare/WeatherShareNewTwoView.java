/*
 * Builds a shareable weather card that shows current conditions and summaries for today and
 * tomorrow, then turns it into a bitmap. A constructor flag picks one of two layouts, and init
 * inflates it and looks up every child view. The layout is therefore fixed at construction and
 * cannot change afterwards. Callers fill the card with setWeatherInfo and may set a background and
 * air or warning icons. Finally getShareBitmap captures mRl_share_layout and joins a logo image to
 * it.
 */
package com.zendera.rili.widget.weathershare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

public class WeatherShareNewTwoView extends RelativeLayout {

    private ImageView mIv_bg_image,iv_day_weather_img,iv_day_weather_img_2;
    private TextView mTv_city;                    //城市名字
    private TextView mTv_temp;                    //温度
    private TextView mTv_temp_dot;                //小数点
    private TextView mTv_weather_desc;            //天气描述

    private TextView tv_day_weather_tmp;        //今日温度范围
    private TextView tv_day_weather_status;        //今日天气描述
    private TextView tv_day_weather_air;        //今日空气质量
    private TextView tv_day_weather_today;        //今日时间
    private TextView tv_day_weather_air_2;        //明日空气质量
    private TextView tv_day_weather_status_2;        //明日天气描述
    private TextView tv_day_weather_tmp_2;        //明日温度范围
    private TextView tv_day_weather_today_2;        //明日时间

    private TextView tv_weather_hum,tv_weather_pres,tv_weather_wind_value,tv_weather_wind;
    private ImageView iv_weathercardview_air,iv_weathercardview_warning;
    public RelativeLayout mRl_share_layout;        //整体布局
    /**
     * Makes init inflate the larger layout. Only the (Context, boolean) constructor sets it, so
     * views built through the AttributeSet constructors always get the smaller layout.
     */
    private boolean isUserBigLayout;

    public WeatherShareNewTwoView(Context context, boolean isUserBigLayout) {
        super(context);
        // Assigned before init runs because init reads it to choose the layout file; the
        // super(context) call above does not reach the private init.
        this.isUserBigLayout = isUserBigLayout;
        init(context);
    }

    public WeatherShareNewTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherShareNewTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the chosen layout into this view, then caches each child by id. Both layout files
     * need every id looked up here; otherwise findViewById returns null and the later setText or
     * setImage calls on that field fail.
     */
    private void init(Context context) {
        if (isUserBigLayout){
            LayoutInflater.from(context)
                    .inflate(R.layout.view_weather_share_two_big_new, this, true);
        }else{
            LayoutInflater.from(context)
                    .inflate(R.layout.view_weather_share_two_new, this, true);
        }

        mRl_share_layout = (RelativeLayout) findViewById(R.id.time_share_layout);
        mIv_bg_image = (ImageView) findViewById(R.id.time_bg);
        mTv_city = (TextView) findViewById(R.id.weather_share_city_title);
        mTv_temp = (TextView) findViewById(R.id.weather_current_tmp);
        mTv_temp_dot = (TextView) findViewById(R.id.weather_temp_dot);
        mTv_weather_desc = (TextView) findViewById(R.id.weather_desc);

        tv_day_weather_tmp = (TextView) findViewById(R.id.day_weather_tmp);
        tv_day_weather_status = (TextView) findViewById(R.id.day_weather_status);
        tv_day_weather_air = (TextView) findViewById(R.id.day_weather_air);
        tv_day_weather_today = (TextView) findViewById(R.id.day_weather_today);
        iv_day_weather_img = (ImageView) findViewById(R.id.day_weather_img);

        tv_day_weather_air_2 = (TextView) findViewById(R.id.day_weather_air_2);
        tv_day_weather_status_2 = (TextView) findViewById(R.id.day_weather_status_2);
        tv_day_weather_tmp_2 = (TextView) findViewById(R.id.day_weather_tmp_2);
        tv_day_weather_today_2 = (TextView) findViewById(R.id.day_weather_today_2);
        iv_day_weather_img_2 = (ImageView) findViewById(R.id.day_weather_img_2);

        tv_weather_hum = (TextView) findViewById(R.id.weather_hum);
        tv_weather_pres = (TextView) findViewById(R.id.weather_pres);
        tv_weather_wind_value = (TextView) findViewById(R.id.weather_wind_value);
        tv_weather_wind = (TextView) findViewById(R.id.weather_wind);

        iv_weathercardview_air = (ImageView) findViewById(R.id.weathercardview_air);
        iv_weathercardview_warning = (ImageView) findViewById(R.id.weathercardview_warning);

        // The number and its dot share the same typeface so they match. When the manager returns
        // null, both keep the layout's default font.
        Typeface typefaceTemp = TypefaceManager.getInstance(getContext()).getTypeface_Temp();
        if (typefaceTemp != null) {
            mTv_temp_dot.setTypeface(typefaceTemp);
            mTv_temp.setTypeface(typefaceTemp);
        }
    }

    //设置天气信息
    public void setWeatherInfo(WeatherNowEntity entity) {
        // A null entity leaves every view as it was. Each section below is also skipped on its own
        // when its part of the entity (weather, tomorrow, city) is null.
        if (entity == null) {
            return;
        }

        WeatherNowEntity.Weather weather = entity.weather;
        WeatherNowEntity.Weather tomorrow = entity.tomorrow;
        if (weather != null) {
            String tmp = weather.tmp;
            String status = weather.cond_txt;
            String aqi = weather.aqi;
            String quality = weather.qlty;
            // Units are added here rather than in the data: pressure gets hPa, humidity gets %,
            // and wind scale gets 级.
            tv_weather_pres.setText(weather.pres + "hPa");
            tv_weather_wind_value.setText(weather.wind_dir);
            tv_weather_hum.setText(weather.hum+"%");
            tv_weather_wind.setText(weather.wind_sc+"级");

            mTv_temp.setText(tmp);
            mTv_weather_desc.setText(status);
            // An empty or null AQI hides today's air badge. Otherwise Tools.checkAirColor_4 maps
            // the AQI string to a drawable resource id for the badge background, and the quality
            // text becomes its label.
            if (!TextUtils.isEmpty(aqi)) {
                tv_day_weather_air.setVisibility(VISIBLE);
                tv_day_weather_air.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(Tools.checkAirColor_4(aqi)));
                tv_day_weather_air.setText(quality);
            } else {
                tv_day_weather_air.setVisibility(GONE);
            }
            tv_day_weather_status.setText(status);
            // The range is shown minimum first; for example, tmp_min "3" and tmp_max "12" display
            // as 3~12℃.
            tv_day_weather_tmp.setText(weather.tmp_min+"~"+weather.tmp_max + "℃");
            // Today's icon comes straight from cond_code, with none of the day or night choice
            // used for tomorrow below.
            int resId = Constant.getWeatherIconRes(weather.cond_code);
            iv_day_weather_img.setImageResource(resId);
        }

        if (tomorrow != null){
            String tmp = tomorrow.tmp;
            String status = tomorrow.cond_txt;
            String aqi = tomorrow .aqi;
            String quality = tomorrow .qlty;
            // Same rule as today's badge: empty AQI hides tomorrow's badge, otherwise it is
            // coloured by Tools.checkAirColor_4 and labelled with the quality text.
            if (!TextUtils.isEmpty(aqi)) {
                tv_day_weather_air_2.setVisibility(VISIBLE);
                tv_day_weather_air_2.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(Tools.checkAirColor_4(aqi)));
                tv_day_weather_air_2.setText(quality);
            } else {
                tv_day_weather_air_2.setVisibility(GONE);
            }
            tv_day_weather_status_2.setText(status);
            tv_day_weather_tmp_2.setText(tomorrow.tmp_min+"~"+tomorrow.tmp_max + "℃");

            int resId;
            try {
                String showIconCode;
                // Tools.isSunUp works from tomorrow's sunset and sunrise values and decides
                // whether the day or the night condition code is shown.
                boolean isShowDay = Tools.isSunUp(tomorrow.ss, tomorrow.sr);
                if (isShowDay) {//显示白天
                    showIconCode = tomorrow.cond_code_d;
                } else { //显示晚上
                    showIconCode = tomorrow.cond_code_n;
                }
                // Fallback order: use the chosen code if it is non-empty, else the day code if it
                // is not null, else 0, which names no drawable. Any exception thrown while
                // choosing, including from isSunUp or the icon lookup, switches to
                // weather_icon_100 instead.
                if (showIconCode != null && !"".equals(showIconCode)) {
                    resId = Constant.getWeatherIconRes(showIconCode);
                } else if (tomorrow.cond_code_d != null) {
                    resId = Constant.getWeatherIconRes(tomorrow.cond_code_d);
                } else {
                    resId = 0;
                }
            } catch (Exception e) {
                resId = R.mipmap.weather_icon_100;
            }
            iv_day_weather_img_2.setImageResource(resId);
        }

        WeatherNowEntity.City city = entity.city;
        if (city != null) {
            String location = city.location;
            mTv_city.setText(location);
        }
    }

    //设置背景图片
    public void setBitmap(Bitmap bitmap) {
        // The bitmap is logged even when it is null. A null bitmap leaves the previous background
        // in place.
        CustomLog.e("设置背景图片 =" + bitmap);
        if (bitmap != null) {
            mIv_bg_image.setImageBitmap(bitmap);
        }
    }

    //获取分享图片
    public Bitmap getShareBitmap() {
        //生成分享图
        Bitmap sMap = ShortCutUtils.getViewBp(mRl_share_layout);
        // The capture of mRl_share_layout may be null. The logo is decoded again from resources on
        // every call.
        Bitmap iMap = BitmapFactory.decodeResource(ZendeRaApplication.getInstance().getResources(), R.mipmap.weather_share_logo);

        // When both bitmaps exist, mergeBitmap_TB combines the capture and the logo with an opaque
        // white (#ffffffff, ARGB) colour argument. If the logo fails to decode, the bare capture
        // is returned. If the capture failed, the result is null whatever the logo did.
        if (iMap != null) {
            if (sMap != null) {
                sMap = ShortCutUtils.mergeBitmap_TB(sMap, iMap, false, "#ffffffff");
            }
        } else {
            if (sMap != null) {
                return sMap;
            }
        }

        if (sMap != null) {
            return sMap;
        }

        return null;
    }
    //设置空气图标和警告图标
    public void setWeatherAirWarningBitMap(Bitmap bitmapAir ,Bitmap bitmapWarning){
        // Each icon is set independently, and a null argument keeps that view's current image.
        if (bitmapAir != null){
            iv_weathercardview_air.setImageBitmap(bitmapAir);
        }
        if (bitmapWarning != null){
            iv_weathercardview_warning.setImageBitmap(bitmapWarning);
        }

    }

}
