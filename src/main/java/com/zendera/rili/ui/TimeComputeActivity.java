/*
 * Lets the user pick one of three date tools, each with its own year, month and day fields: moving
 * a start date forward or back by a number of days, measuring the span between two dates, and
 * showing a chosen date in solar or lunar form. Tab clicks set mCurrentType and show one input
 * layout. Date picker dialogs call back into result, which writes the current mode's fields and
 * redraws its text through computeTime. The confirm button checks the current mode's fields, packs
 * them into a ComputeTimeEntity and opens TimeComputeResultActivity. A SelectHolidayEvent posted
 * on the EventBus closes the screen.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.Lunar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.ComputeTimeType;
import com.zendera.rili.entity.ComputeTimeEntity;
import com.zendera.rili.event.SelectHolidayEvent;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Every date field here holds a 1-based month; each Calendar.set call subtracts 1 to get
 * Calendar's 0-based month.
 */
public class TimeComputeActivity extends BaseActivity implements OnConfirmeListener {
    @FindViewById(R.id.compute_btn_1)
    private TextView mTv_compute_btn_1;

    @FindViewById(R.id.compute_btn_2)
    private TextView mTv_compute_btn_2;

    @FindViewById(R.id.compute_btn_3)
    private TextView mTv_compute_btn_3;

    @FindViewById(R.id.compute_time_layout_1)
    private LinearLayout mLl_compute_btn_1;

    @FindViewById(R.id.compute_time_layout_2)
    private LinearLayout mLl_compute_btn_2;

    @FindViewById(R.id.compute_time_layout_3)
    private LinearLayout mLl_compute_btn_3;

    @FindViewById(R.id.compute_time_start_2)
    private TextView mTv_compute_time_start_2;

    @FindViewById(R.id.tv_compute_time_start_1)
    private TextView mTv_compute_time_start_1;

    //时间计算
    private int mComputeYear, mComputeMonth, mComputeDay;

    @FindViewById(R.id.compute_time_start_3)
    private TextView mTv_compute_time_start_3;


    @FindViewById(R.id.tv_compute_time_back_1)
    private TextView mTv_compute_time_back_1;
    @FindViewById(R.id.tv_compute_time_back_arrow)
    private ImageView mIv_compute_time_arrow;


    //互换
    private int mSwitchYear, mSwitchMonth, mSwitchDay;

    @FindViewById(R.id.compute_time_end_2)
    private TextView mTv_compute_time_end_2;

    //时间区间
    private int mIntervalYear, mIntervalMonth, mIntervalDay;

    /**
     * End date of the span mode, paired with the mInterval start fields; a pick goes here only
     * when isEndTime is true.
     */
    private int mIntervalEndYear, mIntervalEndMonth, mIntervaEndlDay;

    @FindViewById(R.id.compute_sure)
    private TextView mTv_sure;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.et_compute_time_number)
    private EditText mEt_compute_time_number;


    /**
     * Mode used before any tab is clicked; COMPUTE is the mode that the first tab selects.
     */
    private ComputeTimeType DEFAUTLE_STYLE = ComputeTimeType.COMPUTE;


    private ComputeTimeType mCurrentType = DEFAUTLE_STYLE;

    /**
     * Direction for the COMPUTE mode: true adds the number of days and false subtracts it. It also
     * sets the dialog's current choice and is copied into the entity as isLast.
     */
    private boolean isLastDay = true;

    /**
     * A new picker is created on each date click with the activity as its listener, so picks
     * arrive in result and dismissals in onCancle.
     */
    private AlertView mAlertTimeView;

    /**
     * The intent carries no extras, so the screen always starts from its own defaults.
     */
    public static void startActivity(Context c) {
        Intent intent = new Intent(c, TimeComputeActivity.class);
        c.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // Seeds every mode's date with today, so each text shows a valid date before the user
        // picks one; the month is moved from Calendar's 0-based value to 1-based.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        mIntervalEndYear = mIntervalYear = mComputeYear = mSwitchYear = year;
        int month = calendar.get(Calendar.MONTH) + 1;
        mSwitchMonth = mIntervalEndMonth = mIntervalMonth = mComputeMonth = month;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mSwitchDay = mIntervaEndlDay = mIntervalDay = mComputeDay = day;

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_time_compute;
    }

    @Override
    public void initView(View view) {
        // The annotated view fields are assigned nowhere else in this class, so injection must
        // come before the listener calls below use them.
        InijectUtils.inject(this);
        mTv_compute_btn_1.setOnClickListener(this);
        mTv_compute_btn_2.setOnClickListener(this);
        mTv_compute_btn_3.setOnClickListener(this);
        mTv_compute_time_start_1.setOnClickListener(this);
        mTv_compute_time_back_1.setOnClickListener(this);
        mTv_compute_time_start_2.setOnClickListener(this);
        mTv_compute_time_end_2.setOnClickListener(this);
        mTv_compute_time_start_3.setOnClickListener(this);
        // Renders the text of all three modes once, because computeTime only redraws the mode it
        // is given.
        computeTime(ComputeTimeType.COMPUTE);
        computeTime(ComputeTimeType.SWITCH);
        computeTime(ComputeTimeType.INTERVAL);
        mTv_sure.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mIv_compute_time_arrow.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.compute_sure:
                Tools.closeKeybord(mEt_compute_time_number, this);
                // A fresh entity is built on each confirm. isLunar is copied for every mode, but
                // the field is only written when a pick happens in SWITCH mode.
                ComputeTimeEntity mComputeEntity = new ComputeTimeEntity();
                mComputeEntity.isLast = isLastDay;
                mComputeEntity.timeType = mCurrentType;
                mComputeEntity.isLunar = isLunar;
                switch (mCurrentType) {
                    case COMPUTE:
                        Calendar mComputeCalendar = Calendar.getInstance();
                        // Calendar.getInstance keeps the current time of day, so only the date
                        // fields are replaced and startTime carries the current hours and minutes.
                        mComputeCalendar.set(mComputeYear, mComputeMonth - 1,
                                mComputeDay);
                        String mComputeStr = mEt_compute_time_number
                                .getText().toString();
                        if (mComputeStr != null && !"".equals(mComputeStr)) {
                            // Text that is not a number, or that is beyond int range, throws
                            // NumberFormatException here, which shows the invalid-number message.
                            // The check above only stops empty text.
                            long mComputeNumber;
                            try {
                                mComputeNumber = Integer
                                        .valueOf(mComputeStr);
                            } catch (NumberFormatException e) {
                                Toasty.normal(this, "请输入有效数字").show();
                                return;
                            }
                            // Both branches reject a count that would leave the range 1901-02-19
                            // to 2099-12-31. They first compare the count with the day difference
                            // to that bound, then check the year of the resulting date.
                            if (isLastDay) {
                                Calendar endCalendar = Calendar.getInstance();
                                // Calendar month 11 is December, so the upper bound is 2099-12-31.
                                // Example: from 2099-12-01 the difference is 30 days, so 30 is
                                // accepted and lands on 2099-12-31, while 31 is rejected.
                                endCalendar.set(2099, 11, 31);
                                // The result is cast to int and its absolute value is used, so the
                                // test does not depend on the sign that the argument order gives.
                                int diffDays = (int) CalendarUtils.solarDiff(mComputeCalendar, endCalendar, Calendar.DAY_OF_MONTH);
                                if (mComputeNumber > Math.abs(diffDays)) {

                                    Toasty.normal(this, "请输入有效数字").show();

                                    return;
                                }
                                // The resulting date is used only for the bound checks; the result
                                // screen receives the start time and the count instead.
                                DateTime plusDaysDateTime = DateTime.now().withMillis(mComputeCalendar.getTimeInMillis()).plusDays((int) mComputeNumber);
                                int computeYear = plusDaysDateTime.getYear();
                                int monthOfYear = plusDaysDateTime.getMonthOfYear();
                                int dayOfMonth = plusDaysDateTime.getDayOfMonth();
                                if (computeYear > 2099) {
                                    Toasty.normal(this, "请输入有效数字").show();
                                    return;
                                }
                            } else {
                                Calendar startCalendar = Calendar.getInstance();
                                // Calendar month 1 is February, so the lower bound is 1901-02-19.
                                startCalendar.set(1901, 1, 19);
                                int diffDays = (int) CalendarUtils.solarDiff(mComputeCalendar, startCalendar, Calendar.DAY_OF_MONTH);
                                if (mComputeNumber > Math.abs(diffDays)) {
                                    Toasty.normal(this, "请输入有效数字").show();
                                    return;
                                }
                                DateTime minusDaysDateTime = DateTime.now().withMillis(mComputeCalendar.getTimeInMillis()).minusDays((int) mComputeNumber);
                                int computeYear = minusDaysDateTime.getYear();
                                int monthOfYear = minusDaysDateTime.getMonthOfYear();
                                int dayOfMonth = minusDaysDateTime.getDayOfMonth();
                                // The three checks compare year, then month, then day. A result of
                                // 1901-02-18 fails only the last check, while 1901-03-01 passes
                                // all three.
                                if (computeYear < 1901) {
                                    Toasty.normal(this, "请输入有效数字").show();
                                    return;
                                }
                                if (computeYear == 1901 && monthOfYear < 2) {
                                    Toasty.normal(this, "请输入有效数字").show();
                                    return;
                                }
                                if (computeYear == 1901 && monthOfYear == 2 && dayOfMonth < 19) {
                                    Toasty.normal(this, "请输入有效数字").show();
                                    return;
                                }
                            }


                            // Zero and negative counts end here. For example, "-5" parses and
                            // passes the bound check because -5 is not above the difference, but
                            // this test rejects it.
                            if (mComputeNumber > 0) {
                                mComputeEntity.count = (int) mComputeNumber;
                                mComputeEntity.startTime = mComputeCalendar
                                        .getTimeInMillis();
                                TimeComputeResultActivity.startActivity(
                                        TimeComputeActivity.this, mComputeEntity
                                );
                            } else {
                                Toasty.normal(TimeComputeActivity.this, "请输入有效数字").show();
                            }
                        } else {
                            Toasty.normal(TimeComputeActivity.this, "请输入有效数字").show();
                        }
                        break;
                    case SWITCH:

                        // SWITCH has no checks of its own: the picker limits years to 1901–2099,
                        // and the result screen gets only this date and the isLunar flag.
                        Calendar mSwitchCalendar = Calendar.getInstance();
                        mSwitchCalendar.set(mSwitchYear, mSwitchMonth - 1,
                                mSwitchDay);
                        mComputeEntity.startTime = mSwitchCalendar
                                .getTimeInMillis();
                        TimeComputeResultActivity.startActivity(
                                TimeComputeActivity.this, mComputeEntity);
                        break;
                    case INTERVAL:
                        Calendar mIntervalCalendar = Calendar.getInstance();
                        mIntervalCalendar.set(mIntervalYear,
                                mIntervalMonth - 1, mIntervalDay);
                        Calendar mIntervalEndCalendar = Calendar.getInstance();
                        mIntervalEndCalendar.set(mIntervalEndYear,
                                mIntervalEndMonth - 1, mIntervaEndlDay);
                        // The span is measured in milliseconds between two Calendar instances,
                        // each carrying the time of day from its own getInstance call.
                        long interval = mIntervalEndCalendar.getTimeInMillis() - mIntervalCalendar.getTimeInMillis();
                        // When the end is not after the start, the click does nothing and shows no
                        // message.
                        if (interval > 0) {
                            mComputeEntity.startTime = mIntervalCalendar
                                    .getTimeInMillis();
                            mComputeEntity.endTime = mIntervalEndCalendar
                                    .getTimeInMillis();
                            TimeComputeResultActivity.startActivity(
                                    TimeComputeActivity.this, mComputeEntity);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // All three tab cases follow one pattern: set mCurrentType, show only that mode's
            // layout, and give the chosen tab the dark text color and a selected background while
            // clearing the other two. Here btn_2 maps to INTERVAL and btn_3 to SWITCH.
            case R.id.compute_btn_1:
                mCurrentType = ComputeTimeType.COMPUTE;
                mLl_compute_btn_1.setVisibility(View.VISIBLE);
                mLl_compute_btn_2.setVisibility(View.GONE);
                mLl_compute_btn_3.setVisibility(View.GONE);
                mTv_compute_btn_1.setTextColor(Tools
                        .getColor(R.color.color_343434));
                mTv_compute_btn_2.setTextColor(Tools
                        .getColor(R.color.color_999999));
                mTv_compute_btn_3.setTextColor(Tools
                        .getColor(R.color.color_999999));
                mTv_compute_btn_1.setBackgroundResource(R.drawable.shape_time_compute_left_selected);
                // Resource id 0 removes the background from an unselected tab.
                mTv_compute_btn_2.setBackgroundResource(0);
                mTv_compute_btn_3.setBackgroundResource(0);
                break;
            case R.id.compute_btn_2:
                mCurrentType = ComputeTimeType.INTERVAL;
                mLl_compute_btn_1.setVisibility(View.GONE);
                mLl_compute_btn_2.setVisibility(View.VISIBLE);
                mLl_compute_btn_3.setVisibility(View.GONE);
                mTv_compute_btn_1.setBackgroundResource(0);
                mTv_compute_btn_2.setBackgroundResource(R.drawable.shape_time_compute_center_selected);
                mTv_compute_btn_3.setBackgroundResource(0);
                mTv_compute_btn_1.setTextColor(Tools
                        .getColor(R.color.color_999999));
                mTv_compute_btn_2.setTextColor(Tools
                        .getColor(R.color.color_343434));
                mTv_compute_btn_3.setTextColor(Tools
                        .getColor(R.color.color_999999));
                Tools.closeKeybord(mEt_compute_time_number, this);

                break;
            case R.id.compute_btn_3:
                Tools.closeKeybord(mEt_compute_time_number, this);
                mCurrentType = ComputeTimeType.SWITCH;
                mLl_compute_btn_1.setVisibility(View.GONE);
                mLl_compute_btn_2.setVisibility(View.GONE);
                mLl_compute_btn_3.setVisibility(View.VISIBLE);
                mTv_compute_btn_1.setBackgroundResource(0);
                mTv_compute_btn_2.setBackgroundResource(0);
                mTv_compute_btn_3.setBackgroundResource(R.drawable.shape_time_compute_right_selected);
                mTv_compute_btn_1.setTextColor(Tools
                        .getColor(R.color.color_999999));
                mTv_compute_btn_2.setTextColor(Tools
                        .getColor(R.color.color_999999));
                mTv_compute_btn_3.setTextColor(Tools
                        .getColor(R.color.color_343434));
                break;
            case R.id.tv_compute_time_start_1:
                Tools.closeKeybord(mEt_compute_time_number, this);
                // The picker offers years 1901 to 2099 and opens on the stored compute date.
                // result stores the pick according to mCurrentType, not according to which view
                // opened the picker.
                mAlertTimeView = new AlertView(this, 1901, 2099, mComputeYear, mComputeMonth, mComputeDay, this);
                mAlertTimeView.setCancelable(true);
                mAlertTimeView.setCancelText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));
                mAlertTimeView.show();

                break;

            case R.id.tv_compute_time_back_1:
            case R.id.tv_compute_time_back_arrow:
                Tools.closeKeybord(mEt_compute_time_number, this);
                // The dialog receives the current direction and reports the choice through the
                // clicked view's tag. That tag must be a non-null Boolean, or the cast below
                // throws.
                DialogManager.getInstance().getComputeSelectDialog(isLastDay, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean tag = (boolean) view.getTag();
                        isLastDay = tag;
                        // Keeps the label in step with isLastDay: true shows the label for adding
                        // days, and false shows the label for subtracting them.
                        if (tag) {
                            mTv_compute_time_back_1.setText("向后推");
                        } else {
                            mTv_compute_time_back_1.setText("向前推");
                        }
                    }
                }).show();
                break;
            case R.id.compute_time_start_2:
                Tools.closeKeybord(mEt_compute_time_number, this);
                // Set before the picker opens, so result knows the pick is the span's start; the
                // end-date click sets it to true.
                isEndTime = false;
                mAlertTimeView = new AlertView(this, 1901, 2099, mIntervalYear, mIntervalMonth, mIntervalDay, this);
                mAlertTimeView.setCancelable(true);
                mAlertTimeView.setCancelText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));
                mAlertTimeView.show();
                break;
            case R.id.compute_time_end_2:
                Tools.closeKeybord(mEt_compute_time_number, this);
                isEndTime = true;
                mAlertTimeView = new AlertView(this, 1901, 2099, mIntervalEndYear, mIntervalEndMonth, mIntervaEndlDay, this);
                mAlertTimeView.setCancelable(true);
                mAlertTimeView.setCancelText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));
                mAlertTimeView.show();
                break;
            case R.id.compute_time_start_3:
                Tools.closeKeybord(mEt_compute_time_number, this);
                mAlertTimeView = new AlertView(this, 1901, 2099, mSwitchYear, mSwitchMonth, mSwitchDay, this);
                mAlertTimeView.setCancelable(true);
                mAlertTimeView.setCancelText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));
                mAlertTimeView.show();
                break;
        }
    }

    /**
     * Written by the two span-date clicks and read only by result in INTERVAL mode.
     */
    private boolean isEndTime;

    @Override
    public void onCancle() {

    }

    /**
     * Stored from the picker only in SWITCH mode. It decides whether computeTime shows the switch
     * date in lunar form, and it is sent in every entity.
     */
    private boolean isLunar;

    @Override
    public void result(String content, boolean isLunar) {
        CustomLog.e("执行了日期选择" + mCurrentType.name() + content);
        // Expects at least three numeric parts in year-month-day order. Fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException, since
        // neither is caught. The month is stored as given, matching the 1-based fields.
        String[] data = content.split("[-]");
        int year = Integer.valueOf(data[0]);
        int month = Integer.valueOf(data[1]);
        int day = Integer.valueOf(data[2]);
        switch (mCurrentType) {
            case SWITCH:
                this.isLunar = isLunar;
                mSwitchYear = year;
                mSwitchMonth = month;
                mSwitchDay = day;
                break;

            case COMPUTE:
                mComputeYear = year;
                mComputeMonth = month;
                mComputeDay = day;

                break;

            case INTERVAL:
                if (isEndTime) {
                    mIntervalEndYear = year;
                    mIntervalEndMonth = month;
                    mIntervaEndlDay = day;
                } else {
                    mIntervalDay = day;
                    mIntervalMonth = month;
                    mIntervalYear = year;
                }
                break;
            default:
                break;
        }
        // Redraws only the current mode's text; the other modes keep showing their own dates.
        computeTime(mCurrentType);
    }


    /**
     * Formats a mode's stored date as year, month and day with the Chinese unit characters, adds
     * the weekday, and writes the result to that mode's text view. It only reads the fields and
     * never changes them.
     */
    public void computeTime(ComputeTimeType mTimeType) {
        StringBuilder mTimeBuider = new StringBuilder("");
        switch (mTimeType) {

            case COMPUTE:
                String mComputeStr = mTimeBuider.append(mComputeYear)
                        .append("年").append(mComputeMonth).append("月")
                        .append(mComputeDay).append("日")
                        .append(com.jalnovel.library.LoopView.DataUtils.getDayOfWeek(mComputeYear, mComputeMonth,
                                mComputeDay)).toString();
                mTv_compute_time_start_1.setText(mComputeStr);
                break;
            case SWITCH:
                String switchStr = "";
                // The stored fields stay solar. They are converted to lunar here only for display,
                // and the weekday still comes from the solar date.
                if (isLunar) {
                    Lunar lunar = CalendarUtils.solar2Lunar(mSwitchYear, mSwitchMonth, mSwitchDay);
                    String nianStr = "";
                    // A leap lunar month gets the leap character in front of the month name.
                    if (lunar.isleap) {
                        nianStr = "闰";
                    }
                    CalendarUtils calendarUtils = new CalendarUtils();
                    String monthStr = calendarUtils.getMonthName(lunar.lunarMonth) + "月" + calendarUtils.getDayName(lunar.lunarDay);
                    String dayOfWeek = DataUtils.getDayOfWeek(mSwitchYear, mSwitchMonth, mSwitchDay);
                    switchStr = mTimeBuider.append("农历").append(nianStr).append(monthStr).append(" ").append(dayOfWeek).toString();

                } else {
                    switchStr = mTimeBuider.append(mSwitchYear)
                            .append("年").append(mSwitchMonth).append("月")
                            .append(mSwitchDay).append("日")
                            .append(com.jalnovel.library.LoopView.DataUtils.getDayOfWeek(mSwitchYear, mSwitchMonth,
                                    mSwitchDay)).toString();
                }
                mTv_compute_time_start_3.setText(switchStr);
                break;
            case INTERVAL:
                // Span mode shows both dates: the start in compute_time_start_2 and the end in
                // compute_time_end_2.
                String intervalStr = mTimeBuider.append(mIntervalYear)
                        .append("年").append(mIntervalMonth).append("月")
                        .append(mIntervalDay).append("日")
                        .append(com.jalnovel.library.LoopView.DataUtils.getDayOfWeek(mIntervalYear, mIntervalMonth,
                                mIntervalDay)).toString();
                mTv_compute_time_start_2.setText(intervalStr);
                //结束时间
                String string = new StringBuilder().append(mIntervalEndYear)
                        .append("年").append(mIntervalEndMonth).append("月")
                        .append(mIntervaEndlDay).append("日")
                        .append(com.jalnovel.library.LoopView.DataUtils.getDayOfWeek(mIntervalEndYear, mIntervalEndMonth,
                                mIntervaEndlDay)).toString();
                mTv_compute_time_end_2.setText(string);
                break;
            default:
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    /**
     * Any SelectHolidayEvent posted while this screen is registered closes it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectHolidayEvent event) {
        if (event != null) {

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limit the subscription to the activity's
        // lifetime; without the unregister, the destroyed activity would stay subscribed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
