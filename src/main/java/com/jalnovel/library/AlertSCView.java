/*
 * Builds an overlay dialog on an Activity's content view in one of three forms: a centered alert
 * with buttons, a bottom action sheet with a list, or a bottom date picker with four LoopView
 * wheels for year, month, day and hour. Every constructor first builds its views, then loads the
 * animations in init() and finally calls initEvents(). show() adds the root view to the decor
 * view, and dismiss() animates it out and removes it. In date form the wheels call onItemSelected,
 * which rebuilds the month and day lists for the chosen year. Two toggles relabel the wheels
 * between Gregorian and lunar, and computeSelectTime turns the wheel positions into a Gregorian
 * "year-month-day-hour" string.
 */
package com.jalnovel.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.jalnovel.library.LoopView.DataUtils;
import com.jalnovel.library.LoopView.LoopView;
import com.jalnovel.library.LoopView.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Alert对话框
 *
 * @See ActionSheet[底部显示]
 * @See Alert[中间显示]
 */
public class AlertSCView implements OnItemSelectedListener {

    public static final String TITLE = "title";
    public static final String MSG = "msg";
    public static final String CANCEL = "cancel";
    public static final String DESTRUCTIVE = "destructive";
    public static final String OTHERS = "others";
    /**
     * Position passed to OnItemClickListener for a cancel press, whether it comes from the
     * ListView footer, the action sheet cancel text or the horizontal alert cancel button.
     */
    public static final int CANCELPOSITION = -1;
    /**
     * initData puts cancel into mDatas only when fewer items than this exist. initAlertViews uses
     * the horizontal row only when mDatas holds at most this many entries and cancel is absent or
     * first.
     */
    public static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;//两个按钮为水平显示否则垂直显示
    /**
     * Lunar month names, indexed by month number minus one. They build the lunar month labels, and
     * code maps a label back to its month number by its index here.
     */
    private static final String[] LunarMonthName = new String[]{"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /**
     * Alert centers the content and ActionSheet puts it at the bottom. Only the date constructors
     * set Date; the initViews switch has no case for it, so date layout and gravity are set in
     * initViews(year, month, day, time).
     */
    public enum Style {
        ActionSheet, Alert, Date
    }

    //布局属性
    private ViewGroup decorView;
    /**
     * Full-screen overlay inflated from layout_alertview without being attached. show() adds it to
     * decorView and dismiss() removes it.
     */
    private ViewGroup rootView;
    /**
     * Holds the inflated alert, action sheet or date content. Every style inflates into this
     * container and searches it for its views.
     */
    private ViewGroup contentContainer;
    /**
     * timeView holds the hour labels "00时" to "23时". All four are null unless a date constructor
     * inflated alertscview_data.
     */
    private LoopView yearView, monthView, dayView, timeView;
    /**
     * Passed to setIsLoop on all four wheels at the end of initDateViews, so it must be assigned
     * before initData runs.
     */
    private boolean isLoop = true;
    /**
     * When false the day wheel is GONE but still filled and positioned, so computeSelectTime still
     * reads a day from it.
     */
    private boolean isShowDay = true;
    private TextView mTv_Gregorian, mTv_lunar;
    /**
     * One shared LayoutParams object for contentContainer. initViews and setMarginBottom change
     * its gravity and margins in place, so a later call overwrites the margins set by an earlier
     * one.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    /**
     * Labels for buttons or list rows, in order: destructive items, then other items. In Alert
     * style cancel may be inserted at index 0.
     */
    private ArrayList<String> mDatas = new ArrayList<String>();
    private Style style = Style.Alert;
    /**
     * AlertAnimateUtil reads this to pick the in and out animations. It must hold its final value
     * before init() runs, which is why every constructor builds the views before calling init().
     */
    private int gravity = Gravity.CENTER;

    /**
     * inAnim and outAnim depend on gravity. bgAnim and bgAnimOut fade the full-screen root view.
     */
    private Animation inAnim, outAnim, bgAnim, bgAnimOut;

    //附加必备属性
    private boolean isDismissing;
    private OnItemClickListener onItemClickListener;
    /**
     * Date form only. result receives the computed string and the lunar flag on submit, and
     * onCancle is called on cancel.
     */
    private OnConfirmeListener confirmeListener;
    /**
     * Called after the root view has been removed, from the runnable that dismiss posts.
     */
    private OnDismissListener onDismissListener;
    private Context context;

    //内容属性
    private String title, msg, cancel;
    /**
     * Both lists come from Arrays.asList and are fixed-size views of the caller's arrays.
     * mDestructive is also passed to the adapter and is used to color destructive buttons.
     */
    private List<String> mDestructive, mOthers;
    /**
     * Set only by initHeaderView, which only the Alert and ActionSheet paths call. addExtView
     * needs it.
     */
    private ViewGroup loAlertHeader;
    /**
     * Cancel button of the date picker. setCancelText and setIsCurrentMonth change its label.
     */
    Button button_Cancel;
    /**
     * Prefix that getMonthList puts before a leap month's label. Code detects a leap month with
     * contains on this prefix.
     */
    private String MONTH_RUN = "闰";
    /**
     * Recomputed by every getMonthList call, so it describes the year of the most recently built
     * month list.
     */
    private boolean mSelectYearIsHasLeap; // 当前选择的年份是否含有闰月
    /**
     * Holds the leap month number from RunMonthManager, or -1 when that year has none.
     */
    private int mSelectLeapMonth = -1; // 当前年闰月的月数
    /**
     * Chooses lunar or Gregorian labels in getMonthList and getDay, and the conversion path in
     * computeSelectTime. The two toggles flip it.
     */
    private boolean mIsLunar;
    /**
     * One shared list. getDay clears and refills it in place, and the same instance is handed to
     * dayView.setItems.
     */
    private ArrayList<String> dayList;
    /**
     * Starting wheel indices. By default the year index is currentYear - minYear, the month index
     * is month - 1 and the day index is day - 1. The lunar constructors recompute them from the
     * converted lunar date.
     */
    private int mCurrentYearPosition;
    private int mCurrentMonthPosition;
    private int mCurrentDayPosition;
    private int mCurrentTimePosition;
    /**
     * The Gregorian start date as given by the caller. Initial Gregorian day lists are built from
     * it.
     */
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;

    /**
     * Date对象时间多样选择的构造方法
     *
     * @param context
     *            上下文
     * @param minYear
     *            最小年
     * @param maxYear
     *            最大年
     * @param currentYear
     *            当前年
     * @param currentMonth
     *            当前月
     * @param currentDay
     *            当前日
     * @param currentTime
     *            当前时
     * @param isLunar
     *            是否默认农历显示
     * @param confirmeListener*/
    public AlertSCView(Context context, int minYear, int maxYear, int currentYear, int currentMonth, int currentDay, int currentTime, boolean isLunar, OnConfirmeListener confirmeListener) {
        // Example: minYear 1950 and currentYear 2000 give year index 50. The month and day indices
        // start as Gregorian values and are replaced below in lunar mode.
        this.mCurrentYearPosition = currentYear - minYear;
        this.mCurrentMonthPosition = currentMonth - 1;
        this.mCurrentDayPosition = currentDay - 1;
        // The hour list starts at "00时", so the hour itself is its own wheel index.
        this.mCurrentTimePosition = currentTime;
        this.mCurrentYear = currentYear;
        this.mCurrentMonth = currentMonth;
        this.mCurrentDay = currentDay;
        this.mIsLunar = isLunar;
        this.dayList = new ArrayList<>();
        // Lunar mode converts the Gregorian start date to lunar and finds the wheel indices of the
        // lunar month and day labels. mIsLunar is already set, so getDay below produces lunar day
        // names.
        if (mIsLunar) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence the minus one.
            calendar.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
            CalendarUtils lunarCalendar = CalendarUtils.solar2Lunar(calendar);
            boolean isMonth = false;
            // The converted month's name is matched against LunarMonthName. A leap month sits
            // right after its regular month in getMonthList, so it gets index i + 1. A regular
            // month after that year's leap month is also shifted by one. Example: with leap month
            // 4 the list reads 正…四, 闰四, 五, 六…, so regular month 6 (name index 5) gets index 6.
            for (int i = 0; i < 12; i++) {
                String liMonth = lunarCalendar.getMonthName(lunarCalendar.getMonth());
                if (liMonth.equals(LunarMonthName[i])) {
                    isMonth = lunarCalendar.isLeapMonth();
                    if (isMonth) {
                        mCurrentMonthPosition = i + 1;
                    } else {
                        // RunMonthManager.mRunHashMap maps a lunar year to its leap month number.
                        // A missing entry or zero is treated as no leap month.
                        Integer leap = RunMonthManager.mRunHashMap.get(lunarCalendar.getYear());
                        mCurrentMonthPosition = (leap != null && leap > 0 && lunarCalendar.getMonth() > leap) ? i + 1 : i;
                    }
                    break;
                }
            }
            // The year index comes from the lunar year, which can differ from the Gregorian year
            // near the turn of the year.
            mCurrentYearPosition = lunarCalendar.getYear() - minYear;
            // For a leap month the month passed is one higher and the flag is true. onItemSelected
            // and the lunar toggle follow the same convention when they call getDay.
            getDay(lunarCalendar.getYear(), isMonth ? lunarCalendar.getMonth() + 1 : lunarCalendar.getMonth(), isMonth);
            // The day index is found by matching the lunar day name in dayList. If nothing
            // matches, it keeps currentDay - 1.
            for (int i = 0; i < dayList.size(); i++) {
                if (lunarCalendar.getDayName(lunarCalendar.getDate()).equals(dayList.get(i))) {
                    mCurrentDayPosition = i;
                    break;
                }
            }
        }
        this.context = context;
        this.confirmeListener = confirmeListener;
        this.style = Style.Date;
        // initData builds the month list for minYear + mCurrentYearPosition and applies the
        // indices set above, so all of them and mIsLunar must be assigned first.
        initData(minYear, maxYear);
        init();
        initEvents();
    }

    /**
     * Date对象时间单一选择的构造方法
     *
     * @param context
     *            上下文
     * @param minYear
     *            最小年
     * @param maxYear
     *            最大年
     * @param currentYear
     *            当前年
     * @param currentMonth
     *            当前月
     * @param currentDay
     *            当前日
     * @param confirmeListener*/
    public AlertSCView(Context context, int minYear, int maxYear, int currentYear, int currentMonth, int currentDay, OnConfirmeListener confirmeListener) {
        // Gregorian only: mIsLunar stays false and mCurrentTimePosition stays 0, so the hour wheel
        // starts at "00时".
        this.mCurrentYearPosition = currentYear - minYear;
        this.mCurrentMonthPosition = currentMonth - 1;
        this.mCurrentDayPosition = currentDay - 1;
        this.mCurrentYear = currentYear;
        this.mCurrentMonth = currentMonth;
        this.mCurrentDay = currentDay;
        this.context = context;
        this.confirmeListener = confirmeListener;
        this.style = Style.Date;
        dayList = new ArrayList<>();
        initData(minYear, maxYear);
        init();
        initEvents();
    }

    /**
     * Date对象时间单一选择的构造方法
     *
     * @param context
     *            上下文
     * @param minYear
     *            最小年
     * @param maxYear
     *            最大年
     * @param currentYear
     *            当前年
     * @param currentMonth
     *            当前月
     * @param currentDay
     *            当前日
     * @param confirmeListener*/
    public AlertSCView(Context context, int minYear, int maxYear, int currentYear, int currentMonth, int currentDay, boolean isLunar, OnConfirmeListener confirmeListener) {
        // Same lunar handling as the first constructor but without an hour argument, so the hour
        // wheel starts at index 0.
        this.mCurrentYearPosition = currentYear - minYear;
        this.mCurrentMonthPosition = currentMonth - 1;
        this.mCurrentDayPosition = currentDay - 1;
        this.mCurrentYear = currentYear;
        this.mCurrentMonth = currentMonth;
        this.mCurrentDay = currentDay;
        this.mIsLunar = isLunar;
        this.dayList = new ArrayList<>();
        if (mIsLunar) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
            CalendarUtils lunarCalendar = CalendarUtils.solar2Lunar(calendar);
            boolean isMonth = false;
            for (int i = 0; i < 12; i++) {
                String liMonth = lunarCalendar.getMonthName(lunarCalendar.getMonth());
                if (liMonth.equals(LunarMonthName[i])) {
                    isMonth = lunarCalendar.isLeapMonth();
                    if (isMonth) {
                        mCurrentMonthPosition = i + 1;
                    } else {
                        Integer leap = RunMonthManager.mRunHashMap.get(lunarCalendar.getYear());
                        mCurrentMonthPosition = (leap != null && leap > 0 && lunarCalendar.getMonth() > leap) ? i + 1 : i;
                    }
                    break;
                }
            }
            mCurrentYearPosition = lunarCalendar.getYear() - minYear;
            getDay(lunarCalendar.getYear(), isMonth ? lunarCalendar.getMonth() + 1 : lunarCalendar.getMonth(), isMonth);
            for (int i = 0; i < dayList.size(); i++) {
                if (lunarCalendar.getDayName(lunarCalendar.getDate()).equals(dayList.get(i))) {
                    mCurrentDayPosition = i;
                    break;
                }
            }
        }
        this.context = context;
        this.confirmeListener = confirmeListener;
        this.style = Style.Date;
        initData(minYear, maxYear);
        init();
        initEvents();
    }

    /**
     * Date对象时间选择的构造方法 可控制单元显示或者隐藏，拖动圆球停止是否循环滚动
     *
     * @param context
     *            上下文
     * @param minYear
     *            最小年
     * @param maxYear
     *            最大年
     * @param currentYear
     *            当前年
     * @param currentMonth
     *            当前月
     * @param currentDay
     *            当前日
     * @param confirmeListener*/
    public AlertSCView(Context context, boolean isLoop, boolean isShowDay, boolean isLunar, int minYear, int maxYear, int currentYear, int currentMonth, int currentDay, OnConfirmeListener confirmeListener) {
        // isLoop and isShowDay are read inside initDateViews, so they are assigned here before
        // initData.
        this.mCurrentYearPosition = currentYear - minYear;
        this.mCurrentMonthPosition = currentMonth - 1;
        this.mCurrentDayPosition = currentDay - 1;
        this.mCurrentYear = currentYear;
        this.mCurrentMonth = currentMonth;
        this.mCurrentDay = currentDay;
        this.isLoop = isLoop;
        this.mIsLunar = isLunar;
        this.isShowDay = isShowDay;
        this.dayList = new ArrayList<>();
        if (mIsLunar) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
            CalendarUtils lunarCalendar = CalendarUtils.solar2Lunar(calendar);
            boolean isMonth = false;
            for (int i = 0; i < 12; i++) {
                String liMonth = lunarCalendar.getMonthName(lunarCalendar.getMonth());
                if (liMonth.equals(LunarMonthName[i])) {
                    isMonth = lunarCalendar.isLeapMonth();
                    if (isMonth) {
                        mCurrentMonthPosition = i + 1;
                    } else {
                        Integer leap = RunMonthManager.mRunHashMap.get(lunarCalendar.getYear());
                        mCurrentMonthPosition = (leap != null && leap > 0 && lunarCalendar.getMonth() > leap) ? i + 1 : i;
                    }
                    break;
                }
            }
            mCurrentYearPosition = lunarCalendar.getYear() - minYear;
            getDay(lunarCalendar.getYear(), isMonth ? lunarCalendar.getMonth() + 1 : lunarCalendar.getMonth(), isMonth);
            for (int i = 0; i < dayList.size(); i++) {
                if (lunarCalendar.getDayName(lunarCalendar.getDate()).equals(dayList.get(i))) {
                    mCurrentDayPosition = i;
                    break;
                }
            }
        }
        this.context = context;
        this.confirmeListener = confirmeListener;
        this.style = Style.Date;
        initData(minYear, maxYear);
        init();
        initEvents();
    }

    /**
     * Date对象 单一时间选择的构造方法
     *
     * @param context
     *            上下文
     * @param minYear
     *            最小年
     * @param maxYear
     *            最大年
     * @param confirmeListener*/
    public AlertSCView(String title, Context context, int minYear, int maxYear, OnConfirmeListener confirmeListener) {
        // No start date is given, so every index is 0 and mCurrentYear and mCurrentMonth are 0.
        // initDateViews then calls getDay(0, 0, false); month 0 falls to the default case, giving
        // a 30-entry day list, and each wheel starts on its first item.
        this.title = title;
        this.context = context;
        this.confirmeListener = confirmeListener;
        this.style = Style.Date;
        dayList = new ArrayList<>();
        initData(minYear, maxYear);
        init();
        initEvents();
    }

    /**
     * Date对象 多样时间选择的构造方法
     *
     * @param context
     *            上下文
     * @param year
     *            年集合
     * @param month
     *            月集合
     * @param day
     *            日集合
     * @param time
     *            时集合
     * @param confirmeListener*/
    public AlertSCView(String title, Context context, List<String> year, List<String> month, List<String> day, List<String> time, OnConfirmeListener confirmeListener) {
        // Uses the caller's lists directly, and the toggles clear and refill the month list passed
        // here. initLoopViewListener is not called on this path, so the wheels do not trigger
        // onItemSelected.
        this.context = context;
        this.title = title;
        this.style = Style.Date;
        this.confirmeListener = confirmeListener;
        dayList = new ArrayList<>();
        initViews(year, month, day, time);
        init();
        initEvents();
    }

    /**
     * AlertView构造方法
     *
     * @param title
     *            标题
     * @param msg
     *            信息
     * @param cancel
     *            取消文本
     * @param destructive
     *            破坏性选项
     * @param others
     *            其他选项
     * @param context
     *            上下文对象
     * @param style
     *            风格（ActionSheet显示在底部|Alert显示在中间）
     * @param onItemClickListener
     *            条目某已给点击事件
     */
    public AlertSCView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener onItemClickListener) {
        // A null style keeps the default Alert. Style.Date matches no case in initViews, so
        // nothing would be inflated into the container.
        this.context = context;
        if (style != null) {
            this.style = style;
        }
        this.onItemClickListener = onItemClickListener;
        dayList = new ArrayList<>();
        // initData must come before initViews because the header, buttons and list read title,
        // msg, cancel and mDatas.
        initData(title, msg, cancel, destructive, others);
        initViews();
        init();
        initEvents();
    }

    /**
     * Called by any of the four wheels, including the hour wheel, without checking which one
     * moved. It parses the selected year and month labels, rebuilds the month list for that year,
     * keeps the same month index, and then rebuilds the day list. Example: "闰四月" gives leap true,
     * name "四", month 4, then getDay(year, 5, true). A Gregorian "3月" gives "3" directly.
     */
    @Override
    public void onItemSelected(LoopView loopview) {
        String yearStr = yearView.getItems().get(yearView.getSelectedItem());
        // Every year label ends in one unit character ("年"), so dropping the last character leaves
        // the number.
        String tempYear = yearStr.substring(0, yearStr.length() - 1);
        String monthStr = monthView.getItems().get(monthView.getSelectedItem());
        String selectMonthStr;
        boolean isMonth = monthStr.contains(MONTH_RUN);
        if (isMonth) {
            // Drops the leading leap prefix and the trailing "月": "闰四月" becomes "四".
            selectMonthStr = monthStr.substring(1, monthStr.length() - 1);
        } else {
            selectMonthStr = monthStr.substring(0, monthStr.length() - 1);
        }
        for (int i = 0; i < 12; i++) {
            String name = LunarMonthName[i];
            if (selectMonthStr.equals(name)) {
                selectMonthStr = (i + 1) + "";
            }
        }
        // The month number was parsed from the old label before this call, so the day list below
        // follows that label even if the same index now names another month. getMonthList also
        // resets the leap fields for this year.
        monthView.setItems(getMonthList(Integer.parseInt(tempYear)), monthView.getSelectedItem());
        int selectMonth = Integer.parseInt(selectMonthStr);
        getDay(Integer.parseInt(tempYear), isMonth ? selectMonth + 1 : selectMonth, isMonth);
        dayView.setItems(dayList, dayView.getSelectedItem());
        // Splits into year, month, day and hour of the converted Gregorian date, for example
        // "2000-3-5-8" gives [2000, 3, 5, 8].
        String getTime = computeSelectTime();
        String[] splitTime = getTime.split("[-]");
        // If the Gregorian year is above 2099 or the day part is 32, the month wheel is moved to
        // index 10 and the day wheel to index 30.
        if (Integer.parseInt(splitTime[0]) > 2099 || Integer.parseInt(splitTime[2]) == 32) {
            monthView.setItems(monthView.getItems(), 10);
            dayView.setItems(dayList, 30);
        }
        // If the result falls in 1901 before February 19, the month wheel is moved to index 1 and
        // the day wheel to index 18.
        if ((Integer.parseInt(splitTime[0]) == 1901 && (Integer.parseInt(splitTime[1]) < 2 || (Integer.parseInt(splitTime[1]) == 2 && Integer.parseInt(splitTime[2]) < 19)))) {
            monthView.setItems(monthView.getItems(), 1);
            dayView.setItems(dayList, 18);
        }
    }

    //根据年份和月份得到天
    private int getDay(int year, int month, boolean isMonth) {
        int day_num = 30;
        dayList.clear();
        if (mIsLunar) {
            day_num = DataUtils.monthDays(year, month, isMonth);
            for (int i = 1; i <= day_num; i++) {
                String day = CalendarUtils.LunarDayName[i - 1];
                Log.e("当前月份的农历天数 ", day + " =" + year + "=" + month + "==" + i);
                dayList.add(day);
            }
            Log.e("当前月份的农历天数 ", dayList.size() + "");
        } else {
            boolean leapYear = false;
            // February length is chosen by year % 4 alone. Example: 2024 gives 29 days and 2023
            // gives 28.
            int year1 = year % 4;
            if (year1 == 0) {
                leapYear = true;
            } else {
                leapYear = false;
            }
            int day = 30;
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:

                    dayList.clear();
                    day = 31;
                    for (int i = 1; i <= 31; i++) {
                        dayList.add(i + "日");
                    }
                    break;
                case 2:
                    dayList.clear();
                    // This value is only logged. The February length comes from the year % 4 test
                    // above.
                    Log.e("当前月份的农历天数 ", DataUtils.monthDays(year, month, isMonth) + "");
                    if (leapYear) {
                        day = 29;
                    } else {
                        day = 28;
                    }
                    for (int i = 1; i <= day; i++) {
                        dayList.add(i + "日");
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                // Months 4, 6, 9, 11 and any out-of-range month end here with 30 days; day keeps
                // its initial 30, so the return value is also 30.
                default:
                    if (dayList != null) {
                        dayList.clear();
                    }
                    for (int i = 1; i <= 30; i++) {
                        dayList.add(i + "日");
                    }
                    break;
            }
            day_num = day;

        }
        return day_num;
    }

    /**
     * 初始化Date数据集合
     *
     * @param minYear
     *            最小年
     * @param maxYear
     *            最大年
     */
    private void initData(int minYear, int maxYear) {
        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (int i = minYear; i < maxYear + 1; i++) {
            years.add(i + "年");
        }

        // The month wheel is first built for the starting year. onItemSelected rebuilds it for the selected
        // year.
        months = getMonthList(minYear + mCurrentYearPosition);

        // Hours under 10 are zero-padded ("05时"). Integer.parseInt still reads them as 5 in
        // computeSelectTime.
        for (int i = 0; i < 24; i++) {
            times.add(i >= 10 ? i + "时" : "0" + i + "时");
        }
        initViews(years, months, dayList, times);
        // Listeners can only be registered after initViews has inflated the wheels.
        initLoopViewListener();
    }

    private void initLoopViewListener() {
        // This object is the listener for all four wheels, so any wheel movement runs
        // onItemSelected.
        yearView.setListener(this);
        monthView.setListener(this);
        dayView.setListener(this);
        timeView.setListener(this);

    }

    /**
     * 初始化Date配置属性
     *
     * @param year
     *            所有年份
     * @param month
     *            所有月份
     * @param day
     *            所有日
     * @param time
     *            所有时
     */
    private void initViews(List<String> year, List<String> month, List<String> day, List<String> time) {
        // The base initViews inflates rootView and contentContainer. For Style.Date it matches no
        // switch case, so gravity and params are set to bottom here, before init() loads the
        // animations.
        initViews();
        params.gravity = Gravity.BOTTOM;
        contentContainer.setLayoutParams(params);
        gravity = Gravity.BOTTOM;
        initDateViews(LayoutInflater.from(context), year, month, day, time, title);
    }

    // 初始化时间对象控件
    private void initDateViews(LayoutInflater inflater, final List<String> year, final List<String> month, final List<String> day, final List<String> time, String title) {
        // With a non-null root, inflate attaches the layout and returns that root, so viewGroup is
        // contentContainer itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.alertscview_data, contentContainer);
        yearView = (LoopView) viewGroup.findViewById(R.id.year);
        monthView = (LoopView) viewGroup.findViewById(R.id.month);
        dayView = (LoopView) viewGroup.findViewById(R.id.day);
        timeView = (LoopView) viewGroup.findViewById(R.id.time);
        if (!isShowDay) {
            dayView.setVisibility(View.GONE);
        }
        mTv_Gregorian = (TextView) viewGroup.findViewById(R.id.pickerview_Gregorian);
        mTv_lunar = (TextView) viewGroup.findViewById(R.id.pickerview_Lunar);
        // Styles the two toggles to match the starting mode.
        setTimeSelect(mIsLunar);
        // Switches from Gregorian to lunar; it does nothing when already lunar. It parses the
        // selected Gregorian labels, converts them with solar2Lunar, moves the year wheel by the
        // year difference, rebuilds the month list in place, and finds the lunar month and day
        // indices. mIsLunar is set first so getMonthList and getDay produce lunar labels.
        mTv_lunar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsLunar) {
                    mIsLunar = true;
                    setTimeSelect(mIsLunar);
                    String yearItem = yearView.getItems().get(yearView.getSelectedItem());
                    int currentYear = Integer.parseInt(yearItem.substring(0, yearItem.length() - 1));
                    String monthItem = monthView.getItems().get(monthView.getSelectedItem());
                    int currentMonth = Integer.parseInt(monthItem.substring(0, monthItem.length() - 1));
                    String dayItem = dayView.getItems().get(dayView.getSelectedItem());
                    Log.e("计算公历转的农历日期1", currentYear + "," + currentMonth + "，" + dayItem);
                    int currentDay = Integer.parseInt(dayItem.substring(0, dayItem.length() - 1));
                    //切换农历
                    month.clear();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Integer.parseInt(currentYear + ""), Integer.parseInt(currentMonth + "") - 1, Integer.parseInt(currentDay + ""));
                    CalendarUtils lunarCalendar = CalendarUtils.solar2Lunar(calendar);
                    //公历转农历
                    int currentYearPosition = yearView.getSelectedItem();
                    if (lunarCalendar.getYear() != currentYear) {//农历年和公历年月份不一致
                        // A January date before the lunar new year gives a lunar year one lower,
                        // so sum is -1 and the year wheel moves back by one.
                        int sum = lunarCalendar.getYear() - currentYear;
                        currentYearPosition = currentYearPosition + sum;
                    }
                    // A computed index of -1 (the first year in the list) leaves the year wheel
                    // where it is.
                    if (currentYearPosition != yearView.getSelectedItem() && currentYearPosition != -1) {
                        yearView.setItems(year, currentYearPosition);
                    }
                    // Filling the captured month list in place changes the list the month wheel
                    // already holds. getMonthList also sets mSelectYearIsHasLeap and
                    // mSelectLeapMonth, which the loop below uses.
                    month.addAll(getMonthList(lunarCalendar.getYear()));
                    int currentYearMonthPosition = 0;
                    boolean isMonth = lunarCalendar.isLeapMonth();
                    // A year with a leap month has 13 month labels instead of 12.
                    int life = 12;
                    if (mSelectYearIsHasLeap) {
                        life = 13;
                    }
                    // Maps a list index back to a name index. When the current month is a leap
                    // month, indices at or after the leap month are shifted down by one. Example:
                    // leap month 4 and a current 闰四 match at i = 3 (name 四), giving index 4, which
                    // is where 闰四 sits.
                    for (int i = 0; i < life; i++) {
                        int pso = 0;
                        if (isMonth && i >= mSelectLeapMonth) {
                            pso = i - 1;
                        } else {
                            pso = i;
                        }

                        // A shift at i = 0 would give -1, so that step is skipped.
                        if (pso >= 0) {
                            String liMonth = lunarCalendar.getMonthName(lunarCalendar.getMonth());
                            if (liMonth.equals(LunarMonthName[pso])) {
                                if (isMonth) {
                                    currentYearMonthPosition = i + 1;
                                } else {
                                    if (mSelectYearIsHasLeap) {
                                        if (lunarCalendar.getMonth() > mSelectLeapMonth) {
                                            currentYearMonthPosition = i + 1;
                                        } else {
                                            currentYearMonthPosition = i;
                                        }
                                    } else {
                                        currentYearMonthPosition = i;
                                    }

                                }
                                break;
                            }
                        }
                    }
                    monthView.setItems(month, currentYearMonthPosition);
                    getDay(lunarCalendar.getYear(), isMonth ? lunarCalendar.getMonth() + 1 : lunarCalendar.getMonth(), isMonth);
                    int currentYearDayPosition = 0;
                    // Picks the index of the converted lunar day name. If it is not found, the
                    // first day stays selected.
                    for (int i = 0; i < dayList.size(); i++) {
                        if (lunarCalendar.getDayName(lunarCalendar.getDate()).equals(dayList.get(i))) {
                            currentYearDayPosition = i;
                            break;
                        }
                    }

                    dayView.setItems(dayList, currentYearDayPosition);
                    // The hidden day wheel still gets its selection set, so computeSelectTime
                    // reads the converted day.
                    if (!isShowDay) {
                        dayView.setSelectItem(currentYearDayPosition);
                    }
                }
            }
        });
        // Switches from lunar to Gregorian; it does nothing when already Gregorian. The lunar
        // month and day labels are mapped back to numbers, converted through LunarSolarConverter,
        // and the wheels are set from the Gregorian result: month index solarMonth - 1 and day
        // index solarDay - 1.
        mTv_Gregorian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLunar) {
                    mIsLunar = false;
                    setTimeSelect(mIsLunar);
                    //切换公历
                    String yearItem = yearView.getItems().get(yearView.getSelectedItem());
                    int currentYear = Integer.parseInt(yearItem.substring(0, yearItem.length() - 1));
                    String monthItem = monthView.getItems().get(monthView.getSelectedItem());
                    boolean isMonth = monthItem.contains(MONTH_RUN);
                    String currentMonth;
                    if (isMonth) {
                        // "闰四月" becomes "四", and the loop below turns it into "4".
                        currentMonth = monthItem.substring(1, monthItem.length() - 1);
                    } else {
                        currentMonth = monthItem.substring(0, monthItem.length() - 1);
                    }
                    for (int i = 0; i < 12; i++) {
                        String name = LunarMonthName[i];
                        if (currentMonth.equals(name)) {
                            currentMonth = String.valueOf(i + 1);
                        }
                    }
                    String dayItem = dayView.getItems().get(dayView.getSelectedItem());
                    Log.e("计算农历转公历日期1", currentYear + "," + currentMonth + "," + dayItem);
                    month.clear();
                    for (int i = 0; i < 12; i++) {
                        String name = LunarMonthName[i];
                        if (currentMonth.equals(name)) {
                            currentMonth = String.valueOf(i + 1);
                        }
                    }
                    // mIsLunar is already false, so this refills the captured month list with "1月"
                    // to "12月".
                    month.addAll(getMonthList(currentYear));
                    String currentDay = dayItem;
                    // Maps a lunar day name to 1–30. A label not found among the first 30 names
                    // stays non-numeric, and Integer.parseInt below would throw.
                    for (int i = 0; i < 30; i++) {
                        String name = CalendarUtils.LunarDayName[i];
                        if (currentDay.equals(name)) {
                            currentDay = String.valueOf(i + 1);
                        }
                    }
                    Lunar lunar = new Lunar();
                    lunar.isleap = false;
                    lunar.lunarDay = Integer.parseInt(currentDay);
                    lunar.lunarMonth = Integer.parseInt(currentMonth);
                    lunar.lunarYear = Integer.parseInt(currentYear + "");
                    lunar.isleap = isMonth;
                    Solar solarDate = LunarSolarConverter.LunarToSolar(lunar);
                    int currentYearMonthPosition = solarDate.solarMonth - 1;
                    int currentYearPosition = yearView.getSelectedItem();
                    if (solarDate.solarYear != currentYear) {
                        // Late dates in the last lunar month can convert to January of the next
                        // Gregorian year, giving sum = +1.
                        int sum = solarDate.solarYear - currentYear;
                        currentYearPosition = currentYearPosition + sum;
                    }
                    if (currentYearPosition != yearView.getSelectedItem()) {
                        yearView.setItems(year, currentYearPosition);
                    }
                    monthView.setItems(month, currentYearMonthPosition);
                    // The leap flag is ignored by the Gregorian branch of getDay, apart from
                    // logging.
                    getDay(solarDate.solarYear, solarDate.solarMonth, isMonth);
                    int currentYearDayPosition = solarDate.solarDay - 1;
                    dayView.setItems(dayList, currentYearDayPosition);
                    if (!isShowDay) {
                        dayView.setSelectItem(currentYearDayPosition);
                    }
                }
            }
        });
        View btnSubmit = viewGroup.findViewById(R.id.btnSubmit);
        // Starts the dismiss animation, then computes the result. The listener is only called when
        // the year is at most 2099 and the day part is not 32; otherwise the dialog closes without
        // a result.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String s = computeSelectTime();
                String[] split = s.split("[-]");
                if (Integer.parseInt(split[0]) <= 2099 && Integer.parseInt(split[2]) != 32) {
                    confirmeListener.result(s, mIsLunar);
                }
            }
        });
        button_Cancel = (Button) viewGroup.findViewById(R.id.btnCancel);
        // Closes the picker and calls onCancle when a listener exists.
        button_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmeListener != null) {
                    confirmeListener.onCancle();
                }
            }
        });

        // Initial selections use the indices computed by the constructor.
        yearView.setItems(year, mCurrentYearPosition);//设置初始值
        // A null month list hides the month wheel instead of filling it.
        if (month == null) {
            monthView.setVisibility(View.GONE);
        } else {
            monthView.setItems(month, mCurrentMonthPosition);
        }
        // In lunar mode the constructor has already filled dayList with lunar names. Gregorian
        // mode builds it here from the starting year and month.
        if (!mIsLunar) {
            getDay(mCurrentYear, mCurrentMonth, false);
        }
        dayView.setItems(dayList, mCurrentDayPosition);
        if (!isShowDay) {
            dayView.setSelectItem(mCurrentDayPosition);
        }
        // mCurrentTimePosition is 0 unless the constructor with an hour argument set it.
        timeView.setItems(time, mCurrentTimePosition);
        yearView.setIsLoop(isLoop);
        monthView.setIsLoop(isLoop);
        dayView.setIsLoop(isLoop);
        timeView.setIsLoop(isLoop);
    }

    /**
     * 初始化AlertView数据集合
     *
     * @param title
     *            标题
     * @param msg
     *            信息
     * @param cancel
     *            取消文本
     * @param destructive
     *            破坏性选项
     * @param others
     *            其他选项
     *
     */
    protected void initData(String title, String msg, String cancel, String[] destructive, String[] others) {
        this.title = title;
        this.msg = msg;
        if (destructive != null) {
            mDestructive = Arrays.asList(destructive);
            mDatas.addAll(mDestructive);
        }
        if (others != null) {
            mOthers = Arrays.asList(others);
            mDatas.addAll(mOthers);
        }

        if (cancel != null) {
            this.cancel = cancel;
            if (style == Style.Alert && mDatas.size() < HORIZONTAL_BUTTONS_MAXCOUNT) {//Alert！
                // This inserts the same String object held in this.cancel, and initAlertViews
                // relies on that when it compares with ==.
                mDatas.add(0, cancel);
            }
        }

    }

    /**
     * 初始化AlertView配置属性
     * Initialization view
     */
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast requires context to be an Activity. The overlay goes into the window's
        // android.R.id.content view.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_alertview, decorView, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // Returning true consumes touches that land on the content.
        contentContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        switch (style) {
            case Alert:
                // Centered, with the alert side margins from resources and no vertical margins.
                params.gravity = Gravity.CENTER;
                int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
                params.setMargins(margin, 0, margin, 0);
                contentContainer.setLayoutParams(params);
                gravity = Gravity.CENTER;
                initAlertViews(inflater);
                break;
            case ActionSheet:
                // Bottom-aligned, with the same action sheet margin on the left, right and bottom.
                params.gravity = Gravity.BOTTOM;
                int margin_actionsheet = context.getResources().getDimensionPixelSize(R.dimen.margin_actionsheet_left_right);
                params.setMargins(margin_actionsheet, 0, margin_actionsheet, margin_actionsheet);
                contentContainer.setLayoutParams(params);
                gravity = Gravity.BOTTOM;
                initActionSheetViews(inflater);
                break;

        }

    }

    /**
     * Looks up the header views inside the given inflated group. A null title or msg hides its
     * TextView instead of showing empty text.
     */
    protected void initHeaderView(ViewGroup rootView) {
        loAlertHeader = (ViewGroup) rootView.findViewById(R.id.loAlertHeader);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvAlertTitle);
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tvAlertMsg);
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (msg != null) {
            tvMsg.setText(msg);
        } else {
            tvMsg.setVisibility(View.GONE);
        }

    }

    /**
     * Row clicks report the row's index in mDatas and then dismiss. In Alert style with cancel
     * text, cancel is added as a footer with its own click listener reporting CANCELPOSITION; that
     * case is reached when cancel was not put into mDatas. The footer is added before setAdapter.
     */
    protected void initListView() {
        ListView listView = (ListView) contentContainer.findViewById(R.id.alertButtonListView);
        if (cancel != null && style == Style.Alert) {
            View vi = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
            TextView itemText = (TextView) vi.findViewById(R.id.tvAlert);
            itemText.setText(cancel);
            itemText.setClickable(true);
            itemText.setTypeface(Typeface.DEFAULT_BOLD);
            itemText.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
            itemText.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            itemText.setOnClickListener(new OnTextClickListener(CANCELPOSITION));
            listView.addFooterView(vi);
        }
        listView.setAdapter(new AlertViewAdapter(mDatas, mDestructive));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertSCView.this, position);
                }
                dismiss();
            }
        });
    }

    /**
     * Cancel is shown as a separate text view below the list, made visible only when cancel text
     * exists. Its click listener is attached either way.
     */
    protected void initActionSheetViews(LayoutInflater inflater) {
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.layout_alertview_actionsheet, contentContainer);
        initHeaderView(vg);
        initListView();

        TextView tvAlertCancel = (TextView) contentContainer.findViewById(R.id.tvAlertCancel);
        if (cancel != null) {
            tvAlertCancel.setVisibility(View.VISIBLE);
            tvAlertCancel.setText(cancel);
        }
        tvAlertCancel.setOnClickListener(new OnTextClickListener(CANCELPOSITION));
    }

    /**
     * Uses a horizontal row of at most two buttons when cancel is absent or is mDatas[0];
     * otherwise a vertical ListView is used.
     */
    protected void initAlertViews(LayoutInflater inflater) {
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.layout_alertview_alert, contentContainer);
        initHeaderView(vg);
        if (mDatas.size() <= HORIZONTAL_BUTTONS_MAXCOUNT && (cancel == null || mDatas.get(0) == cancel)) {//使用水平试图
            ViewStub viewStubHorintal = (ViewStub) contentContainer.findViewById(R.id.viewStubHorizontal);
            viewStubHorintal.inflate();
            LinearLayout loAlertButtons = (LinearLayout) contentContainer.findViewById(R.id.loAlertButtons);
            // After cancel at index 0, later buttons report i - 1, so positions match a list
            // without cancel. Example: ["取消", "确定"] makes 确定 report 0.
            int cancelDeta = 0;
            for (int i = 0; i < mDatas.size(); i++) {
                // A divider goes before every button except the first.
                if (i != 0) {//分割线！
                    View divier = new View(context);
                    float dividerWidth = context.getResources().getDimension(R.dimen.size_divier);
                    divier.setBackgroundColor(context.getResources().getColor(R.color.bgColor_divier));
                    loAlertButtons.addView(divier, new LinearLayout.LayoutParams((int) dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                View vi = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
                TextView itemText = (TextView) vi.findViewById(R.id.tvAlert);
                itemText.setClickable(true);

                // A single button gets the bottom background; with two, the first gets the left
                // one and the last the right one.
                if (mDatas.size() == 1) {//只有1个按钮
                    itemText.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                } else {//两个以上按钮
                    if (i == 0) {
                        itemText.setBackgroundResource(R.drawable.bg_alertbutton_left);
                    } else if (i == mDatas.size() - 1) {//最后一个
                        itemText.setBackgroundResource(R.drawable.bg_alertbutton_right);
                    }
                }

                Object item = mDatas.get(i);
                itemText.setText((String) item);
                // Compared by reference: cancel is the same object inserted at index 0 in
                // initData.
                if (item == cancel) {//取消
                    cancelDeta = -1;
                    itemText.setTypeface(Typeface.DEFAULT_BOLD);
                    itemText.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
                    itemText.setOnClickListener(new OnTextClickListener(CANCELPOSITION));
                } else if (mDestructive != null && mDestructive.contains(item)) {//破坏性按钮：显示红色
                    itemText.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
                }
                // This replaces the listener set just above for cancel. For cancel at index 0 it
                // gives 0 + (-1) = -1, the same CANCELPOSITION.
                itemText.setOnClickListener(new OnTextClickListener(i + cancelDeta));

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Weight 1 makes the buttons share
                // the row width equally.
                LinearLayout.LayoutParams loParams = new LinearLayout.LayoutParams(-1, -2, 1);
                loAlertButtons.addView(vi, loParams);
            }
        } else {//垂直试图

            ViewStub viewStubVertical = (ViewStub) contentContainer.findViewById(R.id.viewStubVertical);
            viewStubVertical.inflate();
            initListView();
        }

    }

    /**
     * Runs after the views are built, because getInAnimation and getOutAnimation read the gravity
     * set there.
     */
    protected void init() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
        bgAnim = AnimationUtils.loadAnimation(context, R.anim.alertview_bgin);
        bgAnimOut = AnimationUtils.loadAnimation(context, R.anim.alertview_bgout);
    }

    /**
     * 增加外部自定义view
     *
     * @param extView*/
    public AlertSCView addExtView(View extView) {
        loAlertHeader.addView(extView);
        return this;
    }

    /**
     * Empty protected hook, called last by every constructor.
     */
    protected void initEvents() {

    }

    /**
     * Attaches the overlay, then fades in the background and plays the gravity-specific in
     * animation on the content.
     */
    private void onAttached(View view) {
        decorView.addView(view);
        rootView.startAnimation(bgAnim);
        contentContainer.startAnimation(inAnim);

    }

    /**
     * Repeated calls do nothing while the overlay's outmost_container is already found in the
     * decor view.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        onAttached(rootView);
    }

    public boolean isShowing() {
        return decorView.findViewById(R.id.outmost_container) != null;
    }

    /**
     * Repeated calls during the out animation do nothing. When the animation ends, removal is
     * posted to decorView so it runs after the animation callback returns. The runnable then
     * clears isDismissing and calls OnDismissListener, so the dialog can be shown again
     * afterwards. Each call replaces the listener on outAnim.
     */
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        isDismissing = false;
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(AlertSCView.this);
                        }
                    }
                });
            }
        });
        contentContainer.startAnimation(outAnim);
        rootView.startAnimation(bgAnimOut);
        isDismissing = true;
    }

    public Animation getInAnimation() {
        // AlertAnimateUtil maps the gravity and the in/out direction to an animation resource.
        int res = AlertAnimateUtil.getAnimationResource(this.gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    public Animation getOutAnimation() {
        int res = AlertAnimateUtil.getAnimationResource(this.gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    public AlertSCView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void setMarginBottom(int bottom) {
        // The left and right margins always come from the alert margin resource, whatever the
        // style, and this replaces all margins on the shared params.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        params.setMargins(margin, 0, margin, bottom);
        contentContainer.setLayoutParams(params);
    }

    public AlertSCView setCancelable(boolean toCancel) {
        // Needs rootView's layout to contain outmost_container. Passing false removes the
        // tap-outside listener.
        View v = rootView.findViewById(R.id.outmost_container);
        if (toCancel) {
            v.setOnTouchListener(onCancelableTouchListener);
        } else {
            v.setOnTouchListener(null);
        }
        return this;
    }

    private final View.OnTouchListener onCancelableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dismisses on the first touch-down and returns false, so the touch is not consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    public void setCancelText(String text) {
        // button_Cancel exists only in date form, so this does nothing for alerts and action
        // sheets.
        if (button_Cancel != null) {
            button_Cancel.setText(text);
        }
    }

    /**
     * If the two dates given as (month, day, year) are equal, the date picker's cancel button gets
     * the fixed label "返回日历". It needs button_Cancel, so it applies to date form only.
     */
    public void setIsCurrentMonth(int month, int day, int year, int month1, int day1, int year1) {
        Log.e("setIsCurrentMonth", month + "," + day + "," + month1 + ", + " + day1);
        if (day == day1 && month == month1 && year == year1) {
            button_Cancel.setText("返回日历");
        }
    }

    /**
     * Holds the position to report: an mDatas index, adjusted by cancelDeta, or CANCELPOSITION. It
     * reports it when a listener exists and then dismisses.
     */
    class OnTextClickListener implements View.OnClickListener {
        private int position;

        public OnTextClickListener(int p) {
            position = p;
        }


        public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(AlertSCView.this, position);
            dismiss();
        }
    }

    /**
     * These getters return null outside date form, since only initDateViews assigns the wheels.
     */
    public LoopView getYearView() {
        return yearView;
    }

    public LoopView getMonthView() {
        return monthView;
    }

    public LoopView getDayView() {
        return dayView;
    }

    /**
     * 设置公历农历默认选择
     */
    private void setTimeSelect(boolean _mIsLunar) {
        if (_mIsLunar) {
            mTv_lunar.setBackground(context.getResources().getDrawable(R.drawable.shape_text_press));
            mTv_lunar.setTextColor(context.getResources().getColor(R.color.white));
            mTv_Gregorian.setBackground(context.getResources().getDrawable(R.drawable.shape_lunar_text));
            mTv_Gregorian.setTextColor(context.getResources().getColor(R.color.color_e04f4c));
        } else {
            mTv_lunar.setBackground(context.getResources().getDrawable(R.drawable.shape_text));
            mTv_lunar.setTextColor(context.getResources().getColor(R.color.color_e04f4c));
            mTv_Gregorian.setBackground(context.getResources().getDrawable(R.drawable.shape_lunar_text_press));
            mTv_Gregorian.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * 计算选中时间
     */
    public String computeSelectTime() {
        String yearStr = yearView.getItems().get(yearView.getSelectedItem());
        String monthStr;
        // If the selected index is past the end of a shrunk list, the previous index is used
        // instead.
        if (monthView.getItems().size() > monthView.getSelectedItem()) {
            monthStr = monthView.getItems().get(monthView.getSelectedItem());
        } else {
            monthStr = monthView.getItems().get(monthView.getSelectedItem() - 1);
        }

        String timeStr = timeView.getItems().get(timeView.getSelectedItem());
        String dayStr;
        // If the day list shrank below the selected index, the last day is used. Example: "31日" at
        // index 30 after a switch to a 30-day list reads "30日".
        if (dayView.getItems().size() > dayView.getSelectedItem()) {
            dayStr = dayView.getItems().get(dayView.getSelectedItem());
        } else {
            dayStr = dayView.getItems().get(dayView.getItems().size() - 1);
        }
        if (dayStr == null || "".equals(dayStr)) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        Log.e("日期选择", yearStr + "," + monthStr + "," + dayStr);
        int currentYear = Integer.parseInt(yearStr.substring(0, yearStr.length() - 1));
        int currentMonth;
        int currentDay = 0;
        int currentTime = Integer.parseInt(timeStr.substring(0, timeStr.length() - 1));
        if (mIsLunar) {//农历转公历
            boolean isMonth = monthStr.contains(MONTH_RUN);
            String selectMonthStr;
            int currentYearMonthPosition = 0;
            if (isMonth) {
                selectMonthStr = monthStr.substring(1, monthStr.length() - 1);
            } else {
                selectMonthStr = monthStr.substring(0, monthStr.length() - 1);
            }
            for (int i = 0; i < 12; i++) {
                String name = LunarMonthName[i];
                if (selectMonthStr.equals(name)) {
                    // The month number ignores the leap marker; the leap flag carries it in isleap
                    // instead.
                    currentYearMonthPosition = i + 1;
                    break;
                }
            }
            // Unmatched day names leave currentDay at 0 before conversion.
            for (int i = 0; i < 30; i++) {
                String name = CalendarUtils.LunarDayName[i];
                if (dayStr.equals(name)) {
                    currentDay = i + 1;
                    break;
                }
            }
            Lunar lunar = new Lunar();
            lunar.lunarYear = currentYear;
            lunar.lunarMonth = currentYearMonthPosition;
            lunar.lunarDay = currentDay;
            lunar.isleap = isMonth;
            Solar solarDate = LunarSolarConverter.LunarToSolar(lunar);
            currentYear = solarDate.solarYear;
            currentMonth = solarDate.solarMonth;
            currentDay = solarDate.solarDay;
        } else {
            currentMonth = Integer.parseInt(monthStr.substring(0, monthStr.length() - 1));
            currentDay = Integer.parseInt(dayStr.substring(0, dayStr.length() - 1));
        }

        sb.append((currentYear + "-"))
                .append((currentMonth + "-"))
                .append((currentDay))
                .append("-" + currentTime);
        return sb.toString();
    }

    //判断是否闰年
    public boolean isLeapYear(int year) {
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns month labels for a year and, as a side effect, resets mSelectYearIsHasLeap and
     * mSelectLeapMonth for that year. Gregorian mode returns "1月" to "12月". Lunar mode returns 12
     * names, or 13 when RunMonthManager lists a leap month for the year.
     */
    public List<String> getMonthList(int currentYear) {
        List<String> month = new ArrayList<>();
        mSelectYearIsHasLeap = false;// 默认不含有闰月
        mSelectLeapMonth = -1; // 默认负一
        if (mIsLunar) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, currentYear);
            Integer yearRun = RunMonthManager.mRunHashMap.get(currentYear);
            int mSelectLeapYear = (yearRun == null) ? 0 : yearRun;
            mSelectYearIsHasLeap = (mSelectLeapYear > 0) ? true : false;
            if (mSelectYearIsHasLeap) {
                mSelectLeapMonth = mSelectLeapYear;
            }
            if (mSelectYearIsHasLeap) {
                String mMonthItem;
                for (int i = 1; i < 14; i++) {
                    // With leap month L, i runs from 1 to 13. i ≤ L uses name i - 1, i = L + 1 is
                    // the leap copy of month L, and later indices use name i - 2. Example: L = 4
                    // gives 正, 二, 三, 四, 闰四, 五 … 腊.
                    if (i > mSelectLeapYear + 1) {
                        mMonthItem = LunarMonthName[i - 2] + "月";
                    } else if (mSelectLeapYear + 1 == i) {
                        mMonthItem = MONTH_RUN + LunarMonthName[i - 2] + "月";
                    } else {
                        mMonthItem = LunarMonthName[i - 1] + "月";
                    }
                    month.add(mMonthItem);
                }
            } else {
                for (int i = 1; i < 13; i++) {
                    month.add(LunarMonthName[i - 1] + "月");
                }
            }
        } else {
            for (int i = 1; i < 13; i++) {
                month.add(i + "月");
            }
        }
        return month;
    }

}
