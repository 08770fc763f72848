/*
 * Shows the almanac for one chosen day and lets the user page backwards and forwards a day at a
 * time, either by swiping a ViewPager or through switch callbacks from the almanac views. The date
 * state is three DayInfo objects for the previous, selected and next day, and computeTime rebuilds
 * all three from the selected date. computeView picks which three of the five pooled
 * AlmanacScrollView slots act as previous, centre and next for the current pager index. setData
 * then pushes the DayInfo objects into those views, and centerInfo is published to
 * Constant.SELECT_DAY_INFO. Sharing captures the title bar and the centre view into one bitmap,
 * and a successful share requests a coin recharge.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.Almanac2Adapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.presenter.AlmanacPresenter;
import com.zendera.rili.ui.viewinterface.AlmanacViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.widget.AlmanacScrollView;
import com.zendera.rili.widget.AlmanacView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.ViewPager.InfinitePagerAdapter;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;
import com.umeng.socialize.UMShareAPI;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AlmanacShichengActivity extends SharePermissionActivity implements OnConfirmeListener {
    @FindViewById(R.id.almanac_iv_back)
    private ImageView mIv_back;
    @FindViewById(R.id.iv_share)
    private ImageView mIv_Share;

    @FindViewById(R.id.almanac_iv_today)
    private ImageView mIv_today;
    private ImageView mIv_almanac_arrod_down;
    private AlmanacPresenter mPresenter;
    @FindViewById(R.id.almanac_viewPager)
    private ViewPager mViewPager;

    @FindViewById(R.id.almanac_rl_time)
    private RelativeLayout mRl_current_time;
    @FindViewById(R.id.almanac_tv_day)
    private TextView mTv_day;
    private RelativeLayout mRl_tab;
    @FindViewById(R.id.almanac_rl_title_share)
    private RelativeLayout mRl_share_tab;


    private AlmanacScrollView mLastAlmanacView;
    private AlmanacScrollView mNaxtAlmanacView;
    private AlmanacScrollView mCenterAlmanacView;
    public AlmanacScrollView[] mViews;
    private Almanac2Adapter mAdapter;
    private int mYear;
    private int mMonth;
    private int mDay;

    private int switch_Year;
    private int switch_Month;
    private int switch_day;

    private DayInfo lastInfo;
    private DayInfo nextInfo;
    private DayInfo centerInfo;
    private InfinitePagerAdapter mInfinitePagerAdapter;

    private Handler mHandler = new Handler();
    private boolean isFirst = true;
    private boolean isCallBackToday = false;

    int lastPosition;

    private AlertView mAlertView;

    /**
     * Callback handed to the presenter; its only method has an empty body.
     */
    private AlmanacViewInterface mViewInterface=new AlmanacViewInterface() {
        @Override
        public void changeAlmanacView() {

        }
    };

    /**
     * Records today's date and the requested date. Both are needed before doBusiness compares them
     * or builds the title.
     */
    @Override
    public void initParms(Bundle parms) {
        Intent intent=getIntent();
        if(intent!=null){
            Calendar calendar=Calendar.getInstance();
            mYear=calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to match the one-based month used by the
            // extras, by computeTime and by DataUtils.
            mMonth=calendar.get(Calendar.MONTH)+1;
            mDay=calendar.get(Calendar.DATE);

            // Each extra falls back to its default when the key is absent.
            switch_Year=intent.getIntExtra("year",2018);
            switch_Month=intent.getIntExtra("month",3);
            switch_day=intent.getIntExtra("day",2);
            CustomLog.e("bindLayout=="+switch_Year+"，"+switch_Month+"，"+switch_day);
        }

    }

    /**
     * Builds the five-slot view pool and wires the listeners and adapters. The pager adapter is
     * attached later, in doBusiness.
     */
    @Override
    public void initView(View view) {

        // Five slots rotate so that any pager index has neighbours on both sides. Only index 0 is
        // filled here, so the null checks in onResume and setData cover slots that are still
        // empty.
        mViews = new AlmanacScrollView[5];
        AlmanacScrollView holder = new AlmanacScrollView(this, false);
        mViews[0] = holder;

        mPresenter=new AlmanacPresenter(mViewInterface);

        mIv_back = (ImageView) findViewById(R.id.almanac_iv_back);
        mIv_Share = (ImageView) findViewById(R.id.iv_share);
        mIv_today= (ImageView) findViewById(R.id.almanac_iv_today);
        mIv_today.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.almanac_viewPager);
        mRl_current_time = (RelativeLayout) findViewById(R.id.almanac_rl_time);
        mTv_day = (TextView) findViewById(R.id.almanac_tv_day);
        mRl_tab = (RelativeLayout) findViewById(R.id.activity_title_bar);
        mRl_share_tab = (RelativeLayout) findViewById(R.id.almanac_rl_title_share);
        mIv_almanac_arrod_down = (ImageView) findViewById(R.id.almanac_arrod_down);

        mIv_almanac_arrod_down.setVisibility(View.GONE);
        mIv_back.setOnClickListener(this);
        mRl_current_time.setOnClickListener(this);
        mIv_Share.setOnClickListener(this);
        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10));
        mViewPager.addOnPageChangeListener(mPagerListener);


        mAdapter = new Almanac2Adapter(this,mViews,mOnSwitchListener);
        // The plain adapter is wrapped so the pager can keep scrolling in either direction; this
        // wrapper is what doBusiness installs.
        mInfinitePagerAdapter=new InfinitePagerAdapter(mAdapter);

        if(GlobalConfigManager.getInstance().ShareOpen()){
            mIv_Share.setVisibility(View.VISIBLE);
        }else {
            mIv_Share.setVisibility(View.GONE);
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_almanac2;
    }


    /**
     * Depends on initParms and initView having already run. It attaches the adapter, then maps
     * pager index 0 to slots 4/0/1 before computing the three days around the requested date.
     */
    @Override
    public void doBusiness(Context mContext) {
        if(mYear==switch_Year&&mMonth==switch_Month&&mDay==switch_day){
            mIv_today.setVisibility(View.GONE);
        }else {
            mIv_today.setVisibility(View.GONE);
        }
        // Month and day are zero-padded through checkMonthSize, so 2018, 3, 2 is shown as
        // 2018年03月02日.
        mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
        mViewPager.setAdapter(mInfinitePagerAdapter);
        computeView(0);
        computeTime(switch_Year,switch_Month,switch_day);

        CustomLog.e("last",lastInfo.toString());
        CustomLog.e("center",centerInfo.toString());
        CustomLog.e("next",nextInfo.toString());
    }

    /**
     * Binds the three DayInfo objects once, on the first resume only. Later resumes keep whatever
     * the views were last given.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isFirst){
            isFirst=false;
            if(mLastAlmanacView!=null){
                mLastAlmanacView.setData(lastInfo);
            }
            if(mNaxtAlmanacView!=null){
                mNaxtAlmanacView.setData(nextInfo);
            }
            if(mCenterAlmanacView!=null){
                mCenterAlmanacView.setData(centerInfo);
                Constant.SELECT_DAY_INFO=centerInfo;
            }
        }

    }

    /**
     * Back finishes the activity; the share icon builds and shares a screenshot of the current
     * day.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.almanac_iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Clears the application-wide flag before this screen opens the share dialog.
                ZendeRaApplication.isHomeAlmanacShare=false;
                if(mCenterAlmanacView!=null&&mCenterAlmanacView.getRecycleView()!=null){
                    // 根据不同的日历View进行分享

                    final Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);

                    // The title bar is captured right away, outside the posted block.
                    final Bitmap tab_bp = ShortCutUtils.getViewBp(mRl_share_tab);

                    final View shareView=mCenterAlmanacView.getRecycleView();

                    // The content bitmap is captured inside a Runnable posted to the centre view.
                    // The capture therefore runs later on that view's message queue rather than
                    // inside the click handler.
                    mCenterAlmanacView.post(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap viewBp=ShortCutUtils.getViewBitMap(shareView);
                            CustomLog.e("当前可分享的布局="+String.valueOf(tab_bp)+" =="+viewBp);
                            // The dialog opens only when both captures produced a bitmap.
                            // Otherwise the click does nothing visible.
                            if(tab_bp!=null&&viewBp!=null){
                                // Merged in two steps: first the content bitmap with the logo,
                                // then the title bar with that result, both on the same fill
                                // colour.
                                Bitmap tabBitmap= ShortCutUtils.mergeBitmap_TB(viewBp,logo,false,"#fff3f3f3");
                                final Bitmap mainBitmap= ShortCutUtils.mergeBitmap_TB(tab_bp,tabBitmap,false,"#fff3f3f3");
                                ShareOrMoreView.showShareDialog(AlmanacShichengActivity.this,false,mainBitmap,mShareListener,buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                            }

                        }
                    });


                }
                break;
        }
    }

    /**
     * Month is expected to be one-based, because it is compared against Calendar.MONTH + 1 in
     * computeTime.
     */
    public static void startActivity(Context context, int year, int month, int day) {
        Intent intent = new Intent();
        intent.setClass(context, AlmanacShichengActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }


    /**
     * Year range that computeTime wraps around. Stepping past either end continues from the other
     * end.
     */
    private int maxYear = 2099;
    private int minYear = 1901;

    /**
     * Rebuilds lastInfo, centerInfo and nextInfo as fresh objects from one date, using one-based
     * months and month lengths from DataUtils.getMothonDays. The today flag is set on whichever of
     * the three matches mYear/mMonth/mDay.
     */
    public void computeTime(int select_Year, int select_Month, int select_Day) {
        lastInfo = new DayInfo();
        nextInfo = new DayInfo();
        centerInfo = new DayInfo();
        if(select_Year==mYear&&select_Month==mMonth&&select_Day==mDay){
            centerInfo.setToday(true);
        }
        centerInfo.setDay(select_Day);
        centerInfo.setYear(select_Year);
        centerInfo.setMonth(select_Month);


        int nextDay=0,nextMonth=0,nextYear=0;

        int selectMothSize = DataUtils.getMothonDays(select_Year, select_Month);
        int lastDay=0,lastMonth=0,lastYear=0;
        // The day-1 case is tested before the last-day case, so a one-day month would take the
        // day-1 branch.
        if (select_Month == 1) {
            // January 1st: the previous day is December 31st of the prior year. For example,
            // 2021-01-01 gives a previous day of 2020-12-31 and a next day of 2021-01-02.
            if (select_Day == 1) {
                lastYear = select_Year - 1;
                lastMonth = 12;
                lastDay = DataUtils.getMothonDays(select_Year - 1,12);

                nextYear=select_Year;
                nextMonth = 1;
                nextDay = select_Day + 1;
            } else if (select_Day == selectMothSize) {
                lastYear = select_Year;
                lastMonth = 1;
                lastDay = select_Day - 1;

                nextYear = select_Year;
                nextMonth = 2;
                nextDay = 1;
            } else {
                lastYear=select_Year;
                lastMonth=1;
                lastDay=select_Day-1;

                nextYear=select_Year;
                nextMonth=1;
                nextDay=select_Day+1;
            }
        } else if (select_Month == 12) {
            // December 31st: the next day moves to January 1st of the following year. For example,
            // 2020-12-31 gives 2020-12-30 and 2021-01-01.
            if (select_Day == selectMothSize) {
                lastYear = select_Year;
                lastMonth = 12;
                lastDay = select_Day - 1;

                nextYear = select_Year + 1;
                nextMonth = 1;
                nextDay = 1;
            } else if (select_Day == 1) {
                lastYear = select_Year;
                lastMonth = 11;
                lastDay = DataUtils.getMothonDays(lastYear,lastMonth);

                nextYear=select_Year;
                nextMonth = 12;
                nextDay = select_Day + 1;
            } else {
                lastYear=select_Year;
                lastMonth=select_Month;
                lastDay=select_Day-1;

                nextYear=select_Year;
                nextMonth=select_Month;
                nextDay=select_Day+1;
            }
        } else {
            // Months 2 to 11: day 1 steps back to the last day of the previous month, and the last
            // day steps forward to day 1 of the next month.
            if (select_Day == 1) {
                lastYear = select_Year;
                lastMonth = select_Month - 1;
                lastDay = DataUtils.getMothonDays(lastYear,lastMonth);

                nextYear=select_Year;
                nextMonth = select_Month;
                nextDay = select_Day + 1;
            } else if (select_Day == selectMothSize) {
                lastYear = select_Year;
                lastMonth = select_Month;
                lastDay = select_Day - 1;

                nextYear = select_Year;
                nextMonth = select_Month + 1;
                nextDay = 1;
            } else {
                lastYear=select_Year;
                lastMonth=select_Month;
                lastDay=select_Day-1;

                nextYear=select_Year;
                nextMonth=select_Month;
                nextDay=select_Day+1;
            }
        }


        // Below minYear the previous year jumps to maxYear. Month and day are kept as computed, so
        // 1901-01-01 gives 2099-12 with the day count DataUtils returned for 1900-12.
        if(lastYear<minYear){
            lastYear=maxYear;
        }

        //处理日期交界问题
        if(lastYear==1901&&lastMonth==2&&lastDay==18){
            lastYear=2099;
            lastMonth=12;
            lastDay=31;
        }

        lastInfo.setYear(lastYear);
        lastInfo.setMonth(lastMonth);
        lastInfo.setDay(lastDay);
        if(lastYear==mYear&&lastMonth==mMonth&&lastDay==mDay){
            lastInfo.setToday(true);
        }
        // Past maxYear the next year restarts at minYear. For example, 2099-12-31 first gives
        // 2100-01-01, which becomes 1901-01-01 here.
        if(nextYear>maxYear){
            nextYear=minYear;
        }
        //处理日期交界问题
        if(nextYear==1901&&nextMonth==1&&nextDay==1){
            nextYear=1901;
            nextMonth=2;
            nextDay=19;
        }
        nextInfo.setYear(nextYear);
        nextInfo.setMonth(nextMonth);
        nextInfo.setDay(nextDay);
        if(nextYear==mYear&&nextMonth==mMonth&&nextDay==mDay){
            nextInfo.setToday(true);
        }

    }

    /**
     * For pager index p the centre is slot p, the previous is slot (p+4)%5 and the next is slot
     * (p+1)%5. Index 0 gives previous 4, centre 0, next 1. Only indices 0 to 4 have cases; any
     * other index leaves the three references unchanged.
     */
    public void computeView(int position) {
        switch (position) {
            case 0:
                mLastAlmanacView = mViews[4];
                mNaxtAlmanacView = mViews[1];
                mCenterAlmanacView=mViews[0];
                break;
            case 1:
                mLastAlmanacView = mViews[0];
                mNaxtAlmanacView = mViews[2];
                mCenterAlmanacView=mViews[1];
                break;
            case 2:
                mLastAlmanacView = mViews[1];
                mNaxtAlmanacView = mViews[3];
                mCenterAlmanacView=mViews[2];
                break;
            case 3:
                mLastAlmanacView = mViews[2];
                mNaxtAlmanacView = mViews[4];
                mCenterAlmanacView=mViews[3];
                break;
            case 4:
                mLastAlmanacView = mViews[3];
                mNaxtAlmanacView = mViews[0];
                mCenterAlmanacView=mViews[4];
                break;
        }

    }

    private ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        //页面切换了
        @Override
        public void onPageSelected(int i) {
            // lastPosition starts at 0, matching the computeView(0) call in doBusiness. For
            // example, 3→4 gives offset 1 and counts as next, while 0→4 gives offset 4 and counts
            // as previous.
            int offset = i - lastPosition;
            // 向后翻页（从第0页回到第4页除外）及从第4页到第0页视为下一天，其余视为上一天
            boolean isNext = (offset > 0 && offset != 4) || offset == -4;
            lastPosition = i;
            if (isNext) {
                if (mLastAlmanacView != null && mNaxtAlmanacView != null&&mCenterAlmanacView!=null) {

                    // The slot mapping is taken from the pager's current item. The date is then
                    // advanced from the neighbour DayInfo that was computed before the swipe.
                    computeView(mViewPager.getCurrentItem());
                    computeTime(nextInfo.getYear(),nextInfo.getMonth(),nextInfo.getDay());

                    // The three DayInfo objects change at once, but setData and the update of
                    // Constant.SELECT_DAY_INFO run 400 ms later on the handler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                            Constant.SELECT_DAY_INFO=centerInfo;
                        }
                    },400);
                }
            } else {
                if (mLastAlmanacView != null && mNaxtAlmanacView != null&&mCenterAlmanacView!=null) {

                    computeView(mViewPager.getCurrentItem());
                    computeTime(lastInfo.getYear(),lastInfo.getMonth(),lastInfo.getDay());

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                            Constant.SELECT_DAY_INFO=centerInfo;
                        }
                    },400);
                }
            }

            // Refreshes the title after every page change. The text is built from switch_Year,
            // switch_Month and switch_day.
            if(centerInfo!=null){
                if(centerInfo.getYear()==mYear&&centerInfo.getMonth()==mMonth&&centerInfo.getDay()==mDay){
                    mIv_today.setVisibility(View.GONE);
                    mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
                }else {
                    mIv_today.setVisibility(View.GONE);
                    mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
                }
            }


        }

        //拖动状态改变
        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Left-pads a one-character string with "0": "3" becomes "03", while "12" stays unchanged.
     */
    private String checkMonthSize(String time){
        int length=time.length();
        if(length>1){
            return time;
        }else {
            return "0"+time;
        }
    }

    /**
     * Day switching that bypasses the pager: each call shifts the date by one day and refills the
     * same three views immediately, with no delay.
     */
    private AlmanacView.OnSwitchDayListener mOnSwitchListener = new AlmanacView.OnSwitchDayListener() {
        @Override
        public void onLast() {
            // Steps back by recomputing around the current lastInfo, so repeated calls walk one
            // day at a time, including across the year-range wrap.
            computeTime(lastInfo.getYear(),lastInfo.getMonth(),lastInfo.getDay());
            setData();
            Constant.SELECT_DAY_INFO=centerInfo;

            if(centerInfo!=null){
                if(centerInfo.getYear()==mYear&&centerInfo.getMonth()==mMonth&&centerInfo.getDay()==mDay){
                    mIv_today.setVisibility(View.GONE);
                    mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
                }else {
                    mIv_today.setVisibility(View.GONE);
                    mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
                }
            }

        }

        @Override
        public void onSelecTime(DayInfo dayInfo) {
        }

        @Override
        public void onNext() {
            // Steps forward from the current nextInfo in the same way.
            computeTime(nextInfo.getYear(),nextInfo.getMonth(),nextInfo.getDay());
            setData();
            Constant.SELECT_DAY_INFO=centerInfo;
            if(centerInfo!=null){
                if(centerInfo.getYear()==mYear&&centerInfo.getMonth()==mMonth&&centerInfo.getDay()==mDay){
                    mIv_today.setVisibility(View.GONE);
                    mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
                }else {
                    mIv_today.setVisibility(View.GONE);
                    mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
                }
            }
        }
    };

    /**
     * Receives a chosen date as text. Null or empty text is ignored. Otherwise the text is split
     * by DataUtils.getStringOfDay into year, month and day strings.
     */
    @Override
    public void result(String time, boolean isTodayClick) {
        CustomLog.e(TAG,"result ="+time);
        if(time==null||"".equals(time)){
            return;
        }
        String date="";
        String[] timeInt= DataUtils.getStringOfDay(time);
        mTv_day.setText(date);
        Calendar calendar=Calendar.getInstance();
        calendar.set(Integer.parseInt(timeInt[0]),Integer.parseInt(timeInt[1]),Integer.parseInt(timeInt[2]));
        // The parsed parts become the new requested date. Integer.parseInt throws
        // NumberFormatException if any part is not numeric.
        switch_Year=Integer.parseInt(timeInt[0]);
        switch_Month=Integer.parseInt(timeInt[1]);
        switch_day=Integer.parseInt(timeInt[2]);

        // Recomputes and refills the three views right away, then publishes the new centre day.
        computeTime(switch_Year,switch_Month,switch_day);
        setData();
        Constant.SELECT_DAY_INFO=centerInfo;
        if(centerInfo.getYear()==mYear&&centerInfo.getMonth()==mMonth&&centerInfo.getDay()==mDay){
            mIv_today.setVisibility(View.GONE);
            mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
        }else {
            mIv_today.setVisibility(View.GONE);
            mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
        }

    }

    /**
     * Resets the requested date to today and marks isCallBackToday before recomputing the three
     * days.
     */
    @Override
    public void onCancle() {
        switch_Year=mYear;
        switch_Month=mMonth;
        switch_day=mDay;
        isCallBackToday=true;
        computeTime(switch_Year,switch_Month,switch_day);
        setData();
        Constant.SELECT_DAY_INFO=centerInfo;
        if(centerInfo.getYear()==mYear&&centerInfo.getMonth()==mMonth&&centerInfo.getDay()==mDay){
            mIv_today.setVisibility(View.GONE);
            mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
        }else {
            mIv_today.setVisibility(View.GONE);
            mTv_day.setText(switch_Year+"年"+checkMonthSize(""+switch_Month)+"月"+checkMonthSize(""+switch_day)+"日");
        }
    }

    /**
     * Pushes each DayInfo into its current view. Any view or info that is still null is skipped.
     */
    public void setData(){
        if(mLastAlmanacView!=null&&lastInfo!=null){
            mLastAlmanacView.setData(lastInfo);
        }
        if(mNaxtAlmanacView!=null&&nextInfo!=null){
            mNaxtAlmanacView.setData(nextInfo);
        }
        if(mCenterAlmanacView!=null&&centerInfo!=null){
            mCenterAlmanacView.setData(centerInfo);
        }
    }

    /**
     * Registers for EventBus on creation. This is paired with the unregister in onDestroy, so
     * events stop reaching the activity once it is destroyed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A share event of type 1 requests the sharing coin recharge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调"+event.shareType);
        if (null != event) {
            if (event.shareType == 1) {
                ConsultationManager.rechargeCoin(CoinType.SHARE_HUANGLI.value, coinCallBack);
            }
        }
    }

    /**
     * Shared by the share-dialog listener and the event handler. A toast with the recharged amount
     * appears only when the response is non-null and its error code is 0; failures are ignored.
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
            if (null != response && response.getErr() == 0) {
                ToastManager.showCoin(AlmanacShichengActivity.this, response.getData().recharge_coin + "");
            }
        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object error) {

        }
    };

    /**
     * Called when the share dialog reports success. It triggers the same recharge request as the
     * share event.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            ConsultationManager.rechargeCoin(CoinType.SHARE_HUANGLI.value, coinCallBack);
        }
    };

    /**
     * Forwards activity results to the share SDK, so it can finish the share flows it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
