/*
 * Renders a home-screen widget that combines the current weather for the city shown in the app
 * with today's date, lunar date, almanac advice and deity directions, and sends its taps back to
 * itself as broadcasts. Redraws come from onUpdate, from the custom update-all and city-change
 * broadcasts, and from system time and date changes. Each redraw goes through drawWidget, which
 * chooses one of three layouts from the shown city and its cached weather, then fills in the
 * calendar text through setTimeInfo. Tap targets are PendingIntents that broadcast to this same
 * class, so onReceive handles the refresh, add-city and open-app actions. Several entry points
 * also bind the application's foreground service when it is absent and show the broadcast
 * notification.
 */
package com.zendera.rili.customwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.entities.ShenWei;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.WeatherActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.Calendar;

public class Widget_weather_shen extends AppWidgetProvider {
    /**
     * Same value as the literal matched by the city-change case in onReceive, which uses the
     * literal rather than this constant, so the two must change together.
     */
    public static final String ACTION_WEATHER_CITY_CHANGE = "com.zendera.ril.citychange";
    /**
     * Key and value put on the launch intent to mark an activity start as coming from this widget;
     * set only when no main or weather activity is open.
     */
    public static final String HOME_WIDGET = "home";
    public static final int    HOME_WIDGET_VALUE = 1024;
    public static final String HOME_WIDGET_SRC_KEY = "home_src_key";
    public static final String HOME_WIDGET_SRC_VALUE_ALMANAC = "almanac";
    public static final String HOME_WIDGET_SRC_VALUE_NEW_MONTH = "new_month";
    public static final String HOME_WIDGET_SRC_VALUE_MONTH = "month";

    /**
     * Both branches show the broadcast notification; the service is bound first only when
     * getForegroundService() returns null.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // drawWidget uses the id only for the final updateAppWidget call, so every instance gets
        // identical content.
        for (int appWidgetId : appWidgetIds) {
            drawWidget(context, appWidgetId);
        }
        CustomLog.e("mJumpAction","更新天气小工具");
        if (ZendeRaApplication.getInstance().getForegroundService() == null) {
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }else{
            NotificationManager.showBroadCastNotification(context);
        }
        // Runs on every onUpdate call, including periodic framework updates, not only when a
        // widget is first placed.
        EventUploadUtils.uploadAddWidgetEvent(context,"经典农历天气");
    }

    @Override
    public void onEnabled(Context context) {
        if (ZendeRaApplication.getInstance().getForegroundService() == null) {
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        if(ZendeRaApplication.getInstance().getForegroundService() == null){
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled, and those actions then reach the default branch of the switch.
        super.onReceive(context, intent);
        CustomLog.e("Widget_weather_shen=" + intent.getAction() + ",");
        switch (intent.getAction()){
            case "com.zendera.ril.widget.UPDATE_ALL": {
                if(ZendeRaApplication.getInstance().getForegroundService() == null){
                    ZendeRaApplication.bindForegroundService(context);
                    NotificationManager.showBroadCastNotification(context);
                }
                redrawWidgets(context);
                CustomLog.e("mJumpAction","更新天气小工具");
            }
            break;
            // A redraw here moves the date, lunar day, almanac and deity text to the new day
            // without waiting for the next update.
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_DATE_CHANGED:
                redrawWidgets(context);
                break;
            case "com.zendera.rili.customwidget.CandalarCustomWidget.action.REFRESH_WEATHER":
                //点击刷新
                Toasty.normal(ZendeRaApplication.getInstance(),"开始刷新天气信息").show();

                // The add-city case below makes the same call with true as the second argument
                // instead of false; neither case redraws the widget itself.
                WeatherUtils.refreshNewWeather(null,false);
                break;
            case "com.zendera.rili.customwidget.CandalarCustomWidget.action.ADDCITY_WEATHER":
                //点击添加城市
                 WeatherUtils.refreshNewWeather(null,true);
                break;
            case "com.zendera.ril.citychange":
                redrawWidgets(context);
                break;
            case "com.zendera.ril.switchhome":{
                Intent intent2 = null;
                // If the main or weather activity is already open, it is launched with no extras.
                // Otherwise the HOME_WIDGET and almanac source extras are attached.
                if(ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())
                        || ZendeRaApplication.getInstance().isHasActivity(WeatherActivity.class.getSimpleName()))
                {
                    CustomLog.e("mJumpAction","y应用已经打开");
                    intent2 = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
                    // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from a
                    // broadcast receiver's context rather than from an activity.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }else {
                    CustomLog.e("mJumpAction","y应用还没有打开");
                    intent2 = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra(HOME_WIDGET,HOME_WIDGET_VALUE);
                    intent2.putExtra(HOME_WIDGET_SRC_KEY,HOME_WIDGET_SRC_VALUE_ALMANAC);
                }
                context.startActivity(intent2);
            }
            break;
            default: break;
        }
    }

    /**
     * Looks up every placed instance of this provider and redraws each one; any exception ends the
     * loop silently, so the remaining ids are skipped.
     */
    private void redrawWidgets(Context context) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            final int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, Widget_weather_shen.class));
            for (int appWidgetId : appWidgetIds) {
                drawWidget(context, appWidgetId);
            }
        } catch (Exception ex) {

        }

    }

    public void drawWidget(Context context, int appWidgetId) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_shen);

            // Exactly one of three layouts ends up visible: no city shows the empty-city layout,
            // whose tap adds a city; a city without usable cached weather shows the empty layout,
            // whose tap refreshes; valid weather shows the main layout.
            TempCityEntity showCity = WeatherHomeManager.getInstance().getShowCityEnntity();
            if (showCity != null) {
                WeatherNowEntity weatherNowEntity = null;
                //当前已有城市则获取其天气
                String showCityCode = showCity.areaCode;
                // A null or empty area code skips the cache lookup, so weatherNowEntity stays null
                // and the empty layout is shown.
                if (showCityCode != null && showCityCode.length() > 0 ) {
                    weatherNowEntity = WeatherUtils.getWeatherNowLocal(showCityCode);//获取缓存天气;
                }


                // Both temperature bounds must be present; for example, a cached entry with a
                // weather object but a null tmp_max still gets the empty layout.
                if (weatherNowEntity != null && weatherNowEntity.weather != null
                        && weatherNowEntity.weather.tmp_min != null && weatherNowEntity.weather.tmp_max != null) {
                    //如果有有效的天气缓存则获取当前天气
                    setWeatherInfo(showCity,weatherNowEntity, views);
                    views.setViewVisibility(R.id.widget_weather_shen_layout, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_weather_empty_layout, View.GONE);
                    views.setViewVisibility(R.id.widget_weather_empty_city_layout, View.GONE);
                } else {
                    views.setViewVisibility(R.id.widget_weather_empty_layout, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_weather_shen_layout, View.GONE);
                    views.setViewVisibility(R.id.widget_weather_empty_city_layout, View.GONE);

                }

            } else {
                views.setViewVisibility(R.id.widget_weather_empty_city_layout, View.VISIBLE);
                views.setViewVisibility(R.id.widget_weather_empty_layout, View.GONE);
                views.setViewVisibility(R.id.widget_weather_shen_layout, View.GONE);

            }

            // Runs in all three states, so the date and almanac text show even when there is no
            // city or no weather.
            setTimeInfo(views);

            //设置点击事件
            // The click is routed through com.zendera.ril.switchhome, so the launch intent and its
            // extras are built at click time.
            Intent intent = new Intent(context, Widget_weather_shen.class);
            intent.setAction("com.zendera.ril.switchhome");
            // Request code and action never change, so with FLAG_UPDATE_CURRENT each redraw
            // updates the same PendingIntent instead of creating a new one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_weather_shen_click, pendingIntent);

            Intent intent1 = new Intent(context, Widget_weather_shen.class);
            intent1.setAction("com.zendera.rili.customwidget.CandalarCustomWidget.action.REFRESH_WEATHER");
            // This reuses code 103 without colliding with the click PendingIntent above, because
            // it has its own action.
            PendingIntent p = PendingIntent.getBroadcast(context, 103, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_weather_empty_layout, p);


            //添加城市事件
            Intent intent3 = new Intent(context, Widget_weather_shen.class);
            intent3.setAction("com.zendera.rili.customwidget.CandalarCustomWidget.action.ADDCITY_WEATHER");
            // Code 104 and its own action keep this PendingIntent apart from the two above.
            PendingIntent p3 = PendingIntent.getBroadcast(context, 104, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_weather_empty_city_layout, p3);

            // Any exception before this line is swallowed by the catch below, and the widget keeps
            // its previous content.
            manager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {

        }
    }

    /**
     * All fields come from one Calendar snapshot, so the solar, lunar, almanac and deity values
     * describe the same day.
     */
    public void setTimeInfo(RemoteViews views) {
        // Only IOException is caught here; a runtime exception propagates to drawWidget's catch,
        // which then skips updateAppWidget.
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // The clock text is written only below API 17; from 17 on this view is left alone
            // here, and where it is written it changes only on the next redraw.
            if (Build.VERSION.SDK_INT < 17)
                views.setTextViewText(R.id.widget_weather_shen_time, checkLength(hour) + ":" + checkLength(minute));
            // For example, March 5 gives "03月05日 " followed by the weekday text from DataUtils.
            views.setTextViewText(R.id.widget_weather_shen_day, checkLength(month) + "月" + checkLength(day) + "日 " + DataUtils.getDayOfWeek(year, month, day));

            Solar solar = new Solar();
            solar.solarYear = year;
            solar.solarMonth = month;
            solar.solarDay = day;
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            if (lunar != null) {
                // A leap lunar month gets an extra prefix in front of the month name.
                views.setTextViewText(R.id.widget_weather_shen_lunarday, "" + "农历" + (lunar.isleap ? "闰" : "") + (LunarSolarConverter.getLunarMonthName(lunar.lunarMonth)) + "月" + (LunarSolarConverter.getLunarDayName(lunar.lunarDay)));
            }
            HuangLi huangliToday = HuangLiUtils.querySAByDay(calendar);
            if (huangliToday != null) {
                String yi = (huangliToday.getYi());
                String ji = (huangliToday.getJi());
                // A null or empty value is replaced with a fixed placeholder so the view is never
                // blank.
                views.setTextViewText(R.id.widget_weather_shen_ji_text, (ji == null || "".equals(ji)) ? "无" : ji  );
                views.setTextViewText(R.id.widget_weather_shen_yi_text, (yi == null || "".equals(yi)) ? "无" : yi  );
            }
            //根据天干地支获取神位
            String stemsBranchDayAsString = HuangLiUtils.getStemsBranchDayAsString(calendar);//获取天干地支
            // Only the first character of the stems-and-branches day string is used to look up the
            // deity directions.
            ShenWei shenWei = HuangLiUtils.getShenWei(stemsBranchDayAsString.substring(0, 1));
            if (shenWei != null) {
                views.setTextViewText(R.id.widget_weather_shen_fu, (shenWei.getFuShen()));
                views.setTextViewText(R.id.widget_weather_shen_xi, (shenWei.getXiShen()));
                views.setTextViewText(R.id.widget_weather_shen_cai, (shenWei.getCaiShen()));
                views.setTextViewText(R.id.widget_weather_shen_gui, (shenWei.getYangGuiRen()));
            }

        } catch (IOException e) {
            // After this, views set before the failure keep their new text and the rest keep what
            // they showed before.
            e.printStackTrace();
        }


    }


    /**
     * 设置当前天气界面
     *
     * @param weatherNowEntity
     */
    public void setWeatherInfo(TempCityEntity showCity,WeatherNowEntity weatherNowEntity, RemoteViews views) {
        // The guard repeats the caller's check, so a direct call with incomplete weather returns
        // without changing any view.
        WeatherNowEntity.Weather now = weatherNowEntity.weather;
        //判断天气今日估值数据是否有效
        if (now == null || now.tmp_min == null || now.tmp_max == null) return;
        views.setImageViewResource(R.id.weight_weather_shen_weathericon, Constant.getWeatherIconRes(now.cond_code));
        views.setTextViewText(R.id.weight_weather_shen_tmp, now.tmp + "°");
        views.setTextViewText(R.id.weight_weather_shen_weather, now.cond_txt );
        // For example, tmp_min 3 and tmp_max 12 display as "3~12℃".
        views.setTextViewText(R.id.weight_weather_shen_tmps, now.tmp_min + "~" + now.tmp_max + "℃");
        views.setTextViewText(R.id.weight_weather_shen_wind, now.wind_dir + now.wind_sc + "级");
        //地址显示
        String weatherLoction = showCity.areaName;
        // For a city marked isSelect, location_long replaces areaName as the displayed location.
        if(showCity.isSelect){//定位城市
            weatherLoction = showCity.location_long;
        }
        // If neither name is usable, the city name from the weather entity is shown; when that
        // entity has no city, the null or empty name is written as is.
        if (weatherLoction != null && !"".equals(weatherLoction))
            views.setTextViewText(R.id.weight_weather_shen_location, weatherLoction);
        else
            views.setTextViewText(R.id.weight_weather_shen_location, weatherNowEntity.city != null ? weatherNowEntity.city.location : weatherLoction);
        views.setTextViewText(R.id.weather_card_num, now.aqi);
        views.setTextViewText(R.id.weather_card_text, now.full_qlty);
        // The AQI text also picks the drawable for the air-quality bar through
        // Tools.checkAirColor.
        views.setImageViewResource(R.id.weather_card_progress,Tools.checkAirColor(now.aqi));

    }

    /**
     * check the time which the length is less than 2, add 0 before to make the length of time is 2
     *
     * @param time
     * @return
     */
    public String checkLength(int time) {
        // Pads to two digits: 7 becomes "07", and 12 stays "12"; every caller passes a month, day,
        // hour or minute, so the input is never negative.
        if (time >= 10)
            return time + "";
        else return "0" + time;
    }
}
