/*
 * Turns a NotifyEntity into navigation: its type code picks a screen to start, an EventBus event
 * to post, or both. Many branches also send analytics tagged with the caller's from string. For
 * main-screen tabs (types 6, 11, 24, 26) it posts a NotifyEvent when the main activity is already
 * present, checked by isHasActivity or, for type 11, mainActivityStarted. Otherwise it starts the
 * main activity with the entity in the "push" extra. Unknown types fall back to opening the main
 * activity. switchHome closes an activity and first starts the main activity if it is not already
 * present.
 */
package com.zendera.rili.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.event.JumpFeedTabEvent;
import com.zendera.rili.event.NoticeNewEvent;
import com.zendera.rili.event.NotifyEvent;
import com.zendera.rili.ui.DreamMainActivity;
import com.zendera.rili.ui.FoMusicActivity;
import com.zendera.rili.ui.InviteFriendActivity;
import com.zendera.rili.ui.LightMakeWishActivity;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.LightWishDetailActivity;
import com.zendera.rili.ui.LingQianChouActivity;
import com.zendera.rili.ui.LuoPanActivity;
import com.zendera.rili.ui.RemindNewActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.ui.ShiChenNewActivity;
import com.zendera.rili.ui.StatutoryHolidayActivity;
import com.zendera.rili.ui.TaskCenterActivity;
import com.zendera.rili.ui.TimeComputeActivity;
import com.zendera.rili.ui.TimePictureActivity;
import com.zendera.rili.ui.VipCenterActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.WebViewToolActivity;
import com.zendera.rili.ui.WeekFortuneNewActivity;
import com.zendera.rili.ui.ZheJiActivity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * 完成 Scheme的跳转
 */

public class SchemeSwitchManager {

    /**
     * Passes an empty from, so the analytics calls in the branches receive "" as their source.
     */
    public static void switchActivity(Context context, NotifyEntity mNotifyEntity) {
        switchActivity(context, mNotifyEntity, "");
    }

    //判断  是到哪一个页面
    public static void switchActivity(Context context, NotifyEntity mNotifyEntity, String from) {
        // A null entity is ignored entirely: no navigation and no change to the notification
        // count.
        if (mNotifyEntity != null) {
            CustomLog.e("scheme =" + mNotifyEntity.toString());
            if (context instanceof Activity) {
                // Runs only for an Activity context; from any other context the count is left
                // alone.
                NotificationManager.delectNotifacationNum(true, (Activity) context);
            }
            // Today's date is the default for the compass (5) and hour (8) screens; only type 5
            // can replace it.
            DateTime now = DateTime.now();
            int year = now.getYear();
            int monthOfYear = now.getMonthOfYear();
            int dayOfMonth = now.getDayOfMonth();
            switch (mNotifyEntity.getType()) {
                // Type 31 posts the feed-tab event first and only then calls clearTopActivity.
                case 31://信息流tab
                    JumpFeedTabEvent feedTabEvent=new JumpFeedTabEvent();
                    feedTabEvent.notifyEntity = mNotifyEntity;
                    EventBus.getDefault().post(feedTabEvent);
                    ZendeRaApplication.getInstance().clearTopActivity();
                    break;
                case 1:
                    WebViewActivity.startActivity(context, mNotifyEntity);
                    break;
                case 2://有标题时用带标题的网页
                    String actionTitle = mNotifyEntity.getTitle();
                    // A null or empty title falls back to the plain web view with the whole
                    // entity; either way the festival analytics below are sent.
                    if (actionTitle != null && !"".equals(actionTitle)) {
                        WebViewToolActivity.startActivity(context, "holiday", mNotifyEntity.getUrl(), true, actionTitle);
                    } else {
                        WebViewActivity.startActivity(context, mNotifyEntity);
                    }

                    EventUploadUtils.uploadSourceAction(context, "event_open_festival", from);
                    Uploader.onEventSource("jsrl_main_openfestival", from);
                    break;
                case 3://3 灵签
                    LingQianChouActivity.startActivity(context, from);
                    break;
                case 4:// 4  点灯
                    LightNewMainActivity.startActivity(context, from);
                    break;
                case 5://罗盘
                    // The globally selected day replaces today only when the entity asks for it
                    // and Constant.SELECT_DAY_INFO is set; otherwise today's date is used
                    // unchanged.
                    if (mNotifyEntity.isSelectTime) {
                        if (Constant.SELECT_DAY_INFO != null) {
                            year = Constant.SELECT_DAY_INFO.getYear();
                            monthOfYear = Constant.SELECT_DAY_INFO.getMonth();
                            dayOfMonth = Constant.SELECT_DAY_INFO.getDay();
                        }
                    }
                    LuoPanActivity.startActivity(context, year, monthOfYear, dayOfMonth);
                    break;
                case 6:
                    // If the main activity is already present, the entity is handed to it through
                    // a NotifyEvent instead of starting another instance; types 24 and 26 use the
                    // same check.
                    if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                        NotifyEvent notifyEvent=new NotifyEvent();
                        notifyEvent.mNotifyEntity=mNotifyEntity;
                        EventBus.getDefault().post(notifyEvent);
                    } else {
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(context, ZendeRaApplication.getInstance().mainActivityClass());
                        mainIntent.putExtra("push", mNotifyEntity);
                        context.startActivity(mainIntent);
                    }
                    break;
                case 7://7 梦境
                    DreamMainActivity.startActivity(context);
                    EventUploadUtils.uploadSourceAction(context, "event_open_dream", from);
                    Uploader.onEventSource("jsrl_main_opendream", from);
                    break;
                case 8://8 时辰
                    ShiChenNewActivity.startActivity(context, year,monthOfYear, dayOfMonth,true,from);
                    break;
                case 9://9假期
                    StatutoryHolidayActivity.startActivity(context);
                    EventUploadUtils.uploadSourceAction(context, "event_open_statutory_holiday", from);
                    Uploader.onEventSource("jsrl_main_opensholiday", from);
                    break;
                case 10://10择吉
                    CustomLog.e("当前择吉日的From ="+mNotifyEntity.from);
                    // A null or empty from is replaced by a fixed literal, so the screen always
                    // receives a non-empty source.
                    if(mNotifyEntity.from!=null&&!"".equals(mNotifyEntity.from)){
                        ZheJiActivity.startActivity(context, mNotifyEntity.from);
                    }else{
                        ZheJiActivity.startActivity(context, "来源为空");
                    }
                    break;
                case 11:// 11 天气
                    // Unlike types 6, 24 and 26, this branch checks mainActivityStarted and
                    // swallows any exception from the dispatch; the weather analytics below run
                    // even when the dispatch fails.
                    try {
                        if (ZendeRaApplication.getInstance().mainActivityStarted()) {
                            NotifyEvent notifyEvent=new NotifyEvent();
                            notifyEvent.mNotifyEntity=mNotifyEntity;
                             EventBus.getDefault().post(notifyEvent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, ZendeRaApplication.getInstance().mainActivityClass());
                            intent.putExtra("push", mNotifyEntity);
                            context.startActivity(intent);
                        }

                    } catch (Exception e) {

                    }
                    EventUploadUtils.uploadSourceAction(context, "event_home_weather_click", from);
                    break;
                case 12://12 网页，优先用完整地址
                    // A non-empty full URL wins over the plain URL. The title is passed as is,
                    // even if null, and the flag is false, where type 2 passes true.
                    if (mNotifyEntity.getFullUrl() != null && mNotifyEntity.getFullUrl().length() > 0) {
                        WebViewToolActivity.startActivity(context, "holiday", mNotifyEntity.getFullUrl(), false, mNotifyEntity.getTitle());
                    } else {
                        WebViewToolActivity.startActivity(context, "holiday", mNotifyEntity.getUrl(), false, mNotifyEntity.getTitle());
                    }
                    EventUploadUtils.uploadSourceAction(context, "event_open_webview", from);
                    Uploader.onEventSource("jsrl_main_openwebview", from);
                    break;
                case 13://13
                    TaskCenterActivity.startActivity(context, from);
                    break;
                case 16://16
                    RemindNewActivity.startActivity(context);
                    break;
                case 20://20
                    WebViewActivity.startActivity(context, mNotifyEntity);
                    break;
                case 21://21
                    TimeComputeActivity.startActivity(context);
                    break;
                case 23://23 美颜
                    TimePictureActivity.startActivity(context);
                    // The custom transition needs an Activity; other contexts get the default
                    // animation.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.anim_scroll_enter, R.anim.slide_alpha_out);
                    }
                    EventUploadUtils.uploadSourceAction(context, "event_open_meiyan", from);
                    Uploader.onEventSource("jsrl_main_openmeiyan", from);
                    break;
                case 24://24 运势tab
                    if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                        NotifyEvent notifyEvent=new NotifyEvent();
                        notifyEvent.mNotifyEntity=mNotifyEntity;
                        EventBus.getDefault().post(notifyEvent);
                    } else {
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(context, ZendeRaApplication.getInstance().mainActivityClass());
                        mainIntent.putExtra("push", mNotifyEntity);
                        context.startActivity(mainIntent);
                    }

                    EventUploadUtils.uploadSourceAction(context, "event_open_fortune_tab", from);
                    break;
                case 26://26 工具
                    if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                        NotifyEvent notifyEvent=new NotifyEvent();
                        notifyEvent.mNotifyEntity=mNotifyEntity;
                        EventBus.getDefault().post(notifyEvent);
                    } else {
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(context, ZendeRaApplication.getInstance().mainActivityClass());
                        mainIntent.putExtra("push", mNotifyEntity);
                        context.startActivity(mainIntent);
                    }
                    EventUploadUtils.uploadSourceAction(context, "event_open_tool_tab", from);
                    Uploader.onEventSource("jsrl_main_opentooltab", from);
                    break;

                case 25://25点灯许愿
                    // Without a URL nothing opens; the URL becomes the lamp id for the wish
                    // screen.
                    if (mNotifyEntity.getUrl() != null) {
                        LightRawEntity mLightTab = new LightRawEntity();
                        mLightTab.deng_id = mNotifyEntity.getUrl();
                        mLightTab.go_back = mNotifyEntity.go_back;
                        mLightTab.inner_prd_id = mNotifyEntity.inner_prd_id;
                        mLightTab.template = mNotifyEntity.template;
                        CustomLog.e("当前go_back1=" + mLightTab.inner_prd_id);
                        LightMakeWishActivity.startActivity(context, mLightTab, from);
                    }
                    break;
                case 27:
                    ShenMainActivity.startActivity(context,mNotifyEntity, from);
                    break;
                case 28://28
                    MyWishEntity mWishTabEntity = new MyWishEntity();
                    mWishTabEntity.yuanwangid = mNotifyEntity.yuanwangid;
                    mWishTabEntity.deng_id = mNotifyEntity.getUrl();
                    mWishTabEntity.isNeedGetYuanWangInfoNetWork = true;
                    LightWishDetailActivity.startActivity(context, mWishTabEntity);
                    break;
                case 30://30佛乐
                    // Analytics fire only for these two sources; any other from, or null, opens
                    // the screen without an event.
                    if (from!=null){
                        if ("首页智能推荐".equals(from)){
                            Uploader.onEvent("jxrl_fo_music_open_form_recommennd");
                        }else if ("插屏".equals(from)){
                            Uploader.onEvent("jxrl_fo_music_open_form_home_screen_winow");
                        }
                    }
                    FoMusicActivity.startActivity(context,true);
                    break;
                case 32://32打开消息tab
                    // Type 32 opens no screen; any switch happens in whichever subscriber receives
                    // NoticeNewEvent.
                    EventBus.getDefault().post(new NoticeNewEvent());
                    break;
                case 33://33每周运势
                    WeekFortuneNewActivity.startActivity(context,mNotifyEntity.switch_type);
                    break;
                case 36://36 邀请好友活动
                    InviteFriendActivity.startActivity(context);
                    break;
                case 37://37 会员中心
                    VipCenterActivity.startActivity(context);
                    break;
                // Every unlisted type, for example 14, 15 or 22, opens the main activity without
                // the "push" extra.
                default:
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, ZendeRaApplication.getInstance().mainActivityClass());
                    context.startActivity(mIntent);
                    break;
            }
        }
    }


    /**
     * Starts the main activity in a new task only when it is not already present, then finishes
     * the given activity. The BaseActivity cast runs first, so for any other kind of activity the
     * ClassCastException is swallowed and nothing is started or finished.
     */
    public static void switchHome(Activity activity) {
        try {
            CustomLog.e("关闭执行 1");
            BaseActivity baseActivity = (BaseActivity) activity;
            if (!ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                CustomLog.e("关闭执行 2");
                Intent mIntent = new Intent(activity, ZendeRaApplication.getInstance().mainActivityClass());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(mIntent);
            }
            CustomLog.e("关闭执行 3");
            // Runs whether or not the main activity was just started, so the given screen closes
            // whenever the cast succeeds.
            activity.finish();
        } catch (Exception e) {
        }
    }
}
