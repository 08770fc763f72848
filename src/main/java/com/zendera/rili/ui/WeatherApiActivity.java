/*
 * Shows air-quality details for one city: pollutant readings, a dial, hourly and daily AQI charts,
 * a national ranking, monitoring stations and a share action. The screen opens with either a full
 * current-weather entity or only a city id. With an entity it fills the header at once and then
 * requests AQI, rank and monitor data for its cid; with only an id it first fetches current
 * weather and then follows the same path. The three follow-up requests run independently and their
 * callbacks update the views. The rank callback merges locally saved cities into the ranking on a
 * pool thread before posting back, while mCityEntity, mCid and mPosition are shared by the
 * callbacks, the click handler and the share flow.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.WeatherAqiEntity;
import com.zendera.rili.entity.WeatherAqiMonitorEntity;
import com.zendera.rili.entity.WeatherAqiRankEntity;
import com.zendera.rili.entity.WeatherAqiShareEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.adapter.WeatherAqiAdapter;
import com.zendera.rili.ui.adapter.WeatherAqtorAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.weather.weatherinterface.OnWeatherAqiListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherAqiMonitorListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherAqiRankListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListenerIml;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.aqichat.DashboardView;
import com.zendera.rili.widget.weatherchart.FiveAqiHourView;
import com.zendera.rili.widget.weatherchart.IndexHorizontalAqiScrollView;
import com.zendera.rili.widget.weatherchart.TodayNew5DayView;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

import retrofit2.Call;

/**
 * initView reads the entity stored by initParms, and doBusiness relies on the loading dialog
 * created in initView, so these hooks must run in the order initParms, initView, doBusiness.
 */
public class WeatherApiActivity extends BaseActivity {
    @FindViewById(R.id.title_main)
    private TextView mTv_title;

    @FindViewById(R.id.tv_pm25_value)
    private TextView mTv_pm25_value;

    @FindViewById(R.id.tv_pm10_value)
    private TextView mTv_pm10_value;

    @FindViewById(R.id.tv_co_value)
    private TextView mTv_co_value;

    @FindViewById(R.id.tv_no2_value)
    private TextView mTv_no2_value;

    @FindViewById(R.id.tv_so2_value)
    private TextView mTv_so2_value;

    @FindViewById(R.id.tv_o3_value)
    private TextView mTv_o3_value;

    @FindViewById(R.id.tv_pub_time)
    private TextView mTv_publish_time;

    @FindViewById(R.id.tv_ranking_value)
    private TextView mTv_rank_value;

    @FindViewById(R.id.weather_aqi_desc)
    private TextView mTv_weather_aqi_desc;
    @FindViewById(R.id.ll_ranking_item)
    private RelativeLayout mLl_Rank_layout;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    /**
     * Despite its name this is an ImageView; initData draws the weather-condition background into
     * it through WeatherTheme.
     */
    @FindViewById(R.id.main_layout)
    private ImageView mRl_main_layout;             //图片背景

    @FindViewById(R.id.weather_5_day_view)
    private TodayNew5DayView mTodayNew5DayView;

    @FindViewById(R.id.dashboardView)
    private DashboardView mWeatherAqi_dashboardView;

    @FindViewById(R.id.rv_ranking)
    private RecyclerView mRecycleView;

    @FindViewById(R.id.weather_aqi_five_day)
    private RelativeLayout mRl_five_day_layout;

    @FindViewById(R.id.ll_aqi_monitor)
    private RelativeLayout mRl_aqi_monitor;

    @FindViewById(R.id.top_temp_line)
    private View mTopTempLine;

    @FindViewById(R.id.hs_five_days)
    private IndexHorizontalAqiScrollView mIndexHorizontalAqiScrollView;

    @FindViewById(R.id.five_days_view)
    private FiveAqiHourView mFiveAqiHourView;

    @FindViewById(R.id.rv_five_days)
    private RecyclerView mFiveRecyclerView;

    @FindViewById(R.id.rl_circle)
    private RelativeLayout mRl_top_aqi_bg;                 //顶部aqi背景

    @FindViewById(R.id.weather_aqi_layout)
    private LinearLayout mLl_aqi_five_Days;
    /**
     * Holds the daily AQI items for the six-column grid; getWeatherAqi assigns its list directly
     * and then refreshes it.
     */
    private WeatherAqiAdapter mAdapter;

    @FindViewById(R.id.share_btn)
    private ImageView mIv_share_btn;

    /**
     * Current weather of the shown city, either from the launch intent or replaced by initData
     * after a network load; the rank, share and AQI callbacks all read it.
     */
    private WeatherNowEntity mCityEntity;
    private WeatherAqiRankEntity mWeatherAqiRankEntity;
    /**
     * Monitoring-station list from the last successful monitor request; initAqiLook hands it to a
     * new adapter.
     */
    private java.util.List<WeatherAqiMonitorEntity> mWeatherAqiMonitorEntity;

    /**
     * City id used by every request; taken from the intent, or else from mCityEntity.city.cid in
     * doBusiness.
     */
    private String mCid;
    private Dialog mLoading;
    private GridLayoutManager mManager;
    /**
     * One-based rank of the current city after sorting, starting at 1 until computeRank finds the
     * city; used in the share texts and passed to the rank screen.
     */
    private int mPosition = 1;
    /**
     * Built fresh by initAqiLook each time monitor data arrives.
     */
    WeatherAqtorAdapter mAqiLookLocationAdapter;
    private LinearLayoutManager mAqiLookLocationManager;

    /**
     * Puts the entity under the "city" extra, which initParms reads back with
     * getSerializableExtra, so WeatherNowEntity must be Serializable.
     */
    public static void startActivity(Context context, WeatherNowEntity cityEntity) {
        Intent intent = new Intent();
        intent.putExtra("city", cityEntity);
        intent.setClass(context, WeatherApiActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts only a city id under "cid"; doBusiness then loads current weather before any AQI
     * request.
     */
    public static void startActivity(Context context, String cid) {
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.setClass(context, WeatherApiActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // Each launcher sets only one of the two extras, so the other is left null here and
        // doBusiness chooses its path from which one is present.
        mCityEntity = (WeatherNowEntity) getIntent().getSerializableExtra("city");
        mCid = getIntent().getStringExtra("cid");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_weather_aqi;
    }

    @Override
    public void initView(View view) {
        // Injection must run before any annotated view field is used; every field below would
        // otherwise still be null.
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mLl_Rank_layout.setOnClickListener(this);
        mIv_share_btn.setOnClickListener(this);
        // On screens without a notch the top spacer is forced to 10 dp.
        if (!ScreenBangManager.getInstance().isHasBang(this)) {
            mTopTempLine.getLayoutParams().height = Tools.dp2px(this, 10.0F);
        }
        // Only the entity launch can fill the header here; the cid launch fills it later in
        // getWeatherNowData.
        if (mCityEntity != null) {
            initData(mCityEntity);
        }
        // Daily AQI items go in a six-column grid whose adapter starts with a null list; a tap on
        // an item goes to mOnClickListener, which scrolls the hourly chart.
        mManager = new GridLayoutManager(this, 6);
        mAdapter = new WeatherAqiAdapter(this, null);
        mAdapter.setOnClickListener(mOnClickListener);
        mFiveRecyclerView.setLayoutManager(mManager);
        mFiveRecyclerView.setAdapter(mAdapter);
        // The scroll view is given the hourly chart it scrolls, so scrollPosition calls act on
        // that chart.
        mIndexHorizontalAqiScrollView.setFiveAqiHourView(mFiveAqiHourView);
        // The loading dialog stays up until the AQI request succeeds or fails, the
        // current-weather request fails, or the current weather has no AQI.
        mLoading = DialogManager.getInstance().getLoadingDialog(WeatherApiActivity.this);
        mLoading.show();
        // Whether the share button appears is controlled only by the global config.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share_btn.setVisibility(View.VISIBLE);
        } else {
            mIv_share_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // An absent or empty cid means the activity was launched with an entity, so the cid is
        // taken from that entity's city when it has a non-empty one.
        if (mCid == null || "".equals(mCid)) {
            if (mCityEntity != null) {
                if (mCityEntity.city != null) {
                    if (mCityEntity.city.cid != null && !"".equals(mCityEntity.city.cid)) {
                        mCid = mCityEntity.city.cid;
                    }
                }
            }
            // The follow-up work is posted 100 ms later on the back button's queue, so it runs on
            // the main thread after this method returns.
            mIv_back.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCityEntity != null && mCityEntity.weather != null) {
                        // Requests are made only when the current weather carries a non-empty AQI;
                        // otherwise the rank row is hidden and the loading dialog closed.
                        if (mCityEntity.weather.aqi != null && !"".equals(mCityEntity.weather.aqi)) {
                            mLl_Rank_layout.setVisibility(View.VISIBLE);
                            getWeatherAqi();
                            getWeatherAqiRank();
                            getAqiMonitorInfo();
                        } else {
                            mLl_Rank_layout.setVisibility(View.GONE);
                            if (mLoading != null && mLoading.isShowing())
                                mLoading.dismiss();
                        }
                    }
                }
            }, 100);

        } else {
            // With a known cid the current weather is loaded first, and its callback then starts
            // the same three requests.
            getWeatherNowData();
        }
    }

    @Override
    public void widgetClick(View v) {
        // A true result from Tools.fittleQuickClick ends handling without acting on the click.
        if (Tools.fittleQuickClick()) return;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.ll_ranking_item:
                // mWeatherAqiRankEntity is set only after computeRank posts its result, so taps
                // before that do nothing; the rank screen receives the sorted list, the background
                // image, the current position and the current entity.
                if (mWeatherAqiRankEntity != null) {
                    CustomLog.e("当前cid= " + mCid);
                    WeatherAqiRankActivity.startActivity(this, mWeatherAqiRankEntity, mCityEntity.weather.bgImg, mPosition,mCityEntity);
                }
                break;
            case R.id.share_btn: //分享
                // Sharing needs a city id for the share request, so it is skipped without one.
                if (mCid == null || "".equals(mCid)){
                    return;
                }
                getWeatherShareInfo(mCid);
                break;
        }
    }

    /**
     * 获取天气aqi数据
     */
    public void getWeatherAqi() {
        // On failure the dial falls back to the current weather's qlty and AQI; on success it
        // fills the hourly and daily charts and shows full_qlty on the dial.
        OnWeatherAqiListenerIml mListener = new OnWeatherAqiListenerIml() {

            @Override
            public void onWeatherFail(String message, int errcode) {
                super.onWeatherFail(message, errcode);
                // Closing the dialog is wrapped so that any exception from dismiss is ignored.
                try {
                    if (mLoading != null)
                        if (mLoading.isShowing())
                            mLoading.dismiss();
                } catch (Exception e) {

                }
                // Integer.parseInt requires aqi to be a plain integer string; a non-numeric value
                // throws NumberFormatException here.
                if (mCityEntity.weather != null) {
                    if (mCityEntity.weather.aqi != null && !"".equals(mCityEntity.weather.aqi)) {
                        mWeatherAqi_dashboardView.setAqiText(mCityEntity.weather.qlty);
                        mWeatherAqi_dashboardView.setPercent(Integer.parseInt(mCityEntity.weather.aqi));
                    }

                }
            }

            @Override
            public void onWeatherLoadNetWork(WeatherAqiEntity data) {
                super.onWeatherLoadNetWork(data);
                if (data != null) {
                    if (data.hourly != null) {
                        // Both bounds start at 0 and an empty hourly aqi counts as -1; for hourly
                        // values "30", "", "50" the loop gives max 50 and min -1.
                        int hourlyMaxAqi = 0;
                        int hourlyMinAqi = 0;
                        for (WeatherAqiEntity.Hourly daily : data.hourly) {
                            int maxAqi;
                            if (daily.aqi == null || "".equals(daily.aqi)) {
                                maxAqi = -1;
                            } else {
                                maxAqi = Integer.parseInt(daily.aqi);
                            }
                            if (hourlyMaxAqi == -100) {
                                hourlyMaxAqi = maxAqi;
                            }
                            if (hourlyMinAqi == -100) {
                                hourlyMinAqi = maxAqi;
                            }
                            if (maxAqi > hourlyMaxAqi) {
                                hourlyMaxAqi = maxAqi;
                            }
                            if (maxAqi < hourlyMinAqi) {
                                hourlyMinAqi = maxAqi;
                            }
                        }
                        // The daily grid is refreshed only inside this branch, so it is updated
                        // only when the hourly list is present.
                        mAdapter.mAqiList = data.daily;
                        mAdapter.notifyDataSetChanged();

                        // The hourly chart receives the list together with the bounds computed
                        // above.
                        mFiveAqiHourView.initHourItems(data.hourly, hourlyMaxAqi, hourlyMinAqi);
                        mLl_aqi_five_Days.setVisibility(View.VISIBLE);
                    } else {
                        mLl_aqi_five_Days.setVisibility(View.GONE);
                    }
                    // One second later the hourly chart scrolls to the hour before the current
                    // one; at 14:xx it scrolls to index 13.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIndexHorizontalAqiScrollView != null) {
                                Calendar mCalendar = Calendar.getInstance();
                                int hourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);
                                mIndexHorizontalAqiScrollView.scrollPosition(hourOfDay - 1);
                            }
                        }
                    }, 1000);

                    // Daily bounds also start at 0, but null entries and empty aqi strings are
                    // skipped; for "80", "" and "120" the result is max 120, min 0.
                    int maxAqi = 0;
                    int minAqi = 0;
                    if (data.daily != null)
                    for (WeatherAqiEntity.Daily daily : data.daily) {
                        if (daily != null) {
                            if (daily.aqi != null && !"".equals(daily.aqi)) {

                                int parseDaily = Integer.parseInt(daily.aqi);
                                if (maxAqi == -100) {
                                    maxAqi = parseDaily;
                                }
                                if (minAqi == -100) {
                                    minAqi = parseDaily;
                                }
                                if (parseDaily > maxAqi) {
                                    maxAqi = parseDaily;
                                }
                                if (parseDaily < minAqi) {
                                    minAqi = parseDaily;
                                }
                            }
                        }
                    }
                    // The five-day block is shown only when the daily list exists.
                    if (data.daily != null) {
                        mRl_five_day_layout.setVisibility(View.VISIBLE);
                        mTodayNew5DayView.initHourItems(data.daily, maxAqi, minAqi);
                    }
                    try {
                        if (mLoading != null)
                            if (mLoading.isShowing())
                                mLoading.dismiss();
                    } catch (Exception e) {

                    }
                    // After a successful load the dial shows full_qlty, whereas the failure path
                    // shows the shorter qlty.
                    if (mCityEntity.weather != null) {
                        if (mCityEntity.weather.aqi != null && !"".equals(mCityEntity.weather.aqi)) {
                            mWeatherAqi_dashboardView.setAqiText(mCityEntity.weather.full_qlty);
                            mWeatherAqi_dashboardView.setPercent(Integer.parseInt(mCityEntity.weather.aqi));
                        }

                    }
                }
            }
        };
        WeatherUtils.getWeatherAqi(mCid, mListener);
    }

    /*
     * 获取空气质量排名
     */
    public void getWeatherAqiRank() {
        // Only a network result is acted on; failure and local loads just call super, so the rank
        // row keeps whatever visibility it already has.
        OnWeatherAqiRankListenerIml listener = new OnWeatherAqiRankListenerIml() {
            @Override
            public void onWeatherLoadNetWork(WeatherAqiRankEntity data) {
                super.onWeatherLoadNetWork(data);
                if (data != null) {
                    computeRank(data);
                }
            }

            @Override
            public void onWeatherFail(String message, int errCode) {
                super.onWeatherFail(message, errCode);
            }

            @Override
            public void onWeatherLoadLocal(WeatherAqiRankEntity data) {
                super.onWeatherLoadLocal(data);
            }
        };

        WeatherUtils.getWeatherAqiRank(mCid, listener);
    }

    /**
     * 合并本地城市数据，排序后计算当前城市排名
     *
     * @param data
     */
    public void computeRank(final WeatherAqiRankEntity data) {
        // The only caller passes a non-null entity, so in practice this shows the rank row before
        // the ranking is computed.
        if (data != null) {
            mLl_Rank_layout.setVisibility(View.VISIBLE);
        } else {
            mLl_Rank_layout.setVisibility(View.GONE);
        }
        // The database read and the per-city local weather lookups run on the pool thread rather
        // than the main thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // All locally saved cities are merged into the server ranking below.
                List<CityEntity> all = LitePal.findAll(CityEntity.class);
                // entity and data refer to the same object, so adding to data.rank also extends
                // entity.rank.
                final WeatherAqiRankEntity entity = data;
                // The entity is stored on the main thread once its rank list has been extended
                // and sorted below.
                int i_pose = 0;
                if (entity != null) {
                    if (entity.rank != null) {
                        if (mCityEntity != null) {
                            if (all != null) {
                                //									数据库读取出来的天气信息，存储到相关地方
                                for (CityEntity cityEntityDB : all) {
                                    // Each saved city becomes a Rank entry, marked isLocation when
                                    // the city is selected; cities with no locally stored weather
                                    // are not added.
                                    WeatherAqiRankEntity.Rank rank = new WeatherAqiRankEntity.Rank();
                                    if (cityEntityDB.isSelect) {
                                        rank.isLocation = true;
                                    }
                                    WeatherNowEntity weather = WeatherUtils.getWeatherNowLocal(cityEntityDB
                                            .areaCode);
                                    if (weather != null) {
                                        WeatherNowEntity.Weather cw = weather.weather;
                                        WeatherNowEntity.City cc = weather.city;
                                        if (cw != null) {
                                            rank.aqi = cw.aqi;
                                            rank.qlty = cw.qlty;
                                            rank.full_qlty = cw.full_qlty;
                                            // The continue comes after the fields are copied but
                                            // before the add, so a city whose weather has an empty
                                            // AQI is dropped from the list.
                                            if (TextUtils.isEmpty(cw.aqi)){
                                                continue;
                                            }
                                        }
                                        if (cc != null) {
                                            rank.admin_area = cc.admin_area;
                                            rank.cnty = cc.cnty;
                                            rank.location = cc.location;
                                            rank.parent_city = cc.parent_city;
                                            rank.cid = cc.cid;
                                        }
                                        data.rank.add(rank);
                                    }
                                }
                            }
                            /*
                             * 排序
                             *
                             **/
                            Collections.sort(data.rank, new Comparator<WeatherAqiRankEntity.Rank>() {
                                @Override
                                public int compare(WeatherAqiRankEntity.Rank o1, WeatherAqiRankEntity.Rank o2) {
                                    String aqi1 = o1.aqi;
                                    String aqi2 = o2.aqi;
                                    int a = 0;
                                    int aa = 0;
                                    if (TextUtils.isEmpty(aqi1)) {
                                     a = 0;
                                    } else {
                                         a = Integer.parseInt(o1.aqi);
                                    }
                                    if (TextUtils.isEmpty(aqi2)) {
                                        aa = 0;
                                    } else {
                                         aa = Integer.parseInt(o2.aqi);
                                    }


                                    if (a < aa) {
                                        return -1;
                                    } else if (a > aa) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                            //									遍历排序后的数据，当前定位为给排名
                            for (int i = 0; i < entity.rank.size(); i++) {
                                WeatherAqiRankEntity.Rank rank = entity.rank.get(i);
                                if (i_pose != 0 && i_pose == i) {
                                    //											当前城市重复出现时移除重复项
                                    if (rank.cid.equals(mCityEntity.city.cid)) {
                                        entity.rank.remove(i);
                                    }
                                    break;
                                } else {
                                    if (rank.cid.equals(mCityEntity.city.cid)) {
                                        i_pose = i + 1;
                                        mPosition = i + 1;
                                    }
                                }
                            }

                            // The result is handed to the main thread through the back button's
                            // queue, and the return skips the hiding step below.
                            if (mIv_back != null && mIv_back.getContext() != null) {
                                final int currentRank = i_pose;
                                mIv_back.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWeatherAqiRankEntity = entity;
                                        // A rank of 0 means the current city was not found, so the
                                        // rank text is left unchanged; otherwise the number is
                                        // formatted with the aqi_rank_nume_str resource.
                                        if (currentRank != 0) {
                                            mLl_Rank_layout.setVisibility(View.VISIBLE);
                                            String string = ZendeRaApplication.getInstance().getString(R.string.aqi_rank_nume_str);
                                            mTv_rank_value.setText(String.format(string, currentRank));
                                        }
                                    }
                                });
                                return;
                            }
                            // Reached only when the back button or its context is null, and then
                            // the rank row is hidden.
                            mLl_Rank_layout.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

    }

    /**
     * With an absent or empty cid no request is made.
     */
    public void getWeatherNowData() {
        if (mCid != null && !"".equals(mCid)) {
            OnWeatherNowListenerIml mListener = new OnWeatherNowListenerIml() {

                @Override
                public void onWeatherFail(String errMsg, int errcode) {
                    // Failure only closes the dialog, so the header stays unfilled.
                    super.onWeatherFail(errMsg, errcode);
                    try {
                        if (mLoading != null)
                            if (mLoading.isShowing())
                                mLoading.dismiss();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onWeatherLoadLocal(final WeatherNowEntity weatherNowEntity) {
                    super.onWeatherLoadLocal(weatherNowEntity);
                }

                @Override
                public void onWeatherLoadNetWork(final WeatherNowEntity weatherNowEntity) {
                    super.onWeatherLoadNetWork(weatherNowEntity);
                    // initData also replaces mCityEntity, so later callbacks and the share flow
                    // read this network entity.
                    initData(weatherNowEntity);
                    // Uses the same 100 ms delay and AQI check as the entity path in doBusiness.
                    mIv_back.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (weatherNowEntity.weather != null) {
                                if (weatherNowEntity.weather.aqi != null && !"".equals(weatherNowEntity.weather.aqi)) {
                                    mLl_Rank_layout.setVisibility(View.VISIBLE);
                                    getWeatherAqi();
                                    getWeatherAqiRank();
                                    getAqiMonitorInfo();
                                } else {
                                    mLl_Rank_layout.setVisibility(View.GONE);
                                    if (mLoading != null && mLoading.isShowing())
                                        mLoading.dismiss();
                                }
                            }
                        }
                    }, 100);
                }
            };
            WeatherUtils.getNowWeather("WeatherApiActivity", mCid, mListener);
        }
    }

    /**
     * A non-null entity is expected to carry non-null city and weather parts, since their fields
     * are read without checks.
     */
    public void initData(WeatherNowEntity weatherNowEntity) {
        if (weatherNowEntity != null) {
            mCityEntity = weatherNowEntity;
            mTv_title.setText(weatherNowEntity.city.location);
            mTv_pm25_value.setText(weatherNowEntity.weather.pm25);
            mTv_pm10_value.setText(weatherNowEntity.weather.pm10);
            mTv_co_value.setText(weatherNowEntity.weather.co);
            mTv_no2_value.setText(weatherNowEntity.weather.no2);
            mTv_so2_value.setText(weatherNowEntity.weather.so2);
            mTv_o3_value.setText(weatherNowEntity.weather.o3);
            // A null tip is shown as empty text.
            mTv_weather_aqi_desc.setText(weatherNowEntity.weather.full_tip == null ? "" : weatherNowEntity.weather.full_tip);
            WeatherNowEntity.UpdateTime update = weatherNowEntity.update;
            if (update != null) {
                // update.loc is in seconds and is turned into milliseconds; one is added to the
                // month because Calendar months start at zero, and each field goes through
                // Tools.getTimeTwoLength before the text is joined.
                long loc = update.loc;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(loc * 1000L);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                mTv_publish_time.setText(Tools.getTimeTwoLength(month) + "/" + Tools.getTimeTwoLength(day)
                        + " " + Tools.getTimeTwoLength(hour) + ":" + Tools.getTimeTwoLength(minute) + "发布");
            }
            // The background image is picked from the weather condition code.
            WeatherTheme.getInstance().setImageViewBitmap(this, mRl_main_layout, weatherNowEntity.weather.cond_code);

        }
    }

    /**
     * 获取空气质量分享信息
     *
     * @param cid
     */
    public void getWeatherShareInfo(String cid) {
        // Without a connection a network tip is shown and no share request is sent.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
            return;
        }
        WeatherUtils.getWeatherAqiShareInfo(cid, new Ku6NetWorkCallBack<BaseEntity<WeatherAqiShareEntity>>() {

            @Override
            public void onSucess(Call<BaseEntity<WeatherAqiShareEntity>> call, BaseEntity<WeatherAqiShareEntity> baseEntity) {
                if (baseEntity != null) {
                    // Only err 0 with non-null data on a running activity opens the share dialog;
                    // a null body, any other err, null data or a finishing activity ends in the
                    // 分享失败 toast.
                    if (baseEntity.getErr() == 0) {
                        WeatherAqiShareEntity data = baseEntity.getData();
                        if (data != null) {
                            if (WeatherApiActivity.this != null && !WeatherApiActivity.this.isFinishing()) {
                                // These defaults are kept only when no city or weather is
                                // available; a present weather replaces both the quality and the
                                // tip, even with null values.
                                String cityName = "";
                                String aqiValue = "优质";
                                String aqiTip = "空气清新，适宜外出";
                                WeatherNowEntity.City cityEntity;
                                if (mCityEntity != null) {
                                    cityEntity = mCityEntity.city;
                                } else {
                                    cityEntity = null;
                                }
                                WeatherNowEntity.Weather weather = mCityEntity != null ? mCityEntity.weather : null;
                                if (cityEntity != null) {
                                    cityName = cityEntity.location;
                                }
                                if (weather != null) {
                                    aqiValue = weather.qlty;
                                    aqiTip = weather.tip;
                                }
                                //【xxx当前空气质量xxx，在全国排第xx名，xxxx】
                                final String shareTitle = String.format("%1$s当前空气质量%2$s，在全国排第%3$s名，快来看看你的城市排名", cityName, aqiValue, mPosition + "");
                                //【xxx当前空气质量xxx，全国排名第xx，xxxx】
                                final String shareDesc = String.format("%1$s当前空气质量%2$s，全国排名第%3$s，%4$s", cityName, aqiValue, mPosition + "", aqiTip);
                                ZendeRaApplication.isHomeAlmanacShare = false;
                                // The link comes from the server response, while the title and
                                // description are built here from local data.
                                ShareOrMoreView.showShareDialog(WeatherApiActivity.this, shareTitle, data.url, null, shareDesc);
                                return;
                            }
                        }
                        Toasty.normal(WeatherApiActivity.this, "分享失败").show();
                    } else {
                        Toasty.normal(WeatherApiActivity.this, "分享失败").show();
                    }
                } else {
                    Toasty.normal(WeatherApiActivity.this, "分享失败").show();
                }


            }

            @Override
            public void onFail(Call<BaseEntity<WeatherAqiShareEntity>> call, Object throwable) {
                Toasty.normal(WeatherApiActivity.this, "分享失败").show();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each call; station items share mOnClickListener
     * with the daily grid.
     */
    public void initAqiLook() {
        mAqiLookLocationManager = new LinearLayoutManager(this);
        mAqiLookLocationAdapter = new WeatherAqtorAdapter(this, mWeatherAqiMonitorEntity, mOnClickListener);
        mRecycleView.setLayoutManager(mAqiLookLocationManager);
        mRecycleView.setAdapter(mAqiLookLocationAdapter);
    }

    public void getAqiMonitorInfo() {
        OnWeatherAqiMonitorListenerIml listener = new OnWeatherAqiMonitorListenerIml() {
            @Override
            public void onWeatherLoadNetWork(List<WeatherAqiMonitorEntity> data) {
                super.onWeatherLoadNetWork(data);
                super.onWeatherLoadNetWork(data);
                CustomLog.e("获取监测点数据成功1");
                // The monitor section is made visible on any successful response, but the list is
                // built only when the data is non-null.
                mRl_aqi_monitor.setVisibility(View.VISIBLE);
                mWeatherAqiMonitorEntity = data;
                if (mWeatherAqiMonitorEntity != null) {
                    initAqiLook();
                }

            }

            @Override
            public void onWeatherFail(String message, int aciton) {
                super.onWeatherFail(message, aciton);
                CustomLog.e("获取监测点数据失败" + message);
            }
        };
        WeatherUtils.getWeatherAqiMonitor(mCid, listener);
    }

    /**
     * Shared by both adapters; each clicked view's tag must be an Integer position, since the cast
     * throws on a null or other tag. That position scrolls the hourly chart.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            mIndexHorizontalAqiScrollView.scrollPosition(position);
        }
    };
}
