/*
 * Runs the weather details area: it inflates a layout that wraps a RecyclerView in a
 * pull-to-refresh container and pushes current, 24-hour, lifestyle, fortune, tip and minutely data
 * into a shared WeatherAdapter. A pull or startRefresh leads to refreshCurrentWeather, which
 * fetches current weather, asks the presenter for the secondary data and posts a
 * WeatherRefreshSucessEvent for success or failure. Each scroll adds dy to mScrollY and posts it
 * in a WeatherScrollEvent. When the feed container reaches the status-bar line, the list is nudged
 * so the container sits on that line, vertical scrolling is locked through isStopVerScroll and
 * pinned or exposure statistics are uploaded. Lunar calendar text is computed on a pool thread and
 * posted back to the adapter through mHandler.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshWeatherViewHeader;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.AdCustomViewManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.MinutelyEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherTipEntity;
import com.zendera.rili.event.PullHeaderMoveEvent;
import com.zendera.rili.event.WeatherRefreshSucessEvent;
import com.zendera.rili.event.WeatherScrollEvent;
import com.zendera.rili.loader.AdLoader;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.adapter.WeatherAdapter;
import com.zendera.rili.ui.listener.WeatherStatusbarComputer;
import com.zendera.rili.ui.presenter.WeatherPresenter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListenerIml;
import com.zendera.rili.widget.weatherchart.DisplayUtil;

import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 天气页面的详情区域
 */
public class WeatherView extends RelativeLayout implements View.OnClickListener {

    /**
     * Created at most once, in initAdapter. Other members reach into its holders
     * (mWeather24Holder, recycle_data_inner_container), which stay null until the adapter binds
     * them, so most uses check them first.
     */
    public WeatherAdapter mAdapter;
    AdLoader loader;
    @FindViewById(R.id.weather_day)
    private TextView mTv_weather_day;
    /**
     * Bound to the looper of the thread that constructs the view. Pool-thread work posts its UI
     * updates through it.
     */
    private Handler mHandler = new Handler();
    @FindViewById(R.id.weather_content_drop_down_list_view)
    private RecyclerView mWeather_Recycle;
    @FindViewById(R.id.weather_candlar)
    private FrameLayout mWeather_candlar;
    private LinearLayoutManager manager;
    private CityEntity mCityEntity;
    /**
     * The current-weather object last passed to the adapter by setWeatherNowData.
     */
    private WeatherNowEntity.Weather mCurrent_Weather;
    /**
     * Running sum of every dy seen by the scroll listener. It is reset to 0 whenever the list can
     * no longer scroll up, and also by setScrollY. It is published to other components in each
     * WeatherScrollEvent.
     */
    private float mScrollY;
    @FindViewById(R.id.refreshView)
    private XRefreshView mRefreshView;
    private boolean isEnd;
    /**
     * Holds mScrollY from getShareBitmap so the list can be scrolled back after the share image is
     * captured.
     */
    private float lastY = -1;
    /**
     * While true, the custom layout manager refuses vertical scrolling. The scroll listener sets
     * it after pinning the feed; scrolltop and refreshWeather clear it.
     */
    private boolean isStopVerScroll;
    private WeatherPresenter mPresenter;

    private boolean isRefreshAd;

    /**
     * The XML constructors leave computer and fragmentManager null. As a result the adapter gets a
     * null FragmentManager, and pinning falls back to the dp_64 dimension as the toolbar line.
     */
    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Supplies the status-bar bottom used as the pin line and switches weather mode on and off
     * around pinning and refreshing.
     */
    private WeatherStatusbarComputer computer;

    /**
     * Both fields are assigned before initView, because initAdapter hands fragmentManager to the
     * adapter and the scroll listener reads computer.
     */
    public WeatherView(Context context, WeatherStatusbarComputer computer, FragmentManager fragmentManager) {
        super(context);
        this.computer = computer;
        this.fragmentManager = fragmentManager;
        initView(context);
    }

    private FragmentManager fragmentManager;

    /**
     * Undoes the pinned state: it re-enables scrolling and refresh touch, zeroes the offset, jumps
     * to the first item and posts the zero offset so listeners reset too.
     */
    public void scrolltop() {
        isStopVerScroll = false;
        mRefreshView.setDisableTouch(false);
        setScrollY();
        getWeatherRecycleView().scrollTo(0, 0);
        getWeatherRecycleView().scrollToPosition(0);
        WeatherScrollEvent event = new WeatherScrollEvent();
        event.scrollY = mScrollY;
        EventBus.getDefault().post(event);
    }

    /**
     * With a null context nothing is inflated and the injected views stay null. The inject call
     * must come right after inflation, because initRefreshView and the RecyclerView setup below
     * use the injected fields.
     */
    public void initView(Context context) {
        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.view_weather, this, true);
            InijectUtils.inject(WeatherView.this, this);
            initRefreshView();

            // Returning false here freezes the list once the feed is pinned. RecyclerView checks
            // this for touch scrolling and for scrollBy, so code that still needs to move the list
            // must do so before isStopVerScroll is set.
            manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    if (isStopVerScroll) {
                        return false;
                    } else {
                        return super.canScrollVertically();
                    }
                }
            };
            // Runs inside the constructor, so mCityEntity is still null here. setCityEntity
            // forwards the city to the adapter later.
            initAdapter();

            //配置尽量避免重新布局，优化界面
            manager.setMeasurementCacheEnabled(true);
            manager.setAutoMeasureEnabled(true);
            mWeather_Recycle.setLayoutManager(manager);
            mWeather_Recycle.setFocusableInTouchMode(false);
            mWeather_Recycle.setAdapter(mAdapter);
            manager.setItemPrefetchEnabled(false);
            manager.setInitialPrefetchItemCount(10);
            mWeather_Recycle.setHasFixedSize(true);
            mWeather_Recycle.setNestedScrollingEnabled(false);
            // A large cache keeps off-screen holders bound, so scrolling back does not rebind
            // them.
            mWeather_Recycle.setItemViewCacheSize(1000);//设置缓存
            CustomLog.e("当前RecycleView是否使用了缓存");

            // For each scroll step this listener updates the offset and the end flag, posts the
            // offset, and then, if the feed is enabled, checks whether the feed container should
            // be pinned or counted as shown.
            mWeather_Recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    CustomLog.e("开始滑动" + dy + "，" + mScrollY);
                    if (mWeather_Recycle == null)
                        return;
                    // Child 0 is the first visible item. Without it there is nothing to measure,
                    // and the step is skipped before mScrollY changes.
                    View view = mWeather_Recycle.getChildAt(0);
                    if (view == null)
                        return;
                    final WeatherScrollEvent event = new WeatherScrollEvent();

                    // Accumulated rather than read from the list. For example, steps of 30, 40 and
                    // -20 leave mScrollY at 50.
                    mScrollY += dy;
                    // isEnd becomes true when the first visible child's bottom exactly meets the
                    // list's visible bottom. It becomes false again when the list's own scrollY is
                    // 0.
                    if (view.getBottom() - (mWeather_Recycle.getHeight() + mWeather_Recycle.getScrollY()) == 0) {
                        isEnd = true;
                    } else {
                        //到达顶部的判定标准
                        if (mWeather_Recycle.getScrollY() == 0) {
                            isEnd = false;
                        }
                    }
                    //顶部是否不能滑动了
                    if (!mWeather_Recycle.canScrollVertically(-1)) {
                        // Once the list cannot scroll further up it is at the top, so any drift
                        // left in the running sum is discarded.
                        mScrollY = 0;
                    }

                    event.scrollY = mScrollY;
                    EventBus.getDefault().post(event);
                    //统计：天气页面  资讯区块 吸顶与展示
                    if (GlobalConfigManager.getInstance().TabWeatherFeedOpen()) {
                        // Pinning and exposure statistics run only when the feed tab is enabled in
                        // the global config.
                        final int[] location = new int[2];
                        if (mAdapter != null && mAdapter.recycle_data_inner_container != null) {
                            // A refresh is still running: it is stopped with zero pinned time so
                            // the header retracts at once. The container is measured 700 ms later,
                            // after the layout has settled.
                            if (mRefreshView != null && mRefreshView.mPullRefreshing) {
                                mRefreshView.setPinnedTime(0);
                                mRefreshView.stopRefresh();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.recycle_data_inner_container.getLocationOnScreen(location);
                                        final int[] locationToolbar = new int[2];
                                        // The default pin line is the dp_64 dimension. When a
                                        // computer is present, its status-bar bottom is used
                                        // instead.
                                        int toolbar_top = ZendeRaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_64);

                                        if (computer != null) {
                                            toolbar_top = computer.getStatusbarBottom();
                                            Log.d("abcd", "toolbar_top:" + toolbar_top + " location[1]" + location[1]);
                                        }
                                        // locationToolbar is not written, so its [1] is 0 and the
                                        // middle test reduces to toolbar_top > 0. Worked example:
                                        // toolbar_top 150 and container top 120 means the
                                        // container is pinned.
                                        if (Math.abs(location[1]) > 0 && toolbar_top > locationToolbar[1] && location[1] <= toolbar_top) {
                                            //当前需要统计
                                            mWeather_Recycle.stopScroll();
                                            mRefreshView.setDisableTouch(true);
                                            if (toolbar_top >= location[1]) {
                                                // Distance between the container's top and the pin
                                                // line. In the example above, 150 - 120 = 30.
                                                final int backoffser = Math.abs(toolbar_top - location[1]);
                                                Log.d("abcd", "backoffser:" + backoffser);
                                                if (computer != null) {
                                                    computer.exitWeatherMode();
                                                }
                                                // A negative scroll moves the content down, so the
                                                // container's top lands exactly on the pin line.
                                                mWeather_Recycle.scrollBy(0, -backoffser);
                                                // The lock is set 10 ms later, because the scrollBy
                                                // above would be refused once canScrollVertically
                                                // returns false.
                                                mWeather_Recycle.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        CustomLog.e("当前资讯开始显示进行统计=吸顶");
                                                        isStopVerScroll = true;
                                                        Log.d("abcd", "set stop scroll");
                                                        //吸顶后进行统计
                                                        EventUploadUtils.uploadInfoAction(WeatherView.this.getContext(), "fixed_from_weather");
                                                    }
                                                }, 10);
                                            }
                                            // Restores the normal 1000 ms header hold that was set
                                            // to 0 above.
                                            mRefreshView.setPinnedTime(1000);
                                        } else {
                                            mRefreshView.setPinnedTime(1000);
                                            // Visible bound: screen height minus 48 dp.
                                            int limit = Tools.getScreenHeight(ZendeRaApplication.getInstance()) - Tools.dp2px(ZendeRaApplication.getInstance(), 48);
                                            // In this refresh branch, the container counts as
                                            // shown as soon as its top is anywhere between 0 and
                                            // the bound. isShowInfo limits uploads to one per
                                            // appearance and is cleared once the container leaves
                                            // that range.
                                            if (location[1] > 0 && limit - location[1] > 0) {

                                                if (!isShowInfo) {
                                                    isShowInfo = true;
                                                    //曝光统计
                                                    CustomLog.e("当前资讯开始显示进行统计");
                                                    EventUploadUtils.uploadInfoAction(WeatherView.this.getContext(), "show_from_weather");
                                                }
                                            } else {
                                                CustomLog.e("当前资讯开始显示进行统计=消失");
                                                isShowInfo = false;
                                            }
                                        }
                                    }
                                }, 700);
                            } else {
                                // No refresh is running, so the container is measured immediately
                                // with the same pin test as above.
                                mAdapter.recycle_data_inner_container.getLocationOnScreen(location);
                                final int[] locationToolbar = new int[2];
                                int toolbar_top = ZendeRaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_64);
                                if (computer != null) {
                                    toolbar_top = computer.getStatusbarBottom();
                                    Log.d("abcd1", "toolbar_top:" + toolbar_top+" location[1]"+location[1]);
                                }
                                if (Math.abs(location[1]) > 0 && toolbar_top > locationToolbar[1] && location[1] <= toolbar_top) {

                                    //当前需要统计
                                    mWeather_Recycle.stopScroll();
                                    mRefreshView.setDisableTouch(true);
                                    if (toolbar_top >= location[1]) {
                                        final int backoffser = Math.abs(toolbar_top - location[1]);
                                        Log.d("abcd", "backoffser:" + backoffser);
                                        if (computer != null) {
                                            computer.exitWeatherMode();
                                        }
                                        mWeather_Recycle.scrollBy(0, -backoffser);
                                        mWeather_Recycle.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                CustomLog.e("当前资讯开始显示进行统计=吸顶");
                                                isStopVerScroll = true;
                                                Log.d("abcd", "set isStopVerScroll branch 2");

                                                //吸顶后进行统计
                                                EventUploadUtils.uploadInfoAction(WeatherView.this.getContext(), "fixed_from_weather");
                                            }
                                        }, 10);
                                    }

                                } else {
                                    /**
                                     * 只有超过组件的一半的位置需要计算
                                     */
                                    int limit = Tools.getScreenHeight(ZendeRaApplication.getInstance()) - Tools.dp2px(ZendeRaApplication.getInstance(), 48);
                                    // Stricter than the refresh branch: the top must lie above
                                    // half the bound. With limit 1800, a top of 800 gives 1000 >
                                    // 900 and is reported; a top of 1000 gives 800 and is not.
                                    if (location[1] > 0 && limit - location[1] > limit / 2) {

                                        if (!isShowInfo) {
                                            isShowInfo = true;
                                            //曝光统计
                                            CustomLog.e("当前资讯开始显示进行统计1");
                                            EventUploadUtils.uploadInfoAction(WeatherView.this.getContext(), "show_from_weather");
                                        }
                                    } else {
                                        CustomLog.e("当前资讯开始显示进行统计=消失1");
                                        isShowInfo = false;
                                    }
                                }
                            }
                        }

                    }
                }
            });

            CustomLog.e("开始滑动end" + System.currentTimeMillis());
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    //加载离线缓存的数据
                    CustomLog.e("当前初始获取缓存数据");
                    // Loads cached weather only if a city has been set by the time the pool task
                    // runs. The cached value is keyed by the city's areaCode and applied on the
                    // handler after 1000 ms.
                    if (mCityEntity != null) {
                        CustomLog.e("当前初始获取缓存数据2");
                        final WeatherNowEntity entity = SharePreferenceUtils.getInstance().getWeatherInfo(mCityEntity.areaCode);
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setWeatherNowData(entity);
                                }
                            }, 1000);
                        }
                    }
                    // Time 0 makes the lunar text use the device clock.
                    getTimeInfo(0);
                }
            });
        }
    }

    /**
     * 设置城市信息
     *
     * @param mEntity
     */
    public void setCityEntity(CityEntity mEntity) {
        // The adapter was built with no city, so the city is passed on here as well.
        this.mCityEntity = mEntity;
        if (mAdapter != null) {
            mAdapter.setCityEntity(mCityEntity);
        }
    }

    /**
     * Null entities are ignored. mAdapter is relied on from initView. The partial
     * notifyItemChanged with payload 0 refreshes only the first item instead of rebinding the
     * whole list.
     */
    public void setWeatherNowData(WeatherNowEntity entity) {
        if (entity != null) {
            mAdapter.setData(entity);
            this.mCurrent_Weather = entity.weather;
            mAdapter.setWeatherNowInfo(this.mCurrent_Weather);
            mAdapter.notifyItemChanged(0, 0);
        }
    }

    /**
     * Null input is ignored; otherwise the 24-hour forecast goes straight to the adapter.
     */
    public void setWeather24HourData(New24HourWeatherEntity entity) {
        if (entity != null) {
            mAdapter.setWeather24HourData(entity);
        }
    }

    /**
     * Only the lifestyles list is passed on, as the adapter's footer data.
     */
    public void setWeatherLifeStyleData(WeatherLifeStyleEntity entity) {
        if (entity != null) {
            mAdapter.setWeatherFooterData(entity.lifestyles);
        }
    }

    /**
     * Null input is ignored; otherwise the fortune data goes to the adapter unchanged.
     */
    public void setWeatherFortuneData(FortuneWeatherEntity entity) {
        if (entity != null) {
            mAdapter.setWeatherFortuneData(entity);
        }
    }

    /**
     * Writes into the first visible child's tip view directly instead of going through the
     * adapter. It does nothing when the list has no children or that child has no tip view.
     */
    public void setWeatherTip(WeatherTipEntity entity) {
        if (entity != null) {
            View view = mWeather_Recycle.getChildAt(0);
            if (view != null) {
                WeatherTextualView view_tip = view.findViewById(R.id.weather_notify_tip);
                if (view_tip != null) {
                    view_tip.setDataList(entity.list);
                }
            }
        }
    }

    /**
     * Left-tip data goes through the adapter; a null entityTip is passed along as-is.
     */
    public void setWeatherLeftTip(WeatherTipEntity entityTip) {
        if (mAdapter != null) {
            mAdapter.setLeftTipInfo(entityTip);
        }
    }

    /**
     * Returns the accumulated offset, not the RecyclerView's own scrollY.
     */
    public float getViewScrollY() {
        CustomLog.e("获取当前滑动位置 =" + mScrollY);
        return mScrollY;
    }

    /**
     * Resets only the counter; the list itself does not move.
     */
    public void setScrollY() {
        mScrollY = 0;
    }

    /**
     * Exposes the inner list, which scrolltop scrolls through this getter.
     */
    public RecyclerView getWeatherRecycleView() {
        return mWeather_Recycle;
    }

    //添加下拉刷新头部View
    public void initRefreshView() {
        //设置刷新完成以后，headerview固定的时间
        mRefreshView.setPinnedTime(1000);

        // Pull-up loading and auto load-more are both turned off, so the container is used only
        // for pull-to-refresh with the custom weather header.
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(false);
        //设置是否可以自动上拉加载
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setIsShowTextTip(true);

        mRefreshView.setCustomHeaderView(new XRefreshWeatherViewHeader(getContext()));
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setIsNeedBack(false);
        // Empty scroll listener on the refresh container; all scroll handling sits in the listener
        // set in initView.
        mRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullRefresh) {
                //获取最新的天气信息
                CustomLog.e("refresh 开启请求数据");
                // Refreshes only for a user pull or while the container's refresh flag is set.
                // Both branches below issue the same request, so selected and other cities refresh
                // the same way.
                if (isPullRefresh || mRefreshView.mPullRefreshing) {//拉扯的更新或者是自动更新天气信息才更新数据
                    if (null != mCityEntity) {
                        //异步获取数据最新的天气数据
                        if (null != mCityEntity.areaCode && mCityEntity.isSelect) {//当前是定位城市
                            refreshCurrentWeather(mCityEntity.areaCode);
                        } else {
                            refreshCurrentWeather(mCityEntity.areaCode);
                        }
                    }
                }
            }

            @Override
            public void onReturnBack() {
                super.onReturnBack();
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
                // Forwards the header's drag progress and offset so other components can follow
                // the pull.
                EventBus.getDefault().post(new PullHeaderMoveEvent(headerMovePercent, offsetY));
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
    }

    /**
     * 刷新当前城市的天气
     *
     * @param areaCode
     */
    private void refreshCurrentWeather(final String areaCode) {
        // For areaCodes containing "CN", the lunar text is recomputed from the device clock right
        // away. Other cities wait for the response, whose city.loc supplies their time.
        if (areaCode != null && areaCode.contains("CN")) {
            //判断是否是国外的城市
            getTimeInfo(0);
        }

        // Offline: the header stops with a failure message and no request is sent. The lunar
        // update above has already been started.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            //请检查网络是否连接
            mRefreshView.stopRefresh("更新失败，请检查网络");
            return;
        }

        WeatherUtils.getNowWeather("refreshCurrentWeather", areaCode, new OnWeatherNowListenerIml() {
            @Override
            public void onWeatherFail(String error, int errorCode) {
                // Failure stops the header with the same message as the offline case and posts an
                // event with isSucess false for this areaCode.
                super.onWeatherFail(error, errorCode);
                if (mRefreshView != null) {
                    mRefreshView.stopRefresh("更新失败，请检查网络");
                }

                //通知消息更新失败
                WeatherRefreshSucessEvent event = new WeatherRefreshSucessEvent();
                event.cid = areaCode;
                event.isSucess = false;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onWeatherLoadLocal(WeatherNowEntity data) {
                super.onWeatherLoadLocal(data);
            }

            @Override
            public void onWeatherLoadNetWork(WeatherNowEntity data) {
                // The presenter requests go out before data is checked, so they are sent even when
                // data is null. Without setFragment, mPresenter is null and only current weather
                // is updated.
                super.onWeatherLoadNetWork(data);
                if (null != mPresenter) {
                    mPresenter.get24HourWeather(areaCode);
                    mPresenter.getFortuneWeather(areaCode);
                    mPresenter.getLifeStyle(areaCode);
                    mPresenter.getWeatherLeftTip(areaCode);
                }

                if (data != null) {
                    //通知消息当前天气更新成功
                    WeatherRefreshSucessEvent event = new WeatherRefreshSucessEvent();
                    // The success event carries the areaCode and is posted before the adapter is
                    // updated and the header is stopped.
                    event.cid = areaCode;
                    event.isSucess = true;
                    event.isRefreshSucess = true;
                    EventBus.getDefault().post(event);

                    setWeatherNowData(data);
                    if (mRefreshView != null) {
                        mRefreshView.stopRefresh("更新成功");
                    }
                    // For cities whose areaCode has no "CN", city.loc is parsed as a time in
                    // seconds, because getTimeInfo multiplies it by 1000.
                    if (areaCode != null && !areaCode.contains("CN")) {
                        if (data.city != null && data.city.loc != null && !"".equals(data.city.loc)) {
                            getTimeInfo(Long.parseLong(data.city.loc));
                        }
                    }
                }
            }

        });

        // Minutely data is fetched only for the selected city. Failures are ignored, and a success
        // is applied only when data is present and err is 0.
        if (mCityEntity != null && mCityEntity.isSelect) {
            //更新分钟级数据
            ConsultationManager.minutely5m(new Ku6NetWorkCallBack<BaseEntity<MinutelyEntity>>() {
                @Override
                public void onFail(Call call, Object t) {

                }

                @Override
                public void onSucess(Call<BaseEntity<MinutelyEntity>> call, BaseEntity<MinutelyEntity> response) {
                    if (response != null && response.getData() != null && response.getErr() == 0) {
                        setMinutelyEntity(response.getData());
                    }
                }
            });
        }
    }

    /**
     * 外部调用刷新天气
     *
     * @param hard
     */
    public void refreshWeather(String hard) {
        // Starts a refresh only when pull refresh is enabled. With a computer present it first
        // clears the pin lock and re-enters weather mode, so the list and header respond again.
        if (mRefreshView != null && mRefreshView.getPullRefreshEnable()) {
            if (computer != null) {
                isStopVerScroll = false;
                computer.enterWeatherMode();
                mRefreshView.setDisableTouch(false);
            }
            mRefreshView.startRefresh();
        }
    }

    /**
     * Stores the presenter that refreshCurrentWeather uses for the secondary requests.
     */
    public void setFragment(WeatherPresenter weatherPresenter) {
        mPresenter = weatherPresenter;
    }

    /**
     * 获取时间信息
     *
     * @param time
     */
    public void getTimeInfo(final long time) {
        // time is in seconds, and 0 means now. For example, 1000 becomes 1,000,000 ms in
        // setTimeInMillis. All the work runs on a pool thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Calendar calendar = Calendar.getInstance();
                    if (time != 0) {
                        calendar.setTimeInMillis(time * 1000);
                    }
                    CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(calendar);
                    String lzyear = "";
                    // A leap month adds a prefix before the month name.
                    if (calendarUtils.isLeapMonth()) {
                        lzyear = "闰";
                    }
                    final String lunarText = "农历" + lzyear + calendarUtils.getMonthName(calendarUtils.getMonth())
                            + "月" + calendarUtils.getDayName(calendarUtils.getDate());
                    // Year names come from the lunar year, while the month and day stems come from
                    // the solar calendar.
                    final String gzyear = CalendarUtils.getTraditionalYearName(calendarUtils.getYear());
                    final String lzyear_ = String.valueOf(CalendarUtils.getAnimalYearName(calendarUtils.getYear()));
                    final String ganzhiMonth = HuangLiUtils.getTianGanMonth(calendar);
                    final HuangLi huangLi = HuangLiUtils.querySAByDay(calendar);
                    final String stemsBranch = HuangLiUtils.getStemsBranchDayAsString(calendar);
                    final String weekDay = DataUtils.getDayOfWeek(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    if (mHandler != null) {
                        // Applied 2000 ms later, and only if the 24-hour holder is bound;
                        // otherwise the result is dropped.
                        mHandler.postDelayed(() -> {
                            if (mAdapter != null && mAdapter.mWeather24Holder != null) {
                                // When jianchu is null or empty, "无" is shown in its place.
                                mAdapter.setLunarData(lunarText, gzyear + lzyear_ + "年 " + ganzhiMonth + "月 " + stemsBranch + "日 " + weekDay,
                                        huangLi.getJianchu() != null && !"".equals(huangLi.getJianchu()) ? huangLi.getJianchu() : "无");
                            }
                        }, 2000);
                    }
                } catch (IOException e) {
                    // The calendar lookups can throw IOException. It is logged and no lunar text
                    // is set.
                    CustomLog.e("通知栏", e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Registered as a click listener type, but clicks on this view do nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 延迟重新刷新布局
     */
    public void notifyViewChange() {
        // Forces a full rebind after 1000 ms so item heights are measured again.
        if (mAdapter != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomLog.e("重新计算界面的高度");
                    mAdapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    /**
     * The null check keeps the adapter to one instance even if initView runs again.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            // The click handler scrolls so the 15-day layout ends up 64 dp below the window top.
            mAdapter = new WeatherAdapter(getContext(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWeather_Recycle != null && mAdapter != null && mAdapter.mWeather24Holder != null && mAdapter.mWeather24Holder.mRl_15Day_Layout != null) {
                        int[] location = new int[2];
                        mAdapter.mWeather24Holder.mRl_15Day_Layout.getLocationInWindow(location);
                        // Example: layout top at 500 px, with 64 dp equal to 168 px, scrolls by
                        // 332 px.
                        int scrollEd_location = location[1] - DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 64);
                        // Clamped at 0, so a layout already above the line is never scrolled
                        // backwards.
                        if (scrollEd_location < 0) {
                            scrollEd_location = 0;
                        }
                        mWeather_Recycle.smoothScrollBy(0, scrollEd_location);
                    }

                }
            }, mCityEntity, fragmentManager);
        }
    }

    /**
     * Receives the main share image along with the air and warning images.
     */
    public interface ShortBitmapListener {
        void loadEnd(Bitmap bitmap, Bitmap bitmap_air, Bitmap bitmap_waring);
    }

    /**
     * Produces the share images in timed steps on mHandler: capture the air and warning bitmaps,
     * jump to the top, capture the main bitmap after 500 ms, restore the adapter's share views
     * after another 300 ms, then scroll back after another 500 ms.
     */
    public void getShareBitmap(ShortBitmapListener listener) {
        //加载本地数据
        if (mHandler != null) {
            //返回当前的数据
            final Bitmap bitmap_air = mAdapter.getShareAirBitmap();
            final Bitmap bitmap_warning = mAdapter.getShareWarningBitmap();
            // The offset is saved before jumping to the top, because the restore step scrolls by
            // this amount.
            lastY = mScrollY;
            mWeather_Recycle.scrollToPosition(0);
            // Called before the delayed capture so the adapter can change its share content before
            // getShareBitmap runs.
            mAdapter.dissMissShareWeather();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Captured 500 ms after the jump so the first item has been laid out at the
                    // top.
                    Bitmap bitmap = mAdapter.getShareBitmap();
                    CustomLog.e("当前是否有子view 1111====" + bitmap.getWidth() + "," + bitmap.getHeight());

                    if (listener != null) {
                        listener.loadEnd(bitmap, bitmap_air, bitmap_warning);
                    }

                    //弹出来后直接展示天气界面
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Undoes dissMissShareWeather once the listener has the images.
                            mAdapter.showMissShareBitmap();
                            // The list restarts from position 0, so scrolling by the saved offset
                            // returns it to roughly where it was.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //恢复之前的滑动位置
                                    mWeather_Recycle.scrollBy(0, (int) lastY);
                                }
                            }, 500);

                        }
                    }, 300);
                }
            }, 500);
        }
    }

    /**
     * True while the feed container is counted as shown, so show_from_weather is uploaded once per
     * appearance.
     */
    private boolean isShowInfo;

    /**
     * 刷新广告
     */
    public void setIsRefreshAd(boolean isRefresh) {
        // The flag is stored, but the ad reload below runs whether or not it is true. The reload
        // needs the ad holder to be bound and a config entity to be present.
        this.isRefreshAd = isRefresh;
        if (mAdapter != null && mAdapter.mWeather24Holder != null && mAdapter.mWeather24Holder.mLl_weather_item_ad_1 != null) {
            //判断是否刷新
            Handler time = new Handler(Looper.getMainLooper());
            CustomLog.e("vv close ad ：onClose");
            if (GlobalConfigManager.getInstance().getConfigEntity() != null) {
                // The configured refresh interval, converted from seconds to milliseconds.
                long adRefreshTime = GlobalConfigManager.getInstance().getWeatherAdRefreshTime() * 1000L;
                long refreshTime = 0;
                if (mCityEntity != null) {
                    // Delay equals the interval minus the time since this city's last ad show.
                    // Example: a 30 s interval with the last show 12 s ago gives 18000 ms. With no
                    // city the delay stays 0.
                    refreshTime = adRefreshTime - (System.currentTimeMillis() - AdCustomViewManager.getLastWeatherAdShowTime(mCityEntity.areaCode));
                }
                // An ad shown longer ago than the interval gives a negative delay, which is
                // clamped so the reload happens at once.
                if (refreshTime < 0) {
                    refreshTime = 0;
                }
                final long delayTime = refreshTime;
                // Posted on a main-looper handler, so the ad request always runs on the UI thread.
                time.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("vv close ad ：onClose run");
                        mAdapter.getWeatherFeedAd(mAdapter.mWeather24Holder.mLl_weather_item_ad_1);
                    }
                }, delayTime);
            }

        }
    }

    //刷新广告
    private void refreshAd() {
    }

    /**
     * Public entry point with an empty body; calling it changes nothing.
     */
    public void refreshInfoViewData() {
    }

    /**
     * 设置分钟级数据
     */
    public void setMinutelyEntity(MinutelyEntity entity) {
        // Receives the minutely data from refreshCurrentWeather's success callback and passes it
        // to the adapter.
        if (mAdapter != null) {
            mAdapter.setMinutelyEntity(entity);
        }
    }
}
