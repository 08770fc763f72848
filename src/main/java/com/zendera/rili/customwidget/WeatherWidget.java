/*
 * Draws a 4x1 home-screen weather widget from locally cached forecasts for the city that
 * WeatherHomeManager currently shows, and handles the widget's own button broadcasts. onUpdate and
 * redrawWidgets both lead to drawWidget, which shows one of three panels: the forecast row, a
 * refresh button when the city has no usable cache, or an add-city button when no city is shown.
 * Refresh and add-city taps broadcast back to this provider, whose onReceive calls
 * WeatherUtils.refresh15Weather, while tapping the forecast opens the app's start activity with a
 * jump payload. Several callbacks bind the application's foreground service and show its
 * notification when the application reports none.
 */
package com.zendera.rili.customwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class WeatherWidget  extends AppWidgetProvider {
    public static final String ACTION_CLICK_TO_WEATHER = "com.zendera.ril.switchweather";//天气小工具点击
    /**
     * Put under WidgetConstant.WIDGET_KEY only in the launch intent built while the main activity
     * is not running; it differs from WidgetLuoPan.LUOPAN_WIDGET_VALUE.
     */
    public static final int WEATHER_WIDGET_VALUE = 0x200;
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every instance gets the same content, because drawWidget reads only app-wide state and
        // uses the id just as the update target.
        for(int i=0; i<appWidgetIds.length; i++){
            int appWidgetId = appWidgetIds[i];
            drawWidget(context, appWidgetId);
        }
        CustomLog.e("mJumpAction", "更新天气小工具");
        EventUploadUtils.uploadAddWidgetEvent(context, "天气预报");
        // Both branches show the notification; only when no foreground service exists is it bound
        // first.
        if (ZendeRaApplication.getInstance().getForegroundService()==null){
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }else {
            NotificationManager.showBroadCastNotification(context);
        }

    }

    @Override
    public void onEnabled(Context context) {
        // Runs when the first instance is placed; with a service already present it does nothing.
        if (ZendeRaApplication.getInstance().getForegroundService()==null){
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance is removed, under the same guard as onEnabled.
        if (ZendeRaApplication.getInstance().getForegroundService()==null){
            ZendeRaApplication.bindForegroundService(context);
            NotificationManager.showBroadCastNotification(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled, so those actions reach no case below.
        super.onReceive(context, intent);
        CustomLog.e("WeatherWidget",intent.getAction());
        switch (intent.getAction()){
            case ACTION_CLICK_TO_WEATHER:
                break;
            case WidgetConstant.ACTION_WEATHER_CITY_CHANGE:
                // A city switch only redraws from the local cache; it starts no network refresh.
                redrawWidgets(context);
                break;
            case WidgetConstant.ACTION_UPDATE_ALL:
                if (ZendeRaApplication.getInstance().getForegroundService()==null){
                    ZendeRaApplication.bindForegroundService(context);
                    NotificationManager.showBroadCastNotification(context);
                }
                redrawWidgets(context);

                CustomLog.e("mJumpAction", "更新天气小工具");

                break;
            case WidgetConstant.ACTION_REFRESH_WEATHER:
                // This branch does not redraw, so the widget changes only when a later broadcast
                // calls redrawWidgets.
                Toasty.normal(ZendeRaApplication.getInstance(), "开始刷新天气信息").show();
                WeatherUtils.refresh15Weather(null, false);
                break;

            case WidgetConstant.ACTION_ADDCITY_WEATHER:
                // Same call as the refresh branch except that the second argument is true.
                WeatherUtils.refresh15Weather(null, true);
                break;
        }
    }

    /**
     * Redraws every placed instance of this provider; a failure here, before drawWidget, is logged
     * and skips all instances.
     */
    private void redrawWidgets(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, WeatherWidget.class);
            int[] ids = appWidgetManager.getAppWidgetIds(componentName);
            for (int id : ids) {
                drawWidget(context, id);
            }
        } catch (Exception e) {
            Log.d("weather", "redrawWidgets: " + e.getMessage());
        }

    }

    /**
     * Chooses the panel in three steps: no shown city gives add-city, a city without at least five
     * cached forecasts gives refresh, otherwise the forecast row is filled; click targets are then
     * bound on all three panels.
     */
    public void drawWidget(Context context, int appWidgetId) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Get the layout for the App Widget
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather4x1);

            FortuneWeatherEntity fortuneWeatherEntity = null;
            TempCityEntity mCurrentShowCityEntity = com.zendera.rili.Manager.WeatherHomeManager.getInstance().getShowCityEnntity();
            if (mCurrentShowCityEntity != null) {
                String city_id = mCurrentShowCityEntity.areaCode;
                CustomLog.e("当前city_id = " + city_id);
                // A null or empty areaCode leaves the entity null, which falls to the refresh
                // panel.
                if (city_id != null && city_id.length() > 0) {
                    fortuneWeatherEntity = WeatherUtils.getWeatherFortuneLocal(city_id);
                }
                if (fortuneWeatherEntity != null && fortuneWeatherEntity.forecasts != null && fortuneWeatherEntity.forecasts.size() >= 5) {
                    FortuneWeatherEntity.City city = fortuneWeatherEntity.city;
                    List<FortuneWeatherEntity.Fortune> morecastDayList = fortuneWeatherEntity.forecasts;
                    // Counts "yesterday" entries seen so far so that j skips them; for [yesterday,
                    // today, Mon], i = 1 fills slot 0 and i = 2 fills slot 1.
                    int isYesterday = 0;
                    for (int i = 0; i < morecastDayList.size(); i++) {
                        FortuneWeatherEntity.Fortune dayforecast = morecastDayList.get(i);
                        if ("yesterday".equals(dayforecast.en_week_name)){
                            isYesterday++;
                        }else{
                            int j=i-isYesterday;
                            // Slot ids are found by name, e.g. "tv_weather4x1_temp_" with j = 2
                            // gives tv_weather4x1_temp_2.
                            int tvTempID = getTextViewId("tv_weather4x1_temp_", j);
                            int tvTimeID = getTextViewId("tv_weather4x1_time_", j);
                            int tvIconID = getImageViewId("tv_weather4x1_icon_", j);
                            if (dayforecast != null) {
                                // Shown as min/max, e.g. tmp_min 12 and tmp_max 20 give "12/20".
                                String desc = dayforecast.tmp_min + "/" + dayforecast.tmp_max;
                                views.setTextViewText(tvTempID, desc);
                                // The first shown slot carries the city's location instead of a
                                // weekday; with a null city that label keeps whatever the layout
                                // holds.
                                if (j==0){
                                    if (city!=null){
                                        views.setTextViewText(tvTimeID, city.location);
                                    }
                                }else {
                                    views.setTextViewText(tvTimeID, dayforecast.cn_week_name);
                                }
                                String cond_d_icon = dayforecast.cond_code_d;
                                // The icon always follows the daytime condition code.
                                views.setImageViewResource(tvIconID, Constant.getWeatherIconRes(cond_d_icon));
                            }
                        }

                    }
                    views.setViewVisibility(R.id.ll_weather4x1_content, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_add_city, View.GONE);
                    views.setViewVisibility(R.id.widget_refresh_weather, View.GONE);
                } else {
                    views.setViewVisibility(R.id.ll_weather4x1_content, View.GONE);
                    views.setViewVisibility(R.id.widget_add_city, View.GONE);
                    views.setViewVisibility(R.id.widget_refresh_weather, View.VISIBLE);
                }
            } else {
                views.setViewVisibility(R.id.ll_weather4x1_content, View.GONE);
                views.setViewVisibility(R.id.widget_refresh_weather, View.GONE);
                views.setViewVisibility(R.id.widget_add_city, View.VISIBLE);
            }



            Intent widgetIntent;
            // Both branches build the same intent with the same URI data and NotifyEntity extra;
            // only the branch for a main activity that is not running adds WIDGET_KEY.
            if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                CustomLog.e("mJumpAction", "y应用已经打开");
                widgetIntent = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
                //配置参数
                NotifyEntity entity = new NotifyEntity();
                entity.setUrl("jixiangrili://jump?type=11");
                entity.setType(11);
                widgetIntent.setData(Uri.parse("jixiangrili://jump?type=11"));
                widgetIntent.putExtra("jump_from_weather_widget", entity);
                widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else{
                CustomLog.e("mJumpAction", "y应用还没有打开");
                widgetIntent = new Intent(context, ZendeRaApplication.getInstance().startActivityClass());
                //配置参数
                NotifyEntity entity = new NotifyEntity();
                entity.setUrl("jixiangrili://jump?type=11");
                entity.setType(11);
                widgetIntent.setData(Uri.parse("jixiangrili://jump?type=11"));
                widgetIntent.putExtra("jump_from_weather_widget", entity);
                widgetIntent.putExtra(WidgetConstant.WIDGET_KEY, WeatherWidget.WEATHER_WIDGET_VALUE);
                widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A fixed request code with FLAG_UPDATE_CURRENT means all instances share one
            // PendingIntent whose extras are replaced on each draw.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 888, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.ll_weather4x1_content, pendingIntent);

            // An explicit intent to this provider, so the tap arrives in onReceive as
            // ACTION_REFRESH_WEATHER; request codes 104 and 105 and distinct actions keep it apart
            // from the add-city intent.
            Intent widgetIntentOfDoing = new Intent(context, WeatherWidget.class);
            widgetIntentOfDoing.setAction(WidgetConstant.ACTION_REFRESH_WEATHER);
            PendingIntent pendingIntentOfDoing = PendingIntent.getBroadcast(context, 104, widgetIntentOfDoing, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_refresh_weather, pendingIntentOfDoing);

            Intent widgetIntentOfAddCity = new Intent(context, WeatherWidget.class);
            widgetIntentOfAddCity.setAction(WidgetConstant.ACTION_ADDCITY_WEATHER);
            PendingIntent pendingIntentAddCity = PendingIntent.getBroadcast(context, 105, widgetIntentOfAddCity, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_add_city, pendingIntentAddCity);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // On any failure updateAppWidget is skipped, so that instance keeps its previous
            // views.
            CustomLog.e("未来天气状态 =" + e.getMessage());
            Log.d("weather", "error:" + e.getMessage());
        }
    }


    public class WeatherThread extends Thread {
    }
    /**
     * Looks the id up by name in the application's resources, not the caller's context;
     * getIdentifier returns 0 when no view has that name.
     */
    public int getTextViewId(String first, int i) {
        return ZendeRaApplication.getInstance().getResources().getIdentifier(first + i, "id", ZendeRaApplication.getInstance().getPackageName());
    }

    /**
     * Same name lookup as getTextViewId, used for the icon slots.
     */
    public int getImageViewId(String first, int i) {
        return ZendeRaApplication.getInstance().getResources().getIdentifier(first + i, "id", ZendeRaApplication.getInstance().getPackageName());
    }
}
