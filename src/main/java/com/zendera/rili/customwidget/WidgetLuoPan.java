/*
 * Shows a compass widget whose single button broadcasts ACTION_CLICK_TO_LUOPAN back to this
 * provider, so the app's running state is checked when the button is tapped, not when the widget
 * is drawn. onReceive then opens LuoPanActivity directly when the main or compass activity is
 * already open, or SplashActivity with WIDGET_KEY set to LUOPAN_WIDGET_VALUE. Other lifecycle
 * callbacks defer to the base class, and onDeleted also uploads a widget event.
 */
package com.zendera.rili.customwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.ui.LuoPanActivity;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;

import java.util.Calendar;

public class WidgetLuoPan extends AppWidgetProvider {

    public static final String ACTION_CLICK_TO_LUOPAN = "com.zendera.ril.switch_luopan";//罗盘小工具点击
    public static final int LUOPAN_WIDGET_VALUE = 0x300;


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Uses the same uploadAddWidgetEvent call that WeatherWidget makes from onUpdate, here
        // when instances are removed.
        EventUploadUtils.uploadAddWidgetEvent(context, "罗盘");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action=intent.getAction();
        // Null and empty actions are ignored; the standard widget actions were already dispatched
        // by the base class.
        if (action!=null){
            if (!"".equals(action)){
                if (action.equals(ACTION_CLICK_TO_LUOPAN)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int date = calendar.get(Calendar.DATE);

                    // Either activity being open counts as running, and then the splash step is
                    // skipped.
                    if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())||ZendeRaApplication.getInstance().isHasActivity(LuoPanActivity.class.getSimpleName()))
                    {
                        CustomLog.e("mJumpAction", "y应用已经打开");
                        Intent widgetIntent = new Intent(context, LuoPanActivity.class);
                        widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(widgetIntent);

                    }else{
                        CustomLog.e("mJumpAction", "y应用还没有打开");
                        Intent widgetIntent = new Intent(context, SplashActivity.class);
                        widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //配置参数
                        widgetIntent.putExtra(WidgetConstant.WIDGET_KEY, LUOPAN_WIDGET_VALUE);
                        context.startActivity(widgetIntent);

                    }

                }
            }
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // Each instance gets identical views, so the loop does no per-id work beyond the update
        // call.
        for (int i = 0; i < appWidgetIds.length; i++) {
            updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
        }

    }

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_luopan);

        Intent widgetIntent = new Intent(context, WidgetLuoPan.class);
        widgetIntent.setAction(ACTION_CLICK_TO_LUOPAN);
        // Request code 104 is also used by WeatherWidget's refresh broadcast, but the intents
        // target different components, so neither PendingIntent replaces the other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 104, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_luopan_btn, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

}
