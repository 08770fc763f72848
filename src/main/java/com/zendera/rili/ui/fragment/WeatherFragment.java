/*
 * Drives the weather screen: a pager with one page per saved city, fed by
 * WeatherFragmentFmAdapter, plus the city title, indicator dots, a background image with a blurred
 * copy and a dark overlay, and four animated cloud views. resetWeatherListView loads the city list
 * from WeatherHomeManager, pushes it into the adapter and rebuilds the indicator. EventBus
 * handlers run on the main thread between registration in onCreate and unregistration in
 * onDestroy, and they add, delete, switch and refresh cities and set backgrounds. Scroll offsets
 * pass through switchAlpha to fade the layers. closeCloudAnimate and createCloudView are paired
 * around every visibility or page change.
 */
package com.zendera.rili.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.InitialManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.TaiChiConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.ResourceZipEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.AddCitySucessEvent;
import com.zendera.rili.event.CityChangeEvent;
import com.zendera.rili.event.CloseDrawerEvent;
import com.zendera.rili.event.DownloadWeatherBgReadyEvent;
import com.zendera.rili.event.FeedbackWeatherEvent;
import com.zendera.rili.event.LocationEvent;
import com.zendera.rili.event.NavagationBarEvent;
import com.zendera.rili.event.OpenDrawerEvent;
import com.zendera.rili.event.OpenWeatherCityEvent;
import com.zendera.rili.event.PullHeaderMoveEvent;
import com.zendera.rili.event.WeatherCitySwitchEvent;
import com.zendera.rili.event.WeatherDelectEvent;
import com.zendera.rili.event.WeatherRefreshRequestEvent;
import com.zendera.rili.event.WeatherRefreshSucessEvent;
import com.zendera.rili.event.WeatherScrollEvent;
import com.zendera.rili.event.WeatherShotCutEvent;
import com.zendera.rili.event.WeatherShotCutSucessEvent;
import com.zendera.rili.event.WeatherTopEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.ActiveCityActivity;
import com.zendera.rili.ui.WeatherShareNewActivity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.base.VisibilityFragment;
import com.zendera.rili.ui.listener.WeatherStatusbarComputer;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.FastBlur;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.ErrorTipView;
import com.zendera.rili.widget.ViewPager.MyViewPager;
import com.zendera.rili.widget.ViewPagerIndicator;
import com.zendera.rili.widget.WeatherView;
import com.zendera.rili.widget.weather_animate.WeatherCloudyView;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 天气页面，新版的天气页面
 */

public class WeatherFragment extends VisibilityFragment implements ViewPagerIndicator.OnPagerSelectedListener {
    /**
     * Static reference that newInstance overwrites on every call, so it holds only the most
     * recently created fragment.
     */
    private static WeatherFragment instance;
    //沉浸条上的背景
    private View mStatusBar_View;
    /**
     * Title bar shown in weather mode. getStatusbarBottom reads its on-screen bottom, and it is
     * switched against home_rl_toolBar2 when weather mode is entered or left.
     */
    private RelativeLayout activity_title_bar;
    /**
     * Alternate toolbar made visible only by exitWeatherModehere. Its visibility alone decides
     * canOpenDrawer.
     */
    private RelativeLayout home_rl_toolBar2;

    /**
     * Backdrop view that is visible only after exitWeatherModehere; scrollTop and enterWeatherMode
     * hide it again.
     */
    private View newsbg_vv;
    /**
     * Clicking this opens ActiveCityActivity, the same action as tapping the indicator strip.
     */
    private LinearLayout weather_change_city_layout;

    //底部切换滑动条容器
    private LinearLayout mLl_indicator;
    //返回图标
    private ImageView title_back;
    //切换城市
    private ImageView mSwitch_city;
    //顶部文本信息
    private TextView mLl_top_location;
    //城市名称
    private TextView mTv_city;
    //定位小图标
    private ImageView mIv_location_image;
    //底部样式
    private RelativeLayout mRl_weather_bg;
    //返回到天气时间的文本
    private TextView infomode_datetime_tv;
    /**
     * Holds one page per entry of mAdapter.mListWeatherInfo. Its current item index is used
     * directly as an index into that list and into mListCitys throughout this class.
     */
    public MyViewPager mViewPager;
    /**
     * Created in initView with a null list. It receives cities through setChannelList, addData and
     * delectData.
     */
    private WeatherFragmentFmAdapter mAdapter;
    /**
     * Main-thread handler. It carries the 400 ms delayed page jumps, the 1 s delayed title and
     * background updates, and posts blurred bitmaps back from worker threads.
     */
    private Handler mHandler = new Handler();
    /*
     * 记录当前的背景图片
     * */
    private Bitmap mCurrentBitMap = null;
    /*
     * 天气有关
     *
     * */
    //标题栏布局
    private LinearLayout change_city_ll;
    //点击瀑布流的回到天气按钮
    private TextView backto_weather_tv;
    /**
     * Snapshot taken at the last resetWeatherListView. addData and delectData change the adapter's
     * list but not this one, and LocationEvent and WeatherRefreshSucessEvent read this snapshot.
     */
    private List<CityEntity> mListCitys;
    /**
     * True until setUserVisibleHint(true) first runs. Until then onPause and onResume leave the
     * clouds alone, and onResume refreshes the current page's ad instead.
     */
    private boolean isFirstVisible = true;
    /*
     *报错布局等
     *
     * */
    private FrameLayout mCloudFrameLayout;
    /**
     * Shared error tip instance fetched at construction. showError renders it into
     * mRl_empty_layout.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * Container for the no-network tip. showError makes it visible, and a later successful refresh
     * hides it together with the loading dialog.
     */
    private RelativeLayout mRl_empty_layout;
    //报错磨砂
    private Dialog mLoading;
    //是否报错了弹出框
    private boolean isShowEmptyView;

    /**
     * Builds a fresh fragment each call, stores it in the static field and returns it typed as
     * BaseFragment.
     */
    public static synchronized BaseFragment newInstance() {
        instance = new WeatherFragment();

        return instance;
    }
    /**
     * Spacer under the status bar. initView sets its height from the display cutout, and
     * enterWeatherMode clears its background colour to transparent.
     */
    private View mTopTempLine;
    @Override
    public int bindLayout() {
        return R.layout.fragment_weather_new;
    }

    @Override
    public boolean doBusinessInitial() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Binds views, routes clicks to widgetClick, sizes the spacer, fills the initial city
        // title and background, and attaches the adapter. doBusiness later supplies the cities.
        mStatusBar_View = view.findViewById(R.id.status_bar);
        mViewPager = view.findViewById(R.id.weather_viewpager);
        mLl_indicator = view.findViewById(R.id.view_digest_Indicator);
        title_back = view.findViewById(R.id.title_back);
        mSwitch_city = view.findViewById(R.id.weather_change_city_view);
        mTv_city = view.findViewById(R.id.weather_city_name_view);
        mIv_location_image = view.findViewById(R.id.weather_location_view);
        mRl_weather_bg = view.findViewById(R.id.weather_background_view);
        mLl_top_location = view.findViewById(R.id.weather_share_title);
        activity_title_bar = view.findViewById(R.id.activity_title_bar);
        home_rl_toolBar2 = view.findViewById(R.id.home_rl_toolBar2);
        infomode_datetime_tv = view.findViewById(R.id.infomode_datetime_tv);
        backto_weather_tv = (TextView) view.findViewById(R.id.backto_weather_tv);
        newsbg_vv = view.findViewById(R.id.newsbg_vv);
        weather_change_city_layout = (LinearLayout) view.findViewById(R.id.weather_change_city_layout);
        change_city_ll = (LinearLayout) view.findViewById(R.id.change_city_ll);
        // Every listener here points at this fragment; widgetClick switches on the view id to
        // choose the action.
        weather_change_city_layout.setOnClickListener(this);
        title_back.setOnClickListener(this);
        mSwitch_city.setOnClickListener(this);
        change_city_ll.setOnClickListener(this);
        mLl_indicator.setOnClickListener(this);
        backto_weather_tv.setOnClickListener(this);
        mSwitch_city.requestFocus();
        mSwitch_city.setFocusable(true);
        mSwitch_city.setFocusableInTouchMode(true);

        mRl_weather_bg.requestFocus();
        mRl_weather_bg.setFocusable(true);
        mRl_weather_bg.setFocusableInTouchMode(true);
        mRl_empty_layout = (RelativeLayout) view.findViewById(R.id.weatherEmpty);
        mTopTempLine = view.findViewById(R.id.top_temp_line);
        mTopTempLine.setVisibility(View.VISIBLE);
        // When ScreenBangManager already reports a notch, the spacer keeps its layout height.
        // Otherwise API 28 and above asks the window for cutout rectangles (20 dp if any, 10 dp if
        // none), and older releases use 10 dp.
        boolean hasBang = ScreenBangManager.getInstance().isHasBang(getActivity());
        if(!hasBang){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//8.1的设备暂时统一处理为无刘海屏的情况
                try{
                    final View decorview = getActivity().getWindow().getDecorView();
                    if(decorview != null) {
                        // Posted to the decor view so the query runs after attachment.
                        // getRootWindowInsets returns null before the view is attached, which
                        // would land in the 10 dp fallback.
                        decorview.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // getDisplayCutout returns null on screens with no cutout. The
                                    // resulting exception is caught below and gives the 10 dp
                                    // height.
                                    DisplayCutout displayCutout = decorview.getRootWindowInsets().getDisplayCutout();
                                    List<Rect> rects = displayCutout.getBoundingRects();
                                    if(rects != null && rects.size() > 0){
//                                        刘海屏的高度
                                        mTopTempLine.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),20);
                                    }else{
//                                        无刘海屏的高度
                                        mTopTempLine.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),10);
                                    }
                                } catch (Exception e) {
                                    mTopTempLine.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),10);
                                }
                                // The height was changed directly on the existing LayoutParams, so
                                // a layout pass has to be requested for it to take effect.
                                mTopTempLine.requestLayout();
                            }
                        });
                    }
                }catch (Exception e){
                    mTopTempLine.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),10);
                }
            } else {
                mTopTempLine.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),10);
            }
        }

        //显示当前更新的城市
        TempCityEntity cityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        if (cityEntity != null) {
            String city = cityEntity.areaName;
            WeatherNowEntity weatherNowLocal = WeatherUtils.getWeatherNowLocal(cityEntity.areaCode);

            if (weatherNowLocal != null) {
                city = weatherNowLocal.city.location;
            }
            mTv_city.setText(city);

        }
        // The share button is visible only when GlobalConfigManager enables sharing; otherwise it
        // is GONE and takes no space.
        mShare_btn = (ImageView) view.findViewById(R.id.share_btn);
        mShare_btn.setOnClickListener(this);
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mShare_btn.setVisibility(View.VISIBLE);
        } else {
            mShare_btn.setVisibility(View.GONE);
        }
        mRoot_layout = (ImageView) view.findViewById(R.id.weather_background);
        mRoot_layout_shoaw = (ImageView) view.findViewById(R.id.weather_background_shoaw);
        // Startup backgrounds are applied only as a pair, so the sharp and blurred layers never
        // come from different images.
        if (InitialManager.getInstance().getInitialBitmap() != null && InitialManager.getInstance().getInitialBlurBitmap() != null) {
            mRoot_layout.setImageBitmap(InitialManager.getInstance().getInitialBitmap());
            mRoot_layout_shoaw.setImageBitmap(InitialManager.getInstance().getInitialBlurBitmap());
        }

        mRootTrans = (ImageView) view.findViewById(R.id.weather_translaytion);
        mCloudFrameLayout = (FrameLayout) view.findViewById(R.id.weather_cloudy);
        // computer lets item pages read the title-bar bottom and switch weather mode on and off.
        // The null list is replaced in resetWeatherListView.
        mAdapter = new WeatherFragmentFmAdapter(getChildFragmentManager(), null, mViewPager, computer);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so their weather views
        // survive short swipes.
        mViewPager.setOffscreenPageLimit(2);

        // Puts the toolbars in weather-mode state: backdrop gone, alternate toolbar invisible,
        // title bar visible.
        scrollTop();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Loads the saved cities with no target city, so computePagePosition returns 0 and the
        // first city is shown.
        this.resetWeatherListView(null);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            //分享
            case R.id.share_btn:
                // The share target is the city at the pager's current index. The cached weather
                // for it can be null if none was ever stored.
                if (mAdapter != null && mViewPager != null && mAdapter.mListWeatherInfo != null) {
                    CityEntity cityEntity = mAdapter.mListWeatherInfo.get(mViewPager.getCurrentItem());
                    WeatherNowEntity weatherNow = WeatherUtils.getWeatherNowLocal(cityEntity.areaCode);
                    WeatherShareNewActivity.startActivity(getContext(), weatherNow);
                }
                break;
            //点击天气瀑布流恢复上去
            case R.id.backto_weather_tv:
                scrollTop();
                break;
            //切换城市
            case R.id.view_digest_Indicator:
            case R.id.weather_change_city_layout:
                ActiveCityActivity.startActivity(getContext());
                break;
            case R.id.weather_change_city_view:
                OpenWeatherCityEvent event = new OpenWeatherCityEvent();
                EventBus.getDefault().post(event);
                break;
            //返回到日历首页
            case R.id.title_back:
                // Switches to the home scheme first and then finishes the host activity, which
                // closes the weather screen.
                SchemeSwitchManager.switchHome(getActivity());
                getActivity().finish();
                break;
        }
    }

    /*
     *
     * 切换城市
     *
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AddCitySucessEvent event) {
        scrollTop();
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
            return;
        }
        if (event != null) {
            // Clouds are torn down here. onPageSelected rebuilds them one second after the new
            // page is selected.
            closeCloudAnimate(mCloudFrameLayout);
            final CityEntity cityInfoBean = event.cityInfoBean;
            if (cityInfoBean != null) {
                if (!cityInfoBean.isSelect) {
                    mAdapter.addData(cityInfoBean);
                    // The jump to the new last page waits 400 ms on mHandler. The false argument
                    // means no smooth scroll.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
                        }
                    }, 400);


                    // Old dots are removed before the new ViewPagerIndicator creates count dots
                    // with the last index marked. The indicator receives this fragment as its
                    // listener, so it drives onPageSelected and onPageScrollStateChanged here.
                    mLl_indicator.removeAllViews();
                    mViewPager.setOnPageChangeListener(new ViewPagerIndicator(getContext(), mViewPager,
                            mLl_indicator, mAdapter.getCount(), this, mAdapter.getCount() - 1, 10));
                    WeatherCitySwitchEvent weatherCitySwitchEvent = new WeatherCitySwitchEvent();
                    weatherCitySwitchEvent.cityEntity = cityInfoBean;
                    // This fragment also subscribes to WeatherCitySwitchEvent, but that handler
                    // moves the pager only when isClick is set on the event.
                    EventBus.getDefault().post(weatherCitySwitchEvent);
                } else {
                    resetWeatherListView(cityInfoBean);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherDelectEvent event) {
        if (event != null) {
            int currentItem = mViewPager.getCurrentItem();
            mAdapter.delectData(event.city_code);
            if (currentItem == 0) {
                showDefaultCityInfo(currentItem);
            }
            mLl_indicator.removeAllViews();
            // Clamps the index to the new last page. Example: three cities with index 2 shown;
            // after deletion the count is 2, so the index becomes 1.
            if (currentItem >= mAdapter.getCount()) {
                currentItem = mAdapter.getCount() - 1;
            }
            mViewPager.setOnPageChangeListener(new ViewPagerIndicator(getContext(), mViewPager,
                    mLl_indicator, mAdapter.getCount(), this, currentItem, 10));
            // The pager first jumps to 0, then 400 ms later to the clamped index, so a selection
            // callback fires whenever that index is not 0. It then scrolls back to the top.
            mViewPager.setCurrentItem(0, false);
            final int finalPosition = currentItem;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(finalPosition, false);
                    scrollTop();
                }
            }, 400);
            WeatherUtils.changeCityShow();
        }
    }

    //背景图、模糊背景、蒙版和分享按钮
    private ImageView mRoot_layout, mRoot_layout_shoaw, mRootTrans, mShare_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers every @Subscribe method. MAIN mode delivers them on the UI thread, which lets
        // them touch views directly. A background download is also requested at creation.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        WeatherTheme.getInstance().redownloadWeatherBg(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAdapter != null && mAdapter.getCurrentFragment() != null) {
            mAdapter.getCurrentFragment().forOnDestroy();
        }
    }

    @Override
    public boolean processBackkey() {
        if (mAdapter != null && mAdapter.getCurrentFragment() != null) {
            if (mAdapter.getCurrentFragment().forBackkey()) {
                return true;
            }
        }
        return false;

    }

    /**
     * Callbacks handed to the adapter for item pages. getStatusbarBottom returns the title bar's
     * screen top plus its measured height; for example, a top at 72 px and a height of 144 px
     * gives 216.
     */
    WeatherStatusbarComputer computer = new WeatherStatusbarComputer() {
        @Override
        public int getStatusbarBottom() {
            int[] location = new int[2];
            activity_title_bar.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标
            return activity_title_bar.getMeasuredHeight() + location[1];
        }

        @Override
        public void exitWeatherMode() {
            exitWeatherModehere();
        }

        @Override
        public void enterWeatherMode() {
            // Returns early if the views are not bound yet. Otherwise it matches scrollTop, and
            // also makes the spacer transparent and re-enables swiping that exitWeatherModehere
            // turned off.
            if (newsbg_vv == null || home_rl_toolBar2 == null || activity_title_bar == null || mTopTempLine == null) {
                return;
            }
            newsbg_vv.setVisibility(View.GONE);
            home_rl_toolBar2.setVisibility(View.INVISIBLE);
            activity_title_bar.setVisibility(View.VISIBLE);
            mTopTempLine.setBackgroundColor(0);

            mViewPager.setScrollble(true);
            //添加事件，打开滑动菜单
            EventBus.getDefault().post(new OpenDrawerEvent());
        }

    };

    @Override
    public void onPageSelected(int position) {//选中之后会调用本方法
        CityEntity cityEntity = mAdapter.mListWeatherInfo.get(position);
        WeatherItemFragment fragment = (WeatherItemFragment) mAdapter.getFragment(position, cityEntity);
        if (fragment != null) {
            boolean ret = fragment.updateNowWeather();
            // When updateNowWeather reports true, the page is reset: background fully shown,
            // overlay transparent and page scroll reset, before the alpha pass below.
            if (ret) {
                mRoot_layout.setAlpha(255);
                mRootTrans.setBackgroundColor(0);
                fragment.setScrollY();
            }
            // getHeaderAlphaHeight is 0, so switchAlpha receives the page's own scrollY.
            int detal = getHeaderAlphaHeight();
            switchAlpha(detal + fragment.getWeatherViewScrollY());
        }
        WeatherNowEntity mWeatherNowEntity = WeatherUtils.getWeatherNowLocal(cityEntity.areaCode);
        // A located city (isSelect) shows the location string and the pin icon. It keeps the
        // previous title if that string is null or empty. Other cities show areaName without the
        // pin.
        if (cityEntity.isSelect) {
            String area_cn = WeatherUtils.getLocationString(mWeatherNowEntity, cityEntity);
            if (area_cn != null && !"".equals(area_cn)) {
                mTv_city.setText(area_cn);
            }
            mIv_location_image.setVisibility(View.VISIBLE);
        } else {
            mTv_city.setText(cityEntity.areaName);
            mIv_location_image.setVisibility(View.GONE);
        }
        // The captured index lets the delayed runnable drop itself when the user has swiped to
        // another page within the second.
        final int current_item = mViewPager.getCurrentItem();
        mLl_indicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current_item != mViewPager.getCurrentItem()) {
                    return;
                }
                // Weather is read again inside the runnable because a refresh may have updated the
                // cache during the delay.
                WeatherNowEntity mWeatherNowEntity = WeatherUtils.getWeatherNowLocal(cityEntity.areaCode);

                closeCloudAnimate(mCloudFrameLayout);
                createCloudView(mCloudFrameLayout);
                if (mWeatherNowEntity != null && mWeatherNowEntity.weather != null) {
                    setWeatherBg(mWeatherNowEntity.weather.cond_code);
                }
            }
        }, 1000);
        scrollTop();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        final int current_item = mViewPager.getCurrentItem();
        if (current_item != 0 && current_item != mAdapter.getCount() - 1) {
            //前一页不能关闭，后一页不能关闭，其他页面都关闭
            closeCloudAnimate(mCloudFrameLayout);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherCitySwitchEvent event) {
        if (event.isClick) {
            if (mAdapter != null && mAdapter.mListWeatherInfo != null) {
                for (int i = 0; i < mAdapter.mListWeatherInfo.size(); i++) {
                    if (mAdapter.mListWeatherInfo.get(i).areaCode.equals(event.cityEntity.areaCode)) {
                        mViewPager.setCurrentItem(i, false);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Header offset that every alpha caller adds or subtracts; it is 0, so those calls pass the
     * raw scroll.
     */
    int getHeaderAlphaHeight() {
        return 0;
    }

    /**
     * Turns a scroll offset into three fades. With a 2000 px screen and scrollY 150: buffer is
     * 300, detal 0.5 gives background 127, overlay alpha is int(0.075*255)=19, and the cloud value
     * is 0.5-(150-250)/300≈0.83.
     */
    public void switchAlpha(float scrollY) {
        if (scrollY < 0 || mRootTrans == null) {
            return;
        }
        int screen_height = Tools.getScreenHeight(ZendeRaApplication.getInstance());
        // Integer arithmetic: 2000*3=6000, divided by 20 gives 300 px. Scrolling that far fades
        // the main background out completely.
        int buffer_screen_height = screen_height * 3 / 20;
        int screen_all_height = Tools.getScreenHeight(ZendeRaApplication.getInstance());
        float scrollYFix = scrollY * 1.0f;
        float fh = buffer_screen_height * 1.0f;
        float detal = scrollYFix / fh;
        float buff_detal = scrollYFix / screen_all_height;

        // Caps the overlay at 0.65, that is alpha 165 of 255. Example: scrollY 1500 on a 2000 px
        // screen gives 0.75, clamped to 0.65.
        if (buff_detal > 0.65f) {
            buff_detal = 0.65f;
        }
        // Height/8 is integer division, so clouds start fading only after the scroll passes one
        // eighth of the screen: 250 px on a 2000 px screen.
        float titleAddCounter = (scrollY - (Tools.getScreenHeight(ZendeRaApplication.getInstance()) / 8)) / fh;
        //蒙版透明度随滑动加深，最多0.65
        mRootTrans.setBackgroundColor(Color.argb((int) (buff_detal * 255), 0, 0, 0));

        if (detal > 1) {
            detal = 1;
        } else if (detal < 0) {
            detal = 0;
        }
        // Inverted ratio in 0..255. At scrollY 1500 detal clamps to 1, so this becomes 0.
        int buttom_detal = (int) ((1 - detal) * 255);
        if (buttom_detal >= 255) {
            buttom_detal = 255;
        } else if (buttom_detal < 0) {
            buttom_detal = 0;
        }
        // 0.5 minus the counter, clamped to 0..1. A scroll of 0 gives 0.5+250/300, which clamps to
        // 1; a scroll of 1500 gives a negative value, which clamps to 0.
        float cloud_alpha = 0.5f - titleAddCounter;
        if (cloud_alpha < 0) {
            cloud_alpha = 0;
        } else if (cloud_alpha > 1) {
            cloud_alpha = 1;
        }
        Log.e("ddd", "cloud_alpha =" + cloud_alpha + " detal=" + buttom_detal);
        mCloudFrameLayout.setAlpha(cloud_alpha);
        mRoot_layout.setAlpha(buttom_detal);
    }

    /*
     *
     * 更新滑动透明度
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullHeaderMoveEvent(PullHeaderMoveEvent event) {
        int detal = getHeaderAlphaHeight();
        int scrollY = event.offsetY > detal ? detal : event.offsetY;
        switchAlpha(detal - scrollY);
    }

    /*
     *
     * 更新滑动透明度
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherScrollEvent event) {
        // Passes the page's reported scrollY straight through, since the header offset is 0.
        int detal = getHeaderAlphaHeight();
        switchAlpha(detal + event.scrollY);
    }

    /**
     * Mirrors the last setUserVisibleHint value. It gates stopLocation in the location handler and
     * forOnResume in onResume.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uploader.onEvent("weatherPageLoaded");
                    } catch (Exception e) {
                    }
                    EventUploadUtils.uploadAction(getContext(), "weatherPageLoaded");
                }
            });

            if (isFirstVisible) {
                isFirstVisible = false;
                CustomLog.e("当前天气城市初始化====2");
                if (mAdapter != null) {
                    WeatherItemFragment fragment = mAdapter.getCurrentFragment();
                    if (fragment != null) {
                        fragment.setUserVisibleHint(true);
                    }
                }

                // Clouds are rebuilt only while a context is attached; the close-then-create pair
                // gives a freshly constructed set.
                if (getContext() != null && getContext().getMainLooper() != null) {
                    closeCloudAnimate(mCloudFrameLayout);
                    createCloudView(mCloudFrameLayout);
                }
            } else {
                createCloudView(mCloudFrameLayout);

            }

        } else {
            //隐藏当前云
            closeCloudAnimate(mCloudFrameLayout);


        }
        if (!isVisibleToUser) {
            if (mAdapter != null && mAdapter.getCurrentFragment() != null) {
                mAdapter.getCurrentFragment().forOnPause();
            }
        }
    }

    /**
     * The four animated cloud layers. closeCloudAnimate nulls them so the next createCloudView
     * builds new ones; otherwise existing instances are reused.
     */
    private WeatherCloudyView weatherCloudyView_1, weatherCloudyView_2, weatherCloudyView_3, weatherCloudyView_4;

    /**
     * Builds the cloud layers. It proceeds when the frame exists and the activity is missing, not
     * finishing, or reports no main looper. Any exception is swallowed, which can leave a partial
     * set of clouds.
     */
    public void createCloudView(FrameLayout mCloudFrameLayout) {
        try {
            if (mCloudFrameLayout != null && (getActivity() == null || !getActivity().isFinishing() || getActivity().getMainLooper() == null)) {
                if (weatherCloudyView_1 == null) {
                    // Each view is built lazily, or detached from its previous parent. addView
                    // throws IllegalStateException for a child that already has a parent.
                    weatherCloudyView_1 = new WeatherCloudyView(getContext(), R.drawable.cloudy_fog1, -350, 40, 30);
                } else if (weatherCloudyView_1.getParent() != null) {
                    ((ViewGroup) weatherCloudyView_1.getParent()).removeView(weatherCloudyView_1);
                }
                if (weatherCloudyView_2 == null) {
                    weatherCloudyView_2 = new WeatherCloudyView(getContext(), R.drawable.cloud2, -800, 120, 30);
                } else if (weatherCloudyView_2.getParent() != null) {
                    ((ViewGroup) weatherCloudyView_2.getParent()).removeView(weatherCloudyView_2);
                }
                if (weatherCloudyView_3 == null) {
                    weatherCloudyView_3 = new WeatherCloudyView(getContext(), R.drawable.cloud3, -500, 320, 30);
                } else if (weatherCloudyView_3.getParent() != null) {
                    ((ViewGroup) weatherCloudyView_3.getParent()).removeView(weatherCloudyView_3);
                }
                if (weatherCloudyView_4 == null) {
                    weatherCloudyView_4 = new WeatherCloudyView(getContext(), R.drawable.cloudy_fog2, -650, 40, 30);
                } else if (weatherCloudyView_4.getParent() != null) {
                    ((ViewGroup) weatherCloudyView_4.getParent()).removeView(weatherCloudyView_4);
                }
                // The order of addView decides stacking: view 4 draws over 3, 3 over 2, and 2 over
                // 1.
                mCloudFrameLayout.addView(weatherCloudyView_1);
                mCloudFrameLayout.addView(weatherCloudyView_2);
                mCloudFrameLayout.addView(weatherCloudyView_3);
                mCloudFrameLayout.addView(weatherCloudyView_4);
                // IsRunning is a static flag shared by every WeatherCloudyView. It is set before
                // move() starts the animations, and closeCloudAnimate clears it.
                WeatherCloudyView.IsRunning = true;
                weatherCloudyView_1.move();
                weatherCloudyView_2.move();
                weatherCloudyView_3.move();
                weatherCloudyView_4.move();


            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops all four references, clears the shared running flag and empties the frame, so the next
     * createCloudView builds new views. A null frame returns before anything, including the flag,
     * is touched.
     */
    public void closeCloudAnimate(FrameLayout mCloudFrameLayout) {
        if (mCloudFrameLayout == null) {
            return;
        }
        if (weatherCloudyView_1 != null) {
            weatherCloudyView_1 = null;
        }
        if (weatherCloudyView_2 != null) {
            weatherCloudyView_2 = null;
        }
        if (weatherCloudyView_3 != null) {
            weatherCloudyView_3 = null;
        }
        if (weatherCloudyView_4 != null) {
            weatherCloudyView_4 = null;
        }
        WeatherCloudyView.IsRunning = false;
        mCloudFrameLayout.removeAllViews();
    }

    /**
     * Returns to weather mode: swiping enabled, every page scrolled to top, the drawer opened, and
     * the toolbars reset. The toolbar part is skipped if those views are not bound yet.
     */
    public void scrollTop() {
        if (mViewPager != null) {
            mViewPager.setScrollble(true);
        }
        currentPageEnterWeatherMode();
        if (newsbg_vv == null || home_rl_toolBar2 == null || activity_title_bar == null) {
            return;
        }
        newsbg_vv.setVisibility(View.GONE);

        home_rl_toolBar2.setVisibility(View.INVISIBLE);
        activity_title_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the current page's weather. Located cities refresh with an empty code and take the
     * title from the location string; others refresh by areaCode. Both reset the background,
     * overlay and scroll first. Callers check that the current page and its weather view exist.
     */
    private void refreshWeather() {
        CityEntity cityEntity = mAdapter.mListWeatherInfo.get(mViewPager.getCurrentItem());
        if (cityEntity != null && cityEntity.isSelect) {
            String area_cn = WeatherUtils.getLocationString(null, cityEntity);
            if (area_cn != null && !"".equals(area_cn)) {
                mTv_city.setText(area_cn);
            }
            mRoot_layout.setAlpha(255);
            mRootTrans.setBackgroundColor(0);
            mAdapter.getCurrentFragment().setScrollY();

            mAdapter.getCurrentFragment().getWeatherView().refreshWeather("");
        } else {
            CustomLog.e("接收到定位信息 = 刷新城市天气信息1");
            if (cityEntity != null) {
                CustomLog.e("接收到定位信息 = 刷新城市天气信息2");
                mRoot_layout.setAlpha(255);
                mRootTrans.setBackgroundColor(0);
                mAdapter.getCurrentFragment().setScrollY();
                mAdapter.getCurrentFragment().getWeatherView().refreshWeather(cityEntity.areaCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherRefreshReqeust(WeatherRefreshRequestEvent event) {
        if (mAdapter == null || mAdapter.getCurrentFragment() == null || mAdapter.getCurrentFragment().getWeatherView() == null) {
            return;
        }
        refreshWeather();
    }

    /*
     *
     * 定位后调用
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LocationEvent event) {
        CustomLog.e("接收到定位信息 weather：" + event.isLocationSucess);
        boolean isSelectedCity = false;
        if (mListCitys != null) {
            for (CityEntity entity : mListCitys) {
                if (entity != null && entity.isSelect) {
                    isSelectedCity = true;
                    break;
                }
            }
        }
        if (!isSelectedCity) {
            resetWeatherListView(null);
            return;
        }

        if(!isFirstVisible && isVisible){
            LocationManager.getInstance().stopLocation();
        }
        if (!hasInitialedUi) {
            return;
        }
        CustomLog.e("接收到定位信息 weather1：" + event.isLocationSucess);

        // On success the current page refreshes if its weather view exists. Otherwise a shared
        // flag records that a location result arrived before the view existed, and the title shows
        // LocationManager's city.
        if (event.isLocationSucess) {
            CustomLog.e("接收到定位信息 = 刷新城市天气信息0");
            if (mAdapter != null && mAdapter.getCurrentFragment() != null && mAdapter.getCurrentFragment().getWeatherView() != null) {
                CustomLog.e("接收到定位信息 = 刷新城市天气信息4");
                refreshWeather();
            } else {
                Constant.WeatherView_no_init_form_location = true;
                CustomLog.e("接收到定位信息 = 刷新城市天气信息5");
                String cityLocation = LocationManager.getInstance().getCityLocation();
                mTv_city.setText(cityLocation);
            }
        } else {
            // On failure it refreshes only when the current index is inside the adapter list and
            // the device is online. Offline nothing happens; an out-of-range index sets the shared
            // flag instead.
            if (mAdapter != null && mViewPager != null && mAdapter.mListWeatherInfo != null && mAdapter.mListWeatherInfo.size() > mViewPager.getCurrentItem()) {
                CityEntity cityEntity = mAdapter.mListWeatherInfo.get(mViewPager.getCurrentItem());
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    if (cityEntity != null && cityEntity.isSelect) {
                        CustomLog.e("接收到定位信息 = 刷新城市天气信息3");
                        String area_cn = WeatherUtils.getLocationString(null, cityEntity);
                        if (area_cn != null && !"".equals(area_cn)) {
                            mTv_city.setText(area_cn);
                        }
                        mRoot_layout.setAlpha(255);
                        mRootTrans.setBackgroundColor(0);
                        mAdapter.getCurrentFragment().setScrollY();

                        mAdapter.getCurrentFragment().getWeatherView().refreshWeather("");

                    } else {
                        CustomLog.e("接收到定位信息 = 刷新城市天气信息1");
                        if (cityEntity != null) {
                            CustomLog.e("接收到定位信息 = 刷新城市天气信息2");
                            mRoot_layout.setAlpha(255);
                            mRootTrans.setBackgroundColor(0);
                            mAdapter.getCurrentFragment().setScrollY();
                            mAdapter.getCurrentFragment().getWeatherView().refreshWeather(cityEntity.areaCode);
                        }
                    }
                    CustomLog.e("接收到定位信息 = 刷新城市天气信息6");
                }


            } else {
                Constant.WeatherView_no_init_form_location = true;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherRefreshSucessEvent event) {
        if (!event.isSucess) {
            CustomLog.e("是否成功 = ");
            TempCityEntity cityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
            if (cityEntity != null) {

                WeatherNowEntity weatherNow = WeatherUtils.getWeatherNowLocal(cityEntity.areaCode);
                if (mRl_empty_layout != null && weatherNow == null) {
                    showError("WeatherRefreshSucessEvent");
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                }
            } else {
                showError("WeatherRefreshSucessEvent");
            }
            return;
        }
        // On success nothing happens until the current page's weather view exists.
        if (mAdapter == null || mAdapter.getCurrentFragment() == null || mAdapter.getCurrentFragment().getWeatherView() == null) {
            return;
        }
        // The empty layout is hidden only together with dismissing the loading dialog, and
        // showError is what creates that dialog.
        if (isShowEmptyView) {
            if (mLoading != null) {
                mLoading.dismiss();
                mRl_empty_layout.setVisibility(View.GONE);
            }
        }
        NotificationManager.showBroadCastNotification(ZendeRaApplication.getInstance());
        // The database lookup runs on the pool thread. The title and background are then applied
        // on mHandler one second later.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String cid = event.cid;
                final WeatherNowEntity weatherNowEntity = WeatherUtils.getWeatherNowLocal(cid);
                String area_cn = null;
                if (cid != null) {
                    // Finds the stored city row by area code and uses the first match. A location
                    // title is computed only for a located city.
                    List<CityEntity> cityEntitys = LitePal.where("areaCode=?", cid).find(CityEntity.class);
                    CityEntity cityEntity = null;
                    if (cityEntitys != null && cityEntitys.size() > 0) {
                        cityEntity = cityEntitys.get(0);
                    }

                    if (cityEntity != null && cityEntity.isSelect) {
                        area_cn = WeatherUtils.getLocationString(weatherNowEntity, cityEntity);

                    }
                }
                final String finalArea_cn = area_cn;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int current_item = mViewPager.getCurrentItem();
                        // mListCitys is indexed with the pager's current item, so that list and
                        // the pages share positions. Only the city currently shown gets the new
                        // title and background.
                        CityEntity cityEntity = mListCitys.get(current_item);
                        if (cid != null && cid.equals(cityEntity.areaCode)) {//只处理当前显示的城市
                            if (cityEntity.isSelect) {

                                if (finalArea_cn != null && !"".equals(finalArea_cn)) {
                                    mTv_city.setText(finalArea_cn);
                                }
                            }
                            if (weatherNowEntity != null && weatherNowEntity.weather != null) {
                                setWeatherBg(weatherNowEntity.weather.cond_code);
                            }

                        }
                    }
                }, 1000);

            }
        });


    }

    /**
     * Shows the no-network tip. The argument is only logged. The loading dialog is created once
     * and reused, and isShowEmptyView marks that the tip was shown.
     */
    public void showError(String s) {
        CustomLog.e("是否显示错误信息=" + s);
        if (mErrorTipView != null) {

            if (mLoading == null) {
                mLoading = DialogManager.getInstance().getLoadingDialog(getContext());
            }
            isShowEmptyView = true;
            if (mRl_empty_layout != null) {
                mRl_empty_layout.setVisibility(View.VISIBLE);
            }
            mErrorTipView.showWeatherNoNetWork(mRl_empty_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry: online, it restarts location, swaps the tip for the loading dialog
                    // and refreshes the current page with an empty code; offline, it shows the
                    // network tip.
                    if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                        LocationManager.getInstance().startLocation("WeatherFragment empty layout onClick");
                        mErrorTipView.dismiss();
                        mLoading.show();
                        if (mAdapter == null || mAdapter.getCurrentFragment() == null || mAdapter.getCurrentFragment().getWeatherView() == null) {
                            return;
                        }
                        mAdapter.getCurrentFragment().getWeatherView().refreshWeather("");
                    } else {
                        Tools.showNetWorkTip();
                    }
                }
            });


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isFirstVisible) {
            closeCloudAnimate(mCloudFrameLayout);
        }
        if (mAdapter != null && mAdapter.getCurrentFragment() != null) {
            mAdapter.getCurrentFragment().forOnPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstVisible) {
            createCloudView(mCloudFrameLayout);
        } else {
            //新启动app,初次进入天气刷新广告
            if (mAdapter.getCurrentFragment() != null) {
                mAdapter.getCurrentFragment().refreshLoadAd();
            }
        }
        if (mAdapter != null && mAdapter.getCurrentFragment() != null && isVisible) {
            mAdapter.getCurrentFragment().forOnResume();
        }
    }

    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        WeatherTheme.getInstance().redownloadWeatherBg(getContext());
        if (mRl_empty_layout != null && mRl_empty_layout.getVisibility() == View.VISIBLE) {
            //连接网络自动刷新
            if (mAdapter == null || mAdapter.getCurrentFragment() == null || mAdapter.getCurrentFragment().getWeatherView() == null) {
                return;
            }
            mAdapter.getCurrentFragment().getWeatherView().refreshWeather("");

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAdapter != null && mAdapter.getCurrentFragment() != null) {
            WeatherItemFragment fragment = mAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.setScrollY();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavagationBarEvent event) {
        if (mAdapter == null || mAdapter.infoFragments == null || mAdapter.getCount() != mAdapter.infoFragments.size()) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            WeatherItemFragment fragment = (WeatherItemFragment) mAdapter.infoFragments.get(i);
            if (fragment != null && fragment.getWeatherView() != null) {
                fragment.getWeatherView().notifyViewChange();
            }
        }
    }

    /*
     *
     * 生成当前天气页的截图
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherShotCutEvent event) {
        BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
        //获取当前天气粗处于的状态
        if (mAdapter != null) {
            WeatherItemFragment fragment = mAdapter.getCurrentFragment();
            WeatherView weatherView = fragment.getWeatherView();
            if (weatherView != null) {

                final Bitmap title_bp = ShortCutUtils.getViewBitMap(change_city_ll);
                weatherView.getShareBitmap(new WeatherView.ShortBitmapListener() {
                    @Override
                    public void loadEnd(final Bitmap bitmap, Bitmap bitmap_air, Bitmap bitmap_warnning) {
                        Bitmap shotCutbitmap = null;
                        if (bitmap != null) {
                            // The title bitmap is stacked above the page bitmap on a transparent
                            // fill. It is then merged with mCurrentBitMap, the last background
                            // set, using a colour chosen from the condition code.
                            shotCutbitmap = ShortCutUtils.mergeBitmap_TB(title_bp, bitmap, false, "#00000000");
                            if (shotCutbitmap != null) {
                                int position_back_color = WeatherUtils.getBackGroundColor(weatherView.mAdapter.mWeatherInfo.cond_code);
                                //合并第一张图的顶部间距
                                shotCutbitmap = ShortCutUtils.toConformBitmap(mCurrentBitMap, shotCutbitmap, position_back_color);
                            }


                        }
                        // The success event is posted if any of the three bitmaps exists, so air
                        // or warning images alone still produce an event.
                        if (shotCutbitmap != null || bitmap_air != null || bitmap_warnning != null) {
                            WeatherShotCutSucessEvent weatherShareSucessEvent = new WeatherShotCutSucessEvent(shotCutbitmap);
                            weatherShareSucessEvent.bitmap_air = bitmap_air;
                            weatherShareSucessEvent.bitmap_warnning = bitmap_warnning;
                            EventBus.getDefault().post(weatherShareSucessEvent);
                        }
                    }
                });
            }
        }

    }

    /**
     * Tracks onHiddenChanged separately from isVisible. In this class it is read only inside
     * onHiddenChanged.
     */
    boolean mIsVisible = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisible = !hidden;
        Log.d("www", "mIsVisible" + ":" + mIsVisible);
        if (mIsVisible) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uploader.onEvent("weatherPageLoaded");
                    } catch (Exception e) {
                    }
                    EventUploadUtils.uploadAction(getContext(), "weatherPageLoaded");
                }
            });

            CustomLog.e("当前天气城市初始化====2");
            if (mAdapter != null) {
                WeatherItemFragment fragment = mAdapter.getCurrentFragment();
                if (fragment != null) {
                    fragment.setUserVisibleHint(true);
                }
            }

            if (getContext() != null && getContext().getMainLooper() != null) {
                closeCloudAnimate(mCloudFrameLayout);
                createCloudView(mCloudFrameLayout);
            }
            WeatherTheme.getInstance().redownloadWeatherBg(getContext());

        } else {
            //隐藏当前云
            closeCloudAnimate(mCloudFrameLayout);


        }
        if (!mIsVisible) {
            if (mAdapter != null && mAdapter.getCurrentFragment() != null) {
                mAdapter.getCurrentFragment().forOnPause();

            }
        }

    }

    /**
     * Requires a current page whose weather view has its recycler. Without one it returns before
     * posting OpenDrawerEvent, so the drawer stays as it was.
     */
    private void currentPageEnterWeatherMode() {

        //        1，进入天气模式前，将当前的页面中的的天气view设置为默认
        if (mAdapter == null || mAdapter.getCurrentFragment() == null || mAdapter.getCurrentFragment().getWeatherView() == null
                || mAdapter.getCurrentFragment().getWeatherView().getWeatherRecycleView() == null) {
            return;
        }
        //添加事件，打开滑动菜单
        EventBus.getDefault().post(new OpenDrawerEvent());
        //        2，将weather  ViewPager中的所有天气页设置为正常模式
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getCount() > i) {
                WeatherItemFragment curFragment = (WeatherItemFragment) mAdapter.getItem(i);
                if (curFragment != null && curFragment.getWeatherView() != null) {
                    curFragment.getWeatherView().scrolltop();
                }
            }
        }
    }

    //计算坐标并返回该坐标的所在的位置
    private int computePagePosition(CityEntity cityInfoBean, List<CityEntity> mListCitys) {
        int position = 0;
        if (cityInfoBean == null || mListCitys == null) {
            return position;
        }
        for (int i = 0; i < mListCitys.size(); i++) {
            if (mListCitys.get(i).areaCode.equals(cityInfoBean.areaCode)) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * Reloads the city list. An empty or null list shows the error tip. Otherwise it builds the
     * clouds, sets the title, and, once the views and context exist, replaces the adapter list,
     * rebuilds the indicator and jumps after 400 ms.
     */
    private void resetWeatherListView(CityEntity newCityInfoBean) {
        mListCitys = WeatherHomeManager.getInstance().getShowCityEntitys();
        CustomLog.e("执行了天气页面获取数据的方法3 " + (mListCitys != null ? mListCitys.size() : 0));
        final int position = computePagePosition(newCityInfoBean, mListCitys);
        if (mListCitys != null && mListCitys.size() > 0) {
            // Called without closeCloudAnimate, so existing cloud views are detached and re-added
            // rather than rebuilt.
            createCloudView(mCloudFrameLayout);
            showDefaultCityInfo(position);
            if (mAdapter != null && mViewPager != null && mLl_indicator != null && getContext() != null && getActivity() != null) {
                mLl_indicator.removeAllViews();
                mAdapter.setChannelList(mListCitys);
                mViewPager.setOnPageChangeListener(new ViewPagerIndicator(getContext(), mViewPager,
                        mLl_indicator, mAdapter.getCount(), this, position, 10));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("当前显示的position= " + position);
                        mViewPager.setCurrentItem(position, false);
                    }
                }, 400);

                // When TaiChiConstant allows it, the background is set at once from cached
                // weather. That needs weather with a bgImg for the target city; otherwise it waits
                // for onPageSelected.
                if (TaiChiConstant.loadDefaultWeatherBg()) {
                    WeatherNowEntity today = WeatherUtils.getWeatherNowLocal(mListCitys.get(position).areaCode);
                    if (today != null && today.weather != null && today.weather.bgImg != null) {
                        setWeatherBg(today.weather.cond_code);
                    }
                }

            }

        } else {
            showError("resetWeatherListView");
        }
    }

    /**
     * Title and pin for the city at position in mListCitys, following the same isSelect rule as
     * onPageSelected. An out-of-range position changes nothing.
     */
    private void showDefaultCityInfo(int position) {
        if (mListCitys != null && mListCitys.size() > position) {
            CityEntity cityInfoBean = mListCitys.get(position);
            //设置默认的选中的，天气页的icon位置
            if (cityInfoBean != null) {
                WeatherNowEntity mWeatherNowEntity = WeatherUtils.getWeatherNowLocal(cityInfoBean.areaCode);
                if (cityInfoBean.isSelect) {
                    String area_cn = WeatherUtils.getLocationString(mWeatherNowEntity, cityInfoBean);
                    if (area_cn != null && !"".equals(area_cn)) {
                        mTv_city.setText(area_cn);
                    }
                    mIv_location_image.setVisibility(View.VISIBLE);
                } else {
                    mTv_city.setText(cityInfoBean.areaName);
                    mIv_location_image.setVisibility(View.GONE);

                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityChangeEvent event) {
        resetWeatherListView(null);
        if (mAdapter != null) {
            WeatherItemFragment fragment = mAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.updateNowWeather();
                scrollTop();

            }
        }
        WeatherUtils.changeCityShow();
    }

    /*
     *
     * 天气包下载就绪之后，解压并设置背景
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadWeatherBgReadyEvent(DownloadWeatherBgReadyEvent event) {
        CityEntity existCityEntity = mAdapter.mListWeatherInfo.get(mViewPager.getCurrentItem());
        WeatherTheme.weatherLog("recv DownloadWeatherBgReadyEvent");
        WeatherNowEntity existWeatherNow = WeatherUtils.getWeatherNowLocal(existCityEntity.areaCode);
        if (existWeatherNow == null || existWeatherNow.weather == null || existWeatherNow.weather.cond_code == null) {
            return;
        }

        extractWeatherThemeBg(event.getResourceZipEntity(), existWeatherNow.weather.cond_code);
    }

    /*
     *
     * 反馈互动后隐藏
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackWeatherEvent(FeedbackWeatherEvent event) {
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            for (int index = 0; index < count; index++) {
                WeatherItemFragment fragment = (WeatherItemFragment) mAdapter.getItem(index);
                if (fragment != null && fragment.getWeatherView() != null && fragment.getWeatherView().mAdapter != null) {
                    fragment.getWeatherView().mAdapter.hideFeedback();
                }
            }
        }
    }

    /**
     * After extraction the zip-name config is stored, then the background is applied with finalTry
     * false, so no second extraction starts.
     */
    private void extractWeatherThemeBg(ResourceZipEntity mResourceZipEntity, final String cond_code) {
        WeatherTheme.getInstance().extractWeatherThemeBg(getContext(), mResourceZipEntity, cond_code,
                new WeatherTheme.ExtractWeatherBgReadyListener() {
                    @Override
                    public void extraced() {
                        WeatherTheme.weatherLog("extractWeatherThemeBg finished");
                        WeatherTheme.getInstance().themeBgZipNameConfigStore();
                        setWeatherBgInner(cond_code, false);
                    }
                });
    }

    /**
     * First attempt: finalTry true permits one extraction if the image is missing.
     */
    private void setWeatherBg(final String cond_code) {
        setWeatherBgInner(cond_code, true);
    }

    /**
     * Applies the background for a condition code. It returns if there is no context or the
     * activity is finishing, which requires the context to be an Activity. A missing bitmap or
     * changed theme zip triggers one extraction and a single retry with finalTry false.
     */
    private void setWeatherBgInner(final String cond_code, boolean finalTry) {
        if (getContext() == null || ((Activity)getContext()).isFinishing()) {
            return;
        }
        final Bitmap bgBitmap = WeatherTheme.getInstance().getBgBitmap(getContext(), cond_code);
        WeatherTheme.weatherLog("bgBitmap:" + bgBitmap);
        //        本地无天气包，重新下载天气包
        if (bgBitmap == null || WeatherTheme.getInstance().themeBgZipNameChanged()) {
            if (finalTry) {
                WeatherTheme.getInstance().extractWeatherThemeBg(getContext(), cond_code,
                        new WeatherTheme.ExtractWeatherBgReadyListener() {
                            @Override
                            public void extraced() {
                                WeatherTheme.getInstance().themeBgZipNameConfigStore();
                                setWeatherBgInner(cond_code, false);
                            }
                        });
            }
        }

        // An existing bitmap is shown at once even when an extraction was just started; that
        // extraction applies the new image again when it finishes.
        if (bgBitmap != null) {
            mCurrentBitMap = bgBitmap;

            mRoot_layout.setImageBitmap(bgBitmap);
            // Blurs with radius 12 on a pool thread and posts the result to mHandler, because
            // views may only be touched on the main thread.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap_shoaw = FastBlur.blur(bgBitmap, 12);
                    if (bitmap_shoaw != null) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRoot_layout_shoaw.setImageBitmap(bitmap_shoaw);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Same display path for a ready bitmap: stores it for screenshots, shows it, then blurs it off
     * the main thread.
     */
    private void setWeatherBg(final Bitmap resource) {
        mCurrentBitMap = resource;

        mRoot_layout.setImageBitmap(resource);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap_shoaw = FastBlur.blur(resource, 12);
                if (bitmap_shoaw != null) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRoot_layout_shoaw.setImageBitmap(bitmap_shoaw);
                        }
                    });
                }
            }
        });
    }

    /**
     * Leaves weather mode. It shows the date header, swaps toolbars, shows the backdrop, disables
     * swiping and closes the drawer. Calendar.MONTH is zero-based, so 5 March gives "3月5日 "
     * followed by DataUtils' weekday text.
     */
    private void exitWeatherModehere() {
        Log.d("aaa", "exitCalendarMode");
        Calendar cal = Calendar.getInstance();
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        int mMonth = cal.get(Calendar.MONTH) + 1;
        int mYear = cal.get(Calendar.YEAR);
        String pass_year = DataUtils.getDayOfWeekZhou(mYear, mMonth, mDay);
        String datestr = mMonth + "月" + mDay + "日 " + pass_year;
        infomode_datetime_tv.setText(datestr);
        home_rl_toolBar2.setVisibility(View.VISIBLE);
        activity_title_bar.setVisibility(View.INVISIBLE);
        newsbg_vv.setVisibility(View.VISIBLE);
        mViewPager.setScrollble(false);
        EventBus.getDefault().post(new CloseDrawerEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherTopEvent(WeatherTopEvent event) {
        scrollTop();
    }

    /**
     * The drawer may open unless the alternate toolbar is showing, that is, unless weather mode
     * was left.
     */
    @Override
    public boolean canOpenDrawer() {
        return home_rl_toolBar2.getVisibility() != View.VISIBLE;
    }

    @Override
    protected void fragmentShow() {
        super.fragmentShow();
        //天气弹框
        DialogManager.getInstance().getTopPopAdDialog(getActivity(), mViewPager, 3);
        LogUtils.debug("weather", "WeatherFragment,fragmentShow");
        try {

            if (mAdapter != null && mAdapter.getCurrentFragment() != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.getCurrentFragment().updateNowWeatherNew();
                    }
                }, 50);

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void singleClick() {
        //单击回到顶部
        scrollTop();
    }

    @Override
    public void doubleClick() {
        //双击回到顶部
        scrollTop();
    }
}
