/*
 * Shows a two-page pager, with the almanac page at index 0 and the fortune page at index 1, under
 * a title bar. The tab labels, sliding indicator, today button, share button and an animated
 * add-light button all follow the selected page. initView wires the views and the adapter. The
 * adapter's TodayChangeListener records the wanted today-button state in cacheTodayVisible, and
 * onPageSelected reapplies that state whenever page 0 comes back. EventBus events, received
 * between onCreate and onDestroy, switch pages, start share and task flows, and reveal the fortune
 * tab once global config enables it. Back key, reconnect, tab taps and ad-refresh requests go to
 * the child fragments fetched from the adapter, after a null check.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.TaiChiConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.event.ChangeToAlmanacEvent;
import com.zendera.rili.event.ChangeToFortuneEvent;
import com.zendera.rili.event.RefreshHomeAppEvent;
import com.zendera.rili.event.ShichenTaskEvent;
import com.zendera.rili.event.SuanmingTaskEvent;
import com.zendera.rili.event.TaskEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.guide.Guide;
import com.zendera.rili.guide.GuideBuilder;
import com.zendera.rili.guide.component.HuangliShareComponent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.adapter.SuperAlmanacAdapter;
import com.zendera.rili.ui.base.VisibilityFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ViewPager.MyViewPager;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views register this fragment as their click listener, and widgetClick switches on their ids. The
 * fragment is also the pager's page listener, so onPageSelected can restyle the title bar.
 */
public class SuperAlmanacFragment extends VisibilityFragment
        implements ViewPager.OnPageChangeListener {
    private MyViewPager almanac_viewpager;
    private LinearLayout almanac_ll;
    private RelativeLayout almanac_iv_today, almanac_rl_title_bar;
    private View almanac_sel_index_vv;
    private RelativeLayout share_layout;
    private ImageView iv_share;
    private ImageView add_light_iv;
    private SuperAlmanacAdapter almanacAdapter;
    private TextView almanac_tv_day, fortune_tv_day;
    /**
     * Holds the last state the almanac page asked for through TodayChangeListener. The fortune
     * page always hides the today button, so returning to page 0 must restore this value rather
     * than leave the button hidden.
     */
    private boolean cacheTodayVisible = false;
    /**
     * Assigned when showGuideView builds the share guide. The guide component's click handler
     * dismisses it through this field.
     */
    private Guide mGuide;

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that builds the
     * fragment. It delays task and share-callback work and queues guide creation.
     */
    private Handler mHandler = new Handler();

    public static SuperAlmanacFragment newInstance() {
        return new SuperAlmanacFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_super_almanac;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        iv_share = view.findViewById(R.id.iv_share);
        almanac_rl_title_bar = view.findViewById(R.id.almanac_rl_title_bar);

        Calendar calendar = Calendar.getInstance();
        CalendarUtils.solar2Lunar(calendar);
        HuangLiUtils.getStemsBranchDayAsString(calendar);
        almanac_viewpager = view.findViewById(R.id.almanac_viewpager);
        almanac_sel_index_vv = view.findViewById(R.id.almanac_sel_index_vv);
        almanac_ll = view.findViewById(R.id.almanac_ll);
        almanac_tv_day = view.findViewById(R.id.almanac_tv_day);
        fortune_tv_day = view.findViewById(R.id.fortune_tv_day);
        almanac_iv_today = view.findViewById(R.id.almanac_iv_today);
        share_layout = view.findViewById(R.id.share_layout);
        add_light_iv = view.findViewById(R.id.add_light_iv);

        // Only the two named results start a frame animation and make the button clickable; any
        // other value hides it. The casts work only if the background resources are animation
        // lists.
        String addAnim = TaiChiConstant.homeTopBtnAni(false);
        if (addAnim.equals("first_animation")) {
            add_light_iv.setBackgroundResource(R.drawable.home_top_addlight_anim1);
            ((AnimationDrawable) add_light_iv.getBackground()).start();
            add_light_iv.setOnClickListener(this);
        } else if (addAnim.equals("second_animation")) {
            add_light_iv.setBackgroundResource(R.drawable.home_top_addlight_anim2);
            ((AnimationDrawable) add_light_iv.getBackground()).start();
            add_light_iv.setOnClickListener(this);
        } else {
            add_light_iv.setVisibility(View.GONE);
        }

        almanac_iv_today.setOnClickListener(this);

        // With sharing off, INVISIBLE keeps the button's space and no listener is attached.
        // share_layout below still gets its listener either way.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            iv_share.setOnClickListener(this);
            iv_share.setVisibility(View.VISIBLE);
        } else {
            // 隐藏按钮
            iv_share.setVisibility(View.INVISIBLE);
        }
        share_layout.setOnClickListener(this);
        // With the fortune tab off, its label and the indicator are hidden. onRefreshHomeAppEvent
        // can show them again later.
        if (!GlobalConfigManager.getInstance().ForturneTabOpen()) {
            fortune_tv_day.setVisibility(View.GONE);
            almanac_sel_index_vv.setVisibility(View.GONE);
        }
        // hideToday applies at once. showToday records the request but shows the button only while
        // page 0 is selected, so a request made from the fortune page waits for onPageSelected.
        almanacAdapter = new SuperAlmanacAdapter(getChildFragmentManager(), new AlmanacFragment.TodayChangeListener() {
            @Override
            public void hideToday() {
                cacheTodayVisible = false;
                CustomLog.e("当前日期==show11");
                hideTodayBtn();
            }

            @Override
            public void showToday() {
                CustomLog.e("当前日期==show22");
                cacheTodayVisible = true;
                if (almanac_viewpager.getCurrentItem() == 0) {
                    showTodayBtn();
                }
            }
        });
        almanac_viewpager.setAdapter(almanacAdapter);
        // Page 0 is the almanac. An offscreen limit of 2 covers both pages, so neither child is
        // destroyed when the user swipes, and the adapter getters can keep returning them.
        almanac_viewpager.setCurrentItem(0);
        almanac_viewpager.setOnPageChangeListener(this);
        almanac_viewpager.setOffscreenPageLimit(2);
        almanac_tv_day.setOnClickListener(this);
        fortune_tv_day.setOnClickListener(this);
        almanac_tv_day.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * The add-light button takes the today button's place when homeTopBtnAniEnable is on.
     * INVISIBLE keeps the today button's layout slot.
     */
    private void hideTodayBtn() {
        almanac_iv_today.setVisibility(View.INVISIBLE);
        if (TaiChiConstant.homeTopBtnAniEnable()) {
            add_light_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse swap: the today button shows and the add-light button is removed from layout
     * with GONE.
     */
    private void showTodayBtn() {
        almanac_iv_today.setVisibility(View.VISIBLE);
        if (TaiChiConstant.homeTopBtnAniEnable()) {
            add_light_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Ids are matched one by one. An id without a case, or a case whose condition fails, does
     * nothing.
     */
    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            //加灯动画
            case R.id.add_light_iv:
                // The style is read again at click time, and each style passes its own source
                // label. If the style is neither value, no activity starts.
                String anim = TaiChiConstant.homeTopBtnAni(false);
                if (anim.equals("first_animation")) {
                    LightNewMainActivity.startActivity(getContext(),"黄历TAB点灯按钮动画一");
                } else if (anim.equals("second_animation")) {
                    LightNewMainActivity.startActivity(getContext(),"黄历TAB点灯按钮动画二");
                }
                break;
            case R.id.almanac_tv_day:
                almanac_viewpager.setCurrentItem(0);
                break;

            case R.id.fortune_tv_day:
                almanac_viewpager.setCurrentItem(1);
                break;
            case R.id.almanac_iv_today:
                // The almanac child is fetched on each tap; it is null until the adapter has
                // created it.
                AlmanacFragment almanacFragment = almanacAdapter.getAlmanacFragment();
                if (almanacFragment != null) {
                    almanacFragment.backToday();
                }
                break;
            // Both share entries land here, and only page 0 shares. isHomeAlmanacShare is set
            // after shareData returns, so the WXShareEvent handler can tell a share started from
            // this page. An exception from shareData is dropped and leaves the flag unset.
            case R.id.share_layout:
            case R.id.iv_share:
                if (almanac_viewpager.getCurrentItem() == 0) {
                    AlmanacFragment shareAlmanacFragment = almanacAdapter.getAlmanacFragment();
                    if (shareAlmanacFragment != null) {
                        try {

                            if (shareAlmanacFragment.getContext() != null) {
                                shareAlmanacFragment.shareData();
                                ZendeRaApplication.isHomeAlmanacShare = true;
                            }

                        } catch (Exception e) {
                        }
                    }
                }


                break;


        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The indicator's left margin centres a 15dp-wide bar under the selected label. Measured
     * widths read as 0 before the first layout pass, which gives a margin of minus half of 15dp on
     * page 0.
     */
    @Override
    public void onPageSelected(int position) {
        int tvWidth = almanac_ll.getMeasuredWidth();
        int dp15 = Tools.dp2px(getContext(), 15.0F);
        if (position == 0) {
            // Example: label 200px at 3x density, so 15dp is 45px; (200 - 45) / 2 = 77px from the
            // container's left.
            int tabItemWidth = (almanac_tv_day.getMeasuredWidth() - dp15) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) almanac_sel_index_vv.getLayoutParams();
            layoutParams.leftMargin = tabItemWidth;
            almanac_sel_index_vv.setLayoutParams(layoutParams);
            almanac_tv_day.setTextColor(0xffffffff);
            fortune_tv_day.setTextColor(0xccffffff);
            // Reapplies the almanac page's last request, because the fortune page always hid the
            // button.
            if (cacheTodayVisible) {
                showTodayBtn();
            } else {
                hideTodayBtn();
            }
            almanac_tv_day.setTypeface(Typeface.DEFAULT_BOLD);
            fortune_tv_day.setTypeface(Typeface.DEFAULT);
            // Share is shown again only when config allows it; page 1 hides it in the branch
            // below.
            if (GlobalConfigManager.getInstance().ShareOpen()) {
                iv_share.setVisibility(View.VISIBLE);
            }
        } else {
            int tabItemWidth = fortune_tv_day.getMeasuredWidth();
            hideTodayBtn();
            // This offsets from the right end of the container. Example: container 400px, fortune
            // label 200px, 15dp = 45px gives 400 - 200 + (200 - 45) / 2 = 277px.
            int leftWidth = tvWidth - tabItemWidth + (tabItemWidth - dp15) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) almanac_sel_index_vv.getLayoutParams();
            layoutParams.leftMargin = leftWidth;
            almanac_sel_index_vv.setLayoutParams(layoutParams);
            fortune_tv_day.setTextColor(0xffffffff);
            almanac_tv_day.setTextColor(0xccffffff);
            fortune_tv_day.setTypeface(Typeface.DEFAULT_BOLD);
            almanac_tv_day.setTypeface(Typeface.DEFAULT);
            if (GlobalConfigManager.getInstance().ShareOpen()) {
                iv_share.setVisibility(View.INVISIBLE);
            }
            // setCurrentItem(1) from a tap or an event also reaches this method, so this event is
            // logged for those too, not only for swipes.
            EventUploadUtils.uploadSourceAction(getContext(), "event_open_fortune_tab", "黄历页面滑动");
        }

        // 统计黄历页左右滑动事件
        Uploader.onEventUnify(getContext(), "jsrl_almanc_slide");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Registration lasts from onCreate to onDestroy, which is longer than the view's life. The
     * handlers therefore check almanac_viewpager for null before touching views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeToAlmanacEvent(ChangeToAlmanacEvent changeToAlmanacEvent) {
        if (almanac_viewpager != null && almanac_viewpager.getCurrentItem() != 0) {
            almanac_viewpager.setCurrentItem(0);
        }
    }

    /**
     * A count above 1 means the fortune page exists. The page switches only if the fortune child
     * is already built, and that child is scrolled to top in either case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeToFortuneEvent(ChangeToFortuneEvent changeToFortuneEvent) {
        if (almanac_viewpager != null && almanacAdapter != null && almanacAdapter.getCount() > 1) {
            FortuneFragment fortuneFragment = almanacAdapter.getFortuneFragment();
            if (null != fortuneFragment && almanac_viewpager.getCurrentItem() != 1) {
                almanac_viewpager.setCurrentItem(1);
            }
            if (fortuneFragment != null) {
                fortuneFragment.scrollTop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TaskEvent taskEvent) {
        if (taskEvent != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (almanac_viewpager == null) {
                        return;
                    }
                    String type = taskEvent.getType();
                    // The value stored for this type decides first use of the share task; only -1
                    // is checked.
                    int value = SharePreferenceUtils.getInstance().getConfig(type);

                    if (type.equals(CoinType.SHARE_HUANGLI.value)) {
                        if (almanac_viewpager.getCurrentItem() != 0) {
                            almanac_viewpager.setCurrentItem(0);
                        }

                        // On first use the guide is shown and the value is set to 1, so later
                        // events go straight to the share click.
                        if (value == -1) {
                            showGuideView();
                            SharePreferenceUtils.getInstance().putConfig(type, 1);
                        } else {
                            // This reaches widgetClick only when sharing is open, since otherwise
                            // initView gave iv_share no listener.
                            iv_share.performClick();
                        }

                    } else if (type.equals(CoinType.SHARE_SHICHEN.value)) {

                        if (almanac_viewpager.getCurrentItem() != 0) {
                            almanac_viewpager.setCurrentItem(0);
                        }

                        // The shichen and suanming tasks are handed on as new events for their own
                        // subscribers once page 0 is selected.
                        EventBus.getDefault().post(new ShichenTaskEvent(type));

                    } else if (type.equals(CoinType.SUANMING.value)) {

                        if (almanac_viewpager.getCurrentItem() != 0) {
                            almanac_viewpager.setCurrentItem(0);
                        }

                        EventBus.getDefault().post(new SuanmingTaskEvent(type));

                    } else if (type.equals(CoinType.SHARE_WEATHER.value)) {
                    }
                }
            }, 200);

        }
    }

    /**
     * Builds a highlight overlay around iv_share whose component button dismisses the guide.
     * Dismissal fires onDismiss, which clicks share, so the guide leads straight into sharing. The
     * build is posted, so it runs after the current message, such as a page switch.
     */
    public void showGuideView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(iv_share)
                        .setAlpha(150)
                        .setHighTargetGraphStyle(1)
                        .setHighTargetCorner(20)
                        .setHighTargetPadding(10)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        iv_share.performClick();
                    }
                });
                HuangliShareComponent shareComponent = new HuangliShareComponent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGuide != null) {
                            mGuide.dismiss();
                        }
                    }
                });
                builder.addComponent(shareComponent);
                mGuide = builder.createGuide();
                mGuide.setShouldCheckLocInWindow(false);
                mGuide.show(getActivity());
            }
        });
    }

    /**
     * Passes the reconnect on to whichever children the adapter has created.
     */
    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        if (almanacAdapter != null) {
            AlmanacFragment almanacFragment = almanacAdapter.getAlmanacFragment();
            FortuneFragment fortuneFragment = almanacAdapter.getFortuneFragment();
            if (almanacFragment != null) {
                almanacFragment.onConnectNetWork();
            }
            if (fortuneFragment != null) {
                fortuneFragment.onConnectNetWork();

            }


        }
    }

    /**
     * Scrolls the almanac child to top, then returns to page 0 if needed. Both tab clicks rely on
     * this.
     */
    public void scrollTop() {
        if (almanac_viewpager != null && almanacAdapter != null) {
            AlmanacFragment almanacFragment = almanacAdapter.getAlmanacFragment();
            if (almanacFragment != null) {
                almanacFragment.scrollTop();
            }
            if (almanac_viewpager.getCurrentItem() != 0) {
                almanac_viewpager.setCurrentItem(0);
                almanacAdapter.getFortuneFragment();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("vvv", "isVisibleToUser:" + isVisibleToUser);
        if (!isVisibleToUser) {
            if (almanacAdapter != null && almanac_viewpager != null) {
                almanac_viewpager.getCurrentItem();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (almanacAdapter != null && almanac_viewpager != null) {
            almanac_viewpager.getCurrentItem();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (almanacAdapter != null) {
            if (almanac_viewpager != null) {
                almanac_viewpager.getCurrentItem();
            }
        }
    }

    /**
     * Only page 0 delegates to the almanac child; every other case returns false.
     */
    @Override
    public boolean processBackkey() {
        if (almanacAdapter != null) {
            if (almanac_viewpager != null) {
                int currentItem = almanac_viewpager.getCurrentItem();
                if (currentItem == 0) {
                    AlmanacFragment almanacFragment = almanacAdapter.getAlmanacFragment();
                    if (almanacFragment != null) {
                        return almanacFragment.processBackkey();
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Acts 1s after the callback, and only while this fragment is the visible hint, the share was
     * started here, page 0 is showing and shareType is 1. The existing comment marks 1 as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final WXShareEvent event) {
        CustomLog.e("微信分享回调" + event.shareType);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getUserVisibleHint() && ZendeRaApplication.isHomeAlmanacShare) {
                    if (null != almanacAdapter && almanac_viewpager != null) {
                        int currentItem = almanac_viewpager.getCurrentItem();
                        if (currentItem == 0) {
                            //微信分享回调结果
                            if (event != null) {
                                if (event.shareType == 1) {
                                    //成功
                                    AlmanacFragment almanacFragment = almanacAdapter.getAlmanacFragment();
                                    if (almanacFragment != null) {
                                        almanacFragment.shareAction();
                                    }
                                }

                            }

                        }
                    }
                }

            }
        }, 1000);

    }

    @Override
    public void doubleClick() {
        scrollTop();
    }

    boolean mIsVisible = true;

    /**
     * Same reset as a double click, plus two analytics events recorded for a single tap.
     */
    @Override
    public void singleClick() {
        scrollTop();
        EventUploadUtils.uploadAction(getContext(), "event_click_almanac_tab");
        Uploader.onEvent("jsrl_main_clickalmanactab");
    }

    /**
     * Logs the page view and asks DialogManager for its top pop-up ad, passing the pager and 1.
     */
    @Override
    protected void fragmentShow() {
        Uploader.onEventUnify(getContext(), "jxrl_almanac_pageshown");
        DialogManager.getInstance().getTopPopAdDialog(getActivity(), almanac_viewpager, 1);
    }

    @Override
    protected void fragmentHide() {

    }

    /**
     * When the fragment is shown again with page 0 selected, the almanac child is flagged to
     * refresh its ad.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisible = !hidden;
        if (mIsVisible) {
            AlmanacFragment almanacFragment = almanacAdapter.getAlmanacFragment();
            if (almanacFragment != null && almanac_viewpager != null && almanac_viewpager.getCurrentItem() == 0) {
                almanacFragment.setIsRefreshAd(true);
            }
        }
    }

    /**
     * Applies the same page-0 check as onHiddenChanged for outside callers.
     */
    public void setIsRefreshAd() {
        AlmanacFragment almanacFragment = almanacAdapter.getAlmanacFragment();
        if (almanacFragment != null && almanac_viewpager != null && almanac_viewpager.getCurrentItem() == 0) {
            almanacFragment.setIsRefreshAd(true);
        }
    }

    /**
     * Shows the fortune label and indicator once config enables the tab, and notifies the adapter
     * so its page count can change. A disabled config leaves the views as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeAppEvent(RefreshHomeAppEvent refreshHomeAppEvent) {
        if (almanac_viewpager != null && GlobalConfigManager.getInstance().ForturneTabOpen()) {
            fortune_tv_day.setVisibility(View.VISIBLE);
            almanac_sel_index_vv.setVisibility(View.VISIBLE);
            almanacAdapter.notifyDataSetChanged();
        }
    }
}
