/*
 * Builds the calendar tab: a DatePicker inside a scroll view, a pull-down tool header, the chosen
 * day's details and a column of home cards filled first from preferences and then from network
 * calls. initView wires the views and shows today. doBusiness then fills the cached cards and
 * starts loadHomeData and loadFortune, whose requests go through request. Every change of day ends
 * in showDay, which writes the static fields and updates the month label, the Today button and
 * DayDetails. EventBus events, registered from onCreate to onDestroy, re-apply settings, redraw
 * reminders, refresh weather, or reload data after login, profile changes and reconnects.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.views.DatePicker;

import com.google.gson.Gson;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.R;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DefaultDataInfoMannager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoGoodsEntity;
import com.zendera.rili.entity.HealthInfoEntity;
import com.zendera.rili.entity.HomeFortuneEntity;
import com.zendera.rili.entity.HomeQifuEntity;
import com.zendera.rili.entity.HomeToolEntity;
import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.entity.SpecialInfoEntity;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AddCitySucessEvent;
import com.zendera.rili.event.CheckPullEvent;
import com.zendera.rili.event.CityChangeEvent;
import com.zendera.rili.event.EnterCalendarModeEvent;
import com.zendera.rili.event.ExitCalendarModeEvent;
import com.zendera.rili.event.FoSwitchEvent;
import com.zendera.rili.event.ForginSwitchEvent;
import com.zendera.rili.event.GetVipEvent;
import com.zendera.rili.event.HomeWeatherRefreshEvent;
import com.zendera.rili.event.JumpNewsEvent;
import com.zendera.rili.event.LocationEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.event.SelectHolidayEvent;
import com.zendera.rili.event.ShujiuSwitchEvent;
import com.zendera.rili.event.TimeEvent;
import com.zendera.rili.event.WeatherRefreshSucessEvent;
import com.zendera.rili.event.WeekStartChangeEvent;
import com.zendera.rili.event.WeekmodeOpenEvent;
import com.zendera.rili.interf.ZeJiItemClickListener;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.net.NetWorkConfig;
import com.zendera.rili.net.NetWorkEngine;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.WeekUserInfoActivity;
import com.zendera.rili.ui.ZhejiResultActivity;
import com.zendera.rili.ui.adapter.HomeAdapter;
import com.zendera.rili.ui.adapter.ToolAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.presenter.RemindPresenter;
import com.zendera.rili.ui.viewinterface.RemindViewInterface;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.BirthdayHomeView;
import com.zendera.rili.widget.ChanMusicRecommendView;
import com.zendera.rili.widget.DayDetails;
import com.zendera.rili.widget.ExpandRecycleView;
import com.zendera.rili.widget.FiveWeatherView;
import com.zendera.rili.widget.HealthColumn;
import com.zendera.rili.widget.HolidayView;
import com.zendera.rili.widget.HomeNoticeView;
import com.zendera.rili.widget.HomeTimeTipView;
import com.zendera.rili.widget.HotAppView;
import com.zendera.rili.widget.Information.InformationHomeView;
import com.zendera.rili.widget.JudgeNestedScrollView;
import com.zendera.rili.widget.PopHomeMoreView;
import com.zendera.rili.widget.SpecialToolView;
import com.zendera.rili.widget.YunshiViewPager;
import com.zendera.rili.widget.extend.ExtendListHeader;
import com.zendera.rili.widget.extend.IExtendLayout;
import com.zendera.rili.widget.extend.PullExtendLayout;
import com.zendera.rili.widget.home.HomeLightView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Tab 0: the month calendar with the chosen day's card under it, then the home cards. The day
 * picked here is kept in mSwitchYear/mSwitchMonth (1-based)/mSwitchDay for the almanac tab; all
 * three stay 0 until the first day is shown.
 */
public class CalendarFragment extends BaseFragment implements RemindViewInterface {
    /**
     * As statics they belong to the class, not to one fragment instance. In this class only
     * showDay writes them, and refreshCalendar, refreshReminds and openDateSelect read them back.
     */
    public static int mSwitchYear;
    public static int mSwitchMonth;
    public static int mSwitchDay;

    private PullExtendLayout mPullExtendLayout;
    private ExtendListHeader mExtendListHeader;
    private JudgeNestedScrollView mScrollView;
    /**
     * mTv_time shows the chosen day's month as year年MM月. mTv_today is visible only when that day
     * is not today, and tapping it jumps back to today.
     */
    private TextView mTv_time, mTv_today, mTv_more;
    private RelativeLayout mRl_picker;
    private DatePicker mPicker;
    private DayDetails mDayDetails;
    private HomeTimeTipView mHomeTimeTipView;
    private HomeNoticeView mHomeNoticeView;
    private HolidayView mHolidayView;
    private BirthdayHomeView mBirthdayHomeView;
    private YunshiViewPager mYunshiViewPager;
    private FiveWeatherView mFiveWeatherView;
    private HomeLightView mHomeLightView;
    private ChanMusicRecommendView mChanMusicRecommendView;
    private HotAppView mHotAppView;
    private SpecialToolView mSpecialToolView;
    private HealthColumn mHealthColumn;
    private ExpandRecycleView mFeedView;
    private InformationHomeView mInformationView;
    private HomeAdapter mHomeAdapter;
    private ToolAdapter mToolAdapter;
    private PopHomeMoreView mPopHomeMoreView;
    private RemindPresenter mRemindPresenter;
    // False while the list is scrolled past the calendar; the tab icon follows it.
    private boolean mCalendarMode = true;

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arriving between onCreate and
        // initView find the views still null; every subscriber below checks a view field before
        // using it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void initView(View view) {
        mPullExtendLayout = view.findViewById(R.id.calendar_pull_extend);
        mExtendListHeader = view.findViewById(R.id.calendar_extend_header);
        mScrollView = view.findViewById(R.id.calendar_scroll);
        mTv_time = view.findViewById(R.id.calendar_tv_day);
        mTv_today = view.findViewById(R.id.calendar_tv_today);
        mTv_more = view.findViewById(R.id.calendar_tv_more);
        mRl_picker = view.findViewById(R.id.calendar_rl_picker);
        mDayDetails = view.findViewById(R.id.calendar_day_details);
        mHomeTimeTipView = view.findViewById(R.id.calendar_time_tip);
        mHomeNoticeView = view.findViewById(R.id.calendar_notice);
        mHolidayView = view.findViewById(R.id.calendar_holiday);
        mBirthdayHomeView = view.findViewById(R.id.calendar_birthday);
        mYunshiViewPager = view.findViewById(R.id.calendar_yunshi);
        mFiveWeatherView = view.findViewById(R.id.calendar_five_weather);
        mHomeLightView = view.findViewById(R.id.calendar_light);
        mChanMusicRecommendView = view.findViewById(R.id.calendar_chan_music);
        mHotAppView = view.findViewById(R.id.calendar_hot_app);
        mSpecialToolView = view.findViewById(R.id.calendar_special_tool);
        mHealthColumn = view.findViewById(R.id.calendar_health);
        mFeedView = view.findViewById(R.id.calendar_feed);
        mInformationView = view.findViewById(R.id.calendar_information);
        // The month label uses the numeral typeface from TypefaceManager.
        mTv_time.setTypeface(TypefaceManager.getInstance(ZendeRaApplication.getInstance()).getTypeface_num());
        mTv_today.setOnClickListener(this);
        mTv_more.setOnClickListener(this);
        mYunshiViewPager.setOnClickListener(this);

        // The picker is built in code, given its display flags and settings, and only then
        // attached to mRl_picker. The first setDate happens at the end of initView, so the first
        // drawn month already reflects Settings.
        mPicker = new DatePicker(getContext());
        mPicker.setFestivalDisplay(true);
        mPicker.setTodayDisplay(true);
        mPicker.setHolidayDisplay(true);
        mPicker.setDeferredDisplay(true);
        mPicker.setMode(DPMode.SINGLE);
        mPicker.setRemindInCal(true);
        applyCalendarSettings();
        mPicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                String[] arr = date.split("[-]");
                // The picked date string is split on dashes and its three parts are parsed as
                // year, month and day. Passing true for checkSame and userOperation marks this as
                // the user's own tap, unlike showDate, which passes false for both.
                showDay(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]), true, true);
            }
        });
        mRl_picker.addView(mPicker);

        // Picking a good-day keyword (pull-down header or the tip strip) lists the days it fits.
        ZeJiItemClickListener zeJiListener = new ZeJiItemClickListener() {
            @Override
            public void onClickItem(String keyword) {
                // A null or empty keyword is ignored, so nothing opens.
                if (keyword != null && keyword.length() > 0) {
                    ZhejiResultActivity.startActivity(getContext(), keyword, false);
                }
            }
        };
        mHomeTimeTipView.setOnItemClickListener(zeJiListener);
        mExtendListHeader.setOnItemClickListener(zeJiListener);
        mExtendListHeader.setExtendListHeaderStateListener(new ExtendListHeader.ExtendListHeaderStateListener() {
            @Override
            public void stateChanged(IExtendLayout.State state) {
                // The header's close button asks for RESET while it is still pulled out.
                if (state == IExtendLayout.State.RESET && mPullExtendLayout.getScrollY() != 0) {
                    // closeExtendHeader scrolls to 0 before setting RESET. Any RESET that reaches
                    // this listener afterwards fails the getScrollY check, so the call does not
                    // repeat.
                    closeExtendHeader();
                }
            }
        });
        // The top toolbar starts from the list cached in preferences. loadHomeData replaces it
        // only when the server reply is stored successfully.
        mToolAdapter = new ToolAdapter(getContext(), DefaultDataInfoMannager.getInstance().convertHomeToolList(SharePreferenceUtils.getInstance().getTopToolEntity()));
        mToolAdapter.setZeJiExpandClickListener(() -> {
            // Opens the expanded row when it is closed and closes it when it is open. The target
            // height is 50 dp in pixels when opening (about 150 px at density 3) and 0 when
            // closing. The layout is scrolled by the negative of the value animateExpandView
            // returns, keeping the pull offset in step with the header's height.
            boolean show = !mExtendListHeader.expanded();
            mExtendListHeader.showExpand(show);
            mPullExtendLayout.scrollBy(0, -mExtendListHeader.animateExpandView(show ? Tools.dip2px(getContext(), 50) : 0));
        });
        // The toolbar grid has four columns.
        mExtendListHeader.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 4));
        mExtendListHeader.getRecyclerView().setAdapter(mToolAdapter);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Calendar mode holds while the scroll offset is above the picker's bottom edge.
                // For example, with the picker ending at 900 px, scrollY 899 stays in the mode and
                // 900 leaves it. An event is posted only when the mode flips, not on every scroll
                // step.
                boolean calendarMode = scrollY < mRl_picker.getBottom();
                if (calendarMode != mCalendarMode) {
                    mCalendarMode = calendarMode;
                    EventBus.getDefault().post(calendarMode ? new EnterCalendarModeEvent() : new ExitCalendarModeEvent());
                }
            }
        });

        // doBusiness and the remind callbacks use these two objects, so they must exist before
        // initView returns.
        mHomeAdapter = new HomeAdapter(getContext());
        mRemindPresenter = new RemindPresenter(this);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based month that showDate takes.
        showDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void doBusiness(Context context) {
        // With feeds off, both the feed list and the news block are hidden, and loadHomeData skips
        // both of their requests.
        if (GlobalConfigManager.getInstance().FeedsOpen()) {
            // Cached feed cards are shown at once. loadHomeData swaps them only after a successful
            // reply has been stored.
            mHomeAdapter.setData(SharePreferenceUtils.getInstance().getHomeGoodsInfo());
            mFeedView.setAdapter(mHomeAdapter);
        } else {
            mFeedView.setVisibility(View.GONE);
            mInformationView.setVisibility(View.GONE);
        }
        HotAppEntity hotApp = SharePreferenceUtils.getInstance().getHotAppEntity();
        // The hot-app card stays hidden unless a cached entity exists here or the request in
        // loadHomeData succeeds.
        if (hotApp != null) {
            mHotAppView.setVisibility(View.VISIBLE);
            mHotAppView.setData(hotApp);
        }
        mHomeNoticeView.getNotice();
        mBirthdayHomeView.notifyBirthday();
        mRemindPresenter.getHolidayList();
        mFiveWeatherView.updateWeatherInfo();
        // The music card refreshes only when isFoMusicOpen is true in the global config.
        if (GlobalConfigManager.getInstance().isFoMusicOpen()) {
            mChanMusicRecommendView.updateWeatherInfo();
        }
        loadHomeData();
        loadFortune();
        EventBus.getDefault().post(new CheckPullEvent());
    }

    /**
     * Festival overlays, week start and week mode as Settings stored them.
     */
    private void applyCalendarSettings() {
        SharePreferenceUtils sp = SharePreferenceUtils.getInstance();
        // Each overlay needs both the user's switch and the matching global flag. For example,
        // shujiu shows only when IsShowShujiu and FolkFestivalsOpen are both true.
        mPicker.setIsShowShujiu(isShowShujiu());
        mPicker.setIsShowFo(isShowFoli());
        mPicker.initIsShowForgin(isShowForeign());
        // The week start is stored as a string, with 周日 as the default, and CalendarUtils converts
        // it for the picker.
        mPicker.initWeekStart(CalendarUtils.getWeekStart(sp.getStringData("week_begin", "周日")));
        // Week mode is supported only when week_open and default_week are both 1. Any other value
        // keeps month mode.
        mPicker.setSupportWeekMode(sp.getConfig("week_open") == 1 && sp.getConfig("default_week") == 1);
        // Redraws the picker with the new flags. The shown month and the chosen day are left
        // unchanged.
        mPicker.invalidate();
    }

    private boolean isShowShujiu() {
        return SharePreferenceUtils.getInstance().IsShowShujiu() && GlobalConfigManager.getInstance().FolkFestivalsOpen();
    }

    private boolean isShowFoli() {
        return SharePreferenceUtils.getInstance().IsShowFoli() && GlobalConfigManager.getInstance().BuddhistCalendarOpen();
    }

    private boolean isShowForeign() {
        return SharePreferenceUtils.getInstance().IsShowForeign() && GlobalConfigManager.getInstance().WesternFestivalsOpen();
    }

    /**
     * Moves the calendar to the day (month 1-based) and shows its card.
     */
    private void showDate(int year, int month, int day) {
        mPicker.setDate(year, month, day, Tools.getMonthAlermList());
        showDay(year, month, day, false, false);
    }

    private void showDay(int year, int month, int day, boolean checkSame, boolean userOperation) {
        mSwitchYear = year;
        mSwitchMonth = month;
        mSwitchDay = day;
        // The month is zero-padded to two digits: month 3 becomes 03月 and month 11 stays 11月.
        mTv_time.setText(year + "年" + (month < 10 ? "0" + month : "" + month) + "月");
        Calendar today = Calendar.getInstance();
        // The month is compared with Calendar.MONTH + 1 because this method works with 1-based
        // months.
        boolean isToday = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1 && day == today.get(Calendar.DAY_OF_MONTH);
        mTv_today.setVisibility(isToday ? View.GONE : View.VISIBLE);
        // DayDetails takes a 0-based month, so 1 is subtracted here. The three overlay flags are
        // recomputed on every call, so a changed switch takes effect on the next redraw.
        mDayDetails.setData(year, month - 1, day, mHomeTimeTipView, isShowFoli(), isShowForeign(), isShowShujiu(), false, checkSame, userOperation);
    }

    private void showToday() {
        Calendar today = Calendar.getInstance();
        showDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Home data that only this tab shows: the pull-down toolbar, the day card's tool grid, the feed
     * cards and news, hot apps, topics and the lamp card; and the daily photos that 每日美言 opens.
     * The toolbars and feed cards are kept in preferences and shown again only when they changed.
     */
    private void loadHomeData() {
        NetWorkConfig api = NetWorkEngine.api();
        // With no API instance nothing is requested, and the cards keep the cached data they
        // already show.
        if (api == null) {
            return;
        }
        request(api.getTopTool(), new Ku6NetWorkCallBack<BaseEntity<List<HomeToolEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<HomeToolEntity>>> call, BaseEntity<List<HomeToolEntity>> result) {
                // The reply must have err 0. The cache is written only for such a reply, and the
                // adapter changes only when putTopToolData returns true.
                if (result != null && result.getErr() == 0 && SharePreferenceUtils.getInstance().putTopToolData(new Gson().toJson(result.getData()))) {
                    mToolAdapter.setData(DefaultDataInfoMannager.getInstance().convertHomeToolList(result.getData()));
                }
            }

            // A failed request is ignored here and in every onFail below; each card keeps what it
            // showed before.
            @Override
            public void onFail(Call<BaseEntity<List<HomeToolEntity>>> call, Object error) {
            }
        });
        request(api.getHomeTool(), new Ku6NetWorkCallBack<BaseEntity<List<HomeToolEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<HomeToolEntity>>> call, BaseEntity<List<HomeToolEntity>> result) {
                if (result != null && result.getErr() == 0 && SharePreferenceUtils.getInstance().putHomeToolData(new Gson().toJson(result.getData()))) {
                    // The day card's grid goes through checkHomeTools, while the top bar above
                    // goes through convertHomeToolList.
                    mDayDetails.setHomeToolData(DefaultDataInfoMannager.getInstance().checkHomeTools(result.getData()));
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<HomeToolEntity>>> call, Object error) {
            }
        });
        if (GlobalConfigManager.getInstance().FeedsOpen()) {
            request(api.getHomeGoods(1), new Ku6NetWorkCallBack<BaseEntity<FoGoodsEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<FoGoodsEntity>> call, BaseEntity<FoGoodsEntity> result) {
                    if (result != null && result.getErr() == 0 && result.getData() != null
                            && SharePreferenceUtils.getInstance().putHomeGoodsInfo(result.getData().list)) {
                        mHomeAdapter.setData(result.getData().list);
                        // The adapter is attached again after setData, so the list is bound afresh
                        // with the new cards.
                        mFeedView.setAdapter(mHomeAdapter);
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<FoGoodsEntity>> call, Object error) {
                }
            });
            // the news block shows the 推荐 channel (uri "1")
            request(api.getAllPeopleLookInfo(CustomUtils.getDHID(), "1", "20", "1"), new Ku6NetWorkCallBack<List<AllPeopleLook>>() {
                @Override
                public void onSucess(Call<List<AllPeopleLook>> call, List<AllPeopleLook> result) {
                    if (result != null && result.size() > 0) {
                        // A null or empty reply leaves the news block as it was.
                        mInformationView.setData(result);
                    }
                }

                @Override
                public void onFail(Call<List<AllPeopleLook>> call, Object error) {
                }
            });
        }
        request(api.getTimePhoto(), new Ku6NetWorkCallBack<BaseEntity<TimePhotoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<TimePhotoEntity>> call, BaseEntity<TimePhotoEntity> result) {
                // The daily photos are only stored in preferences, not shown here, and only when
                // the reply carries a non-null list.
                if (result != null && result.getErr() == 0 && result.getData() != null && result.getData().list != null) {
                    SharePreferenceUtils.getInstance().putTimePictureInfo(new Gson().toJson(result.getData()));
                }
            }

            @Override
            public void onFail(Call<BaseEntity<TimePhotoEntity>> call, Object error) {
            }
        });
        request(api.getHotAppData(), new Ku6NetWorkCallBack<BaseEntity<HotAppEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<HotAppEntity>> call, BaseEntity<HotAppEntity> result) {
                if (result != null && result.getErr() == 0 && result.getData() != null) {
                    // Unlike the toolbars and feed cards, hot-app data is written and shown on
                    // every successful reply, with no change check.
                    SharePreferenceUtils.getInstance().putHotAppData(new Gson().toJson(result.getData()));
                    mHotAppView.setVisibility(View.VISIBLE);
                    mHotAppView.setData(result.getData());
                }
            }

            @Override
            public void onFail(Call<BaseEntity<HotAppEntity>> call, Object error) {
            }
        });
        request(api.getSpecialInfo(), new Ku6NetWorkCallBack<BaseEntity<SpecialInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<SpecialInfoEntity>> call, BaseEntity<SpecialInfoEntity> result) {
                if (result != null && result.getErr() == 0 && result.getData() != null) {
                    // The special-tool card receives only the list field of the reply.
                    mSpecialToolView.setCacheData(result.getData().list);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<SpecialInfoEntity>> call, Object error) {
            }
        });
        if (GlobalConfigManager.getInstance().QifoOpen()) {
            // The lamp card is requested only when QifoOpen is true. The user id is sent when a
            // user record exists, and an empty string otherwise.
            UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
            request(api.getHomeQiFu(user != null ? user.getUserid() : ""), new Ku6NetWorkCallBack<BaseEntity<HomeQifuEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<HomeQifuEntity>> call, BaseEntity<HomeQifuEntity> result) {
                    // The card becomes visible only when a reply arrives with a non-null denglist.
                    if (result != null && result.getErr() == 0 && result.getData() != null && result.getData().denglist != null) {
                        mHomeLightView.setHomeQifuEntity(result.getData());
                        mHomeLightView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<HomeQifuEntity>> call, Object error) {
                }
            });
        }
        // This request is made by ConsultationManager rather than through request, so it is not
        // added to NetRequestCallList.
        ConsultationManager.getHealthInfo(new Ku6NetWorkCallBack<List<HealthInfoEntity>>() {
            @Override
            public void onSucess(Call<List<HealthInfoEntity>> call, List<HealthInfoEntity> response) {
                if (response != null && response.size() > 0) {
                    mHealthColumn.setVisibility(View.VISIBLE);
                    mHealthColumn.setData(1, response);
                }
            }

            @Override
            public void onFail(Call<List<HealthInfoEntity>> call, Object response) {
            }
        });
    }

    /**
     * The fortune card needs a logged-in user with a birthday; otherwise it shows its prompt.
     */
    private void loadFortune() {
        // When the fortune card is switched off in the global config, it is hidden and no request
        // is sent.
        if (!GlobalConfigManager.getInstance().DayFortuneOpen()) {
            mYunshiViewPager.setVisibility(View.GONE);
            return;
        }
        UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
        NetWorkConfig api = NetWorkEngine.api();
        if (!UserInfoManager.getInstance().isLogin() || user == null || user.getBirthday() == null
                || user.getBirthday().length() == 0 || api == null) {
            // The second argument carries only the login state. A logged-in user without a
            // birthday gets setData(null, true), and so does a complete user when the API is
            // missing; a logged-out user gets setData(null, false).
            mYunshiViewPager.setData(null, UserInfoManager.getInstance().isLogin());
            return;
        }
        // Only the part before the first space is sent, so a birthday stored as a date followed by
        // a time sends just the date.
        request(api.getHomeFortune(user.getBirthday().split("[ ]")[0]), new Ku6NetWorkCallBack<BaseEntity<HomeFortuneEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<HomeFortuneEntity>> call, BaseEntity<HomeFortuneEntity> result) {
                if (result != null && result.getErr() == 0 && result.getData() != null) {
                    // The reply is cached in preferences before the card is given the data.
                    SharePreferenceUtils.getInstance().putHomeDayFortuneData(new Gson().toJson(result.getData()));
                    mYunshiViewPager.setData(result.getData(), true);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<HomeFortuneEntity>> call, Object error) {
            }
        });
    }

    /**
     * Adds the call to NetRequestCallList, a field this class inherits, and then enqueues it
     * asynchronously. Its callback runs later, after this method has returned.
     */
    private <T> void request(Call<T> call, Ku6NetWorkCallBack<T> callBack) {
        NetRequestCallList.add(call);
        call.enqueue(callBack);
    }

    private void closeExtendHeader() {
        // The scroll is reset before the state changes, which the header's state listener in
        // initView relies on to avoid a second close.
        mPullExtendLayout.scrollTo(0, 0);
        mExtendListHeader.setState(IExtendLayout.State.RESET);
    }

    private void scrollTop() {
        // fullScroll moves toward the top, and the following scrollTo puts the offset at exactly
        // 0.
        mScrollView.fullScroll(View.FOCUS_UP);
        mScrollView.scrollTo(0, 0);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.calendar_tv_today) {
            showToday();
        } else if (v.getId() == R.id.calendar_tv_more) {
            // The pop-up is created on the first tap and reused afterwards, keeping its listener.
            if (mPopHomeMoreView == null) {
                mPopHomeMoreView = new PopHomeMoreView();
                mPopHomeMoreView.createPopWindow(getActivity());
                mPopHomeMoreView.setOnDismissListener(new PopHomeMoreView.OnDismissListener() {
                    @Override
                    public void onSwitchOhterWindow() {
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onSwitchCalendarStyle() {
                        // A calendar-style change in the pop-up re-applies the stored settings to
                        // the picker without moving its date.
                        applyCalendarSettings();
                    }

                    @Override
                    public void onOpenTimeSelectWindow() {
                        openDateSelect();
                    }
                });
            }
            mPopHomeMoreView.showAsLocation(mTv_more);
        } else if (v.getId() == R.id.calendar_yunshi) {
            // the fortune card's prompt: log in first, then add a birthday
            UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
            // A logged-out user gets the login choice. A logged-in user without a birthday opens
            // WeekUserInfoActivity with 1. When a birthday is present, the tap does nothing.
            if (!UserInfoManager.getInstance().isLogin()) {
                DialogManager.getInstance().getLoginSelectNewDialog(getContext(), mLoginClickListener).show();
            } else if (user.getBirthday() == null || user.getBirthday().length() == 0) {
                WeekUserInfoActivity.startActivity(getContext(), 1);
            }
        }
    }

    /**
     * The login choice opens LoginActivity itself for 手机号 (tag 1); WeChat (no tag), QQ (3) and
     * Sina (4) sign in through the host.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The host must be a MainNewActivity for this cast to hold. A tag that is neither
            // null, 3 nor 4 takes no action in this listener.
            MainNewActivity main = (MainNewActivity) getActivity();
            if (v.getTag() == null) {
                main.wxLogin();
            } else if ((int) v.getTag() == 3) {
                main.loginOtherStyle(SHARE_MEDIA.QQ);
            } else if ((int) v.getTag() == 4) {
                main.loginOtherStyle(SHARE_MEDIA.SINA);
            }
        }
    };

    /**
     * Jump to a date: the wheel opens on the shown day, limited to 1901–2099.
     */
    private void openDateSelect() {
        Calendar today = Calendar.getInstance();
        // The wheel covers 1901 to 2099 and opens on the day held in the static fields.
        AlertView alert = new AlertView(getActivity(), 1901, 2099, mSwitchYear, mSwitchMonth, mSwitchDay, true, new OnConfirmeListener() {
            @Override
            public void result(String date, boolean isLeap) {
                if (date != null && date.length() > 0) {
                    // DataUtils.getStringOfDay splits the confirmed date into year, month and day
                    // strings. showDate then moves the picker to that day as well as updating the
                    // card.
                    String[] day = DataUtils.getStringOfDay(date);
                    showDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
                }
            }

            @Override
            public void onCancle() {
            }
        });
        alert.setCancelable(true);
        // Today's date, with a 1-based month, is passed alongside the shown day.
        alert.setIsCurrentMonth2(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), mSwitchYear, mSwitchMonth, mSwitchDay);
        alert.show();
    }

    /**
     * Called with true when the app comes back from the background to this tab.
     */
    public void setIsRefreshAd(boolean isRefreshAd) {
        // mDayDetails is null until initView runs, so an earlier call does nothing.
        if (isRefreshAd && mDayDetails != null) {
            mDayDetails.refreshBaiduAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notice view is null until initView runs; once it exists, each resume starts it
        // running again.
        if (mHomeNoticeView != null) {
            mHomeNoticeView.startRunning();
        }
    }

    /**
     * Back on this tab: the weather tab may have saved a new forecast since the last refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mFiveWeatherView != null) {
            mFiveWeatherView.updateWeatherInfo();
        }
    }

    @Override
    public void singleClick() {
        // A single tap scrolls back only while the list is past the calendar; a double tap scrolls
        // to the top in either mode.
        if (!mCalendarMode && mScrollView != null) {
            scrollTop();
        }
    }

    @Override
    public void doubleClick() {
        if (mScrollView != null) {
            scrollTop();
        }
    }

    @Override
    public boolean processBackkey() {
        // Back first closes the pop-up, then a pulled-out header. Returning false leaves the key
        // to the caller.
        if (mPopHomeMoreView != null && mPopHomeMoreView.isVisible()) {
            mPopHomeMoreView.dismiss();
            return true;
        }
        if (mPullExtendLayout != null && mPullExtendLayout.getScrollY() != 0) {
            closeExtendHeader();
            return true;
        }
        return false;
    }

    @Override
    public void onConnectNetWork() {
        // A non-null mDayDetails shows that initView has run, so the reload has views to fill.
        if (mDayDetails != null) {
            loadHomeData();
            loadFortune();
        }
    }

    @Override
    public void onLoadHoliday(List<HotHolidayEntity> hotHolidayEntities) {
        if (mHolidayView != null) {
            mHolidayView.setData(hotHolidayEntities);
        }
    }

    /**
     * This tab uses only the holiday list from the presenter; the three remind lists are ignored.
     */
    @Override
    public void onLoadRemindDayThing(List<RemindTempEntity> remindTempEntities) {
    }

    @Override
    public void onLoadRemindMemoriseThing(List<RemindTempEntity> remindTempEntities) {
    }

    @Override
    public void onLoadRemindBirthdayThing(List<RemindTempEntity> remindTempEntities) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectHolidayEvent(SelectHolidayEvent event) {
        if (mPicker == null) {
            return;
        }
        // A holiday bean supplies its date as a string. Without one, the event's own year, month
        // and day go straight to showDate, which expects a 1-based month. scrollTop then brings
        // the calendar into view.
        if (event.dataBean != null) {
            String[] day = DataUtils.getStringOfDay(event.dataBean.getHoliday());
            showDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
        } else {
            showDate(event.year, event.month, event.day);
        }
        scrollTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent event) {
        // Any TimeEvent moves both the picker and the card back to today.
        if (mPicker != null) {
            showToday();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShujiuSwitchEvent(ShujiuSwitchEvent event) {
        refreshCalendar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoSwitchEvent(FoSwitchEvent event) {
        refreshCalendar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForginSwitchEvent(ForginSwitchEvent event) {
        refreshCalendar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeekmodeOpenEvent(WeekmodeOpenEvent event) {
        refreshCalendar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeekStartChangeEvent(WeekStartChangeEvent event) {
        refreshCalendar();
    }

    private void refreshCalendar() {
        // Re-applies the settings and redraws the card through showDay with checkSame true and
        // userOperation false. The picker is not moved, because setDate is not called. The holiday
        // list is then fetched again.
        if (mPicker != null) {
            applyCalendarSettings();
            showDay(mSwitchYear, mSwitchMonth, mSwitchDay, true, false);
            mRemindPresenter.getHolidayList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindAddEvent(RemindAddEvent event) {
        refreshReminds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindDelectEvent(RemindDelectEvent event) {
        refreshReminds();
    }

    private void refreshReminds() {
        if (mPicker != null) {
            // Unlike refreshCalendar, this goes through showDate, which calls setDate again with
            // Tools.getMonthAlermList, so the month grid is redrawn for the changed reminders.
            showDate(mSwitchYear, mSwitchMonth, mSwitchDay);
            mBirthdayHomeView.notifyBirthday();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeWeatherRefreshEvent(HomeWeatherRefreshEvent event) {
        // Only starts the home weather refresh through WeatherUtils; no view is touched here.
        WeatherUtils.refreshHomeWeatherInfo(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherRefreshSucessEvent(WeatherRefreshSucessEvent event) {
        refreshWeather();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCitySucessEvent(AddCitySucessEvent event) {
        refreshWeather();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChangeEvent(CityChangeEvent event) {
        refreshWeather();
    }

    private void refreshWeather() {
        if (mDayDetails != null) {
            // The day card's weather progress is cleared before the day card and the five-day view
            // reread the weather.
            mDayDetails.clearWeatherProgress();
            mDayDetails.updateWeatherInfo();
            mFiveWeatherView.updateWeatherInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // Only a failed fix is handled, by passing its error code to the day card. A successful
        // location event is ignored here.
        if (mDayDetails != null && !event.isLocationSucess) {
            mDayDetails.locationFail(event.error_code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucessEvent(LoginSucessEvent event) {
        if (mDayDetails != null) {
            // Both toolbars are redrawn from preferences at once, before the new requests return.
            mToolAdapter.setData(DefaultDataInfoMannager.getInstance().convertHomeToolList(SharePreferenceUtils.getInstance().getTopToolEntity()));
            mDayDetails.setHomeToolData(DefaultDataInfoMannager.getInstance().checkHomeTools(SharePreferenceUtils.getInstance().getHomeToolEntity()));
            loadHomeData();
            loadFortune();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        if (mYunshiViewPager != null) {
            // Reloads the fortune card, which depends on the login state and the user's birthday.
            loadFortune();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVipEvent(GetVipEvent event) {
        if (mDayDetails != null) {
            mDayDetails.getVip();
        }
    }

    /**
     * A coin task asks for the news: the feed below the calendar is scrolled into view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpNewsEvent(JumpNewsEvent event) {
        if (mScrollView != null) {
            // The target is the feed view's top edge within the scroll view's content.
            mScrollView.smoothScrollTo(0, mFeedView.getTop());
        }
    }
}
