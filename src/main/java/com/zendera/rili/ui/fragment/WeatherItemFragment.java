/*
 * Shows one city's weather in a WeatherView and feeds it data from a local cache and from
 * WeatherPresenter requests. getCacheInfo reads the cached current, fortune, lifestyle and 24-hour
 * entities, shows what it can and asks the presenter for fresh copies. The presenter answers
 * through the WeatherViewInterface callbacks, which store each entity in a field. The 24-hour and
 * fortune entities reach the view only while the page is visible, so pending-refresh flags are set
 * when data arrives and read by delayed Handler tasks posted from the visibility callbacks. The
 * fragment listens for home-info and VIP events between onCreate and onDestroy, and posts a
 * refresh-result event after each current-weather load.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.InitialManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.MinutelyEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherTipEntity;
import com.zendera.rili.event.GetVipEvent;
import com.zendera.rili.event.HomeInfoEvent;
import com.zendera.rili.event.WeatherRefreshSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.listener.WeatherStatusbarComputer;
import com.zendera.rili.ui.presenter.WeatherPresenter;
import com.zendera.rili.ui.viewinterface.WeatherViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.WeatherView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WeatherItemFragment extends BaseFragment implements WeatherViewInterface {
    
    /**
     * Overwritten by every newInstance call, so it refers only to the most recently created
     * fragment.
     */
    private static WeatherItemFragment instance;
    /**
     * City whose weather is shown; its areaCode is the key for every cache lookup and presenter
     * request.
     */
    private CityEntity city_name;
    private WeatherView mWeatherView;
    private WeatherPresenter mPresenter;
    private boolean isLoadChart;
    /**
     * Starts true, so lifestyle data that arrives before any visibility callback is still pushed
     * to the view.
     */
    private boolean mIsVisibleToUser = true;
    private FortuneWeatherEntity mFortuneWeatherEntity;
    private WeatherLifeStyleEntity mWeatherLifeStyleEntity;
    private New24HourWeatherEntity mNew24HourWeatherEntity;
    /**
     * Bound to the looper of the thread that constructs the fragment; every delayed push to the
     * view runs through it.
     */
    private Handler mHandler = new Handler();
    private long mLastShowTime;
    /**
     * Lets the not-visible branch of the visibility callbacks set both refresh flags only on the
     * first visible call that reaches it.
     */
    private boolean isFirstShow=true;
    /**
     * True when a 24-hour entity is held but has not yet been pushed to the view; set when data
     * arrives off screen and cleared once it is displayed.
     */
    private boolean isRefresh24Hour=false;
    /**
     * Follows the same set-then-clear protocol as isRefresh24Hour, for the fortune entity.
     */
    private boolean isRefreshFortuneWeather=false;
    /**
     * Set through setComputer and handed to the WeatherView constructor in initView.
     */
    WeatherStatusbarComputer computer;
    FragmentManager fragmentManager;
    /**
     * Creates a fragment without arguments, so city_name stays null and doBusiness skips the cache
     * load.
     */
    public static Fragment newInstance() {
        instance = new WeatherItemFragment();
        return instance;

    }

    /**
     * Packs the city under the "channel" key, together with the chart flag; onCreate reads both
     * back.
     */
    public static Fragment newInstance(CityEntity area,boolean isLoadChart) {
        Bundle args = new Bundle();
        args.putSerializable("channel", area);
        args.putBoolean(Constant.FRAGMENT_LOAD_CHATE_STATE, isLoadChart);
        instance = new WeatherItemFragment();
        instance.setArguments(args);
        CustomLog.e("创建Fragment");
        return instance;

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_weather_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the arguments are read so it exists for doBusiness and
        // every later request.
        mPresenter=new WeatherPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            city_name = (CityEntity) bundle.getSerializable("channel");
            isLoadChart = bundle.getBoolean(Constant.FRAGMENT_LOAD_CHATE_STATE);
            // A true chart flag becomes two pending-refresh flags and is then cleared. Example:
            // args carrying true give isRefresh24Hour=true, isRefreshFortuneWeather=true and
            // isLoadChart=false.
            if (isLoadChart){
                isRefresh24Hour=true;
                isRefreshFortuneWeather=true;
                isLoadChart=false;
                CustomLog.e("创建Fragment1 ="+isLoadChart);
            }

        }
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void initView(View rootView) {
        // The cast requires the layout root to be a FrameLayout; the WeatherView is added to fill
        // it.
        FrameLayout frameLayout = (FrameLayout) rootView;

        // computer and fragmentManager hold whatever setComputer stored before this point, and
        // both are null if it has not been called yet.
        mWeatherView=new WeatherView(getContext(),computer,fragmentManager);
        mWeatherView.setCityEntity(city_name);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(mWeatherView, params2);
    }

    @Override
    public void widgetClick(View v) {

    }
    
    @Override
    public void doBusiness(Context mContext) {
        // Nothing is loaded until initView has built the view, and a fragment without a city loads
        // no cached data.
        if (mWeatherView !=null){
            mWeatherView.setFragment(mPresenter);
            if (city_name!=null) {
                getCacheInfo(city_name.areaCode);
            }
        }

    }

    /**
     * Cache-first load for one area code: each cached section is read into a field, then fresh
     * data is requested. When com.zendera.rili.weather.Constant.WeatherView_no_init_form_location
     * is true, the 24-hour, lifestyle and fortune requests are forced even when a cache exists,
     * and the flag is reset to false at the end of the pass.
     */
    public void getCacheInfo(String cid) {
        WeatherNowEntity weatherNowLocal = WeatherUtils.getWeatherNowLocal(cid);
        mFortuneWeatherEntity = WeatherUtils.getWeatherFortuneLocal(cid);
        mWeatherLifeStyleEntity = WeatherUtils.getWeatherLifeStyleInfo(cid);
        mNew24HourWeatherEntity = WeatherUtils.getWeather24HourInfo(cid);
        if (mWeatherView!=null &&!isLoadChart) {
            mPresenter.getWeatherLeftTip(cid);
            // Whether the 24-hour data comes from the cache or from a request, the pending flag is
            // set so the next visible callback pushes it to the view.
            if (mNew24HourWeatherEntity!=null && !com.zendera.rili.weather.Constant.WeatherView_no_init_form_location) {
                CustomLog.e("创建Fragment9 1="+mIsVisibleToUser+"="+isLoadChart+" ="+isRefreshFortuneWeather+" =="+isRefresh24Hour);
                isRefresh24Hour = true;
            } else {
                mPresenter.get24HourWeather(cid);
                isRefresh24Hour = true;
            }
            // Lifestyle has no pending flag; it is requested only when missing or forced, and
            // pushed whenever it is held and the page is visible.
            if (mWeatherLifeStyleEntity == null || com.zendera.rili.weather.Constant.WeatherView_no_init_form_location) {
                mPresenter.getLifeStyle(cid);
            }
            if (mFortuneWeatherEntity != null && !com.zendera.rili.weather.Constant.WeatherView_no_init_form_location) {
                isRefreshFortuneWeather = true;
            } else {
                mPresenter.getFortuneWeather(cid);
                isRefreshFortuneWeather = true;
            }
            // Cached current weather is shown at once and then refreshed; getWeatherInfo runs in
            // both branches.
            if (weatherNowLocal != null) {
                CustomLog.e("创建Fragment9 =" + mIsVisibleToUser + "=" + isLoadChart + " =" + isRefreshFortuneWeather + " ==" + isRefresh24Hour);
                mWeatherView.setWeatherNowData(weatherNowLocal);
                mPresenter.getWeatherInfo(cid);
            } else {
                CustomLog.e("创建Fragment10 =" + mIsVisibleToUser + "=" + isLoadChart + " =" + isRefreshFortuneWeather + " ==" + isRefresh24Hour);
                // With a null or empty area code and no cached entry, the weather entity held by
                // InitialManager is shown while the request runs.
                if ((cid == null || cid.length() == 0) && InitialManager.getInstance().getNetworkWeatherEntity()!=null){
                    mWeatherView.setWeatherNowData(InitialManager.getInstance().getNetworkWeatherEntity());
                }
                mPresenter.getWeatherInfo(cid);
            }
            com.zendera.rili.weather.Constant.WeatherView_no_init_form_location = false;
            // The minute-level forecast is fetched only for a city whose isSelect is true.
            if (null != city_name && city_name.isSelect) {
                ConsultationManager.minutely5m(new Ku6NetWorkCallBack<BaseEntity<MinutelyEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<MinutelyEntity>> call, BaseEntity<MinutelyEntity> response) {
                        // The result is applied only when the response carries data, err is 0 and
                        // the view still exists; a failure leaves the view unchanged.
                        if (response != null && response.getData() != null && response.getErr() == 0 && mWeatherView != null) {
                            mWeatherView.setMinutelyEntity(response.getData());
                        }
                    }

                    @Override
                    public void onFail(Call call, Object throwable) {

                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisibleToUser = !hidden;
        CustomLog.e("创建Fragment10 =" + mIsVisibleToUser + "=" + isLoadChart + " =" + isRefreshFortuneWeather + " ==" + isRefresh24Hour);
        // After one second, and only if still visible, the fortune and 24-hour entities are pushed
        // only when their pending flags are set, and those flags are cleared; lifestyle is pushed
        // whenever held.
        if (mIsVisibleToUser && !isLoadChart){
            mHandler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    if (mIsVisibleToUser) {
                        if (isRefreshFortuneWeather && mFortuneWeatherEntity!=null){
                            mWeatherView.setWeatherFortuneData(mFortuneWeatherEntity);
                            isRefreshFortuneWeather=false;
                        }
                        if (mWeatherLifeStyleEntity != null) {
                            mWeatherView.setWeatherLifeStyleData(mWeatherLifeStyleEntity);
                        }
                        if (isRefresh24Hour && mNew24HourWeatherEntity!=null) {
                            isRefresh24Hour=false;
                            mWeatherView.setWeather24HourData(mNew24HourWeatherEntity);
                        }
                    }
                }
            },1000);
        }else{
            CustomLog.e("创建Fragment8 222="+mIsVisibleToUser+"="+isLoadChart+" ="+isRefreshFortuneWeather+" =="+isRefresh24Hour);
            // On the first visible call that reaches this branch, both flags are set so that the
            // next push includes the held data.
            if (mIsVisibleToUser && isFirstShow){
                isRefresh24Hour=true;
                isRefreshFortuneWeather=true;
                isFirstShow=false;
                CustomLog.e("创建Fragment6 =" + mIsVisibleToUser + "=" + isLoadChart + " =" + isRefreshFortuneWeather + " ==" + isRefresh24Hour);
            }
        }

        // Two seconds after being shown, fills the adapter's fortune and 24-hour entries if they
        // are still empty. The check reads the hidden argument as it was at call time, not the
        // current mIsVisibleToUser.
        if (mIsVisibleToUser){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hidden && mWeatherView!=null && mWeatherView.mAdapter!=null){
                        if (mWeatherView.mAdapter.mFortuneWeatherEntity==null && mFortuneWeatherEntity!=null){
                            mWeatherView.setWeatherFortuneData(mFortuneWeatherEntity);
                        }

                        if (mWeatherView.mAdapter.mNew24HourWeatherEntity==null && mNew24HourWeatherEntity!=null){
                            mWeatherView.setWeather24HourData(mNew24HourWeatherEntity);
                        }
                    }
                }
            },2000);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        CustomLog.e("创建Fragment3 =" + mIsVisibleToUser + "=" + isLoadChart + " =" + isRefreshFortuneWeather + " ==" + isRefresh24Hour);
        if (mIsVisibleToUser && !isLoadChart) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsVisibleToUser) {
                        if (mFortuneWeatherEntity!=null){
                            mWeatherView.setWeatherFortuneData(mFortuneWeatherEntity);
                            isRefreshFortuneWeather=false;
                        }
                        if (mWeatherLifeStyleEntity != null) {
                            mWeatherView.setWeatherLifeStyleData(mWeatherLifeStyleEntity);
                        }
                        if (mNew24HourWeatherEntity!=null) {
                            isRefresh24Hour=false;
                            mWeatherView.setWeather24HourData(mNew24HourWeatherEntity);
                        }
                    }
                }
            }, 1000);
        }else{
            CustomLog.e("创建Fragment8 11="+mIsVisibleToUser+"="+isLoadChart+" ="+isRefreshFortuneWeather+" =="+isRefresh24Hour);
            if (mIsVisibleToUser && isFirstShow){
                isRefresh24Hour=true;
                isRefreshFortuneWeather=true;
                isFirstShow=false;
                CustomLog.e("创建Fragment6 =" + mIsVisibleToUser + "=" + isLoadChart + " =" + isRefreshFortuneWeather + " ==" + isRefresh24Hour);

            }
        }

        // This is the same two-second fallback as in onHiddenChanged, and it tests the
        // isVisibleToUser argument captured at call time.
        if (mIsVisibleToUser){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisibleToUser && mWeatherView!=null && mWeatherView.mAdapter!=null){
                        if (mWeatherView.mAdapter.mFortuneWeatherEntity==null && mFortuneWeatherEntity!=null){
                            mWeatherView.setWeatherFortuneData(mFortuneWeatherEntity);
                        }

                        if (mWeatherView.mAdapter.mNew24HourWeatherEntity==null && mNew24HourWeatherEntity!=null){
                            mWeatherView.setWeather24HourData(mNew24HourWeatherEntity);
                        }
                    }
                }
            },2000);
        }
        // Each time the hint reports the page visible, the view is told to reload its ad.
        if (mIsVisibleToUser) {
            refreshLoadAd();
        }

    }

    public void refreshLoadAd(){
        if (mWeatherView!=null){
            mWeatherView.setIsRefreshAd(true);
        }
    }

    @Override
    public void onLoadWeatherInfoSucess(WeatherNowEntity data,boolean isRefreshSucess) {
        if (data != null && mWeatherView != null) {
            WeatherRefreshSucessEvent weatherRefreshSucessEvent = new WeatherRefreshSucessEvent();
            weatherRefreshSucessEvent.cid=city_name.areaCode;
            weatherRefreshSucessEvent.isSucess=true;
            weatherRefreshSucessEvent.isRefreshSucess=isRefreshSucess;
            EventBus.getDefault().post(weatherRefreshSucessEvent);
            mWeatherView.setWeatherNowData(data);
        }

    }

    @Override
    public void onLoadWeatherFailNoNetWork(WeatherNowEntity data,boolean isSucess) {
        if (mWeatherView != null) {
            WeatherRefreshSucessEvent weatherRefreshSucessEvent = new WeatherRefreshSucessEvent();
            weatherRefreshSucessEvent.cid=city_name.areaCode;
            weatherRefreshSucessEvent.isSucess=isSucess;
            weatherRefreshSucessEvent.isRefreshSucess=false;
            EventBus.getDefault().post(weatherRefreshSucessEvent);
            mWeatherView.setWeatherNowData(data);
        }
    }

    @Override
    public void onLoadWeather24HourSucess(New24HourWeatherEntity entity) {
        CustomLog.e("创建Fragment4 =" + mIsVisibleToUser + "=" + isLoadChart + " =" + isRefreshFortuneWeather + " ==" + isRefresh24Hour);
        if (null != entity){
            // While visible, the entity is pushed after 500 ms and the flag stays clear. If the
            // page is already hidden, or hides before the task runs, the flag is set so a later
            // visibility callback pushes it. Example: arrival while hidden gives
            // isRefresh24Hour=true and no push.
            isRefresh24Hour = !mIsVisibleToUser;
            mNew24HourWeatherEntity = entity;
            if (mIsVisibleToUser){
                mHandler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if (mIsVisibleToUser) {
                            mWeatherView.setWeather24HourData(mNew24HourWeatherEntity);
                        }else{
                            isRefresh24Hour=true;
                        }
                    }
                },500);

            }

        }
    }

    @Override
    public void onLoadWeatherLifeStyleSucess(WeatherLifeStyleEntity entity) {
        // Lifestyle data is pushed at once when visible; otherwise it is only stored for the next
        // visibility callback.
        if (null != entity){
            mWeatherLifeStyleEntity = entity;
            if (mIsVisibleToUser){
                mWeatherView.setWeatherLifeStyleData(mWeatherLifeStyleEntity);
            }
        }
    }

    @Override
    public void onLoadWeatherTipSucess(WeatherTipEntity entity) {

    }

    @Override
    public void onLoadWeatherFortuneSucess(FortuneWeatherEntity entity) {
        if (null != entity){
            mFortuneWeatherEntity = entity;
            // Uses the same deferred protocol as the 24-hour data, driven by
            // isRefreshFortuneWeather.
            isRefreshFortuneWeather=!mIsVisibleToUser;
            if (mIsVisibleToUser){
                mHandler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if (mIsVisibleToUser) {
                            mWeatherView.setWeatherFortuneData(mFortuneWeatherEntity);
                        }else{
                            isRefreshFortuneWeather=true;
                        }
                    }
                },500);

            }
        }
    }

    @Override
    public void onLoadWeatherLeftTipSucess(WeatherTipEntity tipEntity) {
        if (tipEntity!=null){
            mWeatherView.setWeatherLeftTip(tipEntity);
        }
    }

    public void setScrollY(){
        if (mWeatherView!=null) {
            mWeatherView.setScrollY();
        }
    }

    public float getWeatherViewScrollY() {
        // Returns 0 until the view has been built.
        if (mWeatherView!=null) {
            return mWeatherView.getViewScrollY();
        }
        return 0;
    }


    public WeatherView getWeatherView() {
        return mWeatherView;
    }

    /**
     * 更新现在的天气信息New
     */
    public boolean updateNowWeatherNew() {
        if (city_name != null) {
            LogUtils.debug("weather", "WeatherItemFragment,updateNowWeatherNew,city_name<>null");
            String areaCode = city_name.areaCode;

            WeatherNowEntity localNowWeather = WeatherUtils.getWeatherNowLocal(areaCode);
            long updateTime = localNowWeather == null ? 0 : localNowWeather.time;
            LogUtils.debug("weather", "WeatherItemFragment,updateNowWeatherNew,lastUpdateTime:" + updateTime);


            // Refreshes when the cached current weather is at least 60,000 ms (one minute) old.
            // With no cache updateTime is 0, so the difference is the whole current time and a
            // refresh is due. Example: a cache stored 45,000 ms ago returns false and requests
            // nothing.
            boolean toRefresh = System.currentTimeMillis() - updateTime >= 60000L;
            if (toRefresh) {
                if (mWeatherView != null) {
                    mWeatherView.refreshWeather(areaCode);
                }
                // Returns true whenever a refresh is due, even if no view exists to perform it.
                return true;
            } else {
                LogUtils.debug("weather", "WeatherItemFragment,updateNowWeatherNew,没有到刷新时间");
                return false;
            }
        }
        return false;
    }

    /**
     * 更新现在的天气信息
     */
    public boolean updateNowWeather() {
        if (city_name != null) {
            String areaCode = city_name.areaCode;

            WeatherNowEntity localNowWeather = WeatherUtils.getWeatherNowLocal(areaCode);
            long updateTime = localNowWeather == null ? 0 : localNowWeather.time;

            // Same check as updateNowWeatherNew, but with a 180,000 ms (three-minute) threshold
            // and no logging.
            boolean toRefresh = System.currentTimeMillis() - updateTime >= 180000L;
            if (toRefresh) {
                if (mWeatherView != null) {
                    mWeatherView.refreshWeather(areaCode);

                }
                return true;
            }
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeInfoEvent event) {
        // Reloads the view's info section only when GlobalConfigManager's TabWeatherFeedOpen
        // returns true.
        if (GlobalConfigManager.getInstance().TabWeatherFeedOpen()){
            if (mWeatherView != null) {
                mWeatherView.refreshInfoViewData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * forOnPause, forOnDestroy and forOnResume have empty bodies, and forBackkey returns false
     * unconditionally.
     */
    public void forOnPause() {

    }

    public void forOnDestroy() {

    }

    public void forOnResume() {

    }

    public boolean forBackkey() {
        return false;
    }

    /**
     * initView passes these values to the WeatherView constructor, so they reach the view only if
     * this is called before the view is built.
     */
    public void setComputer(WeatherStatusbarComputer computer, FragmentManager fragmentManager){
        this.computer = computer;
        this.fragmentManager = fragmentManager;
        Log.d("ccc","setComputer:"+fragmentManager+" mWeatherView:"+mWeatherView);
        if(mWeatherView!=null){

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVipEvent(GetVipEvent event) {
        // Switches the adapter to VIP mode when a GetVipEvent arrives, provided the view and its
        // adapter already exist.
        if (mWeatherView!=null && mWeatherView.mAdapter!=null){
            mWeatherView.mAdapter.enterVipMode();
        }
    }

}
