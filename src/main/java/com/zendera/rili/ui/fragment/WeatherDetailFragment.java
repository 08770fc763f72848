/*
 * Shows one day's forecast, air quality, sunrise arc and Chinese almanac details, built from a
 * serialized forecast record and a city id passed through newInstance. onCreate reads both values
 * back, initView binds the annotated views, and doBusiness writes the weather and AQI text
 * straight away. The lunar date, stem-branch labels, yi/ji, shen-wei and twelve two-hour slots are
 * computed on a ThreadPoolManager worker, and the view updates are posted back through mHandler.
 * startSunAnim uses the same worker-then-post pattern for the sun view and runs again on onResume
 * and whenever the fragment becomes visible. The city id picks the clock: ids containing "CN" use
 * device time, others use the loc timestamp of the record WeatherUtils.getWeatherFortuneLocal
 * returns.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.entities.ShenWei;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.HuangliDetailEntity;
import com.zendera.rili.ui.ShiChenNewActivity;
import com.zendera.rili.ui.WeatherApiActivity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.HuangliTransDialog;
import com.zendera.rili.widget.SunCustomView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * Displays a single forecast day; many view fields are named after values other than the ones
 * doBusiness writes into them, so follow the setText calls rather than the names.
 */
public class WeatherDetailFragment extends BaseFragment {

    /**
     * Forecast record for the day, read from the "weather_detail" argument; while it is null,
     * doBusiness, startSunAnim and the lifecycle hooks do nothing.
     */
    private FortuneWeatherEntity.Fortune mFortuneTime;
    /**
     * Receives "min°/max°" built from tmp_min and tmp_max, for example "3°/12°".
     */
    @FindViewById(R.id.temp_text_view)
    private TextView mTv_tmp ;

    @FindViewById(R.id.cond_txt_text_view)
    private TextView mTv_cond_text;

    /**
     * Shows the wind text (direction plus scale plus 级) in doBusiness, not precipitation.
     */
    @FindViewById(R.id.weather_pcpn_num)
    private TextView mTv_pcpn_num ;

    /**
     * Shows humidity with a "%" suffix, or 无测量数据 when hum is empty.
     */
    @FindViewById(R.id.weather_bottom_hum)
    private TextView mTv_bottom_hum ;

    @FindViewById(R.id.weather_bottom_wind)
    private TextView mTv_wind_dir ;

    /**
     * Shows the UV index as formatted by Tools.checkUVCStringNew; it is left untouched when
     * uv_index is empty.
     */
    @FindViewById(R.id.weather_bottom_wind_level)
    private TextView mTv_wind_value ;

    /**
     * Shows visibility with a "km" suffix, or 无测量数据 when vis is empty.
     */
    @FindViewById(R.id.weather_bottom_pres)
    private TextView mTv_weather_pres ;

    /**
     * Shows pressure with an "hPa" suffix, or 无测量数据 when pres is empty.
     */
    @FindViewById(R.id.weather_bottom_tmp)
    private TextView mTv_bottom_tmp ;

    //农历时间
    @FindViewById(R.id.lunar_time)
    private TextView mTv_luanr_time ;

    //干支日期
    @FindViewById(R.id.lunar_date_text_view)
    private TextView mTv_lunar_tiangan ;

    //宜
    @FindViewById(R.id.lunar_als_text_view)
    private TextView mTv_lunar_yi ;

    //忌
    @FindViewById(R.id.lunar_alins_text_view)
    private TextView mTv_lunar_ji ;


    /**
     * Only receives the custom typeface in doBusiness; no text is set on it in this class.
     */
    @FindViewById(R.id.huangli_tip_layout)
    private TextView mTv_shicheng_text ;

    @FindViewById(R.id.almanac_xishen)
    private TextView mTv_xishen ;

    @FindViewById(R.id.almanac_fushen)
    private TextView mTv_fushen ;

    @FindViewById(R.id.almanac_caishen)
    private TextView mTv_caishen ;

    /**
     * Filled from ShenWei.getYangGuiRen(), not from a getter named after shengmen.
     */
    @FindViewById(R.id.almanac_shengmen)
    private TextView mTv_shengmen ;

    //建除
    @FindViewById(R.id.weather_goodday)
    private TextView mTv_goodDay;
    //建除 点击布局
    @FindViewById(R.id.weather_goodday_layout)
    private LinearLayout mLl_weather_goodday;

    //时辰布局
    @FindViewById(R.id.huangli_shichen)
    private RelativeLayout mRl_shicheng_layout;

    //神位文字
    @FindViewById(R.id.almanac_caishen_text)
    private TextView mTv_caishen_text ;

    @FindViewById(R.id.almanac_shengmen_text)
    private TextView mTv_shengmen_text ;

    @FindViewById(R.id.almanac_fushen_text)
    private TextView mTv_fushen_text ;

    @FindViewById(R.id.almanac_xishen_text)
    private TextView mTv_xishen_text ;

    //12时辰数据和状态
    @FindViewById(R.id.almanac_shic_1)
    private TextView mTv_shic_1 ;

    @FindViewById(R.id.almanac_shic_2)
    private TextView mTv_shic_2 ;

    @FindViewById(R.id.almanac_shic_3)
    private TextView mTv_shic_3 ;

    @FindViewById(R.id.almanac_shic_4)
    private TextView mTv_shic_4 ;

    @FindViewById(R.id.almanac_shic_5)
    private TextView mTv_shic_5 ;

    @FindViewById(R.id.almanac_shic_6)
    private TextView mTv_shic_6 ;

    @FindViewById(R.id.almanac_shic_7)
    private TextView mTv_shic_7 ;

    @FindViewById(R.id.almanac_shic_8)
    private TextView mTv_shic_8 ;

    @FindViewById(R.id.almanac_shic_9)
    private TextView mTv_shic_9 ;

    @FindViewById(R.id.almanac_shic_10)
    private TextView mTv_shic_10 ;

    @FindViewById(R.id.almanac_shic_11)
    private TextView mTv_shic_11 ;

    @FindViewById(R.id.almanac_shic_12)
    private TextView mTv_shic_12 ;

    //整个ScrollView
    @FindViewById(R.id.weather_detail_scrollview)
    private NestedScrollView mNestedScrollView ;

    //sun custom view
    @FindViewById(R.id.sun_view)
    private SunCustomView mSunriseView ;

    //出没时间下方提示
    @FindViewById(R.id.weather_down_sun_tip)
    private TextView mWeather_down_tip ;

    //空气质量
    @FindViewById(R.id.weather_aqi_layout)
    private RelativeLayout mLl_aqi_layout ;

    //aqi描述
    @FindViewById(R.id.weather_aqi_desc)
    private TextView mTv_weather_aqi_desc ;

    //aqi 6个区间段
    @FindViewById(R.id.weather_aqi_tip)
    private TextView mTv_aqi_tip_1 ;
    /**
     * Each AQI slot binds to the id one number lower: mTv_aqi_tip_2 is weather_aqi_tip_1, up to
     * mTv_aqi_tip_6 as weather_aqi_tip_5, and mTv_aqi_tip_1 is weather_aqi_tip.
     */
    @FindViewById(R.id.weather_aqi_tip_1)
    private TextView mTv_aqi_tip_2 ;
    @FindViewById(R.id.weather_aqi_tip_2)
    private TextView mTv_aqi_tip_3 ;
    @FindViewById(R.id.weather_aqi_tip_3)
    private TextView mTv_aqi_tip_4 ;
    @FindViewById(R.id.weather_aqi_tip_4)
    private TextView mTv_aqi_tip_5;
    @FindViewById(R.id.weather_aqi_tip_5)
    private TextView mTv_aqi_tip_6 ;

    /**
     * Created when the fragment object is constructed, so it uses that thread's Looper; worker
     * threads post every view update through it, and that only works if the fragment is built on
     * the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Stores the record under "weather_detail" and the city id under "weather_cid"; onCreate reads
     * these exact keys. putSerializable requires Fortune to be Serializable, and keeping the data
     * in arguments lets it be read again when the fragment is recreated.
     */
    public static WeatherDetailFragment newInstance(FortuneWeatherEntity.Fortune fortuneTime,String cid) {
        WeatherDetailFragment fragment = new WeatherDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("weather_detail",fortuneTime);
        args.putString("weather_cid",cid);
        fragment.setArguments(args);
        return fragment;
    }

    //请求天气城市
    private String mCid;


    /**
     * With no arguments both mFortuneTime and mCid stay null, and no weather, almanac or sun data
     * is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            CustomLog.e("创建Fragment1");
            mFortuneTime = (FortuneWeatherEntity.Fortune) arguments.getSerializable("weather_detail");
            mCid = arguments.getString("weather_cid");
        }
    }

    /**
     * Injection must happen before anything else touches the annotated fields; they stay null
     * until this runs. Only the jianchu row gets its click listener here. The shichen row gets one
     * later, once the almanac data has been posted.
     */
    @Override
    public void initView(View view) {
        InijectUtils.inject(this,view);
        mLl_weather_goodday.setOnClickListener(this);

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_weather_detail;
    }

    /**
     * Reads the views injected in initView, so it needs initView to have run first. Weather and
     * AQI text are set synchronously. The almanac block is only scheduled when date is non-empty,
     * and it only writes to views when mCid is non-empty as well. startSunAnim is started last, so
     * both background tasks can be in flight together.
     */
    @Override
    public void doBusiness(Context mContext) {
        if (mFortuneTime != null) {

            // When uv_index is empty, no else branch clears the view, so it keeps its layout text.
            if (!TextUtils.isEmpty(mFortuneTime.uv_index)){
                mTv_wind_value.setText(Tools.checkUVCStringNew(mFortuneTime.uv_index));
            }

            // Empty or null values show 无测量数据 instead of a bare unit, and the same rule is used
            // for humidity and visibility below.
            if (!TextUtils.isEmpty(mFortuneTime.pres)) {
                mTv_bottom_tmp.setText(mFortuneTime.pres+"hPa");
            }else{
                mTv_bottom_tmp.setText("无测量数据");
            }

            if (!TextUtils.isEmpty(mFortuneTime.hum)) {
                mTv_bottom_hum.setText(mFortuneTime.hum+"%");
            }else{
                mTv_bottom_hum.setText("无测量数据");
            }

            if (!TextUtils.isEmpty(mFortuneTime.vis)) {
                mTv_weather_pres.setText(mFortuneTime.vis+"km");
            }else{
                mTv_weather_pres.setText("无测量数据");
            }

            if (!TextUtils.isEmpty(mFortuneTime.wind_dir)) {
                // Example: wind_dir "东北风" and wind_sc "3-4" give "东北风3-4级", which the next step
                // turns into "东北风3~4级"; only the first hyphen is replaced.
                String wind_str = mFortuneTime.wind_dir+mFortuneTime.wind_sc+"级";
                if (wind_str != null && wind_str.contains("-")) {
                    wind_str = wind_str.replaceFirst("-","~");
                }
                mTv_pcpn_num.setText(wind_str);
            }

            //天气数据
            mTv_tmp.setText(mFortuneTime.tmp_min + "°" + "/" + mFortuneTime.tmp_max + "°");

            mTv_cond_text.setText(mFortuneTime.cond_txt_all);

            // A null or empty aqi hides the whole AQI block with GONE, so it takes no space;
            // otherwise setAqidata fills a slot and wires the click before the block is shown.
            if (mFortuneTime != null && mFortuneTime.aqi != null && !"".equals(mFortuneTime.aqi)) {
                setAqidata(mFortuneTime);
                mLl_aqi_layout.setVisibility(View.VISIBLE);
            } else {
                mLl_aqi_layout.setVisibility(View.GONE);
            }

            //设置字体
            Typeface typeface_str = TypefaceManager.getInstance(getContext()).getTypeface_str();
            // A null typeface from TypefaceManager leaves both views on their default font.
            if (typeface_str != null) {
                mTv_shicheng_text.setTypeface(typeface_str);
                mTv_luanr_time.setTypeface(typeface_str);
            }

            //黄历数据
            final String date = mFortuneTime.date;
            // The date string is the only input to the almanac lookup; when it is null or empty
            // the almanac views keep their layout defaults and the shichen row gets no click
            // listener.
            if (date != null && !"".equals(date) ) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Expects year-month-day separated by hyphens; for example "2019-03-05"
                        // gives 2019, 3 and 5. Only IOException is caught further down, so a
                        // non-numeric part ends this task with a NumberFormatException.
                        String[] times = date.split("[-]");
                        int year = Integer.parseInt(times[0]);
                        int month = Integer.parseInt(times[1]);
                        int day = Integer.parseInt(times[2]);
                        final String week = DataUtils.getDayOfWeek(year, month, day);
                        final Calendar calendar = Calendar.getInstance();
                        // Calendar months are zero-based, so the parsed month 3 becomes 2 (March),
                        // and the day of month is used as parsed.
                        calendar.set(year,month - 1,day);
                        final CalendarUtils date1 = CalendarUtils.solar2Lunar(calendar);
                        //日干支
                        final String tianganDay = HuangLiUtils.getStemsBranchDayAsString(calendar);
                        //农历
                        final String lunar = "农历" + (date1.isLeapMonth()? "闰" :"") +date1.getMonthName(date1.getMonth()) +"月"+date1.getDayName(date1.getDate());
                        final String traditional = CalendarUtils.getTraditionalYearName(date1.getYear());
                        final String animalYearName = String.valueOf(CalendarUtils.getAnimalYearName(date1.getYear()));
                        //月干支
                        final String tianganMonth = HuangLiUtils.getTianGanMonth(calendar);
                        // Sets the "now" used for the today check and the highlighted slot: device
                        // time by default, replaced by the city record's loc time for ids without
                        // "CN" when that record and its city exist.
                        Calendar currentCalendar = Calendar.getInstance();
                        // An empty or null mCid skips the rest of this task, so no almanac,
                        // shen-wei or slot data is posted at all.
                        if (mCid != null && !"".equals(mCid)) {
                            if (!mCid.contains("CN")) {
                                FortuneWeatherEntity weatherFortuneLocal = WeatherUtils.getWeatherFortuneLocal(mCid);
                                if (weatherFortuneLocal != null && weatherFortuneLocal.city != null) {
                                    // loc is parsed as seconds and multiplied by 1000 to give
                                    // epoch milliseconds; a non-numeric loc throws
                                    // NumberFormatException, which nothing here catches.
                                    currentCalendar.setTimeInMillis(Long.parseLong(weatherFortuneLocal.city.loc) * 1000);
                                }
                            }
                            // The hour and the today flag come from the same currentCalendar, so
                            // both follow one clock source.
                            final int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                            //判断当前选的时间是否是今天
                            final boolean isToday = year == (currentCalendar.get(Calendar.YEAR)) && month == (currentCalendar.get(Calendar.MONTH) + 1) && day == (currentCalendar.get(Calendar.DAY_OF_MONTH));
                            //黄历 和 神位
                            HuangLi finalHuangLi = null;
                            try {
                                finalHuangLi = HuangLiUtils.querySAByDay(calendar);
                                // getShenWei takes only the first character of the day's
                                // stem-branch string.
                                final ShenWei finalShenWei = HuangLiUtils.getShenWei(tianganDay.substring(0,1));

                                // Skips posting when view injection has not happened, checked
                                // against one representative view.
                                if (mTv_tmp != null) {
                                    // finalHuangLi is assigned twice and so is not effectively
                                    // final; this single-assignment copy is what lets the
                                    // anonymous Runnable capture it.
                                    final HuangLi finalHuangLi1 = finalHuangLi;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Runs on the handler's thread after the worker
                                            // finishes; it returns early if the fragment is no
                                            // longer attached. The shichen listener is only set
                                            // past this check, so that row is clickable only after
                                            // the almanac data has arrived.
                                            if (getActivity() == null) return;
                                            // 设置点击
                                            mRl_shicheng_layout.setOnClickListener(WeatherDetailFragment.this);

                                            //天干数据 and  农历
                                            if (mTv_lunar_tiangan != null) {
                                                mTv_lunar_tiangan.setText(traditional + animalYearName + "年 " + tianganMonth + "月 " + tianganDay + "日 " + week);
                                            }

                                            if (mTv_luanr_time != null) {
                                                mTv_luanr_time.setText(lunar);
                                            }

                                            //宜忌
                                            mTv_lunar_yi.setText(finalHuangLi1.getYi() != null && !"".equals(finalHuangLi1.getYi()) ? finalHuangLi1.getYi() : "无");
                                            // Yi above, ji here and jianchu below all show 无 when
                                            // the almanac value is null or empty; widgetClick
                                            // later reads whatever jianchu text ends up in
                                            // mTv_goodDay.
                                            mTv_lunar_ji.setText(finalHuangLi1.getJi() != null && !"".equals(finalHuangLi1.getJi()) ? finalHuangLi1.getJi() : "无");
                                            //建除
                                            mTv_goodDay.setText(finalHuangLi1.getJianchu() != null && !"".equals(finalHuangLi1.getJianchu()) ? finalHuangLi1.getJianchu() : "无");
                                            //神位
                                            mTv_caishen.setText(finalShenWei.getCaiShen());
                                            mTv_fushen.setText(finalShenWei.getFuShen());
                                            mTv_xishen.setText(finalShenWei.getXiShen());
                                            // The shengmen view receives the yang gui ren value.
                                            mTv_shengmen.setText(finalShenWei.getYangGuiRen());

                                            //需要设置当前时间
                                            if (isToday) {
                                                // Only for today, one slot is tinted with
                                                // color_ee941c. Hours 23 and 0 map to slot 1, and
                                                // each later pair (2k-1, 2k) maps to slot k+1. For
                                                // example, hour 14 falls in 13–14, so mTv_shic_8 is
                                                // tinted. Any other day gets no tint from this code.
                                                switch (hour) {
                                                    case 0:
                                                    case 23:
                                                        mTv_shic_1.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 1:
                                                    case 2:
                                                        mTv_shic_2.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 3:
                                                    case 4:
                                                        mTv_shic_3.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 5:
                                                    case 6:
                                                        mTv_shic_4.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 7:
                                                    case 8:
                                                        mTv_shic_5.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 9:
                                                    case 10:
                                                        mTv_shic_6.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 11:
                                                    case 12:
                                                        mTv_shic_7.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 13:
                                                    case 14:
                                                        mTv_shic_8.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 15:
                                                    case 16:
                                                        mTv_shic_9.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 17:
                                                    case 18:
                                                        mTv_shic_10.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 19:
                                                    case 20:
                                                        mTv_shic_11.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                    case 21:
                                                    case 22:
                                                        mTv_shic_12.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_ee941c));
                                                        break;
                                                }
                                            }

                                            //12时辰 吉凶状态显示
                                            for (int i = 0;i < 12;i++) {
                                                // Slot i covers the hour i*2, so i=7 asks for hour
                                                // 14, which sits in the same 13–14 pair the
                                                // highlight switch uses for mTv_shic_8. Each slot's
                                                // text is the stem-branch hour followed by its
                                                // jixiong status.
                                                String stemsBranchHourAsString = HuangLiUtils.getStemsBranchHourAsString(calendar, i);
                                                //传入的需要是小时
                                                String jixiongStatus = HuangLiUtils.jixiongStatusOfDateTime(calendar,i * 2);
                                                switch (i) {
                                                    case 0:
                                                        mTv_shic_1.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 1:
                                                        mTv_shic_2.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 2:
                                                        mTv_shic_3.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 3:
                                                        mTv_shic_4.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 4:
                                                        mTv_shic_5.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 5:
                                                        mTv_shic_6.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 6:
                                                        mTv_shic_7.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 7:
                                                        mTv_shic_8.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 8:
                                                        mTv_shic_9.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 9:
                                                        mTv_shic_10.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 10:
                                                        mTv_shic_11.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                    case 11:
                                                        mTv_shic_12.setText(stemsBranchHourAsString+jixiongStatus);
                                                        break;
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                // The IOException comes from querySAByDay or getShenWei; it is
                                // only logged, and nothing is posted, so the almanac views keep
                                // their previous content.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }


            // Runs on every doBusiness call; onResume and setUserVisibleHint can start it again,
            // and each call queues a separate worker task and post.
            startSunAnim(mFortuneTime);
        }
    }

    /**
     * Handles the jianchu row, wired in initView, and the shichen row, wired after the almanac
     * data is posted; any other id is ignored.
     */
    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            //建除 ---黄历吉日详情
            case R.id.weather_goodday_layout:
                // Uses the displayed text, so before the almanac task finishes this is the
                // layout's text, and afterwards it is the jianchu value or 无.
                String goodtime = mTv_goodDay.getText().toString();
                if (goodtime != null && !"".equals(goodtime)) {
                    HuangliDetailEntity entity = new HuangliDetailEntity();
                    entity.setTitle("黄道吉日");
                    entity.list = new ArrayList<>();
                    entity.setTip(goodtime);

                    // The dialog gets a single sub-entry whose title is the jianchu text and whose
                    // body comes from HuangLiUtils.getHuangLiDetail for that same text.
                    HuangliDetailEntity.SubContent subContent = new HuangliDetailEntity.SubContent();
                    subContent.title = goodtime;
                    subContent.content = HuangLiUtils.getHuangLiDetail(goodtime);
                    entity.list.add(subContent);

                    new HuangliTransDialog(getActivity()).show(entity);
                }
                break;

            case R.id.huangli_shichen :
                // Parses the date the same way as doBusiness; without a date, or with an empty
                // mCid, the click does nothing.
                if (mFortuneTime != null && mFortuneTime.date != null && !"".equals(mFortuneTime.date)) {
                    String[] times = mFortuneTime.date.split("[-]");
                    int year = Integer.parseInt(times[0]);
                    int month = Integer.parseInt(times[1]);
                    int day = Integer.parseInt(times[2]);
                    Calendar calendar = Calendar.getInstance();
                    if (mCid != null && !"".equals(mCid)) {
                        // For "CN" ids, the today check uses device time and no hour is passed on;
                        // other ids pass the city's hour too.
                        if (mCid.contains("CN")) {
                            //显示城市为中国
                            boolean isToday = year == (calendar.get(Calendar.YEAR)) && month == (calendar.get(Calendar.MONTH) + 1) && day == (calendar.get(Calendar.DAY_OF_MONTH));
                            ShiChenNewActivity.startActivity(getContext(),year,month,day,isToday,"天气");

                        } else {
                            FortuneWeatherEntity weatherFortuneLocal = WeatherUtils.getWeatherFortuneLocal(mCid);
                            if (weatherFortuneLocal != null && weatherFortuneLocal.city != null) {
                                // Same seconds-to-milliseconds conversion as in doBusiness; if no
                                // city record is found, no activity is started.
                                calendar.setTimeInMillis(Long.parseLong(weatherFortuneLocal.city.loc) * 1000);
                                boolean isToday = year == (calendar.get(Calendar.YEAR)) && month == (calendar.get(Calendar.MONTH) + 1) && day == (calendar.get(Calendar.DAY_OF_MONTH));
                                ShiChenNewActivity.startActivity(getContext(), year, month, day, calendar.get(Calendar.HOUR_OF_DAY), isToday, "天气");

                            }
                        }
                    }
                }
                break;
        }
    }



    /**
     * Positions the sunrise view with sunrise, sunset and current time, and chooses whether the
     * sun animates and which tip is shown. Time work runs on a pool thread and view changes are
     * posted through mHandler. Nothing happens when weatherData is null, mCid is empty, or a
     * non-"CN" city has no stored record.
     */
    public void startSunAnim(final FortuneWeatherEntity.Fortune weatherData) {
        if (weatherData != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // ss (sunset) and sr (sunrise) are captured before branching; note the
                    // Tools.isSunUp calls take sunset first and sunrise second.
                    final String end_ = weatherData.ss;
                    final String start_ = weatherData.sr;
                    if (mCid != null && !"".equals(mCid)) {
                        // "CN" ids take the current time from the device clock through Joda
                        // DateTime.
                        if (mCid.contains("CN")) {
                            //显示城市为中国 以当前时间为准
                            DateTime now = DateTime.now();
                            final int hour = now.getHourOfDay();
                            // Hour and minute are joined without zero padding, so 9:05 becomes
                            // "9:5"; like sr and ss, it passes through Tools.getCompleteTime
                            // before reaching setTimes.
                            final String mCurrentCalendar = now.getHourOfDay() + ":" + now.getMinuteOfHour();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the record whose en_week_name is "today" can
                                        // animate the sun; any other day hides the sun and leaves
                                        // the tip text as it was.
                                        if ("today".equals(weatherData.en_week_name)) {
                                            //如果是今天
                                            if (Tools.isSunUp(end_,start_)) {

                                                //显示日出
                                                mSunriseView.setShowAnimate(true);
                                                mSunriseView.setIsShowSun(true);
                                                //提示文字不需要
                                                mWeather_down_tip.setText("");

                                            }else{
                                                //日出之前的时间
                                                if (hour < 9) {
                                                    // When the sun is not up, hours before 9 pick the
                                                    // not-yet-risen tip and later hours the already-set
                                                    // tip; for example, hour 6 gives sun_tip_no_up and
                                                    // hour 20 gives sun_tip_down.
                                                    mWeather_down_tip.setText(R.string.sun_tip_no_up);

                                                }else{
                                                    mWeather_down_tip.setText(R.string.sun_tip_down);

                                                }
                                            }
                                        }else{
                                            // For non-today days the sun and its animation are
                                            // turned off, but setTimes below still runs, so the
                                            // arc keeps its sunrise and sunset labels.
                                            mSunriseView.setShowAnimate(false);
                                            mSunriseView.setIsShowSun(false);
                                        }

                                        // Always runs after the today/non-today branch, so the
                                        // view gets fresh times on every call.
                                        mSunriseView.setTimes(Tools.getCompleteTime(start_),Tools.getCompleteTime(end_),Tools.getCompleteTime(mCurrentCalendar));
                                    }
                                });
                            }

                        } else {
                            // Other ids build the current time from the city record's loc seconds
                            // instead of the device clock.
                            FortuneWeatherEntity weatherFortuneLocal = WeatherUtils.getWeatherFortuneLocal(mCid);
                            if (weatherFortuneLocal != null && weatherFortuneLocal.city != null) {
                                // withMillis replaces the instant; hour and minute are then read
                                // in the DateTime's zone from DateTime.now().
                                DateTime now = DateTime.now().withMillis(Long.parseLong(weatherFortuneLocal.city.loc) * 1000);

                                final int hour = now.getHourOfDay();
                                final int min = now.getMinuteOfHour();
                                //当前时间
                                final String mCurrentCalendar = hour + ":" + min;
                                CustomLog.e("当时时间 =" + mCurrentCalendar);

                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("today".equals(weatherData.en_week_name)) {
                                                //如果是今天
                                                if (Tools.isSunUp(end_,start_,hour,min)) {

                                                    //显示日出
                                                    mSunriseView.setShowAnimate(true);
                                                    mSunriseView.setIsShowSun(true);
                                                    //提示文字不需要
                                                    mWeather_down_tip.setText("");

                                                }else{
                                                    //日出之前的时间
                                                    if (hour < 9) {
                                                        mWeather_down_tip.setText(R.string.sun_tip_no_up);

                                                    }else{
                                                        mWeather_down_tip.setText(R.string.sun_tip_down);

                                                    }
                                                }
                                            }else{
                                                mSunriseView.setShowAnimate(false);
                                                mSunriseView.setIsShowSun(false);
                                            }

                                            // Same call as the "CN" branch, with a current time
                                            // built from the city's loc value.
                                            mSunriseView.setTimes(Tools.getCompleteTime(start_), Tools.getCompleteTime(end_),Tools.getCompleteTime(mCurrentCalendar));
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 设置aqi数据
     */
    private void setAqidata(final FortuneWeatherEntity.Fortune weather){
        // colorType picks which of the six slots shows the AQI number. The click on the block
        // launches WeatherApiActivity for mCid and is ignored when mCid is empty.
        int colorType = Tools.checkAirColorTyle(weather.aqi);
        mLl_aqi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Tools.fittleQuickClick returns true, the click is dropped before any
                // activity is started.
                if (Tools.fittleQuickClick()){
                    return;
                }
                if (mCid != null && !"".equals(mCid)) {
                    WeatherApiActivity.startActivity(getContext(),mCid);
                }
            }
        });
        mTv_weather_aqi_desc.setText(weather.tip);
        // Values outside 1–6 match no case, so all six slots keep whatever text and visibility
        // they had before.
        switch (colorType) {
            case 1:
                // Takes the number from mFortuneTime.aqi rather than the weather parameter;
                // doBusiness passes mFortuneTime, so both are the same record there.
                mTv_aqi_tip_1.setText(mFortuneTime.aqi);
                mTv_aqi_tip_2.setText("");
                mTv_aqi_tip_3.setText("");
                mTv_aqi_tip_4.setText("");
                mTv_aqi_tip_5.setText("");
                mTv_aqi_tip_6.setText("");

                mTv_aqi_tip_1.setVisibility(View.VISIBLE);
                // The other slots are set INVISIBLE rather than GONE, so they keep their space and
                // the visible slot stays in its column.
                mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                break;

            case 2:
                mTv_aqi_tip_2.setText(mFortuneTime.aqi);
                mTv_aqi_tip_1.setText("");
                mTv_aqi_tip_3.setText("");
                mTv_aqi_tip_4.setText("");
                mTv_aqi_tip_5.setText("");
                mTv_aqi_tip_6.setText("");

                mTv_aqi_tip_2.setVisibility(View.VISIBLE);
                mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_6.setVisibility(View.INVISIBLE);

                break;

            case 3:
                mTv_aqi_tip_3.setText(mFortuneTime.aqi);
                mTv_aqi_tip_1.setText("");
                mTv_aqi_tip_2.setText("");
                mTv_aqi_tip_4.setText("");
                mTv_aqi_tip_5.setText("");
                mTv_aqi_tip_6.setText("");


                mTv_aqi_tip_3.setVisibility(View.VISIBLE);
                mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                break;

            case 4:
                mTv_aqi_tip_4.setText(mFortuneTime.aqi);
                mTv_aqi_tip_1.setText("");
                mTv_aqi_tip_3.setText("");
                mTv_aqi_tip_2.setText("");
                mTv_aqi_tip_5.setText("");
                mTv_aqi_tip_6.setText("");

                mTv_aqi_tip_4.setVisibility(View.VISIBLE);
                mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_6.setVisibility(View.INVISIBLE);

                break;

            case 5:
                mTv_aqi_tip_5.setText(mFortuneTime.aqi);
                mTv_aqi_tip_1.setText("");
                mTv_aqi_tip_3.setText("");
                mTv_aqi_tip_4.setText("");
                mTv_aqi_tip_2.setText("");
                mTv_aqi_tip_6.setText("");

                mTv_aqi_tip_5.setVisibility(View.VISIBLE);
                mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_6.setVisibility(View.INVISIBLE);
                break;

            case 6:
                mTv_aqi_tip_6.setText(mFortuneTime.aqi);
                mTv_aqi_tip_1.setText("");
                mTv_aqi_tip_3.setText("");
                mTv_aqi_tip_4.setText("");
                mTv_aqi_tip_5.setText("");
                mTv_aqi_tip_2.setText("");

                mTv_aqi_tip_6.setVisibility(View.VISIBLE);
                mTv_aqi_tip_1.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_3.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_4.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_5.setVisibility(View.INVISIBLE);
                mTv_aqi_tip_2.setVisibility(View.INVISIBLE);
                break;
        }
    }



    /**
     * Returns the injected scroll view, which is null until initView has run.
     */
    public NestedScrollView getNestScrollView(){
        return  mNestedScrollView;
    }


    /**
     * This can be called before onCreate restores mFortuneTime, so the null check keeps the sun
     * update from running without data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (mFortuneTime != null) {
                startSunAnim(mFortuneTime);
            }
        }
    }

    /**
     * Refreshes the sun view on each resume, so the current-time marker and tip follow the clock
     * after the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mFortuneTime != null) {
            startSunAnim(mFortuneTime);
        }
    }
}
