/*
 * Shows the result of one of three date calculations carried in a ComputeTimeEntity extra: the
 * span and workday count between two dates, a date shifted forwards or backwards by a number of
 * days, or a solar/lunar conversion of one date. initView reads the entity and uses its timeType
 * to pick one of two layouts and run the matching check method. Each check method fills its text
 * views and stores a target date in the public year, month and day fields. The click handler later
 * reuses those fields to open the reminder screen, or to post a date-selection event and close, so
 * a check must have run before any click.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.ComputeTimeEntity;
import com.zendera.rili.event.SelectHolidayEvent;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class TimeComputeResultActivity extends BaseActivity {


    @FindViewById(R.id.internal_start_time)
    private TextView mTv_internal_start_time;
    @FindViewById(R.id.internal_end_time)
    private TextView mTv_internal_end_time;
    @FindViewById(R.id.internal_count_day)
    private TextView mTv_internal_count_day;
    @FindViewById(R.id.internal_work_days)
    private TextView mTv_internal_work_days;

    @FindViewById(R.id.internal_add_event)
    private TextView mTv_internal_add_event;
    @FindViewById(R.id.compute_time_number_or_switch_text)
    private TextView mTv_compute_time_number_or_switch_text;
    @FindViewById(R.id.compute_start_time)
    private TextView mTv_compute_start;
    @FindViewById(R.id.compute_result_time)
    private TextView mTv_compute_result_time;
    @FindViewById(R.id.compute_lunar_result_time)
    private TextView mTv_compute_lunar_result_time;
    @FindViewById(R.id.compute_gan_result_time)
    private TextView mTv_compute_compute_gan_result_time;
    @FindViewById(R.id.compute_add_event)
    private TextView mTv_compute_add_event;
    @FindViewById(R.id.calenday_look)
    private TextView mTv_calendar_look;
    @FindViewById(R.id.compute_time_layout_2)
    private LinearLayout mLl_internal;
    @FindViewById(R.id.compute_time_layout_1)
    private LinearLayout mLl_time_switch_or_Compute;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.tv_compute_time_yi)
    private TextView mTv_compute_time_yi;
    @FindViewById(R.id.tv_compute_time_ji)
    private TextView mTv_compute_time_ji;
    /**
     * Read from the intent in initView. The check methods and the click handler all read its
     * times, so it must be set before either runs.
     */
    private ComputeTimeEntity mCurrentEntity;
    /**
     * Target date written by whichever check method ran: the end date for an interval, the shifted
     * date for a compute, or the converted date for a switch. The month is 1-based as Joda returns
     * it, and widgetClick passes all three values on unchanged.
     */
    public int year, month, day;
    /**
     * Header labels for forward and backward shifts. The %d placeholder receives the entity's day
     * count, so a count of 5 reads 往后推5天.
     */
    String tuichi_Format = "往后推%d天";
    String tiqian_Format = "往前推%d天";


    /**
     * Stores the entity under the "entity" key, which initView reads back with
     * getSerializableExtra, so the key must match in both places.
     */
    public static void startActivity(Context mContext, ComputeTimeEntity entity) {
        Intent intent = new Intent(mContext, TimeComputeResultActivity.class);
        intent.putExtra("entity", entity);
        mContext.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_time_compute_result;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Binds the annotated view fields. It must run before any of them is touched below, or
        // they are still null.
        InijectUtils.inject(this);
        mCurrentEntity = (ComputeTimeEntity) getIntent().getSerializableExtra("entity");
        CustomLog.e("当前传递的数据==" + mCurrentEntity.toString());
        if (mCurrentEntity != null) {
            // Only one of the two layouts is made visible: the interval layout for INTERVAL, or
            // the shared compute/switch layout for COMPUTE and SWITCH. Any other type leaves both
            // layouts as inflated and fills nothing.
            switch (mCurrentEntity.timeType) {

                case INTERVAL: {
                    mLl_internal.setVisibility(View.VISIBLE);
                    mLl_time_switch_or_Compute.setVisibility(View.GONE);
                    checkInternal();
                }
                break;
                case COMPUTE:
                    mLl_internal.setVisibility(View.GONE);
                    mLl_time_switch_or_Compute.setVisibility(View.VISIBLE);
                    checkCompute();
                    break;
                case SWITCH:
                    mLl_internal.setVisibility(View.GONE);
                    mLl_time_switch_or_Compute.setVisibility(View.VISIBLE);
                    checkSwitch();
                    break;
                default:
                    break;
            }
        }
        mTv_internal_add_event.setOnClickListener(this);
        mTv_compute_add_event.setOnClickListener(this);
        mTv_calendar_look.setOnClickListener(this);
        mIv_back.setOnClickListener(this);

    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // The add-event and calendar actions use the year, month and day fields stored by the
        // check method, not the entity's raw millis, so the date passed on is the computed one.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.internal_add_event:
                DateTime.now().withMillis(mCurrentEntity.endTime);
                RemindAddActivity.startActivity(this, year, month, day);
                break;
            case R.id.compute_add_event:
                DateTime.now().withMillis(mCurrentEntity.startTime);
                RemindAddActivity.startActivity(this, year, month, day);
                break;
            case R.id.calenday_look:
                DateTime.now().withMillis(mCurrentEntity.startTime);
                // Posts the stored date on the default EventBus for the subscriber of
                // SelectHolidayEvent, then closes this screen.
                SelectHolidayEvent event = new SelectHolidayEvent(year, month, day);
                EventBus.getDefault().post(event);
                finish();
                break;
            default:
                break;
        }
    }

    private void checkCompute() {
        DateTime mFirstDateTime = null;
        // isLast shifts forward, otherwise backward, by count days from startTime. For example, a
        // start on the 28th of a 30-day month with a count of 5 gives the 3rd of the next month
        // forward, or the 23rd backward. The header text is chosen in the same branch.
        if (mCurrentEntity.isLast) {
            mFirstDateTime = DateTime.now().withMillis(mCurrentEntity.startTime).plusDays(mCurrentEntity.count);
            String mSpanTime = String.format(tuichi_Format, mCurrentEntity.count);
            mTv_compute_time_number_or_switch_text.setText(mSpanTime);
        } else {
            mFirstDateTime = DateTime.now().withMillis(mCurrentEntity.startTime).minusDays(mCurrentEntity.count);
            String mSpanTime = String.format(tiqian_Format, mCurrentEntity.count);
            mTv_compute_time_number_or_switch_text.setText(mSpanTime);
        }
        /**
         * 返回推到后的时间
         */
        year = mFirstDateTime.getYear();
        month = mFirstDateTime.getMonthOfYear();
        day = mFirstDateTime.getDayOfMonth();
        mTv_compute_result_time.setText(mFirstDateTime.getYear() + "年" + mFirstDateTime.getMonthOfYear() + "月" + mFirstDateTime.getDayOfMonth() + "日");
        DateTime mStartDateTime = DateTime.now().withMillis(mCurrentEntity.startTime);
        mTv_compute_start.setText(mStartDateTime.getYear() + "年" + mStartDateTime.getMonthOfYear() + "月" + mStartDateTime.getDayOfMonth() + "日");
        /**
         * 返回推到后的农历时间
         */
        Lunar mLunar = CalendarUtils.solar2Lunar(mFirstDateTime.getYear(), mFirstDateTime.getMonthOfYear(), mFirstDateTime.getDayOfMonth());
        String leapMonth = "";
        if (mLunar.isleap) leapMonth = "闰";
        CalendarUtils utils = new CalendarUtils();
        String LunarMonth = leapMonth + utils.getMonthName(mLunar.lunarMonth) + "月" + utils.getDayName(mLunar.lunarDay);
        // From here on these locals shadow the year and day fields, so later uses in this method
        // refer to the stem-branch strings, not the stored date.
        String year = CalendarUtils.getTraditionalYearName(mLunar.lunarYear);
        String animal = String.valueOf(CalendarUtils.getAnimalYearName(mLunar.lunarYear));
        Calendar instance = Calendar.getInstance();
        // Calendar months are 0-based, hence the minus one. Only the date fields are set, so the
        // time of day keeps the current time.
        instance.set(mFirstDateTime.getYear(), mFirstDateTime.getMonthOfYear() - 1, mFirstDateTime.getDayOfMonth());
        String moon = HuangLiUtils.getTianGanMonth(instance);
        String day = HuangLiUtils.getStemsBranchDayAsString(instance);
        HuangLi mHuangLi = null;
        // A failing almanac query shows its message as a toast and leaves mHuangLi null. The
        // finally block still fills every remaining field on both paths.
        try {
            mHuangLi = HuangLiUtils.querySAByDay(instance);
            CustomLog.e("test =", mHuangLi.toString());
        } catch (Exception e) {
            Toasty.normal(ZendeRaApplication.getInstance(), e.getMessage()).show();
            e.printStackTrace();
        } finally {
            /**
             * 转化为星期
             */
            String weekDay = DataUtils.getDayOfWeek(mFirstDateTime.getYear(), mFirstDateTime.getMonthOfYear(), mFirstDateTime.getDayOfMonth());
            mTv_compute_lunar_result_time.setText(LunarMonth + " " + weekDay);
            /**
             * 宜忌
             */
            mTv_compute_time_yi.setText(mHuangLi == null || mHuangLi.getYi() == null || "".equals(mHuangLi.getYi()) ? "无" : mHuangLi.getYi());
            mTv_compute_time_ji.setText(mHuangLi == null || mHuangLi.getJi() == null || "".equals(mHuangLi.getJi()) ? "无" : mHuangLi.getJi());
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            builder.append(weekDay);
            // Shows the traditional year name, zodiac animal, stem-branch month and stem-branch
            // day for the shifted date.
            mTv_compute_compute_gan_result_time.setText(" " + year + animal + "年 " + moon + "月 " + day + "日");
        }

    }

    private void checkSwitch() {
        /**
         * 返回转化后的时间
         */
        DateTime mSwitchTime = DateTime.now().withMillis(mCurrentEntity.startTime);
        /**
         * 返回转化后的农历时间
         */
        Lunar mLunar = CalendarUtils.solar2Lunar(mSwitchTime.getYear(), mSwitchTime.getMonthOfYear(), mSwitchTime.getDayOfMonth());
        String leapMonth = "";
        if (mLunar.isleap) leapMonth = "闰";
        CalendarUtils utils = new CalendarUtils();
        String LunarMonth = leapMonth + utils.getMonthName(mLunar.lunarMonth) + "月" + utils.getDayName(mLunar.lunarDay);
        String weekDay = DataUtils.getDayOfWeek(mSwitchTime.getYear(), mSwitchTime.getMonthOfYear(), mSwitchTime.getDayOfMonth());


        // Stores the solar date of the instant for the click actions, whichever direction was
        // chosen.
        year = mSwitchTime.getYear();
        month = mSwitchTime.getMonthOfYear();
        day = mSwitchTime.getDayOfMonth();

        // Lunar-to-solar shows the lunar text as the start and the solar date as the result, and
        // the else branch swaps them. In both branches the secondary line repeats the start-side
        // text followed by the weekday.
        if (mCurrentEntity.isLunar) {
            mTv_compute_time_number_or_switch_text.setText("农历转公历");
            mTv_compute_result_time.setText(mSwitchTime.getYear() + "年" + mSwitchTime.getMonthOfYear() + "月" + mSwitchTime.getDayOfMonth() + "日");
            mTv_compute_start.setText("农历" + LunarMonth);
            mTv_compute_lunar_result_time.setText("农历" + LunarMonth + " " + weekDay);
        } else {
            mTv_compute_time_number_or_switch_text.setText("公历转农历");
            StringBuilder builder = new StringBuilder("");

            builder.append(mSwitchTime.getYear()).
                    append("年").
                    append(mSwitchTime.getMonthOfYear()).
                    append("月").
                    append(mSwitchTime.getDayOfMonth()).
                    append("日");
            mTv_compute_result_time.setText("农历" + LunarMonth);
            mTv_compute_start.setText(builder.toString());
            mTv_compute_lunar_result_time.setText(builder.toString() + " " + weekDay);
        }
        String year = CalendarUtils.getTraditionalYearName(mLunar.lunarYear);
        String animal = String.valueOf(CalendarUtils.getAnimalYearName(mLunar.lunarYear));
        Calendar instance = Calendar.getInstance();
        // Same 0-based month adjustment as in checkCompute.
        instance.set(mSwitchTime.getYear(), mSwitchTime.getMonthOfYear() - 1, mSwitchTime.getDayOfMonth());
        String moon = HuangLiUtils.getTianGanMonth(instance);
        String day = HuangLiUtils.getStemsBranchDayAsString(instance);
        HuangLi mHuangLi = null;
        // Handles failure the same way as checkCompute: a toast on error, and fallbacks to 无 in
        // finally.
        try {
            mHuangLi = HuangLiUtils.querySAByDay(instance);
            CustomLog.e("test =", mHuangLi.toString());
        } catch (Exception e) {
            Toasty.normal(ZendeRaApplication.getInstance(), e.getMessage()).show();
            e.printStackTrace();
        } finally {
            /**
             * 宜忌
             */
            mTv_compute_time_yi.setText(mHuangLi == null || mHuangLi.getYi() == null || "".equals(mHuangLi.getYi()) ? "无" : mHuangLi.getYi());
            mTv_compute_time_ji.setText(mHuangLi == null || mHuangLi.getJi() == null || "".equals(mHuangLi.getJi()) ? "无" : mHuangLi.getJi());
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            builder.append(weekDay);
            mTv_compute_compute_gan_result_time.setText(" " + year + animal + "年 " + moon + "月 " + day + "日");
        }
    }

    public void checkInternal() {

        // Both ends are truncated to midnight, so their difference is a whole number of days
        // whatever times of day the entity held.
        DateTime mStartDateTime = DateTime.now().withMillis(mCurrentEntity.startTime).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        DateTime mEndDateTime = DateTime.now().withMillis(mCurrentEntity.endTime).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        mTv_internal_start_time.setText(mStartDateTime.getYear() + "年" + mStartDateTime.getMonthOfYear() + "月" + mStartDateTime.getDayOfMonth() + "日");
        mTv_internal_end_time.setText("至" + mEndDateTime.getYear() + "年" + mEndDateTime.getMonthOfYear() + "月" + mEndDateTime.getDayOfMonth() + "日");
        // Stores the end date for the click actions.
        year = mEndDateTime.getYear();
        month = mEndDateTime.getMonthOfYear();
        day = mEndDateTime.getDayOfMonth();
        // getStandardDays divides the millisecond span by 24 hours and drops the remainder. If the
        // end precedes the start, the span is negative.
        Duration mSpanDay = new Duration(mStartDateTime.getMillis(), mEndDateTime.getMillis());
        mTv_internal_count_day.setText(mSpanDay.getStandardDays() + "天后");
        /**
         * 只有工作日
         */
        int mCount = 0;
        // Counts both ends inclusively and skips Joda's Saturday (6) and Sunday (7). For example,
        // Monday to the next Monday spans 7 days, walks 8 dates and counts 6 workdays. A negative
        // span runs no iteration and gives 0.
        for (int i = 0; i <= mSpanDay.getStandardDays(); i++) {
            DateTime mTempTime = mStartDateTime.plusDays(i);
            CustomLog.e("当前周==" + mTempTime.getDayOfWeek());
            if (mTempTime.getDayOfWeek() != 6 && mTempTime.getDayOfWeek() != 7) {
                mCount = mCount + 1;
            }
        }
        mTv_internal_work_days.setText(String.format("其中工作日%s天", mCount + ""));
    }
}
