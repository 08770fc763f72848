/*
 * Builds a modal overlay inside an Activity's content view in one of three styles: an action
 * sheet, a centred alert with buttons, or a year/month/day date picker that can switch between
 * Gregorian and Chinese lunar dates. Each constructor stores its inputs, builds the view tree,
 * then calls init to load animations; init reads the gravity chosen while building, so building
 * must come first. show() attaches the root view and plays the in animations, and dismiss() plays
 * the out animations and removes the view when they end. In date mode the three LoopViews report
 * changes to onItemSelected, which rebuilds the month and day lists from the leap-month state that
 * getMonthList leaves in fields. The confirm button passes the chosen date to OnConfirmeListener
 * as Gregorian year-month-day text.
 */
package com.jalnovel.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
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

public class AlertView implements OnItemSelectedListener {

    public static final String TITLE = "title";
    public static final String MSG = "msg";
    public static final String CANCEL = "cancel";
    public static final String DESTRUCTIVE = "destructive";
    public static final String OTHERS = "others";


    /**
     * Position passed to OnItemClickListener when the cancel button is tapped; other buttons
     * report 0 or higher.
     */
    public static final int CANCELPOSITION = -1;

    /**
     * Picks the layout built by initViews: ActionSheet sits at the bottom with side and bottom
     * margins, Alert is centred, and Date falls through initViews and is laid out by the
     * date-specific initViews overload.
     */
    public enum Style {
        ActionSheet, Alert, Date
    }

    private LoopView yearView;
    private LoopView monthView;
    private LoopView dayView;

    private TextView mTv_lunar;

    private TextView mTv_Gregorian;

    /**
     * Labels for the day picker. The same list object is cleared and refilled by getDay and handed
     * to dayView again after each rebuild.
     */
    private ArrayList<String> dayList;

    private OnConfirmeListener confirmeListener;

    /**
     * onDismissListener
     */
    private OnDismissListener onDismissListener;

    /**
     * Set when the out animation starts and cleared once the view is removed, so repeated dismiss
     * calls during the animation start it only once.
     */
    private boolean isDismissing;

    /**
     * The content container
     */
    private ViewGroup contentContainer;

    /**
     * The root view
     */
    private ViewGroup rootView;

    /**
     * Animations
     */
    private Animation outAnim;
    private Animation inAnim;
    private Animation bgAnim;
    private Animation bgAnimOut;

    private ViewGroup decorView;
    private ViewGroup loAlertHeader;
    private OnItemClickListener onItemClickListener;
    Button button_Cancel;

    /**
     * Layout params shared by the content container. initViews, the date initViews overload and
     * setMarginBottom all change its gravity or margins in place and then reapply it.
     */
    private final FrameLayout.LayoutParams params;
    private String title;
    private String msg;
    private String cancel;
    private List<String> mDestructive;
    private List<String> mOthers;
    /**
     * Button titles in display order: destructive titles first, then other titles, with cancel put
     * at the front only for a short Alert (see initData).
     */
    private ArrayList<String> mDatas = new ArrayList<String>();
    private Style style = Style.Alert;
    /**
     * Chosen while the views are built and read later by getInAnimation and getOutAnimation to
     * pick the slide or fade resources.
     */
    private int gravity = Gravity.CENTER;
    private Context context;

    private boolean isLoop = true;

    private boolean isShowDay = true;

    /**
     * Alerts with this many buttons or fewer show them side by side; more go into a vertical list.
     */
    public static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;

    /**
     * Any touch that goes down on the outer container closes the overlay. Returning false lets the
     * event carry on to other handlers.
     */
    private final View.OnTouchListener onCancelableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };


    /**
     * True while the pickers show lunar dates. The toggle buttons flip it, and it decides how
     * getDay, getMonthList and computeSelectTime read and build labels.
     */
    private boolean mIsLunar = false;//农历转换

    /**
     * Prefix that marks a leap month label, as in 闰四月; the parsers look for it and strip one
     * leading character when it is present.
     */
    private String MONTH_RUN = "闰";

    /**
     * Lunar month names by index: index i names month i + 1. Labels are built as name + 月 and
     * parsed back by matching against this array.
     */
    private static final String[] LunarMonthName =
            {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    // 当前选中的年份是否存在闰月
    private boolean mSelectYearIsHasLeap;
    // 当前选中的闰月
    private int mSelectLeapMonth = -1;

    /**
     * Initial selected indexes for the three pickers, set by the date constructors and used once
     * in initDateViews.
     */
    private int mCurrentYearPosition;
    private int mCurrentMonthPosition;
    private int mCurrentDayPosition;
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;


    /**
     * Builds an ActionSheet or Alert. A null style keeps the Alert default, and the button titles
     * must be stored by initData before initViews lays out the buttons.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive,
                     String[] others, Context context, Style style, OnItemClickListener onItemClickListener) {
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        this.context = context;
        if (style != null) this.style = style;
        this.onItemClickListener = onItemClickListener;
        dayList = new ArrayList<String>();
        initData(title, msg, cancel, destructive, others);
        initViews();
        init();
        initEvents();
    }

    /**
     * Builds a date picker from ready-made year and month labels. Day labels still come from
     * dayList rather than the days argument, and every current position stays 0.
     */
    public AlertView(String title, Context context, List<String> years, List<String> months, List<String> days,
                     OnConfirmeListener confirmeListener) {
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        this.context = context;
        this.title = title;
        style = Style.Date;
        this.confirmeListener = confirmeListener;
        dayList = new ArrayList<String>();
        initViews(years, months, days);
        init();
        initEvents();
    }

    /**
     * Gregorian date picker. selectDay is the month (1-12) and day the day of month. Positions are
     * offsets into the lists: with start 1901 and currentYear 2020 the year index is 119, month 3
     * gives index 2 and day 12 gives index 11.
     */
    public AlertView(Context context, int start, int end, int currentYear, int selectDay, int day,
                     OnConfirmeListener confirmeListener) {
        mCurrentYearPosition = currentYear - start;
        mCurrentMonthPosition = selectDay - 1;
        mCurrentDayPosition = day - 1;
        mCurrentYear = currentYear;
        mCurrentMonth = selectDay;
        mCurrentDay = day;
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        this.context = context;
        this.confirmeListener = confirmeListener;
        style = Style.Date;
        dayList = new ArrayList<String>();
        initData(start, end, currentYear);
        init();
        initEvents();
    }

    /**
     * Date picker that can open in lunar mode. When isLunar is true the given Gregorian date is
     * converted first, and the year, month and day indexes are moved to point at the matching
     * lunar labels before the pickers are built.
     */
    public AlertView(Context context, int start, int end, int currentYear, int selectDay, int day, boolean isLunar,
                     OnConfirmeListener confirmeListener) {
        mCurrentYearPosition = currentYear - start;
        mCurrentMonthPosition = selectDay - 1;
        mCurrentDayPosition = day - 1;
        mCurrentYear = currentYear;
        mCurrentMonth = selectDay;
        mCurrentDay = day;
        mIsLunar = isLunar;//是否是农历时间
        // Despite its name this ends up holding the lunar year of the start date, or -1 in
        // Gregorian mode; initData uses it to build the lunar month list for that year.
        int leapMonth = -1;
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dayList = new ArrayList<String>();
        if (mIsLunar) {//当前是农历日期
            Calendar cal = Calendar.getInstance();
            cal.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
            CalendarUtils solar2Lunar = CalendarUtils.solar2Lunar(cal);//通过公历数据转化成农历
            leapMonth = solar2Lunar.getYear();//得到当前农历的年份
            int run = getLeapMonth(leapMonth);//计算这一年是否闰月
            boolean isleap = false;
            boolean haveLun = false;
            // Finds the month's index by name. A leap month sits right after its normal month in
            // the list, so it takes index i + 1; for example 闰四月 has name index 3 and takes
            // position 4.
            for (int i = 0; i < 12; i++) {
                if (solar2Lunar.getMonthName(solar2Lunar.getMonth()).equals(LunarMonthName[i])) {//判断当前的名字和我们数组的名字是否相同
                    isleap = solar2Lunar.isLeapMonth();//是否是闰月
                    haveLun = isleap;
                    if (isleap) { // 闰月索引+1
                        mCurrentMonthPosition = i + 1;
                    } else {
                        mCurrentMonthPosition = i;
                    }
                    break;
                }
            }
            // 如果存在闰月+1
            if (run != -1 && !haveLun) {
                // 如果当前月大于等于闰月+1
                if (mCurrentMonthPosition >= run) {
                    mCurrentMonthPosition += 1;
                }
            }
            mCurrentYearPosition = solar2Lunar.getYear() - start;
            // The month number passed to getDay is the position when it lies past the leap month,
            // otherwise position + 1. For 闰四月 this gives 5 with isRun true, the same form
            // onItemSelected uses.
            getDay(leapMonth, (run != -1 && mCurrentMonthPosition > run)
                    ? mCurrentMonthPosition : mCurrentMonthPosition + 1, isleap);
            // Day labels are lunar day names, so the day index is found by matching the converted
            // date's name; if nothing matches, the index keeps its earlier value.
            for (int i = 0; i < dayList.size(); i++) {
                if (solar2Lunar.getDayName(solar2Lunar.getDate()).equals(dayList.get(i))) {
                    mCurrentDayPosition = i;
                    break;
                }
            }
        }
        this.context = context;
        this.confirmeListener = confirmeListener;
        style = Style.Date;
        initData(start, end, currentYear, leapMonth);
        init();
        initEvents();
    }

    /**
     * Same as the lunar-aware constructor, plus a choice of whether the pickers wrap around
     * (isloop) and whether the day picker is shown (isShowday).
     */
    public AlertView(Context context, boolean isloop, boolean isShowday, boolean isLunar, int start, int end, int currentYear, int selectDay,
                     int day, OnConfirmeListener confirmeListener) {
        mCurrentYearPosition = currentYear - start;
        mCurrentMonthPosition = selectDay - 1;
        mCurrentDayPosition = day - 1;
        mCurrentYear = currentYear;
        mCurrentMonth = selectDay;
        mCurrentDay = day;
        this.isLoop = isloop;
        mIsLunar = isLunar; //是否是农历时间
        this.isShowDay = isShowday;//是否显示天
        int leapMonth = -1;
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dayList = new ArrayList<String>();

        // Repeats the lunar index mapping of the other lunar constructor; see there for a worked
        // example of the leap-month shift.
        if (mIsLunar) {//当前是农历日期
            Calendar cal = Calendar.getInstance();
            cal.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
            CalendarUtils solar2Lunar = CalendarUtils.solar2Lunar(cal);//通过公历数据转化成农历
            leapMonth = solar2Lunar.getYear();//得到当前农历的年份
            int run = getLeapMonth(leapMonth);//计算这一年是否闰月
            boolean isleap = false;
            boolean haveLun = false;
            for (int i = 0; i < 12; i++) {
                if (solar2Lunar.getMonthName(solar2Lunar.getMonth()).equals(LunarMonthName[i])) {//判断当前的名字和我们数组的名字是否相同
                    isleap = solar2Lunar.isLeapMonth();//是否是闰月
                    haveLun = isleap;
                    if (isleap) { // 闰月索引+1
                        mCurrentMonthPosition = i + 1;
                    } else {
                        mCurrentMonthPosition = i;
                    }
                    break;
                }
            }
            // 如果存在闰月+1
            if (run != -1 && !haveLun) {
                // 如果当前月大于等于闰月+1
                if (mCurrentMonthPosition >= run) {
                    mCurrentMonthPosition += 1;
                }
            }

            mCurrentYearPosition = solar2Lunar.getYear() - start;

            getDay(leapMonth, (run != -1 && mCurrentMonthPosition > run)
                    ? mCurrentMonthPosition : mCurrentMonthPosition + 1, isleap);

            for (int i = 0; i < dayList.size(); i++) {
                if (solar2Lunar.getDayName(solar2Lunar.getDate()).equals(dayList.get(i))) {
                    mCurrentDayPosition = i;
                    break;
                }
            }
        }
        this.context = context;
        this.confirmeListener = confirmeListener;
        style = Style.Date;
        initData(start, end, currentYear, leapMonth);
        init();
        initEvents();
    }


    /**
     * Runs whenever any of the three pickers changes. It rebuilds the month list for the selected
     * year, because lunar years differ in whether and where a leap month appears, and rebuilds the
     * day list for the selected month, keeping the current indexes.
     */
    @Override
    public void onItemSelected(LoopView loopView) {
        String y = yearView.getItems().get(yearView.getSelectedItem());
        // Year labels end in 年; dropping the last character leaves the number, e.g. 2020年 → 2020.
        String year = y.substring(0, y.length() - 1);
        String m = monthView.getItems().get(monthView.getSelectedItem());
        boolean isRun = false;
        if (m.contains(MONTH_RUN)) {
            isRun = true;
            // Leap labels look like 闰四月, so one character is dropped from each end to leave the
            // bare month name.
            m = m.substring(1, m.length() - 1);

        } else {
            m = m.substring(0, m.length() - 1);
        }
        String month = m;
        // Lunar names become their month number; Gregorian labels such as 3 match no name and are
        // left as they are, so the later parse works in both modes.
        for (int i = 0; i < 12; i++) {
            if (month.equals(LunarMonthName[i])) {
                month = "" + (i + 1);
            }
        }
        monthView.setItems(getMonthList(Integer.parseInt(year)), monthView.getSelectedItem());
        int monthValue = Integer.parseInt(month);
        // A leap month is passed to getDay as its number + 1 with isRun true, the same form the
        // constructors use.
        getDay(Integer.parseInt(year), isRun ? monthValue + 1 : monthValue, isRun);
        dayView.setItems(dayList, dayView.getSelectedItem());
        // In lunar mode computeSelectTime returns the Gregorian equivalent, so the bounds checks
        // below compare Gregorian dates in both modes.
        String time = computeSelectTime();
        String[] valus = time.split("[-]");
        // A year after 2099 or a day of 32 moves the month picker to index 10 and the day picker
        // to index 30.
        if (Integer.parseInt(valus[0]) > 2099 || Integer.parseInt(valus[2]) == 32) {
            monthView.setItems(monthView.getItems(), 10);
            dayView.setItems(dayList, 30);
        }
        // Dates before 1901-02-19 move the pickers to month index 1 and day index 18; for example
        // 1901-1-5 matches because the month is below 2.
        if (Integer.parseInt(valus[0]) == 1901 && (Integer.parseInt(valus[1]) < 2 || (Integer.parseInt(valus[1]) == 2
                && Integer.parseInt(valus[2]) < 19))) {//是否是1901年
            monthView.setItems(monthView.getItems(), 1);
            dayView.setItems(dayList, 18);
        }

    }


    /**
     * Refills dayList for one month and returns its day count. Lunar mode takes the count from
     * DataUtils.monthDays and labels days by lunar name; Gregorian mode labels each day as the
     * number, 日 and the weekday text from DataUtils.getDayOfWeek.
     */
    private int getDay(int year, int month, boolean isRun) {
        dayList.clear();
        int day = 30;
        boolean isLeapYear = false;
        if (mIsLunar) {
            day = DataUtils.monthDays(year, month, isRun);
            for (int i = 1; i <= day; i++) {
                String data = CalendarUtils.LunarDayName[i - 1] + "";
                Log.e("当前月份的农历天数 ", data + " =" + year + "=" + month + "==" + i);
                dayList.add(data);
            }
            Log.e("当前月份的农历天数 ", "" + dayList.size());
        } else { // 是否是闰年
            // February's length here rests on divisibility by 4 alone: 2024 gives 29 days and 2023
            // gives 28.
            isLeapYear = ((year % 4 == 0));
            if (month == 1 || month == 3 || month == 5 || month == 10 || month == 12 || month == 7
                || month == 8) {
                dayList.clear();
                day = 31;
                for (int j = 1; j <= day; j++) {
                    String week = DataUtils.getDayOfWeek(year, month, j);
                    dayList.add(j + "日" + week);
                }
            } else if (month == 2) {
                dayList.clear();
                day = isLeapYear ? 29 : 28;
                for (int j = 1; j <= day; j++) {
                    String week = DataUtils.getDayOfWeek(year, month, j);
                    dayList.add(j + "日" + week);
                }
            } else {
                if (dayList != null) {
                    dayList.clear();
                }
                // Any other month gets 30 days, so a month value of 0 or above 12 also yields 30
                // labels.
                for (int i = 1; i <= 30; i++) {
                    String week = DataUtils.getDayOfWeek(year, month, i);
                    dayList.add(i + "日" + week);
                }
            }
        }
        return day;
    }


    // 通过年获取哪个月是闰月，如果不存在闰月就返回-1
    private int getLeapMonth(int year) {
        Integer leapMonth = RunMonthManager.mRunHashMap.get(year);
        if (leapMonth != null) {
            return leapMonth;
        }
        return -1;
    }

    // 初始化数据
    private void initData(int start, int end, int year) {
        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        for (int i = start; i < end + 1; i++) {
            years.add(i + "年");
        }
        months = getMonthList(year);
        initViews(years, months, dayList);
        initLoopViewListener();
    }

    // 初始化数据
    private void initData(int start, int end, int year, int leapYear) {
        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        for (int i = start; i < end + 1; i++) {
            years.add(i + "年");
        }
        if (mIsLunar && leapYear != -1) {
            months = getMonthList(leapYear);
        } else {
            months = getMonthList(year);
        }
        initViews(years, months, dayList);
        initLoopViewListener();
    }


    /**
     * The three pickers call back into onItemSelected; this has to run after initDateViews has
     * created them.
     */
    private void initLoopViewListener() {
        yearView.setListener(this);
        monthView.setListener(this);
        dayView.setListener(this);
    }

    /**
     * Builds the base overlay first (style Date adds no content there), then forces bottom gravity
     * so the date panel slides in from below.
     */
    private void initViews(List<String> years, List<String> months, List<String> days) {
        initViews();
        params.gravity = Gravity.BOTTOM;
        contentContainer.setLayoutParams(params);
        gravity = Gravity.BOTTOM;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        initDateViews(layoutInflater, years, months, days, title);

    }

    /**
     * Inflates the date panel into the content container, wires the lunar and Gregorian toggle
     * buttons and the submit and cancel buttons, and then fills the pickers. Day items come from
     * dayList, not from the day argument.
     */
    private void initDateViews(LayoutInflater layoutInflater, final List<String> year, final List<String> month,
                               List<String> day, String title) {
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.alertview_data, contentContainer);
        yearView = (LoopView) viewGroup.findViewById(R.id.year);
        monthView = (LoopView) viewGroup.findViewById(R.id.month);
        dayView = (LoopView) viewGroup.findViewById(R.id.day);
        if (!isShowDay) {
            dayView.setVisibility(View.GONE);
        }
        mTv_Gregorian = (TextView) viewGroup.findViewById(R.id.pickerview_Gregorian);
        mTv_lunar = (TextView) viewGroup.findViewById(R.id.pickerview_Lunar);
        // Paints the toggle buttons for the starting mode before any click can change it.
        setTimeSelect(mIsLunar);

        // 公历转农历
        mTv_lunar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsLunar) {
                    // 改为农历模式
                    mIsLunar = true;
                    setTimeSelect(mIsLunar); //赋值文字颜色
                    // Reads the current Gregorian selection from the labels, e.g. 2020年, 3月 and a
                    // day label, dropping the 年 and 月 suffixes.
                    String y = yearView.getItems().get(yearView.getSelectedItem());
                    String selectYear = y.substring(0, y.length() - 1);
                    String m = monthView.getItems().get(monthView.getSelectedItem());
                    String mCurrentMonth = m.substring(0, m.length() - 1);

                    String d = dayView.getItems().get(dayView.getSelectedItem());
                    Log.e("计算公历转的农历日期1", "" + selectYear + "," + mCurrentMonth + "，" + d);
                    // Keeps all but the last four characters of the day label, which this parse
                    // expects to be 日 followed by the weekday text, leaving the day number.
                    String mCurrentDay = d.substring(0, d.length() - 4);

                    // month is the same list object the month picker was built with, so it is
                    // cleared and refilled in place with the lunar labels.
                    month.clear();
                    Calendar cal = Calendar.getInstance();
                    cal.set(Integer.parseInt(selectYear), Integer.parseInt(mCurrentMonth) - 1, Integer.parseInt(mCurrentDay));
                    CalendarUtils solar2Lunar = CalendarUtils.solar2Lunar(cal);

                    int yearPosition = yearView.getSelectedItem();
                    // The lunar year can be one less than the Gregorian one for dates early in the
                    // year, so the year index moves by the difference, e.g. from 2020 to lunar
                    // 2019 it moves back by one.
                    if (solar2Lunar.getYear() != Integer.parseInt(selectYear)) {
                        yearPosition += solar2Lunar.getYear() - Integer.parseInt(selectYear);
                    }
                    if (yearPosition != yearView.getSelectedItem()
                            && yearPosition != -1) {
                        yearView.setItems(year, yearPosition);
                    }
                    // Besides the labels, this call sets mSelectYearIsHasLeap and mSelectLeapMonth
                    // for the lunar year, which the loop below relies on.
                    List<String> list = getMonthList(solar2Lunar.getYear());
                    month.addAll(list);
                    boolean isLeapMonth = solar2Lunar.isLeapMonth();
                    int yearPosition2 = 0;
                    // Walks the list positions (13 in a leap year) and maps each back to a name
                    // index. For a leap month, positions at or past the leap month are shifted
                    // back by one so that the name comparison lines up.
                    for (int i = 0; i < (mSelectYearIsHasLeap ? 13 : 12); i++) {
                        // 农历带闰月，从选中的闰月index后+1
                        int positon;
                        if (isLeapMonth && i >= mSelectLeapMonth) {
                            positon = i - 1;
                        } else {
                            positon = i;
                        }
                        if (positon >= 0) {
                            if (solar2Lunar.getMonthName(solar2Lunar.getMonth()).equals(LunarMonthName[positon])) {
                                yearPosition2 = i;
                                // 如果当前选中闰月，索引需+1对齐MonthList中的索引
                                if (isLeapMonth || (mSelectYearIsHasLeap && solar2Lunar.getMonth() > mSelectLeapMonth)) {
                                    yearPosition2 += 1;
                                }
                                break;
                            }
                        }
                    }
                    monthView.setItems(month, yearPosition2);

                    // Same month-number rule as the constructors: positions past the leap month
                    // are used as they are, earlier ones get + 1.
                    getDay(solar2Lunar.getYear(), (mSelectYearIsHasLeap && yearPosition2 > mSelectLeapMonth)
                            ? yearPosition2 : yearPosition2 + 1, isLeapMonth);
                    int yearPosition3 = 0;
                    for (int i = 0; i < dayList.size(); i++) {
                        if (solar2Lunar.getDayName(solar2Lunar.getDate()).equals(dayList.get(i))) {
                            yearPosition3 = i;
                            break;
                        }
                    }
                    dayView.setItems(dayList, yearPosition3);
                    // When the day picker is hidden, the selection is also set with setSelectItem
                    // so that later reads still see the right day.
                    if (!isShowDay) {
                        dayView.setSelectItem(yearPosition3);
                    }
                }
            }
        });

        // 农历转公历
        mTv_Gregorian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lunar to Gregorian: parses the lunar labels, converts with LunarSolarConverter,
                // and rebuilds all three pickers on the Gregorian date.
                if (mIsLunar) {
                    // 改为公历模式
                    mIsLunar = false;
                    setTimeSelect(mIsLunar); //赋值文字颜色
                    String y = yearView.getItems().get(yearView.getSelectedItem());
                    String selectYear = y.substring(0, y.length() - 1);
                    String m = monthView.getItems().get(monthView.getSelectedItem());
                    String mCurrentMonth = "";
                    boolean isLeapMonth = false;
                    if (m.contains(MONTH_RUN)) {
                        isLeapMonth = true;
                        m = m.substring(1, m.length() - 1);
                    } else {
                        isLeapMonth = false;
                        m = m.substring(0, m.length() - 1);
                    }

                    // Turns the month name into its number 1-12; the leap flag is kept apart in
                    // isLeapMonth.
                    for (int i = 0; i < 12; i++) {
                        if (m.equals(LunarMonthName[i])) {
                            mCurrentMonth = i + 1 + "";
                        }
                    }
                    String d = dayView.getItems().get(dayView.getSelectedItem());
                    String mCurrentDay = d;
                    Log.e("计算农历转公历日期1", "" + selectYear + "," + mCurrentMonth + "," + mCurrentDay);
                    month.clear();
                    // mIsLunar is already false here, so this yields the twelve Gregorian labels
                    // 1月 to 12月.
                    List<String> list = getMonthList(Integer.parseInt(selectYear));
                    month.addAll(list);

                    // Lunar day names map to day numbers 1-30 by their index in
                    // CalendarUtils.LunarDayName.
                    for (int i = 0; i < 30; i++) {
                        if (mCurrentDay.equals(CalendarUtils.LunarDayName[i])) {
                            mCurrentDay = i + 1 + "";
                        }
                    }
                    Lunar lunar = new Lunar();
                    lunar.isleap = false;
                    lunar.lunarDay = Integer.parseInt(mCurrentDay);
                    lunar.lunarMonth = Integer.parseInt(mCurrentMonth);
                    lunar.lunarYear = Integer.parseInt(selectYear);
                    lunar.isleap = isLeapMonth;
                    Solar solar = LunarSolarConverter.LunarToSolar(lunar);
                    // Gregorian months are listed in order, so the index is simply the month minus
                    // one, e.g. month 4 → index 3.
                    int yearPosition2 = solar.solarMonth - 1;

                    int positionYear = yearView.getSelectedItem();
                    if (solar.solarYear != Integer.parseInt(selectYear)) {
                        positionYear += solar.solarYear - Integer.parseInt(selectYear);
                    }
                    if (positionYear != yearView.getSelectedItem()) {
                        yearView.setItems(year, positionYear);
                    }
                    monthView.setItems(month, yearPosition2);

                    // 公历更换后刷新天数联动
                    getDay(solar.solarYear, solar.solarMonth, lunar.isleap);
                    dayView.setItems(dayList, solar.solarDay - 1);
                    if (!isShowDay) {
                        dayView.setSelectItem(solar.solarDay - 1);
                    }

                }
            }
        });


        // The overlay is dismissed before the listener runs. The listener is called only when the
        // converted year is at most 2099 and the day is not 32, so a confirm outside that range
        // just closes the picker.
        viewGroup.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String time = computeSelectTime();
                String[] valus = time.split("[-]");
                if (Integer.parseInt(valus[0]) <= 2099 && Integer.parseInt(valus[2]) != 32) {
                    confirmeListener.result(time, mIsLunar);
                }

            }
        });
        // Held in a field so that setCancelText and the setIsCurrentMonth methods can change its
        // label later; it is set only by the date layout.
        button_Cancel = (Button) viewGroup.findViewById(R.id.btnCancel);
        button_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmeListener != null) {
                    confirmeListener.onCancle();
                }
            }
        });
        // Fills the pickers from the starting indexes. A null month list hides the month picker.
        yearView.setItems(year, mCurrentYearPosition);
        if (month == null) {
            monthView.setVisibility(View.GONE);
        } else {
            monthView.setItems(month, mCurrentMonthPosition);
        }
        // Lunar constructors have already filled dayList with lunar names, so only Gregorian mode
        // builds the day list here from the stored date.
        if (!mIsLunar) {
            getDay(mCurrentYear, mCurrentMonth, false);
        }
        dayView.setItems(dayList, mCurrentDayPosition);
        if (!isShowDay) {
            dayView.setSelectItem(mCurrentDayPosition);
        }

        yearView.setIsLoop(isLoop);
        monthView.setIsLoop(isLoop);
        dayView.setIsLoop(isLoop);

    }

    /**
     * Stores the button titles. Cancel goes to the front of mDatas only for Alert with fewer than
     * two other titles; e.g. cancel plus one OK gives [cancel, OK], while cancel plus two titles
     * leaves cancel out of mDatas.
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
            if (style == Style.Alert && mDatas.size() < HORIZONTAL_BUTTONS_MAXCOUNT) {
                mDatas.add(0, cancel);
            }
        }
    }

    /**
     * The context must be an Activity: the overlay is inflated against its content view and later
     * added to it by show().
     */
    protected void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Inflated without attaching, so nothing appears until show() adds rootView.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_alertview, decorView, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // Consumes every touch on the content so that taps inside the dialog never reach the outer
        // container's cancel listener.
        contentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        int margin;
        switch (style) {
            case ActionSheet:
                params.gravity = Gravity.BOTTOM;
                margin = context.getResources().getDimensionPixelSize(R.dimen.margin_actionsheet_left_right);
                params.setMargins(margin, 0, margin, margin);
                contentContainer.setLayoutParams(params);
                gravity = Gravity.BOTTOM;
                initActionSheetViews(layoutInflater);
                break;
            case Alert:
                params.gravity = Gravity.CENTER;
                margin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
                params.setMargins(margin, 0, margin, 0);
                contentContainer.setLayoutParams(params);
                gravity = Gravity.CENTER;
                initAlertViews(layoutInflater);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the title and message views, hiding each one whose text is null, and keeps the header
     * so addExtView can add to it.
     */
    protected void initHeaderView(ViewGroup contentContainer) {
        this.loAlertHeader = (ViewGroup) contentContainer.findViewById(R.id.loAlertHeader);
        TextView tvAlertTitle = (TextView) contentContainer.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMsg = (TextView) contentContainer.findViewById(R.id.tvAlertMsg);
        if (this.title != null) {
            tvAlertTitle.setText(this.title);
        } else {
            tvAlertTitle.setVisibility(View.GONE);
        }
        if (this.msg != null) {
            tvAlertMsg.setText(this.msg);
        } else {
            tvAlertMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Vertical button list. For Alert the cancel button becomes a bold footer reporting
     * CANCELPOSITION; list rows report their ListView position and then close the overlay.
     */
    protected void initListView() {
        ListView alertButtonListView = (ListView) contentContainer.findViewById(R.id.alertButtonListView);
        View itemView;
        TextView itemText;
        if (this.cancel != null && style == Style.Alert) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
            itemText = (TextView) itemView.findViewById(R.id.tvAlert);
            itemText.setText(this.cancel);
            itemText.setClickable(true);
            itemText.setTypeface(Typeface.DEFAULT_BOLD);
            itemText.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
            itemText.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            itemText.setOnClickListener(new OnTextClickListener(AlertView.CANCELPOSITION));
            alertButtonListView.addFooterView(itemView);
        }
        alertButtonListView.setAdapter(new AlertViewAdapter(mDatas, mDestructive));
        alertButtonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
    }

    /**
     * The action sheet keeps cancel in its own view below the list; the view is shown only when a
     * cancel title exists, but its click listener is set either way.
     */
    protected void initActionSheetViews(LayoutInflater layoutInflater) {
        initHeaderView((ViewGroup) layoutInflater.inflate(R.layout.layout_alertview_actionsheet, contentContainer));
        initListView();
        TextView tvAlertCancel = (TextView) contentContainer.findViewById(R.id.tvAlertCancel);
        if (this.cancel != null) {
            tvAlertCancel.setVisibility(View.VISIBLE);
            tvAlertCancel.setText(this.cancel);
        }
        tvAlertCancel.setOnClickListener(new OnTextClickListener(AlertView.CANCELPOSITION));
    }

    protected void initAlertViews(LayoutInflater layoutInflater) {
        initHeaderView((ViewGroup) layoutInflater.inflate(R.layout.layout_alertview_alert, contentContainer));
        // Horizontal layout is used only for up to two titles where cancel, if present, is the
        // first entry. The check uses identity, which holds because initData inserts the same
        // String object.
        if (mDatas.size() <= HORIZONTAL_BUTTONS_MAXCOUNT
                && (this.cancel == null || mDatas.get(0) == this.cancel)) {
            ViewStub viewStubHorizontal = (ViewStub) contentContainer.findViewById(R.id.viewStubHorizontal);
            viewStubHorizontal.inflate();
            LinearLayout loAlertButtons = (LinearLayout) contentContainer.findViewById(R.id.loAlertButtons);
            // Counts positions for non-cancel buttons. Cancel takes -1 and then steps the counter
            // back to 0, so with [cancel, OK] cancel reports -1 and OK reports 0.
            int tag = 0;
            for (int i = 0; i < mDatas.size(); i++) {
                if (i != 0) {
                    View verticalLine = new View(context);
                    verticalLine.setBackgroundColor(context.getResources().getColor(R.color.bgColor_divier));
                    loAlertButtons.addView(verticalLine,
                            new LinearLayout.LayoutParams((int) context.getResources().getDimension(
                                    R.dimen.size_divier), ViewGroup.LayoutParams.MATCH_PARENT));
                }
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
                TextView itemText = (TextView) itemView.findViewById(R.id.tvAlert);
                itemText.setClickable(true);
                // One button gets the bottom background with both corners; with two, the first
                // gets the left and the last the right background.
                if (mDatas.size() == 1) {
                    itemText.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                } else if (i == 0) {
                    itemText.setBackgroundResource(R.drawable.bg_alertbutton_left);
                } else if (i == mDatas.size() - 1) {
                    itemText.setBackgroundResource(R.drawable.bg_alertbutton_right);
                }

                String buttonTitle = mDatas.get(i);
                itemText.setText(buttonTitle);

                // Identity match, as above; a different String object with the same text is
                // treated as an ordinary button.
                if (buttonTitle == this.cancel) {
                    itemText.setTypeface(Typeface.DEFAULT_BOLD);
                    itemText.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
                    itemText.setOnClickListener(new OnTextClickListener(AlertView.CANCELPOSITION));
                    tag = tag - 1;
                } else if (mDestructive != null && mDestructive.contains(buttonTitle)) {
                    itemText.setTextColor(context.getResources().getColor(
                            R.color.textColor_alert_button_destructive));
                }
                // This replaces any listener set just above; for cancel the tag is -1 at this
                // point, so it still reports CANCELPOSITION.
                itemText.setOnClickListener(new OnTextClickListener(tag));
                tag = tag + 1;

                loAlertButtons.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            }
        } else {
            ViewStub viewStubVertical = (ViewStub) contentContainer.findViewById(R.id.viewStubVertical);
            viewStubVertical.inflate();
            initListView();
        }
    }

    protected void initEvents() {

    }


    /**
     * init animations
     */
    protected void init() {
        //animations
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
        bgAnim = AnimationUtils.loadAnimation(context, R.anim.alertview_bgin);
        bgAnimOut = AnimationUtils.loadAnimation(context, R.anim.alertview_bgout);
    }

    /**
     * addExtView
     *
     * @param extView
     */
    public AlertView addExtView(View extView) {
        loAlertHeader.addView(extView);
        return this;
    }

    /**
     * show alertview
     */
    private void onAttached(View view) {
        decorView.addView(view);
        rootView.startAnimation(bgAnim);
        contentContainer.startAnimation(inAnim);
    }

    /**
     * show alertview
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        onAttached(rootView);
    }

    /**
     * return alertview isShowing
     */
    public boolean isShowing() {
        return decorView.findViewById(R.id.outmost_container) != null;
    }

    /**
     * dismiss alertview
     */
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        //anim
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        isDismissing = false;
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(AlertView.this);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentContainer.startAnimation(outAnim);
        rootView.startAnimation(bgAnimOut);
        isDismissing = true;
    }


    /**
     * get in animation
     */
    public Animation getInAnimation() {
        int res = AlertAnimateUtil.getAnimationResource(this.gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    /**
     * get out animation
     */
    public Animation getOutAnimation() {
        int res = AlertAnimateUtil.getAnimationResource(this.gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }


    /**
     * OnDismissListener
     */
    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }


    /**
     * Keeps the alert side margins and sets only the bottom margin in pixels, then reapplies the
     * shared params.
     */
    public void setMarginBottom(int jianju) {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        params.setMargins(margin, 0, margin, jianju);
        contentContainer.setLayoutParams(params);
    }


    /**
     * alertview
     *
     * @param cancelable
     */
    public AlertView setCancelable(boolean cancelable) {
        View outmost = (View) rootView.findViewById(R.id.outmost_container);
        if (cancelable) {
            outmost.setOnTouchListener(onCancelableTouchListener);
        } else {
            outmost.setOnTouchListener(null);
        }
        return this;
    }


    /**
     * Button click handler that reports a fixed position to OnItemClickListener, if one is set,
     * and then closes the overlay.
     */
    class OnTextClickListener implements View.OnClickListener {
        private int position;

        public OnTextClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(AlertView.this, position);
            }
            dismiss();
        }
    }

    /**
     * Has no effect unless the date layout has set the cancel button.
     */
    public void setCancelText(String txt) {
        if (button_Cancel != null) {
            button_Cancel.setText(txt);
        }

    }

    /**
     * Changes the cancel label only when the shown date equals the current date; otherwise the
     * label stays as it was.
     */
    public void setIsCurrentMonth(int solar_year, int solar_month, int solar_day, int current_year, int current_month, int current_day) {

        Log.e("setIsCurrentMonth", solar_year + "," + solar_month + "," + current_year + ", + " + current_month);
        if (solar_month == current_month && solar_year == current_year && solar_day == current_day) {//当前天设置当前文本
            button_Cancel.setText("返回日历");
        }

    }

    /**
     * Sets the cancel label either way: one text when the shown date is the current date and
     * another text when it is not.
     */
    public void setIsCurrentMonth2(int solar_year, int solar_month, int solar_day, int current_year, int current_month, int current_day) {

        Log.e("setIsCurrentMonth", solar_year + "," + solar_month + "," + current_year + ", + " + current_month);
        if (solar_month == current_month && solar_year == current_year && solar_day == current_day) {
            button_Cancel.setText("取消");


        } else {
            button_Cancel.setText("回到今天");
        }

    }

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
     * Highlights the button for the active mode: the lunar button gets the pressed shape and white
     * text in lunar mode, and the Gregorian button does in Gregorian mode. Devices above API 16
     * use setBackground, older ones setBackgroundDrawable.
     */
    private void setTimeSelect(boolean isLunar) {
        if (Build.VERSION.SDK_INT > 16) {
            if (isLunar) {// 农历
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

        } else {
            if (isLunar) {
                mTv_lunar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_text_press));
                mTv_lunar.setTextColor(context.getResources().getColor(R.color.white));
                mTv_Gregorian.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_lunar_text));
                mTv_Gregorian.setTextColor(context.getResources().getColor(R.color.color_e04f4c));
            } else {
                mTv_lunar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_text));
                mTv_lunar.setTextColor(context.getResources().getColor(R.color.color_e04f4c));
                mTv_Gregorian.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_lunar_text_press));
                mTv_Gregorian.setTextColor(context.getResources().getColor(R.color.white));
            }
        }


    }


    /**
     * 计算（选择日期的时间）
     */


    public String computeSelectTime() {

        String y = yearView.getItems().get(yearView.getSelectedItem());


        String m;
        // A list can shrink while its old index remains, for example a 31-day month replaced by a
        // 30-day one, so an index past the end falls back to the last item.
        if (monthView.getItems().size() > monthView.getSelectedItem()) {
            m = monthView.getItems().get(monthView.getSelectedItem());
        } else {
            m = monthView.getItems().get(monthView.getItems().size() - 1);
        }

        String d;
        if (dayView.getItems().size() > dayView.getSelectedItem()) {
            d = dayView.getItems().get(dayView.getSelectedItem());
        } else {
            d = dayView.getItems().get(dayView.getItems().size() - 1);
        }

        String year = "";
        String month = "";
        String day = "";

        if (d == null || "".equals(d)) {
            return null;
        }
        StringBuilder time = new StringBuilder("");

        year = y.substring(0, y.length() - 1);

        if (mIsLunar) {// 如果是农历，对应的阳历数据赋值
            boolean isLeapMonth = false;
            if (m.contains(MONTH_RUN)) {
                isLeapMonth = true;
                m = m.substring(1, m.length() - 1);
            } else {
                isLeapMonth = false;
                m = m.substring(0, m.length() - 1);
            }
            int lunarMonth = 0, lunarDay = 0;
            // Name and day lookups stop at the first match. An unmatched name leaves 0, which is
            // passed on to the converter as it is.
            for (int i = 0; i < 12; i++) {
                if (m.equals(LunarMonthName[i])) {
                    lunarMonth = i + 1;
                    break;
                }
            }
            for (int i = 0; i < 30; i++) {
                if (d.equals(CalendarUtils.LunarDayName[i])) {
                    lunarDay = i + 1;
                    break;
                }
            }
            Lunar lunar = new Lunar();
            lunar.lunarYear = Integer.parseInt(year);
            lunar.lunarMonth = lunarMonth;
            lunar.lunarDay = lunarDay;
            lunar.isleap = isLeapMonth;
            Solar solar = LunarSolarConverter.LunarToSolar(lunar);
            // 要设置的日期转换为用户当前所选的日期一致
            time.append(solar.solarYear + "-");
            time.append(solar.solarMonth + "-");
            time.append(solar.solarDay);
            return time.toString();
        } else {
            // Gregorian labels lose the 月 suffix and the four-character day suffix, leaving plain
            // numbers.
            month = m.substring(0, m.length() - 1);
            day = d.substring(0, d.length() - 4);
        }
        time.append(year + "-");
        time.append(month + "-");
        time.append(day);
        return time.toString();
    }


    /**
     * Full Gregorian rule: 2000 is a leap year and 1900 is not.
     */
    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Builds the month labels for a year and, as a side effect, resets and then sets
     * mSelectYearIsHasLeap and mSelectLeapMonth. Gregorian mode always gives 1月 to 12月.
     */
    public List<String> getMonthList(int year) {
        List<String> list = new ArrayList<>();
        mSelectYearIsHasLeap = false;
        mSelectLeapMonth = -1;
        int run = -1;
        if (mIsLunar) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            Integer leapMonth = RunMonthManager.mRunHashMap.get(year);
            if (leapMonth != null) {
                run = leapMonth;
            }
            mSelectYearIsHasLeap = false;
            if (run > 0) {
                mSelectLeapMonth = run;
                mSelectYearIsHasLeap = true;
            }
            if (mSelectYearIsHasLeap) {
                // With leap month run, entries 1..run keep their names, entry run + 1 repeats
                // month run with the 闰 prefix, and later entries shift back one name. For run 4
                // the list reads 正 二 三 四 闰四 五 … 腊, 13 labels.
                for (int i = 1; i < 14; i++) {
                    if (i > run + 1) {
                        list.add(LunarMonthName[i - 2] + "月");
                    } else if (run + 1 == i) {
                        list.add(MONTH_RUN + LunarMonthName[i - 2] + "月");
                    } else {
                        list.add(LunarMonthName[i - 1] + "月");
                    }
                }
            } else {
                for (int i = 1; i < 13; i++) {
                    list.add(LunarMonthName[i - 1] + "月");
                }
            }
        } else {
            for (int i = 1; i < 13; i++) {
                list.add(i + "月");
            }
        }
        return list;
    }
}
