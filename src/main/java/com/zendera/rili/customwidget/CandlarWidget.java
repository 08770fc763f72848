/*
 * Draws a month-calendar home-screen widget and handles its buttons and the system time broadcasts
 * that affect it. The displayed month and year live in default SharedPreferences, with the month
 * stored 1-based. onReceive changes or clears those values and then calls redrawWidgets, which
 * runs drawWidget for every instance. drawWidget reads the month, asks DPCManager for a grid of
 * DPInfo cells, and fills a 42-cell RemoteViews layout through clearDayView, setDayView and the id
 * lookups. Static fields remember the previous draw's display settings so the cell data is rebuilt
 * only when one of them changes.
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
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.entities.DPInfo;
import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.R;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.WeatherActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;

import java.util.Calendar;

public class CandlarWidget extends AppWidgetProvider {

    /**
     * Broadcast actions for the widget's own PendingIntents. Each maps to one branch of onReceive,
     * and distinct actions keep the three request-code-0 PendingIntents from replacing one
     * another.
     */
    private static final String ACTION_PREVIOUS_MONTH = "com.example.android.monthcalendarwidget.action.PREVIOUS_MONTH";
    private static final String ACTION_NEXT_MONTH = "com.example.android.monthcalendarwidget.action.NEXT_MONTH";
    private static final String ACTION_RESET_MONTH = "com.example.android.monthcalendarwidget.action.RESET_MONTH";
    private static final String ACTION_SWITCH_HOME_MONTH = "com.example.android.monthcalendarwidget.action.HOME_MONTH";
    private static final String PREF_MONTH = "month";
    private static final String PREF_YEAR = "year";
    /**
     * Set by the holiday-change broadcast and cleared in drawWidget. It only affects redraws made
     * through this same receiver instance.
     */
    private boolean holiday_refresh = false;
    /**
     * Settings used in the previous draw, static so they outlive one receiver instance within the
     * process. drawWidget compares against them to decide whether to discard the cached grid.
     */
    private static boolean mLastFoliShow = true;
    private static int mLastForgin_type;
    private static boolean mLastShowShujiu = true;
    /**
     * Week start code used in the previous draw. drawWidget compares it with the current setting
     * and passes it to obtainDPInfo.
     */
    static int week_start = 1;

    /**
     * Seeds the stored month with the current 1-based month and year when the first instance is
     * added, then makes sure the foreground service is bound.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        CustomLog.e("CandlarWidget=" + "onEnabled");
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final Calendar now = Calendar.getInstance();
        sp.edit()
                .putInt(PREF_MONTH, now.get(Calendar.MONTH) + 1)
                .putInt(PREF_YEAR, now.get(Calendar.YEAR))
                .apply();

        if (ZendeRaApplication.getInstance().getForegroundService() == null) {
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    /**
     * Runs when the last instance is removed, and still rebinds the foreground service and shows
     * its notification if no service is held.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        if (ZendeRaApplication.getInstance().getForegroundService() == null) {
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    /**
     * Redraws each requested instance, then reports a widget-add event under this widget's label.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            drawWidget(context, appWidgetId);
        }
        EventUploadUtils.uploadAddWidgetEvent(context,"经典月历");
    }

    /**
     * Shared redraw path for every onReceive branch. It looks up all instance ids bound to this
     * provider and draws each one from the same stored month.
     */
    private void redrawWidgets(Context context) {
        // Update all active widget instances
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final int[] ids = mgr.getAppWidgetIds(
                new ComponentName(context, CandlarWidget.class));
        for (int appWidgetId : ids) {
            drawWidget(context, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts, such as update and
        // options-changed, before the custom actions below are checked.
        super.onReceive(context, intent);
        CustomLog.e("Candlar=" + intent.getAction() + ",");

        // Read in the current displayed month from preferences. If this
        // preference hasn't been set yet, then go with the current date.
        if (ACTION_PREVIOUS_MONTH.equals(intent.getAction())) {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            final Calendar now = Calendar.getInstance();
            int month = sp.getInt(PREF_MONTH, now.get(Calendar.MONTH));
            month--;
            int year = sp.getInt(PREF_YEAR, now.get(Calendar.YEAR));
            // Wraps from January back to December of the previous year, so month 1 of year Y
            // becomes month 12 of Y-1.
            if (month == 0) {
                month = 12;
                year--;
            }
            CustomLog.e("Candlar=" + month + "," + year);
            sp.edit()
                    .putInt(PREF_MONTH, month)
                    .putInt(PREF_YEAR, year)
                    .apply();
            redrawWidgets(context);
        } else if (ACTION_NEXT_MONTH.equals(intent.getAction())) {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            final Calendar now = Calendar.getInstance();
            int month = sp.getInt(PREF_MONTH, now.get(Calendar.MONTH));
            month++;
            int year = sp.getInt(PREF_YEAR, now.get(Calendar.YEAR));
            // Wraps forward past December, so month 12 of year Y becomes month 1 of Y+1.
            if (month > 12) {
                month = 1;
                year++;
            }
            CustomLog.e("Candlar=" + month + "," + year);
            sp.edit()
                    .putInt(PREF_MONTH, month)
                    .putInt(PREF_YEAR, year)
                    .apply();
            redrawWidgets(context);
        }else if (ACTION_RESET_MONTH.equals(intent.getAction())) {
            // Removing both keys makes drawWidget fall back to the current month and year, which
            // it then writes back.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)
                    .apply();
            redrawWidgets(context);
        }else if (ACTION_SWITCH_HOME_MONTH.equals(intent.getAction())){
        //点击事件，过滤快速重复点击
            if (Tools.fittleQuickClick()){
            return;
        }

        // Both branches start the same activity class. Only when neither the main activity nor
        // WeatherActivity is open are the extras added that mark the launch as coming from the
        // month widget.
        Intent home = null;
        if (!ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName()) &&
                !ZendeRaApplication.getInstance().isHasActivity(WeatherActivity.class.getSimpleName())) {
            CustomLog.e("mJumpAction", "y应用还没有打开");
            home = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
            // The context here is not an Activity, so starting an activity from it needs a new
            // task.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.putExtra("home", Widget_weather_shen.HOME_WIDGET_VALUE);
                home.putExtra("home_src_key", "month");
        } else {
            CustomLog.e("mJumpAction", "y应用已经打开");
            home = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(home);

    } else if ("com.zendera.ril.widget.UPDATE_ALL".equals(intent.getAction())) {
            // The update-all broadcast also restores the foreground service when none is bound,
            // before redrawing.
            if (ZendeRaApplication.getInstance().getForegroundService() == null) {
                ZendeRaApplication.bindForegroundService(context);
                NotificationManager.showBroadCastNotification(context);
            }
            redrawWidgets(context);
        } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            // A clock change writes the current month explicitly, so the widget jumps back to
            // today's month.
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            final Calendar now = Calendar.getInstance();

            sp.edit()
                    .putInt(PREF_MONTH, now.get(Calendar.MONTH) + 1)
                    .putInt(PREF_YEAR, now.get(Calendar.YEAR))
                    .apply();
            redrawWidgets(context);
        } else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            // On a day change the stored month is cleared, so the next draw shows the current
            // month. This also moves the display off a month the user had browsed to.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)
                    .apply();
            redrawWidgets(context);
        } else if ("com.zendera.ril.calendar_change".equals(intent.getAction())) {
            redrawWidgets(context);
        } else if ("com.zendera.ril.calendar_holiday_change".equals(intent.getAction())) {
            // Forces drawWidget to discard the cached grid, because holiday data lives in that
            // cache.
            holiday_refresh = true;
            redrawWidgets(context);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // A resize or other options change redraws only the affected instance.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        drawWidget(context, appWidgetId);
    }

    /**
     * Builds the full RemoteViews for one instance. Its steps are: resolve the month, set the
     * header, reset cells, label weekdays, fetch the grid, fill cells, set visibility, and attach
     * click broadcasts.
     */
    private void drawWidget(Context context, int appWidgetId) {

        final AppWidgetManager wm = AppWidgetManager.getInstance(context);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        final Calendar now = Calendar.getInstance();
        // Defaults are the current 1-based month and year. They are written back at once so later
        // button presses step from a stored value.
        int month = sp.getInt(PREF_MONTH, now.get(Calendar.MONTH) + 1);
        int year = sp.getInt(PREF_YEAR, now.get(Calendar.YEAR));
        sp.edit()
                .putInt(PREF_MONTH, month)
                .putInt(PREF_YEAR, year)
                .apply();

        // Each draw builds a fresh RemoteViews and pushes it with updateAppWidget. Every cell and
        // button therefore has to be set again on every draw.
        final RemoteViews widgetView = new RemoteViews(
                context.getPackageName(), R.layout.widget_month);
        // 公历年份 月份
        widgetView.setTextViewText(R.id.TextView_line,
                year + "年" + (String.valueOf(month).length() == 1 ? ("0" + month) : month) + "月");

        // Cells start blank before the grid is filled, so any cell that setDayView does not reach
        // stays empty.
        clearDayView(widgetView);

        // A foreign-calendar config of 1 or -1 counts as foreign and is passed to obtainDPInfo.
        // The raw value is also kept to detect changes between draws.
        int forgin_type = SharePreferenceUtils.getInstance().getConfig("forgin");
        boolean isShowFoli = SharePreferenceUtils.getInstance().IsShowFoli();
        boolean isShowShujiu = SharePreferenceUtils.getInstance().IsShowShujiu();

        boolean isForgin = false;
        if (forgin_type == 1 || forgin_type ==-1) {
            isForgin = true;
        }
            // Falls back to the Sunday setting when no week start is stored. A result of 2 selects
            // the Monday-first labels and 7 the Saturday-first ones, and any other value keeps the
            // Sunday-first defaults.
            int begin = CalendarUtils.getWeekStart(SharePreferenceUtils.getInstance().getStringData("week_begin","周日"));

            String[] titles = new String[]{"日", "一", "二", "三", "四", "五", "六"};
            String[] sunTitlesStr1 = new String[]{"六", "日", "一", "二", "三", "四", "五"};
            String[] sunTitlesStr2 = new String[]{"一", "二", "三", "四", "五", "六", "日"};
            // Header label colors run parallel to the titles array. The two weekend columns get
            // the accent color that setDayView also uses for weekend dates, so each color array
            // must stay aligned with its title order.
            int[] textcol = new int[] { 0xFFFF6E40, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xFFFF6E40 };   //星期文本颜色
            int[] titlecol = new int[] { 0xFFFF6E40, 0xFFFF6E40, 0xffffffff, 0xffffffff,
                                        0xffffffff, 0xffffffff, 0xffffffff };
            int[] mondaycol = new int[] { 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
                                    0xffffffff, 0xFFFF6E40, 0xFFFF6E40 };

            if (begin == 2) {   //周一
                titles = sunTitlesStr2;
                textcol = mondaycol;
            } else if (begin == 7) {    //周六
                textcol = titlecol;
                titles = sunTitlesStr1;
            }
            widgetView.setTextViewText(R.id.textView_widgetMonth_title_1, titles[0]);
            widgetView.setTextViewText(R.id.textView_widgetMonth_title_2, titles[1]);
            widgetView.setTextViewText(R.id.textView_widgetMonth_title_3, titles[2]);
            widgetView.setTextViewText(R.id.textView_widgetMonth_title_4, titles[3]);
            widgetView.setTextViewText(R.id.textView_widgetMonth_title_5, titles[4]);
            widgetView.setTextViewText(R.id.textView_widgetMonth_title_6, titles[5]);
            widgetView.setTextViewText(R.id.textView_widgetMonth_title_7, titles[6]);

            widgetView.setTextColor(R.id.textView_widgetMonth_title_1, textcol[0]);
            widgetView.setTextColor(R.id.textView_widgetMonth_title_2, textcol[1]);
            widgetView.setTextColor(R.id.textView_widgetMonth_title_3, textcol[2]);
            widgetView.setTextColor(R.id.textView_widgetMonth_title_4, textcol[3]);
            widgetView.setTextColor(R.id.textView_widgetMonth_title_5, textcol[4]);
            widgetView.setTextColor(R.id.textView_widgetMonth_title_6, textcol[5]);
            widgetView.setTextColor(R.id.textView_widgetMonth_title_7, textcol[6]);

            // Cached DPInfo is discarded when the Foli flag, the foreign-calendar type, the shujiu
            // flag, the week start or holiday data has changed since the last draw.
            boolean clearCache = isShowFoli != mLastFoliShow || forgin_type != mLastForgin_type
                    || isShowShujiu != mLastShowShujiu;
            // The last-seen values are updated right after the comparison, so the next draw
            // compares against this draw's settings.
            mLastFoliShow = isShowFoli;
            mLastForgin_type = forgin_type;
            mLastShowShujiu = isShowShujiu;
            if (begin != week_start) {
                week_start = begin;
                clearCache = true;
            }
            if (holiday_refresh) {
                holiday_refresh = false;
                clearCache = true;
            }
        // Returns a grid of rows of seven cells. A null result leaves the widget as it was,
        // because nothing is pushed.
        DPInfo[][] dpInfos = DPCManager.getInstance(ZendeRaApplication.getInstance()).obtainDPInfo(clearCache,year,month,isShowFoli,week_start,isShowShujiu,isForgin);
        if (dpInfos == null) return;

        int index = 0;
        boolean hasValue = true;
        boolean isToday = false;
        Calendar calendar = Calendar.getInstance();
        for (int i=0 ; i<dpInfos.length ; i++) {
            for (int j=0 ; j<dpInfos[i].length ; j++) {
                // The index is incremented before the null check, so each cell keeps its fixed
                // position 1 to 42 even when a DPInfo is missing. For example, row 1, column 2 is
                // index 10.
                index++;

                final DPInfo dpInfo = dpInfos[i][j];
                if (dpInfo == null) continue;

                // If the first cell of the sixth row has no date, that row is treated as unused.
                // The inner loop stops, and the row is hidden after the loop.
                if (i == 5 && j == 0 && "".equals(dpInfo.strG)) {  //最下方一整排是空白的
                    hasValue = false;
                    break;
                }
                // The test runs only until a match is found. It succeeds only when the displayed
                // month contains today's date, and that decides whether the back-to-today button
                // is shown.
                if (!isToday&&dpInfo.isCurrentMonthDay){
                    if (dpInfo.year == calendar.get(Calendar.YEAR) && dpInfo.month == (calendar.get(Calendar.MONTH)+1)){
                        if (Integer.parseInt(dpInfo.strG) == calendar.get(Calendar.DAY_OF_MONTH)) {
                            isToday = true;
                        }
                    }
                }
                setDayView(widgetView, dpInfo, index, year, month, isShowShujiu, forgin_type == 1 || forgin_type == -1);
            }
        }
        // A month that fits in five rows hides the last row's container, and the container is
        // shown again for six-row months.
        if (!hasValue) {
            widgetView.setViewVisibility(R.id.LinearLayout06, View.GONE); //隐藏下面最后一行
        } else {
            widgetView.setViewVisibility(R.id.LinearLayout06, View.VISIBLE);
        }

        widgetView.setViewVisibility(R.id.btn_wm_lastMonth, View.VISIBLE);
        // 监听上个月按钮事件
        widgetView.setOnClickPendingIntent(R.id.btn_wm_lastMonth,
                PendingIntent.getBroadcast(context, 0, new Intent(context,
                CandlarWidget.class)
                .setAction(ACTION_PREVIOUS_MONTH),
                PendingIntent.FLAG_UPDATE_CURRENT));

        // 监听下个月按钮事件
        widgetView.setViewVisibility(R.id.btn_wm_nextMonth, View.VISIBLE);
        widgetView.setOnClickPendingIntent(R.id.btn_wm_nextMonth,
                PendingIntent.getBroadcast(context, 0, new Intent(context,
                CandlarWidget.class)
                .setAction(ACTION_NEXT_MONTH),
                PendingIntent.FLAG_UPDATE_CURRENT));

        //置为当前月份
        if (isToday) {
            // The back-to-today button is hidden when today is already visible. When shown, it
            // fires ACTION_RESET_MONTH, which clears the stored month.
            widgetView.setViewVisibility(R.id.tv_today, View.GONE);
        } else {
            widgetView.setViewVisibility(R.id.tv_today, View.VISIBLE);
        }
        widgetView.setOnClickPendingIntent(R.id.tv_today,
                PendingIntent.getBroadcast(context, 0, new Intent(context,
                CandlarWidget.class)
                .setAction(ACTION_RESET_MONTH),
                PendingIntent.FLAG_UPDATE_CURRENT));


        // The click is routed through ACTION_SWITCH_HOME_MONTH, so the launch intent and its
        // extras are built at click time.
        widgetView.setOnClickPendingIntent(R.id.widget_month_click,
                PendingIntent.getBroadcast(context, 102, new Intent(context,
                CandlarWidget.class)
                .setAction(ACTION_SWITCH_HOME_MONTH),
                PendingIntent.FLAG_UPDATE_CURRENT));
        // Listeners and visibility are set on every draw because the RemoteViews is rebuilt from
        // scratch each time.
        widgetView.setViewVisibility(R.id.LinearLayout07, View.VISIBLE);

        wm.updateAppWidget(appWidgetId, widgetView);

    }

    /**
     * Fills one grid cell. The first view id for the index holds the date number, and the view id
     * at index+42 holds the cell's secondary label. Only the first entry of dataList is shown.
     * When dataList is empty, only the date text is set, and the cell keeps the white text and
     * empty images from clearDayView.
     */
    public void setDayView(RemoteViews widgetView, DPInfo pInfo, int index, int year, int month, boolean isShowShujiu, boolean isForgin) {
        int resIdG = getTextViewId(index);
        int resIdF = getTextViewId(index + 42);
        widgetView.setTextViewText(resIdG, pInfo.strG);

        if (pInfo.dataList != null && pInfo.dataList.size() > 0) {
            FestivalData.FestivalDataInterior data = pInfo.dataList.get(0);
            widgetView.setTextViewText(resIdF, data.getShowData());

            // Festival color takes precedence over the shujiu color. Plain labels are recolored
            // only for days outside the displayed month, and days inside it keep white.
            if (data.getIsFestival()) {
                if (pInfo.isCurrentMonthDay) {
                    widgetView.setTextColor(resIdF, Color.parseColor("#FFFDF73D"));//0xFFFDF73D
                } else {
                    widgetView.setTextColor(resIdF, Color.parseColor("#85E1E156"));
                }
            } else if (data.getIsShujiu()) {
                if (pInfo.isCurrentMonthDay) {
                    widgetView.setTextColor(resIdF, Color.parseColor("#FF8AF417"));//0xFF8AF417
                } else {
                    widgetView.setTextColor(resIdF, Color.parseColor("#888AB160"));
                }
            } else {
                if (!pInfo.isCurrentMonthDay) {
                    widgetView.setTextColor(resIdF, Color.parseColor("#88B1B1B1"));
                }
            }
            // This check runs after the festival and shujiu colors, so a Buddhism flag overrides
            // whichever label color was just applied.
            if (data.getisBuddhism()) {
                if (pInfo.isCurrentMonthDay) {
                    widgetView.setTextColor(resIdF, Color.parseColor("#FFF07002"));
                } else {
                    widgetView.setTextColor(resIdF, Color.parseColor("#A4B37A46"));
                }
            }
            // Weekend dates get the same accent as the weekend headers, with a more transparent
            // variant for days outside the displayed month.
            if (pInfo.isWeekend) {
                if (pInfo.isCurrentMonthDay) {
                    widgetView.setTextColor(resIdG, Color.parseColor("#FFFF6E40"));
                } else {
                    widgetView.setTextColor(resIdG, Color.parseColor("#55FF6E40"));
                }
            } else {
                if (!pInfo.isCurrentMonthDay) {
                    widgetView.setTextColor(resIdG, Color.parseColor("#88B1B1B1"));
                }
            }

            int imageviewF = getImageViewId(index + 42);
            int imageviewG = getImageViewId(index);

            Calendar nowCalendar = Calendar.getInstance();
            // The date must belong to the displayed month and match today's year, month and day
            // before the today background and week-of-year label are applied. The label stays
            // hidden otherwise, because clearDayView sets it to GONE.
            if (pInfo.isCurrentMonthDay && pInfo.year == nowCalendar.get(Calendar.YEAR) && pInfo.month == (nowCalendar.get(Calendar.MONTH) + 1) && Integer.parseInt(pInfo.strG) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                widgetView.setImageViewResource(imageviewG, R.drawable.icon_today_bg);
                widgetView.setViewVisibility(R.id.tv_zhou, View.VISIBLE);
                widgetView.setTextViewText(R.id.tv_zhou, "第" + DataUtils.getNumWeek(year, month, Integer.parseInt(pInfo.strG)) + "周");
            }

            // Holiday takes precedence over deferred. The secondary image slot gets a rest-day or
            // workday badge, in a gray version for days outside the displayed month.
            if (pInfo.isHoliday) {
                if (pInfo.isCurrentMonthDay) {
                    widgetView.setImageViewResource(imageviewF, R.drawable.rest_day_font_widget);
                } else {
                    widgetView.setImageViewResource(imageviewF, R.drawable.rest_day_font_gray_widget);
                }
            } else  if (pInfo.isDeferred) {
                if (pInfo.isCurrentMonthDay) {
                    widgetView.setImageViewResource(imageviewF, R.drawable.work_day_font_widget);
                } else {
                    widgetView.setImageViewResource(imageviewF, R.drawable.work_day_font_gray_widget);
                }
            }
        } else {
            Log.d("lll", " day no data");
        }
    }

    /**
     * Covers all 42 cells and their paired views at index+42, resetting text to empty, color to
     * white and image resource to 0. It also hides the week-number label until setDayView finds
     * today.
     */
    public void clearDayView(RemoteViews widgetView) {
        widgetView.setViewVisibility(R.id.tv_zhou, View.GONE);
        for (int index = 1; index < 43; index++) {
            int resIdG = getTextViewId(index);
            widgetView.setTextViewText(resIdG, "");
            widgetView.setTextColor(resIdG, Color.parseColor("#FFFFFFFF"));

            int resIdF = getTextViewId(index + 42);
            widgetView.setTextViewText(resIdF, "");
            widgetView.setTextColor(resIdF, Color.parseColor("#FFFFFFFF"));

            int imageviewG = getImageViewId(index);
            int imageviewF = getImageViewId(index + 42);
            widgetView.setImageViewResource(imageviewG, 0);
            widgetView.setImageViewResource(imageviewF, 0);
        }
    }

    /**
     * Builds the view name from the index, padding single digits with a zero, so 5 gives
     * "TextView05" and 47 gives "TextView47". getIdentifier returns 0 when no view by that name
     * exists in the package.
     */
    public int getTextViewId(int i) {
        return ZendeRaApplication.getInstance().getResources().getIdentifier("TextView" + (("" + i).length() == 1 ? "0" + i : i), "id", ZendeRaApplication.getInstance().getPackageName());
    }

    /**
     * Uses the same naming and padding rule as getTextViewId, with the "ImageView" prefix. Index
     * and index+42 address a cell's date image and its secondary image.
     */
    public int getImageViewId(int i) {
        return ZendeRaApplication.getInstance().getResources().getIdentifier("ImageView" + (("" + i).length() == 1 ? "0" + i : i), "id", ZendeRaApplication.getInstance().getPackageName());
    }

}
