/*
 * Reports user actions to Umeng analytics through MobclickAgent.onEvent, each helper with its own
 * fixed event id and, in most, a one-entry map holding the caller's value. Every MobclickAgent
 * call is wrapped in a try that swallows any exception, so a reporting failure does not reach the
 * caller. Two helpers also pass their value to Uploader.onEventSource under a separate event name.
 */
package com.zendera.rili.utils;

import android.content.Context;

import com.zendera.rili.datarecord.Uploader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上传工具
 */
public class EventUploadUtils {

    /**
     * 上传择吉日事件
     */
    public static void uploadChooseGoodDayEvent(Context ctx,String source){
        try{
            Map<String, String> param = new HashMap<String, String>();
            param.put("source",source);
            // Logs the source through CustomLog before sending, the only helper here that does.
            CustomLog.e("当前来源="+source);
            MobclickAgent.onEvent(ctx, "event_choose_good_day",param);
        }catch (Exception e){

        }

    }

    /**
     * 上传择吉日分类事件
     */
    public static void uploadChooseGoodDayTypeEvent(Context ctx,String type){
        try{
            Map<String, String> param = new HashMap<String, String>();
            // The category value travels under the key "source", the same key the other helpers
            // use, not under "type".
            param.put("source",type);
            MobclickAgent.onEvent(ctx, "event_choose_good_day_catalog",param);
        }catch (Exception e){

        }

    }

    /**
     * 上传添加widget事件
     */
    public static void uploadAddWidgetEvent(Context ctx,String source){
        try{
            Map<String, String> param = new HashMap<String, String>();
            param.put("source",source);
            MobclickAgent.onEvent(ctx, "event_user_add_widget",param);
        }catch (Exception e){

        }

    }

    /**
     * 上传打开应用事件
     */
    public static void uploadOpenApp(Context ctx,String source){
    try{
        Map<String, String> param = new HashMap<String, String>();
        param.put("source",source);
        MobclickAgent.onEvent(ctx, "event_open_app",param);
    }catch (Exception e){

    }

    }

    /**
     * 打开黄历区域
     */
    public static void uploadOpenAlmanac(Context ctx,String source){
        try{
            Map<String, String> param = new HashMap<String, String>();
            param.put("source",source);
            MobclickAgent.onEvent(ctx, "event_open_almanac",param);
        }catch (Exception e){

        }

    }

    /**
     * 查看黄历区域
     */
    public static void uploadViewAlmanac(Context ctx){
        try{
            // Sent with only the event id and no attributes.
            MobclickAgent.onEvent(ctx, "event_view_almanac");
        }catch (Exception e){

        }

    }

    /**
     * 保存提醒
     */
    public static void uploadSaveRemind(Context ctx,String source) {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("source", source);
            MobclickAgent.onEvent(ctx, "event_save_remind", param);
        } catch (Exception e) {

        }
    }

    /**
     * 上传择吉宜
     */
    public static void uploadZeJiYi(Context ctx,String yi){

        try{
            Map<String, String> param = new HashMap<String, String>();
            // Uses the key "detail" instead of "source"; uploadZeJiJi does the same under its own
            // event id.
            param.put("detail",yi);
            MobclickAgent.onEvent(ctx, "event_open_zeji_yi_detail",param);
        }catch (Exception e){

        }

    }

    /**
     * 上传择吉忌
     */
    public static void uploadZeJiJi(Context ctx,String ji){
        try{
            Map<String, String> param = new HashMap<String, String>();
            param.put("detail",ji);
            MobclickAgent.onEvent(ctx, "event_open_zeji_ji_detail",param);
        }catch (Exception e){

        }

    }

    public static void uploadCalendarUage(Context ctx,String usage){
        try{
            Map<String, String> param = new HashMap<String, String>();
            param.put("usage",usage);
            MobclickAgent.onEvent(ctx, "event_calendar_usage",param);
        }catch (Exception e){

        }
        // This call sits outside the try, so an exception from Uploader reaches the caller, unlike
        // a failure in MobclickAgent.
        Uploader.onEventSource("jsrl_home_calendarusage",usage);
    }

    public static void uploadInfoAction(Context ctx,String action){
        try{
            Map<String, String> param = new HashMap<String, String>();
            param.put("action",action);
            MobclickAgent.onEvent(ctx, "information_entry",param);
        }catch (Exception e){

        }
        // As in uploadCalendarUage, the Uploader call is not guarded by the try.
        Uploader.onEventSource("jsrl_main_openinformation",action);
    }


    /**
     * General form of the single-source helpers: the caller supplies the event id, and the value
     * goes under "source".
     */
    public static void uploadSourceAction( Context context, String event, String source) {
        try{

            Map<String, String> param = new HashMap<String, String>();
            param.put("source",source);
            MobclickAgent.onEvent(context, event,param);

        }catch (Exception e){

        }
    }

    public static void uploadAction( Context ctx, String event) {
        try{
            // Caller-chosen event id with no attributes.
            MobclickAgent.onEvent(ctx, event);
        }catch (Exception e){
        }
    }

    public static void uploadActionExtra( Context ctx, String event, Map<String, String> params) {
        try{
            // Sends the caller's map as given, so whatever keys and values it holds become the
            // event attributes.
            MobclickAgent.onEvent(ctx, event,params);
        }catch (Exception e){
        }
    }



}
