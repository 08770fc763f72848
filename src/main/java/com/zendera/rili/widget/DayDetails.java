/*
 * Builds the home-screen day panel for the selected date: lunar and stem-branch text, solar term,
 * festival labels, weather, reminders, an optional tool grid and an optional native banner ad.
 * initView inflates and injects the views, runs a first weather pass and then either requests an
 * ad or hides the ad area. setData stores the date and display switches and runs getMonthDataFunc,
 * possibly on a thread pool, which gathers festivals and reminders and posts all view writes to
 * mHandler; a weather refresh is posted after it. Weather results and ad results meet in
 * syncAdOrData, which records the requested weather layout in lastNormal, lastEmpty and lastNoCity
 * so getVip can restore it when no ad arrives, and which keeps every weather panel hidden while an
 * ad configuration is active.
 */
package com.zendera.rili.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.FestivalUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.Manager.DefaultDataInfoMannager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.baidu.BaiduAdManagerHolder;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.calendarEvent.InstancesEntity;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.HomeToolEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.HomeWeatherRefreshEvent;
import com.zendera.rili.event.SwitchTabEvent;
import com.zendera.rili.interf.RecycleViewScrollListener;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.CityActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.adapter.HomeToolAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VipUtils;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.adapter.RemindAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述:首页显示黄历、天气、提醒及广告数据
 */
public class DayDetails extends LinearLayout implements View.OnClickListener {
    /**
     * Context passed to initView; used for dp conversion, resources and analytics, and cast to
     * Activity whenever the city picker is opened.
     */
    private Context mContext;
    /**
     * The annotated fields are assigned by InijectUtils.inject(this) in initView, right after
     * inflation, using the ids in their annotations; they are not assigned anywhere else, so
     * nothing may read them before initView has run.
     */
    @FindViewById(R.id.view_dayDetails_weather_icon)
    private ImageView mIv_weather_icon;
    @FindViewById(R.id.view_dayDetails_weather_location)
    private TextView mTv_weather_location;
    @FindViewById(R.id.view_dayDetails_weather_status)
    private TextView mTv_weather_status;
    @FindViewById(R.id.view_dayDetails_weather_current_tmp)
    private TextView mTv_weather_tmp;
    @FindViewById(R.id.view_dayDetails_weather_current_tmp_dot)
    private TextView mTv_weather_tmp_dot;
    @FindViewById(R.id.view_dayDetails_weather_aqi)
    private TextView mTv_weather_aqi;
    @FindViewById(R.id.view_day_detail_week)
    private TextView mTv_week_text;
    @FindViewById(R.id.view_daydetails_tv_yearlunar)
    private TextView mTv_month;
    @FindViewById(R.id.view_daydetails_tv_lunar)
    private TextView mTv_lunar;
    @FindViewById(R.id.view_daydetails_tv_week)
    private TextView mTv_week;
    /**
     * mRl_one, mRl_two and mRl_three are the three weather blocks; syncAdOrData and getVip always
     * switch all three to the same visibility.
     */
    @FindViewById(R.id.view_daydetail_one)
    private LinearLayout mRl_one;
    /**
     * Root of the ad area, whose visibility doubles as ad state: INVISIBLE while the first request
     * is pending, VISIBLE once an ad loaded, GONE when there is no ad. onClick reads it to ignore
     * weather taps while an ad is shown.
     */
    @FindViewById(R.id.adroot_ll)
    private LinearLayout adroot_ll;
    @FindViewById(R.id.view_daydetail_two)
    private LinearLayout mRl_two;
    @FindViewById(R.id.view_daydetail_three)
    private RelativeLayout mRl_three;
    @FindViewById(R.id.daydetail_remind_recyive)
    private RecyclerView mRemindRecycleView;
    @FindViewById(R.id.view_dayDetails_terms)
    private TextView mTv_terms_value;
    /**
     * Four-column tool grid; it is only given an adapter when GlobalConfigManager.HotAppOpenNew()
     * was true during initView.
     */
    @FindViewById(R.id.tool_view_recycle)
    ItemRecycleView tool_view_recycle;
    @FindViewById(R.id.detail_tv)
    RelativeLayout detail_tv;
    /**
     * Day badge shown for a forecast day, with an image picked by day offset; weather_today_iv
     * below is the badge shown for today's live weather.
     */
    @FindViewById(R.id.weather_not_today_iv)
    ImageView weather_not_today_iv;
    @FindViewById(R.id.weather_today_iv)
    ImageView weather_today_iv;
    @FindViewById(R.id.banner_ad_container)
    LinearLayout banner_ad_container;
    /**
     * Receives the ad image from the Glide listener in loadBaiduAd.
     */
    @FindViewById(R.id.ad_image_iv)
    RoundImageView ad_image_iv;
    @FindViewById(R.id.ad_text_tv)
    TextView ad_text_tv;

    /**
     * Inner ad frame that the close button hides; adroot_ll itself keeps its visibility when that
     * happens.
     */
    @FindViewById(R.id.adarea_fl)
    FrameLayout adarea_fl;

    /**
     * Close button; loadBaiduAd attaches its listener, which opens the VIP dialog.
     */
    @FindViewById(R.id.closead_fl)
    FrameLayout closead_fl;


    /**
     * Clickable chip around the solar term text; its click opens the page for termFestival.
     */
    @FindViewById(R.id.view_dayDetails_terms_frame)
    private FrameLayout mTv_terms_frame;
    @FindViewById(R.id.daydetail)
    public LinearLayout mLl_daydetail;

    @FindViewById(R.id.weather_detail_iv)
    private ImageView weather_detail_iv;

    /**
     * home_holidy_txt is the single-festival slot; home_holidy_txt_2 and home_holidy_txt_3 are
     * used together when two or more festivals exist, each with its own indicator view below.
     */
    @FindViewById(R.id.home_holidy_txt)
    private TextView home_holidy_txt;
    @FindViewById(R.id.home_holidy_txt_2)
    private TextView home_holidy_txt_2;
    @FindViewById(R.id.home_holidy_txt_3)
    private TextView home_holidy_txt_3;
    @FindViewById(R.id.home_holidy_txt_indi)
    private View home_holidy_txt_indi;
    @FindViewById(R.id.home_holidy_txt_2_indi)
    private View home_holidy_txt_2_indi;
    @FindViewById(R.id.home_holidy_txt_3_indi)
    private View home_holidy_txt_3_indi;
    @FindViewById(R.id.home_tool_serperator_vv)
    View home_tool_serperator_vv;
    @FindViewById(R.id.home_rl_holiday)
    private RelativeLayout home_rl_holiday;

    /**
     * Shown when a city exists but no weather data could be shown; its click depends on
     * mWeatherError_type.
     */
    @FindViewById(R.id.weather_empty_layout)
    private LinearLayout mIv_empty_city;

    /**
     * Shown when no city is set; its click starts location or opens the city picker, and its image
     * switches between an add icon and a positioning icon.
     */
    @FindViewById(R.id.weather_no_city_layout)
    private ImageView mIv_no_city_layout;

    @FindViewById(R.id.noweather_ll)
    private LinearLayout noweather_ll;


    @FindViewById(R.id.huangli_vv)
    private View huangli_vv;

    @FindViewById(R.id.remind_seperator_vv)
    private View remind_seperator_vv;

    @FindViewById(R.id.tianqi_vv)
    private View tianqi_vv;
    /**
     * Delay in ms between steps of the temperature count-up. It is static, so every instance
     * shares it; updateWeatherInfoToday sets it to 100, or to 1000 / |temperature| when that is
     * above 10, e.g. 25 degrees gives 40 ms so the count takes about one second.
     */
    private static int TIME_CHANGE_INTERVAL = 100;
    /**
     * Set by getMonthDataFunc from the selected solar date and read afterwards by reminder
     * matching and the posted UI Runnable.
     */
    private Lunar mCurrent_Lunar;//当前农历
    /**
     * Festivals shown in the holiday slots; setData clears it and the Runnable posted by
     * getMonthDataFunc refills it from that call's list.
     */
    private List<FestivalData.FestivalDataInterior> mCurrent_Show_Holidays = new ArrayList<>();
    /**
     * Solar term entry for the selected day, or null on non-term days; set before the UI Runnable
     * is posted and read by the term chip click.
     */
    private FestivalData.FestivalDataInterior termFestival;
    /**
     * These three switches are compared in setData's same-day check; IsShowForeign and IsShowFoli
     * drop priority 19 and 14 entries, and IsShowShujiu enables the seasonal labels.
     */
    private boolean IsShowForeign;//是否显示外国节日
    private boolean IsShowFoli;//是否显示佛历
    private boolean IsShowShujiu;//是否显示数九
    /**
     * Selected date with a 1-based month; all three start at 0, and setData skips all work while
     * any of them is 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private RemindAdapter mRemindAdapter;
    /**
     * The two error types choose what the empty-weather and no-city layouts do when tapped.
     */
    private static int WEATHER_ERROR_TYPE_NOCITY = 1;
    private static int WEATHER_ERROR_TYPE_NOWEATHERINFO = 2;
    /**
     * 0 until a weather failure is recorded; set by updateWeatherInfoNew, updateWeatherInfoToday
     * and showEmptyWeather and read only in onClick.
     */
    private int mWeatherError_type = 0;
    /**
     * True from startLocation until locationFail; both the timeout message and locationFail act
     * only while it is true.
     */
    public boolean isLocationWeather;
    /**
     * Set to true when the no-data layout posts a HomeWeatherRefreshEvent.
     */
    public boolean isRefreshWeather;
    private RecycleViewScrollListener mRecycleViewScrollListener;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so
     * Runnables posted from the thread pool in getMonthDataFunc run on that thread; it also
     * carries the location timeout message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Sent by startLocation with delay Constant.DEFAULT_LOCATION_TIMEOUT_TIME; if location
            // is still pending it is treated as a failure with code -1.
            if (msg.what == Constant.DEFAULT_LOCATION_TIMEOUT_TIME_WHAT) {
                if (isLocationWeather) {
                    locationFail(-1);
                }
            }
        }
    };
    /**
     * Created only in the HotAppOpenNew branch of initView; setHomeToolData uses it only behind
     * that same check.
     */
    private HomeToolAdapter homeToolAdapter;

    /**
     * Every constructor ends in initView, so inflation, listeners and the first weather and ad
     * pass happen however the view is created.
     */
    public DayDetails(Context context) {
        super(context);
        initView(context);
    }

    public DayDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DayDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Four-argument super constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DayDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    public void initView(Context context) {
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout;
        // injection must follow because the annotated ids are looked up in that tree.
        LayoutInflater.from(context).inflate(R.layout.view_daydetails, this, true);
        InijectUtils.inject(this);
        // Nudge animation for the weather detail arrow: slides 3dp to the right and back, 350 ms
        // per leg, repeating in REVERSE mode for as long as the view lives.
        TranslateAnimation animation = new TranslateAnimation(0,
                Tools.dip2px(mContext, 3), 0, 0);
        animation.setDuration(350);
        animation.setRepeatCount(Integer.MAX_VALUE);//设置无限次闪烁
        animation.setRepeatMode(Animation.REVERSE);
        weather_detail_iv.startAnimation(animation);
        mLl_daydetail.setOnClickListener(this);

        // Number typeface for the temperature and its degree sign; the degree sign is also drawn
        // fake-bold.
        mTv_weather_tmp.setTypeface(TypefaceManager.getInstance(ZendeRaApplication.getInstance()).getTypeface_num());
        mTv_weather_tmp_dot.setTypeface(TypefaceManager.getInstance(ZendeRaApplication.getInstance()).getTypeface_num());
        mTv_weather_tmp_dot.getPaint().setFakeBoldText(true);
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface_str();
        mTv_lunar.setTypeface(typeface);
        // Reminders are a vertical list; RemindAdapter gets its date and data only from the
        // Runnable posted by getMonthDataFunc.
        mRemindRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRemindAdapter = new RemindAdapter(mContext);
        mRemindRecycleView.setAdapter(mRemindAdapter);
        // Every weather view routes to onClick, which opens the weather tab unless the ad switch
        // is on and the ad area is visible.
        mTv_weather_tmp.setOnClickListener(this);
        mTv_weather_tmp_dot.setOnClickListener(this);
        mTv_weather_aqi.setOnClickListener(this);
        mTv_weather_status.setOnClickListener(this);
        mTv_weather_location.setOnClickListener(this);
        mIv_weather_icon.setOnClickListener(this);
        tianqi_vv.setOnClickListener(this);
        mTv_terms_frame.setOnClickListener(this);
        mIv_empty_city.setOnClickListener(this);
        mIv_no_city_layout.setOnClickListener(this);
        // Runs syncAdOrData once through the weather path; at this point initNoAdConfig is still
        // false, so that call never starts an ad request itself.
        updateWeatherInfo();
        // Tool grid data comes from preferences and is passed through checkHomeTools before
        // reaching the adapter; with the switch off, the grid and its separator are GONE.
        if (GlobalConfigManager.getInstance().HotAppOpenNew()) {
            List<HomeToolEntity> dataHome = SharePreferenceUtils.getInstance().getHomeToolEntity();
            home_tool_serperator_vv.setVisibility(VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            tool_view_recycle.setLayoutManager(gridLayoutManager);
            homeToolAdapter = new HomeToolAdapter(getContext(), DefaultDataInfoMannager.getInstance().checkHomeTools(dataHome));
            tool_view_recycle.setAdapter(homeToolAdapter);
        } else {
            home_tool_serperator_vv.setVisibility(GONE);
            tool_view_recycle.setVisibility(GONE);

        }
        // Start with both day badges and the detail view hidden and the temperature margin of the
        // temperature-only layout until weather data arrives.
        weather_not_today_iv.setVisibility(GONE);
        weather_today_iv.setVisibility(GONE);
        detail_tv.setVisibility(GONE);
        tempOnly(true);
        // The ad counts as enabled only when the switch is on and the position id is non-null and
        // non-empty; syncAdOrData, refreshBaiduAd and recheckAd repeat this same three-part test
        // and must stay in step with it.
        if (GlobalConfigManager.getInstance().isHomeHuangliBannerAdOpen() && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId() != null && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId().length() > 0) {
            LogUtils.debug("ad", "启动：百度广告已打开");
            // Besides hiding all panels, this overwrites lastNormal, lastEmpty and lastNoCity with
            // false, so getVip would restore an all-hidden layout until the next weather update
            // records new values.
            syncAdOrData(false, false, false);//广告数据初始完成之前，隐藏所有控件
            loadBaiduAd();
        } else {
            LogUtils.debug("ad", "启动：百度广告未打开");
            adroot_ll.setVisibility(GONE);
            // Records that start-up ran without an ad configuration; syncAdOrData requests an ad
            // once if the configuration later turns on while the ad area is not visible.
            initNoAdConfig = true;
        }
    }

    /**
     * Right margin of the temperature text: 15dp when only a temperature or range is shown
     * (initial state and forecast days), 0dp for today's full block.
     */
    private void tempOnly(boolean temponly) {
        if (temponly) {
            ((LinearLayout.LayoutParams) mTv_weather_tmp.getLayoutParams()).rightMargin = Tools.dp2px(mContext, 15);
        } else {
            ((LinearLayout.LayoutParams) mTv_weather_tmp.getLayoutParams()).rightMargin = Tools.dp2px(mContext, 0);
        }
    }


    /**
     * Runs on whatever thread setData chose; it only computes lists and fields, and every view
     * write happens inside the Runnable posted to mHandler at the end.
     */
    public void getMonthDataFunc(HomeTimeTipView homeTimeTipView) {
        CustomLog.e("当前设置农历数据=2");
        List<FestivalData.FestivalDataInterior> finalList = new ArrayList<>();
        List<FestivalData.FestivalDataInterior> showHolidays = new ArrayList<>();
        long finalDetal;
        // Calendar months are 0-based, hence mMonth - 1; the time of day stays at now, and this
        // calendar is used only for finalDetal.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(mYear, mMonth - 1, mDay);
        // Lunar date for the selected solar date; reminder matching and the lunar label both
        // depend on it.
        mCurrent_Lunar = CalendarUtils.solar2Lunar(mYear, mMonth, mDay);


        // Lunar festivals are looked up only outside a leap month, so a leap month's days never
        // get the festivals of the regular month with the same number.
        if (!mCurrent_Lunar.isleap) {
            //农历节日
            List<FestivalData.FestivalDataInterior> jieris1 = FestivalUtils.getLunarJieRi(mCurrent_Lunar.lunarYear, mCurrent_Lunar.lunarMonth, mCurrent_Lunar.lunarDay);
            if (jieris1 != null && jieris1.size() > 0) {
                for (int i = 0; i < jieris1.size(); i++) {
                    FestivalData.FestivalDataInterior tempInterior = jieris1.get(i);
                    // getP must be a numeric string; a non-numeric value throws here, before
                    // anything is posted, so the views keep the previous day's content.
                    int p = Integer.parseInt(tempInterior.getP());
                    // Filter shared by all four festival sources: priority 14 survives only if
                    // IsShowFoli, 19 only if IsShowForeign; e.g. with both false, p = 14 fails the
                    // first clause and is dropped.
                    if ((IsShowFoli || p != 14) && (IsShowForeign || p != 19)) {
                        finalList.add(tempInterior);
                    }

                }
            }
        }
        //当天阳历节日
        List<FestivalData.FestivalDataInterior> jieris2 = FestivalUtils.getJieRi(mYear, mMonth, mDay);
        // Solar festivals of the selected day, filtered the same way.
        if (jieris2 != null && jieris2.size() > 0) {
            for (int i = 0; i < jieris2.size(); i++) {
                FestivalData.FestivalDataInterior tempInterior = jieris2.get(i);
                int p = Integer.parseInt(tempInterior.getP());
                if ((IsShowFoli || p != 14) && (IsShowForeign || p != 19)) {
                    finalList.add(tempInterior);
                }

            }
        }
        // fixForChuxi edits the list in place using both the lunar and solar date; it runs before
        // the getCJieRi and weekday festivals are added, so it only sees lunar and solar entries.
        FestivalUtils.fixForChuxi(finalList, mCurrent_Lunar.lunarYear, mCurrent_Lunar.lunarMonth, mCurrent_Lunar.lunarDay, mYear, mMonth, mDay);//除夕节日修正

        // Further festival entries for the date from getCJieRi, filtered as above.
        List<FestivalData.FestivalDataInterior> cjieris  = FestivalUtils.getCJieRi(mYear, mMonth, mDay);
        if (cjieris  != null && cjieris .size() > 0) {
            LogUtils.debug("jieri","mYear="+mYear+"mMonth="+mMonth+"mDay="+mDay);
            for (int i = 0; i < cjieris.size(); i++) {
                FestivalData.FestivalDataInterior tempInterior = cjieris.get(i);
                int p = Integer.parseInt(tempInterior.getP());
                if ((IsShowFoli || p != 14) && (IsShowForeign || p != 19)) {
                    finalList.add(tempInterior);
                }

            }
        }

        // Festivals defined by weekday position in the month, filtered as above.
        List<FestivalData.FestivalDataInterior> weekJieri = FestivalUtils.getWeekJieRi(mYear, mMonth, mDay);//每周星期节日
        if (weekJieri != null && weekJieri.size() > 0) {
            for (int i = 0; i < weekJieri.size(); i++) {
                FestivalData.FestivalDataInterior tempInterior = weekJieri.get(i);
                int p = Integer.parseInt(tempInterior.getP());
                if ((IsShowFoli || p != 14) && (IsShowForeign || p != 19)) {
                    finalList.add(tempInterior);
                }
            }
        }
        String term = "";
        // The solar term is wrapped at priority 17 but kept out of finalList at this point, so it
        // never takes a holiday slot and is shown only in the term chip.
        term = DPCManager.getInstance(getContext()).getSolartermName(mYear, mMonth, mDay);//节气
        FestivalData.FestivalDataInterior finalTerm_data = getFestivalData(term, 17);
        // Seasonal labels are wrapped at priority 11 only when IsShowShujiu; getFestivalData
        // returns null for an empty string, so only labels that exist for this date are added.
        if (IsShowShujiu) {
            String shujiu = DataUtils.getShuJiu(mYear, mMonth, mDay);
            FestivalData.FestivalDataInterior finalShujiu_data = getFestivalData(shujiu, 11);
            if (finalShujiu_data != null) {
                finalList.add(finalShujiu_data);
            }
            String sanfu = DataUtils.getSanFu(mYear, mMonth, mDay);
            FestivalData.FestivalDataInterior sanfuF = getFestivalData(sanfu, 11);
            if (sanfuF != null) {
                finalList.add(sanfuF);
            }
            // The conditional yields an empty string on other days, which getFestivalData turns
            // into null.
            FestivalData.FestivalDataInterior merry = getFestivalData((DataUtils.isRuMei(mYear, mMonth, mDay)) ? "入梅" : "", 11);
            if (merry != null) {
                finalList.add(merry);
            }

            FestivalData.FestivalDataInterior renChu = getFestivalData((DataUtils.isChuMei(mYear, mMonth, mDay)) ? "出梅" : "", 11);
            if (renChu != null) {
                finalList.add(renChu);
            }
        }
        // Sorted by priority, highest first, e.g. 23, 17, 11; the subtraction comparator is enough
        // for these small values.
        if (finalList.size() > 0) {
            Collections.sort(finalList, new Comparator<FestivalData.FestivalDataInterior>() {
                @Override
                public int compare(FestivalData.FestivalDataInterior o1, FestivalData.FestivalDataInterior o2) {
                    int priority1 = Integer.parseInt(o1.getP());
                    int priority2 = Integer.parseInt(o2.getP());
                    return (priority2 - priority1);
                }
            });
            //按优先级筛选出要显示的节日
            for (int i = 0; i < finalList.size(); i++) {
                int priority = Integer.parseInt(finalList.get(i).getP());//当前的节日优先级
                FestivalData.FestivalDataInterior tempInterior = finalList.get(i);
                String jieriStr = tempInterior.getV();
                // Entries are kept when priority is above 0, not 5, and the text is non-empty; the
                // list keeps the sorted order, which fixes the order of the two display slots.
                if (priority != 5 && priority > 0 && !TextUtils.isEmpty(jieriStr)) {
                    tempInterior.setV(jieriStr);
                    showHolidays.add(tempInterior);
                }
            }
        } else {
            //如果集合数据为空，则检测是否有数九
            if (IsShowShujiu) {
                // Reached only when no entry was collected: getHolidayString with priority 10 and
                // an empty lunar string returns a seasonal label if one applies, otherwise an
                // empty string, and only a non-empty label becomes a bare entry with no priority
                // set.
                String showString = getHolidayString(mYear, mMonth, mDay, 10, "");
                FestivalData.FestivalDataInterior festivaled = new FestivalData.FestivalDataInterior();
                if (!TextUtils.isEmpty(showString)) {
                    festivaled.setV(showString);
                    showHolidays.add(festivaled);
                }
            }
        }
        // Day distance between the selected date and now; it is only written to the log inside the
        // posted Runnable.
        finalDetal = CalendarUtils.solarDiff(currentCalendar, Calendar.getInstance(), Calendar.DATE);

        // Selected date built from an unpadded year-month-day string; it is the end point of every
        // Duration below and the day onto which repeating reminders' times are moved.
        DateTime dateTimeTemp = DateTimeUtils.createDateTime(mYear + "-" + mMonth + "-" + mDay);//当前选中的时间

        // Each stored reminder is tested against the selected day by year relation, flag,
        // repeatType and solar or lunar date; matches go into tempListData.
        List<RemindEntity> tempRemindList = RemindUtils.getAllRemind();
        List<RemindEntity> tempListData = new ArrayList<>();
        if (tempRemindList != null) {
            for (RemindEntity temp : tempRemindList) {
                // dateTime_temp is the reminder start cut to midnight and used for day counting;
                // dateTime_temp_hm keeps the original hour and minute for copying onto the
                // selected day.
                DateTime dateTime_temp = DateTimeUtils.createDateTime(temp.getStartTime()).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);//闹钟的对应的时间
                DateTime dateTime_temp_hm = DateTimeUtils.createDateTime(temp.getStartTime());//闹钟的对应的时间
                int receiver_year = dateTime_temp.getYear();
                int receiver_month = dateTime_temp.getMonthOfYear();
                int receiver_day = dateTime_temp.getDayOfMonth();
                // -1 for solar reminders, a value no lunar month or day equals, so lunar
                // comparisons never match them.
                int lunar_Month = -1;
                int lunar_day = -1;
                if (temp.isLunar()) {
                    Lunar lunar = CalendarUtils.solar2Lunar(receiver_year, receiver_month, receiver_day);
                    lunar_Month = lunar.lunarMonth;
                    lunar_day = lunar.lunarDay;
                }

                // Three cases by year: same year, selected year later, and selected year earlier,
                // which has no branch and so matches nothing.
                if (mYear == receiver_year) {
                    // Flag 1 is handled by repeat type; each match except the non-repeating case
                    // rewrites the start time onto the selected day.
                    if (temp.getFlag() == 1) {
                        switch (temp.repeatType) {
                            case 0://不重复
                                // Non-repeating: shown only on its exact month and day, with the
                                // stored start time unchanged.
                                if (mMonth == receiver_month) {
                                    if (mDay == receiver_day) {//如果闹钟有重复类型，如果包涵当前的重复时间，则在该时间显示该时钟，否则不显示包涵
                                        tempListData.add(temp);
                                    }
                                }
                                break;
                            // Weekly within the same year: the whole-day Duration from the
                            // reminder day to the selected day must be a non-negative multiple of
                            // 7, e.g. 14 days matches and 10 does not.
                            case 7://每周重复
                                if (mMonth >= receiver_month) {
                                    Duration duration = new Duration(dateTime_temp, dateTimeTemp);
                                    CustomLog.e("当前闹钟=" + duration.getStandardDays());
                                    if (duration.getStandardDays() >= 0 && duration.getStandardDays() % 7 == 0) {//当前时间减去提醒时间，如果大于0，取余7天，如果余数为0，则在所有重复都应该重复
                                        // Rewrites the entity's start to the selected day at its
                                        // own hour and minute, so sorting and the adapter show the
                                        // time on the selected day.
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }
                                break;
                            case 30://每月重复
                                // Monthly: lunar reminders need the current lunar month to be at
                                // or after theirs and the same lunar day; solar ones need the same
                                // for month and day.
                                if (temp.isLunar()) {//月重复的话只需要在每个月的那一天，则都是应该显示
                                    if (mCurrent_Lunar.lunarMonth >= lunar_Month) {
                                        if (mCurrent_Lunar.lunarDay == lunar_day) {//如果闹钟有重复类型，如果包涵当前的重复时间，则在该时间显示该时钟，否则不显示包涵
                                            temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                            tempListData.add(temp);
                                        }
                                    }
                                } else {
                                    if (mMonth >= receiver_month) {
                                        if (mDay == receiver_day) {//如果闹钟有重复类型，如果包涵当前的重复时间，则在该时间显示该时钟，否则不显示包涵
                                            temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                            tempListData.add(temp);
                                        }
                                    }
                                }
                                break;
                            case 365://每年重复
                                // Yearly: month and day must both equal the reminder's, in lunar
                                // or solar terms as the reminder specifies.
                                if (temp.isLunar()) {

                                    if (mCurrent_Lunar.lunarMonth == lunar_Month) {
                                        if (mCurrent_Lunar.lunarDay == lunar_day) {
                                            temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                            tempListData.add(temp);
                                        }
                                    }

                                } else {
                                    if (mMonth == receiver_month) {
                                        if (mDay == receiver_day) {
                                            temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                            tempListData.add(temp);
                                        }
                                    }

                                }
                                break;
                            case 1://每天重复
                                // Daily: shown on every day from the start date on, i.e. whenever
                                // the whole-day Duration is not negative.
                                if (mYear == receiver_year) {
                                    if (mMonth >= receiver_month) {
                                        Duration duration = new Duration(dateTime_temp, dateTimeTemp);//计算两个时间的差值
                                        CustomLog.e("当前闹钟=" + duration.getStandardDays());
                                        if (duration.getStandardDays() >= 0) {//当前时间减去提醒时间，如果大于等于0，则每天都应该显示
                                            temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                            tempListData.add(temp);
                                        }
                                    }
                                } else {
                                    Duration duration = new Duration(dateTime_temp, dateTimeTemp);//计算两个时间的差值
                                    CustomLog.e("当前闹钟=" + duration.getStandardDays());
                                    if (duration.getStandardDays() >= 0) {//当前时间减去提醒时间，如果大于等于0，则每天都应该显示
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }

                                break;
                            default:
                                break;

                        }
                    } else if (temp.getFlag() == 2) {//只此一次的情况
                        // Flag 2 matches on month and day in the reminder's calendar and keeps the
                        // stored start time.
                        if (temp.isLunar()) {
                            if (mCurrent_Lunar.lunarMonth == lunar_Month) {
                                if (mCurrent_Lunar.lunarDay == lunar_day) {
                                    tempListData.add(temp);
                                }
                            }

                        } else {
                            if (mMonth == receiver_month) {
                                if (mDay == receiver_day) {
                                    tempListData.add(temp);
                                }
                            }

                        }
                    } else {
                        // Any other flag: yearly and monthly repeats match as under flag 1 and
                        // move the time; everything else needs an exact month and day.
                        if (temp.repeatType == 365) {
                            if (temp.isLunar()) {
                                if (mCurrent_Lunar.lunarMonth == lunar_Month) {
                                    if (mCurrent_Lunar.lunarDay == lunar_day) {
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }
                            } else {
                                if (mMonth == receiver_month) {
                                    if (mDay == receiver_day) {
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }
                            }

                        } else if (temp.repeatType == 30) {//每月重复
                            // Monthly with a lunar date needs the lunar month not earlier than the
                            // reminder's and the same lunar day.
                            if (temp.isLunar()) {
                                if (mCurrent_Lunar.lunarMonth >= lunar_Month) {
                                    if (mCurrent_Lunar.lunarDay == lunar_day) {
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }
                            } else {
                                if (mMonth >= receiver_month) {
                                    if (mDay == receiver_day) {//如果闹钟有重复类型，如果包涵当前的重复时间，则在该时间显示该时钟，否则不显示包涵
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }
                            }
                        } else {
                            if (mMonth == receiver_month) {
                                if (mDay == receiver_day) {
                                    tempListData.add(temp);
                                }
                            }
                        }
                    }
                } else if (mYear > receiver_year) {
                    // Selected year later than the reminder's year: a non-repeating flag 1
                    // reminder never shows, and the checks below no longer compare months for
                    // daily, weekly and monthly repeats.
                    if (temp.getFlag() == 1) {
                        switch (temp.repeatType) {
                            case 0://不重复
                                break;
                            // Daily across years: any selected day on or after the start day
                            // matches.
                            case 1: {//每天重复
                                Duration duration = new Duration(dateTime_temp, dateTimeTemp);//计算两个时间的差值
                                CustomLog.e("当前闹钟=" + duration.getStandardDays());
                                if (duration.getStandardDays() >= 0) {
                                    temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                    tempListData.add(temp);
                                }
                                break;
                            }
                            case 7://每周重复
                                Duration duration = new Duration(dateTime_temp, dateTimeTemp);
                                CustomLog.e("当前闹钟=" + duration.getStandardDays());
                                // Weekly across years: the whole-day distance divided by 7 must
                                // leave no remainder, e.g. 371 days matches and 372 does not.
                                if (duration.getStandardDays() % 7 == 0) {//当前时间减去提醒时间，如果大于0，取余7天，如果余数为0，则在所有重复都应该重复
                                    temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                    tempListData.add(temp);
                                }
                                break;
                            // Monthly across years needs only the same day of month, lunar or
                            // solar.
                            case 30://每月重复
                                if (temp.isLunar()) {//月重复的话只需要在每个月的那一天，则都是应该显示
                                    if (mCurrent_Lunar.lunarDay == lunar_day) {//如果闹钟有重复类型，如果包涵当前的重复时间，则在该时间显示该时钟，否则不显示包涵
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                } else {
                                    if (mDay == receiver_day) {//如果闹钟有重复类型，如果包涵当前的重复时间，则在该时间显示该时钟，否则不显示包涵
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }

                                break;
                            case 365://每年重复
                                if (temp.isLunar()) {

                                    if (mCurrent_Lunar.lunarMonth == lunar_Month) {
                                        if (mCurrent_Lunar.lunarDay == lunar_day) {
                                            temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                            tempListData.add(temp);
                                        }
                                    }

                                } else {
                                    if (mMonth == receiver_month) {
                                        if (mDay == receiver_day) {
                                            temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                            tempListData.add(temp);
                                        }
                                    }

                                }
                                break;
                            default:
                                break;

                        }
                    } else if (temp.getFlag() == 2) {//只此一次的情况
                        // Flag 2 across years still matches on month and day only, as in the
                        // same-year branch.
                        if (temp.isLunar()) {
                            if (mCurrent_Lunar.lunarMonth == lunar_Month) {
                                if (mCurrent_Lunar.lunarDay == lunar_day) {
                                    tempListData.add(temp);
                                }
                            }

                        } else {
                            if (mMonth == receiver_month) {
                                if (mDay == receiver_day) {
                                    tempListData.add(temp);
                                }
                            }

                        }
                    } else {
                        // Other flags across years: only yearly and monthly repeats can match;
                        // there is no fallback branch here.
                        if (temp.repeatType == 365) {
                            if (temp.isLunar()) {
                                if (mCurrent_Lunar.lunarMonth == lunar_Month) {
                                    if (mCurrent_Lunar.lunarDay == lunar_day) {
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }
                            } else {
                                if (mMonth == receiver_month) {
                                    if (mDay == receiver_day) {
                                        temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                        tempListData.add(temp);
                                    }
                                }
                            }

                        } else if (temp.repeatType == 30) {//每月重复
                            if (temp.isLunar()) {
                                if (mCurrent_Lunar.lunarDay == lunar_day) {
                                    temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                    tempListData.add(temp);
                                }
                            } else {
                                if (mDay == receiver_day) {
                                    temp.setStartTime(dateTimeTemp.withHourOfDay(dateTime_temp_hm.getHourOfDay()).withMinuteOfHour(dateTime_temp_hm.getMinuteOfHour()).getMillis());
                                    tempListData.add(temp);
                                }
                            }
                        }
                    }
                }

            }
        }

        //查询系统的日程
        Calendar start = Calendar.getInstance();

        // Bounds 00:00:00 to 23:59:59 of the selected day; Calendar.set leaves the millisecond
        // field at the value taken from now.
        start.set(mYear, mMonth - 1, mDay, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(mYear, mMonth - 1, mDay, 23, 59, 59);
        // Instances from the system calendar inside that window, as returned by
        // CalendarSysManager.
        List<InstancesEntity> list = CalendarSysManager.getInstance().queryInstances(start.getTimeInMillis(), end.getTimeInMillis());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                InstancesEntity entity = list.get(i);
                // Only instances whose start falls on the selected date are kept, so an event that
                // began on an earlier day is not listed.
                long detail = CalendarUtils.solarDiff(entity.startTime, start.getTimeInMillis(), Calendar.DATE);
                if (detail == 0) {
                    // Each kept instance becomes a solar flag-1 RemindEntity marked as a system
                    // reminder, with its repeat type derived from the rrule and its event id
                    // stored as a string.
                    RemindEntity remindEntity = new RemindEntity();
                    remindEntity.setFlag(1);
                    remindEntity.setType("0");
                    remindEntity.setHasAlarm(true);
                    remindEntity.setRepeatType(Tools.getSystemRemindType(entity.rrule));
                    remindEntity.setLunar(false);
                    remindEntity.sysRemind_Id = entity.event_id + "";
                    remindEntity.isSysRemind = true;
                    remindEntity.setName(entity.title);
                    remindEntity.setStartTime(entity.startTime);
                    tempListData.add(remindEntity);
                }
            }
        }


        // Ascending by start time; repeating reminders now carry the selected day's date, so the
        // order follows time of day. Long.compare avoids the overflow a subtraction could cause.
        Collections.sort(tempListData, new Comparator<RemindEntity>() {
            @Override
            public int compare(RemindEntity o1, RemindEntity o2) {
                return Long.compare(o1.getStartTime(), o2.getStartTime());
            }
        });


        try {
            // Effectively final copies for the anonymous Runnable; termFestival is assigned here
            // on the calling thread before the post.
            FestivalData.FestivalDataInterior finalTerm_data1 = finalTerm_data;
            long finalDetal1 = finalDetal;
            List<RemindEntity> finalList2 = tempListData;
            termFestival = finalTerm_data1;
            // postDelayed with delay 0 queues the view work on mHandler's looper. The Runnable
            // reads mYear, mMonth, mDay and mCurrent_Lunar when it runs, while the lists come from
            // this call.
            mHandler.postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    // Clears all three holiday texts and replaces mCurrent_Show_Holidays with this
                    // call's list before choosing the slots.
                    home_holidy_txt.setText("");
                    home_holidy_txt_2.setText("");
                    home_holidy_txt_3.setText("");
                    mCurrent_Show_Holidays.clear();
                    mCurrent_Show_Holidays.addAll(showHolidays);

                    // Weekday name and ISO-style week number of the selected date from DataUtils;
                    // both take the 1-based month.
                    String   weekday = DataUtils.getDayOfWeek2(mYear, mMonth, mDay);
                    String weekNum = "" + DataUtils.getNumWeek(mYear, mMonth, mDay);

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(mYear, mMonth - 1, mDay);
                    String isRun = "";
                    // A leap lunar month gets the 闰 prefix before the month name and the 月 suffix.
                    if (mCurrent_Lunar.isleap) {
                        isRun = "闰";
                    }
                    CalendarUtils utils = new CalendarUtils();
                    String day = isRun + utils.getMonthName(mCurrent_Lunar.lunarMonth) + "月" + utils.getDayName(mCurrent_Lunar.lunarDay);//农历日期
                    String yearZh = CalendarUtils.getTraditionalYearName(mCurrent_Lunar.lunarYear);
                    String tiangan_year = CalendarUtils.getAnimalYearName(mCurrent_Lunar.lunarYear) + "";
                    String mounth = HuangLiUtils.getTianGanMonth(calendar);
                    String daywei = HuangLiUtils.getStemsBranchDayAsString(calendar);
                    String texttips = "";
                    // Relative day text: 1 gives 1天后, -3 gives 3天前, and 0 (today) gives an empty
                    // string.
                    long detail = CalendarUtils.solarDiff(calendar, Calendar.getInstance(), Calendar.DATE);
                    if (detail == 1) {
                        texttips = "1天后";
                    } else if (detail == -1) {
                        texttips = "1天前";
                    } else if (detail == 2) {
                        texttips = "2天后";
                    } else if (detail == -2) {
                        texttips = "2天前";
                    } else if (detail > 0) {
                        texttips = detail + "天后";
                    } else if (detail < 0) {
                        texttips = (-detail) + "天前";
                    }

                    mTv_lunar.setText(day);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("").append(weekday);
                    mTv_week_text.setText(weekday + " " + texttips);
                    mTv_week.setText("第" + weekNum + "周");//根据当前的日期，显示在历年中是第几周
                    // Stem-branch year, month and day with the zodiac animal; this line is hidden
                    // whenever the holiday row is shown.
                    mTv_month.setText(yearZh + "年 " + mounth + "月 " + daywei + "日[属" + tiangan_year + "]");//农历的年份


                    // Term chip shows the term text; without a term it turns INVISIBLE, so the
                    // chip keeps its place in the layout.
                    if (finalTerm_data1 != null) {
                        CustomLog.e("当前节气==" + finalTerm_data1);
                        mTv_terms_value.setText(finalTerm_data1.getV());
                        mTv_terms_frame.setVisibility(VISIBLE);
                        finalList.add(finalTerm_data1);

                    } else {
                        mTv_terms_frame.setVisibility(INVISIBLE);
                    }
                    try {
                        // One festival uses the single slot; two or more use slots 2 and 3 for the
                        // first two entries and the rest are not shown.
                        if (mCurrent_Show_Holidays != null && mCurrent_Show_Holidays.size() > 0) {
                            // The single slot's tag holds the entry so onClick can open its page.
                            if (mCurrent_Show_Holidays.size() == 1) {
                                home_holidy_txt.setVisibility(VISIBLE);
                                home_holidy_txt_indi.setVisibility(VISIBLE);
                                FestivalData.FestivalDataInterior festivaledata = mCurrent_Show_Holidays.get(0);
                                home_holidy_txt.setTag(festivaledata);

                                home_holidy_txt.setText(festivaledata.getV());
                                home_holidy_txt_2.setVisibility(GONE);
                                home_holidy_txt_3.setVisibility(GONE);
                                home_holidy_txt_2_indi.setVisibility(GONE);
                                home_holidy_txt_3_indi.setVisibility(GONE);
                                home_holidy_txt.setOnClickListener(DayDetails.this::onClick);
                                home_rl_holiday.setOnClickListener(DayDetails.this::onClick);
                            } else {
                                // Two-slot mode: the single slot and its indicator are hidden and
                                // slots 2 and 3 receive the first two entries.
                                home_holidy_txt_indi.setVisibility(GONE);
                                home_holidy_txt.setVisibility(GONE);
                                FestivalData.FestivalDataInterior festivaledata = mCurrent_Show_Holidays.get(0);
                                FestivalData.FestivalDataInterior festivaledata2 = mCurrent_Show_Holidays.get(1);
                                String filfal0 = festivaledata.getV();
                                String filfal1 = festivaledata2.getV();
                                int length0 = filfal0.length();
                                int length1 = filfal1.length();
                                // Width budget of 14 characters: a first label longer than 6 is
                                // replaced by its L text, and the second is replaced by its L text
                                // if it does not fit in what is left. E.g. a first L of 4 leaves
                                // 10, so a second V of 11 characters switches to L.
                                int resLength = 14;
                                if (length0 > 6) {
                                    filfal0 = festivaledata.getL();
                                    length0 = filfal0.length();
                                }
                                if (resLength - length0 < length1) {
                                    filfal1 = festivaledata2.getL();
                                }
                                // Tags carry the entries for onClick, which opens the page under
                                // the V text even when L is displayed.
                                home_holidy_txt_2.setTag(festivaledata);
                                home_holidy_txt_3.setTag(festivaledata2);
                                home_holidy_txt_2.setText(filfal0);
                                home_holidy_txt_2.setVisibility(VISIBLE);
                                home_holidy_txt_3.setVisibility(VISIBLE);
                                home_holidy_txt_2_indi.setVisibility(VISIBLE);
                                home_holidy_txt_3_indi.setVisibility(VISIBLE);
                                home_holidy_txt_3.setText(filfal1);
                                home_rl_holiday.setOnClickListener(DayDetails.this::onClick);
                                // The single slot loses its listener in two-slot mode.
                                home_holidy_txt.setOnClickListener(null);
                                home_holidy_txt_2.setOnClickListener(DayDetails.this::onClick);
                                home_holidy_txt_3.setOnClickListener(DayDetails.this::onClick);
                            }
                            // The holiday row takes the place of the stem-branch line; with no
                            // festivals the line comes back and the row is hidden.
                            home_rl_holiday.setVisibility(VISIBLE);
                            mTv_month.setVisibility(GONE);
                            CustomLog.e("当前选择日期= " + finalDetal1);
                        } else {
                            home_rl_holiday.setVisibility(GONE);
                            mTv_month.setVisibility(VISIBLE);
                        }
                    } catch (Exception exception) {

                    }
                    // The optional time tip receives the same selected date.
                    if (homeTimeTipView != null) {
                        homeTimeTipView.setTime(mYear, mMonth, mDay);
                    }

                    // setTime is called before setData in both branches; with no reminders the
                    // adapter gets null and the separator is hidden.
                    if (finalList2 != null && finalList2.size() > 0) {
                        remind_seperator_vv.setVisibility(VISIBLE);
                        mRemindAdapter.setTime(mYear, mMonth, mDay);
                        mRemindAdapter.setData(finalList2);
                    } else {
                        remind_seperator_vv.setVisibility(GONE);
                        mRemindAdapter.setTime(mYear, mMonth, mDay);
                        mRemindAdapter.setData(null);
                    }
                }
            }, 0);
        } catch (Exception e) {

        }

    }

    /**
     * 设置农历数据
     *
     * @param year
     * @param month  从0开始
     * @param day
     * @param homeTimeTipView
     */
    public void setData(int year, int month, int day, final HomeTimeTipView homeTimeTipView, final boolean showFoli, final boolean showForeign, final boolean showShuJiu, final boolean async, final boolean needCheckDaySame) {
        // Same as the full overload with isuseroperation false, so today's temperature may count
        // up.
        setData(year, month, day, homeTimeTipView, showFoli, showForeign, showShuJiu, async, needCheckDaySame, false);
    }

    /**
     * 设置农历数据
     *
     * @param year
     * @param month  从0开始
     * @param day
     * @param homeTimeTipView
     * @param isuseroperation 是否是用户操作日历，如果是的话，当天温度直接显示，不做数字变化动画
     */
    public void setData(int year, int month, int day, final HomeTimeTipView homeTimeTipView, final boolean showFoli, final boolean showForeign, final boolean showShuJiu, final boolean async, final boolean needCheckDaySame, final boolean isuseroperation) {
        // Skips all work when asked to check and the date and all three switches are unchanged;
        // month is 0-based here, so 2 equals a stored mMonth of 3.
        if (needCheckDaySame && mYear == year && mMonth - 1 == month && mDay == day && showFoli == IsShowFoli && showForeign == IsShowForeign && showShuJiu == IsShowShujiu) {
            return;
        }
        // The new date and switches are stored before the work starts, so getMonthDataFunc and the
        // weather update read them from the fields.
        mYear = year;
        // From here on, mMonth is 1-based. Calendar.set is given mMonth - 1, and the other helpers
        // (DataUtils included) are given mMonth.
        mMonth = month + 1;
        mDay = day;
        IsShowFoli = showFoli;
        IsShowForeign = showForeign;
        IsShowShujiu = showShuJiu;


        // Both are reset before the work is scheduled.
        mCurrent_Show_Holidays.clear();
        termFestival = null;
        // With month shifted by one, mMonth is 0 only for an input of -1; a zero year or day also
        // skips both the holiday work and the weather update.
        if (mYear != 0 && mMonth != 0 && mDay != 0) {
            // async moves the list building onto the thread pool; the view writes still reach the
            // UI thread through mHandler.
            if (async) {
                CustomLog.e("当前设置农历数据=1");
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        getMonthDataFunc(homeTimeTipView);
                    }
                });
            } else {
                getMonthDataFunc(homeTimeTipView);
            }
            // Posted after getMonthDataFunc. In sync mode this Runnable is queued behind the
            // holiday Runnable, while in async mode the order depends on when the pool task posts.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateWeatherInfoNew(isuseroperation);
                }
            });
        }

    }

    /**
     * @param festivalDataInterior 要打开详情的节日
     */
    private void jumpFestival(FestivalData.FestivalDataInterior festivalDataInterior) {
        // Date key as year-month-day without zero padding, taken from the stored fields.
        StringBuilder result = new StringBuilder("");
        result.append(mYear);
        result.append("-");
        result.append(mMonth);
        result.append("-");
        result.append(mDay);
        String festival = festivalDataInterior.getV();
        // Two-character labels containing 九 open the page under the key 数九.
        if (festival.length() == 2 && festival.contains("九")) {
            festival = "数九";
        }
        //结构为：年-月-日
        WebViewActivity.startActivity(getContext(), "holiday", festival + "&" + result.toString());
        EventUploadUtils.uploadSourceAction(getContext(), "event_open_festival", "首页农历");
    }

    @Override
    public void onClick(View v) {
        // Every click first tells the scroll listener, if one is set, that the info view was
        // touched.
        if (mRecycleViewScrollListener != null) {
            mRecycleViewScrollListener.onTouchInfoView();
        }
        // Date key shared by the three holiday slot cases below.
        StringBuilder result = new StringBuilder("");
        result.append(mYear);
        result.append("-");
        result.append(mMonth);
        result.append("-");
        result.append(mDay);
        switch (v.getId()) {
            // Almanac tap: posts a tab switch to the almanac tab over EventBus, then sends several
            // analytics events; the last one is wrapped so its failure cannot escape.
            case R.id.daydetail:
            case R.id.huangli_vv:
                SwitchTabEvent switchTabEvent = new SwitchTabEvent();
                switchTabEvent.positon = Constant.TAB_HUANGLI;
                EventBus.getDefault().post(switchTabEvent);
                EventUploadUtils.uploadAction(getContext(), "event_home_lunar_click");
                EventUploadUtils.uploadOpenAlmanac(getContext(), "home_click");
                EventUploadUtils.uploadViewAlmanac(getContext());
                Uploader.onEvent("jsrl_home_clickalmanac");
                try {
                    Uploader.onEvent("almanacClick");
                } catch (Exception exception) {
                }
                break;

            // termFestival is null on days without a solar term, and then the tap does nothing.
            case R.id.view_dayDetails_terms_frame:
                FestivalData.FestivalDataInterior documentData = termFestival;
                if (documentData != null) {
                    jumpFestival(documentData);
                }
                break;
            case R.id.tianqi_vv:
            case R.id.view_dayDetails_weather_icon:
            case R.id.view_dayDetails_weather_aqi:
            case R.id.view_dayDetails_weather_current_tmp:
            case R.id.view_dayDetails_weather_status:
            case R.id.view_dayDetails_weather_location:
                // While the ad switch is on and the ad area is visible, weather taps are ignored;
                // otherwise the weather tab index comes from the global config.
                if (GlobalConfigManager.getInstance().isHomeHuangliBannerAdOpen() && adroot_ll.getVisibility() == VISIBLE) {

                } else {
                    SwitchTabEvent tab = new SwitchTabEvent();
                    tab.positon = GlobalConfigManager.getInstance().getWeatherTabIndex();
                    EventBus.getDefault().post(tab);
                    EventUploadUtils.uploadAction(mContext, "event_home_weather_click");
                    Uploader.onEvent("jsrl_home_clickweather");
                }
                break;
            case R.id.home_holidy_txt:
                // The tag was set by the Runnable from getMonthDataFunc; the cast and getV rely on
                // a tap only being possible after that Runnable attached the listener.
                FestivalData.FestivalDataInterior tag = (FestivalData.FestivalDataInterior) home_holidy_txt.getTag();
                String txt = tag.getV();
                if (txt.length() == 2 && txt.contains("九")) {
                    txt = "数九";
                }
                WebViewActivity.startActivity(getContext(), "holiday", txt + "&" + result.toString());
                EventUploadUtils.uploadSourceAction(getContext(), "event_open_festival", "首页农历");
                break;
            case R.id.home_holidy_txt_2:
                FestivalData.FestivalDataInterior tag2 = (FestivalData.FestivalDataInterior) home_holidy_txt_2.getTag();
                String txt2 = tag2.getV();
                if (txt2.length() == 2 && txt2.contains("九")) {
                    txt2 = "数九";
                }
                WebViewActivity.startActivity(getContext(), "holiday", txt2 + "&" + result.toString());
                EventUploadUtils.uploadSourceAction(getContext(), "event_open_festival", "首页农历");
                break;
            case R.id.home_holidy_txt_3:
                FestivalData.FestivalDataInterior tag3 = (FestivalData.FestivalDataInterior) home_holidy_txt_3.getTag();
                String txt3 = tag3.getV();
                if (txt3.length() == 2 && txt3.contains("九")) {
                    txt3 = "数九";
                }
                WebViewActivity.startActivity(getContext(), "holiday", txt3 + "&" + result.toString());
                EventUploadUtils.uploadSourceAction(getContext(), "event_open_festival", "首页农历");

                break;
            case R.id.weather_empty_layout:
                // The same ad check as the weather taps suppresses this layout's action.
                if (GlobalConfigManager.getInstance().isHomeHuangliBannerAdOpen() && adroot_ll.getVisibility() == VISIBLE) {

                } else {
                    CustomLog.e("当前点击无天气信息的布局==" + mWeatherError_type);
                    // No city opens the city picker; no data posts a refresh event and disables
                    // this layout until clearWeatherProgress enables it again.
                    if (mWeatherError_type == WEATHER_ERROR_TYPE_NOCITY) {
                        CityActivity.startActivity((Activity) mContext);
                    } else if (mWeatherError_type == WEATHER_ERROR_TYPE_NOWEATHERINFO) {
                        EventBus.getDefault().post(new HomeWeatherRefreshEvent());
                        mIv_empty_city.setEnabled(false);
                        isRefreshWeather = true;
                    }
                }
                break;
            case R.id.weather_no_city_layout:
                if (GlobalConfigManager.getInstance().isHomeHuangliBannerAdOpen() && adroot_ll.getVisibility() == VISIBLE) {

                } else {
                    CustomLog.e("当前点击无天气信息的布局==" + mWeatherError_type);
                    // No city: with both location permissions granted, location starts here;
                    // otherwise the city picker opens.
                    if (mWeatherError_type == WEATHER_ERROR_TYPE_NOCITY) {
                        String perm = Manifest.permission.ACCESS_COARSE_LOCATION;
                        String perm2 = Manifest.permission.ACCESS_FINE_LOCATION;
                        String[] perms = new String[]{perm, perm2};
                        // EasyPermissions.hasPermissions returns true only when every listed
                        // permission is granted.
                        if (EasyPermissions.hasPermissions(getContext(), perms)) {
                            startLocation();
                        } else {
                            CityActivity.startActivity((Activity) mContext);
                        }
                    } else if (mWeatherError_type == WEATHER_ERROR_TYPE_NOWEATHERINFO) {
                        EventBus.getDefault().post(new HomeWeatherRefreshEvent());
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 当布局进行拖动的时候，需要监听整个界面的滚动位置
     *
     * @param recycleViewScrollListener
     */
    public void setRecycleViewScrollListener(RecycleViewScrollListener recycleViewScrollListener) {
        mRecycleViewScrollListener = recycleViewScrollListener;
    }

    /**
     * 根据是否有节日来显示对应的节日
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public String getHolidayString(int year, int month, int day, int festivalPriority, String lunarJieri) {
        // Picks a label for a priority: any seasonal label lifts a priority below 11 to 11, cases
        // return either a seasonal label, the lunarJieri argument or an empty string, and every
        // priority below 6 is blanked at the end.
        String resusString = "";
        String shujiu = DataUtils.getShuJiu(year, month, day);
        String shujiu3 = DataUtils.getSanFu(year, month, day);
        boolean isRumei = DataUtils.isRuMei(year, month, day);
        boolean isChuMei = DataUtils.isChuMei(year, month, day);
        // E.g. priority 10 on a day with a 三伏 label becomes 11 and returns that label instead of
        // lunarJieri.
        if (festivalPriority < 11 && (!TextUtils.isEmpty(shujiu) || !TextUtils.isEmpty(shujiu3) || isRumei || isChuMei)) {//如果应该显示为数九或者伏日，则进行默认显示操作
            festivalPriority = 11;
        }
        // Priority 17 and 0 return an empty string; 5 and 1 to 4 return lunarJieri here but are
        // blanked by the check below.
        switch (festivalPriority) {
            case 11:
                //依次显示三伏、数九、入梅、出梅
                resusString = !TextUtils.isEmpty(shujiu3) ? shujiu3 : !TextUtils.isEmpty(shujiu) ? shujiu : (isRumei) ? "入梅" : (isChuMei) ? "出梅" : "";
                break;

            case 23://法定假日
            case 22:
            case 21:
            case 20:
            case 19://外国节日
            case 18:
            case 16:
            case 15:
            case 14://佛历
            case 13:
            case 12:
            case 10:
            case 9:
            case 8:
            case 7:
            case 6:
            case 3:
            case 2:
            case 1:
            case 4:
                resusString = lunarJieri;
                break;
            case 17://节气
            case 0:

                break;

            // Priority 5 is handled apart from the other listed priorities yet gives the same
            // result.
            case 5:
                resusString = lunarJieri;
                break;
            default:
                break;
        }
        // E.g. priority 3 with a non-empty lunarJieri still returns an empty string.
        if (festivalPriority < 6) {
            resusString = "";
        }
        return resusString;
    }


    /**
     * 获取一个节日的对象
     *
     * @param festival 节日字符串
     * @return 一个封装的节日字符串
     */
    public FestivalData.FestivalDataInterior getFestivalData(String festival, int p) {
        FestivalData.FestivalDataInterior documentData = new FestivalData.FestivalDataInterior();
        // A null or empty name yields null, which callers use to skip the entry; otherwise P is
        // the priority and V, L and K all hold the same name.
        if (festival != null && !"".equals(festival)) {
            documentData.setP(p + "");
            documentData.setV(festival);
            documentData.setL(festival);
            documentData.setK(festival);
            return documentData;
        }
        return null;
    }

    /**
     * 获取节日字符串
     *
     * @param festivalP
     * @return
     */
    String getTextFromFestivalP(String festivalP) {
        String festivalbank = "";
        // Only the four priority strings below map to a category name; null, an empty string or
        // any other value give an empty string.
        if (festivalP != null && festivalP.length() > 0) {
            if (festivalP.equals("23")) {//法定节假日
                festivalbank = "法定节假日";
            } else if (festivalP.equals("17")) {//节气
                festivalbank = "二十四节气";
            } else if (festivalP.equals("14")) {//佛历
                festivalbank = "佛历";
            } else if (festivalP.equals("11")) {//数九
                festivalbank = "民间节气";
            }
        }
        return festivalbank;
    }

    /**
     * 更新当日时间的天气数据
     *
     * @param weatherInfo
     * @param needImm
     */
    private void updateWeatherInfoToday(WeatherNowEntity weatherInfo, boolean needImm) {
        // A null entity or a null weather field means no live data: the no-data layout is
        // requested and the error type set.
        if (weatherInfo != null && weatherInfo.weather != null) {
            CustomLog.e("weatherInfo =" + weatherInfo.city);
            // Requests the normal layout and switches the badges and margin to today's full block.
            syncAdOrData(true, false, false);
            weather_not_today_iv.setVisibility(GONE);
            weather_today_iv.setVisibility(VISIBLE);
            detail_tv.setVisibility(VISIBLE);
            tempOnly(false);
            WeatherNowEntity.Weather tempInfo = weatherInfo.weather;
            String currentTmp = tempInfo.tmp;
            // The count-up runs only when the new value differs from the shown text and the caller
            // did not ask for an immediate update.
            String nowText = (mTv_weather_tmp.getText() != null) ? mTv_weather_tmp.getText().toString() : "";
            if (currentTmp != null && nowText != null && !nowText.equals(currentTmp) && !needImm) {
                // temp becomes the absolute value of the parsed temperature, e.g. -8 gives 8;
                // isCatch marks a value that is not an integer.
                int temp = 0;
                int currentTmp2 = 0;
                boolean isCatch = false;
                try {
                    currentTmp2 = Integer.parseInt(tempInfo.tmp);
                } catch (Exception exception) {
                    isCatch = true;

                }
                // The view's tag holds the running TempratureRunnable, if any. If the new value
                // differs from its target, the text is set directly and the tag is cleared, which
                // makes that runnable stop on its next tick.
                TempratureRunnable runnableForFirstScreen = (TempratureRunnable) mTv_weather_tmp.getTag();
                if (runnableForFirstScreen != null) {
                    String blackTmp = runnableForFirstScreen.getDestTemp() + "°";
                    if (blackTmp == null) {
                        blackTmp = "";
                    }
                    // The target is compared with the degree sign appended to it.
                    if (!blackTmp.equals(currentTmp)) {
                        mTv_weather_tmp.setText(currentTmp + "");
                        mTv_weather_tmp_dot.setText("°");
                        mTv_weather_tmp.setTag(null);
                    }
                } else {
                    // A non-integer temperature is shown as plain text without animation.
                    if (isCatch) {
                        mTv_weather_tmp.setText(currentTmp + "");
                        mTv_weather_tmp_dot.setText("°");
                        mTv_weather_tmp.setTag(null);
                    } else {
                        // Zero shows directly; any other value starts a new runnable counting from
                        // 0 to the parsed value.
                        if (currentTmp2 > 0) {
                            temp += currentTmp2;
                        } else {
                            temp -= currentTmp2;
                        }
                        if (temp == 0) {
                            mTv_weather_tmp.setText(currentTmp + "");
                            mTv_weather_tmp_dot.setText("°");
                            mTv_weather_tmp.setTag(null);
                        } else {
                            runnableForFirstScreen = new TempratureRunnable(0, 0 + currentTmp2);
                            mTv_weather_tmp.setTag(runnableForFirstScreen);
                            // E.g. 25 degrees: 1000 / 25 = 40 ms per step, about one second for 25
                            // steps; at 8 degrees each step takes the default 100 ms.
                            TIME_CHANGE_INTERVAL = 100;
                            if (temp > 10) {
                                TIME_CHANGE_INTERVAL = 1000 / temp;
                            }
                            mHandler.postDelayed(runnableForFirstScreen, TIME_CHANGE_INTERVAL);
                        }
                    }
                }
            } else {
                // Same text, an immediate request or a null temperature: the value is written at
                // once and any running count-up is cancelled by clearing the tag.
                mTv_weather_tmp.setText(currentTmp + "");
                mTv_weather_tmp_dot.setText("°");
                mTv_weather_tmp.setTag(null);
            }
            // Today's block shows condition icon, condition text with min and max, and the AQI
            // with a background chosen by the air quality helper from the AQI value.
            mTv_weather_tmp.getPaint().setFakeBoldText(true);
            mIv_weather_icon.setImageResource(com.zendera.rili.weather.Constant.getNotifyWeatherIconRes(tempInfo.cond_code));
            mTv_weather_status.setText(tempInfo.cond_txt + " " + tempInfo.tmp_min + "°" + "/" + tempInfo.tmp_max + "°");
            mTv_weather_aqi.setText(tempInfo.aqi + tempInfo.qlty);
            mTv_weather_aqi.setVisibility(VISIBLE);
            // View.setBackground needs API 16, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTv_weather_aqi.setBackground(mContext.getResources().getDrawable(Tools.checkAirColor_4(tempInfo.aqi)));
            }
        } else {
            // No live data records the no-data error type so taps on the empty layout post a
            // refresh.
            syncAdOrData(false, true, false);
            mWeatherError_type = WEATHER_ERROR_TYPE_NOWEATHERINFO;
        }
    }

    /**
     * 更新天气数据
     */
    private void updateWeatherInfoNew() {
        updateWeatherInfoNew(false);
    }

    /**
     * Weather for the selected day: with no city the no-city layout is requested; for a day other
     * than today the matching forecast is shown; when today is selected or no forecast matches, it
     * falls back to today's live weather with the caller's immediacy flag.
     */
    private void updateWeatherInfoNew(boolean isuserOperationRequest) {
        // The city to show comes from WeatherHomeManager; forecast and live data are both read
        // locally by area code.
        TempCityEntity entity = WeatherHomeManager.getInstance().getShowCityEnntity();
        boolean foreInfoSuccess = false;
        if (entity != null) {
            FortuneWeatherEntity entityNew = WeatherUtils.getWeatherFortuneLocal(entity.areaCode);
            WeatherNowEntity weatherInfo = WeatherUtils.getWeatherNowLocal(entity.areaCode);//实时天气
            String locationText = "";
            // Location text prefers the selected city's location_sort, then the city name in the
            // live data; if both are empty the label keeps its previous text.
            if (entity.isSelect) {
                locationText = entity.location_sort;
            }
            if (weatherInfo != null && (locationText == null || "".equals(locationText))) {
                if (weatherInfo.city != null) {
                    locationText = weatherInfo.city.location;
                }
            }
            if (locationText != null && !"".equals(locationText)) {
                mTv_weather_location.setText(locationText);
            }
            // Today's month is made 1-based to match mMonth.
            Calendar calendar_now = Calendar.getInstance();
            int day_now = calendar_now.get(Calendar.DATE);
            int month_now = calendar_now.get(Calendar.MONTH) + 1;
            int year_now = calendar_now.get(Calendar.YEAR);

            // Missing forecast data on a day other than today requests the no-data layout, and the
            // method still continues into the live-weather fallback below.
            if (year_now != mYear || month_now != mMonth || day_now != mDay) {
                if (entityNew != null) {
                    syncAdOrData(true, false, false);
                    FortuneWeatherEntity.Fortune tempInfo = null;
                    if (entityNew.forecasts != null) {
                        for (int i = 0; i < entityNew.forecasts.size(); i++) {
                            tempInfo = entityNew.forecasts.get(i);
                            // Zero-pads month and day to match the forecast date format, e.g.
                            // month 3 and day 7 give the suffix -03-07.
                            String monthResult = "" + mMonth;
                            String dayResult = "" + mDay;
                            if (monthResult.length() == 1) {
                                monthResult = 0 + monthResult;
                            }
                            if (dayResult.length() == 1) {
                                dayResult = 0 + dayResult;
                            }
                            String fetureTime = mYear + "-" + monthResult + "-" + dayResult;
                            // Only the first forecast whose date equals the selected date is used;
                            // the loop breaks after it.
                            if (fetureTime.equals(entityNew.forecasts.get(i).date)) {
                                // Whole days from today's midnight to the selected day's midnight,
                                // positive for future days; it chooses the day badge image, and a
                                // resource id of 0 hides the badge.
                                DateTime date11 = DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);//利用此时间进行两个时间的比较
                                DateTime date22 = DateTime.now().withYear(mYear).withMonthOfYear(mMonth).withDayOfMonth(mDay).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);//利用此时间进行两个时间的比较
                                int dayDefault = Days.daysBetween(date11, date22).getDays();//正数为未来时间
                                weather_not_today_iv.setVisibility(VISIBLE);
                                weather_today_iv.setVisibility(GONE);
                                detail_tv.setVisibility(GONE);
                                tempOnly(true);
                                int dayResoucesId = Tools.getDayResoucesId(dayDefault);
                                if (dayResoucesId != 0) {
                                    weather_not_today_iv.setImageResource(dayResoucesId);
                                } else {
                                    weather_not_today_iv.setVisibility(GONE);
                                }
                                String cond_code_d = tempInfo.cond_code_d;
                                String ss = tempInfo.ss;
                                String sr = tempInfo.sr;
                                String cond_code_n = tempInfo.cond_code_n;
                                // When Tools.isSunUp reports false for the sunset and sunrise
                                // times, night icon and night text replace the day ones.
                                if (!Tools.isSunUp(ss, sr)) {
                                    cond_code_d = cond_code_n;
                                }
                                mIv_weather_icon.setImageResource(com.zendera.rili.weather.Constant.getNotifyWeatherIconRes(cond_code_d));

                                String cond_txt_d = tempInfo.cond_txt_d;
                                String cond_txt_n = tempInfo.cond_txt_n;

                                String tmp_min = tempInfo.tmp_min;
                                String tmp_max = tempInfo.tmp_max;
                                String statusText = cond_txt_d;
                                if (!Tools.isSunUp(ss, sr)) {
                                    statusText = cond_txt_n;
                                }
                                // Clearing the tag stops any running count-up before the text
                                // becomes a min/max range and the separate degree sign is emptied.
                                mTv_weather_tmp.setTag(null);
                                mTv_weather_tmp.setText(tmp_min + "°/" + tmp_max + "°");
                                mTv_weather_tmp_dot.setText("");
                                mTv_weather_status.setText(statusText);
                                String qltyTemp = tempInfo.qlty;
                                String aqiTemp = tempInfo.aqi;
                                // AQI text and background are shown only when both quality and AQI
                                // are non-empty; otherwise the AQI view is GONE.
                                if (qltyTemp != null && qltyTemp.length() > 0 && aqiTemp != null && aqiTemp.length() > 0) {
                                    mTv_weather_aqi.setText(aqiTemp + qltyTemp);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        mTv_weather_aqi.setBackground(mContext.getResources().getDrawable(Tools.checkAirColor(aqiTemp)));
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        mTv_weather_aqi.setBackground(mContext.getResources().getDrawable(Tools.checkAirColor_4(aqiTemp)));
                                    }
                                    mTv_weather_aqi.setVisibility(VISIBLE);
                                } else {
                                    mTv_weather_aqi.setVisibility(GONE);
                                }
                                // Marks that the forecast was shown, so the live-weather fallback
                                // is skipped.
                                foreInfoSuccess = true;
                                break;
                            }
                        }
                    }
                } else {
                    mWeatherError_type = WEATHER_ERROR_TYPE_NOWEATHERINFO;
                    syncAdOrData(false, true, false);
                }
            }
            // Reached for today, for a forecast entity without a matching date, and after the
            // no-data branch above.
            if (!foreInfoSuccess) {
                updateWeatherInfoToday(weatherInfo, isuserOperationRequest);
            }
        } else {
            // No city: the no-city layout is requested and taps on it may start location.
            syncAdOrData(false, false, true);
            mWeatherError_type = WEATHER_ERROR_TYPE_NOCITY;
        }
    }

    //同步广告数据和天气数据，避免来回跳动
    boolean lastNormal;
    /**
     * Together with lastNormal, these hold the layout last requested by syncAdOrData before any ad
     * override, so getVip can restore it when no ad arrives.
     */
    boolean lastEmpty;
    boolean lastNoCity;

    /**
     * Records the requested weather layout, then, when the ad is configured and realNoAd is false,
     * replaces it with all-hidden so the ad area owns the slot; otherwise the ad area is hidden
     * and the request is applied as given.
     */
    private void syncAdOrData(boolean normal, boolean empty, boolean noCity) {
        lastNormal = normal;
        lastEmpty = empty;
        lastNoCity = noCity;
        LogUtils.debug("ad", "syncAdOrData");
        // realNoAd makes a failed ad load end the override even while the configuration stays on.
        if (GlobalConfigManager.getInstance().isHomeHuangliBannerAdOpen() && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId() != null && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId().length() > 0 && !realNoAd) {//实时检测广告是否没有打开
            LogUtils.debug("ad", "syncAdOrData 打开百度广告了，忽略数据");
            if (adroot_ll.getVisibility() != VISIBLE && initNoAdConfig) {//初始启动时未请求配置，优先进入首页。然后在启动时获取到配置，可以请求广告，获取成功之后，则进行忽略数据设置
                initNoAdConfig = false;
                LogUtils.debug("ad", "启动的时候未拿到配置，重新请求广告");
                loadBaiduAd();//主动请求广告数据
            }
            // Only the local copies are cleared; the last* fields keep the original request for
            // getVip.
            normal = false;
            empty = false;
            noCity = false;
        } else {
            LogUtils.debug("ad", "syncAdOrData 未百度广告,需要隐藏百度广告区域");
            adroot_ll.setVisibility(GONE);//如果此时还在初始化中，然后刚好取消的话，也需要隐藏广告
        }
        // At most one of the three flags is true in every call in this view, so panels, empty
        // layout and no-city layout do not show together.
        if (normal) {
            mRl_one.setVisibility(VISIBLE);
            mRl_two.setVisibility(VISIBLE);
            mRl_three.setVisibility(VISIBLE);
        } else {
            mRl_one.setVisibility(GONE);
            mRl_two.setVisibility(GONE);
            mRl_three.setVisibility(GONE);
        }
        if (empty) {
            mIv_empty_city.setVisibility(VISIBLE);
        } else {
            mIv_empty_city.setVisibility(GONE);
        }
        if (noCity) {
            mIv_no_city_layout.setVisibility(VISIBLE);
        } else {
            mIv_no_city_layout.setVisibility(GONE);
        }
    }

    /**
     * 更新天气数据
     */
    public void updateWeatherInfo() {
        updateWeatherInfoNew();
    }


    /**
     * 设置首界面的工具栏信息
     *
     * @param data
     */
    public void setHomeToolData(List<HomeToolEntity> data) {
        // The same switch as initView guards this because homeToolAdapter exists only if that
        // check passed at start-up; data must be non-null since its size is logged.
        if (GlobalConfigManager.getInstance().HotAppOpenNew()) {
            CustomLog.e("当前工具信息1222222222==" + data.size());
            homeToolAdapter.setData(data);
        }
    }

    /**
     * Requests the no-city layout and records the no-city error type, as updateWeatherInfoNew does
     * when no city is stored.
     */
    public void showEmptyWeather() {
        syncAdOrData(false, false, true);
        mWeatherError_type = WEATHER_ERROR_TYPE_NOCITY;
    }

    /**
     * Re-enables both error layouts, restores the add-city icon and cancels a pending location
     * timeout.
     */
    public void clearWeatherProgress() {
        mIv_empty_city.setEnabled(true);
        mIv_no_city_layout.setEnabled(true);
        mIv_no_city_layout.setImageResource(R.mipmap.weather_home_city_add);
        mHandler.removeMessages(Constant.DEFAULT_LOCATION_TIMEOUT_TIME_WHAT);
    }

    /**
     * Acts only while a location request is pending; the flag is cleared first, so a second call
     * from the timeout or a late failure does nothing.
     */
    public void locationFail(int errorCodeReal) {
        if (isLocationWeather) {
            isLocationWeather = false;
            boolean acIsDestroyed = false;
            // The failure dialog is shown only when the context is an Activity that is neither
            // finishing nor destroyed according to Tools.isAcDestroyed.
            if (getContext() != null && getContext() instanceof Activity) {
                Activity locationActivity = (Activity) getContext();
                if (!locationActivity.isFinishing() && !Tools.isAcDestroyed(locationActivity)) {
                    acIsDestroyed = true;
                }
            }
            if (acIsDestroyed) {
                // Cancel opens the city picker; confirm replays a tap on the no-city layout, which
                // checks permissions and starts location again.
                Dialog locationFailDialogTemp = DialogManager.getInstance().getLocationFailDialog(getContext(), errorCodeReal, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.dialog_cancel) {
                            CityActivity.startActivity((Activity) mContext);
                        } else if (id == R.id.dialog_sure) {
                            mIv_no_city_layout.performClick();
                        }
                    }
                });
                locationFailDialogTemp.show();
            }
            // Whether or not the dialog showed, the timeout is cancelled and the no-city layout is
            // enabled again with the add icon.
            mHandler.removeMessages(Constant.DEFAULT_LOCATION_TIMEOUT_TIME_WHAT);
            mIv_no_city_layout.setEnabled(true);
            mIv_no_city_layout.setImageResource(R.mipmap.weather_home_city_add);
        }
    }

    public void startLocation() {
        // The timeout message is queued first, so a location that never reports ends in
        // locationFail(-1) through mHandler.
        mHandler.sendEmptyMessageDelayed(Constant.DEFAULT_LOCATION_TIMEOUT_TIME_WHAT, Constant.DEFAULT_LOCATION_TIMEOUT_TIME);
        mIv_no_city_layout.setEnabled(false);
        // The layout is disabled and the flag set before the request starts, so taps cannot start
        // a second request and a later locationFail call takes effect.
        isLocationWeather = true;
        mIv_no_city_layout.setImageResource(R.mipmap.weather_home_positioning);
        LocationManager.getInstance().startLocation("weather_no_city_layout");
    }

    /**
     * 温度数字从初始值逐步变化到目标值的动画
     */
    private class TempratureRunnable implements Runnable {
        /**
         * currentTemp is the next value to display, destTemp the target and initialTemp the start,
         * which fixes the direction of the count.
         */
        private int currentTemp;
        private int destTemp;
        private int initialTemp;

        /**
         * Returned as a string so updateWeatherInfoToday can compare it with the new temperature
         * text.
         */
        public String getDestTemp() {
            return "" + destTemp;
        }

        public TempratureRunnable(int initialtmp, int destTemp) {
            initialTemp = initialtmp;
            currentTemp = initialtmp;
            this.destTemp = destTemp;
        }

        /**
         * Each tick runs only while the temperature view's tag is non-null; clearing the tag
         * anywhere cancels the count at its next tick.
         */
        @Override
        public void run() {
            Object tag = mTv_weather_tmp.getTag();
            // E.g. from 0 to 3 the ticks display 0, 1, 2, 3, then currentTemp becomes 4 and the
            // tag is cleared; from 0 to -2 they display 0, -1, -2.
            if (tag != null) {
                boolean isEnd = false;
                // isEnd is true while currentTemp has not passed destTemp in the counting
                // direction; with equal start and target it stays false and the tag is cleared
                // without any display.
                if (destTemp < initialTemp) {
                    if (currentTemp >= destTemp) {
                        isEnd = true;
                    }
                } else if (destTemp > initialTemp) {
                    if (currentTemp <= destTemp) {
                        isEnd = true;
                    }
                }
                if (isEnd) {
                    mTv_weather_tmp.setText(currentTemp + "");
                    mTv_weather_tmp_dot.setText("°");

                    // After displaying, the value moves one step toward the target and the next
                    // tick is posted with the shared TIME_CHANGE_INTERVAL until it passes the
                    // target.
                    boolean currentMove_tmp_end = false;
                    if (destTemp < initialTemp) {
                        currentTemp--;
                        if (currentTemp >= destTemp) {
                            mHandler.postDelayed(this, TIME_CHANGE_INTERVAL);
                        } else {
                            currentMove_tmp_end = true;
                        }
                    } else if (destTemp > initialTemp) {
                        currentTemp++;
                        if (currentTemp <= destTemp) {
                            mHandler.postDelayed(this, TIME_CHANGE_INTERVAL);
                        } else {
                            currentMove_tmp_end = true;
                        }
                    } else {
                        currentMove_tmp_end = true;
                    }
                    // The tag is cleared only after the final value has been shown, so a count
                    // that reached its target leaves no runnable in the tag.
                    if (currentMove_tmp_end) {
                        mTv_weather_tmp.setTag(null);
                    }

                } else {
                    // A value already past the target ends the count without updating the text.
                    mTv_weather_tmp.setTag(null);

                }
            }
        }
    }

    private boolean initNoAdConfig = false;//初始启动之前，未获取到广告配置，若获取到广告时，则需要重新请求广告并设置无广告配置属性

    /**
     * Time of the request that produced the last loaded ad, in ms; 0 means no ad loaded since
     * start or since getVip reset it.
     */
    private long lastRefreshTime = 0;

    /**
     * Only reloads after an ad has loaded once; loadBaiduAd then applies the refresh interval.
     */
    public void refreshBaiduAd() {
        if (lastRefreshTime != 0 && GlobalConfigManager.getInstance().isHomeHuangliBannerAdOpen() && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId() != null && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId().length() > 0) {
            loadBaiduAd();
        }
    }

    /**
     * Set to true only in onNativeLoad; once true, later failures no longer switch to the no-ad
     * state and the old ad stays.
     */
    private boolean hasAd = false;

    /**
     * Requests an ad when the configuration is on and the ad area is not VISIBLE, i.e. still
     * INVISIBLE from a pending first request or GONE.
     */
    public void recheckAd() {
        Log.d("ad", "recheckAd 111");
        if (GlobalConfigManager.getInstance().isHomeHuangliBannerAdOpen() && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId() != null && GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId().length() > 0) {
            Log.d("ad", "recheckAd 222");

            if (adroot_ll.getVisibility() != VISIBLE) {
                Log.d("ad", "recheckAd 3333");
                loadBaiduAd();
            }
        }
    }

    /**
     * Reached from both failure callbacks; it changes state only if no ad has ever loaded.
     */
    private void noad() {
        LogUtils.debug("ad", "noad enter hasAd:" + hasAd);
        // realNoAd stops syncAdOrData from overriding the weather layout, and getVip shows the
        // last requested layout.
        if (!hasAd) {
            realNoAd = true;
            getVip();
        }
    }

    /**
     * Set only by noad; once true, syncAdOrData no longer hides weather panels for the ad.
     */
    boolean realNoAd = false;

    /**
     * Hides the ad area, resets lastRefreshTime so refreshBaiduAd stays idle, and reapplies the
     * layout last given to syncAdOrData.
     */
    public void getVip() {
        LogUtils.debug("ad", "getVip branch,lastNormal:" + lastNormal + " lastEmpty:" + lastEmpty + " lastNoCity:" + lastNoCity);
        adroot_ll.setVisibility(GONE);
        lastRefreshTime = 0;
        if (lastNormal) {
            mRl_one.setVisibility(VISIBLE);
            mRl_two.setVisibility(VISIBLE);
            mRl_three.setVisibility(VISIBLE);
        } else {
            mRl_one.setVisibility(GONE);
            mRl_two.setVisibility(GONE);
            mRl_three.setVisibility(GONE);
        }
        if (lastEmpty) {
            mIv_empty_city.setVisibility(VISIBLE);
        } else {
            mIv_empty_city.setVisibility(GONE);
        }
        if (lastNoCity) {
            mIv_no_city_layout.setVisibility(VISIBLE);
        } else {
            mIv_no_city_layout.setVisibility(GONE);
        }
    }

    public void loadBaiduAd() {

        // VIP users never trigger a request, so the ad area keeps whatever visibility it already
        // had.
        if (VipUtils.isVipUser()) {
            return;
        }
        long now = System.currentTimeMillis();
        long refresh = GlobalConfigManager.getInstance().getHomeHuangliBannerAdRefreshTime();
        Log.d("ad", "loadBaiduAd ,lastRefreshTime:" + lastRefreshTime + " refresh=" + refresh);
        // Before the first successful load the ad area is INVISIBLE, keeping its space while the
        // request is pending.
        if (lastRefreshTime == 0) {
            adroot_ll.setVisibility(INVISIBLE);
        }
        // Loads when no ad has been shown yet, or when more than refresh seconds have passed; e.g.
        // refresh 60 with the last ad 61 s ago loads, 30 s ago does not. now > lastRefreshTime
        // skips clocks that moved backwards.
        if (lastRefreshTime == 0 || (now > lastRefreshTime && now - lastRefreshTime > refresh * 1000)) {//大于刷新时间
            LogUtils.debug("ad", "刷新牛皮癣广告");
            try {
                // Every request is counted in analytics before the SDK call.
                EventUploadUtils.uploadAction(mContext, "bd_ad_request");
                BaiduAdManagerHolder.loadFeedAd(mContext, new BaiduNativeManager.FeedAdListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        LogUtils.debug("ad", "onNativeLoad");
                        EventUploadUtils.uploadAction(mContext, "bd_ad_load");
                        // An empty result changes nothing; on the first request the ad area stays
                        // INVISIBLE.
                        if (list != null && list.size() > 0) {
                            adroot_ll.setVisibility(VISIBLE);
                            // now was captured when the request started, so the refresh interval
                            // counts from the request time.
                            lastRefreshTime = now;
                            hasAd = true;

                            // Only the first response is shown; title comes from it and the image
                            // is the main image, else the first multi-picture URL, else an empty
                            // string.
                            NativeResponse nativeResponse = list.get(0);

                            String title = list.get(0).getTitle();
                            String desc = list.get(0).getDesc();

                            String icon = nativeResponse.getIconUrl();
                            String imageUrl = "";

                            if (nativeResponse.getImageUrl() != null && nativeResponse.getImageUrl().length() > 0) {
                                imageUrl = nativeResponse.getImageUrl();
                            }
                            if (imageUrl == null || imageUrl.length() == 0) {
                                List<String> mutilList = nativeResponse.getMultiPicUrls();
                                if (mutilList != null && mutilList.size() > 0) {
                                    imageUrl = mutilList.get(0);
                                }
                            }


                            ad_text_tv.setText(title);
                            int width = nativeResponse.getMainPicWidth();
                            int height = nativeResponse.getMainPicHeight();

                            // Glide loads with the application context and preload(); the listener
                            // places the drawable itself and returns true so Glide does no further
                            // handling, and a failure is absorbed the same way.
                            Glide.with(ZendeRaApplication.getInstance()).load(imageUrl).placeholder(R.mipmap.head_jp).centerCrop().listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // clear() is a RoundImageView method, called right after the
                                    // drawable is set.
                                    if (ad_image_iv != null) {
                                        ad_image_iv.setImageDrawable(resource.getCurrent());
                                        ad_image_iv.clear();
                                    }
                                    return true;
                                }
                            }).preload();

                            LogUtils.debug("ad", "icon:" + icon);

                            // banner_ad_container is registered as the SDK's interaction view and
                            // its only click view, so the SDK tracks exposure and clicks on it.
                            List<View> clickViews = new ArrayList<>();
                            ArrayList<View> creativeViews = new ArrayList<>();
                            clickViews.add(banner_ad_container);
                            nativeResponse.registerViewForInteraction(banner_ad_container, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {

                                @Override
                                public void onADExposureFailed(int i) {
                                    LogUtils.debug("ad", "onADExposureFailed:" + i);

                                }

                                @Override
                                public void onAdClick() {
                                    LogUtils.debug("ad", "onAdClick:");
                                }

                                @Override
                                public void onAdUnionClick() {
                                    LogUtils.debug("ad", "onAdUnionClick:");

                                }

                                @Override
                                public void onADExposed() {
                                    LogUtils.debug("ad", "onADExposed:");
                                    //这里上报位置展现
                                    EventUploadUtils.uploadAction(mContext, "bd_ad_show");

                                }

                                @Override
                                public void onADStatusChanged() {
                                    LogUtils.debug("ad", "onADStatusChanged:");
                                }
                            });
                        }
                    }

                    @Override
                    public void onNativeFail(int code, String message, NativeResponse nativeResponse) {
                        LogUtils.debug("ad", "onNativeFail:" + message);
                        // Both a failure and an explicit no-ad result go through noad, which acts
                        // only if no ad has loaded before.
                        noad();
                    }

                    @Override
                    public void onNoAd(int code, String message, NativeResponse nativeResponse) {
                        LogUtils.debug("ad", "onNoAd:" + message);
                        noad();
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtils.debug("ad", "onVideoDownloadSuccess");
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtils.debug("ad", "onVideoDownloadFailed");
                    }

                    @Override
                    public void onLpClosed() {
                        LogUtils.debug("ad", "onLpClosed");
                    }
                });
            } catch (Exception e) {
                // An exception from the SDK call is only printed; the ad area then keeps its
                // current visibility, INVISIBLE on a first attempt.
                e.printStackTrace();
            }
            // The close listener is set on every attempt that passes the refresh check, replacing
            // the previous one.
            closead_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.debug("ad", "点击关闭");
                    Dialog goVipDialog = DialogManager.getInstance().getWeatherGoVipDialog(mContext);
                    goVipDialog.show();
                    // Only the inner frame is hidden; adroot_ll stays VISIBLE, so the weather taps
                    // stay suppressed.
                    adarea_fl.setVisibility(GONE);
                }
            });

        }
    }
}
