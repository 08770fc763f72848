/*
 * Shows a bottom-anchored date picker overlay on the Activity's content view: four LoopView wheels
 * (month, day, hour, minute), a year label, and two labels that switch the wheels between solar
 * and lunar calendars. Each constructor seeds year, month and day positions (first converting to
 * the lunar date in lunar mode), then calls initData to build the label lists and views, init to
 * load animations, and initEvents. getMonthList sets the leap-month fields and getDay refills the
 * shared dayList; onItemSelected and both mode labels call them to rebuild the wheels. The confirm
 * button passes computeSelectTime's "year-month-day-hour-minute" string to OnConfirmeListener. The
 * context must be an Activity, and the overlay is added to the Activity's content view by show()
 * and removed after dismiss()'s animation.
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

public class AlertMonthView  implements OnItemSelectedListener {
    /**
     * With this many buttons or fewer, initAlertViews lays them out in one horizontal row; with
     * more, they go into a vertical ListView.
     */
    public static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;
    /**
     * Position reported to OnItemClickListener when the cancel button is clicked, kept apart from
     * the 0-based positions of the other buttons.
     */
    public static final int CANCELPOSITION = -1;
    public static final String OTHERS = "others";
    public static final String DESTRUCTIVE = "destructive";
    public static final String CANCEL = "cancel";
    public static final String TITLE = "title";
    public static final String MSG = "msg";
    //所有Item的View
    private ViewGroup rootView;
    //AlertView的内容部分
    private ViewGroup contentContainer;
    /**
     * Header container found by initHeaderView; addExtView appends extra views to it, so it must
     * be assigned before addExtView is called.
     */
    private ViewGroup loAlertHeader;
    private Context context;
    private Animation inAnim;
    private Animation outAnim;
    private Animation bgAnim;
    private Animation bgAnimOut;
    private ViewGroup decorView;//activity的根view
    private OnDismissListener onDismissListener;
    private OnItemClickListener onItemClickListener;

    /**
     * Set when the out-animation starts and cleared only after rootView has been removed, so
     * repeated dismiss() calls during the animation do nothing.
     */
    private boolean isDismissing;
    /**是否支持循环（滚动）*/
    private boolean isLoop=true;
    /**
     * When false, the day wheel is hidden but still gets items and a position, so
     * computeSelectTime can still read a day.
     */
    private boolean isShowDay=true;
    /**
     * Shared by initViews(), initViews(List...) and setMarginBottom. Each one changes gravity or
     * margins and then applies it again to contentContainer.
     */
    private final FrameLayout.LayoutParams params=
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    /**
     * Button labels in display order: an optional leading cancel, then destructive labels, then
     * others.
     */
    private ArrayList<String> mDatas=new ArrayList<>();
    private List<String> mDestructive;
    private List<String> mOthers;
    /**
     * Both constructors set Date, which matches neither case in initViews(); the layout then comes
     * from initDateViews.
     */
    private Style style=Style.Alert;
    /**
     * Read by getInAnimation and getOutAnimation to choose the slide resources, so it must be set
     * before init() runs.
     */
    private int gravity=Gravity.CENTER;
    private String title;
    private String msg;
    private String cancel;
    private OnConfirmeListener confirmeListener;
    private TextView mTv_year;
    private TextView mTv_Gregorian;
    private TextView mTv_lunar;
    private LoopView timeView;
    private LoopView minuteView;
    private LoopView dayView;
    private LoopView monthView;
    /**
     * Index i holds the single-character name of lunar month i+1; for example index 10 holds the
     * name for month 11.
     */
    private static final String[] LunarMonthName={"正","二","三","四","五","六","七","八","九","十","冬","腊"};
    /**
     * Prefix on the label of a leap month. Label parsers test for it and drop it before looking up
     * the month name.
     */
    private String MONTH_RUN = "闰";
    /**
     * Set by getMonthList for the year it last built; true when that lunar year has a leap month,
     * which makes the month list 13 entries long.
     */
    private boolean mSelectYearIsHasLeap;
    /**
     * The four wheel positions used for the first setItems calls. Hour and minute positions equal
     * their values because those lists start at 00.
     */
    private int mCurrentHourPosition;
    private int mCurrentMonthPosition;
    private int mCurrentDayPosition;
    private int mCurrentMinutePosition;
    /**
     * Refilled in place by getDay on each call, and handed to dayView.setItems after every change.
     */
    private ArrayList<String> dayList;//天数集合

    /**
     * Lunar month number that the leap month follows in the year getMonthList last built, or -1
     * when that year has none.
     */
    private int mSelectLeapMonth  = -1;  //当前月份是非闰月
    /**
     * In lunar mode this holds the lunar year; onItemSelected and the mode labels move it as the
     * month wheel rolls past year ends.
     */
    private int mCurrentYear;
    /**
     * Starts as the month given to the constructor, even in lunar mode, and is moved one step per
     * unit of the month wheel's scroll size.
     */
    private int mCurrentMonth;
    private int mCurrentDay;
    private int mCurrentHour;
    private int mCurrentMinute;
    /**
     * Which calendar the wheels currently show. The two mode labels flip it, and getMonthList,
     * getDay and computeSelectTime all branch on it.
     */
    private boolean mIsLunar;
    /**
     * Kept as a field so setCancelText and setIsCurrentMonth can relabel it after construction.
     */
    Button button_Cancel;

    /**
     * Hour and minute arrive as values and are used directly as wheel positions; month and day
     * become 0-based positions and are replaced below in lunar mode.
     */
    public AlertMonthView(Context cx, int mHour, int mMinutes, int mCurrentyear, int month, int day,
                          final int hour, int minute, boolean isLunar, OnConfirmeListener confirmeListener) {
        this.mCurrentHourPosition = hour;
        this.mCurrentMonthPosition = month - 1;
        this.mCurrentDayPosition = day-1;
        this.mCurrentMinutePosition = minute;

        this.mCurrentYear=mCurrentyear;
        this.mCurrentMonth=month;
        this.mCurrentDay=day;
        this.mCurrentHour=hour;
        this.mCurrentMinute=minute;
        this.mIsLunar=isLunar;
        // Must exist before getDay runs in the lunar branch, and before initData hands it to the
        // day wheel.
        dayList = new ArrayList<String>();
        // Converts the solar date to lunar so the wheels open on the matching lunar month and day.
        // mIsLunar is already set, so getMonthList builds lunar names and records the leap month
        // for the lunar year.
        if(mIsLunar){
            Calendar a = Calendar.getInstance();
            a.set(Calendar.YEAR, mCurrentYear);
            a.set(Calendar.MONTH, mCurrentMonth-1);
            a.set(Calendar.DATE, mCurrentDay);
            CalendarUtils calendarUtils= CalendarUtils.solar2Lunar(a);
            mCurrentYear = calendarUtils.getYear();
            getMonthList(mCurrentYear);
            boolean isLunar1=false;
            // Looks for the index whose name equals the converted month's name; the existing
            // comment explains the one-step shift around a leap month.
            for (int i = 0; i <12 ; i++) {
                if (calendarUtils.getMonthName(calendarUtils.getMonth()).equals(LunarMonthName[i])){
                    isLunar1=calendarUtils.isLeapMonth();
                    // A leap month sits right after its namesake in the month list, so it and
                    // every later month are one position further on.
                    if (isLunar1 || (mSelectYearIsHasLeap && calendarUtils.getMonth() > mSelectLeapMonth))
                        mCurrentMonthPosition = i+1;
                    else
                        mCurrentMonthPosition = i;
                    break;
                }
            }

            // Fills dayList with the lunar day names of that month, using the leap flag so a leap
            // month gets its own length.
            getDay( mCurrentYear, calendarUtils.getMonth(), isLunar1);

            // Looks up the converted day's name in the freshly built list; if no name matches, the
            // position stays day-1 from above.
            for (int i = 0; i < dayList.size(); i++) {
                if (calendarUtils.getDayName(calendarUtils.getDate()).equals(dayList.get(i))) {
                    mCurrentDayPosition =  i ;
                    break;
                }
            }

        }
        this.context=cx;
        this.confirmeListener=confirmeListener;
        this.style=Style.Date;
        initData(mHour,mMinutes);
        init();
        initEvents();

    }

    /**
     *
     * @param continue_status: 是否支持循环滚动
     * @param isShowDay：是否显示天数
     * @param mIsLunar：是否显示阴历
     * @param cxt：上下文
     * @param confirmeListener：确认回调接口
     */
    public AlertMonthView(Context cxt, boolean continue_status, boolean isShowDay,
                          boolean mIsLunar, final int hour, int minute, int mYear
            , int month, int day, OnConfirmeListener confirmeListener) {
        // Same setup as the other constructor, but this one also sets whether wheels loop and
        // whether the day wheel shows. Hour and minute are passed both as positions and to
        // initData.
        this.mCurrentMonthPosition = month - 1;
        this.mCurrentDayPosition= day-1;
        this.mCurrentHourPosition = hour;
        this.mCurrentMinutePosition = minute;
        this.mCurrentYear=mYear;
        this.mCurrentMonth=month;
        this.mCurrentDay=day;
        this.isLoop=continue_status;
        this.mIsLunar=mIsLunar;
        this.isShowDay=isShowDay;
        dayList = new ArrayList<String>();
        // Same lunar conversion as the first constructor. Example: for a year whose leap month
        // follows month 4, lunar month 5 lands at position 5, behind the leap fourth month at
        // position 4.
        if(mIsLunar){
            Calendar a = Calendar.getInstance();
            a.set(Calendar.YEAR, mCurrentYear);
            a.set(Calendar.MONTH, mCurrentMonth-1);
            a.set(Calendar.DATE, mCurrentDay);
            CalendarUtils calendarUtils= CalendarUtils.solar2Lunar(a);
            mCurrentYear = calendarUtils.getYear();
            getMonthList(mCurrentYear);
            boolean isLunar1=false;
            for (int i = 0; i <12 ; i++) {
                if (calendarUtils.getMonthName(calendarUtils.getMonth()).equals(LunarMonthName[i])){
                    isLunar1=calendarUtils.isLeapMonth();
                    if (isLunar1 || (mSelectYearIsHasLeap && calendarUtils.getMonth() > mSelectLeapMonth))
                        mCurrentMonthPosition = i+1;
                    else
                        mCurrentMonthPosition = i;
                    break;
                }
            }

            getDay( mCurrentYear, calendarUtils.getMonth(), isLunar1);

            for (int i = 0; i < dayList.size(); i++) {
                if (calendarUtils.getDayName(calendarUtils.getDate()).equals(dayList.get(i))) {
                    mCurrentDayPosition =  i ;
                    break;
                }
            }

        }
        this.context=cxt;
        this.confirmeListener=confirmeListener;
        this.style=Style.Date;
        initData(hour,minute);
        init();
        initEvents();
    }

    @Override
    public void onItemSelected(LoopView loopView) {
        // Reduces the selected label to its bare month: "闰四月" becomes "四" and "3月" becomes "3".
        String selectMonth =monthView.getItems().get(monthView.getSelectedItem());
        boolean isContainsYui=selectMonth.contains(MONTH_RUN);
        int index=selectMonth.length()-1;
        String month = isContainsYui?selectMonth.substring(1,index):selectMonth.substring(0,index);
        Log.e("实际年份=0",monthView.getScrollSize()+"，"+mCurrentYear+"，"+mCurrentMonth);
        // Steps the month forward once per unit of scroll size, rolling the year at 13. Example:
        // year 2020, month 11, scroll size 3 gives month 2 of 2021. The month list is rebuilt for
        // that year so leap months match it.
        if(monthView.getScrollSize()>0){
            int currentYear=mCurrentYear;
            int  currentMonth=mCurrentMonth;
            for (int i = 0; i < monthView.getScrollSize(); i++) {
                currentMonth++;
                if (currentMonth==13){
                    currentYear++;
                    currentMonth=1;
                }
            }
            Log.e("实际年份=1", currentYear+"");
            monthView.setItems(getMonthList(currentYear),  monthView.getSelectedItem());
            mTv_year.setText(currentYear+"");
            mCurrentYear=currentYear;
            mCurrentMonth=currentMonth;
        }else if (monthView.getScrollSize()<0){
            int  currentYear=mCurrentYear;
            int  currentMonth=mCurrentMonth;
            for (int i = 0; i < Math.abs(monthView.getScrollSize()); i++) {
                currentMonth--;
                if (currentMonth==0){
                    currentYear--;
                    currentMonth=12;
                }
            }
            monthView.setItems( getMonthList(currentYear),  monthView.getSelectedItem());
            mTv_year.setText(currentYear+"");
            Log.e("实际年份=2", currentYear+"");
            mCurrentYear=currentYear;
            mCurrentMonth=currentMonth;

        }

        // Turns a lunar month name into its number; in solar mode the string is already digits, so
        // nothing matches and it is left as is.
        for (int i = 0; i <12 ; i++) {
            if (month.equals(LunarMonthName[i])){
                month =""+ (i+1);
            }
        }
        // Rebuilds the days for the month now selected, keeping the day wheel's position, before
        // the selection is checked below.
        getDay(mCurrentYear, Integer.parseInt(month), isContainsYui);

        dayView.setItems(dayList,dayView. getSelectedItem());
        String selectTime=computeSelectTime();
        String[] time = selectTime.split("[-]");
        // If the computed year is past 2099 or the day field reads 32, the month wheel moves to
        // position 10 and the day wheel to position 30.
        if (Integer.parseInt(time[0]) > 2099||Integer.parseInt(time[2])==32) {
            monthView.setItems(monthView.getItems(),  10);
            dayView.setItems(dayList, 30);
        }
        // Selections before 1901-2-19 move the month wheel to position 1 and the day wheel to
        // position 18.
        if(Integer.parseInt(time[0])==1901&&(Integer.parseInt(time[1])<2||(Integer.parseInt(time[1])==2&&Integer.parseInt(time[2])<19))) {
            monthView.setItems(monthView.getItems(), 1);
            dayView.setItems(dayList, 18);
        }
    }
    /**
     * Fills dayList with the labels of one month and returns how many there are. The mode comes
     * from the mIsLunar field; the isLunar parameter is the leap-month flag passed on to
     * DataUtils.monthDays.
     */
    private int getDay(int year, int month, boolean isLunar) {
        dayList.clear();
        int nowMonthDays = 30;
        // Lunar labels come from CalendarUtils.LunarDayName, so the length returned by
        // DataUtils.monthDays must not exceed that array.
        if (mIsLunar) {
            nowMonthDays=DataUtils.monthDays(year, month, isLunar);
            for (int i = 1; i <= nowMonthDays; i++) {
                String day = CalendarUtils.LunarDayName[i - 1];
                Log.e("当前月份的农历天数 ", day+" ="+year+"="+month+"=="+i);
                    dayList.add(day);
            }
            Log.e("当前月份的农历天数 ",dayList.size()+"");
        } else {
            // February gets 29 days whenever the year is divisible by 4; for example getDay(2024,
            // 2, false) yields "1日" through "29日".
            boolean isleapyear;
            if(year%4==0){
                isleapyear=true;
            }else{
                isleapyear=false;
            }
            switch (month) {
                case 1: {
                    dayList.clear();
                    nowMonthDays = 31; // 1 月
                    for(int i = 1;i<=31;i++){
                        dayList.add(i+"日");
                    }
                    break;
                }

                case 2: {
                    dayList.clear();
                    Log.e("当前月份的农历天数 ",  DataUtils.monthDays(year, month, isLunar) +"");
                    if(isleapyear)
                    {
                        nowMonthDays = 29; // 2月闰年29天
                        for(int i = 1;i<=29;i++){
                            dayList.add(i+"日");
                        }
                        break;
                    }
                    else
                    {
                        nowMonthDays = 28; // 2 月
                        for(int i = 1;i<=28;i++){
                            dayList.add(i+"日");
                        }
                        break;
                    }
                }
                // Months 1, 3, 5, 7, 8, 10 and 12 have 31 days. Month 1 has its own case above
                // with the same result, and every other month falls to the 30-day default.
                case 3:
                case 5:
                case 10:
                case 12:
                case 7:
                case 8: {
                    dayList.clear();
                    nowMonthDays = 31;
                    for(int i = 1;i<=31;i++){
                        dayList.add(i+"日");
                    }
                    break;
                }
                default: {
                    if(dayList!=null)
                        dayList.clear();
                    nowMonthDays = 30;
                    for(int i = 1;i<=30;i++){
                        dayList.add(i+"日");
                    }
                    break;
                }
            }
        }

        return nowMonthDays;
    }
    /**初始化数据*/
    private void initData(int mhourPerDay, int minPerhour) {
        // Builds the four label lists, then the views, then the listeners; the wheels exist only
        // once initViews has run.
        List<String> monthList;
        List<String> hoursList=new ArrayList<>();
        List<String> minList=new ArrayList<>();

        // Uses mCurrentYear, which is already the lunar year in lunar mode, and also resets the
        // leap-month fields for that year.
        monthList = getMonthList(mCurrentYear);

        // Labels run "00时" to "23时", so index equals hour. computeSelectTime drops the last
        // character and parses the rest.
        for (int i = 0; i < 24; i++) {
            hoursList.add((i>=10?i:"0"+i)+"时");
        }

        // Labels run "00分" to "59分", so a minute value is also its own position.
        for (int i = 0; i < 60; i++) {
            minList.add((i>=10?i:"0"+i)+"分");
        }


        // dayList is filled here only in lunar mode; in solar mode initDateViews fills it before
        // the day wheel gets its items.
        initViews(monthList, dayList, hoursList,  minList);

        initLoopViewListener();

    }
    /**
     * All four wheels report to onItemSelected, which recomputes the year, month list and days for
     * every change.
     */
    private void initLoopViewListener() {
        minuteView.setListener(this);//分
        monthView.setListener(this);//月
        dayView.setListener(this);//日
        timeView.setListener(this);//时
    }

    /**
     * Builds the overlay, then forces bottom gravity on the shared params; init() reads the
     * gravity field later to choose the bottom slide animations.
     */
    private void initViews(List<String> months, List<String> days, List<String> hours,
                          List<String> minute) {
        initViews();
        params.gravity=Gravity.BOTTOM;
        contentContainer.setLayoutParams(params);
        gravity=Gravity.BOTTOM;
        initDateViews(LayoutInflater.from(context), months, days, hours, minute);
    }



    /** 初始化Date View*/
    private void initDateViews(LayoutInflater inflater,
                               List<String> months,
                               List<String> days,
                               List<String> hours,
                               List<String> minute) {
        // With a non-null root, inflate attaches the layout and returns contentContainer itself,
        // so the lookups below search the whole container.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.alertmonthview_data, contentContainer);
        minuteView= (LoopView) contentView.findViewById(R.id.minute);//分
        monthView= (LoopView) contentView.findViewById(R.id.month);//月
        dayView= (LoopView) contentView.findViewById(R.id.day);
        timeView= (LoopView) contentView.findViewById(R.id.time);
        mTv_year=(TextView) contentView.findViewById(R.id.pickerview_year);
        mTv_year.setText("" + mCurrentYear);
        // Hidden only from view; the day wheel still gets items and a position below.
        if(isShowDay==false)
            dayView.setVisibility(View.GONE);

        mTv_Gregorian=(TextView) contentView.findViewById(R.id.pickerview_Gregorian);//阳历
        mTv_lunar=(TextView) contentView.findViewById(R.id.pickerview_Lunar);// 阴历
        /**  默认显示的农历或阳历*/
        setTimeSelect(mIsLunar);
        // Acts only when switching from solar to lunar. It reads the solar month and day from the
        // wheels, converts them with mCurrentYear, and then selects the matching lunar month and
        // day.
        mTv_lunar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mIsLunar){
                    mIsLunar = true;
                    setTimeSelect(mIsLunar);

                    // Solar labels like "3月" and "5日" lose their last character, leaving "3" and
                    // "5" for parsing.
                    String currentMon=monthView.getItems().get(monthView.getSelectedItem());
                    String tempMM=currentMon.substring(0,currentMon.length()-1);
                    String currentDay=dayView.getItems().get(dayView.getSelectedItem());
                    String tempDD=currentDay.substring(0,currentDay.length()-1);

                    // Refills the same list object the month wheel was first given, now with lunar
                    // names, since mIsLunar is already true when getMonthList runs.
                    months.clear();
                    Calendar a = Calendar.getInstance();
                    a.set(Calendar.YEAR, mCurrentYear);
                    a.set(Calendar.MONTH, Integer.parseInt(tempMM)-1);
                    a.set(Calendar.DATE, Integer.parseInt(tempDD));
                    CalendarUtils calendarUtils= CalendarUtils.solar2Lunar(a);
                    mCurrentYear  = calendarUtils.getYear();
                    mTv_year.setText(mCurrentYear+ "");
                    months.addAll(getMonthList(mCurrentYear));
                    int currentPositionMonth=0;
                    boolean isLunar=calendarUtils.isLeapMonth();
                    // Walks 13 positions when the year has a leap month. For a leap target,
                    // positions at or after the leap month compare one name back, and the check
                    // index>=0 skips position 0 when that shift applies there. Example: leap month
                    // after 四, target 闰四: position 3 matches 四 and selects 4.
                    for (int i = 0; i <(mSelectYearIsHasLeap ? 13 : 12) ; i++) {
                        int index=i;
                        if(isLunar&&i>=mSelectLeapMonth)
                            index=i-1;
                        if(index>=0&&calendarUtils.getMonthName(calendarUtils.getMonth()).equals(LunarMonthName[index])){
                            if (isLunar||(mSelectYearIsHasLeap&&calendarUtils.getMonth()>mSelectLeapMonth))
                                currentPositionMonth = i+1;
                            else
                                currentPositionMonth = i;
                            break;
                        }
                    }
                    monthView.setItems(months, currentPositionMonth);

                    // Rebuilds lunar day names for the converted month and selects the converted
                    // day's name; if no name matches, the day wheel goes to position 0.
                    getDay( mCurrentYear, calendarUtils.getMonth(), isLunar);
                    int dayCurentPosition=0;
                    for (int i = 0; i <dayList.size(); i++) {
                        if ( calendarUtils.getDayName(calendarUtils.getDate()).equals(dayList.get(i))) {
                            dayCurentPosition=i;
                            break;
                        }
                    }
                    dayView.setItems(dayList, dayCurentPosition);
                    if(!isShowDay)
                        dayView.setSelectItem(dayCurentPosition);
                }

            }
        });
        // Acts only when switching from lunar to solar. It turns the selected lunar month and day
        // names into numbers, converts them with LunarSolarConverter, and selects the solar month
        // and day.
        mTv_Gregorian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIsLunar) {
                    mIsLunar = false;
                    setTimeSelect(mIsLunar);
                    // A leading leap prefix marks the leap month; it is removed before the name
                    // lookup and kept as the isleap flag.
                    String selectMonth = monthView.getItems().get(monthView.getSelectedItem());
                    boolean isContainsYui=selectMonth.contains(MONTH_RUN);
                    int index = selectMonth.length() - 1;
                    String month = isContainsYui ? selectMonth.substring(1, index) : selectMonth.substring(0, index);
                    for (int i = 0; i <12 ; i++) {
                        if (month.equals(LunarMonthName[i])){
                            month = ""+ (i+1);
                        }
                    }
                    String day=dayView.getItems().get(dayView.getSelectedItem());
                    Log.e("计算农历转公历日期1",","+month+","+day);
                    // mIsLunar is already false here, so the list is refilled with "1月" through
                    // "12月".
                    months.clear();
                    months.addAll(getMonthList(mCurrentYear));
                    for (int i = 0; i <12 ; i++) {
                        if (month.equals(LunarMonthName[i])){
                            month = ""+ (i+1);
                        }
                    }
                    // Maps the lunar day name to 1 through 30; a name not among the first 30
                    // leaves the label unchanged and parseInt then fails.
                    for (int i = 0; i < 30; i++) {
                        if (day.equals(CalendarUtils.LunarDayName[i])){
                            day = ""+ (i+1);
                        }
                    }

                    Lunar lunar=new Lunar();
                    lunar.isleap=false;
                    lunar.lunarDay=Integer.parseInt(day);
                    lunar.lunarMonth=Integer.parseInt( month );
                    lunar.lunarYear=mCurrentYear;
                    lunar.isleap=isContainsYui;
                    Solar solar=LunarSolarConverter.LunarToSolar(lunar);
                    // Solar values become 0-based positions; for example a result of month 2, day
                    // 10 selects month position 1 and day position 9.
                    int  currentMonth=solar.solarMonth-1;
                    monthView.setItems(months, currentMonth);
                    mCurrentYear=solar.solarYear;
                    mTv_year.setText(mCurrentYear+"");
                    // mIsLunar is false now, so getDay builds solar day labels for the converted
                    // month.
                    getDay( solar.solarYear,solar.solarMonth, lunar.isleap);

                    int  currentDay=solar.solarDay-1;
                    dayView.setItems(dayList,currentDay);
                    if(!isShowDay)
                        dayView.setSelectItem(currentDay);
                }
            }
        });



        // dismiss() only starts the out-animation; the views stay attached, so computeSelectTime
        // can still read the wheels.
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String time=computeSelectTime();
                /**超出范围的日期不回调*/
                String[] temp=time.split("[-]");
                // Year above 2099 or day 32 means the selection is out of range, and the listener
                // is not called; the overlay still closes.
                if(Integer.parseInt(temp[0])>2099||Integer.parseInt(temp[2])==32){

                }else{
                    // In lunar mode the string is already converted to solar values; the flag
                    // tells the listener which mode was showing.
                    confirmeListener.result(time,mIsLunar);
                }

            }
        });
        button_Cancel=(Button) contentView.findViewById(R.id.btnCancel);
        // Closes first and then tells the listener, if one is set, that the picker was cancelled.
        button_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(confirmeListener!=null)
                    confirmeListener.onCancle();
            }
        });

        // A null month list hides the month wheel instead of filling it.
        if(months==null){
            monthView.setVisibility(View.GONE);
        }else{
            monthView.setItems(months, mCurrentMonthPosition);
        }
        /** 公历*/
        if(!mIsLunar)
            getDay(mCurrentYear, mCurrentMonth,false);  /** 公历设置天数*/
        dayView.setItems(dayList, mCurrentDayPosition);
        if(!isShowDay)
            dayView.setSelectItem(mCurrentDayPosition);  //当不显示天数时的处理方式

        timeView.setItems(hours,  mCurrentHourPosition);

        minuteView.setItems(minute, mCurrentMinutePosition);

        // The same looping flag applies to all four wheels; the first constructor leaves the
        // default of true.
        minuteView.setIsLoop(isLoop);
        monthView.setIsLoop(isLoop);
        dayView.setIsLoop(isLoop);
        timeView.setIsLoop(isLoop);


    }

    /**
     * Collects button labels: destructive first, then others. Cancel is put at index 0 only in
     * Alert style when fewer than two labels are present. Example: one other label plus cancel in
     * Alert gives ["cancel", "OK"].
     */
    protected void initData(String title,String msg,String cancel, String[] destructive, String[] others){

        this.title=title;
        this.msg=msg;
        if(destructive!=null){
            mDestructive= Arrays.asList(destructive);
            mDatas.addAll(mDestructive);
        }
        if(others!=null){
            mOthers=Arrays.asList(others);
            mDatas.addAll(mOthers);
        }
        if(cancel!=null){
            this.cancel=cancel;
            if(style== AlertMonthView.Style.Alert&&mDatas.size()<HORIZONTAL_BUTTONS_MAXCOUNT)
                mDatas.add(0, cancel);
        }
    }

    /**
     * Needs an Activity context for the cast. rootView is inflated without attaching, so it joins
     * the content view only in show().
     */
    protected void initViews(){
        LayoutInflater inflater = LayoutInflater.from(context);
        //外部的根布局 找到activity的根容器，add后全屏显示
        decorView= (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        //AlertView 外层的半透明View
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_alertview,decorView, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // Consuming every touch on the content keeps it from reaching the outer container, whose
        // listener dismisses the overlay when it is cancelable.
        contentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Style.Date matches no case here; initViews(List...) sets the date layout's gravity and
        // params afterwards.
        switch (style){
            case ActionSheet:
                params.gravity=Gravity.BOTTOM;
                int actionSheetMargin=context.getResources().getDimensionPixelSize(R.dimen.margin_actionsheet_left_right);
                params.setMargins(actionSheetMargin,0,actionSheetMargin,actionSheetMargin);
                contentContainer.setLayoutParams(params);
                gravity=Gravity.BOTTOM;
                initActionSheetViews(inflater);
                break;

            case Alert:
                params.gravity=Gravity.CENTER;
                int margin=context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
                params.setMargins(margin,0,margin,0);
                contentContainer.setLayoutParams(params);
                gravity=Gravity.CENTER;
                initAlertViews(inflater);
                break;
        }
    }

    /**
     * Hides the title or message view when its text is null; the header group is kept for
     * addExtView.
     */
    protected void initHeaderView(ViewGroup contentView){
        loAlertHeader=(ViewGroup) contentView.findViewById(R.id.loAlertHeader);
        TextView tv_alertTitle= (TextView)contentView.findViewById(R.id.tvAlertTitle);
        TextView tv_alertMsg= (TextView)contentView.findViewById(R.id.tvAlertMsg);
        if(title!=null){
            tv_alertTitle.setText(title);
        }
        else{
            tv_alertTitle.setVisibility(View.GONE);
        }
        if(msg!=null){
            tv_alertMsg.setText(msg);

        }else{
            tv_alertMsg.setVisibility(View.GONE);
        }
    }

    /**
     * In Alert style a bold cancel row is added as a footer that reports CANCELPOSITION; normal
     * rows report their ListView position and then dismiss.
     */
    protected void initListView(){
        ListView lv_alertButtons= (ListView) contentContainer.findViewById(R.id.alertButtonListView);
        if(cancel!=null&&style== AlertMonthView.Style.Alert){
            View cancelView=LayoutInflater.from( context).inflate(R.layout.item_alertbutton,null);
            TextView textView= (TextView) cancelView.findViewById(R.id.tvAlert);
            textView.setText(cancel);
            textView.setClickable(true);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
            textView.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            textView.setOnClickListener(new OnTextClickListener(CANCELPOSITION));
            lv_alertButtons.addFooterView(cancelView);
        }
        lv_alertButtons.setAdapter( new AlertViewAdapter(mDatas, mDestructive));
        lv_alertButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onItemClickListener!=null)
                    onItemClickListener.onItemClick( AlertMonthView.this, position);
                dismiss();
            }


        });
    }
    /**
     * The separate cancel view is shown only when cancel text exists, but it always gets the
     * CANCELPOSITION listener.
     */
    protected void initActionSheetViews(LayoutInflater inflater){
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_alertview_actionsheet, contentContainer);
        initHeaderView(contentView);
        initListView();
        TextView tv_cancel=(TextView)contentContainer.findViewById(R.id.tvAlertCancel);
        if(cancel!=null){
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText(cancel);
        }
        tv_cancel.setOnClickListener(new OnTextClickListener(CANCELPOSITION));
    }

    /**
     * Up to two buttons go into a horizontal row with a divider before each button after the
     * first; more buttons use the vertical ListView.
     */
    protected void initAlertViews(LayoutInflater inflater){
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_alertview_alert, contentContainer);
        initHeaderView(contentView);
        //如果按钮数超过2 让父容器ListView处理点击事件
        int size=mDatas.size();
        if(size<=HORIZONTAL_BUTTONS_MAXCOUNT){
            ViewStub horizontalSv= (ViewStub)contentContainer.findViewById(R.id.viewStubHorizontal);
            horizontalSv.inflate();
            LinearLayout loDivider= (LinearLayout) contentContainer.findViewById(R.id.loAlertButtons);
            int cancelIndex=0;
            for(int i=0;i<size;i++){
                //添加按钮
                if(i!=0){
                    View divierView=new View(context);
                    divierView.setBackgroundColor(context.getResources().getColor(R.color.bgColor_divier));
                    loDivider.addView(divierView,new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.size_divier), ViewGroup.LayoutParams.MATCH_PARENT));
                }
                View view=LayoutInflater.from( context).inflate(R.layout.item_alertbutton,null);
                TextView textView= (TextView) view.findViewById(R.id.tvAlert);
                textView.setClickable(true);
                // A single button takes the bottom-rounded background; with two, the first and
                // last take left and right backgrounds.
                if(size==1){
                    textView.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                }
                else{
                    if(i==0)
                        textView.setBackgroundResource(R.drawable.bg_alertbutton_left);
                    else if(i==size-1)
                        textView.setBackgroundResource(R.drawable.bg_alertbutton_right);
                }
                String buttonName=mDatas.get(i);
                textView.setText(buttonName);
                // Identity comparison, so only the exact cancel string added by initData matches,
                // not another label with equal text.
                if(buttonName==cancel){
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
                    textView.setOnClickListener(new OnTextClickListener(CANCELPOSITION));
                    cancelIndex--;
                }else if(mDestructive!=null&&mDestructive.contains(buttonName)){
                    textView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
                }
                // This replaces any listener set above. Trace with cancel first: cancelIndex goes
                // 0 → -1, cancel reports -1, the counter returns to 0, and the next button reports
                // 0, so positions skip the cancel button.
                textView.setOnClickListener(new OnTextClickListener(cancelIndex));
                cancelIndex++;
                loDivider.addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }

        }else{
            ViewStub verticalSv = (ViewStub)contentContainer.findViewById(R.id.viewStubVertical);
            verticalSv.inflate();
            initListView();
        }

    }

    /**
     * Loads the content animations from the gravity field, so the date views must already have set
     * it to BOTTOM.
     */
    protected void init(){
        inAnim=getInAnimation();
        outAnim=getOutAnimation();
        bgAnim= AnimationUtils.loadAnimation(context, R.anim.alertview_bgin);
        bgAnimOut= AnimationUtils.loadAnimation(context, R.anim.alertview_bgout);

    }

    /**
     * Fails unless initHeaderView has assigned loAlertHeader.
     */
    public  AlertMonthView addExtView(View extView){
        loAlertHeader.addView(extView);
        return  this;
    }

    /**
     * Attaches the overlay and starts the background fade and content slide together.
     */
    private void onAttached(View view) {


        decorView.addView(view);
        rootView.startAnimation(bgAnim);
        contentContainer.startAnimation(inAnim);
    }

    /**
     * Returns without change while the overlay is attached, so calling it twice adds rootView only
     * once.
     */
    public void show(){
        if (isShowing()) {
            return;
        }
        onAttached(rootView);

    }
    public boolean isShowing()
    {

        // Finds the overlay's outer container under the content view; this stays true until
        // dismiss removes rootView after its animation.
        return decorView.findViewById(R.id.outmost_container) != null;
    }

    /**
     * Runs the out-animations and removes rootView only when the content animation ends. The
     * removal is posted so it runs after the animation callback returns; then the flag clears and
     * the dismiss listener is called.
     */
    public void dismiss(){
        if(isDismissing){
            return;
        }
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
                        isDismissing=false;
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss( AlertMonthView.this);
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
        isDismissing=true;

    }

    public Animation getInAnimation(){
        // Bottom gravity selects bottom slide resources and center gravity the centered ones,
        // through AlertAnimateUtil.
        int res=AlertAnimateUtil.getAnimationResource(this.gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }
    public Animation getOutAnimation(){
        int res=AlertAnimateUtil.getAnimationResource(this.gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    public  AlertMonthView setOnDismissListener(OnDismissListener onDismissListener){
        this.onDismissListener=onDismissListener;
        return this;
    }


    /**
     * Keeps the alert left/right margin and applies the given bottom margin to the shared params.
     */
    public void setMarginBottom(int margin) {
        int actionSheetMargin=context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        params.setMargins(actionSheetMargin,0,actionSheetMargin,margin);
        contentContainer.setLayoutParams(params);
    }
    /**
     * Dismisses on the first touch-down outside the content and returns false, so the event is not
     * consumed.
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
     * Turns outside-touch dismissal on or off by attaching or clearing the shared listener on the
     * outer container.
     */
    public  AlertMonthView setCancelable(boolean isCancelable) {
        View outsideView = rootView.findViewById(R.id.outmost_container);
        if (isCancelable) {
            outsideView.setOnTouchListener(onCancelableTouchListener);
        } else {
            outsideView.setOnTouchListener(null);
        }
        return this;
    }
    public enum Style{ActionSheet,Alert,Date}

    /**
     * Reports a fixed position, such as CANCELPOSITION or a button index, to the item listener
     * when one is set, then dismisses.
     */
    class OnTextClickListener implements View.OnClickListener{

        private int position;
        public OnTextClickListener(int position) {
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            if(onItemClickListener!=null)
                onItemClickListener.onItemClick( AlertMonthView.this, position);
            dismiss();
        }
    }


    /**
     * Has an effect only once initDateViews has found the cancel button.
     */
    public void setCancelText(String cancelText){
        if(button_Cancel!=null){
            button_Cancel.setText(cancelText);
        }
    }

    /**
     * Relabels the cancel button only when both dates match in year, month and day.
     */
    public void setIsCurrentMonth(int currentYear, int currentMonth, int currentDay, int mYear, int mMonth,int mDay){
        Log.e("setIsCurrentMonth", currentYear+","+currentMonth+","+mYear+", + "+mMonth);
        if(currentMonth== mMonth&&currentYear==mYear&&currentDay==mDay){
            button_Cancel.setText("返回日历");
        }
    }

    /** 控制月份、天数的滚动是否循环*/
    public LoopView getMonthView() {
        return monthView;
    }

    /**
     * Returns the day wheel, so callers can change its looping after construction.
     */
    public LoopView getDayView() {
        return dayView;
    }

    /**
     * The active mode's label gets the pressed background and white text, and the other gets the
     * plain background and red text. Any exception from resource lookup is caught, and the labels
     * keep their previous look.
     */
    private void setTimeSelect(boolean mISlunar) {

        try{
            if(mISlunar){
                mTv_lunar.setBackground(context.getResources().getDrawable(R.drawable.shape_text_press));
                mTv_lunar.setTextColor(context.getResources().getColor(R.color.white));

                mTv_Gregorian.setBackground(context.getResources().getDrawable(R.drawable.shape_lunar_text));
                mTv_Gregorian.setTextColor(context.getResources().getColor(R.color.color_e04f4c));
            }else{
                mTv_lunar.setBackground(context.getResources().getDrawable(R.drawable.shape_text));
                mTv_lunar.setTextColor(context.getResources().getColor(R.color.color_e04f4c));

                mTv_Gregorian.setBackground(context.getResources().getDrawable(R.drawable.shape_lunar_text_press));
                mTv_Gregorian.setTextColor(context.getResources().getColor(R.color.white));
            }
        }catch (Exception e){}
    }
    /**
     * Returns "year-month-day-hour-minute" without zero padding; for example, month 3, day 5, 09时
     * and 07分 end in "-3-5-9-7". In lunar mode year, month and day are converted to the solar
     * date; otherwise the year is mCurrentYear shifted by the month wheel's scroll. Returns null
     * when the chosen day label is empty.
     */
    public String computeSelectTime() {

        // The month position is capped at the last entry, so any later position reads the last label.
        String month=monthView.getItems().get(Math.min(monthView.getSelectedItem(), monthView.getItems().size()-1));
        // Hour and minute labels are read at their selected index without clamping; they keep
        // their suffix until parsing below.
        String hour=timeView.getItems().get(timeView.getSelectedItem());
        String min=minuteView.getItems().get(minuteView.getSelectedItem());
        /**当选中位置超出天数集合时，以其最后一个为准*/
        String returnDay="";
        if(dayView.getItems().size()>dayView.getSelectedItem())
            returnDay=dayView.getItems().get(dayView.getSelectedItem());
        else{
            returnDay=dayView.getItems().get(dayView.getItems().size()-1);
        }
        // A null or empty day label ends the method with null, before any parsing.
        if(returnDay==null||"".equals(returnDay)) {
            return null;
        }

        StringBuilder sb = new StringBuilder("");
        int index = 0;
        index = hour.length() - 1;
        // Drops the one-character suffix; for example "09时" parses to 9.
        int hourParm = Integer.parseInt(hour.substring(0, index));
        int minParam = Integer.parseInt(min.substring(0, min.length() - 1));
        int year_temp=0, month_temp=0, day_temp=0;
        // Turns lunar names into numbers and converts them to solar with mCurrentYear as the lunar
        // year. A name that matches nothing leaves its value at 0.
        if (mIsLunar) {
            String month_lunar=month;
            boolean isLeap=month_lunar.contains(MONTH_RUN);
            int size=month_lunar.length()-1;
            month_lunar = isLeap?month_lunar.substring(1,size):month_lunar.substring(0,size);
            int current_mon=0,current_day=0;
            for (int i = 0; i <12 ; i++) {
                if (month_lunar.equals(LunarMonthName[i])){
                    current_mon =i+1;
                    break;
                }
            }
            for (int i = 0; i < 30; i++) {
                if (returnDay.equals(CalendarUtils.LunarDayName[i])){
                    current_day =i+1;
                    break;
                }
            }
            Lunar lunar=new Lunar();
            lunar.lunarYear=mCurrentYear;
            lunar.lunarMonth=current_mon;
            lunar.lunarDay=current_day;
            lunar.isleap=isLeap;
            Solar solar= LunarSolarConverter.LunarToSolar(lunar);
            year_temp=solar.solarYear;
            month_temp=solar.solarMonth;
            day_temp=solar.solarDay;

        }else{
            // Solar labels parse directly: "12月" gives 12 and "5日" gives 5.
            month_temp=Integer.parseInt(month.substring(0, month.length() - 1));
            day_temp=Integer.parseInt(returnDay.substring(0, returnDay.length() - 1));
        }
        /** 滚动 更新后的 时间 年份*/
        int  currentYear=mCurrentYear;
        // Rolls the year by the month wheel's scroll size in the same way as onItemSelected; the
        // label is updated but the fields are not. Example: 2023, month 12, scroll 1 gives 2024.
        int  currentMonth=mCurrentMonth;
        if(monthView.getScrollSize()>0){
            for (int i = 0; i < monthView.getScrollSize(); i++) {
                currentMonth++;
                if (currentMonth==13){
                    currentYear++;
                    currentMonth=1;
                }
            }
            mTv_year.setText(currentYear+"");
        }else if (monthView.getScrollSize()<0){
            for (int i = 0; i < Math.abs(monthView.getScrollSize()); i++) {
                currentMonth--;
                if (currentMonth==0){
                    currentYear--;
                    currentMonth=12;
                }
            }
            mTv_year.setText(currentYear+"");
        }
        // Lunar mode uses the converted solar year, and solar mode uses the rolled year.
        return sb.append(mIsLunar ? year_temp : currentYear).append("-").append(month_temp+"-").append(day_temp).append("-"+hourParm).append("-")
                .append(minParam).toString();
    }

    /**是否是闰年*/
    public boolean isLeapYear(int year){
        // Gregorian rule: 2000 is a leap year, 1900 is not, and 2024 is.
        return (year%4==0&&year%100!=0)||(year%400==0);
    }
    /**
     * Builds twelve or thirteen month labels and, as a side effect, resets and then sets the
     * leap-month fields for the given year. The parameter shadows the field of the same name,
     * which this method leaves unchanged.
     */
    public List<String> getMonthList(int mCurrentYear){
        List<String> monthList=new ArrayList<>();
        mSelectYearIsHasLeap=false;
        mSelectLeapMonth=-1;
        if (mIsLunar) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, mCurrentYear);
            // A year missing from RunMonthManager.mRunHashMap, or mapped to 0 or less, is treated
            // as having no leap month.
            Integer  integer= RunMonthManager.mRunHashMap.get(mCurrentYear);
            int month=0;
            if(integer!=null)
                month=integer;
            if (month > 0) {
                mSelectLeapMonth = month;
                mSelectYearIsHasLeap=true;
            }
            if(mSelectYearIsHasLeap){
                // Example with leap month 6: positions 0 to 5 hold 正 to 六, position 6 holds the
                // leap sixth month, and positions 7 to 12 hold 七 to 腊.
                for (int i = 1; i <14 ; i++) {
                    if(i>month+1)
                        monthList.add(LunarMonthName[i-2]+"月");
                    else if((month+1)==i)
                        monthList.add(MONTH_RUN+LunarMonthName[i-2]+"月");
                    else   monthList.add(LunarMonthName[i-1]+"月");
                }
            }else{
                for (int i = 1; i <13 ; i++) {
                    monthList.add(LunarMonthName[i-1]+"月");
                }
            }

        } else{
            // Solar labels are "1月" through "12月", so position plus one is the month number.
            for (int i = 1; i <13 ; i++) {
                monthList.add(i+"月");
            }
        }
        return monthList;
    }

    /**
     * Runs last in both constructors, after the views and animations exist; its body is empty.
     */
    protected void initEvents(){

    }
}
