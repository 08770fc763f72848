/*
 * Drives the almanac tab. A ViewPager cycles five AlmanacScrollView pages, and for each selection
 * the fragment computes the centered day and its previous and next day, binds them to the three
 * views chosen by computeView, and publishes the selected day in Constant.SELECT_DAY_INFO. Day
 * changes come from page swipes, from the views' own switch listener, from the back-to-today
 * button and from SwitchTimeEvent posts on EventBus; each path runs computeTime before any
 * setData, so the three DayInfo fields are fresh when they are bound. Network replies cache feed
 * goods and tool data in fields that setFragmentLevelData passes to every view it binds. EventBus
 * also delivers task, guide, VIP, video-reward and third-party login results; the login handlers
 * act only while isClickMy and isStartThirdLogin are both set, and wxCallBack serves every login
 * route.
 */
package com.zendera.rili.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.MeasureUtil;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.AlmanacGoodsEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.entity.RecommendEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AlmanacHotAppEvent;
import com.zendera.rili.event.GetVipEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.ShichenTaskEvent;
import com.zendera.rili.event.SuanmingTaskEvent;
import com.zendera.rili.event.SwitchTimeEvent;
import com.zendera.rili.event.TaskEvent;
import com.zendera.rili.event.VideoAwardDialogEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.guide.Guide;
import com.zendera.rili.guide.GuideBuilder;
import com.zendera.rili.guide.component.HuangliComponentShichen;
import com.zendera.rili.guide.component.PayToolsComponent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.LoginActivity;
import com.zendera.rili.ui.RewardVideoActivity;
import com.zendera.rili.ui.ShiChenNewActivity;
import com.zendera.rili.ui.TaskCenterActivity;
import com.zendera.rili.ui.adapter.Almanac2Adapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.viewinterface.AlmanacViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.TaskGuideUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.AlmanacScrollView;
import com.zendera.rili.widget.AlmanacView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.ViewPager.InfinitePagerAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 黄历页面
 */
public class AlmanacFragment extends BaseFragment {

    /**
     * Five page views created once in initView and reused for every day shown. computeView picks
     * three of them as previous, center and next for the current pager position, and the feed
     * loader pushes updates to all five.
     */
    public AlmanacScrollView[] mViews;
    @FindViewById(R.id.almanac_viewPager)
    private ViewPager mViewPager;
    private InfinitePagerAdapter mInfinitePagerAdapter;

    private Almanac2Adapter mAdapter;

    /**
     * Views currently showing the day before, the selected day and the day after. They stay null
     * until computeView first runs, so most handlers check them before touching the pages.
     */
    private AlmanacScrollView mLastAlmanacView;
    private AlmanacScrollView mNaxtAlmanacView;
    private AlmanacScrollView mCenterAlmanacView;

    private RelativeLayout mRl_share_tab;
    private View doubleAdView;
    /**
     * Main-thread handler that runs the delayed rebinds after a swipe and the timed scroll and
     * guide steps.
     */
    private Handler mHandler = new Handler();

    /**
     * Today's date as the fragment last recorded it, with a 1-based month. checkTimeChange and
     * switchRealCurrentTime update it, and every today comparison and the isToday flags in
     * computeTime test against it.
     */
    private int mYear;

    private int mMonth;

    private int mDay;

    /**
     * Limits onResume to binding the pages and publishing the selected day on the first resume
     * only.
     */
    private boolean isFirst = true;

    private AlmanacViewInterface mViewInterface = new AlmanacViewInterface() {
        @Override
        public void changeAlmanacView() {

        }
    };


    /**
     * The three days computed by computeTime. Each call replaces all three with new objects, so a
     * reference stored earlier, such as Constant.SELECT_DAY_INFO, keeps the old day.
     */
    private DayInfo lastInfo;
    private DayInfo nextInfo;
    private DayInfo centerInfo;
    /**
     * Pager position of the previous selection. It starts at 0 to match computeView(0) in
     * doBusiness, and onPageSelected compares the new position against it to tell the flip
     * direction.
     */
    int lastPosition;
    /**
     * Together with isStartThirdLogin it gates the LoginEvent and WkLoginEvent handlers;
     * mLoginClickListener sets it and the failure paths clear it.
     */
    private boolean isClickMy;//是否点的我的才用判断


    public static AlmanacFragment newInstance() {
        return new AlmanacFragment();
    }

    private ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int flag = 3;//标识翻页方向，1为向后翻
            // The pager cycles through five slots, so a step of exactly +4 is read as the 0-to-4
            // wrap, which is a backward flip, and -4 as the 4-to-0 wrap, a forward one. Any other
            // positive step counts as forward (flag 1).
            if ((position - lastPosition > 0 && position - lastPosition != 4) || position - lastPosition == -4) {
                flag = 1;
            }

            // Stored before the rebind, so the next selection is compared with this one even when
            // the views are not ready yet.
            lastPosition = position;
            // A forward flip centers on the old next day and a backward flip on the old previous
            // day. Example: moving from position 2 to 3 is a step of 1, so computeView(3) makes
            // mViews[3] the center and computeTime runs on nextInfo, turning the old next day into
            // the new center.
            if (flag != 3) {
                if (mLastAlmanacView != null && mNaxtAlmanacView != null && mCenterAlmanacView != null) {
                    computeView(mViewPager.getCurrentItem());
                    computeTime(nextInfo.getYear(), nextInfo.getMonth(), nextInfo.getDay());
                    // The day fields are recomputed at once, but rebinding the three views and
                    // publishing the selected day wait 400 ms. The Runnable reads centerInfo when
                    // it runs, so it uses whatever computeTime produced last.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                            Constant.SELECT_DAY_INFO = centerInfo;
                        }
                    }, 400);

                }

            } else {
                // Backward flip, for example from 0 to 4: the step is 4, so flag stays 3,
                // mViews[4] becomes the center and the old previous day is recentered.
                if (mLastAlmanacView != null && mNaxtAlmanacView != null && mCenterAlmanacView != null) {
                    computeView(mViewPager.getCurrentItem());
                    computeTime(lastInfo.getYear(), lastInfo.getMonth(), lastInfo.getDay());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                            Constant.SELECT_DAY_INFO = centerInfo;
                        }
                    }, 400);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Bounds of the supported year range. computeTime wraps a previous day before minYear to
     * maxYear, and a next day after maxYear to minYear.
     */
    private int maxYear = 2099;
    private int minYear = 1901;


    /**
     * Callbacks from inside a page view. onLast and onNext recenter one day back or forward and
     * rebind all three views, while onSelecTime jumps to a chosen day.
     */
    private AlmanacView.OnSwitchDayListener mOnSwitchListener = new AlmanacView.OnSwitchDayListener() {
        @Override
        public void onLast() {
            // Recenters on the old previous day. computeTime must run before setData, because
            // setData binds whatever lastInfo, centerInfo and nextInfo hold at that moment.
            computeTime(lastInfo.getYear(), lastInfo.getMonth(), lastInfo.getDay());
            setData();
            Constant.SELECT_DAY_INFO = centerInfo;
            // The back-to-today control is shown whenever the centered day differs from the
            // recorded today, and hidden when they match.
            if (centerInfo.getYear() != mYear || centerInfo.getMonth() != mMonth || centerInfo.getDay() != mDay) {
                if (todayChangeListener != null) {
                    todayChangeListener.showToday();
                }
            } else {
                if (todayChangeListener != null) {
                    CustomLog.e("当前日期==5");
                    todayChangeListener.hideToday();
                }
            }

            // isAlmanac is false here, and this fragment's own SwitchTimeEvent subscriber ignores
            // such events. The post therefore informs other subscribers without looping back into
            // a second recompute.
            SwitchTimeEvent switchTimeEvent = new SwitchTimeEvent();
            switchTimeEvent.year = centerInfo.getYear();
            switchTimeEvent.month = centerInfo.getMonth();
            switchTimeEvent.day = centerInfo.getDay();
            switchTimeEvent.isAlmanac = false;
            EventBus.getDefault().post(switchTimeEvent);

            //滑动黄历埋点
            try {
                EventUploadUtils.uploadViewAlmanac(getContext());
            } catch (Exception e) {
            }
        }

        @Override
        public void onNext() {
            // Mirror of onLast: the old next day becomes the center. The views, the shared
            // selection, the today control and the SwitchTimeEvent then follow in the same order.
            computeTime(nextInfo.getYear(), nextInfo.getMonth(), nextInfo.getDay());
            setData();
            Constant.SELECT_DAY_INFO = centerInfo;
            if (centerInfo.getYear() != mYear || centerInfo.getMonth() != mMonth || centerInfo.getDay() != mDay) {
                if (todayChangeListener != null) {
                    todayChangeListener.showToday();
                }
            } else {
                if (todayChangeListener != null) {
                    CustomLog.e("当前日期==6");
                    todayChangeListener.hideToday();
                }
            }

            SwitchTimeEvent switchTimeEvent = new SwitchTimeEvent();
            switchTimeEvent.year = centerInfo.getYear();
            switchTimeEvent.month = centerInfo.getMonth();
            switchTimeEvent.day = centerInfo.getDay();
            switchTimeEvent.isAlmanac = false;
            EventBus.getDefault().post(switchTimeEvent);

            //滑动黄历埋点
            try {
                EventUploadUtils.uploadViewAlmanac(getContext());
            } catch (Exception e) {
            }
        }

        @Override
        public void onSelecTime(DayInfo dayInfo) {
            // A null day is ignored. The chosen day is stored as the requested switch date and its
            // neighbours are recomputed, but this callback does not call setData, so no view is
            // rebound here.
            if (dayInfo != null) {
                switch_Year = dayInfo.getYear();
                switch_Month = dayInfo.getMonth();
                switch_day = dayInfo.getDay();

                computeTime(switch_Year, switch_Month, switch_day);
                if (dayInfo.getYear() != mYear || dayInfo.getMonth() != mMonth || dayInfo.getDay() != mDay) {
                    if (todayChangeListener != null) {
                        todayChangeListener.showToday();
                    }
                } else {
                    if (todayChangeListener != null) {
                        CustomLog.e("当前日期==7");
                        todayChangeListener.hideToday();
                    }
                }

                SwitchTimeEvent switchTimeEvent = new SwitchTimeEvent();
                switchTimeEvent.year = dayInfo.getYear();
                switchTimeEvent.month = dayInfo.getMonth();
                switchTimeEvent.day = dayInfo.getDay();
                switchTimeEvent.isAlmanac = false;
                EventBus.getDefault().post(switchTimeEvent);
            }
        }
    };

    /**
     * The day last requested for the center. It comes from the calendar page at startup, a view
     * selection, back-to-today or an incoming SwitchTimeEvent, and doBusiness uses it for the
     * first computeTime.
     */
    private int switch_Year;
    private int switch_Month;
    private int switch_day;

    /**
     * After a successful share of the almanac image, asks the server to credit the share reward;
     * coinCallBack handles the reply.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            ConsultationManager.rechargeCoin(CoinType.SHARE_HUANGLI.value, coinCallBack);
        }
    };

    /**
     * Handles the share-reward reply. The task-complete dialog with the credited amount is shown
     * only for an err of 0 with data, and only while the host activity exists and is not
     * finishing.
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
            if (response != null && response.getErr() == 0) {
                final CoinEntity entity = response.getData();
                if (entity != null && getActivity() != null && !getActivity().isFinishing()) {
                    DialogManager.getInstance().getTaskCompleteDialog(getActivity(), entity.recharge_coin, "分享黄历任务", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's buttons lead either to the task center or to the
                            // double-reward video.
                            switch (v.getId()) {
                                case R.id.dialog_task_copmelte_btn:
                                    TaskCenterActivity.startActivity(getContext(), "黄历页面TAB");
                                    break;

                                case R.id.doublecoin_tv: {
                                    // The video page opens only when AdManager reports the
                                    // configured reward video ready. waitVideoAwardComes then
                                    // marks that the next VideoAwardDialogEvent belongs to this
                                    // share reward.
                                    if (AdManager.checkRewardVideo(getActivity(), GlobalConfigManager.getInstance().getDoubleRewardAd())) {
                                        RewardVideoActivity.startActivity(getContext(), 5);
                                        waitVideoAwardComes = true;
                                    } else {
                                        Toasty.normal(getContext(), "视频未准备好").show();
                                    }
                                    break;
                                }
                            }
                        }
                    }).show();
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object o) {

        }
    };


    private AlmanacScrollView.OnAlmanacStatusListener onAlmanacStatusListener = new AlmanacScrollView.OnAlmanacStatusListener() {
        @Override
        public void onClickWeekLayout() {
        }
    };

    /**
     * Builds the five page views and the pager wiring, and picks the first day to show. doBusiness
     * later attaches the adapter and computes the days, so it depends on this method running
     * first.
     */
    @Override
    public void initView(View root) {
        // Resetting this flag makes the next checkTimeChange take the first-init path.
        isFirstInit = true;
        mRl_share_tab = root.findViewById(R.id.almanac_rl_title_share);

        mViews = new AlmanacScrollView[5];

        AlmanacScrollView almanacScrollView = new AlmanacScrollView(getContext());//第一缓存0
        mViews[0] = almanacScrollView;//第一缓存0
        almanacScrollView.setAlmanacStatusListener(onAlmanacStatusListener);
        // All five views share one status listener, registered on each view.
        for (int i = 1; i < mViews.length; i++) {
            mViews[i] = new AlmanacScrollView(getContext());
            mViews[i].setAlmanacStatusListener(onAlmanacStatusListener);
        }

        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH) + 1;
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // The calendar page's chosen day is used only when its year, month and day are all
        // nonzero; otherwise the almanac opens on today. Example: a calendar selection whose day
        // is 0 falls back to today's date.
        if (CalendarFragment.mSwitchYear != 0 && CalendarFragment.mSwitchMonth != 0 && CalendarFragment.mSwitchDay != 0) {//这是从日历页传来的数据
            switch_Year = CalendarFragment.mSwitchYear;
            switch_Month = CalendarFragment.mSwitchMonth;
            switch_day = CalendarFragment.mSwitchDay;
        } else {
            switch_Year = mYear;
            switch_Month = mMonth;
            switch_day = mDay;
        }
        CustomLog.e("bindLayout==" + switch_Year + "，" + switch_Month + "，" + switch_day);

        mViewPager = root.findViewById(R.id.almanac_viewPager);
        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10));
        mViewPager.addOnPageChangeListener(mPagerListener);
        // The adapter receives all five views and the switch listener, and the infinite adapter
        // wraps it. The pair is attached to the pager only in doBusiness.
        mAdapter = new Almanac2Adapter(getContext(), mViews, mOnSwitchListener);

        mInfinitePagerAdapter = new InfinitePagerAdapter(mAdapter);

        // Preloads the reward video used by the double-coin button when the config enables it, so
        // checkRewardVideo can later find it ready.
        if (GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()) {
            AdManager.loadRewardVideoAd(getActivity(), GlobalConfigManager.getInstance().getDoubleRewardAd());
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // The pager starts at position 0, so mViews[0] is the center, mViews[4] the previous page
        // and mViews[1] the next page. The toString logs need computeTime to have filled all three
        // day fields first.
        mViewPager.setAdapter(mInfinitePagerAdapter);
        computeView(0);
        computeTime(switch_Year, switch_Month, switch_day);
        CustomLog.e("last", lastInfo.toString());
        CustomLog.e("center", centerInfo.toString());
        CustomLog.e("next", nextInfo.toString());
        // Feed goods are fetched only when the config switches them on; tools and recommendations
        // are always requested.
        if (GlobalConfigManager.getInstance().AlmanacFeedsOpen()) {
            getFeedInfoData();
        }
        getAlmanacToolsFromNet();
        getAlmanacRecommend();

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_almanac;
    }

    @Override
    public boolean processBackkey() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume ：", "黄历页面");
        // setData(true) also publishes the centered day as the shared selection. checkTimeChange
        // then runs on every resume to catch a date change while the fragment was away.
        if (isFirst) {
            isFirst = false;
            setData(true);
        }

        CustomLog.e("当前日期==59");
        checkTimeChange();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.almanac_iv_back:
                break;
            case R.id.almanac_iv_today:
                backToday();
                break;
            case R.id.almanac_tv_day:
                scrollTop();
                break;
        }
    }

    /**
     * Builds a share image from the centered page and opens the share dialog. It returns early
     * while there is no center view or no recycler view inside it.
     */
    public void shareData() {
        ZendeRaApplication.isHomeAlmanacShare = false;
        if (mCenterAlmanacView == null || mCenterAlmanacView.getRecycleView() == null)
            return;
        // The logo and the title-bar bitmap are taken before posting. The page content is captured
        // inside the posted Runnable, on a later main-thread pass.
        final Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
        final Bitmap tab_bp = ShortCutUtils.getViewBp(mRl_share_tab);
        final View shareView = mCenterAlmanacView.getRecycleView();
        mCenterAlmanacView.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bp = ShortCutUtils.getViewBitMap(shareView);

                final String TAG = "xx";
                Log.e(TAG, "当前可分享的布局=" + String.valueOf(tab_bp) + " ==" + bp);
                // Both captures must succeed, otherwise nothing is shown. The page image is merged
                // with the logo first, then the title bar with that result, both on the same fill
                // colour, and the share listener credits the reward on success.
                if (tab_bp != null && bp != null) {
                    final Bitmap sec_bp = ShortCutUtils.mergeBitmap_TB(bp, logo, false, "#fff3f3f3");
                    final Bitmap temp_bp = ShortCutUtils.mergeBitmap_TB(tab_bp, sec_bp, false, "#fff3f3f3");

                    ShareOrMoreView.showShareDialog(getActivity(), false, temp_bp, mShareListener, SharePermissionActivity.buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                }
            }
        });

    }

    /**
     * 返回今天
     */
    public void backToday() {
        // Nothing happens until computeView has assigned a center view.
        if (mCenterAlmanacView == null) return;
        SwitchTimeEvent switchTimeEvent = new SwitchTimeEvent();
        switchTimeEvent.year = mYear;
        switchTimeEvent.month = mMonth;
        switchTimeEvent.day = mDay;
        switchTimeEvent.isAlmanac = false;
        switch_Year = switchTimeEvent.year;
        switch_Month = switchTimeEvent.month;
        switch_day = switchTimeEvent.day;
        // Recomputes all three days around today and informs other subscribers; isAlmanac false
        // keeps this fragment's own subscriber from handling the event again. Only the center view
        // is rebound here, so the previous and next views keep their days until the next setData.
        computeTime(switch_Year, switch_Month, switch_day);
        EventBus.getDefault().post(switchTimeEvent);
        if (centerInfo != null) {
            centerInfo.setYear(mYear);
            centerInfo.setMonth(mMonth);
            centerInfo.setDay(mDay);

            mCenterAlmanacView.setData(centerInfo);
            setFragmentLevelData(mCenterAlmanacView);
        }
    }

    /**
     * Derives the previous and next day of the given date and stores all three in new DayInfo
     * objects, marking any that equal the recorded today. The month is 1-based, and the day count
     * comes from DataUtils.getMothonDays.
     */
    public void computeTime(int year, int month, int day) {

        lastInfo = new DayInfo();
        nextInfo = new DayInfo();
        centerInfo = new DayInfo();
        if (year == mYear && month == mMonth && day == mDay) {
            centerInfo.setToday(true);
        }
        centerInfo.setDay(day);
        centerInfo.setYear(year);
        centerInfo.setMonth(month);

        int dayNum = DataUtils.getMothonDays(year, month);
        int lastMonth = month;
        int lastYear = year;
        int nextMonth = month;
        int nextYear = year;
        // These defaults cover a day inside the month; the branches below handle only the first
        // and last day of a month.
        int lastDay = day - 1;
        int nextDay = day + 1;

        // For month 1 day 1 of year Y, the previous day is month 12 of year Y-1, with its last day
        // taken from DataUtils, and the next day is day 2 of month 1 in year Y.
        if (month == 1) {//1月
            if (day == 1) {
                lastMonth = 12;
                lastYear = year - 1;
                nextMonth = month;
                nextYear = year;
                lastDay = DataUtils.getMothonDays(lastYear, lastMonth);
            } else if (day == dayNum) {
                lastDay = day - 1;
                nextMonth = month + 1;
                nextDay = 1;
            }
        } else if (month == 12) {//12月
            // In month 12, day 1 steps back to month 11 of the same year, and the last day rolls
            // forward to month 1 day 1 of the following year.
            if (day == 1) {
                lastMonth = month - 1;

                lastDay = DataUtils.getMothonDays(lastYear, lastMonth);
            } else if (day == dayNum) {
                nextYear = year + 1;
                nextMonth = 1;
                nextDay = 1;
            }
        } else {//其他月份
            // Months 2 to 11 never cross a year: day 1 steps back to the last day of the previous
            // month, and the last day steps to day 1 of the next month.
            if (day == 1) {
                lastMonth = month - 1;
                lastDay = DataUtils.getMothonDays(year, lastMonth);
            } else if (day == dayNum) {
                nextMonth = month + 1;
                nextDay = 1;
            }
        }

        // Lower year wrap. Stepping back from month 1 day 1 of minYear gives lastYear minYear-1,
        // which becomes maxYear; month 12 and the day count already taken for month 12 of
        // minYear-1 are kept.
        if (lastYear < minYear) {
            lastYear = maxYear;
        }

        // A previous day of year 1901, month 2, day 18 is replaced by maxYear, month 12, day 31.
        // Stepping back from day 19 of that month therefore wraps to the end of the range, and
        // with the next-day case below, that day 19 acts as the first day the pager offers.
        if (lastYear == 1901 && lastMonth == 2 && lastDay == 18) {
            lastYear = 2099;
            lastMonth = 12;
            lastDay = 31;
        }

        lastInfo.setYear(lastYear);
        lastInfo.setMonth(lastMonth);
        lastInfo.setDay(lastDay);

        if (lastYear == mYear && lastMonth == mMonth && lastDay == mDay) {
            lastInfo.setToday(true);
        }

        // Upper wrap. Stepping forward from month 12 day 31 of maxYear gives minYear, month 1, day
        // 1, and the following check moves it to month 2 day 19 of 1901.
        if (nextYear > maxYear) {
            nextYear = minYear;
        }
        if (nextYear == 1901 && nextMonth == 1 && nextDay == 1) {
            nextYear = 1901;
            nextMonth = 2;
            nextDay = 19;
        }

        nextInfo.setYear(nextYear);
        nextInfo.setMonth(nextMonth);
        nextInfo.setDay(nextDay);
        if (nextYear == mYear && nextMonth == mMonth && nextDay == mDay) {
            nextInfo.setToday(true);
        }
    }

    /**
     * Maps a pager position from 0 to 4 onto three of the five views. The center is
     * mViews[position], the previous view is the one before it and the next the one after,
     * wrapping round the array: position 0 uses mViews[4] as previous, and position 4 uses
     * mViews[0] as next. Any other position leaves the three references unchanged.
     */
    public void computeView(int position) {
        switch (position) {
            case 0:
                mLastAlmanacView = mViews[4];
                mNaxtAlmanacView = mViews[1];
                mCenterAlmanacView = mViews[0];
                break;
            case 1:
                mLastAlmanacView = mViews[0];
                mNaxtAlmanacView = mViews[2];
                mCenterAlmanacView = mViews[1];
                break;

            case 2:
                mLastAlmanacView = mViews[1];
                mNaxtAlmanacView = mViews[3];
                mCenterAlmanacView = mViews[2];
                break;

            case 3:
                mLastAlmanacView = mViews[2];
                mNaxtAlmanacView = mViews[4];
                mCenterAlmanacView = mViews[3];
                break;

            case 4:
                mLastAlmanacView = mViews[3];
                mNaxtAlmanacView = mViews[0];
                mCenterAlmanacView = mViews[4];
                break;
        }
    }

    /**
     * Receives show and hide requests for the back-to-today control. Every caller checks it for
     * null, so the fragment works without one.
     */
    private TodayChangeListener todayChangeListener;

    public void setTodayChangeListener(TodayChangeListener todayChangeListener) {
        Log.d("abcd", "todayChangeListener:" + todayChangeListener);
        this.todayChangeListener = todayChangeListener;
    }

    public void setData() {
        setData(false);
    }

    /**
     * Binds each of the three tracked views that exists to its day and to the cached feed and tool
     * data; a null view or day is skipped. isSelect also publishes the center day as
     * Constant.SELECT_DAY_INFO, which the swipe and switch paths otherwise set themselves.
     */
    public void setData(boolean isSelect) {

        if (mLastAlmanacView != null && lastInfo != null) {
            mLastAlmanacView.setData(lastInfo);
            setFragmentLevelData(mLastAlmanacView);
        }
        if (mNaxtAlmanacView != null && nextInfo != null) {
            mNaxtAlmanacView.setData(nextInfo);
            setFragmentLevelData(mNaxtAlmanacView);
        }
        if (mCenterAlmanacView != null && centerInfo != null) {
            mCenterAlmanacView.setData(centerInfo);
            setFragmentLevelData(mCenterAlmanacView);
            if (isSelect) {
                Constant.SELECT_DAY_INFO = centerInfo;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy bracket the whole fragment
        // lifetime. The @Subscribe handlers can therefore receive events before the page views are
        // built, and several of them check the views for null.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the share reward directly, with the same reply handling as a share made through
     * shareData.
     */
    public void shareAction() {
        ConsultationManager.rechargeCoin(CoinType.SHARE_HUANGLI.value, coinCallBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the social SDK finish a QQ or Sina authorization started in
        // loginOtherStyle and call its UMAuthListener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    private boolean isShowWeekFortune;

    private int showGuideType;

    /**
     * After 1000 ms, and only if the center page and its recycler exist and the pay-tool section
     * is not empty, scrolls down 900 dp when allshenweishown is true and 500 dp otherwise. After
     * another 500 ms it overlays a guide on shichen_sc, and dismissing that guide opens
     * ShiChenNewActivity for the center page's day with 1 as the last argument.
     */
    public void showShichengGuideView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCenterAlmanacView != null && mCenterAlmanacView.mAlmanacReycleView != null && !mCenterAlmanacView.mPayToolAlmanacView
                        .isEmpty()) {
                    final int changeHei;
                    final int dp500 = MeasureUtil.dp2px(getContext(), 500);
                    if (mCenterAlmanacView.mAlmanacView.allshenweishown()) {
                        changeHei = MeasureUtil
                                .dp2px(getContext(), 900);
                    } else {
                        changeHei = dp500;
                    }
                    mCenterAlmanacView.mAlmanacReycleView.scrollBy(0, changeHei);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            final GuideBuilder builder = new GuideBuilder();
                            builder.setTargetView(mCenterAlmanacView.shichen_sc).setAlpha(150).setHighTargetCorner(
                                    20).setHighTargetPadding(10).setOverlayTarget(false).setOutsideTouchable(false);
                            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                                @Override
                                public void onShown() {
                                }

                                @Override
                                public void onDismiss() {
                                    DayInfo dayInfo = mCenterAlmanacView.mAlmanacView.getDayInfo();
                                    ShiChenNewActivity.startActivity(getContext(),
                                            dayInfo.getYear(), dayInfo.getMonth(), dayInfo.getDay(), dayInfo.isToday(),
                                            1);
                                }
                            });

                            builder.addComponent(new HuangliComponentShichen());
                            mGuide = builder.createGuide();
                            mGuide.setShouldCheckLocInWindow(false);
                            mGuide.show(getActivity());
                        }
                    }, 500);

                }
            }
        }, 1000);
    }

    /**
     * Uses the same two-stage timing as showShichengGuideView, but scrolls 400 dp or 230 dp and
     * highlights mPayToolAlmanacView; dismissing this guide does nothing further.
     */
    public void showPayToolsGuideView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCenterAlmanacView != null && mCenterAlmanacView.mAlmanacReycleView != null && !mCenterAlmanacView.mPayToolAlmanacView
                        .isEmpty()) {
                    final int changeHei;
                    final int dp230 = MeasureUtil.dp2px(getContext(), 230);
                    if (mCenterAlmanacView.mAlmanacView.allshenweishown()) {
                        changeHei = MeasureUtil
                                .dp2px(getContext(), 400);
                    } else {
                        changeHei = dp230;
                    }
                    mCenterAlmanacView.mAlmanacReycleView.scrollBy(0, changeHei);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            final GuideBuilder builder = new GuideBuilder();
                            builder.setTargetView(mCenterAlmanacView.mPayToolAlmanacView).setAlpha(150)
                                    .setHighTargetCorner(20).setHighTargetPadding(10).setOverlayTarget(false)
                                    .setOutsideTouchable(false);
                            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                                @Override
                                public void onShown() {
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });

                            builder.addComponent(new PayToolsComponent());
                            mGuide = builder.createGuide();
                            mGuide.setShouldCheckLocInWindow(false);
                            mGuide.show(getActivity());

                        }
                    }, 500);

                }
            }
        }, 1000);
    }

    /**
     * Performs only the scroll step of the pay-tool guide, 400 dp or 250 dp, without showing an
     * overlay.
     */
    public void scrollToPayTool() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCenterAlmanacView != null && mCenterAlmanacView.mAlmanacReycleView != null && !mCenterAlmanacView.mPayToolAlmanacView
                        .isEmpty()) {
                    final int changeHei;
                    final int dp250 = MeasureUtil.dp2px(getContext(), 250);
                    if (mCenterAlmanacView.mAlmanacView.allshenweishown()) {
                        changeHei = MeasureUtil
                                .dp2px(getContext(), 400);
                    } else {
                        changeHei = dp250;
                    }
                    mCenterAlmanacView.mAlmanacReycleView.scrollBy(0, changeHei);
                }
            }
        }, 1000);

    }

    /**
     * 自动切换到真实时间
     */
    public void switchRealCurrentTime(int mYear, int mMonth, int mDay) {
        // The parameters shadow the today fields, so this updates the recorded today and recenters
        // on it. It then rebinds all three views and publishes the selection.
        this.mYear = mYear;
        this.mMonth = mMonth;
        this.mDay = mDay;
        computeTime(mYear, mMonth, mDay);
        setData();
        Constant.SELECT_DAY_INFO = centerInfo;
    }


    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        // When connectivity returns after the pages exist, re-requests the tools if
        // GlobalConfigManager has none, and the feed goods if they are switched on but not yet
        // cached.
        if (mCenterAlmanacView != null) {//为空否则不加载
            if (GlobalConfigManager.getInstance().getAlmanacTool() == null) {
                getAlmanacToolsFromNet();
            }

            if (GlobalConfigManager.getInstance().AlmanacFeedsOpen()) {
                if (cacheGoodsEntity == null) {
                    getFeedInfoData();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlmanacHotAppEvent almanacHotAppEvent) {
        // A hot-app update refreshes the tools on the center page only.
        if (mCenterAlmanacView != null) {
            mCenterAlmanacView.setToolsData();
        }
    }

    /**
     * Handles day changes posted with isAlmanac true; events this fragment posts carry false and
     * fall through. Only the center view is rebound, and the back-to-today control is updated even
     * when the views do not exist yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchTimeEvent switchTimeEvent) {
        if (switchTimeEvent.isAlmanac) {//黄历界面

            if (mCenterAlmanacView != null) {
                switch_Year = switchTimeEvent.year;
                switch_Month = switchTimeEvent.month;
                switch_day = switchTimeEvent.day;
                computeTime(switch_Year, switch_Month, switch_day);
                if (centerInfo != null) {
                    mCenterAlmanacView.setData(centerInfo);
                    setFragmentLevelData(mCenterAlmanacView);
                }
            }

            if (switchTimeEvent.year != mYear || switchTimeEvent.month != mMonth || switchTimeEvent.day != mDay) {
                if (todayChangeListener != null) {
                    todayChangeListener.showToday();
                }
            } else {
                if (todayChangeListener != null) {
                    CustomLog.e("当前日期==8");
                    todayChangeListener.hideToday();//显示隐藏回到今天按钮
                }
            }

        }
    }

    public void scrollTop() {
        if (mCenterAlmanacView != null) {
            mCenterAlmanacView.scrollTop();
        }

    }

    private boolean isFirstInit = true;

    /**
     * Each time the tab becomes visible, rechecks the date, records the page-shown event and asks
     * the center page to load its ad. This can be called before initView, so the center view is
     * checked first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CustomLog.e("当前日期==15");
        if (isVisibleToUser) {//可见
            CustomLog.e("当前日期==60");
            checkTimeChange();

            Uploader.onEventUnify(getContext(), "jxrl_almanac_subpageshown");
            if (mCenterAlmanacView != null) {
                mCenterAlmanacView.loadAd();
            }
        }
    }

    /**
     * A shichen task opens the guide only once: a stored config of -1 means the guide was never
     * shown, so it runs and 1 is stored under that type. Later events open ShiChenNewActivity for
     * the center page's day directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShichenTaskEvent(ShichenTaskEvent shichenTaskEvent) {
        showGuideType = 2;
        if (shichenTaskEvent != null) {
            String type = shichenTaskEvent.getType();
            int status = SharePreferenceUtils.getInstance().getConfig(shichenTaskEvent.getType());
            if (status == -1) {//未显示过引导页
                showShichengGuideView();
                SharePreferenceUtils.getInstance().putConfig(type, 1);
            } else {//显示过引导页
                DayInfo dayInfo = mCenterAlmanacView.mAlmanacView.getDayInfo();
                // 时辰 （数字） 为-1表示不跳转到特定时辰页，只打开时辰页
                ShiChenNewActivity.startActivity(getContext(),
                        dayInfo.getYear(), dayInfo.getMonth(), dayInfo.getDay(), dayInfo.isToday(),
                        -1);
            }
        }
    }

    /**
     * Handles only the SUANMING type. The first time it shows the pay-tool guide and stores 1;
     * later times it only scrolls to the pay tools.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuanmingTaskEvent(SuanmingTaskEvent suanmingTaskEvent) {
        showGuideType = 3;
        if (suanmingTaskEvent != null) {
            String type = suanmingTaskEvent.getType();
            int status = SharePreferenceUtils.getInstance().getConfig(type);
            if (type.equals(CoinType.SUANMING.value)) {
                if (status == -1) {//未显示过引导页
                    showPayToolsGuideView();
                    SharePreferenceUtils.getInstance().putConfig(type, 1);
                } else {
                    scrollToPayTool();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TaskEvent taskEvent) {
        showGuideType = 1;
        scrollTop();

        if (taskEvent != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String type = taskEvent.getType();
                    SharePreferenceUtils.getInstance().getConfig(type);
                    if (type.equals(CoinType.SHARE_WEATHER.value)) {
                        // 天气分享任务不在此页引导
                    } else if (type.equals(CoinType.SHARE_COMPASS.value) || type.equals(CoinType.SHARE_DREAM.value) || type.equals(CoinType.SHARE_HOLIDAY.value) || type.equals(CoinType.DREAM_COIN.value)) {
                        TaskGuideUtils.isFromAction = taskEvent.getType();
                        TaskGuideUtils.guide(getActivity(), taskEvent.getType(), null);
                    }
                }
            }, 200);
        }
    }

    /**
     * Receives the WeChat authorization result. It acts only while both login flags are set, so
     * results of logins started elsewhere are ignored. A successful authorization with a code is
     * exchanged through weixinLogin, and a failure clears both flags and shows the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        //用来避免关闭就闪退
        if (isClickMy && isStartThirdLogin) {
            mLoadingDialog.dismiss();
            if (loginEvent.isAuthSucess()) {
                String loginCode = loginEvent.getLoginCode();
                if (loginCode != null)
                    weixinLogin(loginCode);
            } else {
                isStartThirdLogin = false;
                isClickMy = false;
                Toasty.normal(ZendeRaApplication.getInstance(), loginEvent.getMsg()).show();
            }
        }
    }

    /**
     * Loading dialog created in onAttach and shown while a login request is in flight; wxCallBack
     * dismisses it.
     */
    private Dialog mLoadingDialog;
    private Dialog mLoginDialog;
    private Guide mGuide;

    public void wxLogin() {
        // Sends a WeChat authorization request with the user-info scope and a fixed state string
        // through the application's API object.
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(request);
    }

    private boolean isStartThirdLogin;

    /**
     * Exchanges the WeChat code for a user session through wxCallBack. When offline it clears both
     * login flags and shows a toast instead, so later login events are ignored.
     */
    public void weixinLogin(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);//提交
        } else {
            isClickMy = false;
            isStartThirdLogin = false;
            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
        }
    }

    /**
     * QQ and Sina login go through the social SDK's getPlatformInfo, with authorization required
     * first. QQ sends the whole returned map as JSON, while Sina sends only the icon, gender,
     * screen name and uid entries. An error or cancel clears both flags and shows a failure toast,
     * and any exception while starting is swallowed.
     */
    public void loginOtherStyle(SHARE_MEDIA share_media) {
        try {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(getActivity()).setShareConfig(config);
            UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (share_media == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        String login = gson.toJson(map);
                        loginQQ(login);
                    } else if (share_media == SHARE_MEDIA.SINA) {
                        String headerImg = map.get("iconurl");
                        String sex = map.get("gender");
                        String name = map.get("screen_name");
                        String uid = map.get("uid");
                        loginSina(headerImg, sex, name, uid);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    isClickMy = false;
                    isStartThirdLogin = false;
                    Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {//用户自己取消登录的，也走这个接口
                    isClickMy = false;
                    isStartThirdLogin = false;
                    Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                }
            });
        } catch (Exception e) {
        }
    }


    public void loginQQ(String value) {
        // Shows the loading dialog and posts the QQ JSON. When offline it clears both flags and
        // shows the network tip.
        if (Tools.isConnected(getContext())) {
            try {
                mLoadingDialog.show();
                ConsultationManager.loginQQ(value, wxCallBack);
            } catch (Exception e) {
            }
        } else {
            isStartThirdLogin = false;
            isClickMy = false;
            Tools.showNetWorkTip();
        }
    }

    public void loginSina(String headerImg, String sex, String name, String uid) {
        try {
            if (Tools.isConnected(getContext())) {
                if (mLoadingDialog != null) mLoadingDialog.show();
                ConsultationManager.loginSina(headerImg, name, sex, uid, wxCallBack);
            } else {
                isStartThirdLogin = false;
                isClickMy = false;
                Tools.showNetWorkTip();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shared result handler for the WeChat, QQ, Sina and WkLoginEvent routes, and the loading
     * dialog is dismissed first. err 0 stores the user, posts LoginSucessEvent, requests the login
     * coin reward and leaves both login flags set; any other err clears the flags and shows the
     * server message.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            CustomLog.e("wifi登录成功以后sucess");
            try {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
            if (response != null) {
                if (response.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                } else {
                    isClickMy = false;
                    isStartThirdLogin = false;
                    if (response.getMsg() != null)
                        Toasty.normal(ZendeRaApplication.getInstance(), response.getMsg()).show();

                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorCode) {
            // On failure both flags are cleared, the dialog is closed and the network tip is
            // shown. The errorCode is cast to String for the log, so it must be a String or null.
            CustomLog.e("wifi登录成功以后fail" + (String) errorCode);
            isClickMy = false;
            isStartThirdLogin = false;
            try {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
            try {
                Tools.showNetWorkTip();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Exchanges a Wk auth code the same way as weixinLogin, but when offline it only shows the
     * network tip and leaves the login flags as they were.
     */
    public void loginWifi(String authCode) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            try {
                mLoadingDialog.show();
                ConsultationManager.loginWifi(authCode, wxCallBack);
            } catch (Exception e) {
            }
        } else {
            Tools.showNetWorkTip();
        }
    }

    /**
     * Routes login buttons by tag: no tag means WeChat, 1 opens LoginActivity and sets only
     * isClickMy, 3 is QQ and 4 is Sina. The third-party routes set both flags so the result
     * handlers act.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getTag() == null) {//微信登录
                isClickMy = true;
                isStartThirdLogin = true;
                mLoadingDialog.show();
                wxLogin();
            } else {
                int tag = (int) v.getTag();
                switch (tag) {
                    case 1: {
                        isClickMy = true;
                        LoginActivity.startActivity(getActivity());
                        break;
                    }
                    case 3: {//QQ登录
                        isClickMy = true;
                        isStartThirdLogin = true;
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    }
                    case 4: {//微博登录
                        isClickMy = true;
                        isStartThirdLogin = true;
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Uses the same gate as the LoginEvent handler. With both flags set, a successful event passes
     * its auth code to loginWifi and a failure clears the flags; any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent loginEvent) {
        try {
            if (isClickMy && isStartThirdLogin) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (loginEvent.isSucess) {
                    String authCrode = loginEvent.mAuthCode;
                    loginWifi(authCrode);
                } else {
                    isClickMy = false;
                    isStartThirdLogin = false;
                    Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The loading dialog used by the login routes is created here, so the login methods expect
        // the fragment to be attached.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(getContext());
    }

    /**
     * 时间变动了就判断时间是否是同一天，日期变动就更新时间并切换到当前时间
     */
    public void checkTimeChange() {
        CustomLog.e("当前日期==51");
        Calendar ca = Calendar.getInstance();

        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DAY_OF_MONTH);
        // First-init path: recomputes the shichen_sc entries for the current time, then compares
        // the clock date with the recorded today.
        if (isFirstInit) {
            CustomLog.e("当前日期==52");
            if (mCenterAlmanacView != null)
                mCenterAlmanacView.shichen_sc.computeCurrentYiji();

            if (year == mYear && month == mMonth && day == mDay) {
                //说明不变化
                CustomLog.e("当前日期==53");
            } else {
                CustomLog.e("当前日期==54");
                //说明时间变化了，进行提示判断是否是当天，不是当天就显示回到今天按钮
                if (todayChangeListener != null) {
                    CustomLog.e("当前日期==55");
                    // After a date change, the control is hidden only when the calendar page's
                    // switched date equals the new today. Example: the recorded today is day 5 and
                    // the clock reads day 6; unless the calendar's switched date is day 6, the
                    // control is shown.
                    if (CalendarFragment.mSwitchYear == year && CalendarFragment.mSwitchMonth == month && CalendarFragment.mSwitchDay == day) {
                        todayChangeListener.hideToday();
                    } else {
                        CustomLog.e("当前日期==58");
                        if (todayChangeListener != null) {
                            todayChangeListener.showToday();
                        }
                    }
                }
                // The new date then becomes today, and the pages are recentered on it through
                // switchRealCurrentTime.
                mYear = year;
                mMonth = month;
                mDay = day;
                switchRealCurrentTime(mYear, mMonth, mDay);
            }
        } else {
            CustomLog.e("当前日期==56");
            if (CalendarFragment.mSwitchYear != 0) {
                CustomLog.e("当前日期==57");
                if (CalendarFragment.mSwitchYear != year || CalendarFragment.mSwitchMonth != month || CalendarFragment.mSwitchDay != day) {
                    CustomLog.e("当前日期==58");
                    if (todayChangeListener != null) {
                        todayChangeListener.showToday();
                    }
                }
            }
            isFirstInit = false;
        }
    }

    /**
     * Implemented by the host to show or hide the back-to-today control.
     */
    public interface TodayChangeListener {
        void showToday();

        void hideToday();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDialogEvent(VideoAwardDialogEvent videoAwardDialogEvent) {
        // Claims the doubled share reward once per video. The flag is cleared before the request,
        // so a repeated event without a new video launch is ignored, and the coin dialog appears
        // only on err 0.
        if (waitVideoAwardComes) {
            waitVideoAwardComes = false;
            ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> response) {
                    if (response != null && response.getErr() == 0) {
                        DialogManager.getInstance().getCoinSuccessDialog2(getContext(), response.getData(), doubleAdView);
                        Uploader.onEventUnify(getContext(), "jxrl_video_award_sucess");
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object errorCode) {
                }
            }, "share_huangli");//from为share_huangli

        }
    }

    private boolean isModifyUserInfo;
    private boolean waitVideoAwardComes = false;

    /**
     * 传递给黄历小视图
     *
     * @param dayInfoView
     */
    private void setFragmentLevelData(AlmanacScrollView dayInfoView) {

        // Either cached value may still be null if its network reply has not arrived; it is passed
        // as is, and the feed loader later pushes goods into all five views.
        dayInfoView.updateFeedInfo(cacheGoodsEntity);
        dayInfoView.setToolsData(cacheAlmanacTool);
    }

    /**
     * Last feed goods reply; onConnectNetWork also checks it to decide whether a refetch is
     * needed.
     */
    AlmanacGoodsEntity cacheGoodsEntity;

    public void getFeedInfoData() {
        ConsultationManager.getAlmanacGoods(new Ku6NetWorkCallBack<BaseEntity<AlmanacGoodsEntity>>() {

            @Override
            public void onSucess(Call<BaseEntity<AlmanacGoodsEntity>> call, BaseEntity<AlmanacGoodsEntity> response) {
                // On err 0 with data, caches the goods and pushes them into all five views, not
                // only the three tracked ones.
                if (response != null && response.getErr() == 0) {
                    cacheGoodsEntity = response.getData();
                    if (cacheGoodsEntity != null && mViews != null) {
                        for (int i = 0; i < mViews.length; i++) {
                            AlmanacScrollView almanacScrollView = mViews[i];
                            if (almanacScrollView != null) {
                                almanacScrollView.updateFeedInfo(cacheGoodsEntity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AlmanacGoodsEntity>> call, Object errorCode) {

            }
        });
    }

    /**
     * Tool configuration handed to each view by setFragmentLevelData; only getAlmanacToolsFromNet
     * assigns it.
     */
    ConfigEntity.AlmanacTool cacheAlmanacTool;
    public void getAlmanacToolsFromNet(){
        ConsultationManager.getAlmanacToolsNew(new Ku6NetWorkCallBack<BaseEntity<ConfigEntity.AlmanacTool>>() {
            @Override
            public void onSucess(Call<BaseEntity<ConfigEntity.AlmanacTool>> call, BaseEntity<ConfigEntity.AlmanacTool> response) {
                if (response != null && response.getErr() == 0) {
                    if (response.getData() != null && SharePreferenceUtils.getInstance().putAlmanacToolData(response.getData())) {//如果本地保存不成功 则回退到原来版本
                        cacheAlmanacTool = response.getData();
                        if (cacheGoodsEntity != null && mViews != null) {
                            for (int i = 0; i < mViews.length; i++) {
                                AlmanacScrollView almanacScrollView = mViews[i];
                                if (almanacScrollView != null) {
                                    almanacScrollView.setToolsData(response.getData());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ConfigEntity.AlmanacTool>> call, Object errorCode) {
            }
        });

    }

    /**
     * 设置是否要刷新广告
     *
     * @param isRefreshAd
     */
    public void setIsRefreshAd(boolean isRefreshAd) {
        if (mCenterAlmanacView != null) {
            mCenterAlmanacView.setIsRefreshAd(isRefreshAd);
        }
    }

    /**
     * 黄历 算命的推荐
     */
    public void getAlmanacRecommend() {
        // Stores the recommendation reply in SharePreferenceUtils and has the center page reread
        // it; the other pages are not refreshed here.
        ConsultationManager.getAlmanacRecommend(new Ku6NetWorkCallBack<BaseEntity<RecommendEntity>>() {

            @Override
            public void onSucess(Call<BaseEntity<RecommendEntity>> call, BaseEntity<RecommendEntity> response) {
                if (response != null && response.getErr() == 0) {
                    SharePreferenceUtils.getInstance().putRecommend(response.getData());
                    if (mCenterAlmanacView != null) mCenterAlmanacView.mAlmanacView.refreshRecommendView();//重新请求一遍条目显示
                }
            }

            @Override
            public void onFail(Call<BaseEntity<RecommendEntity>> call, Object errorCode) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVipEvent(GetVipEvent getVipEvent) {
        // Switches the three tracked pages to VIP mode. Each one is checked for null because the
        // event can arrive before computeView has run.
        if (mLastAlmanacView != null) {
            mLastAlmanacView.enterVipMode();
        }
        if (mCenterAlmanacView != null) {
            mCenterAlmanacView.enterVipMode();
        }
        if (mNaxtAlmanacView != null) {
            mNaxtAlmanacView.enterVipMode();
        }
    }

    public void showGuideView() {
    }
}
