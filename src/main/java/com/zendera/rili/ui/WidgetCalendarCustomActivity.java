/*
 * Shows a full-size preview of a month-calendar home-screen widget. It lets the user pick one of
 * four color themes and page through months, and on confirm it stores the theme and returns the
 * widget id to the caller. initView(View) injects the annotated views, starts an AppWidgetHost,
 * renders the current month through initView(year, month, day) and then applies the red theme.
 * Later clicks arrive in widgetClick, which either re-renders a month or calls setRedBg,
 * setBlackBg, setWhiteBg or setTransBg. Rendering asks DPCManager for a grid of DPInfo cells and
 * writes each cell into views located by generated resource names through setDayView; setDayColor
 * then repaints the grid with the colors the last theme stored in mDayColor1 and mDayColor2.
 * Static fields keep the last week start and display options across instances, so a refresh flag
 * is passed to DPCManager only when those change.
 */
package com.zendera.rili.ui;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.entities.DPInfo;
import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListenerIml;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

/**
 * Demonstrates how to create a customized widget
 */
public class WidgetCalendarCustomActivity extends SharePermissionActivity implements View.OnClickListener,SharePermissionActivity.PermissionAllowListener{

    private static final String EXTRA_CUSTOM_WIDGET = "custom_widget";

    private AppWidgetManager mAppWidgetManager;
    private AppWidgetHost mAppWidgetHost;

    /**
     * Identifies this activity's AppWidgetHost; the cancel branch deletes ids through the host
     * built with this value.
     */
    private static final int APPWIDGET_HOST_ID = 256;

    private static final int REQUEST_PICK_APPWIDGET = 1;
    private static final int REQUEST_CREATE_APPWIDGET = 2;
    /**
     * Set once any theme tile is tapped. If it is still false at confirm time, the red code 1 is
     * written, so a theme value is always stored after confirming.
     */
    private boolean isSelectTheme;

    @FindViewById(R.id.widget_add_suce)
    private TextView mTv_click;

    @FindViewById(R.id.widget_add_cancle)
    private TextView mTv_click_cancle;
    /**
     * Widget id read from the launching intent in addWidget. The cancel branch deletes it through
     * the host only when it is not INVALID_APPWIDGET_ID.
     */
    private int appWidgetId;
    /**
     * Format string from R.string.appwidget_theme. Each theme click fills it with that theme's
     * display name to build the title.
     */
    String theme_format;

    @FindViewById(R.id.tv_zhou)
    private TextView mTv_time_week;//周几

    @FindViewById(R.id.TextView_line)
    private TextView mTv_time_year_or_day;//xx年月日

    @FindViewById(R.id.widget_red_bg)
    private LinearLayout mLl_bg_red_style;//红色样式


    @FindViewById(R.id.widget_white_bg)
    private LinearLayout mLl_bg_white_style;//白色样式


    @FindViewById(R.id.widget_black_bg)
    private LinearLayout mLl_bg_black_style;//黑色样式


    @FindViewById(R.id.widget_trans_bg)
    private LinearLayout mLl_bg_trans_style;//透明样式

    @FindViewById(R.id.widget_theme_title)
    private TextView mTv_widget_theme_title;//主题样式

    @FindViewById(R.id.btn_wm_lastMonth)
    private RelativeLayout btn_wm_lastMonth;

    @FindViewById(R.id.btn_wm_nextMonth)
    private RelativeLayout btn_wm_nextMonth;

    @FindViewById(R.id.tip_ji_tv)
    private TextView tip_ji_tv;
    @FindViewById(R.id.tip_yi_tv)
    private TextView tip_yi_tv;

    @FindViewById(R.id.widget_month_click)
    private LinearLayout mLl_widget_layout;

    @FindViewById(R.id.LinearLayout07)
    private RelativeLayout mLl_widget_top_layout;

    @FindViewById(R.id.widget_iv_sun)
    private ImageView mIv_weather_icon;

    @FindViewById(R.id.widget_temperature)
    private TextView mTv_temperature;

    @FindViewById(R.id.widget_ji)
    private TextView mTv_ji;

    @FindViewById(R.id.widget_yi)
    private TextView mTv_yi;

    @FindViewById(R.id.widget_time_lunar)
    private TextView mTv_time_lunar;

    @FindViewById(R.id.widget_tv_location)
    private TextView mTv_location;

    @FindViewById(R.id.relativeLayout)
    private RelativeLayout mRl_weather_layout;

    @FindViewById(R.id.widget_add_city)
    private LinearLayout mLl_weather_add_layout;

    @FindViewById(R.id.widget_refresh_weather)
    private LinearLayout mLl_weather_refresh_layout;

    @FindViewById(R.id.textView_widgetMonth_title_1)
    private TextView mTv_week_one;

    @FindViewById(R.id.textView_widgetMonth_title_2)
    private TextView mTv_week_two;

    @FindViewById(R.id.textView_widgetMonth_title_3)
    private TextView mTv_week_third;

    @FindViewById(R.id.textView_widgetMonth_title_4)
    private TextView mTv_week_four;

    @FindViewById(R.id.textView_widgetMonth_title_5)
    private TextView mTv_week_five;

    @FindViewById(R.id.textView_widgetMonth_title_6)
    private TextView mTv_week_six;

    @FindViewById(R.id.textView_widgetMonth_title_7)
    private TextView mTv_week_seven;

    @FindViewById(R.id.selected_iv1)
    private ImageView selected_iv1;

    @FindViewById(R.id.selected_iv2)
    private ImageView selected_iv2;

    @FindViewById(R.id.selected_iv3)
    private ImageView selected_iv3;

    @FindViewById(R.id.selected_iv4)
    private ImageView selected_iv4;
    /**
     * Static, so it outlives this activity. When true, the next render passes refresh to
     * DPCManager and clears the flag.
     */
    private static boolean holiday_refresh;
    private static boolean mLastShowShujiu = true;
    /**
     * Last fuli setting seen by initView. A mismatch with the stored preference forces a refresh
     * and updates this value.
     */
    private static boolean mLastShowfuli = true;
    private static int mLastForgin_type;
    /**
     * Week-start code last used for the grid, starting at 1. The theme methods also read it to
     * choose which header columns get the weekend color. Code 2 selects a Monday-first header, 7 a
     * Saturday-first header, and any other value a Sunday-first one.
     */
    static int week_start = 1;
    /**
     * Cell grid for the month on screen. initView fills it row by row, and setDayColor walks it
     * again whenever a theme changes.
     */
    DPInfo[][] mDPInfos;
    /**
     * Day colors of the active theme, stored by setDayColor so each re-render repaints with the
     * same theme. The starting pair matches what setRedBg passes.
     */
    private int mDayColor1 = R.color.color_1c1c1c;
    private int mDayColor2 = R.color.color_4d1c1c1c;


    @FindViewById(R.id.tv_today)
    private TextView tv_today;
    /**年*/
    private static final String PREF_YEAR = "year";
    /**月*/
    private static final String PREF_MONTH = "month";

    @Override
    public int bindLayout() {
        return R.layout.activity_calendar_custom_widget;
    }

    @Override
    public void initParms(Bundle parms) {

    }
    /**
     * Month on screen, zero-based like Calendar.MONTH (0 to 11), together with its year. The month
     * buttons step these values and the today button resets them.
     */
    int curyear;
    int curmonth;

    @Override
    public void initView(View view) {
        // Must run first: it fills every @FindViewById field, and every later line here
        // dereferences those views.
        InijectUtils.inject(this);

        theme_format = ZendeRaApplication.getInstance().getString(R.string.appwidget_theme);

        mTv_click.setOnClickListener(this);
        mTv_click_cancle.setOnClickListener(this);


        // The host starts listening here and stops in onDestroy, so listening spans the activity's
        // life.
        mAppWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        mAppWidgetHost = new AppWidgetHost(getApplicationContext(), APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();

        Calendar ci = Calendar.getInstance();
        int y = ci.get(Calendar.YEAR);
        int m = ci.get(Calendar.MONTH);
        int d = ci.get(Calendar.DAY_OF_MONTH);

        curyear = y;
        curmonth = m;
        // Renders before setRedBg below, so week_start is already updated from preferences when
        // the theme colors the week header.
        initView(y, m, d);

        mLl_bg_black_style.setOnClickListener(this);
        mLl_bg_red_style.setOnClickListener(this);
        mLl_bg_white_style.setOnClickListener(this);
        mLl_bg_trans_style.setOnClickListener(this);
        btn_wm_nextMonth.setOnClickListener(this);
        btn_wm_lastMonth.setOnClickListener(this);
        tv_today.setOnClickListener(this);

        // When checkPermission2 returns true the wallpaper is drawn now; otherwise permissionAllow
        // draws it once access is granted.
        if(checkPermission2(WidgetCalendarCustomActivity.this, REQUEST_STORAGE_CODE, ShareConstant.buildCommonMeta())){
            setWallBackGround();
        }
        // Red is the preview theme on every open, whatever value is already stored under
        // config_widget_bg_type.
        setRedBg();

        mLl_weather_add_layout.setOnClickListener(this);
        mLl_weather_refresh_layout.setOnClickListener(this);

    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAppWidgetHost != null) {
            mAppWidgetHost.stopListening();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wm_nextMonth:
                // Calendar months run 0 to 11, so stepping past 11 wraps to 0 and advances the
                // year: curmonth 11 with curyear Y becomes 0 with Y+1.
                if(curmonth<11){
                    curmonth++;
                }else{
                    curmonth=0;
                    curyear++;
                }
                // Today is read fresh on each click, so the comparison below still holds if the
                // date changed while the screen was open.
                Calendar calendar = Calendar.getInstance();
                int yearnow=calendar.get(Calendar.YEAR);
                int monthnow=calendar.get(Calendar.MONTH);
                int daynow = calendar.get(Calendar.DAY_OF_MONTH);//日
                // Other months pass day 1; only the current month passes today's day. initView
                // uses this day for the marker cell and the yi/ji lookup.
                int day=1;
                if(curyear==yearnow&&curmonth==monthnow){
                    day=daynow;
                }

                initView(curyear,curmonth,day);
                break;

            case R.id.btn_wm_lastMonth:
                // Mirror of the next-month step: curmonth 0 in year Y becomes 11 in Y-1.
                if(curmonth>0){
                    curmonth--;
                }else{
                    curmonth=11;
                    curyear--;
                }
                Calendar calendarnow = Calendar.getInstance();
                int yearnownow=calendarnow.get(Calendar.YEAR);
                int monthnownow=calendarnow.get(Calendar.MONTH);
                int daynownow = calendarnow.get(Calendar.DAY_OF_MONTH);//日
                int daynow1=1;
                if(curyear==yearnownow&&curmonth==monthnownow){
                    daynow1=daynownow;
                }
                initView(curyear,curmonth,daynow1);
                break;


            case R.id.tv_today:
                Calendar calendartoday = Calendar.getInstance();
                int yearnowtoday=calendartoday.get(Calendar.YEAR);
                int monthnowtoday=calendartoday.get(Calendar.MONTH);
                int daynowtoday = calendartoday.get(Calendar.DAY_OF_MONTH);//日
                int dt = daynowtoday;

                // Resets the paging state as well, so later next/previous steps start from today's
                // month.
                curyear=yearnowtoday;
                curmonth=monthnowtoday;
                initView(yearnowtoday, monthnowtoday, dt);
                break;

            case R.id.widget_black_bg:
                // Each theme tile records that a choice was made, updates the title, stores its
                // code under config_widget_bg_type (red 1, black 2, white 3, transparent 4) and
                // restyles the preview.
                isSelectTheme = true;
                mTv_widget_theme_title.setText(String.format(theme_format, ZendeRaApplication.getInstance().getString(R.string.appwidget_theme_black)));

                SharePreferenceUtils.getInstance().putConfig("config_widget_bg_type",2);

                setBlackBg();
                break;

            case R.id.widget_red_bg:
                isSelectTheme = true;
                mTv_widget_theme_title.setText(String.format(theme_format, ZendeRaApplication.getInstance().getString(R.string.appwidget_theme_red)));

                SharePreferenceUtils.getInstance().putConfig("config_widget_bg_type",1);
                setRedBg();
                break;

            case R.id.widget_white_bg:
                isSelectTheme = true;
                mTv_widget_theme_title.setText(String.format(theme_format, ZendeRaApplication.getInstance().getString(R.string.appwidget_theme_white)));

                SharePreferenceUtils.getInstance().putConfig("config_widget_bg_type",3);

                setWhiteBg();
                break;

            case R.id.widget_trans_bg:
                isSelectTheme = true;
                mTv_widget_theme_title.setText(String.format(theme_format, ZendeRaApplication.getInstance().getString(R.string.appwidget_theme_trans)));
                SharePreferenceUtils.getInstance().putConfig("config_widget_bg_type",4);
                setTransBg();
                break;

            case R.id.widget_add_suce:
                // No tile tapped means the red preview shown since start is what gets stored.
                if(!isSelectTheme){//主题样式,默认有
                    SharePreferenceUtils.getInstance().putConfig("config_widget_bg_type",1);
                }
                addWidget();
                break;

            case R.id.widget_add_cancle:
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                finish();
                break;

            case R.id.widget_add_city:
                // Passes no listener, so this screen is not redrawn when this request finishes.
                WeatherUtils.refreshNewWeather(null,true);//直接请求网络刷新天气
                break;

            case R.id.widget_refresh_weather:
                Toasty.normal(ZendeRaApplication.getInstance(), "开始刷新天气信息").show();
                // The listener redraws the weather block once network data arrives, after the
                // toast has told the user the refresh started.
                WeatherUtils.refreshNewWeather(new OnWeatherNowListenerIml(){
                    @Override
                    public void onWeatherLoadNetWork(WeatherNowEntity it) {
                        super.onWeatherLoadNetWork(it);
                        showWeatherInfo();
                    }
                },true);//直接请求网络刷新天气
                break;
        }

    }


    /**
     * 添加小部件
     */
    private void addWidget() {
        // Reads the id that the caller put in the starting intent and returns it with RESULT_OK,
        // which tells the widget host that configuration succeeded. widgetClick has already
        // written the theme to preferences before this runs. An id of INVALID_APPWIDGET_ID closes
        // the activity. When the intent has no extras, nothing here runs and the activity stays
        // open.
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    }


    /**
     * Draws everything for one date in this order: weather, lunar date, almanac, weekday, month
     * title, week header and then the day grid. monthOfYear is zero-based as in Calendar. day
     * picks the cell that receives icon_today_bg, so paging to another month passes 1 and that
     * month's first day carries the marker. If DPCManager returns null, the method returns before
     * the grid and visibility updates.
     */
    public void initView(int year,int  monthOfYear,int day) {
        showWeatherInfo();
        HuangLi sAData=null;
        try {
            Calendar calendar= Calendar.getInstance();
            calendar.set(year,monthOfYear,day);
            // querySAByDay receives the same year, month and day. Any exception from the lookup or
            // the log line is shown as a toast, and the finally block still fills the lunar and
            // weekday text.
            sAData = HuangLiUtils.querySAByDay(calendar);
            CustomLog.e("test =",sAData.toString());
        } catch (Exception e) {
            Toasty.normal(ZendeRaApplication.getInstance(),e.getMessage()).show();
            e.printStackTrace();
        }finally {
            // solar2Lunar takes a 1-based month, hence the +1. A leap lunar month gets the 闰
            // prefix before the month and day names.
            Lunar lunar = CalendarUtils.solar2Lunar(year,monthOfYear+1,day);
            String tianGanDiZhiYearStr="";
            tianGanDiZhiYearStr=lunar.isleap?"闰":tianGanDiZhiYearStr;
            CalendarUtils rbcl=new CalendarUtils();
            String nYMD=rbcl.getMonthName(lunar.lunarMonth)+"月"+rbcl.getDayName(lunar.lunarDay);
            mTv_time_lunar.setText(tianGanDiZhiYearStr+nYMD);

            // Yi and ji are rewritten only after a successful lookup; a null or empty entry shows
            // 无.
            if(sAData!=null){
                mTv_yi.setText(sAData.getYi()==null||"".equals(sAData.getYi())?"无":sAData.getYi());
                mTv_ji.setText(sAData.getJi()==null||"".equals(sAData.getJi())?"无":sAData.getJi());
            }

            /**获取星期几*/
            mTv_time_week.setText(DataUtils.getDayOfWeekZhou(year,monthOfYear+1,day));


        }


        // Zero-pads one-digit months: monthOfYear 2 gives mon 3 and a title ending in 年03月, while
        // mon 10 prints as 10.
        int mon=monthOfYear+1;
        mTv_time_year_or_day.setText(year + "年" + (String.valueOf(mon).length()==1?"0"+mon:mon) + "月");



        // A stored forgin value of 1 or -1 turns on foreign mode, both for the grid data and for
        // the flag passed to setDayView.
        int forgin_type = SharePreferenceUtils.getInstance().getConfig("forgin");
        boolean showfuli =SharePreferenceUtils.getInstance().IsShowFoli();
        boolean showShujiu = SharePreferenceUtils.getInstance().IsShowShujiu();

        boolean foreign=false;


        boolean forgin_flag=false;

        if(forgin_type==1||forgin_type==-1){
            foreign=true;
            forgin_flag=true;
        }

        // getWeekStart turns the week_begin preference (default 周日) into a code. 2 selects the
        // Monday-first labels, 7 the Saturday-first labels, and any other value the Sunday-first
        // labels.
        int sp23=CalendarUtils.getWeekStart(SharePreferenceUtils.getInstance().getStringData("week_begin","周日"));
        String[] weekday1={"日","一","二","三","四","五","六"};
        String[] weekday2={"六","日","一","二","三","四","五"};
        String[] weekday3={"一","二","三","四","五","六","日"};
        String[] weekday=weekday1;
        if(sp23==2){
            weekday=weekday3;
        }else if(sp23==7){
            weekday=weekday2;
        }

        ((TextView)findViewById(R.id.textView_widgetMonth_title_1)).setText(weekday[0]);
        ((TextView)findViewById(R.id.textView_widgetMonth_title_2)).setText(weekday[1]);
        ((TextView)findViewById(R.id.textView_widgetMonth_title_3)).setText(weekday[2]);
        ((TextView)findViewById(R.id.textView_widgetMonth_title_4)).setText(weekday[3]);
        ((TextView)findViewById(R.id.textView_widgetMonth_title_5)).setText(weekday[4]);
        ((TextView)findViewById(R.id.textView_widgetMonth_title_6)).setText(weekday[5]);
        ((TextView)findViewById(R.id.textView_widgetMonth_title_7)).setText(weekday[6]);

        // Becomes true when the fuli setting or the week start differs from the static state, or
        // when holiday_refresh is set. It is handed to obtainDPInfo as its first argument.
        boolean refresh=false;

        if(showfuli!=mLastShowfuli){
            refresh=true;
            mLastShowfuli=showfuli;
        }
        mLastForgin_type=forgin_type;
        mLastShowShujiu=showShujiu;

        if(sp23!=week_start){
            week_start=sp23;
            refresh=true;
        }

        if(holiday_refresh){
            holiday_refresh=false;
            refresh=true;
        }

        // mon is the 1-based month here, unlike monthOfYear.
        mDPInfos= DPCManager.getInstance(ZendeRaApplication.getInstance()).
                obtainDPInfo(refresh,year,mon,showfuli, week_start,showShujiu,foreign);

        if(mDPInfos==null){
            return;
        }
        Calendar ca = Calendar.getInstance();
        boolean noCurrentDate = true;
        boolean showLayout = true;
        if(mDPInfos!=null){
            // k numbers cells from 1 in row-major order and is bumped before the null check, so
            // skipped cells still use up a position and view ids stay aligned. With seven cells
            // per row, cell [1][2] is position 10, which gives TextView10 for its day number and
            // TextView52 for its lunar line.
            int k=0;
            for(int i = 0; i < mDPInfos.length; i++){
                for(int j=0; j < mDPInfos[i].length; j++){
                    k++;
                    DPInfo obj = mDPInfos[i][j];
                    if(obj==null){
                        continue;
                    }else{
                        //判断是否要显示最后一行
                        if((i==5)&&(j==0)){
                            // An empty day string in the first cell of row index 5 means that row
                            // is not needed. LinearLayout06 is hidden below, and the break skips
                            // only the rest of that row.
                            if("".equals(obj.strG)){
                                showLayout =false;
                                break;
                            }
                        }
                    }
                    // Detects whether today's date is among the current-month cells. parseInt is
                    // reached only after the year and month checks pass, and the today button is
                    // hidden when today is found.
                    if(noCurrentDate&&obj.isCurrentMonthDay&&obj.year==ca.get(Calendar.YEAR)&&obj.month==(ca.get(Calendar.MONTH)+1)&&Integer.parseInt(obj.strG)==ca.get(Calendar.DAY_OF_MONTH)){
                        noCurrentDate=false;
                    }
                    setDayView(obj,k,year,mon,showShujiu,forgin_flag,day);
                }
            }
        }
        // Runs after every cell is written, so the active theme's colors replace the provisional
        // ones set by setDayView.
        setDayColor(mDayColor1, mDayColor2);
        LinearLayout mLl = (LinearLayout) findViewById(R.id.LinearLayout06);
        if(showLayout){
            mLl.setVisibility(View.VISIBLE);
        }else{
            mLl.setVisibility(View.GONE);
        }

        if(noCurrentDate){
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            tv_today.setVisibility(View.VISIBLE);
        }else{
            tv_today.setVisibility(View.INVISIBLE);
        }

        RelativeLayout gone2=(RelativeLayout)findViewById(R.id.LinearLayout07);
        gone2.setVisibility(View.VISIBLE);
    }

    /**
     * 设置item的值
     * @param obj
     * @param position
     */
    public void setDayView(DPInfo obj,int position,int year,int month,boolean showShujiu,boolean foreign,int day) {

        // Writes one cell. The day number goes into TextView<position>. When the cell has festival
        // data, the text of its first entry goes into TextView<position+42>, the today marker goes
        // into ImageView<position>, and a rest or workday badge goes into ImageView<position+42>.
        // Cells without data only get their day number. Colors chosen here are later rewritten by
        // setDayColor.
        int id = getTextViewId(position);
        int idL = getTextViewId(position + 42);//农历
        ((TextView) findViewById(id)).setText(obj.strG);

        if(obj.dataList!=null&&obj.dataList.size()>0){
            FestivalData.FestivalDataInterior temp = obj.dataList.get(0);
            String dd = temp.getShowData();
            ((TextView)findViewById(idL)).setText(dd);

            // Chooses the lunar text color by entry kind: festival first, then shujiu, else a
            // dimmed color for days outside the month. The Buddhism check and then the weekend
            // check run afterward and overwrite the earlier choice.
            if(temp.getIsFestival()){
                TextView textView = (TextView)findViewById(idL);
                if(obj.isCurrentMonthDay){
                    textView.setTextColor(Color.parseColor("#FFFDF73D"));
                }else{
                    textView.setTextColor(Color.parseColor("#85E1E156"));
                }
            }else if(temp.getIsShujiu()){
                if(obj.isCurrentMonthDay){
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#FF8AF417"));
                }else{
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#888AB160"));
                }
            }else{
                if(!obj.isCurrentMonthDay){
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#88B1B1B1"));
                }
            }

            if(temp.getisBuddhism()){
                if(obj.isCurrentMonthDay){
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#FFF07002"));
                }else{
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#A4B37A46"));
                }
            }

            if(obj.isWeekend){
                if(obj.isCurrentMonthDay){
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#FFFF6E40"));
                }else{
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#55FF6E40"));
                }

            }else{
                if(!obj.isCurrentMonthDay){
                    ((TextView)findViewById(idL)).setTextColor(Color.parseColor("#88B1B1B1"));
                }
            }

            // The same position offset by 42 addresses the badge image, matching the text offset
            // used for the lunar line.
            int idOrange = getImageViewId(position+42);
            int idYellow = getImageViewId(position);

            ImageView imageViewYellow = (ImageView)findViewById(idYellow);
            if(obj.isCurrentMonthDay){
                // The marker is set only when the cell is in the shown month and matches the given
                // year, 1-based month and day. Every other cell has its image cleared so a marker
                // from an earlier render does not remain.
                if(obj.year==year&&obj.month==month&&Integer.parseInt(obj.strG)==day){
                    imageViewYellow.setImageResource(R.drawable.icon_today_bg);
                }else{
                    imageViewYellow.setImageResource(0);
                }
            }else{
                imageViewYellow.setImageResource(0);
            }

            ImageView iv_today_red_bg = (ImageView)findViewById(idOrange);
            // A badge is set only for holiday or deferred workdays. Other cells have any image
            // left from an earlier month cleared.
            if(obj.isHoliday){
                if(obj.isCurrentMonthDay){
                    iv_today_red_bg.setImageResource(R.drawable.rest_day_font_widget);
                }else{
                    iv_today_red_bg.setImageResource(R.drawable.rest_day_font_gray_widget);
                }
            }else if(obj.isDeferred){
                if(obj.isCurrentMonthDay){
                    iv_today_red_bg.setImageResource(R.drawable.work_day_font_widget);
                }else{
                    iv_today_red_bg.setImageResource(R.drawable.work_day_font_gray_widget);
                }
            }else{
                iv_today_red_bg.setImageResource(0);
            }
        }

    }


    /**
     * Builds a view id from a cell position by name: 5 gives TextView05 and 47 gives TextView47,
     * and three-digit positions are used as they are. getIdentifier resolves the name at run time
     * and yields 0 when no such id exists.
     */
    public static int getTextViewId(int position) {
        String index = position+"";
        if(index.length()==1){
            index = "0"+index;
        }
        int id = ZendeRaApplication.getInstance().getResources().getIdentifier("TextView"+index,"id", ZendeRaApplication.getInstance().getPackageName());
        return id;
    }


    /**
     * Same naming rule for the image cells: 5 gives ImageView05 and 50 gives ImageView50.
     */
    public static int getImageViewId(int position) {
        String index = position+"";
        if(index.length()==1){
            index = "0"+index;
        }
        int id = ZendeRaApplication.getInstance().getResources().getIdentifier("ImageView"+index,"id",ZendeRaApplication.getInstance().getPackageName());
        return id;
    }


    /**
     * 红色主题
     */
    public void setRedBg() {
        // Marks the first tile as selected, removes text shadows, gives the chips and the widget
        // frames red and green drawables, and colors text for a light body. Week header colors
        // follow week_start, and the weekend columns get color_FFFF6E40: columns 6 and 7 for
        // Monday-first, 1 and 2 for Saturday-first, and 1 and 7 for Sunday-first, matching the
        // label arrays in initView. Ending with setDayColor stores the red day colors for later
        // renders and repaints the current grid.
        selected_iv1.setVisibility(View.VISIBLE);
        selected_iv2.setVisibility(View.INVISIBLE);
        selected_iv3.setVisibility(View.INVISIBLE);
        selected_iv4.setVisibility(View.INVISIBLE);

        setTextShadowOption(false);

        tv_today.setBackgroundResource(R.drawable.shape_round_rect_red_fill);
        tv_today.setTextColor(Tools.getColor(R.color.white));

        tip_yi_tv.setBackgroundResource(R.drawable.shape_round_rect_green_fill);
        tip_yi_tv.setTextColor(Tools.getColor(R.color.white));

        tip_ji_tv.setBackgroundResource(R.drawable.shape_round_rect_red_fill);
        tip_ji_tv.setTextColor(Tools.getColor(R.color.white));

        mLl_widget_layout.setBackgroundResource(R.drawable.shape_widget_red_bg);
        mLl_widget_top_layout.setBackgroundResource(R.drawable.shape_widget_red_top_bg);

        mTv_time_year_or_day.setTextColor(Tools.getColor(R.color.white));
        mTv_location.setTextColor(Tools.getColor(R.color.white));
        mTv_temperature.setTextColor(Tools.getColor(R.color.white));
        mTv_time_week.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_time_lunar.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_yi.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_ji.setTextColor(Tools.getColor(R.color.color_1b1b1b));


        // Reads the static week start set by the last initView, so the header colors line up with
        // the labels written there.
        int forgin_type = WidgetCalendarCustomActivity.week_start;
        if(forgin_type ==2){//周一开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_third.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_four.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_five.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }else if(forgin_type ==7){//周六开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_third.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_four.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_five.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        }else{
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_third.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_four.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_five.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }

        setDayColor(R.color.color_1c1c1c,R.color.color_4d1c1c1c);
    }

    /**
     * 黑色主题
     */
    public void setBlackBg() {
        // Same steps as setRedBg, but with the second tile selected, white chips, shadows on, no
        // top-bar drawable and white text. The grid uses white for days in the shown month and
        // white_trans30 for days outside it.
        selected_iv1.setVisibility(View.INVISIBLE);
        selected_iv2.setVisibility(View.VISIBLE);
        selected_iv3.setVisibility(View.INVISIBLE);
        selected_iv4.setVisibility(View.INVISIBLE);

        tv_today.setBackgroundResource(R.drawable.shape_round_rect_white_fill);
        tv_today.setTextColor(Tools.getColor(R.color.black_222222));

        tip_yi_tv.setBackgroundResource(R.drawable.shape_round_rect_white_fill);
        tip_yi_tv.setTextColor(Tools.getColor(R.color.color_222222));

        tip_ji_tv.setBackgroundResource(R.drawable.shape_round_rect_white_fill);
        tip_ji_tv.setTextColor(Tools.getColor(R.color.color_222222));

        setTextShadowOption(true);

        mLl_widget_layout.setBackgroundResource(R.drawable.shape_widget_black_bg);
        mLl_widget_top_layout.setBackgroundResource(0);
        mTv_time_year_or_day.setTextColor(Tools.getColor(R.color.white));
        mTv_location.setTextColor(Tools.getColor(R.color.white));
        mTv_temperature.setTextColor(Tools.getColor(R.color.white));
        mTv_time_week.setTextColor(Tools.getColor(R.color.white));
        mTv_time_lunar.setTextColor(Tools.getColor(R.color.white));
        mTv_yi.setTextColor(Tools.getColor(R.color.white));
        mTv_ji.setTextColor(Tools.getColor(R.color.white));


        int forgin_type = WidgetCalendarCustomActivity.week_start;
        if(forgin_type ==2){//周一开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.white));
            mTv_week_two.setTextColor(Tools.getColor(R.color.white));
            mTv_week_third.setTextColor(Tools.getColor(R.color.white));
            mTv_week_four.setTextColor(Tools.getColor(R.color.white));
            mTv_week_five.setTextColor(Tools.getColor(R.color.white));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }else if(forgin_type ==7){//周六开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_third.setTextColor(Tools.getColor(R.color.white));
            mTv_week_four.setTextColor(Tools.getColor(R.color.white));
            mTv_week_five.setTextColor(Tools.getColor(R.color.white));
            mTv_week_six.setTextColor(Tools.getColor(R.color.white));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.white));
        }else{
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.white));
            mTv_week_third.setTextColor(Tools.getColor(R.color.white));
            mTv_week_four.setTextColor(Tools.getColor(R.color.white));
            mTv_week_five.setTextColor(Tools.getColor(R.color.white));
            mTv_week_six.setTextColor(Tools.getColor(R.color.white));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }

        setDayColor(R.color.white,R.color.white_trans30);
    }

    /**
     * 透明主题
     */
    public void setTransBg() {
        // Same as setBlackBg, except that it selects the fourth tile and uses the
        // shape_widget_trans_bg frame.
        selected_iv1.setVisibility(View.INVISIBLE);
        selected_iv2.setVisibility(View.INVISIBLE);
        selected_iv3.setVisibility(View.INVISIBLE);
        selected_iv4.setVisibility(View.VISIBLE);

        tv_today.setBackgroundResource(R.drawable.shape_round_rect_white_fill);
        tv_today.setTextColor(Tools.getColor(R.color.black_222222));

        tip_yi_tv.setBackgroundResource(R.drawable.shape_round_rect_white_fill);
        tip_yi_tv.setTextColor(Tools.getColor(R.color.color_222222));

        tip_ji_tv.setBackgroundResource(R.drawable.shape_round_rect_white_fill);
        tip_ji_tv.setTextColor(Tools.getColor(R.color.color_222222));

        setTextShadowOption(true);

        mLl_widget_layout.setBackgroundResource(R.drawable.shape_widget_trans_bg);
        mLl_widget_top_layout.setBackgroundResource(0);


        mTv_time_year_or_day.setTextColor(Tools.getColor(R.color.white));
        mTv_location.setTextColor(Tools.getColor(R.color.white));
        mTv_temperature.setTextColor(Tools.getColor(R.color.white));
        mTv_time_week.setTextColor(Tools.getColor(R.color.white));
        mTv_time_lunar.setTextColor(Tools.getColor(R.color.white));
        mTv_yi.setTextColor(Tools.getColor(R.color.white));
        mTv_ji.setTextColor(Tools.getColor(R.color.white));


        int forgin_type = WidgetCalendarCustomActivity.week_start;
        if(forgin_type ==2){//周一开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.white));
            mTv_week_two.setTextColor(Tools.getColor(R.color.white));
            mTv_week_third.setTextColor(Tools.getColor(R.color.white));
            mTv_week_four.setTextColor(Tools.getColor(R.color.white));
            mTv_week_five.setTextColor(Tools.getColor(R.color.white));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }else if(forgin_type ==7){//周六开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_third.setTextColor(Tools.getColor(R.color.white));
            mTv_week_four.setTextColor(Tools.getColor(R.color.white));
            mTv_week_five.setTextColor(Tools.getColor(R.color.white));
            mTv_week_six.setTextColor(Tools.getColor(R.color.white));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.white));
        }else{
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.white));
            mTv_week_third.setTextColor(Tools.getColor(R.color.white));
            mTv_week_four.setTextColor(Tools.getColor(R.color.white));
            mTv_week_five.setTextColor(Tools.getColor(R.color.white));
            mTv_week_six.setTextColor(Tools.getColor(R.color.white));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }

        setDayColor(R.color.white,R.color.white_trans30);
    }

    /**
     * 白色主题
     */
    public void setWhiteBg() {
        // Selects the third tile and uses black chips, no shadow and dark text, with black and
        // black_trans30 as the grid colors for days inside and outside the month.
        selected_iv1.setVisibility(View.INVISIBLE);
        selected_iv2.setVisibility(View.INVISIBLE);
        selected_iv3.setVisibility(View.VISIBLE);
        selected_iv4.setVisibility(View.INVISIBLE);

        tv_today.setBackgroundResource(R.drawable.shape_round_rect_black_fill);
        tv_today.setTextColor(Tools.getColor(R.color.white));

        tip_yi_tv.setBackgroundResource(R.drawable.shape_round_rect_black_fill);
        tip_yi_tv.setTextColor(Tools.getColor(R.color.white));

        tip_ji_tv.setBackgroundResource(R.drawable.shape_round_rect_black_fill);
        tip_ji_tv.setTextColor(Tools.getColor(R.color.white));

        setTextShadowOption(false);

        mLl_widget_layout.setBackgroundResource(R.drawable.shape_widget_white_bg);
        mLl_widget_top_layout.setBackgroundResource(0);
        mTv_time_year_or_day.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_location.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_temperature.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_time_week.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_time_lunar.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_yi.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        mTv_ji.setTextColor(Tools.getColor(R.color.color_1b1b1b));


        int forgin_type = WidgetCalendarCustomActivity.week_start;
        if(forgin_type ==2){//周一开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_third.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_four.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_five.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }else if(forgin_type ==7){//周六开始
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_third.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_four.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_five.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_1b1b1b));
        }else{
            mTv_week_one.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
            mTv_week_two.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_third.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_four.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_five.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_six.setTextColor(Tools.getColor(R.color.color_1b1b1b));
            mTv_week_seven.setTextColor(Tools.getColor(R.color.color_FFFF6E40));
        }

        setDayColor(R.color.black,R.color.black_trans30);
    }


    /**
     * 设置阴影效果
     * @param isOption
     */
    private void setTextShadowOption(boolean isOption){
        // Loops positions 1 to 42 over the lunar views (TextView43 to TextView84) and then the day
        // views (TextView01 to TextView42), skipping ids that find no view. From API 23,
        // setTextAppearance(int) applies the shadow or no-shadow style; older releases lack that
        // overload, so the shadow layer is set or cleared directly. Each theme calls setDayColor
        // after this, so grid colors are applied last.
        if(isOption){
            for(int k1=1;k1<(42+1);k1++){
                int idL1 = getTextViewId(k1+42);
                TextView view_bg=(TextView)findViewById(idL1);
                if(view_bg!=null) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        view_bg.setTextAppearance(R.style.widget_text_only_shadow);
                    }else {
                        view_bg.setShadowLayer(2, 0, 1, 0x55000000);
                    }
                }
            }

            for(int k2=1;k2<(42+1);k2++){
                int id2 = getTextViewId(k2);
                TextView view_bg = (TextView) findViewById(id2);
                if(view_bg!=null){
                    if (Build.VERSION.SDK_INT >= 23) {
                        view_bg.setTextAppearance(R.style.widget_text_only_shadow);
                    }else {
                        view_bg.setShadowLayer(2, 0, 1, 0x55000000);
                    }
                }
            }
        }else{
            for(int k1=1;k1<(42+1);k1++){
                int idL1 = getTextViewId(k1+42);
                TextView view_bg=(TextView)findViewById(idL1);
                if(view_bg!=null){
                    if (Build.VERSION.SDK_INT >= 23) {
                        view_bg.setTextAppearance(R.style.widget_text_only_no_shadow);
                    }else {
                        view_bg.setShadowLayer(0, 0, 0, 0);
                    }
                }
            }

            for(int k2=1;k2<(42+1);k2++){
                int id2 = getTextViewId(k2);
                TextView view_bg = (TextView) findViewById(id2);
                if(view_bg!=null){
                    if (Build.VERSION.SDK_INT >= 23) {
                        view_bg.setTextAppearance(R.style.widget_text_only_no_shadow);
                    }else {
                        view_bg.setShadowLayer(0, 0, 0, 0);
                    }
                }
            }
        }
    }


    /**
     * 重设文字的颜色
     */
    public void setDayColor(int color1,int color2) {
        // Stores the color pair for later renders, then walks mDPInfos with the same position
        // counting as initView. For each cell with festival data it sets the lunar line to a
        // festival, shujiu or theme color, with a Buddhism entry overriding that choice. It sets
        // the day number to a weekend or theme color, using color1 inside the shown month and
        // color2 outside it, and redraws the rest or workday badge. Cells without data keep their
        // current colors.
        mDayColor1 = color1;
        mDayColor2 = color2;
        int k=0;
        if(mDPInfos!=null){
            for(int i = 0; i < mDPInfos.length; i++){
                for(int j=0; j < mDPInfos[i].length; j++){
                    k++;
                    DPInfo obj = mDPInfos[i][j];
                    if(obj==null){
                        continue;
                    }else{
                        //判断是否要显示最后一行
                        if((i==5)&&(j==0)){
                            // Same stop as in initView: an empty first cell in row index 5 ends
                            // that row.
                            if("".equals(obj.strG)){
                                break;
                            }
                        }
                    }
                    // k+42 addresses the lunar line of the same cell, as in setDayView.
                    int id = getTextViewId(k);
                    int idL = getTextViewId(k + 42);//农历
                    TextView view1 = (TextView)findViewById(id);
                    if(obj.dataList!=null&&obj.dataList.size()>0){
                        FestivalData.FestivalDataInterior temp = obj.dataList.get(0);
                        TextView view = (TextView)findViewById(idL);
                        if(temp.getIsFestival()){
                            if(obj.isCurrentMonthDay){
                                view.setTextColor(Color.parseColor("#FFFDF73D"));
                            }else{
                                view.setTextColor(Color.parseColor("#85E1E156"));
                            }
                        }else if(temp.getIsShujiu()){
                            if(obj.isCurrentMonthDay){
                                view.setTextColor(Color.parseColor("#FF8AF417"));
                            }else{
                                view.setTextColor(Color.parseColor("#888AB160"));
                            }
                        }else{
                            if(!obj.isCurrentMonthDay){
                                view.setTextColor(Tools.getColor(color2));
                            }else{
                                view.setTextColor(Tools.getColor(color1));
                            }
                        }

                        if(temp.getisBuddhism()){
                            if(obj.isCurrentMonthDay){
                                view.setTextColor(Color.parseColor("#FFF07002"));
                            }else{
                                view.setTextColor(Color.parseColor("#A4B37A46"));
                            }
                        }

                        if(obj.isWeekend){
                            if(obj.isCurrentMonthDay){
                                view1.setTextColor(Color.parseColor("#FFFF6E40"));
                            }else{
                                view1.setTextColor(Color.parseColor("#55FF6E40"));
                            }
                        }else{
                            if(!obj.isCurrentMonthDay){
                                view1.setTextColor(Tools.getColor(color2));
                            }else{
                                view1.setTextColor(Tools.getColor(color1));
                            }
                        }



                        int idOrange = getImageViewId(k+42);

                        ImageView imageView = (ImageView)findViewById(idOrange);

                        if(obj.isHoliday){
                            if(obj.isCurrentMonthDay){
                                imageView.setImageResource(R.drawable.rest_day_font_widget);
                            }else{
                                imageView.setImageResource(R.drawable.rest_day_font_gray_widget);
                            }
                        }else if(obj.isDeferred){
                            if(obj.isCurrentMonthDay){
                                imageView.setImageResource(R.drawable.work_day_font_widget);
                            }else{
                                imageView.setImageResource(R.drawable.work_day_font_gray_widget);
                            }
                        }

                    }
                }
            }
        }
    }



    /**
     * 显示天气信息
     */
    public void showWeatherInfo() {
        // Chooses one of three blocks. With no city to show, it displays the add-city prompt. With
        // a city but no cached weather for its areaCode, it displays the refresh prompt. Otherwise
        // it displays the weather block filled from the cache. Only local data is read here, which
        // is why the network refresh in widgetClick calls this method again when results arrive.
        TempCityEntity showCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
        if(showCityEntity!=null){
            WeatherNowEntity weatherNowLocal = WeatherUtils.getWeatherNowLocal(showCityEntity.areaCode);
            if(weatherNowLocal!=null){
                WeatherNowEntity.City city = weatherNowLocal.city;
                String location="";

                // A selected city's short name is used first, otherwise the location from the
                // cached weather; an empty result leaves the previous text in place.
                location=showCityEntity!=null&&showCityEntity.isSelect?showCityEntity.location_sort:"";
                if(location==null||"".equals(location)){
                    if(city!=null){
                        location=city.location;
                    }
                }
                if(location!=null&&!"".equals(location)){
                    if (mTv_location != null) {
                        mTv_location.setText(location);
                    }
                }


                WeatherNowEntity.Weather weather1 = weatherNowLocal.weather;
                if(weather1!=null){
                    String cond_code = weather1.cond_code;
                    //当前天气图标和气温
                    int iconRes = Constant.getWeatherIconRes(cond_code);
                    mIv_weather_icon.setImageResource(iconRes);
                    mTv_temperature.setText( weather1.cond_txt + weather1.tmp_min + "~" + weather1.tmp_max + " ℃");
                }


                // Weather is present, so both prompts are hidden and only the weather block shows.
                mLl_weather_add_layout.setVisibility(View.GONE);
                mRl_weather_layout.setVisibility(View.VISIBLE);
                mLl_weather_refresh_layout.setVisibility(View.GONE);

            }else{
                mLl_weather_add_layout.setVisibility(View.GONE);
                mRl_weather_layout.setVisibility(View.GONE);
                mLl_weather_refresh_layout.setVisibility(View.VISIBLE);
            }
        }else{
            mLl_weather_add_layout.setVisibility(View.VISIBLE);
            mLl_weather_refresh_layout.setVisibility(View.GONE);
            mRl_weather_layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void permissionAllow() {
        // Called after the storage permission is granted, and draws the wallpaper that initView
        // skipped.
        setWallBackGround();
    }

    @Override
    public void permissionCancel() {

    }

    public void setWallBackGround(){
        // Uses the system wallpaper drawable as the preview's background so the widget appears
        // over it. Any exception is swallowed, and the layout keeps its own background.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            findViewById(R.id.widget_main_layout).setBackgroundDrawable(wallpaperDrawable);
        }catch (Exception e){

        }
    }
}
