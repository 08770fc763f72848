/*
 * Feeds a weather screen's RecyclerView with a header row sized to the first screen (position 0),
 * a long detail row holding the hourly chart, multi-day forecast, air-quality strip, sun view,
 * almanac text, life-style grid and a feed ad (position 1), and, when two global config flags are
 * both on, a news row (position 2). Data arrives through separate public setters, which store it
 * in fields and paint straight into the cached holders mWeatherHeaderHolder and mWeather24Holder
 * when those already exist. Several stored values are applied later, from onBindViewHolder or
 * another setter, when the row was not yet created. The share helpers hide parts of both rows,
 * capture them as bitmaps and then show them again.
 */
package com.zendera.rili.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.AdCustomViewManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.HuangliDetailEntity;
import com.zendera.rili.entity.MinutelyEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherTipEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.net.NetWorkEngine;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.WeatherApiActivity;
import com.zendera.rili.ui.WeatherDetailActivity;
import com.zendera.rili.ui.WeatherFeedbackActivity;
import com.zendera.rili.ui.WeatherWarningActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.DisplayUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VipUtils;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.BulletinAdView;
import com.zendera.rili.widget.HuangliTransDialog;
import com.zendera.rili.widget.RainfallChartView;
import com.zendera.rili.widget.SunCustomView;
import com.zendera.rili.widget.Weather15DayLineView;
import com.zendera.rili.widget.WeatherCardView;
import com.zendera.rili.widget.WeatherDayView;
import com.zendera.rili.widget.WeatherWaringView;
import com.zendera.rili.widget.Information.InformationHomeView;
import com.zendera.rili.widget.weatherchart.Index24NewHorizontalScrollView;
import com.zendera.rili.widget.weatherchart.TodayNew24HourView;
import com.zendera.rili.widget.weatherchart.WeatherChartView;
import com.zendera.rili.widget.weatherchart.WeatherItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Current-day weather from the last non-null entity given to setData; the header bind fills
     * its views only when this is non-null, and it stays public so callers can read it directly.
     */
    public WeatherNowEntity.Weather mWeatherInfo;
    /**
     * Tomorrow's part of the entity, copied by setData; the header's day views read tomorrow
     * through mWeatherNowEntity instead.
     */
    private WeatherNowEntity.Weather mTomorrowWeathers;
    /**
     * Alarm list from the last setData; a non-empty list makes the header show the warning view in
     * place of the UV card.
     */
    private List<WeatherNowEntity.Alarm> mWaring;
    /**
     * The last non-null entity passed to setData. Click listeners read this field when they fire,
     * not when they are attached, so a later setData changes what they open.
     */
    private WeatherNowEntity mWeatherNowEntity;
    /**
     * Attached as the click listener of the header's 15-day layout on every header bind.
     */
    private View.OnClickListener mEmptyClickListener;
    /**
     * Tip data held back by setLeftTipInfo when the header's ad view was not available; applied on
     * the next header bind.
     */
    private WeatherTipEntity mWeatherTipEntity;
    private List<WeatherLifeStyleEntity.LifeStyle> mLifestyles;
    public FortuneWeatherEntity mFortuneWeatherEntity;
    public New24HourWeatherEntity mNew24HourWeatherEntity;
    /**
     * Set by the public setWeather24HourData and cleared by the private overload once it paints,
     * so the hourly chart is rebuilt once per new entity.
     */
    private boolean isNeedRefresh24Hour;
    private Context mContext;
    private CityEntity mCityEntity;
    private FragmentManager fragmentManager;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; the values only need to differ from each other.
     */
    private int WEATHER_HEADER_TYPE = 10010;
    private int WEATHER_24HOUR_TYPE = 10011;
    private int WEATHER_FOTTURNE_TYPE = 10012;
    private int WEATHER_NEWS_TYPE = 10013;
    /**
     * Cached holders assigned in onCreateViewHolder. They stay null until RecyclerView first
     * creates that row, which is why every setter null-checks them before painting.
     */
    public WeatherAdapter.WeatherHeaderHolder mWeatherHeaderHolder;
    public WeatherAdapter.Weather24Holder mWeather24Holder;
    public WeatherAdapter.WeatherViewHolder mWeatherViewHolder;
    /**
     * Root view of the news row, assigned by the RecycleNewsConainerHolder constructor; null until
     * that row is created.
     */
    public View recycle_data_inner_container;

    /**
     * The context is cast to Activity on several paths (screen-notch check, almanac dialog, ad
     * loading), so it must be an Activity. The city is read by holder constructors, for example to
     * decide whether the feed ad loads at once.
     */
    public WeatherAdapter(Context context, View.OnClickListener emptyClickListener, CityEntity cityEntity, FragmentManager fragmentManager) {
        mContext = context;
        this.fragmentManager = fragmentManager;
        mEmptyClickListener = emptyClickListener;
        mCityEntity = cityEntity;
    }

    /**
     * Only replaces the field. Listeners already attached read mCityEntity when clicked, so they
     * use the new city; the hourly view receives it on the next bind of the 24-hour row.
     */
    public void setCityEntity(CityEntity cityEntity) {
        mCityEntity = cityEntity;
    }


    /**
     * A null entity is ignored and the previous data stays. Nothing here notifies the adapter, so
     * the header shows new values only after the caller rebinds it. The AQI strip is painted at
     * once only if the 24-hour row exists; isSetAqiLayout records whether that happened, so that
     * setWeatherFortuneData can paint it later.
     */
    public void setData(WeatherNowEntity weatherNowEntity) {
        if (null != weatherNowEntity) {
            mWeatherNowEntity = weatherNowEntity;
            mWeatherInfo = weatherNowEntity.weather;
            mTomorrowWeathers = weatherNowEntity.tomorrow;
            mWaring = weatherNowEntity.alarm;
            if (mWeatherInfo != null && mWeather24Holder != null) {
                // The 15-day view gets the background image from the current weather.
                mWeather24Holder.mWeather_15_day.setImageUrl(mWeatherInfo.bgImg);
                isSetAqiLayout = true;
                // A null or empty AQI hides the whole strip instead of showing empty slots.
                if (mWeatherInfo.aqi != null && !"".equals(mWeatherInfo.aqi)) {
                    mWeather24Holder.mLl_aqi_layout.setVisibility(View.VISIBLE);
                    // The level from checkAirColorTyle picks which one of six slots shows the AQI
                    // number; the other five are blanked and hidden. For example, if it returns 2,
                    // only mTv_aqi_tip_2 shows the value. A level outside 1 to 6 matches no case
                    // and leaves all six slots as they were.
                    int level = Tools.checkAirColorTyle(mWeatherInfo.aqi);
                    // The quick-click filter drops rapid repeat taps; the null check guards the
                    // air-quality screen against an entity cleared before the tap.
                    mWeather24Holder.mLl_aqi_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.fittleQuickClick()) {
                                return;
                            }
                            if (null != mWeatherNowEntity)
                                WeatherApiActivity.startActivity(mContext, mWeatherNowEntity);
                        }
                    });
                    mWeather24Holder.mTv_aqi_desc.setText(mWeatherInfo.tip);
                    // INVISIBLE rather than GONE keeps each slot's space in the layout, so the
                    // shown number sits at its own position along the strip.
                    switch (level) {
                        case 1://(1级--优质)
                            mWeather24Holder.mTv_aqi_tip_1.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 2: //(2级--良)
                            mWeather24Holder.mTv_aqi_tip_2.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 3://(3级轻度污染)
                            mWeather24Holder.mTv_aqi_tip_3.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 4://(4级中度污染)
                            mWeather24Holder.mTv_aqi_tip_4.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 5://(5级重度污染)
                            mWeather24Holder.mTv_aqi_tip_5.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;

                        case 6://(6级严重污染)
                            mWeather24Holder.mTv_aqi_tip_6.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    mWeather24Holder.mLl_aqi_layout.setVisibility(View.GONE);
                }
            } else {
                // Records that the strip still needs painting, for the fallback at the end of
                // setWeatherFortuneData.
                isSetAqiLayout = false;
            }
        }
    }

    /**
     * True only when setData last ran with both current weather and the 24-hour row present.
     */
    private boolean isSetAqiLayout;

    /**
     * Paints the multi-day forecast into the 24-hour row, then, if setData could not, paints the
     * AQI strip. The first block needs both the holder and the fortune data; without them only the
     * AQI fallback can run.
     */
    public void setWeatherFortuneData() {
        if (mWeather24Holder != null && mFortuneWeatherEntity != null) {
            if (mFortuneWeatherEntity.daysnumber != null && mFortuneWeatherEntity.daysnumber.length() > 0) {
                // The title is built from the day count, e.g. daysnumber "15" gives "15日天气预报"; an
                // empty count keeps the layout's title.
                mWeather24Holder.mTv_fortuneTtitle.setText(mFortuneWeatherEntity.daysnumber + "日天气预报");
            }
            // The same forecast list feeds both mWeather_15_day and mWeatherChartView; only one of
            // them is visible at a time.
            List<FortuneWeatherEntity.Fortune> news = mFortuneWeatherEntity.forecasts;
            mWeather24Holder.mWeather_15_day.setCityEntity(mCityEntity);
            mWeather24Holder.mWeather_15_day.setWeatherNowEntity(mWeatherNowEntity);
            mWeather24Holder.mWeather_15_day.setFortuenData(mFortuneWeatherEntity);
            mWeather24Holder.mWeatherChartView.setList(news);
            // The tapped index goes straight to the detail screen, so it must be a position in
            // forecasts. The tap is ignored unless city, forecast, current entity and its weather
            // are all present.
            mWeather24Holder.mWeatherChartView.setOnWeatherItemClickListener(new WeatherChartView.OnWeatherItemClickListener() {
                @Override
                public void onItemClick(WeatherItemView item, int index, FortuneWeatherEntity.Fortune data) {
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    if (null != mCityEntity && null != mFortuneWeatherEntity && null != mWeatherNowEntity && null != mWeatherNowEntity.weather)
                        WeatherDetailActivity.startActivity(mContext, mCityEntity.areaCode, mWeatherNowEntity.weather.bgImg, index);
                }
            });
            // The stored "15_type" setting picks the view: 1 shows mWeather_15_day and highlights
            // mTv_15_day_list; any other value, including an unset one, shows mWeatherChartView
            // and highlights mTv_15_day_trend.
            final int weather15Type = SharePreferenceUtils.getInstance().getConfig("15_type");
            if (weather15Type == 1) {
                mWeather24Holder.mWeather_15_day.setVisibility(View.VISIBLE);
                mWeather24Holder.mWeatherChartView.setVisibility(View.GONE);
                mWeather24Holder.mTv_15_day_list.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.shape_weather_15_day_select_bg));
                mWeather24Holder.mTv_15_day_trend.setBackgroundColor(0);
            } else {
                mWeather24Holder.mWeather_15_day.setVisibility(View.GONE);
                mWeather24Holder.mWeatherChartView.setVisibility(View.VISIBLE);
                mWeather24Holder.mTv_15_day_list.setBackgroundColor(0);
                mWeather24Holder.mTv_15_day_trend.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.shape_weather_15_day_select_bg));
            }
            // Reads the setting again at click time rather than using the captured weather15Type,
            // so each tap flips whatever is stored now: 1 becomes 0 and anything else becomes 1.
            // The choice is kept in preferences and applies the next time data is painted.
            mWeather24Holder.mTv_15_day_switch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int weather15Type = SharePreferenceUtils.getInstance().getConfig("15_type");
                    if (weather15Type == 1) {
                        SharePreferenceUtils.getInstance().putConfig("15_type", 0);
                        mWeather24Holder.mWeather_15_day.setVisibility(View.GONE);
                        mWeather24Holder.mWeatherChartView.setVisibility(View.VISIBLE);
                        mWeather24Holder.mTv_15_day_list.setBackgroundColor(0);
                        mWeather24Holder.mTv_15_day_trend.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.shape_weather_15_day_select_bg));
                    } else {
                        SharePreferenceUtils.getInstance().putConfig("15_type", 1);
                        mWeather24Holder.mWeather_15_day.setVisibility(View.VISIBLE);
                        mWeather24Holder.mWeatherChartView.setVisibility(View.GONE);
                        mWeather24Holder.mTv_15_day_list.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.shape_weather_15_day_select_bg));
                        mWeather24Holder.mTv_15_day_trend.setBackgroundColor(0);
                    }
                }
            });

            // Opens the detail screen on today: index 0 by default, or 1 when the first forecast
            // is labelled "yesterday". For forecasts [yesterday, today, …] it opens index 1. The
            // background image may be passed as null.
            mWeather24Holder.mTv_15_day_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    if (null != mCityEntity && null != mFortuneWeatherEntity) {
                        List<FortuneWeatherEntity.Fortune> news = mFortuneWeatherEntity.forecasts;
                        int fotuneIndex = 0;
                        if (news != null && news.size() > 0) {
                            FortuneWeatherEntity.Fortune ft = news.get(0);
                            if (ft.en_week_name != null && "yesterday".equals(ft.en_week_name)) {
                                fotuneIndex = 1;
                            }
                        }
                        WeatherDetailActivity.startActivity(mContext, mCityEntity.areaCode, mWeatherNowEntity != null && mWeatherNowEntity.weather != null ? mWeatherNowEntity.weather.bgImg : null, fotuneIndex);
                    }
                }
            });
        }

        // Fallback for when setData ran before the 24-hour row existed: it repeats the same AQI
        // painting. It does not set isSetAqiLayout, so it repeats on every later call until
        // setData runs again with the row present. It runs even when the fortune data is null.
        if (!isSetAqiLayout)
            if (mWeatherInfo != null && mWeather24Holder != null) {
                mWeather24Holder.mWeather_15_day.setImageUrl(mWeatherInfo.bgImg);
                if (mWeatherInfo.aqi != null && !"".equals(mWeatherInfo.aqi)) {
                    mWeather24Holder.mLl_aqi_layout.setVisibility(View.VISIBLE);
                    int level = Tools.checkAirColorTyle(mWeatherInfo.aqi);
                    mWeather24Holder.mLl_aqi_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.fittleQuickClick()) {
                                return;
                            }
                            if (null != mWeatherNowEntity)
                                WeatherApiActivity.startActivity(mContext, mWeatherNowEntity);
                        }
                    });
                    mWeather24Holder.mTv_aqi_desc.setText(mWeatherInfo.tip);
                    switch (level) {
                        case 1://(1级--优质)
                            mWeather24Holder.mTv_aqi_tip_1.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 2: //(2级--良)
                            mWeather24Holder.mTv_aqi_tip_2.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 3://(3级轻度污染)
                            mWeather24Holder.mTv_aqi_tip_3.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 4://(4级中度污染)
                            mWeather24Holder.mTv_aqi_tip_4.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;
                        case 5://(5级重度污染)
                            mWeather24Holder.mTv_aqi_tip_5.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_6.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                            break;

                        case 6://(6级严重污染)
                            mWeather24Holder.mTv_aqi_tip_6.setText(mWeatherInfo.aqi);
                            mWeather24Holder.mTv_aqi_tip_6.setVisibility(View.VISIBLE);
                            mWeather24Holder.mTv_aqi_tip_1.setText("");
                            mWeather24Holder.mTv_aqi_tip_3.setText("");
                            mWeather24Holder.mTv_aqi_tip_4.setText("");
                            mWeather24Holder.mTv_aqi_tip_5.setText("");
                            mWeather24Holder.mTv_aqi_tip_2.setText("");
                            mWeather24Holder.mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                            mWeather24Holder.mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    mWeather24Holder.mLl_aqi_layout.setVisibility(View.GONE);
                }
            }
    }


    /**
     * Stores the entity and repaints. A null entity is stored as well, and then the forecast block
     * is skipped and the views keep their old content.
     */
    public void setWeatherFortuneData(FortuneWeatherEntity fortuneWeatherEntity) {
        mFortuneWeatherEntity = fortuneWeatherEntity;
        setWeatherFortuneData();
    }

    /**
     * Builds the hourly chart once per new entity, only when the entity, the refresh flag and the
     * 24-hour row are all present.
     */
    private void setWeather24HourData() {
        if (mNew24HourWeatherEntity != null && isNeedRefresh24Hour && mWeather24Holder != null) {

            // Cleared before painting, so a second call with no new data does nothing.
            isNeedRefresh24Hour = false;
            CustomLog.e("设置24小时天气信息数据");
            // -100 marks "not yet set"; the first hour sets both bounds. An empty or null tmp
            // counts as 0. For tmp values "3", "" and "-2" this gives max 3 and min -2.
            int maxTmp = -100;
            int minTmp = -100;
            for (New24HourWeatherEntity.Hour hour : mNew24HourWeatherEntity.hours) {
                String temp = hour.tmp;
                if (temp == null || "".equals(temp)) {
                    temp = "0";
                }
                int tempInt = Integer.parseInt(temp);
                if (maxTmp == -100) {
                    maxTmp = tempInt;
                }
                if (minTmp == -100) {
                    minTmp = tempInt;
                }
                if (tempInt > maxTmp) {
                    maxTmp = tempInt;
                }
                if (tempInt < minTmp) {
                    minTmp = tempInt;
                }
            }
            // Tip, sunrise and sunset text come from the entity's data block; the chart gets the
            // hours together with the computed max and min.
            mWeather24Holder.mTv_weather_desc.setText(mNew24HourWeatherEntity.data.tip);
            mWeather24Holder.mTv_weather_sunrise.setText(mNew24HourWeatherEntity.data.sr);
            mWeather24Holder.mTv_weather_sunset.setText(mNew24HourWeatherEntity.data.ss);
            mWeather24Holder.mWeather24View.initHourItems(mNew24HourWeatherEntity.hours, maxTmp, minTmp);
        }

    }

    /**
     * Painting needs the 24-hour row. Until that row exists the entity is kept and the flag stays
     * set, and the data is painted when this setter runs with the row present.
     */
    public void setWeather24HourData(New24HourWeatherEntity new24HourWeatherEntity) {
        mNew24HourWeatherEntity = new24HourWeatherEntity;
        isNeedRefresh24Hour = true;
        setWeather24HourData();
    }

    /**
     * Per-minute rain data, kept so a later header bind can draw the rain chart.
     */
    private MinutelyEntity minutelyEntity;

    /**
     * Stores the data, then paints into the existing header. The rain block appears only for a
     * non-empty minutely list; a null entity or an empty list hides the whole block. Without a
     * header the data waits for its bind.
     */
    public void setMinutelyEntity(MinutelyEntity minutelyEntity) {
        this.minutelyEntity = minutelyEntity;
        if (mWeatherHeaderHolder != null && mWeatherHeaderHolder.rc_rain_chart != null &&
                mWeatherHeaderHolder.ll_rain != null && mWeatherHeaderHolder.tv_rainfall_tip != null) {
            if (minutelyEntity != null && minutelyEntity.getMinutely() != null && minutelyEntity.getMinutely().size() > 0) {
                showRainfallChart(minutelyEntity, mWeatherHeaderHolder.rc_rain_chart, mWeatherHeaderHolder.tv_rainfall_tip);
                mWeatherHeaderHolder.ll_rain.setVisibility(View.VISIBLE);
            } else {
                mWeatherHeaderHolder.ll_rain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Life-style indices are shown only for cities whose areaCode contains "CN"; for other cities,
     * or an empty list, the footer and its divider line are left untouched.
     */
    private void setWeatherFooterData() {
        if (mLifestyles != null && mLifestyles.size() > 0 && mWeather24Holder != null) {
            if (mCityEntity != null && mCityEntity.areaCode != null && mCityEntity.areaCode.contains("CN")) {
                CustomLog.e("设置生活指数信息成功");
                mWeather24Holder.mFooterAdapter.setData(mLifestyles);
                mWeather24Holder.mFooterLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the list so it can be painted with the current city; it paints at once when the
     * 24-hour row exists.
     */
    public void setWeatherFooterData(List<WeatherLifeStyleEntity.LifeStyle> lifestyles) {
        mLifestyles = lifestyles;
        setWeatherFooterData();
    }

    /**
     * The three strings go straight to the views and are not stored, so they are lost if the
     * 24-hour row is not created yet. The goodDay text is also what the almanac click reads to
     * build its dialog.
     */
    public void setLunarData(String day, String lunarDate, String goodDay) {
        if (mWeather24Holder != null) {
            mWeather24Holder.mTv_lunar_time.setText(day);
            mWeather24Holder.mTv_lunar_date_text_view.setText(lunarDate);
            mWeather24Holder.mTv_jianchu_text.setText(goodDay);
        }
    }

    /**
     * Weather handed to setWeatherNowInfo before the 24-hour row existed; that row's bind replays
     * it once and clears it. A second early call replaces the first.
     */
    WeatherNowEntity.Weather waitSettingNowData = null;

    /**
     * Expects setData to have run first, since it reads mWeatherNowEntity.city without a null
     * check. It fills the bottom humidity, visibility, wind and feels-like values, then sets the
     * sun view and the sunrise/sunset tip from a local hour and minute.
     */
    public void setWeatherNowInfo(WeatherNowEntity.Weather nowEntity) {
        if (mWeather24Holder != null) {
            if (nowEntity != null) {
                // Each value gets its unit suffix, e.g. hum "60" shows "60%" and wind_sc "3" shows
                // "3级".
                mWeather24Holder.mTv_bottom_hum.setText(nowEntity.hum + "%");
                mWeather24Holder.mTv_bottom_pres.setText(nowEntity.vis + "km");
                mWeather24Holder.mTv_bottom_wind.setText(nowEntity.wind_dir);
                mWeather24Holder.mTv_bottom_wind_level.setText(nowEntity.wind_sc + "级");
                mWeather24Holder.mTv_bottom_tmp.setText(nowEntity.fl + "°");
            }
            WeatherNowEntity.City city = mWeatherNowEntity.city;
            CustomLog.e("通知栏", (city != null ? city.loc : null) + "");
            // The device clock is used when the city is missing, its cid contains "CN", or it has
            // no loc; otherwise the city's own timestamp in loc sets the time.
            if (city == null || city.cid.contains("CN") || city.loc == null || "".equals(city.loc)) {
                DateTime dateTime = DateTime.now();
                int hour = dateTime.getHourOfDay();
                // isSunUp decides between the sun and a tip. When the sun is not up, an hour
                // before 9 shows the not-yet-risen tip and a later hour shows the set tip: 06:30
                // gives sun_tip_no_up, 20:00 gives sun_tip_down.
                if (nowEntity != null && Tools.isSunUp(nowEntity.ss, nowEntity.sr)) {
                    mWeather24Holder.mSunCustom.setIsShowSun(true);
                    mWeather24Holder.mWeather_down_tip.setText("");
                } else {
                    mWeather24Holder.mSunCustom.setIsShowSun(false);
                    if (hour < 9)
                        mWeather24Holder.mWeather_down_tip.setText(R.string.sun_tip_no_up);
                    else
                        mWeather24Holder.mWeather_down_tip.setText(R.string.sun_tip_down);
                }
                if (nowEntity != null) {

                    String sun_down2 = nowEntity.ss;
                    String sun_up2 = nowEntity.sr;
                    mWeather24Holder.mSunCustom.setShowAnimate(false);
                    int hour2 = dateTime.getHourOfDay();
                    int min2 = dateTime.getMinuteOfHour();
                    // The time string is not zero-padded, so 7:05 becomes "7:5"; all three strings
                    // go through getCompleteTime before reaching the sun view.
                    String time = hour2 + ":" + min2;
                    mWeather24Holder.mSunCustom.setNoAnimateTimes(Tools.getCompleteTime(sun_up2), Tools.getCompleteTime(sun_down2),
                            Tools.getCompleteTime(time));
                }
            } else {
                // city.loc holds the city's local time in seconds
                long localSeconds = Long.parseLong(city.loc);
                // withMillis keeps the device's default zone, so hour and minute are read from
                // that instant in the device's time zone.
                DateTime dateTime = DateTime.now().withMillis(localSeconds * 1000);
                int hour = dateTime.getHourOfDay();
                int min = dateTime.getMinuteOfHour();
                // This overload takes the hour and minute worked out from the city's timestamp,
                // rather than the device clock.
                if (nowEntity != null && Tools.isSunUp(nowEntity.ss, nowEntity.sr, hour, min)) {
                    mWeather24Holder.mSunCustom.setIsShowSun(true);
                    mWeather24Holder.mWeather_down_tip.setText("");
                } else {
                    if (hour < 9)
                        mWeather24Holder.mWeather_down_tip.setText(R.string.sun_tip_no_up);
                    else
                        mWeather24Holder.mWeather_down_tip.setText(R.string.sun_tip_down);

                    mWeather24Holder.mSunCustom.setIsShowSun(false);
                }
                if (nowEntity != null) {
                    String sun_down = nowEntity.ss;
                    String sun_up = nowEntity.sr;
                    mWeather24Holder.mSunCustom.setShowAnimate(false);
                    int hour2 = dateTime.getHourOfDay();
                    int min2 = dateTime.getMinuteOfHour();
                    String time = hour2 + ":" + min2;
                    mWeather24Holder.mSunCustom.setNoAnimateTimes(Tools.getCompleteTime(sun_up), Tools.getCompleteTime(sun_down),
                            Tools.getCompleteTime(time));
                }
            }
        } else {
            // Without the 24-hour row only the weather is kept; the header-independent values are
            // painted when the row's bind replays it.
            Log.d("temp3", "waitSettingNowData");
            waitSettingNowData = nowEntity;
        }
    }

    /**
     * Applies the tips at once when the header's ad view exists, otherwise stores them for the
     * next header bind. When they are applied at once the field is left unchanged, so a later
     * header bind paints whatever was stored before.
     */
    public void setLeftTipInfo(WeatherTipEntity weatherTipEntity) {
        if (null != weatherTipEntity && null != mWeatherHeaderHolder && null != mWeatherHeaderHolder.mAdView) {
            mWeatherHeaderHolder.mAdView.setAlarmData(weatherTipEntity.list);
        } else
            mWeatherTipEntity = weatherTipEntity;
    }

    /**
     * Hides the feedback entry only if it is showing; without a header nothing changes.
     */
    public void hideFeedback() {
        if (mWeatherHeaderHolder != null && mWeatherHeaderHolder.feedback_tv != null
                && mWeatherHeaderHolder.feedback_tv.getVisibility() == View.VISIBLE) {
            mWeatherHeaderHolder.feedback_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one of four row types and caches the header, 24-hour and forecast holders for the
     * setters. The header and news rows are given fixed heights computed from the screen height.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int height = 0;
        int type = viewType;
        // A negative or zero navigation-bar height is clamped to 0 before it is subtracted.
        int statusBarHeight = Tools.getNavigationBarHeightIfRoom(parent.getContext());
        if (statusBarHeight <= 0) {
            statusBarHeight = 0;
        }
        if (WEATHER_HEADER_TYPE == type) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.weather_header, parent, false);
            // Header height is the screen height minus a fixed dp offset, minus the navigation bar
            // when there is one. For example, with a 2160 px screen, dp2px(125) at 375 px and a
            // 126 px bar, the header gets 1659 px. isHasBang chooses 135 dp instead of 125 dp;
            // with no bar, API below 19 uses 150 dp.
            if (Tools.checkDeviceHasNavigationBar(ZendeRaApplication.getInstance())) {//虚拟按键
                if (ScreenBangManager.getInstance().isHasBang((Activity) mContext)) {
                    height = Tools.dp2px(mContext, 135);
                    view.getLayoutParams().height = Tools.getScreenHeight(ZendeRaApplication.getInstance()) -
                            height - statusBarHeight;
                } else {
                    height = Tools.dp2px(mContext, 125);
                    view.getLayoutParams().height = Tools.getScreenHeight(ZendeRaApplication.getInstance()) -
                            height - statusBarHeight;
                }
            } else {
                if (Build.VERSION.SDK_INT < 19) {
                    height = Tools.dp2px(mContext, 150);
                    view.getLayoutParams().height = Tools.getScreenHeight(ZendeRaApplication.getInstance()) -
                            height;
                } else {
                    height = Tools.dp2px(mContext, 125);
                    view.getLayoutParams().height = Tools.getScreenHeight(ZendeRaApplication.getInstance()) -
                            height;
                }
            }
            // The cached holder and the returned holder are two objects over the same inflated
            // view, so their fields point at the same child views and the setters reach what is
            // shown.
            mWeatherHeaderHolder = new WeatherHeaderHolder(view);
            return new WeatherHeaderHolder(view);
        } else if (WEATHER_24HOUR_TYPE == type) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather24hour, parent, false);
            mWeather24Holder = new Weather24Holder(view);
            Log.d("temp3", "create Weather24Holder:" + mWeather24Holder);
            return mWeather24Holder;
        } else if (WEATHER_FOTTURNE_TYPE == type) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.weather_item, parent, false);
            mWeatherViewHolder = new WeatherViewHolder(view);
            return mWeatherViewHolder;
        } else if (WEATHER_NEWS_TYPE == type) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recyclenews_container, parent, false);
            return new RecycleNewsConainerHolder(view);
        } else {
            // Any other view type yields null.
            return null;
        }
    }

    /**
     * Sets the summary text, sizes the chart to 131 dp by 78 + 10 dp and hands it the minutely
     * list with those pixel sizes. At density 3 that is about 393 by 264 px.
     */
    private void showRainfallChart(MinutelyEntity minutelyEntity, RainfallChartView rc_rain_chart, TextView
            tv_rainfall_tip) {
        tv_rainfall_tip.setText(minutelyEntity.getSummary());
        TypedArray typedArray = mContext.obtainStyledAttributes(R.styleable.RainfallChartView);
        typedArray.getDimensionPixelSize(3,
                (int) (DisplayUtils.getScreenDensity(mContext) * 3));
        typedArray.getDimensionPixelSize(6,
                (int) (DisplayUtils.getScreenDensity(mContext) * 3));
        typedArray.getDimensionPixelSize(0,
                (int) (DisplayUtils.getScreenDensity(mContext) * 3));
        typedArray.getDimensionPixelSize(7,
                (int) (DisplayUtils.getScreenDensity(mContext) * 10));
        // The styled-attribute array must be recycled once read, as Android requires for
        // obtainStyledAttributes.
        typedArray.recycle();
        ViewGroup.LayoutParams layoutParams = rc_rain_chart.getLayoutParams();
        int rainviewWidth = DisplayUtils.dip2px(mContext, 131);
        int rainviewHeight = DisplayUtils.dip2px(mContext, 78) + DisplayUtils.dip2px(mContext, 10);
        layoutParams.width = rainviewWidth;
        layoutParams.height = rainviewHeight;
        rc_rain_chart.setLayoutParams(layoutParams);
        rc_rain_chart.setRainFallData(minutelyEntity.getMinutely(), 257, rainviewWidth, rainviewHeight);
    }

    /**
     * Repaints a row from the stored fields. The header uses all of mWeatherInfo,
     * mWeatherNowEntity, mCityEntity and the stored tips and rain data; the 24-hour row only
     * replays data held back by setWeatherNowInfo.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int statusBarHeight = Tools.getNavigationBarHeightIfRoom(mContext);
        Log.d("aaa", "navheight:" + (statusBarHeight <= 0 ? 0 : statusBarHeight));
        if (holder.getItemViewType() == WEATHER_HEADER_TYPE) {
            WeatherHeaderHolder weatherHeaderHolder = (WeatherHeaderHolder) holder;
            if (mWeatherInfo != null) {

                // Link text uses the day count, e.g. "15" gives "查看全部15日天气预报"; an empty count
                // keeps the layout text.
                if (mWeatherNowEntity != null && mWeatherNowEntity.daysnumber != null && mWeatherNowEntity.daysnumber.length() > 0) {
                    weatherHeaderHolder.weather_15_day.setText("查看全部" + mWeatherNowEntity.daysnumber + "日天气预报");
                }
                weatherHeaderHolder.mTv_weather_pres.setText(mWeatherInfo.pres + "hPa");
                weatherHeaderHolder.mTv_weather_text.setText(mWeatherInfo.cond_txt);
                weatherHeaderHolder.mTv_weather_hum.setText(mWeatherInfo.hum + "%");

                // The custom temperature typeface is applied only when it has loaded; otherwise
                // the default font stays.
                if (TypefaceManager.getInstance(mContext).getTypeface_Temp() != null) {
                    weatherHeaderHolder.mTv_weather_current_tmp.setTypeface(TypefaceManager.getInstance(mContext).getTypeface_Temp());
                    weatherHeaderHolder.mTv_temp_dot.setTypeface(TypefaceManager.getInstance(mContext).getTypeface_Temp());
                }

                weatherHeaderHolder.mTv_weather_current_tmp.setText(mWeatherInfo.tmp);
                weatherHeaderHolder.mTv_temp_dot.setText("°");
                weatherHeaderHolder.mTv_weather_wind_value.setText(mWeatherInfo.wind_dir);
                weatherHeaderHolder.mTv_weather_wind.setText(mWeatherInfo.wind_sc + "级");
                weatherHeaderHolder.mLl_wind_layout.setVisibility(View.VISIBLE);

                // The air card needs both the AQI number and the quality label; either one empty
                // hides it.
                if (TextUtils.isEmpty(mWeatherInfo.aqi) || TextUtils.isEmpty(mWeatherInfo.qlty)) {
                    weatherHeaderHolder.mAIRCardView.setVisibility(View.GONE);
                } else {
                    weatherHeaderHolder.mAIRCardView.setVisibility(View.VISIBLE);
                    weatherHeaderHolder.mAIRCardView.setProgressColor(mWeatherInfo.aqi).setCardNumber(mWeatherInfo.aqi)
                            .setCardText("空气质量" + mWeatherInfo.qlty).setCardImage(mWeatherInfo.aqi);
                    weatherHeaderHolder.mAIRCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.fittleQuickClick()) {
                                return;
                            }
                            WeatherApiActivity.startActivity(mContext, mWeatherNowEntity);
                        }
                    });
                }


                // One Calendar is passed to all three day views and moved forward one day after
                // each call, so they get today, today + 1 and today + 2. DAY_OF_MONTH rolls over
                // months: 31 Jan gives 1 Feb, then 2 Feb.
                Calendar todayCalendar = Calendar.getInstance();
                weatherHeaderHolder.mWeather_today.setWeatherData(mWeatherNowEntity.weather, mWeatherNowEntity, todayCalendar);
                todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                weatherHeaderHolder.mWeather_lastday.setWeatherData(mWeatherNowEntity.tomorrow, mWeatherNowEntity, todayCalendar);
                todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                weatherHeaderHolder.mWeather_threeDay.setWeatherData(mWeatherNowEntity.thirdday, mWeatherNowEntity, todayCalendar);
                // Finds the position of "today" in forecasts and opens the detail screen there, or
                // at 0 when no entry is labelled "today". For [yesterday, today, …] it opens index
                // 1.
                weatherHeaderHolder.mWeather_today.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.fittleQuickClick()) {
                            return;
                        }
                        if (null != mCityEntity && null != mFortuneWeatherEntity) {
                            int todayIndex = 0;
                            for (int i = 0; i < mFortuneWeatherEntity.forecasts.size(); i++) {
                                if ("today".equals(mFortuneWeatherEntity.forecasts.get(i).en_week_name)) {
                                    todayIndex = i;
                                    break;
                                }
                            }
                            WeatherDetailActivity.startActivity(mContext, mCityEntity.areaCode, mWeatherNowEntity.weather.bgImg, todayIndex);
                        }
                    }
                });
                // Opens the entry after "today": with "today" at index 1 it opens 2; with no
                // "today" it opens 1.
                weatherHeaderHolder.mWeather_lastday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mCityEntity && null != mFortuneWeatherEntity) {
                            if (Tools.fittleQuickClick()) {
                                return;
                            }
                            int lastdayIndex = 1;
                            for (int i = 0; i < mFortuneWeatherEntity.forecasts.size(); i++) {
                                if ("today".equals(mFortuneWeatherEntity.forecasts.get(i).en_week_name)) {
                                    lastdayIndex = i + 1;
                                    break;
                                }
                            }
                            WeatherDetailActivity.startActivity(mContext, mCityEntity.areaCode, mWeatherNowEntity.weather.bgImg, lastdayIndex);
                        }
                    }
                });
                // Opens two entries after "today": with "today" at index 1 it opens 3; with no
                // "today" it opens 2.
                weatherHeaderHolder.mWeather_threeDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.fittleQuickClick()) {
                            return;
                        }
                        if (null != mCityEntity && null != mFortuneWeatherEntity) {
                            int dayAfterLastDayIndex = 2;
                            for (int i = 0; i < mFortuneWeatherEntity.forecasts.size(); i++) {
                                if ("today".equals(mFortuneWeatherEntity.forecasts.get(i).en_week_name)) {
                                    dayAfterLastDayIndex = i + 2;
                                    break;
                                }
                            }
                            WeatherDetailActivity.startActivity(mContext, mCityEntity.areaCode, mWeatherNowEntity.weather.bgImg, dayAfterLastDayIndex);
                        }
                    }
                });
                weatherHeaderHolder.mRl_15_day_layout.setOnClickListener(mEmptyClickListener);
                // Alarms show the warning view and hide the UV card. With no alarms only the
                // warning view is hidden, and the UV card keeps whatever visibility it had.
                if (null != mWaring && mWaring.size() > 0) {
                    weatherHeaderHolder.mWaringView.setVisibility(View.VISIBLE);
                    weatherHeaderHolder.mUACardView.setVisibility(View.GONE);
                    weatherHeaderHolder.mWaringView.setAlarmData(mWaring);
                    weatherHeaderHolder.mWaringView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.fittleQuickClick()) {
                                return;
                            }
                            WeatherWarningActivity.startActivity(mContext, mWeatherNowEntity);
                        }
                    });
                } else
                    weatherHeaderHolder.mWaringView.setVisibility(View.GONE);
                // The feedback entry is offered only for a selected city and needs mCityEntity
                // non-null. It is hidden when a last-feedback time in seconds is stored (not -1 or
                // 0) and now is not more than 15 * 60 = 900 s after it. With a stored 1000: now
                // 1800 gives 800, hidden; now 2000 gives 1000, shown. A stored time in the future
                // also hides it.
                if (mCityEntity.isSelect) {
                    long last_feedback_weather_time = SharePreferenceUtils.getInstance().getConfigLong("last_feedback_weather_time");
                    long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                    if (last_feedback_weather_time != -1 && last_feedback_weather_time != 0 && (currentTime <= last_feedback_weather_time || currentTime - last_feedback_weather_time <= 15 * 60)) {
                        weatherHeaderHolder.feedback_tv.setVisibility(View.GONE);
                    } else {
                        weatherHeaderHolder.feedback_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first event is sent before the connectivity check, so
                                // offline taps are counted too; the second is sent only when the
                                // feedback screen opens.
                                Uploader.onEventUnify(mContext, "jxrl_weather_feedback_home_click");
                                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                    Tools.showNetWorkTip();
                                    return;
                                }
                                Uploader.onEventUnify(mContext, "jxrl_weather_feedback");
                                WeatherFeedbackActivity.startActivity(mContext, mCityEntity.areaCode, mCityEntity.areaName);
                            }
                        });
                        weatherHeaderHolder.feedback_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    weatherHeaderHolder.feedback_tv.setVisibility(View.GONE);
                }
            }
            // Tips held back by setLeftTipInfo are applied on every header bind, even when no
            // current weather is set.
            if (mWeatherTipEntity != null) {
                weatherHeaderHolder.mAdView.setAlarmData(mWeatherTipEntity.list);
            }
            weatherHeaderHolder.mAdView.setSource("天气首页广告位");
            // Redraws the rain chart on each bind from the stored minutely data; an empty or
            // missing list hides the rain block.
            if (mWeatherHeaderHolder != null && mWeatherHeaderHolder.ll_rain != null &&
                    mWeatherHeaderHolder.rc_rain_chart != null && mWeatherHeaderHolder.tv_rainfall_tip != null) {
                if (minutelyEntity != null && minutelyEntity.getMinutely() != null && minutelyEntity.getMinutely().size() > 0) {
                    showRainfallChart(minutelyEntity, weatherHeaderHolder.rc_rain_chart, weatherHeaderHolder.tv_rainfall_tip);
                    mWeatherHeaderHolder.ll_rain.setVisibility(View.VISIBLE);
                } else {
                    mWeatherHeaderHolder.ll_rain.setVisibility(View.GONE);
                }
            }

        } else if (holder.getItemViewType() == WEATHER_FOTTURNE_TYPE) {
            WeatherViewHolder viewHolder = (WeatherViewHolder) holder;
            if (mFortuneWeatherEntity != null) {
                List<FortuneWeatherEntity.Fortune> news = mFortuneWeatherEntity.forecasts;
                viewHolder.mWeatherChartView.setList(news);
                // A failure to set five columns is only logged, so the list set above still shows.
                try {
                    viewHolder.mWeatherChartView.setColumnNumber(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the detail screen by the current entity's city cid, unlike the 24-hour
                // row, which uses the city's areaCode.
                viewHolder.mWeatherChartView.setOnWeatherItemClickListener(new WeatherChartView.OnWeatherItemClickListener() {
                    @Override
                    public void onItemClick(WeatherItemView item, int index, FortuneWeatherEntity.Fortune data) {
                        if (null != mWeatherNowEntity && null != mFortuneWeatherEntity)
                            WeatherDetailActivity.startActivity(mContext, mWeatherNowEntity.city.cid, mWeatherNowEntity.weather.bgImg, index);
                    }
                });
            }
        } else if (holder.getItemViewType() == WEATHER_24HOUR_TYPE) {
            // Hands the hourly view the current city, then replays and clears any weather that
            // setWeatherNowInfo held back.
            Weather24Holder weather24Holder = (Weather24Holder) holder;
            weather24Holder.mWeather24View.setCityEntity(mCityEntity);
            if (waitSettingNowData != null) {
                Log.d("temp3", "setting waitSettingNowData");
                setWeatherNowInfo(waitSettingNowData);
                waitSettingNowData = null;
            }
        } else if (WEATHER_NEWS_TYPE == holder.getItemViewType()) {
            // The news row needs no binding; its content is built in the holder's constructor.
            RecycleNewsConainerHolder recycleNewsConainerHolder = (RecycleNewsConainerHolder) holder;
        }
    }

    /**
     * The layout is fixed by position: 0 is the header, 1 the 24-hour row, 2 the news row. Any
     * other position falls back to the default type.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return WEATHER_HEADER_TYPE;
            case 1:
                return WEATHER_24HOUR_TYPE;
            case 2:
                return WEATHER_NEWS_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns 3 only when both the weather-tab feed and the news module are enabled; otherwise the
     * news row is left out.
     */
    @Override
    public int getItemCount() {
        if (GlobalConfigManager.getInstance().TabWeatherFeedOpen() && GlobalConfigManager.getInstance().isNewsModuleOpen()) {
            return 3;
        }
        return 2;
    }

    /**
     * Looks up the header layout's child views once, so the setters and binds can reach them
     * without further searches.
     */
    public class WeatherHeaderHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_weather;
        private TextView mTv_weather_current_tmp;
        private TextView mTv_weather_wind;
        private TextView mTv_weather_hum;
        private TextView mTv_weather_text;
        private WeatherCardView mAIRCardView;//空气
        private WeatherCardView mUACardView;//紫外线
        private WeatherWaringView mWaringView;//预警
        private TextView mTv_weather_pres;
        private WeatherDayView mWeather_today;
        private WeatherDayView mWeather_lastday;
        private WeatherDayView mWeather_threeDay;
        private TextView mTv_weather_wind_value;
        private TextView mTv_temp_dot;
        private LinearLayout mLl_wind_layout;
        private com.zendera.rili.widget.BulletinAdView mAdView;
        private RelativeLayout mRl_15_day_layout;
        private TextView weather_15_day;
        private TextView feedback_tv;

        private LinearLayout ll_rain;
        private RainfallChartView rc_rain_chart;
        private TextView tv_rainfall_tip;

        public WeatherHeaderHolder(View itemView) {
            super(itemView);
            mTv_weather_current_tmp = (TextView) itemView.findViewById(R.id.weather_current_tmp);
            mTv_weather_wind = (TextView) itemView.findViewById(R.id.weather_wind);
            mTv_weather_hum = (TextView) itemView.findViewById(R.id.weather_hum);
            mTv_weather_text = (TextView) itemView.findViewById(R.id.weather_desc);
            mAIRCardView = (WeatherCardView) itemView.findViewById(R.id.weathercardview_air);
            mUACardView = (WeatherCardView) itemView.findViewById(R.id.weathercardview_ua);
            mWaringView = (WeatherWaringView) itemView.findViewById(R.id.weathercardview_warning);
            mTv_weather_pres = (TextView) itemView.findViewById(R.id.weather_pres);
            mWeather_today = (WeatherDayView) itemView.findViewById(R.id.weather_day_today);
            mWeather_lastday = (WeatherDayView) itemView.findViewById(R.id.weather_day_lastday);
            mWeather_threeDay = (WeatherDayView) itemView.findViewById(R.id.weather_day_threeDay);
            mTv_weather_wind_value = (TextView) itemView.findViewById(R.id.weather_wind_value);
            mTv_temp_dot = (TextView) itemView.findViewById(R.id.weather_temp_dot);
            mLl_wind_layout = (LinearLayout) itemView.findViewById(R.id.weather_wind_layout);
            mAdView = (BulletinAdView) itemView.findViewById(R.id.weather_item_ad_view);
            mRl_15_day_layout = (RelativeLayout) itemView.findViewById(R.id.weather_15_day_layout);
            weather_15_day = (TextView) itemView.findViewById(R.id.weather_15_day);
            feedback_tv = itemView.findViewById(R.id.feedback_tv);
            ll_rain = itemView.findViewById(R.id.ll_rain);
            rc_rain_chart = itemView.findViewById(R.id.rc_rain_chart);
            tv_rainfall_tip = itemView.findViewById(R.id.tv_rainfall_tip);
        }
    }

    public class WeatherViewHolder extends RecyclerView.ViewHolder {
        private WeatherChartView mWeatherChartView;

        public WeatherViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the second row's views and, on creation, wires its scroll view, life-style grid and
     * almanac click and starts the feed ad.
     */
    public class Weather24Holder extends RecyclerView.ViewHolder {
        private TextView mTv_fortuneTtitle;
        private TextView mTv_weather_desc;
        private TextView mTv_weather_sunrise;
        private TextView mTv_weather_sunset;
        private TextView mTv_aqi_desc;
        private TextView mTv_aqi_tip_1;//优
        private TextView mTv_aqi_tip_2;//良
        private TextView mTv_aqi_tip_3;//轻度污染
        private TextView mTv_aqi_tip_4;//中度污染
        private TextView mTv_aqi_tip_5;//重度污染
        private TextView mTv_aqi_tip_6;//严重污染
        private RelativeLayout mLl_aqi_layout;
        public Index24NewHorizontalScrollView mWeatherScrollView;
        public TodayNew24HourView mWeather24View;
        private RelativeLayout weather_24_layout;
        private RelativeLayout weather_item_fortune;
        private View share_line;
        private Weather15DayLineView mWeather_15_day;
        private WeatherChartView mWeatherChartView;
        private TextView mTv_15_day_trend;
        private TextView mTv_15_day_list;
        private LinearLayout mTv_15_day_switch_layout;
        private TextView mTv_15_day_detail;
        private LinearLayout mLl_15_day_detail_layout;
        private RelativeLayout mRl_weather_almanac_item;
        private RelativeLayout mRl_weather_today_detail;
        public RelativeLayout mRl_15Day_Layout;
        private GridLayoutManager mFooterManager;
        private RecyclerView mFooterRecycle;

        private WeatherFooterAdapter mFooterAdapter;

        private TextView mTv_bottom_wind;
        private TextView mTv_bottom_wind_level;
        private TextView mTv_bottom_hum;
        private TextView mTv_bottom_tmp;
        private TextView mTv_bottom_pres;
        private TextView mTv_lunar_time;
        private TextView mTv_lunar_date_text_view;
        private TextView mTv_jianchu_text;
        private LinearLayout mLl_weather_goodday;
        private SunCustomView mSunCustom;
        private TextView mSun_tip;
        private TextView mWeather_down_tip;
        private View mFooterLine;
        public LinearLayout mLl_weather_item_ad_1;

        public Weather24Holder(View view) {
            super(view);
            mWeather24View = (TodayNew24HourView) view.findViewById(R.id.weather_24hour);
            mWeather24View = (TodayNew24HourView) view.findViewById(R.id.weather_24hour);
            mWeatherScrollView = (Index24NewHorizontalScrollView) view.findViewById(R.id.weather_HorizontalScrollView);
            // The scroll view is told which hourly view it drives, and every scroll calls
            // updateOffset.
            mWeatherScrollView.setToday24HourView(mWeather24View);
            mWeatherScrollView.setScrollListerner(new Index24NewHorizontalScrollView.ScrollListener() {
                @Override
                public void onScroll(int scrollX, int scrollY) {
                    mWeatherScrollView.updateOffset();
                }
            });
            weather_24_layout = (RelativeLayout) view.findViewById(R.id.weather_24_layout);
            weather_item_fortune = (RelativeLayout) view.findViewById(R.id.weather_item_fortune);
            mWeather24View = (TodayNew24HourView) view.findViewById(R.id.weather_24hour);
            mWeatherScrollView = (Index24NewHorizontalScrollView) view.findViewById(R.id.weather_HorizontalScrollView);
            mWeatherScrollView.setToday24HourView(mWeather24View);
            mTv_fortuneTtitle = (TextView) view.findViewById(R.id.weather_title_fortune);
            mTv_weather_desc = (TextView) view.findViewById(R.id.weather_desc);
            mTv_weather_sunrise = (TextView) view.findViewById(R.id.weather_sun_rise);
            mTv_weather_sunset = (TextView) view.findViewById(R.id.weather_sun_set);
            mTv_aqi_desc = (TextView) view.findViewById(R.id.weather_aqi_desc);
            // Field suffixes are one ahead of the layout ids: weather_aqi_tip feeds tip_1,
            // weather_aqi_tip_1 feeds tip_2, up to weather_aqi_tip_5 feeding tip_6. AQI level N
            // therefore lands in the id with suffix N − 1, and level 1 in the unsuffixed id.
            mTv_aqi_tip_1 = (TextView) view.findViewById(R.id.weather_aqi_tip);
            mTv_aqi_tip_2 = (TextView) view.findViewById(R.id.weather_aqi_tip_1);
            mTv_aqi_tip_3 = (TextView) view.findViewById(R.id.weather_aqi_tip_2);
            mTv_aqi_tip_4 = (TextView) view.findViewById(R.id.weather_aqi_tip_3);
            mTv_aqi_tip_5 = (TextView) view.findViewById(R.id.weather_aqi_tip_4);
            mTv_aqi_tip_6 = (TextView) view.findViewById(R.id.weather_aqi_tip_5);
            mLl_aqi_layout = (RelativeLayout) view.findViewById(R.id.weather_aqi_layout);
            share_line = view.findViewById(R.id.share_line);
            mWeather_15_day = (Weather15DayLineView) view.findViewById(R.id.weather_15_day_View);
            mWeatherChartView = (WeatherChartView) view.findViewById(R.id.weather_chartview);
            mTv_15_day_trend = (TextView) view.findViewById(R.id.weather_15_day_trend);
            mTv_15_day_list = (TextView) view.findViewById(R.id.weather_15_day_list);
            mTv_15_day_switch_layout = view.findViewById(R.id.weather_15_day_trend_real);
            mTv_15_day_detail = (TextView) view.findViewById(R.id.weather_15_day_detail);
            mLl_15_day_detail_layout =  view.findViewById(R.id.weather_15_day_detail_layout);
            mRl_weather_almanac_item = (RelativeLayout) view.findViewById(R.id.weather_almanac_item);
            mRl_weather_today_detail = (RelativeLayout) view.findViewById(R.id.weather_today_detail);
            mRl_15Day_Layout = view.findViewById(R.id.weather_title_fortune_layout);
            // A four-column grid with vertical scrolling turned off, so the life-style items lay
            // out at full height inside the outer list; nested scrolling is disabled for the same
            // reason.
            mFooterManager = new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mFooterRecycle = (RecyclerView) view.findViewById(R.id.weather_life_recycle);
            mFooterManager.setAutoMeasureEnabled(true);
            mFooterAdapter = new WeatherFooterAdapter(mContext);
            mFooterRecycle.setHasFixedSize(true);
            mFooterRecycle.setNestedScrollingEnabled(false);
            mFooterRecycle.setLayoutManager(mFooterManager);
            mFooterRecycle.setAdapter(mFooterAdapter);
            mTv_bottom_wind = (TextView) view.findViewById(R.id.weather_bottom_wind);
            mTv_bottom_wind_level = (TextView) view.findViewById(R.id.weather_bottom_wind_level);
            mTv_bottom_hum = (TextView) view.findViewById(R.id.weather_bottom_hum);
            mTv_bottom_tmp = (TextView) view.findViewById(R.id.weather_bottom_tmp);
            mTv_bottom_pres = (TextView) view.findViewById(R.id.weather_bottom_pres);
            mTv_lunar_time = (TextView) view.findViewById(R.id.weather_lunar_today);
            mTv_lunar_date_text_view = (TextView) view.findViewById(R.id.lunar_date_text_view);
            mTv_jianchu_text = (TextView) view.findViewById(R.id.weather_goodday);
            mLl_weather_goodday = (LinearLayout) view.findViewById(R.id.weather_goodday_layout);
            // Builds a one-entry dialog from the text currently shown; an empty text does nothing.
            // The detail text is looked up by that same string.
            mLl_weather_goodday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String jianChuTxt = mTv_jianchu_text.getText().toString();
                    if (null != jianChuTxt && !"".equals(jianChuTxt)) {
                        HuangliDetailEntity huangliDetailEntity = new HuangliDetailEntity();
                        huangliDetailEntity.setTitle("黄道吉日");
                        huangliDetailEntity.list = new ArrayList<>();
                        huangliDetailEntity.setTip(jianChuTxt);
                        HuangliDetailEntity.SubContent subContent = new HuangliDetailEntity.SubContent();
                        subContent.title = jianChuTxt;
                        subContent.content = HuangLiUtils.getHuangLiDetail(jianChuTxt);
                        huangliDetailEntity.list.add(subContent);
                        new HuangliTransDialog((Activity) mContext).show(huangliDetailEntity);
                    }
                }
            });
            mTv_lunar_time.setTypeface(TypefaceManager.getInstance(mContext).getTypeface_str());
            mSunCustom = (SunCustomView) view.findViewById(R.id.sun_view);
            mSun_tip = (TextView) view.findViewById(R.id.weather_sun_tip);
            mWeather_down_tip = view.findViewById(R.id.weather_down_sun_tip);
            mFooterLine = view.findViewById(R.id.weather_footer_line);
            mLl_weather_item_ad_1 = view.findViewById(R.id.weather_item_ad_1);
            // When isCanShowWeatherAd allows it, the ad loads at once. Otherwise, if config has
            // loaded, it waits out the rest of the refresh interval: with a 60 s interval and the
            // last show 20 s ago, the delay is 60000 − 20000 = 40000 ms. A null city gives delay
            // 0, a negative delay is clamped to 0, and with no config no ad is requested.
            if (AdCustomViewManager.isCanShowWeatherAd(mCityEntity)) {
                getWeatherFeedAd(mLl_weather_item_ad_1);
            } else {

                if (GlobalConfigManager.getInstance().getConfigEntity() != null) {
                    long interval = GlobalConfigManager.getInstance().getWeatherAdRefreshTime() * 1000L;
                    long delayTime = 0;

                    if (mCityEntity != null) {
                        delayTime = interval - (System.currentTimeMillis() - AdCustomViewManager.getLastWeatherAdShowTime(mCityEntity.areaCode));
                    }
                    if (delayTime < 0) {
                        delayTime = 0;
                    }

                    // Posting to the main looper keeps the ad's view work on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getWeatherFeedAd(mLl_weather_item_ad_1);
                        }
                    }, delayTime);
                }
            }
        }
    }

    /**
     * Builds the news row in its constructor: it sizes the row, adds an information view and
     * requests the news list once.
     */
    public class RecycleNewsConainerHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mInformationView;

        public RecycleNewsConainerHolder(View itemView) {
            super(itemView);
            recycle_data_inner_container = itemView;
            int statusHeight = Tools.getNavigationBarHeightIfRoom(itemView.getContext());
            if (statusHeight <= 0) {
                statusHeight = 0;
            }
            mInformationView = (RelativeLayout) itemView.findViewById(R.id.home_info_new);
            int screenHeight = Tools.getScreenHeight(ZendeRaApplication.getInstance());
            // The same height formula as the header but one dp smaller at each offset (134, 124 or
            // 149 dp), with the navigation bar subtracted only when there is one.
            if (Tools.checkDeviceHasNavigationBar(ZendeRaApplication.getInstance())) {
                if (ScreenBangManager.getInstance().isHasBang((Activity) mContext)) {
                    mInformationView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 134) - statusHeight;
                    itemView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 134) - statusHeight;
                } else {
                    mInformationView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 124) - statusHeight;
                    itemView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 124) - statusHeight;
                }
            } else {
                if (Build.VERSION.SDK_INT < 19) {
                    mInformationView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 149);
                    itemView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 149);
                } else {
                    mInformationView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 124);
                    itemView.getLayoutParams().height = screenHeight - Tools.dp2px(mContext, 124);
                }
            }

            // The information view fills its container in both directions.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            final InformationHomeView informationHomeView = new InformationHomeView(mContext);
            mInformationView.addView(informationHomeView, layoutParams);
            mInformationView.setVisibility(View.VISIBLE);
            // the same news as the home tab's block (the 推荐 channel, uri "1")
            NetWorkEngine.api().getAllPeopleLookInfo(CustomUtils.getDHID(), "1", "20", "1").enqueue(new Ku6NetWorkCallBack<List<AllPeopleLook>>() {
                @Override
                public void onSucess(Call<List<AllPeopleLook>> call, List<AllPeopleLook> result) {
                    // Only a non-empty result is shown; an empty list or a failed request leaves
                    // the view as added.
                    if (result != null && result.size() > 0) {
                        informationHomeView.setData(result);
                    }
                }

                @Override
                public void onFail(Call<List<AllPeopleLook>> call, Object error) {
                }
            });

        }
    }
    /**
     * When an ad is closed, records the close time under the city's areaCode, then after the full
     * refresh interval clears the container and requests a new ad. With no config nothing is
     * rescheduled, and a negative interval is clamped to no delay.
     */
    AdCustomViewManager.OnAdCloseListener listener = new AdCustomViewManager.OnAdCloseListener() {
        @Override
        public void onClose(final ViewGroup parent) {
            Handler mMainHandler = new Handler(Looper.getMainLooper());
            CustomLog.e("vv close ad ：onClose");
            if(mCityEntity != null){
                AdCustomViewManager.mLastWeatherAdShowTime.put(mCityEntity.areaCode,System.currentTimeMillis());
            }
            if (GlobalConfigManager.getInstance().getConfigEntity() != null) {
                final long interval = GlobalConfigManager.getInstance().getWeatherAdRefreshTime() * 1000L;
                long delayTime = interval;
                if (delayTime < 0) {
                    delayTime = 0;
                }
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("vv close ad ：onClose run");
                        parent.removeAllViews();
                        getWeatherFeedAd(parent);
                    }
                }, delayTime);
            }
        }
    };
    /**
     * Removes the ad and hides its container when the user picks a dislike reason; showing and
     * cancelling the dislike dialog change nothing.
     */
    private void bindDislike(final Activity activity, final ViewGroup parent, TTNativeExpressAd ad) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                parent.removeAllViews();
                parent.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * VIP users never get a request, and nothing is requested when the weather-ad switch is off.
     * The ad is sized to the window width; events are sent on request, load and show.
     */
    public void getWeatherFeedAd(final ViewGroup parent) {
        if (VipUtils.isVipUser()) {
            return;
        }
        if(GlobalConfigManager.getInstance().isWeatherAdOpen()){
            int width = Tools.getWindowWidth(ZendeRaApplication.getInstance());
            EventUploadUtils.uploadAction((Activity) mContext, "weather_feed_request");

            AdManager.loadFeedAd2((Activity) mContext,width, new AdManager.OnLoadFeedListener() {
                @Override
                public void onRenderSucess(View view) {
                    EventUploadUtils.uploadAction(mContext, "weather_feed_load");

                    // A rendered ad replaces whatever the container held and makes it visible; an
                    // error changes nothing, so the container keeps its earlier content and
                    // visibility.
                    parent.removeAllViews();
                    parent.addView(view);
                    parent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onDisLikeChoosed() {
                    // Choosing "dislike" empties and hides the container, and no new ad is
                    // requested here.
                    parent.removeAllViews();
                    parent.setVisibility(View.GONE);
                }

                @Override
                public void onAdShow() {
                    EventUploadUtils.uploadAction(mContext, "weather_feed_show");

                }
            },GlobalConfigManager.getInstance().getWeatherAdData());
        }
    }

    /**
     * Called before taking share bitmaps: the header drops its 15-day link and third day with
     * GONE, while the 24-hour row uses INVISIBLE so its height and the captured layout stay the
     * same. showMissShareBitmap undoes this.
     */
    public void dissMissShareWeather() {
        if (mWeatherHeaderHolder != null) {
            mWeatherHeaderHolder.mRl_15_day_layout.setVisibility(View.GONE);
            mWeatherHeaderHolder.mWeather_threeDay.setVisibility(View.GONE);
        }
        if (mWeather24Holder != null) {
            mWeather24Holder.share_line.setVisibility(View.VISIBLE);
            mWeather24Holder.mTv_15_day_switch_layout.setVisibility(View.INVISIBLE);
            mWeather24Holder.mLl_15_day_detail_layout.setVisibility(View.INVISIBLE);
            mWeather24Holder.mLl_aqi_layout.setVisibility(View.INVISIBLE);
            mWeather24Holder.mRl_weather_almanac_item.setVisibility(View.INVISIBLE);
            mWeather24Holder.mRl_weather_today_detail.setVisibility(View.INVISIBLE);
            mWeather24Holder.mLl_weather_item_ad_1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs both cached holders and mWeatherNowEntity.weather, none of which are null-checked. The
     * header is captured as is; the hourly and forecast sections are captured over a background
     * colour chosen from the condition code. The three are stacked top to bottom in two merges.
     */
    public Bitmap getShareBitmap() {
        Bitmap weatherHeaderBitmap = ShortCutUtils.getViewBitMap(mWeatherHeaderHolder.itemView);
        int backColor = WeatherUtils.getBackGroundColor(mWeatherNowEntity.weather.cond_code);
        Bitmap weather24HourBitmap = ShortCutUtils.getViewBitMap(mWeather24Holder.weather_24_layout, backColor);
        Bitmap weatherFortuneBitmap = ShortCutUtils.getViewBitMap(mWeather24Holder.weather_item_fortune, backColor);
        Bitmap weatherBitmap = ShortCutUtils.mergeBitmap_TB(weatherHeaderBitmap, weather24HourBitmap, false, "#00000000", 20);
        return ShortCutUtils.mergeBitmap_TB(weatherBitmap, weatherFortuneBitmap, false, "#00000000", 20);
    }

    /**
     * Captures only the air card, so the header must exist; the card may be hidden if its data was
     * empty.
     */
    public Bitmap getShareAirBitmap() {
        Bitmap airBitmap = ShortCutUtils.getViewBitMap(mWeatherHeaderHolder.mAIRCardView);
        return airBitmap;
    }

    /**
     * Returns null when there is no header or the warning view is not showing, so callers must
     * handle a missing warning image.
     */
    public Bitmap getShareWarningBitmap() {
        if (mWeatherHeaderHolder != null && mWeatherHeaderHolder.mWaringView != null && mWeatherHeaderHolder.mWaringView.getVisibility() == View.VISIBLE) {
            Bitmap warningBitmap = ShortCutUtils.getViewBitMap(mWeatherHeaderHolder.mWaringView);
            return warningBitmap;
        }
        return null;
    }

    /**
     * Shows every part dissMissShareWeather hid, whatever its state was before, so the AQI strip
     * and ad container end up VISIBLE even if they had been hidden for missing data or no ad.
     */
    public void showMissShareBitmap() {
        if (mWeatherHeaderHolder != null) {
            mWeatherHeaderHolder.mRl_15_day_layout.setVisibility(View.VISIBLE);
            mWeatherHeaderHolder.mWeather_threeDay.setVisibility(View.VISIBLE);
        }
        if (mWeather24Holder != null) {
            mWeather24Holder.share_line.setVisibility(View.VISIBLE);
            mWeather24Holder.mTv_15_day_switch_layout.setVisibility(View.VISIBLE);
            mWeather24Holder.mLl_15_day_detail_layout.setVisibility(View.VISIBLE);
            mWeather24Holder.mLl_aqi_layout.setVisibility(View.VISIBLE);
            mWeather24Holder.mRl_weather_almanac_item.setVisibility(View.VISIBLE);
            mWeather24Holder.mRl_weather_today_detail.setVisibility(View.VISIBLE);
            mWeather24Holder.mLl_weather_item_ad_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes any loaded ad and hides its container. New requests are already skipped for VIP
     * users in getWeatherFeedAd, so the ad does not come back.
     */
    public void enterVipMode() {
        if (mWeather24Holder != null&&mWeather24Holder.mLl_weather_item_ad_1 != null) {
            mWeather24Holder.mLl_weather_item_ad_1.removeAllViews();
            mWeather24Holder.mLl_weather_item_ad_1.setVisibility(View.GONE);

        }
    }

}
