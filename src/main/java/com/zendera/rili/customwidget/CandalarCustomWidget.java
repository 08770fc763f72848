/*
 * Runs a home-screen calendar widget that shows one month as a grid of day cells, with lunar date,
 * almanac yi/ji lines and current weather. The shown month (1-based) and year live in the default
 * SharedPreferences. Previous, next, reset, date-change and time-set broadcasts rewrite or remove
 * them and then call redrawWidgets, which calls drawWidget for each placed instance. drawWidget
 * picks a layout and colour set, fills the header, weather, cleared cells and DPInfo cells, then
 * wires clicks back to this provider as broadcasts. Static fields outlive single broadcasts within
 * the process and decide whether DPCManager rebuilds its month data.
 */
package com.zendera.rili.customwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.entities.DPInfo;
import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.WeatherActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

public class CandalarCustomWidget extends AppWidgetProvider {

    /**
     * Private actions carried by the click PendingIntents built in drawWidget; each intent names
     * this class explicitly and is matched again in onReceive.
     */
    private static final String ACTION_PREVIOUS_MONTH = "com.zendera.rili.customwidget.CandalarCustomWidget.action.PREVIOUS_MONTH";
    private static final String ACTION_NEXT_MONTH = "com.zendera.rili.customwidget.CandalarCustomWidget.action.NEXT_MONTH";
    private static final String ACTION_RESET_MONTH = "com.zendera.rili.customwidget.CandalarCustomWidget.action.RESET_MONTH";

    /**
     * Month is stored 1-based (1..12), unlike Calendar.MONTH; drawWidget writes the year under the
     * same literal string as PREF_YEAR.
     */
    private static final String PREF_MONTH = "CandalarCustomWidget_month";
    private static final String PREF_YEAR = "CandalarCustomWidget_year";
    /**
     * Last week-start code drawn: 2 gives Monday-first labels, 7 Saturday-first, anything else
     * Sunday-first. drawWidget forces a data refresh when it changes, and setThemeTextColor reads
     * it to pick the weekend header columns.
     */
    static int week_start = 1;
    /**
     * Last seen "show Foli" setting; a change from this value makes drawWidget ask DPCManager for
     * fresh data.
     */
    private static boolean mLastFoliShow = true;
    private static int mLastForgin_type = 0;
    private static boolean mLastShowShujiu = true ;
    /**
     * Set by the holiday-change broadcast and cleared by the next drawWidget call, which passes
     * refresh=true to obtainDPInfo.
     */
    private static boolean holiday_refresh = false ;
    /**
     * These four hold colour resource ids, not colours. drawWidget sets them per background type
     * before setThemeTextColor and setDayView resolve them through Tools.getColor, so those calls
     * must follow the layout choice on the same instance.
     */
    private int mColor_noCurrent_day;
    private int mColor_current_day ;
    private int mColor_theme;
    private int mColor_theme_other;
    private static final String ACTION_SWITCH_HOME_MONTH = "com.zendera.rili.customwidget.CandalarCustomWidget.action.HOME_MONTH";

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        CustomLog.e("CandalarCustomWidget=onEnabled");
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so March yields 2 and is stored as 3.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_MONTH, cal.get(Calendar.MONTH) + 1)//月份整整少了一个月
                .putInt(PREF_YEAR, cal.get(Calendar.YEAR))
                .apply();
        // Binding and the notification happen only when the application reports no foreground
        // service yet.
        if(ZendeRaApplication.getInstance().getForegroundService() == null) {
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if(ZendeRaApplication.getInstance().getForegroundService() == null) {
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // An exception while drawing one widget is logged and the remaining widgets of this batch
        // are still drawn; the add event below is still uploaded.
        for (int appWidgetId : appWidgetIds) {
            try {
                drawWidget(context, appWidgetId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 上传新月历桌面微件添加事件
        EventUploadUtils.uploadAddWidgetEvent(context, "新月历");
    }

    /**
     * Uses every id bound to this provider rather than ids from an intent, so all placed copies
     * show the same stored month. Unlike onUpdate, an exception from one drawWidget stops the loop
     * and leaves onReceive.
     */
    private void redrawWidgets(Context context) {
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CandalarCustomWidget.class));
        for (int appWidgetId : appWidgetIds) {
            drawWidget(context, appWidgetId);
        }
    }
    

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        CustomLog.e("Candlar=" + intent.getAction() + ",");
        String action = intent.getAction();
        if (ACTION_PREVIOUS_MONTH.equals(action)) {
            //上一月
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context) ;
            Calendar cal = Calendar.getInstance();
            int month = defaultSharedPreferences.getInt(PREF_MONTH, cal.get(Calendar.MONTH));
            int year = defaultSharedPreferences.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
            // Stepping back from January: month 1 becomes 0, so it wraps to 12 and the year drops,
            // e.g. 1/2024 becomes 12/2023.
            if (--month == 0) {
                month = 12;
                year--;
            }
            CustomLog.e("Candlar=" + month + "," + year);
            defaultSharedPreferences
                    .edit()
                    .putInt(PREF_MONTH, month)
                    .putInt(PREF_YEAR, year)
                    .apply();

            // apply() updates the in-memory preferences at once, so drawWidget reads the new month
            // even before the disk write ends.
            redrawWidgets(context);
        } else if (ACTION_NEXT_MONTH.equals(action)) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context) ;
            Calendar cal = Calendar.getInstance();
            int month = defaultSharedPreferences.getInt(PREF_MONTH, cal.get(Calendar.MONTH));
            int year = defaultSharedPreferences.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
            // Stepping forward from December: 12/2023 becomes 13, so it wraps to 1/2024.
            if (++month > 12) {
                month = 1;
                year++;
            }
            CustomLog.e("Candlar=" + month + "," + year);

            defaultSharedPreferences
                    .edit()
                    .putInt(PREF_MONTH, month)
                    .putInt(PREF_YEAR, year)
                    .apply();
            redrawWidgets(context);
        } else if (ACTION_RESET_MONTH.equals(action)) {
            // Removing both keys makes drawWidget fall back to today's month and year and write
            // them back.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)
                    .apply();

            redrawWidgets(context);
        } else if("com.zendera.ril.widget.UPDATE_ALL".equals(action)) {
            // Same service check as onEnabled, then every instance is redrawn with the current
            // settings.
            if(ZendeRaApplication.getInstance().getForegroundService() == null) {
                ZendeRaApplication.bindForegroundService(context);
                NotificationManager.showBroadCastNotification(context);
            }
            redrawWidgets(context);
        } else if ("android.intent.action.TIME_SET".equals(action)) {
            // After a manual clock change, the current month is stored explicitly (Calendar.MONTH
            // + 1), so the grid jumps to the new date.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context) ;
            Calendar cal = Calendar.getInstance();
            defaultSharedPreferences
                    .edit()
                    .putInt(PREF_MONTH, cal.get(Calendar.MONTH) + 1)//月份整整少了一个月
                    .putInt(PREF_YEAR, cal.get(Calendar.YEAR))
                    .apply();
            redrawWidgets(context);
        } else if(Intent.ACTION_DATE_CHANGED.equals(action)) {
            //日期改变后清除相关退的数据
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)
                    .apply();
            // Removing the keys above sends the widget back to the new current month.
            redrawWidgets(context);
        } else if("com.zendera.ril.calendar_change".equals(action)) {
            //重新加载小组件
            redrawWidgets(context);
        } else if("com.zendera.ril.calendar_holiday_change".equals(action)) {
            //刷新节假日日历
            holiday_refresh = true ;
            // The flag only takes effect inside drawWidget, so the redraw must follow setting it.
            redrawWidgets(context);
        } else if("com.zendera.rili.customwidget.CandalarCustomWidget.action.REFRESH_WEATHER".equals(action)) {
            //刷新天气
            Toasty.normal(ZendeRaApplication.getInstance(), "开始刷新天气信息").show(); ;
            // Only starts a weather refresh; this branch does not redraw, so the widget shows new
            // weather only after a later redraw.
            WeatherUtils.refreshNewWeather(null,false);
        } else if("com.zendera.rili.customwidget.CandalarCustomWidget.action.ADDCITY_WEATHER".equals(action)) {
            //刷新天气
            WeatherUtils.refreshNewWeather(null,true);
        } else if (ACTION_SWITCH_HOME_MONTH.equals(action)) {
            // Decides at click time which launch intent to build, using the app's record of open
            // activities.
            Intent home = null;
            // When neither the main activity nor WeatherActivity is open, the launch carries the
            // "home" and "home_src_key" extras; otherwise the intent has no extras.
            if (!ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())
                && !ZendeRaApplication.getInstance().isHasActivity(WeatherActivity.class.getSimpleName())){
                CustomLog.e("mJumpAction", "y应用还没有打开");
                home = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver context, not from an activity.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.putExtra("home",Widget_weather_shen.HOME_WIDGET_VALUE);
                home.putExtra("home_src_key","new_month");
            } else {
                CustomLog.e("mJumpAction", "y应用已经打开");
                home = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(home);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager    appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context,    appWidgetManager, appWidgetId, newOptions);
        drawWidget(context, appWidgetId);
    }

    /**
     * Builds a fresh RemoteViews for one instance and replaces that widget's whole view with it.
     */
    private void drawWidget(Context context, int appWidgetId) {
        

        // Values 1 or -1 select the default layout, 2 the black one, 3 the white one and 4 the
        // transparent one; each branch also sets the colour ids. views is created only in these
        // four branches.
        int config_bg_type = SharePreferenceUtils.getInstance().getConfig("config_widget_bg_type");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views =null ;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar cal = Calendar.getInstance();
        // Falls back to today's 1-based month. The write-back below stores it, so a later
        // previous/next tap finds a value: a first draw in March 2024 stores 3 and 2024.
        int month = defaultSharedPreferences.getInt(PREF_MONTH, cal.get(Calendar.MONTH)+1);
        int year = defaultSharedPreferences.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
        defaultSharedPreferences.edit().putInt(PREF_MONTH, month).putInt("CandalarCustomWidget_year", year).apply();
        if(config_bg_type == 1 || config_bg_type == -1 ) {//月历模式背景
            views = new RemoteViews(context.getPackageName(),
                    R.layout.candalar_custom_widget);
            mColor_current_day = R.color.color_1c1c1c ;
            mColor_noCurrent_day = R.color.color_4d1c1c1c ;
            mColor_theme = R.color.color_1b1b1b ;
            mColor_theme_other = R.color.white ;
        } else if(config_bg_type == 2 ) {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.candalar_custom_black_widget);
            mColor_current_day = R.color.white ;
            mColor_noCurrent_day = R.color.white_trans30 ;
            mColor_theme = R.color.white ;
            mColor_theme_other = R.color.white ;

        } else if(config_bg_type == 3 ) {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.candalar_custom_white_widget);
            mColor_current_day = R.color.color_1c1c1c ;
            mColor_noCurrent_day = R.color.color_4d1c1c1c ;
            mColor_theme = R.color.color_1b1b1b ;
            mColor_theme_other = R.color.white ;
        } else if(config_bg_type == 4 ) {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.candalar_custom_trans_widget);
            mColor_current_day = R.color.white ;
            mColor_noCurrent_day = R.color.white_trans30 ;
            mColor_theme = R.color.white ;
            mColor_theme_other = R.color.white ;
        }
        

        // The month is zero-padded to two digits, so year 2024 and month 3 give "2024年03月".
        views.setTextViewText(R.id.TextView_line, year + "年"
                + (String.valueOf(month).length() ==1 ? "0"+month:month) + "月");
        // Every cell starts empty, white and without images, and the week label is hidden. Cells
        // that setDayView skips or only partly sets keep these defaults.
        clearDayView(views);
        int forgin_type = SharePreferenceUtils.getInstance().getConfig("forgin");
        boolean mFoli = SharePreferenceUtils.getInstance().IsShowFoli();
        boolean showShuJiu = SharePreferenceUtils.getInstance().IsShowShujiu();
        // International data is shown when the "forgin" config is 1 or -1.
        boolean mShowInternational = (forgin_type==1 || forgin_type == -1);
        String week_begin_name = SharePreferenceUtils.getInstance().getStringData("week_begin","周日");
        String[] weekArray = { "日", "一", "二", "三", "四", "五", "六" };
        String[] weekEn_day = { "六", "日", "一", "二", "三", "四", "五" };
        String[] weekday = { "一", "二", "三", "四", "五", "六" , "日" };

        // The chosen array gives the seven header labels in column order; with code 7 the first
        // two columns read 六 and 日.
        int week_begin = CalendarUtils.getWeekStart(week_begin_name);
        String[] day ;
        switch (week_begin) {
            case 2 :
                day = weekday ;
                break;
            case 7:
                day = weekEn_day ;
                break;
            default:
                day = weekArray ;
                break;
        }
        views.setTextViewText(
                R.id.textView_widgetMonth_title_1,
                day[0]);
        views.setTextViewText(
                R.id.textView_widgetMonth_title_2,
                day[1]);
        views.setTextViewText(
                R.id.textView_widgetMonth_title_3,
                day[2]);
        views.setTextViewText(
                R.id.textView_widgetMonth_title_4,
                day[3]);
        views.setTextViewText(
                R.id.textView_widgetMonth_title_5,
                day[4]);
        views.setTextViewText(
                R.id.textView_widgetMonth_title_6,
                day[5]);
        views.setTextViewText(
                R.id.textView_widgetMonth_title_7,
                day[6]);
        // Fills only the location, weather icon, temperature and button visibility; the lunar line
        // is set later from setDayView.
        initWeatherAndLunar(views);
        // mRefresh asks DPCManager to rebuild its grid instead of reusing it. It becomes true when
        // Foli visibility changes, when the week start changes, or when a holiday refresh is
        // pending.
        boolean mRefresh = false ;
        if (mFoli != mLastFoliShow) {
            mLastFoliShow = mFoli;
            mRefresh = true;
        }
        mLastForgin_type = forgin_type;
        mLastShowShujiu = showShuJiu;
        if (week_begin != week_start) {
            week_start = week_begin;
            mRefresh = true;
        }
        // setThemeTextColor reads the static week_start, so it runs once week_start follows
        // week_begin, matching the header labels above.
        setThemeTextColor(views) ;
        if(holiday_refresh) {
            holiday_refresh = false ;
            mRefresh = true ;
        }
        // days is indexed [row][column]; a null result ends the draw without updateAppWidget, so
        // the widget keeps its previous content.
        DPInfo[][] days = DPCManager.getInstance(ZendeRaApplication.getInstance()).
                obtainDPInfo(mRefresh,year, month,mFoli,week_start,showShuJiu,mShowInternational);
        if(days == null) return;
        Calendar c = Calendar.getInstance();
        boolean isToday=false;
        boolean hasSixRow = true ;
        // count is the 1-based cell index used to build view ids. It is bumped before the null
        // check so skipped cells keep later cells in place; with seven-entry rows, cell [1][2]
        // gets 10.
        int count = 0 ;
        for (int i = 0; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                count++ ;

                DPInfo dpInfo = days[i][j];
                if (dpInfo == null) {
                    continue;
                }
                // 第六行第一格为空时不显示第六行
                if ( i == 5 && j == 0 && "".equals(days[i][j].strG)) {
                    hasSixRow = false ;
                    break ;
                }
                // isToday turns true only when the shown month holds today's date; the "today"
                // button is then hidden further down.
                if(!isToday && dpInfo.isCurrentMonthDay && dpInfo.year == c.get(Calendar.YEAR) && dpInfo.month == c.get(Calendar.MONTH)+1 && Integer.parseInt(dpInfo.strG) == c.get(Calendar.DAY_OF_MONTH)) {
                    isToday = true ;
                }
                setDayView(views,dpInfo, count, year, month, showShuJiu, mShowInternational);
            }
        }
        if(!hasSixRow) {
            views.setViewVisibility(R.id.LinearLayout06, View.GONE);
        } else {
            views.setViewVisibility(R.id.LinearLayout06, View.VISIBLE);
        }
        // The three month buttons share request code 0 but carry different actions, so the system
        // keeps them as separate PendingIntents; FLAG_UPDATE_CURRENT refreshes an existing one.
        views.setViewVisibility(R.id.btn_wm_lastMonth, View.VISIBLE);
        views.setOnClickPendingIntent(
                R.id.btn_wm_lastMonth,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, CandalarCustomWidget.class)
                                .setAction(ACTION_PREVIOUS_MONTH), PendingIntent.FLAG_UPDATE_CURRENT));
        views.setViewVisibility(R.id.btn_wm_nextMonth, View.VISIBLE);
        views.setOnClickPendingIntent(
                R.id.btn_wm_nextMonth,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, CandalarCustomWidget.class)
                                .setAction(ACTION_NEXT_MONTH), PendingIntent.FLAG_UPDATE_CURRENT));
        // Hidden while today is visible in the grid; tapping it sends RESET_MONTH, which returns
        // to the current month.
        views.setViewVisibility(R.id.tv_today, isToday ? View.GONE : View.VISIBLE);

        views.setOnClickPendingIntent(
                R.id.tv_today,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, CandalarCustomWidget.class)
                                .setAction(ACTION_RESET_MONTH), PendingIntent.FLAG_UPDATE_CURRENT));

        // The click is routed through ACTION_SWITCH_HOME_MONTH, so the launch intent and its
        // extras are built at click time.
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, 102, new Intent(context, CandalarCustomWidget.class)
                .setAction(ACTION_SWITCH_HOME_MONTH), PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_month_click, pendingIntent);
        Intent refreshAction = new Intent(context, CandalarCustomWidget.class);
        refreshAction.setAction("com.zendera.rili.customwidget.CandalarCustomWidget.action.REFRESH_WEATHER");
        // Refresh and add-city share request code 103 but differ in action, so they remain two
        // distinct PendingIntents.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context,103, refreshAction, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_refresh_weather, refreshPendingIntent);
        Intent updateCityAction = new Intent(context, CandalarCustomWidget.class);
        updateCityAction.setAction("com.zendera.rili.customwidget.CandalarCustomWidget.action.ADDCITY_WEATHER");
        PendingIntent addCityPendingIntent = PendingIntent.getBroadcast(context,103, updateCityAction, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_add_city, addCityPendingIntent);
        views.setViewVisibility(R.id.LinearLayout07, View.VISIBLE);

        // Replaces, for this id only, whatever an earlier draw pushed.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


    /**
     * i is the 1-based cell index from drawWidget. TextView(i) shows the day number and TextView(i
     * + 42) the festival or lunar text. ImageView(i) carries the today/first-day highlight and
     * ImageView(i + 42) the rest/work badge.
     */
    public void setDayView(RemoteViews views,DPInfo dpInfo,int i,
                           int year,int month,boolean mShowShuJiu,boolean mShowInter){
        int textView_left_id = getTextViewId(i);
        int textView_right_id = getTextViewId(i+42);
        // The day number is set even when dataList is empty; then no colour or image is set and
        // the cell keeps clearDayView's white text.
        views.setTextViewText(textView_left_id, dpInfo.strG);
        if(dpInfo.dataList != null && dpInfo.dataList.size()>0){
            // Only the first entry of dataList is shown; later entries are ignored.
            FestivalData.FestivalDataInterior festivalDataInterior = dpInfo.dataList.get(0);
            views.setTextViewText(textView_right_id, festivalDataInterior.getShowData());
            // The second line's colour follows this order: festival first, then shujiu, then the
            // theme colour. Days outside the shown month get the dimmer variant of each.
            if(festivalDataInterior.getIsFestival()){
                if(dpInfo.isCurrentMonthDay) {
                    views.setTextColor(textView_right_id ,
                            Color.parseColor("#FFFDF73D"));
                } else {
                    views.setTextColor(textView_right_id ,
                            Color.parseColor("#85E1E156"));
                }
            }else if(festivalDataInterior.getIsShujiu()) {
                if(dpInfo.isCurrentMonthDay) {
                    views.setTextColor(textView_right_id ,
                            Color.parseColor("#FF8AF417"));
                } else {

                    views.setTextColor(textView_right_id ,
                            Color.parseColor("#888AB160"));
                }
            }else{
                if(!dpInfo.isCurrentMonthDay) {
                    views.setTextColor(textView_right_id , Tools.getColor(mColor_noCurrent_day));
                } else {
                    views.setTextColor(textView_right_id ,Tools.getColor(mColor_current_day));
                }
            }
            // Checked after the chain above, so a Buddhism entry overrides any colour set there.
            if(festivalDataInterior.getisBuddhism()){
                if(dpInfo.isCurrentMonthDay) {
                    views.setTextColor(textView_right_id ,
                            Color.parseColor("#FFF07002"));
                } else {

                    views.setTextColor(textView_right_id ,
                            Color.parseColor("#A4B37A46"));
                }
            }
            // Weekend days get an orange number, fainter outside the current month; other days use
            // the theme colours chosen in drawWidget.
            if(dpInfo.isWeekend){
                if(dpInfo.isCurrentMonthDay) {

                    views.setTextColor(textView_left_id ,
                            Color.parseColor("#FFFF6E40"));
                } else {
                    views.setTextColor(textView_left_id ,
                            Color.parseColor("#55FF6E40"));
                }
            }else{
                if(!dpInfo.isCurrentMonthDay) {
                    views.setTextColor(textView_left_id ,Tools.getColor(mColor_noCurrent_day));
                } else {
                    views.setTextColor(textView_left_id ,Tools.getColor(mColor_current_day));
                }
            }
            int dayResId = getImageViewId(i + 42);
            int textRes = getImageViewId(i);
            Calendar calendar = Calendar.getInstance() ;
            if(dpInfo.isCurrentMonthDay){
                // Today's cell gets the highlight, shows the week label with DataUtils.getNumWeek
                // and loads the lunar and almanac text for today.
                if(dpInfo.year == calendar.get(Calendar.YEAR) && dpInfo.month == calendar.get(Calendar.MONTH)+1 && Integer.parseInt(dpInfo.strG) == calendar.get(Calendar.DAY_OF_MONTH)){
                    views.setImageViewResource(textRes,R.drawable.icon_today_bg);
                    views.setViewVisibility(R.id.tv_zhou,View.VISIBLE);
                    views.setTextViewText(R.id.tv_zhou,"第"+DataUtils.getNumWeek(year, month, Integer.parseInt(dpInfo.strG))+"周");
                    initLunar(views,dpInfo.year, dpInfo.month, Integer.parseInt(dpInfo.strG));
                }else if(Integer.parseInt(dpInfo.strG) == 1 && (dpInfo.month != calendar.get(Calendar.MONTH)+1 || dpInfo.year != calendar.get(Calendar.YEAR))) {
                    views.setImageViewResource(textRes,R.drawable.icon_today_bg);
                    views.setViewVisibility(R.id.tv_zhou,View.VISIBLE);
                    views.setTextViewText(R.id.tv_zhou,"第"+DataUtils.getNumWeek(year, month, Integer.parseInt(dpInfo.strG))+"周");
                    initLunar(views,dpInfo.year, dpInfo.month, Integer.parseInt(dpInfo.strG));
                }
            }

            // A holiday badge takes precedence; a deferred (adjusted work) day gets the work badge
            // only when the day is not a holiday.
            if(dpInfo.isHoliday){
                if(dpInfo.isCurrentMonthDay) {

                    views.setImageViewResource(dayResId,R.drawable.rest_day_font_widget);
                } else {
                    views.setImageViewResource(dayResId,R.drawable.rest_day_font_gray_widget);
                }
            }else if(dpInfo.isDeferred){
                if(dpInfo.isCurrentMonthDay) {
                    views.setImageViewResource(dayResId,R.drawable.work_day_font_widget);
                } else {
                    views.setImageViewResource(dayResId,R.drawable.work_day_font_gray_widget);
                }
            }
        }
    }

    /**
     * Resets all 42 cells, both text lines and both image slots, each through a name lookup. Image
     * resource 0 leaves the image empty, so highlights and badges from an earlier draw do not
     * remain.
     */
    public void clearDayView(RemoteViews views){
        views.setViewVisibility(R.id.tv_zhou,View.GONE);
        for(int i = 1;i < 43;i++){
            views.setTextViewText(getTextViewId(i), "");
            views.setTextColor(getTextViewId(i), Color.parseColor("#FFFFFFFF"));
            views.setTextViewText(getTextViewId(i + 42), "");
            views.setTextColor(getTextViewId(i + 42), Color.parseColor("#FFFFFFFF"));
            views.setImageViewResource(getImageViewId(i),0);
            views.setImageViewResource(getImageViewId(i + 42),0);
        }
    }
    
    /**
     * Resolves the view id by name at run time, padding to two digits: 5 gives "TextView05" and 47
     * gives "TextView47". getIdentifier returns 0 when no such id exists.
     */
    public int getTextViewId(int index){
        String str = index + "";
        int res = ZendeRaApplication.getInstance().getResources().getIdentifier("TextView" + (str.length() == 1 ? "0" + index : index), "id",
                ZendeRaApplication.getInstance().getPackageName());
        return res;
    }
    /**
     * Same two-digit naming as getTextViewId, for ImageView ids, e.g. 9 gives "ImageView09".
     */
    public int getImageViewId(int index){
        String str = index + "";
        int res = ZendeRaApplication.getInstance().getResources().getIdentifier("ImageView" + (str.length() == 1 ? "0" + index : index), "id",
                ZendeRaApplication.getInstance().getPackageName());
        return res;
    }

    /**
     * Header, location and temperature use mColor_theme_other; lunar, week, yi and ji use
     * mColor_theme. The two weekend header columns turn orange, following the label order from
     * drawWidget: titles 6–7 for code 2, titles 1–2 for code 7, and titles 1 and 7 otherwise.
     */
    public void setThemeTextColor(RemoteViews views){
        views.setTextColor(R.id.TextView_line, Tools.getColor(mColor_theme_other));
        views.setTextColor(R.id.widget_tv_location,Tools.getColor(mColor_theme_other));
        views.setTextColor(R.id.widget_temperature,Tools.getColor(mColor_theme_other));
        views.setTextColor(R.id.widget_time_lunar,Tools.getColor(mColor_theme));
        views.setTextColor(R.id.tv_zhou,Tools.getColor(mColor_theme));
        views.setTextColor(R.id.widget_ji,Tools.getColor(mColor_theme));
        views.setTextColor(R.id.widget_yi,Tools.getColor(mColor_theme));
        switch (week_start) {
            case 2 :
                views.setTextColor(
                        R.id.textView_widgetMonth_title_1,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_2,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_3,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_4,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_5,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_6,
                        Tools
                                .getColor(R.color.color_FFFF6E40));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_7,
                        Tools
                                .getColor(R.color.color_FFFF6E40));
                break;
            case 7:
                views.setTextColor(
                        R.id.textView_widgetMonth_title_1,
                        Tools
                                .getColor(R.color.color_FFFF6E40));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_2,
                        Tools
                                .getColor(R.color.color_FFFF6E40));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_3,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_4,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_5,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_6,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_7,
                        Tools
                                .getColor(mColor_theme));
                break;
            default:
                views.setTextColor(
                        R.id.textView_widgetMonth_title_1,
                        Tools
                                .getColor(R.color.color_FFFF6E40));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_2,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_3,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_4,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_5,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_6,
                        Tools
                                .getColor(mColor_theme));
                views.setTextColor(
                        R.id.textView_widgetMonth_title_7,
                        Tools
                                .getColor(R.color.color_FFFF6E40));
                break;
        }
    }




    /**
     * Writes the lunar date and the almanac yi/ji lines for one solar date; M_Month is 1-based.
     */
    private void initLunar(RemoteViews views,int M_Year, int M_Month,
                           int M_Day) {
        String big = "闰";
        String small = "无";
        Calendar calendar = Calendar.getInstance();
        
            // Calendar months are 0-based, so month 3 is set as 2.
            calendar.set(M_Year, M_Month - 1, M_Day);
            HuangLi huangLi = null;
            try {
                huangLi = HuangLiUtils.querySAByDay(calendar);
                CustomLog.e("test =", huangLi.toString());
            } catch (Exception e) {
                Toasty.normal(ZendeRaApplication.getInstance(), e.getMessage()).show();
                e.printStackTrace();
            } finally {
                String leap = "";

                Lunar lunarBean = CalendarUtils.solar2Lunar(M_Year, M_Month, M_Day);
                // A leap lunar month gets the "闰" prefix before the month name and day name.
                if (lunarBean.isleap) {
                    leap = big;
                }
                CalendarUtils util = new CalendarUtils();
                String month = util.getMonthName(lunarBean.lunarMonth) + "月";
                month = month + util.getDayName(lunarBean.lunarDay);
                views.setTextViewText(R.id.widget_time_lunar,
                        leap + month);
                // Empty or missing yi/ji text, including a null huangLi, shows "无".
                views.setTextViewText(R.id.widget_yi, huangLi == null || huangLi.getYi()==null || "".equals(huangLi.getYi()) ? "无" : huangLi.getYi());
                views.setTextViewText(R.id.widget_ji, huangLi == null || huangLi.getJi()==null || "".equals(huangLi.getJi()) ? small : huangLi.getJi());
            }

        }

    /**
     * Chooses one of three states. With no selected city, only the add-city button shows. With a
     * city but no cached weather, only the refresh button shows. With both, the weather block
     * shows and both buttons are hidden.
     */
    public void initWeatherAndLunar(RemoteViews views){


        TempCityEntity viewCity = WeatherHomeManager.getInstance().getShowCityEnntity() ;
        if(viewCity != null) {
            WeatherNowEntity weatherNowEntity = WeatherUtils.getWeatherNowLocal(viewCity.areaCode);
            if(weatherNowEntity != null) {
                WeatherNowEntity.City city = weatherNowEntity.city;
                // A selected city uses its short name; when that is null or empty, the weather
                // data's location is used. If both are empty, the layout's text is left as is.
                String cityName = viewCity.isSelect ? viewCity.location_sort : "";
                if((cityName == null || "".equals(cityName)) && city != null){
                    cityName = city.location;
                }
                if(cityName != null && !"".equals(cityName)) {
                    views.setTextViewText( R.id.widget_tv_location,cityName);
                }
                //温度
                WeatherNowEntity.Weather weather = weatherNowEntity.weather;
                if (weather != null ) {
                    views.setImageViewResource( R.id.widget_iv_sun, Constant.getWeatherIconRes(weather.cond_code));
                    // Text is cond_txt followed by the range, so tmp_min 10 and tmp_max 20 give
                    // "...10~20 ℃".
                    views.setTextViewText(R.id.widget_temperature,weather.cond_txt + weather.tmp_min+"~"+weather.tmp_max + " ℃");
                }
                views.setViewVisibility(R.id.relativeLayout, View.VISIBLE);
                views.setViewVisibility(R.id.widget_refresh_weather, View.GONE);
                views.setViewVisibility(R.id.widget_add_city, View.GONE);
            } else {
                views.setViewVisibility(R.id.relativeLayout, View.GONE);
                views.setViewVisibility(R.id.widget_refresh_weather, View.VISIBLE);
                views.setViewVisibility(R.id.widget_add_city, View.GONE);
            }

        } else {
            views.setViewVisibility(R.id.relativeLayout, View.GONE);
            views.setViewVisibility(R.id.widget_refresh_weather, View.GONE);
            views.setViewVisibility(R.id.widget_add_city, View.VISIBLE);
        }




    }
}
