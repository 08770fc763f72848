/*
 * Shows an almanac page for each day in a swipeable pager. It opens on a date passed in the
 * launching intent, and the user can jump to today, pick a date in a dialog, share a screenshot,
 * or swipe across month boundaries. initParms stores today's date and the requested date, initView
 * wires the views and creates the adapter, and doBusiness builds the first day list on a pool
 * thread before giving it to the pager on the UI thread. computeTime turns the shown year and
 * month, shifted by a month offset, into DayInfo entries, and the pager listener extends that list
 * when the first or last page is reached. The switch fields hold the shown date and mYear, mMonth,
 * mDay hold today; isFirstScroll and isCallBackToday let one code-driven page change pass without
 * overwriting the shown date.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.entities.DPInfo;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.AlmanacAdapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.presenter.AlmanacPresenter;
import com.zendera.rili.ui.viewinterface.AlmanacViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.widget.AlmanacView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 继承的是基类
 */

public class AlmanacActivity extends SharePermissionActivity implements OnConfirmeListener {

    /**
     * The views below are filled by InijectUtils.inject from their annotated ids, so they stay
     * null until initView has run it.
     */
    @FindViewById(R.id.almanac_iv_back)
    private ImageView mIv_back;

    @FindViewById(R.id.almanac_iv_today)
    private ImageView mIv_today;

    @FindViewById(R.id.almanac_rl_time)
    private RelativeLayout mRl_current_time;

    @FindViewById(R.id.almanac_viewPager)
    private ViewPager mViewPager;

    @FindViewById(R.id.iv_share)
    private ImageView mIv_Share;

    @FindViewById(R.id.almanac_tv_day)
    private TextView mTv_day;

    private AlertView mAlertView;

    /**
     * Today's date with the month counted from 1, read once in initParms and compared with the
     * shown date to decide whether the today button is visible.
     */
    private int mMonth;
    private int mYear;
    private int mDay;

    /**
     * Set by onCancle so the page selection it triggers keeps the reset date instead of reading
     * one back from the adapter.
     */
    private boolean isCallBackToday;


    private List<DayInfo> mDayList = new ArrayList<>();
    private AlmanacAdapter mAdapter;
    private AlmanacPresenter mPresenter;

    /**
     * Pager index to select after a rebuild; computeTime(0) sets it to the number of prepended
     * previous-month days or to 0, and callers then replace 0 with the day minus one.
     */
    public int mCurrentDayPosition; //初始化day


    /**
     * Date currently shown, month counted from 1; computeTime builds every list from these values.
     */
    private int switch_day;
    private int switch_Month;
    private int switch_Year;
    /**
     * True while the next onPageSelected comes from code rather than a swipe, so that call must
     * not copy the page's date into the switch fields.
     */
    private boolean isFirstScroll = true;
    //获得当前的handler
    final Handler handler = new Handler();


    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        if (intent != null) {
            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to match the 1-based month used in the
            // intent extras.
            mMonth = calendar.get((calendar.MONTH)) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);


            // Missing extras fall back to fixed defaults rather than to today.
            switch_Year = intent.getIntExtra("year", 2018);
            switch_Month = intent.getIntExtra("month", 3);
            switch_day = intent.getIntExtra("day", 2);
            CustomLog.e("bindLayout==" + switch_Year + "，" + switch_Month + "，" + switch_day);
        }

    }

    /**
     * Handed to the presenter; its callback does nothing.
     */
    private AlmanacViewInterface mViewInterface = new AlmanacViewInterface() {
        @Override
        public void changeAlmanacView() {

        }
    };

    @Override
    public void initView(View view) {
        mPresenter = new AlmanacPresenter(mViewInterface);
        // Injection fills the view fields, so all listener and pager setup has to come after this
        // call.
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mIv_today.setOnClickListener(this);
        mRl_current_time.setOnClickListener(this);
        mIv_Share.setOnClickListener(this);

        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(mPagerListener);

        CustomLog.e("pager==" + mDayList.size());
        // The adapter starts without data; it gets its list and is attached to the pager later in
        // doBusiness.
        mAdapter = new AlmanacAdapter(this, mOnSwitchListener);

        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_Share.setVisibility(View.VISIBLE);
        } else {
            mIv_Share.setVisibility(View.GONE);
        }


    }


    @Override
    public void doBusiness(Context mContext) {

        if (mYear != switch_Year || mMonth != switch_Month || mDay != switch_day) {
            mIv_today.setVisibility(View.VISIBLE);

        }

        // computeTime reads preferences and calendar data off the UI thread; the result is posted
        // through the handler created with the activity, so the adapter and views are only touched
        // on the UI thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                mDayList = computeTime(0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(mDayList, false);
                        mTv_day.setText(switch_Year + "年" + checkMonthSize(switch_Month + "") + "月");
                        // computeTime(0) leaves 0 here unless it prepended last month's days, and
                        // then the index is the day minus one, e.g. day 15 gives page 14.
                        if (mCurrentDayPosition == 0) {
                            mCurrentDayPosition = switch_day - 1;//默认是加载当前月的
                        }
                        mViewPager.setAdapter(mAdapter);
                        mViewPager.setCurrentItem(mCurrentDayPosition);
                    }
                });

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.almanac_iv_back:
                finish();
                break;
            // Resets the shown date to today and rebuilds the list; isFirstScroll is set so the
            // page change that follows does not read a date back from the pager.
            case R.id.almanac_iv_today:
                switch_Year = mYear;
                switch_Month = mMonth;
                switch_day = mDay;
                mIv_today.setVisibility(View.GONE);
                mTv_day.setText(switch_Year + "年" + checkMonthSize(switch_Month + "") + "月");
                isFirstScroll = true;
                mDayList = computeTime(0);
                mAdapter.inviladate(mDayList);
                if (mCurrentDayPosition == 0) {
                    mCurrentDayPosition = mDay - 1;
                }
                mViewPager.setCurrentItem(mCurrentDayPosition);

                break;
            case R.id.almanac_rl_time:

                CustomLog.e("bindLayout===" + switch_Year + "，" + switch_Month + "，" + switch_day);
                // The picker opens on the shown date and its 1901 to 2099 range matches the wrap
                // limits in computeTime; its answer arrives in result or onCancle.
                mAlertView = new AlertView(this, 1901, 2099, switch_Year, switch_Month, switch_day, true, this);
                mAlertView.setCancelable(true);
                mAlertView.show();

                break;
            case R.id.iv_share:
                // The application-wide flag is cleared before the share dialog is shown with a
                // screenshot of this activity.
                ZendeRaApplication.isHomeAlmanacShare = false;
                ShareOrMoreView.showShareDialog(this, false, ShortCutUtils.shotActivity(this));
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_almanac;
    }

    /**
     * 时间传递
     */

    public static void startActivity(Context context, int year, int month, int day) {
        // The month is expected to count from 1, since doBusiness compares it with the 1-based
        // mMonth.
        Intent intent = new Intent();
        intent.setClass(context, AlmanacActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Builds the day list for the shown month moved by computor months. Callers pass only -1, 0 or
     * 1, and December moves to January of the next year and January to December of the year
     * before. With computor 0 and a shown day of 1, the previous month's days come first so the
     * pager can swipe back, and mCurrentDayPosition becomes their count. For example, 1 March 2018
     * gets February's 28 days first and index 28. With computor 0 and any other day it is set to
     * 0, and other offsets leave it untouched.
     */
    public List<DayInfo> computeTime(int computor) {
        List<DayInfo> list = new ArrayList<>();
        DPCManager dpcManager = DPCManager.getInstance(this);
        DPInfo[][] datas = null;
        // The stored week-start preference, defaulting to Sunday, becomes the start day passed to
        // each obtainDPInfo call.
        String StringWeek = SharePreferenceUtils.getInstance().getStringData("week_begin", "周日");
        int week = CalendarUtils.getWeekStart(StringWeek);
        int day = switch_day;
        //默认是当月
        int month = switch_Month;
        int year = switch_Year;

        if (computor > 0) {
            if (month == 12) {
                year = year + computor;
                month = 1;
            } else {
                month = month + computor;
            }
        } else if (computor < 0) {
            if (month == 1) {
                year = year + computor;
                month = 12;
            } else {
                month = month + computor;
            }

        }
        // Years outside 1901 to 2099 wrap to the other end, so stepping back from January 1901
        // lands in December 2099.
        if (year > 2099) {
            year = 1901;
        }
        if (year < 1901) {
            year = 2099;
        }

        if (computor == 0) {
            //默认是加载当前月
            if (day == 1) {
                int subMonth = month - 1;

                // The month before January is December of the previous year.
                if (subMonth == 0) {
                    // 日历的显示规则决定了跨年处理
                    datas = dpcManager.obtainDPInfo(year - 1, 12, week);
                } else {
                    datas = dpcManager.obtainDPInfo(year, subMonth, week);
                }
            }

            if (datas != null && datas.length > 0) {
                for (int x = 0; x < datas.length; x++) {
                    for (int y = 0; y < datas[x].length; y++) {
                        DPInfo info = datas[x][y];
                        if (info.isCurrentMonthDay) {
                            // An in-month cell with empty text ends the scan of its row only,
                            // because break leaves just the inner loop.
                            if ("".equals(info.strG)) {
                                break;
                            }

                            DayInfo day1 = new DayInfo();
                            // Each prepended entry is stamped with the previous month, moving back
                            // a year when the shown month is January.
                            if (month == 1) {
                                day1.setMonth(12);
                                day1.setYear(year - 1);
                            } else {
                                day1.setMonth(month - 1);
                                day1.setYear(year);
                            }
                            day1.setDay(Integer.parseInt(info.strG));
                            // isToday is copied for the previous month, also when that month is in
                            // the year before.
                            day1.setToday(info.isToday);

                            CustomLog.e(TAG, day1.toString());
                            list.add(day1);
                        }
                    }
                }
                // The index of the shown month's first day, directly after the prepended days.
                mCurrentDayPosition = list.size();
            } else {
                mCurrentDayPosition = 0;
            }

        }

        // The target month's days are added after any previous-month days, in grid order, skipping
        // cells outside that month.
        datas = dpcManager.obtainDPInfo(year, month, week);

        if (datas != null && datas.length > 0) {
            for (int x = 0; x < datas.length; x++) {
                for (int y = 0; y < datas[x].length; y++) {
                    DPInfo info = datas[x][y];
                    if (info.isCurrentMonthDay) {
                        //过滤数据
                        if ("".equals(info.strG)) {
                            break;
                        }

                        CustomLog.e("bindLayout5", info.toString());
                        DayInfo day1 = new DayInfo();
                        day1.setDay(Integer.parseInt(info.strG));
                        day1.setMonth(month);
                        day1.setYear(year);
                        day1.setToday(info.isToday);
                        CustomLog.e(TAG, day1.toString());
                        list.add(day1);
                    }
                }
            }

        }

        CustomLog.e("bindLayout", "Y" + year + ",M" + month + ",D" + day + ",size=" + list.size() + "," + computor);
        return list;
    }

    private ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Runs on each page change. Unless the change came from code, the selected page's date
        // becomes the shown date; the title and today button are then refreshed, and the list is
        // extended at either end.
        @Override
        public void onPageSelected(int position) {
            CustomLog.e(TAG, "切换日期=" + switch_Year + "， " + switch_Month + "，" + switch_day);
            CustomLog.e(TAG, "当前日期=" + mYear + "， " + mMonth + "，" + mDay);
            // Both flags are consumed by this single call, so only the first selection after a
            // rebuild is ignored.
            if (isFirstScroll || isCallBackToday) {

                if (isCallBackToday) {
                    isCallBackToday = false;
                }

                if (isFirstScroll) {
                    isFirstScroll = false;
                }

            } else {
                if (mAdapter != null) {
                    DayInfo day = mAdapter.mDayInfos.get(position);
                    switch_Year = day.getYear();
                    switch_Month = day.getMonth();
                    switch_day = day.getDay();

                    CustomLog.e(TAG, "切换日期=" + day.toString());

                }
            }

            if (switch_Year == mYear &&
                    switch_Month == mMonth &&
                    switch_day == mDay) {
                mIv_today.setVisibility(View.GONE);
                mTv_day.setText(switch_Year + "年" + checkMonthSize(switch_Month + "") + "月");
            } else {
                mIv_today.setVisibility(View.VISIBLE);
                mTv_day.setText(switch_Year + "年" + checkMonthSize(switch_Month + "") + "月");
            }

            // Reaching the last page loads the month after the shown one and hands it to the
            // adapter with true.
            if (position + 1 == mAdapter.getCount()) {
                mDayList = computeTime(1);
                mAdapter.setData(mDayList, true);
            } else if (position == 0) {
                mDayList = computeTime(-1);
                mAdapter.setData(mDayList, false);
                mCurrentDayPosition = mCurrentDayPosition + mDayList.size();
                mViewPager.setCurrentItem(mDayList.size());
                CustomLog.e(TAG, "当前日期=" + isFirstScroll);
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {

            CustomLog.e(TAG, "日期页面状态=" + switch_day);

        }
    };

    private AlmanacView.OnSwitchDayListener mOnSwitchListener = new AlmanacView.OnSwitchDayListener() {
        @Override
        public void onSelecTime(DayInfo info) {


        }

        // Arrow taps inside a page move the pager by one, which then goes through onPageSelected
        // like a swipe.
        @Override
        public void onLast() {
            CustomLog.e("pager==点击了上一个");
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);

        }

        @Override
        public void onNext() {
            CustomLog.e("pager==点击了下一个");
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    };

    /**
     * Pads a one-character number with a leading zero, so "3" becomes "03" and "12" is kept, which
     * gives the title a two-digit month.
     */
    private String checkMonthSize(String month) {
        String mstrMonth;
        if (month.length() > 1) {
            mstrMonth = month;
        } else {
            mstrMonth = "0" + month;
        }
        return mstrMonth;
    }


    /**
     * Handles the date chosen in the dialog; a null or empty answer changes nothing.
     * DataUtils.getStringOfDay splits it into year, month and day strings, and these become the
     * shown date before the list is rebuilt with computeTime(0).
     */
    @Override
    public void result(String time, boolean isOk) {//点击确定返回的时间
        CustomLog.e(TAG, "result =" + time);
        if (time == null || "".equals(time)) {
            return;
        }
        String str[] = DataUtils.getStringOfDay(time);
        String dateStr = str[0];
        String day = checkMonthSize(str[1]);

        mTv_day.setText(dateStr + "年" + day + "月");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(str[0]), Integer.parseInt(str[1]), Integer.parseInt(str[2]));
        switch_Year = Integer.parseInt(str[0]);
        switch_Month = Integer.parseInt(str[1]);
        switch_day = Integer.parseInt(str[2]);
        if (switch_Month == mMonth && switch_Year == mYear && switch_day == mDay) {
            mIv_today.setVisibility(View.GONE);
        } else {
            mIv_today.setVisibility(View.VISIBLE);
        }
        // The pager's child views are cleared before the adapter gets the rebuilt list.
        mViewPager.removeAllViews();
        mDayList = computeTime(0);
        mAdapter.inviladate(mDayList);
        if (mCurrentDayPosition == 0) {
            mCurrentDayPosition = switch_day - 1;//默认是加载当前月的
        }

        // A day equal to the list length is the month's last day with no prepended days, so the
        // next month is loaded at once to leave a page after it.
        if (switch_day == mDayList.size()) {
            mDayList = computeTime(1);
            mAdapter.setData(mDayList, true);
        }
        // Set just before setCurrentItem so that the selection it causes counts as a code-driven
        // change.
        isFirstScroll = true;
        mViewPager.setCurrentItem(mCurrentDayPosition);
    }

    /**
     * 取消按钮
     */
    @Override
    public void onCancle() {
        // Closing the picker without a date returns the view to today; isCallBackToday and
        // isFirstScroll both make the coming page change keep today instead of reading the page's
        // date.
        switch_Year = mYear;
        switch_Month = mMonth;
        switch_day = mDay;
        isCallBackToday = true;
        mTv_day.setText(switch_Year + "年" + checkMonthSize(switch_Month + "") + "月");
        mIv_today.setVisibility(View.GONE);
        // The old list object is emptied before a new one replaces the field.
        mDayList.clear();
        mDayList = computeTime(0);
        mAdapter.inviladate(mDayList);
        isFirstScroll = true;
        // computeTime(0) has just set the index, and 0 means no previous-month days, so the page
        // is today's day minus one, e.g. day 20 gives 19.
        if (mCurrentDayPosition == 0) {
            mCurrentDayPosition = mDay - 1;
        }
        mViewPager.setCurrentItem(mCurrentDayPosition);

    }
}
