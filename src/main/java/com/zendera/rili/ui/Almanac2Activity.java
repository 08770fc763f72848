/*
 * Shows an almanac entry for one selected day and lets the user move between days, jump back to
 * today, pick a date, share a snapshot of the page and be walked through guided overlays. A
 * five-page ring of AlmanacScrollView pages in an InfinitePagerAdapter displays the days.
 * computeView decides which page plays the previous, current and next day for the current pager
 * item. computeTime builds the matching three DayInfo values around a date, and setData pushes
 * them into those pages. Every path that changes the day runs computeTime, then setData, then
 * copies centerInfo into Constant.SELECT_DAY_INFO and rewrites the date title. doBusiness expects
 * initParms to have filled the switch_* fields and initView to have built the adapter.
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
import cn.aigestudio.datepicker.utils.MeasureUtil;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.guide.Guide;
import com.zendera.rili.guide.GuideBuilder;
import com.zendera.rili.guide.component.HuangliComponentShichen;
import com.zendera.rili.guide.component.HuangliShareComponent;
import com.zendera.rili.guide.component.PayToolsComponent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.Almanac2Adapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.presenter.AlmanacPresenter;
import com.zendera.rili.ui.viewinterface.AlmanacViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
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

public class Almanac2Activity extends SharePermissionActivity implements OnConfirmeListener {

    /**
     * Main-thread handler that runs the page refresh 400 ms after a swipe settles on a new page.
     */
    private Handler mHandler = new Handler();


    /**
     * Today's date, with the month 1-based. computeTime and the title logic compare against it to
     * set DayInfo today flags and hide or show the today button. onResume refreshes it when the
     * calendar date has moved on.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Inclusive year range given to the date picker. computeTime also uses it to wrap the previous
     * and next day around the range ends.
     */
    private int maxYear = 2099;
    private int minYear = 1901;


    @FindViewById(R.id.almanac_iv_back)
    private ImageView mIv_back;

    @FindViewById(R.id.almanac_iv_today)
    private ImageView mIv_today;

    @FindViewById(R.id.almanac_viewPager)
    private ViewPager mViewPager;

    @FindViewById(R.id.almanac_rl_time)
    private RelativeLayout mRl_current_time;

    @FindViewById(R.id.almanac_tv_day)
    private TextView mTv_day;

    /**
     * Date picker dialog, rebuilt on every tap of the date area. It reports back through result
     * and onCancle.
     */
    private AlertView mAlertView;

    private Almanac2Adapter mAdapter;

    /**
     * Set until the first onResume, which is the only time onResume pushes the initial three days
     * into the pages.
     */
    private boolean isFirst = true;

    /**
     * Five page slots allocated empty in initView and handed to Almanac2Adapter. computeView reads
     * roles out of this array by index.
     */
    public AlmanacScrollView[] mViews;

    private InfinitePagerAdapter mInfinitePagerAdapter;

    /**
     * The selected day and its two neighbours, replaced together on every computeTime call. The
     * page that computeView marks as centre, last or next receives the matching one.
     */
    private DayInfo centerInfo;
    private DayInfo lastInfo;
    private DayInfo nextInfo;

    private AlmanacPresenter mPresenter;

    /**
     * Page currently showing the previous day. Until computeView has assigned it, this is null.
     */
    private AlmanacScrollView mLastAlmanacView;

    private AlmanacScrollView mCenterAlmanacView;

    private AlmanacScrollView mNaxtAlmanacView;

    /**
     * Date the screen was opened on or last jumped to. The month is 1-based and the value seeds
     * both computeTime and the date picker.
     */
    private int switch_Year;
    private int switch_Month;
    private int switch_day;

    private boolean isCallBackToday;

    @FindViewById(R.id.iv_share)
    private ImageView mIv_Share;
    @FindViewById(R.id.almanac_rl_title_share)
    private RelativeLayout mRl_share_tab;
    @FindViewById(R.id.almanac_tv_day_share)
    private TextView mTv_share_time;

    /**
     * Value of the "huangli" extra: 0 for no guide, 1 to 3 for one of the three guide overlays, 4
     * to scroll to the pay tools. It also picks how the share reward is shown.
     */
    private int showGuideType;

    private RelativeLayout mRl_tab;

    private Guide mGuide;

    /**
     * Pager position selected before the latest onPageSelected, kept so the next selection can
     * tell the swipe direction.
     */
    int lastPosition;


    /**
     * No-op view callback, present only so AlmanacPresenter can be constructed.
     */
    private AlmanacViewInterface mViewInterface = new AlmanacViewInterface() {
        @Override
        public void changeAlmanacView() {

        }
    };

    /**
     * Assigns the previous, current and next roles to the ring of five pages so that the
     * neighbours of page i are i-1 and i+1 modulo 5. For example, 0 gives last 4 and next 1, and 4
     * gives last 3 and next 0. Positions outside 0..4 leave the earlier roles in place. The
     * entries come from mViews as they stand, so a role can end up null.
     */
    public void computeView(int int_position) {
        switch (int_position) {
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
     * Keeps the day and the page roles in step with swipes on the pager.
     */
    private ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            boolean right = false;
            // Treated as a forward move when diff is positive and not 4, or when diff is -4. For
            // example, 2→3 gives diff 1 (forward), 3→2 gives -1 (back), 0→4 gives 4 (back) and
            // 4→0 gives -4 (forward).
            int diff = position - lastPosition;
            if (diff != 4) {
                if (diff == -4 || (diff > 0)) {
                    right = true;
                }
            }

            lastPosition = position;

            // Every forward move advances by exactly one day, even for a jump of two pages. A diff
            // of 0 falls into the backward branch.
            if (right) {

                // Until all three roles are known nothing is recomputed. The title below then
                // keeps showing the previous centerInfo.
                if (mLastAlmanacView == null || mNaxtAlmanacView == null || mCenterAlmanacView == null) {

                } else {
                    // Roles are recomputed for the item now shown, before computeTime replaces the
                    // three DayInfo values. The new centre is built from the old nextInfo, so that
                    // moving from 2018-03-15 gives a centre of 2018-03-16.
                    computeView(mViewPager.getCurrentItem());
                    computeTime(nextInfo.getYear(), nextInfo.getMonth(), nextInfo.getDay());
                    // Only the page contents and SELECT_DAY_INFO wait 400 ms. The title text below
                    // updates at once from the new centerInfo.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData();

                            Constant.SELECT_DAY_INFO = centerInfo;
                        }
                    }, 400);
                }

            } else {
                if (mLastAlmanacView == null || mNaxtAlmanacView == null || mCenterAlmanacView == null) {

                } else {
                    computeView(mViewPager.getCurrentItem());
                    // Mirror of the forward branch. The new centre is the old lastInfo, so
                    // 2018-03-15 becomes 2018-03-14.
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
            // Hides the today button when the centre is today and shows it otherwise. Both
            // branches write the same zero-padded title, for example 2018年03月05日, and copy it into
            // the share header.
            if (centerInfo != null) {
                if (centerInfo.getYear() == mYear && centerInfo.getMonth() == mMonth && centerInfo.getDay() == mDay) {

                    mIv_today.setVisibility(View.GONE);
                    mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                    mTv_share_time.setText(mTv_day.getText());

                } else {

                    mIv_today.setVisibility(View.VISIBLE);
                    mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                    mTv_share_time.setText(mTv_day.getText());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }
    };


    /**
     * Callbacks handed to Almanac2Adapter for stepping one day from inside a page. Unlike a swipe,
     * they refresh the pages at once and keep the current page roles.
     */
    private AlmanacView.OnSwitchDayListener mOnSwitchListener = new AlmanacView.OnSwitchDayListener() {
        @Override
        public void onLast() {
            // Recentres on the previous day, then refreshes all three pages and the shared
            // selection.
            computeTime(lastInfo.getYear(), lastInfo.getMonth(), lastInfo.getDay());
            setData();
            Constant.SELECT_DAY_INFO = centerInfo;
            if (centerInfo != null) {
                if (centerInfo.getYear() == mYear && centerInfo.getMonth() == mMonth && centerInfo.getDay() == mDay) {

                    mIv_today.setVisibility(View.GONE);

                    mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                    mTv_share_time.setText(mTv_day.getText());
                } else {

                    mIv_today.setVisibility(View.VISIBLE);
                    mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                    mTv_share_time.setText(mTv_day.getText());
                }
            }

            // The analytics upload runs after the display update, and any exception it throws is
            // swallowed so that day switching never fails because of it.
            try {
                EventUploadUtils.uploadViewAlmanac(Almanac2Activity.this);
            } catch (Exception e) {
            }

        }

        @Override
        public void onNext() {
            // Recentres on the next day. The rest of the work matches onLast.
            computeTime(nextInfo.getYear(), nextInfo.getMonth(), nextInfo.getDay());
            setData();
            Constant.SELECT_DAY_INFO = centerInfo;
            if (centerInfo != null) {
                if (centerInfo.getYear() == mYear && centerInfo.getMonth() == mMonth && centerInfo.getDay() == mDay) {

                    mIv_today.setVisibility(View.GONE);

                    mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                    mTv_share_time.setText(mTv_day.getText());
                } else {

                    mIv_today.setVisibility(View.VISIBLE);
                    mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                    mTv_share_time.setText(mTv_day.getText());

                }
            }

            try {
                EventUploadUtils.uploadViewAlmanac(Almanac2Activity.this);
            } catch (Exception e){

            }



        }

        // Picking a time inside a page triggers nothing here.
        @Override
        public void onSelecTime(DayInfo dayInfo) {

        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_almanac2;
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads the start date and guide mode from the launching intent. When there is no intent,
        // every field stays at its default of 0.
        Intent intent = getIntent();
        if (intent != null) {

            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used in every
            // comparison and in computeTime.
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DATE);

            // These fallbacks apply only when an extra is missing. Each startActivity overload in
            // this class sets all three.
            switch_Year = intent.getIntExtra("year", 2018);
            switch_Month = intent.getIntExtra("month", 3);
            switch_day = intent.getIntExtra("day", 2);
            CustomLog.e("bindLayout==" + switch_Year + "，" + switch_Month + "，" + switch_day);

            showGuideType = intent.getIntExtra("huangli", 0);
        }
    }

    @Override
    public void initView(View mainView) {
        // The five-slot page array must exist before Almanac2Adapter is built from it below.
        mPresenter = new AlmanacPresenter(mViewInterface);


        mViews = new AlmanacScrollView[5];

        // Views are looked up directly here as well as through the FindViewById annotations, so
        // these fields are set whether or not the annotation is processed.
        mIv_back = (ImageView) findViewById(R.id.almanac_iv_back);
        mIv_Share = (ImageView) findViewById(R.id.iv_share);
        mIv_today = (ImageView) findViewById(R.id.almanac_iv_today);

        mViewPager = (ViewPager) findViewById(R.id.almanac_viewPager);
        mRl_current_time = (RelativeLayout) findViewById(R.id.almanac_rl_time);
        mTv_day = (TextView) findViewById(R.id.almanac_tv_day);

        mRl_tab = (RelativeLayout) findViewById(R.id.activity_title_bar);
        mRl_share_tab = (RelativeLayout)findViewById(R.id.almanac_rl_title_share);;
        mTv_share_time = (TextView)findViewById(R.id.almanac_tv_day_share);;

        // All four taps are routed through widgetClick by the base activity's listener.
        mIv_back.setOnClickListener(this);
        mIv_today.setOnClickListener(this);
        mRl_current_time.setOnClickListener(this);
        mIv_Share.setOnClickListener(this);

        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10));

        mViewPager.addOnPageChangeListener(mPagerListener);

        mAdapter = new Almanac2Adapter(this, mViews, mOnSwitchListener);

        // The pager itself only receives this wrapper in doBusiness, once the start date is known.
        mInfinitePagerAdapter = new InfinitePagerAdapter(mAdapter);

        // Guide modes 1 to 3 show an overlay, and mode 4 only scrolls the current page. Each mode
        // defers its work with post or postDelayed so that it runs after layout.
        if (showGuideType == 1) {
            showGuideView();
        } else if (showGuideType == 2) {
            showShichengGuideView();
        } else if (showGuideType == 3) {
            showPayToolsGuideView();
        } else if (showGuideType == 4) {
            scrollToPayTool();
        }

        // The share icon is shown only when the global configuration has sharing turned on.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_Share.setVisibility(View.VISIBLE);
        } else {
            mIv_Share.setVisibility(View.GONE);
        }


    }

    @Override
    public void doBusiness(Context mContext) {

        // Sets the initial title and today button from the date passed in the intent, using the
        // same padding rule as the swipe handlers.
        if (mYear == switch_Year && mMonth == switch_Month && mDay == switch_day) {
            mIv_today.setVisibility(View.GONE);
        } else {
            mIv_today.setVisibility(View.VISIBLE);
        }

        mTv_day.setText(switch_Year + "年" + checkMonthSize(switch_Month + "") + "月" + checkMonthSize(switch_day + "") + "日");
        mTv_share_time.setText(mTv_day.getText());

        // The adapter must be attached before computeView(0) reads page roles for item 0. The
        // three pages receive their data later in the first onResume.
        mViewPager.setAdapter(mInfinitePagerAdapter);
        computeView(0);
        computeTime(switch_Year, switch_Month, switch_day);
        // Logging calls toString on all three DayInfo values, which works here because computeTime
        // always creates all three.
        CustomLog.e("last", lastInfo.toString());
        CustomLog.e("center", centerInfo.toString());
        CustomLog.e("next", nextInfo.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume fills the pages assigned by computeView(0) and publishes the centre
        // day. Later resumes skip this, so a return to the screen keeps the day the user was on.
        if (isFirst) {
            isFirst = false;

            if (mLastAlmanacView != null) {
                mLastAlmanacView.setData(lastInfo);
            }

            if (mNaxtAlmanacView != null) {
                mNaxtAlmanacView.setData(nextInfo);
            }

            if (mCenterAlmanacView != null) {
                mCenterAlmanacView.setData(centerInfo);
                Constant.SELECT_DAY_INFO = centerInfo;
            }
        }

        // If the calendar date has changed since it was last recorded, today is updated and the
        // screen jumps to the new today. The pages are rebuilt around it, whatever day was being
        // viewed.
        Calendar calendar1 = Calendar.getInstance();
        int mYear1 = calendar1.get(Calendar.YEAR);
        int mMonth1 = calendar1.get(Calendar.MONTH) + 1;
        int mDay1 = calendar1.get(Calendar.DATE);
        if (mYear1 != mYear || mMonth1 != mMonth || mDay1 != mDay){
            mYear = mYear1;
            mMonth = mMonth1;
            mDay = mDay1;
            switchRealCurrentTime(mYear, mMonth, mDay);
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Back leaves through SchemeSwitchManager.switchHome instead of simply finishing this
            // activity.
            case R.id.almanac_iv_back:
                SchemeSwitchManager.switchHome(this);
                break;

            case R.id.almanac_iv_today:

                // Jumping to today keeps the current page roles and refills all three pages around
                // today.
                switch_Year = mYear;
                switch_Month = mMonth;
                switch_day = mDay;
                mIv_today.setVisibility(View.GONE);
                computeTime(switch_Year, switch_Month, switch_day);
                CustomLog.e("isFirstScroll", lastInfo.toString());
                CustomLog.e("isFirstScroll", centerInfo.toString());
                CustomLog.e("isFirstScroll", nextInfo.toString());
                setData();
                Constant.SELECT_DAY_INFO = centerInfo;
                mTv_day.setText(switch_Year + "年" + checkMonthSize(switch_Month + "") + "月" + checkMonthSize(switch_day + "") + "日");
                mTv_share_time.setText(mTv_day.getText());
                break;

            case R.id.almanac_rl_time:

                CustomLog.e("bindLayout===" + switch_Year + "，" + switch_Month + "，" + switch_day);

                // The picker opens on the day currently shown, not on the day the screen was
                // opened with.
                if (centerInfo != null) {
                    switch_day = centerInfo.getDay();
                    switch_Month = centerInfo.getMonth();
                    switch_Year = centerInfo.getYear();
                }

                // The picker is limited to minYear..maxYear and reports back to this activity as
                // its OnConfirmeListener. setIsCurrentMonth gives it both today and the chosen
                // date.
                mAlertView = new AlertView(this, minYear, maxYear, switch_Year, switch_Month, switch_day, true, this);
                mAlertView.setCancelable(true);
                mAlertView.setIsCurrentMonth(mYear, mMonth, mDay, switch_Year, switch_Month, switch_day);
                mAlertView.show();

                break;

            case R.id.iv_share:

                // Marks this share as coming from this screen, not from the home almanac.
                ZendeRaApplication.isHomeAlmanacShare = false;
                if (mCenterAlmanacView == null || mCenterAlmanacView.getRecycleView() == null){
                    return;
                }
                // The share image is built from three parts: the share header bar, the visible
                // list of the current page, and a QR logo.
                final Bitmap logo_code = BitmapFactory.decodeResource(getResources(),R.mipmap.init_logo_qr_code);
                final Bitmap tab_bp = ShortCutUtils.getViewBp(mRl_share_tab);
                final View shareView = mCenterAlmanacView.getRecycleView();
                // The list snapshot is taken in a post on the page, so it runs after any pending
                // layout of that page.
                mCenterAlmanacView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap_source = ShortCutUtils.getViewBitMap(shareView);
                        CustomLog.e("当前可分享的布局="+tab_bp+ " =="+ bitmap_source);
                        // If either snapshot fails, no share dialog appears.
                        if (tab_bp == null || bitmap_source == null){
                            return;
                        }


                        // The page snapshot is first combined with the logo, and the header is
                        // then combined with that result, both with mergeBitmap_TB and the same
                        // background colour.
                        Bitmap bitmap13 = ShortCutUtils.mergeBitmap_TB(bitmap_source, logo_code, false, "#fffffcf3");

                        Bitmap bitmap = ShortCutUtils.mergeBitmap_TB(tab_bp, bitmap13, false, "#fffffcf3");

                        // The text passed to buildShareMeta is the explanation shown when asking
                        // for storage access.
                        ShareOrMoreView.showShareDialog(Almanac2Activity.this,false,bitmap,mShareListener,SharePermissionActivity.buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                    }
                });
                break;
        }
    }

    /**
     * A successful share through the dialog requests the share-almanac coin reward. coinCallBack
     * then shows the result.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            ConsultationManager.rechargeCoin(CoinType.SHARE_HUANGLI.value,coinCallBack);
        }
    };

    /**
     * Opens the screen on a given date, with the month 1-based.
     */
    public static void startActivity(Context mContext, int year, int month, int day) {
        Intent intent = new Intent();
        intent.setClass(mContext, Almanac2Activity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        mContext.startActivity(intent);
    }

    /**
     * Opens the screen on today with no guide.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent();
        Calendar calendar = Calendar.getInstance();
        intent.setClass(mContext, Almanac2Activity.class);
        intent.putExtra("year", calendar.get(Calendar.YEAR));
        intent.putExtra("month", calendar.get(Calendar.MONTH) + 1);
        intent.putExtra("day", calendar.get(Calendar.DATE));
        mContext.startActivity(intent);
    }

    /**
     * Opens the screen on today. The huangli value selects the guide mode, as described at
     * showGuideType.
     */
    public static void startActivity(Context mContext, int huangli) {
        Intent intent = new Intent();
        Calendar calendar = Calendar.getInstance();
        intent.setClass(mContext, Almanac2Activity.class);
        intent.putExtra("year", calendar.get(Calendar.YEAR));
        intent.putExtra("month", calendar.get(Calendar.MONTH) + 1);
        intent.putExtra("day", calendar.get(Calendar.DATE));
        intent.putExtra("huangli", huangli);
        mContext.startActivity(intent);
    }

    /**
     * Builds the selected day and its two neighbours, with the year wrapping at both range ends.
     * Examples: 2018-03-15 gives 03-14 and 03-16. A first-of-month date takes the last day of the
     * previous month, as reported by DataUtils.getMothonDays. When getMothonDays reports 31 for
     * December 2099, 2099-12-31 steps to 2100-01-01, which wraps to 1901-01-01 and is then moved
     * to 1901-02-19. Stepping back from 1901-02-19 gives 1901-02-18, which is remapped to
     * 2099-12-31.
     */
    public void computeTime(int year, int month, int day) {


        lastInfo = new DayInfo();
        nextInfo = new DayInfo();
        centerInfo = new DayInfo();

        // The today flags compare against mYear, mMonth and mDay, so those fields must be current
        // before this is called.
        if (year == mYear && month == mMonth && day == mDay) {
            centerInfo.setToday(true);
        }
        centerInfo.setDay(day);
        centerInfo.setYear(year);
        centerInfo.setMonth(month);

        // The month length of the selected month decides whether the next day rolls into the
        // following month.
        int maxDay = DataUtils.getMothonDays(year, month);

        int lyear = year;
        int lmonth = month;
        int lday = day;


        int nyear = year;
        int nmonth = month;
        int nday = day;

        // January 1 is the only case where the previous day falls in the prior year. Its length is
        // read for December of that year before any range wrap.
        if (lmonth == 1) {
            if (lday == 1) {
                lyear = lyear - 1;
                lmonth = 12;
                lday = DataUtils.getMothonDays(lyear, lmonth);

                nday = day + 1;
            } else if (lday == maxDay) {
                lday = lday - 1;
                nmonth = nmonth + 1;
                nday = 1;
            } else {
                lday = lday - 1;
                nday = day + 1;
            }
        } else if (lmonth == 12) {
            // December's last day is the only case where the next day falls in the following year.
            if (lday == maxDay) {
                lday = lday - 1;
                nday = 1;
                nmonth = 1;
                nyear = year + 1;
            } else if (lday == 1) {
                lmonth = lmonth - 1;
                lday = DataUtils.getMothonDays(lyear, lmonth);
                nday = day + 1;
            } else {
                lday = lday - 1;
                nday = day + 1;
            }
        } else {
            // For the other months, day 1 takes its previous day from the prior month of the same
            // year, and the last day rolls the next day to day 1 of the following month.
            if (lday == 1) {
                lmonth = lmonth - 1;
                lday = DataUtils.getMothonDays(lyear, lmonth);
                nday = day + 1;
            } else if (lday == maxDay) {
                lday = lday - 1;
                nmonth = nmonth + 1;
                nday = 1;
            } else {
                lday = lday - 1;
                nday = day + 1;
            }
        }

        // wrap around the supported range of years
        if (lyear < minYear) {
            lyear = maxYear;
        }
        // This remap runs after the year wrap. A previous day of 1901-02-18 is replaced by
        // 2099-12-31, so no date before 1901-02-19 is ever produced.
        if (lyear == 1901 && lmonth == 2 && lday == 18) {
            lyear = 2099;
            lmonth = 12;
            lday = 31;
        }
        lastInfo.setYear(lyear);
        lastInfo.setMonth(lmonth);
        lastInfo.setDay(lday);

        // The today check for a neighbour runs after any wrap, so it tests the date that is
        // actually shown.
        if (lastInfo.getYear() == mYear && lastInfo.getMonth() == mMonth && lday == mDay) {
            lastInfo.setToday(true);
        }

        // Past the top of the range the next day starts again at minYear. A result of 1901-01-01
        // is then moved forward to 1901-02-19, the earliest date this method produces.
        if (nyear > maxYear) {
            nyear = minYear;
        }
        if (nyear == 1901 && nmonth == 1 && nday == 1) {
            nyear = 1901;
            nmonth = 2;
            nday = 19;
        }
        nextInfo.setYear(nyear);
        nextInfo.setMonth(nmonth);
        nextInfo.setDay(nday);

        if (nextInfo.getYear() == mYear && nextInfo.getMonth() == mMonth && nday == mDay) {
            nextInfo.setToday(true);
        }


    }

    /**
     * Left-pads a one-character number with a zero, so "3" becomes "03" while "12" is returned
     * unchanged. Both months and days use it.
     */
    private String checkMonthSize(String monthStr) {
        CustomLog.e("当前日期=" + monthStr + "=" + monthStr.length());
        if (monthStr.length() > 1) {
            return monthStr;
        } else {
            return "0" + monthStr;
        }
    }


    /**
     * 自定义日历，点击确定回调方法
     *
     * @param timeStr 返回到时间
     */
    @Override
    public void result(String timeStr, boolean isCurrentMonth) {
        // Called when the picker is confirmed. A null or empty timeStr changes nothing.
        CustomLog.e(TAG, "result =" + timeStr);
        if (timeStr != null && !"".equals(timeStr)) {
            StringBuilder strb = new StringBuilder("");
            // The parts are read by index as year, then month, then day, and parsed as integers.
            // This parsing throws if a part is not numeric.
            String[] strDay = DataUtils.getStringOfDay(timeStr);

            mTv_day.setText(strb.toString());
            mTv_share_time.setText(mTv_day.getText());

            Calendar time = Calendar.getInstance();
            time.set(Integer.parseInt(strDay[0]), Integer.parseInt(strDay[1]), Integer.parseInt(strDay[2]));

            switch_Year = Integer.parseInt(strDay[0]);
            switch_Month = Integer.parseInt(strDay[1]);
            switch_day = Integer.parseInt(strDay[2]);

            // Recentres on the picked date while keeping the current page roles, then updates the
            // title and today button.
            computeTime(switch_Year, switch_Month, switch_day);
            setData();
            Constant.SELECT_DAY_INFO = centerInfo;
            if (centerInfo.getYear() == mYear && centerInfo.getMonth() == mMonth && centerInfo.getDay() == mDay) {

                mIv_today.setVisibility(View.GONE);
                mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(switch_day + "") + "日");
                mTv_share_time.setText(mTv_day.getText());

            } else {

                mIv_today.setVisibility(View.VISIBLE);
                mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(switch_day + "") + "日");
                mTv_share_time.setText(mTv_day.getText());
            }

        }
    }

    /**
     * 自定义日历，取消按钮，点击取消方法
     */
    @Override
    public void onCancle() {

        // Cancelling the picker also moves the screen back to today, not just closing the dialog.
        switch_Year = mYear;
        switch_Month = mMonth;
        switch_day = mDay;

        isCallBackToday = true;

        computeTime(switch_Year, switch_Month, switch_day);

        setData();
        Constant.SELECT_DAY_INFO = centerInfo;
        if (centerInfo.getYear() == mYear && centerInfo.getMonth() == mMonth && centerInfo.getDay() == mDay) {

            mIv_today.setVisibility(View.GONE);
            mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(switch_day + "") + "日");
            mTv_share_time.setText(mTv_day.getText());
        } else {

            mIv_today.setVisibility(View.VISIBLE);
            mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(switch_day + "") + "日");
            mTv_share_time.setText(mTv_day.getText());
        }


    }

    /**
     * Pushes each DayInfo into its page. A role that is still null, or a value that is still null,
     * is skipped, so this is harmless before the pages exist.
     */
    public void setData() {
        if (mLastAlmanacView != null && lastInfo != null) {
            mLastAlmanacView.setData(lastInfo);
        }

        if (mNaxtAlmanacView != null && nextInfo != null) {
            mNaxtAlmanacView.setData(nextInfo);
        }

        if (mCenterAlmanacView != null && centerInfo != null) {
            mCenterAlmanacView.setData(centerInfo);
        }
    }

    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
    }

    /**
     * Registration here and unregistration in onDestroy bound the lifetime of the EventBus
     * subscription to this activity.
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
     * Receives share results posted on the bus and handles them on the main thread. Only shareType
     * 1 requests the coin reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调" + event.shareType);
        if (event != null) {
            if (event.shareType == 1) {
                ConsultationManager.rechargeCoin(CoinType.SHARE_HUANGLI.value, coinCallBack);
            }
        }
    }

    /**
     * Share results that come back as activity results are handed on to the UMeng share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Highlights the share icon after layout. Tapping the guide component dismisses it, and the
     * dismissal then runs the share flow through performClick.
     */
    public void showGuideView() {

        mIv_Share.post(new Runnable() {
            @Override
            public void run() {

                final GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(mIv_Share)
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
                        mIv_Share.performClick();
                    }
                });
                builder.addComponent(new HuangliShareComponent(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mGuide != null) {
                            mGuide.dismiss();
                        }
                    }
                }));
                mGuide = builder.createGuide();
                mGuide.setShouldCheckLocInWindow(false);
                mGuide.show(Almanac2Activity.this);
            }
        });

    }

    /**
     * After 1000 ms the current page list is scrolled down by 400 dp. After another 500 ms, its
     * shichen_sc view is highlighted. Closing the guide opens ShiChenNewActivity for the centre
     * page's day with a final argument of 1.
     */
    public void showShichengGuideView() {
        mIv_Share.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guide is skipped entirely when the centre page, its list or
                // mPayToolAlmanacView is missing or empty at that moment.
                if (mCenterAlmanacView == null || mCenterAlmanacView.mAlmanacReycleView == null || mCenterAlmanacView.mPayToolAlmanacView.isEmpty()) {
                    return;
                }
                //设置recycleview 自动向上自动滑动一屏 到部位
                int scrollY = MeasureUtil.dp2px(Almanac2Activity.this, 400);
                mCenterAlmanacView.mAlmanacReycleView.scrollBy(0, scrollY);



                mIv_Share.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final GuideBuilder builder = new GuideBuilder();
                        builder.setTargetView(mCenterAlmanacView.shichen_sc)
                                .setAlpha(150)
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

                                // The day comes from the centre page's own AlmanacView at
                                // dismissal time, not from centerInfo.
                                DayInfo dayInfo = mCenterAlmanacView.mAlmanacView.getDayInfo();
                                ShiChenNewActivity.startActivity(Almanac2Activity.this, dayInfo.getYear(), dayInfo.getMonth(), dayInfo.getDay(), dayInfo.isToday(), 1);

                            }
                        });
                        builder.addComponent(new HuangliComponentShichen());
                        mGuide = builder.createGuide();
                        mGuide.setShouldCheckLocInWindow(false);
                        mGuide.show(Almanac2Activity.this);
                    }
                }, 500);

            }
        }, 1000);


    }

    /**
     * Follows the same timing as the shichen guide, but scrolls 800 dp and highlights the pay
     * tools view. Closing it does nothing further.
     */
    public void showPayToolsGuideView() {
        mIv_Share.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mCenterAlmanacView == null || mCenterAlmanacView.mAlmanacReycleView == null || mCenterAlmanacView.mPayToolAlmanacView.isEmpty()) {
                    return;
                }
                //设置recycleview 自动向上自动滑动一屏 到部位
                int scrollY = MeasureUtil.dp2px(Almanac2Activity.this, 800);
                mCenterAlmanacView.mAlmanacReycleView.scrollBy(0, scrollY);


                mIv_Share.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final GuideBuilder builder = new GuideBuilder();
                        builder.setTargetView(mCenterAlmanacView.mPayToolAlmanacView)
                                .setAlpha(150)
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
                            }
                        });
                        builder.addComponent(new PayToolsComponent());
                        mGuide = builder.createGuide();
                        mGuide.setShouldCheckLocInWindow(false);
                        mGuide.show(Almanac2Activity.this);
                    }
                }, 500);

            }
        }, 1000);

    }

    /**
     * Guide mode 4 only scrolls the current page list after 1000 ms. The distance of 1800 is
     * passed as raw pixels, with no dp conversion.
     */
    public void scrollToPayTool() {

        mIv_Share.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mCenterAlmanacView == null || mCenterAlmanacView.mAlmanacReycleView == null || mCenterAlmanacView.mPayToolAlmanacView.isEmpty()) {
                    return;
                }
                //设置recycleview 自动向上自动滑动一屏 到部位
                mCenterAlmanacView.mAlmanacReycleView.scrollBy(0, 1800);

            }
        }, 1000);
    }

    /**
     * Records a new today and jumps the whole screen to it, refilling all three pages and the
     * title. It is used by onResume when the date has changed.
     */
    public void switchRealCurrentTime(int years, int month, int day) {

        this.mYear = years;
        this.mMonth = month;
        this.mDay = day;

        computeTime(mYear, mMonth, mDay);
        setData();
        Constant.SELECT_DAY_INFO = centerInfo;

        if (centerInfo != null) {
            if (centerInfo.getYear() == mYear && centerInfo.getMonth() == mMonth && centerInfo.getDay() == mDay) {

                mIv_today.setVisibility(View.GONE);
                mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                mTv_share_time.setText(mTv_day.getText());
            } else {

                mIv_today.setVisibility(View.VISIBLE);
                mTv_day.setText(centerInfo.getYear() + "年" + checkMonthSize(centerInfo.getMonth() + "") + "月" + checkMonthSize(centerInfo.getDay() + "") + "日");
                mTv_share_time.setText(mTv_day.getText());
            }
        }
    }

    /**
     * Handles the coin reward response. Nothing is shown unless the response is non-null, has err
     * 0 and carries data.
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
            if (response != null) {
                if (response.getErr() == 0) {
                    CoinEntity data = response.getData();
                    if (data != null) {
                        // When the screen was opened for a guide, a task-complete dialog appears,
                        // and only if the activity is not finishing. Its button closes this screen
                        // and opens the task centre. Normal visits show a coin toast instead.
                        if (showGuideType != 0) {
                            if (null != Almanac2Activity.this && !Almanac2Activity.this.isFinishing()) {
                                DialogManager.getInstance().getTaskCompleteDialogOld(Almanac2Activity.this, data.recharge_coin, "分享黄历任务", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Almanac2Activity.this.finish();
                                        TaskCenterActivity.startActivity(Almanac2Activity.this, "单独黄历页面");
                                    }
                                }).show();
                            }
                        } else {
                            ToastManager.showCoin(Almanac2Activity.this, data.recharge_coin + "");
                        }
                    }
                }
            }
        }

        // A failed reward request is ignored without feedback to the user.
        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object response) {

        }
    };

    /**
     * Pointer capture changes are not used by this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
