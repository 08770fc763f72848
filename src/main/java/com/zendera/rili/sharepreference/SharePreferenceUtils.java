/*
 * Keeps the app's locally cached data in many Android SharedPreferences files, one per topic,
 * behind a single shared instance returned by getInstance. The constructor opens every fixed-name
 * file once and stores the handles in static fields. Most methods then either write a string or
 * Gson-serialized entity under a fixed key, or read that string back and parse it with Gson,
 * returning null or a default when nothing is stored. Many writers first compare the new text with
 * the stored text and report through a boolean whether anything changed. A few readers keep parsed
 * or raw results in memory, which the matching writers keep in step, and per-key rank files are
 * opened lazily and remembered in maps.
 */
package com.zendera.rili.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.AdvertEntity;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ChannelInfo;
import com.zendera.rili.entity.CoinConfigEntity;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.ContactInfoEntity;
import com.zendera.rili.entity.DayFortuneEntity;
import com.zendera.rili.entity.DownloadAppEntity;
import com.zendera.rili.entity.FeedbackTipEntity;
import com.zendera.rili.entity.FoGoodsEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.GodRankEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.GongdeEntity;
import com.zendera.rili.entity.HomeFortuneEntity;
import com.zendera.rili.entity.HomeSlideBaseEntity;
import com.zendera.rili.entity.HomeToolEntity;
import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.entity.InviteEntryEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.entity.RecommendEntity;
import com.zendera.rili.entity.ResourceZipEntity;
import com.zendera.rili.entity.ShenUserRankEntity;
import com.zendera.rili.entity.StartAdConfigEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.entity.TaskEntity;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.entity.ToolseEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.entity.WeatherAllCityEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherNowForecastEntity;
import com.zendera.rili.entity.WeekFortuneEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.entity.ZeJiEntity;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SharePreferenceUtils {
    /**
     * Static fields are initialized in the order they are declared, so the constructor runs before
     * later static fields that have initializers, such as TIME_PICTURE, are assigned. The
     * constructor therefore uses only the NAME_ constants, which are compile-time constants and
     * are already usable at that point. Because only this one object exists, the instance fields
     * further down act as process-wide state.
     */
    private static final SharePreferenceUtils share = new SharePreferenceUtils();
    /**
     * Each handle below is assigned only in the constructor, from the file named by the matching
     * NAME_ constant, and no method in this class reassigns it afterwards. The null checks in the
     * methods only cover a handle that was never opened.
     */
    private static SharedPreferences mSharePreferences_Holiday;//公共的节假日享元
    private static SharedPreferences mSharePreferences_Holiday_Custom;//用户自定义的节假日享元
    private static SharedPreferences mSharePreferences_config;
    private static SharedPreferences mSharePreferences_Weather;
    private static SharedPreferences mSharePreferences_WeatherNew;
    private static SharedPreferences mSharePreferences_Channel;
    private static SharedPreferences mSharePreferences_City;
    private static SharedPreferences mSharePreferences_Global_Config;
    private static SharedPreferences mSharePreferences_ZeJi;
    private static SharedPreferences mSharePreferences_Feedback;
    private static SharedPreferences mSharePreferences_Advertise;
    private static SharedPreferences mSharePreferences_HotApp;
    private static SharedPreferences mSharePreferences_startAdvertiseConfig;
    private static SharedPreferences mSharePreferences_startSSPConfig;
    private static SharedPreferences mSharePreferences_HomeTool;
    private static SharedPreferences mSharePreferences_DayFortune;

    /**
     * Each of the four tool files below holds one JSON list or object under its own CONFIG_ key.
     * The hot-tool file also holds the MyToolsEntity written by putToolsData, under a separate
     * key.
     */
    private static SharedPreferences mSharePreferences_lifeToolConfig;//生活工具配置
    private static SharedPreferences mSharePreferences_hotToolConfig;//热门工具配置
    private static SharedPreferences mSharePreferences_usualToolConfig;//常用工具配置
    private static SharedPreferences mSharePreferences_almanacToolConfig;//万年历工具配置

    private static SharedPreferences mSharePreferences_LightInfo;
    private static SharedPreferences mSharePreferences_TopTool;
    /**
     * Holds two independent entries, the home goods list and the home slider data, written by
     * putHomeGoodsInfo and putHomeSliderInfo and read by their getters.
     */
    private static SharedPreferences mSharePerferences_Main;
    private static SharedPreferences mSharePreferences_GongPin;
    private static SharedPreferences mSharePreferences_LightResource;
    private static SharedPreferences mSharePreferences_Music_bg;
    private static SharedPreferences mSharePreferences_Shen_rank;
    private static SharedPreferences mSharePreferences_Contact_info;
    private static SharedPreferences mSharePreferences_vip_config;
    private static SharedPreferences mSharePreferences_popup_ad_config;
    private static SharedPreferences mSharePreferences_allcity;
    private static SharedPreferences mSharePreferences_invitation;
    private static SharedPreferences mSharePreferences_fontConf;
    private static SharedPreferences mSharePreferences_WeatherBgTheme;
    /**
     * The last three are prefixes joined directly to a city code to form keys in the weather file.
     * For code abc, the hourly entry is "hourabc", the life-style entry "lifestyleabc" and the
     * fortune entry "fortuneabc", while the bare code holds the current weather. TIME_PICTURE is
     * instead a whole key in the channel file.
     */
    private static String TIME_PICTURE = "time_picture";
    private static String WEEK_FORTUNE = "week_fortune";
    private static String WEATHER_24_HOUR = "hour";
    private static String WEATHER_LIFE_STYLE = "lifestyle";
    private static String WEATHER_FORTUNE = "fortune";

    /**
     * Last time-picture JSON read or written in this process. It starts empty, which switches off
     * the unchanged-value check in putTimePictureInfo until the first read or write.
     */
    private String timePictureJson = "";
    /**
     * Each NAME_ constant in this block and the next names a separate preferences file opened with
     * MODE_PRIVATE. A few, such as the channel and city names, are also used as the entry key
     * inside their own file.
     */
    public static final String NAME_HOTAPP_CONFIG = "hotapp";
    public static final String NAME_START_AD_CONFIG = "start_ad";
    public static final String NAME_START_SSP_AD_CONFIG = "start_ssp_ad";
    public static final String NAME_HOME_TOOL_CONFIG = "hometool";
    public static final String NAME_DAY_FORTUNE_CONFIG = "dayfortune";
    public static final String NAME_MAIN_INFO_CONFIG = "main_info_config";
    public static final String NAME_ALL_CITY = "all_city_config";
    public static final String NAME_FONT_CONF = "font_conf";
    public static final String NAME_WEATHER_BG_THEME = "weather_bg_theme";//气象主题

    public static final String NAME_INVITATION_CONF = "invitation_conf";
    public static final String NAME_CUSTOM_CONFIG = "config";
    public static final String NAME_GLOBAL_CONFIG = "global_config";
    public static final String NAME_Weather_INFO = "weather";
    public static final String NAME_WEATHER_NEW_INFO = "weather_new";
    public static final String NAME_HOLIDAY_INFO = "holiday";
    public static final String NAME_CHANNEL_INFO = "channel";
    public static final String NAME_POPULAR_CITY = "city";
    public static final String NAME_FEEDBACK_CONFIG = "feedback";
    public static final String NAME_ADVERTISE_CONFIG = "advertise";//广告配置
    public static final String NAME_POPUP_AD_CONFIG = "popup_ad_config";//广告配置
    public static final String NAME_LIGHT_INFO_CONFIG = "lightinfo";//经年灯资源数据配置
    public static final String NAME_TOP_TOOL_CONFIG = "toptool";
    public static final String NAME_LIFE_TOOL_CONFIG = "life_tool";//生活工具
    public static final String NAME_HOT_TOOL_CONFIG = "hot_tool";//热门工具
    public static final String NAME_USUAL_TOOL_CONFIG = "usual_tool";//常用工具
    public static final String NAME_ALMANAC_NEW_TOOL_CONFIG = "almanac_new_tool";//万年历工具
    public static final String NAME_GONGPIN_INFO_CONFIG = "gongpintinfo";//供品信息配置
    public static final String NAME_LIGHT_RESOURCE = "light_resource";//经年灯资源数据配置
    public static final String NAME_FO_MUSIC = "fo_music";//佛乐配置
    public static final String NAME_STATUTORY_HOLIDAY = "statutory_holiday";//法定节假日
    public static final String NAME_SHEN_RANK = "shen_rank";//神的排名
    public static final String NAME_SHEN_USER_RANK = "shen_user_rank";//神的排名
    public static final String NAME_CONTACT_INFO = "contact_info";
    public static final String NAME_VIP_CONFIG = "vip_config";
    public static final String NAME_ZEJI_CONFIG = "zeji";
    /**
     * From here through TASK_ACCOUNT_INFO the constants are entry keys in the "config" file. Each
     * holds a Gson-serialized entity that is read and written by the matching accessor pair below.
     */
    public static final String ALMANAC_TOOL_INFO = "almanac_tool";
    public static final String COIN_CONFIG = "coin_config";
    public static final String RECOMMEND_INFO = "recommend_info";
    public static final String TASK_INFO = "task_info_new";
    public static final String TASK_ACCOUNT_INFO = "task_account_info";
    public static final String TIP_GUIDE = "tip_guide";//新手引导提示框
    /**
     * TIP_TASK_NOTICE and TIP_HOME_NOTICE are also keys in the config file. Each holds a JSON
     * array of strings handled by the task-notice and home-notice methods.
     */
    public static final String TIP_TASK_NOTICE = "task_notice";//任务奖励提示框 每天金币余额更新提醒
    public static final String TIP_HOME_NOTICE = "home_notice";//首页金币结算提醒框 每天金币余额更新提醒
    public static final String CACHE_LOCATION_LATITUDE = "cache_location_latitude";//缓存的位置信息
    public static final String CACHE_LOCATION_LONGTITUDE = "cache_location_longtitude";//缓存的位置信息
    public static final String PUSH_ID = "push_id";

    public static final String HAS_AGREE_PROTOCOL = "has_agree_protocol";//是否同意用户协议


    //首次进入应用Tag
    public static final String CONFIG_FIRST_OPEN = "first_Open";
    public static final String CONFIG_FIRST_OPEN_FOR_WEATHER = "first_Open_for_weather";
    public static final String CONFIG_WEEK_BEGIN = "week_begin";
    public static final String CONFIG_WEEK_OPEN = "week_open";

    //锁屏&个人推送
    public static final String CONFIG_PERSONAL_PUSH = "setting_personal_push";
    public static final String CONFIG_WEATHER_POPUP = "setting_weather_popup";
    public static final String CONFIG_LOCKSCREEN_NEWS = "setting_lockscreen_news";
    public static final String CONFIG_TAB_FEEDS = "IndexFeeds";
    public static final String CONFIG_TAB_NEWS = "TabNews";
    public static final String CONFIG_AlMANAC_NEWS = "AlmanacNews";
    public static final String CONFIG_PERSONAL_WEEK_FORTUNE = "PersonalWeekFortune";
    public static final String CONFIG_DAY_FORTUNE = "DayFortune";

    public static final String CONFIG_CITY_END_ORDER = "config_city_end_order";

    public static final String CONFIG_WIDGET_BG_TYPE = "config_widget_bg_type";

    //推送
    public static final String CONFIG_TYPE_PUSH = "push";
    //通知
    public static final String CONFIG_TYPE_NOTIFY = "notify";
    /**
     * CONFIG_TYPE_FOLI, CONFIG_TYPE_FORGIN and CONFIG_TYPE_SHUJIU are int entries in the config
     * file. IsShowFoli and its siblings treat an unset value (-1) or 1 as "show" and every other
     * value as "hide".
     */
    public static final String CONFIG_TYPE_LUCKY = "lucky";
    public static final String CONFIG_TYPE_FOLI = "foli";
    public static final String CONFIG_TYPE_FORGIN = "forgin";
    public static final String CONFIG_TYPE_APPVERSION = "app_version";
    public static final String CONFIG_TYPE_SHUJIU = "shujiu";
    public static final String CONFIG_TYPE_WEATHER_15_DAY_SHOW_TYPE = "15_type";
    public static final String CONFIG_TYPE_NOTIFACATION_NUM = "notifacation_num";//未读通知数量的保存
    public static final String CONFIG_DEBUG_MODE = "debug_mode";//调试模式
    /**
     * These three private keys live in the "statutory_holiday" file and are used by the
     * work-and-rest, legal-calendar and statutory-holiday accessors. Those accessors open the file
     * by name on each call.
     */
    private static final String KEY_WORK_AND_REST = "work_reset_json";
    private static final String KEY_LEGAL_AND_CALENDAR = "legal_and_calendar";
    private static final String KEY_STATUTORY_HOLIDAY = "statutory_holiday_json";
    /**
     * KEY_HOLIDAY_INFO and KEY_HOLIDAY_INFO_VERSION are keys inside the separate "holiday" file,
     * written by putHolidayInfo and putHolidayVersion.
     */
    private static final String KEY_HOLIDAY_INFO = "holiday_info";
    private static final String KEY_HOLIDAY_INFO_NEW = "holiday_info_new";
    public static final String KEY_HOLIDAY_INFO_VERSION = "holiday_info_new_version";
    private static final String KEY_WEATHER_INFO = "weather_info";
    public static final String CONFIG_BATTERY_COUNT = "config_battery_count";//充电环保总共的显示次数
    public static final String CONFIG_BATTERY_TODAY_COUNT = "config_battery_today_count";//充电环保今日的显示次数
    public static final String CONFIG_BATTERY_TIME = "config_battery_time";//充电环保上次显示的时间

    public static final String CONFIG_SWITCH_TARGET_PAGE = "switch_target_page";
    public static final String CONFIG_SWITCH_TARGET_PAGE_ACTION = "switch_target_page_action";
    public static final String CONFIG_SWITCH_TARGET_PAGE_TOTAL = "switch_target_page_total";
    /**
     * Despite the CONFIG_ prefix, this key is stored in the hot-tool file, not the config file. It
     * is used by putToolsData and getToolsEntity.
     */
    public static final String CONFIG_TOOLS_DATA = "config_tools_data";//添加的工具
    public static final String CONFIG_USER_AGENT = "user_agent";
    public static final String CONFIG_ZEJI_INFO = "config_zeji_info";
    public static final String CONFIG_FEEDBACK_TIP = "config_feedback_tip";
    public static final String CONFIG_ADVERTISE_CONFIG = "config_advertise_config";

    public static final String CONFIG_ADVERTISE_START_CONFIG = "config_advertise_start_config";
    public static final String CONFIG_SSP_START_CONFIG = "config_ssp_start_config";
    public static final String CONFIG_GLOBAL_CONFIG = "config_global_config_new_new";
    public static final String CONFIG_UPDATE_INFO = "update_info";
    public static final String CONFIG_HOTAPP_DATA = "config_hotapp_data";
    public static final String CONFIG_HOT_APP = "config_hot_app";
    /**
     * The home tool, day fortune, light info, gongpin and top tool keys each sit in their own
     * file, named by the matching NAME_ constant. The day-fortune file holds two of them: the
     * plain day fortune and the home day fortune.
     */
    public static final String CONFIG_HOMETOOL_DATA = "config_hometool_data";
    public static final String CONFIG_DAYFORTUNE_DATA = "config_dayfortune_data";
    public static final String CONFIG_HOME_DAYFORTUNE_DATA = "config_home_dayfortune_data";
    public static final String CONFIG_LIGHT_INFO = "config_light_info";
    public static final String CONFIG_GONGPIN_INFO = "config_gongpin_info";
    public static final String CONFIG_TOPTOOL_DATA = "config_toptool_data";
    public static final String CONFIG_LIFETOOL_DATA = "config_lifetool_data";//生活工具保存
    public static final String CONFIG_HOTTOOL_DATA = "config_hottool_data";//热工具保存
    public static final String CONFIG_USUALTOOL_DATA = "config_usualtool_data";//常用工具保存
    public static final String CONFIG_ALMANACTOOL_DATA = "config_almanctool_data";//万年历工具保存
    public static final String CONFIG_WEATHER_BG = "config_weather_bg";//天气背景主题保存
    public static final String CONFIG_LIGHT_RESOURCE = "config_light_resource";
    public static final String CONFIG_MUSIC_ENTITY = "config_music_entity";
    public static final String CONFIG_SHEN_RANK = "config_shen_rank";//神
    public static final String CONFIG_SHEN_USER_RANK = "config_shen_user_rank";//神
    public static final String CONFIG_SHEN_MUSIC_STATUS = "config_shen_music_status";//神

    /**
     * These are base names for per-popup keys, with the popup id appended after an underscore. For
     * pid 3 the keys are "confg_popup_ad_show_count_3" and "confg_popup_ad_show_tag_3" in the
     * popup_ad_config file.
     */
    public static final String CONFIG_POPUP_AD_SHOW_COUNT = "confg_popup_ad_show_count";
    public static final String CONFIG_POPUP_AD_SHOW_TAG = "confg_popup_ad_show_tag";

    /**
     * Config-file key holding a day marker in whole seconds. It is written through putConfigLong
     * by putAnyActivityOpenTimeTag and read by getAnyActivityOpenTimeTag.
     */
    public static final String CONFIG_ANY_ACTIVITY_OPEN_TIMETAG = "any_activity_open_timetag";
    public static final String CONFIG_FONT_CONF = "config_font_data";
    public static final String CONFIG_ALL_CITY = "config_all_city";
    public static final String CONFIG_TRY_WEATHER_LOCATION_COUNT = "config_try_weather_location_count";
    public static final String CONFIG_FORTUNE_FEED = "config_fortune_feed";
    public static final String CONFIG_HOME_GOODS_KEY = "config_home_goods_key";
    public static final String CONFIG_HOME_SLIDER_KEY = "config_home_slider_key";//轮播数据
    public static final String CONFIG_INVITATION = "config_invitation";//邀请配置
    public static final String CONFIG_LAST_POPUP_AD_TIEE = "config_last_popup_ad_time";//上次弹窗时间
    /**
     * Process-wide copy of the parsed coin config, filled by getCoinConfig and replaced by
     * putCoinConfig. Because it is public and static, code outside these two methods can also
     * assign it, and getCoinConfig then returns that value without reading the file.
     */
    public static CoinConfigEntity mCoinConfig;
    public static final String LINGQIAN_QIU_TIME = "lingqian";//求签时间
    public static final String CONFIG_PAY_TYPE = "config_pay_type";//选择的支付方式
    public static final String CONFIG_VIP_DATA = "config_vip_data";
    public static final String CONFIG_LAST_GET_COIN_TIME = "last_get_coin_time";
    public static final String CONFIG_DEFULT_WEEK = "default_week";
    public static final String CONFIG_OUTPOP_WINDOW_CONFIG = "config_outpop_window_config";
    public static final String CONFIG_RATE_CONFIG = "config_rate_config";
    public static final String KEY_TABSCREEN_SHOW_COUNT = "key_tabscreen_show_count";
    public static final String KEY_TABSCREEN_SHOW_TIME = "key_tabscreen_show_time";
    public static final String CONFIG_OPEN_APP_NUMBER = "config_open_app_number";
    public static final String CONFIG_OPEN_APP_DAY_NUMBER = "config_open_app_day_number";
    public static final String CONFIG_OPEN_APP_DAY_TIME = "config_open_app_day_time";
    public static final String HOME_WEATHER_PULL_TIP = "home_weather_pulltip";
    public static final String HOME_PULL_TIP = "pulltip";
    public static final String DIALOG_RED_POCKET = "dialog_red_pocket";

    public static final String KEY_SHOW_PRIVACY_DIALOG = "key_show_privacy_dialog";//是否展示过隐私协议弹窗
    public static final String KEY_SHOW_LIGHT_TIP_DIALOG = "key_show_light_tip_dialog";//是否展示过经年灯弹窗
    public static final String KEY_SHOW_PERMMISSION_DESC = "key_show_permission_desc";//首次进应用是否展示过权限描述弹窗
    public static final String KEY_SHOW_SHOW_OPEN_LOCATION = "key_show_open_location";//是否展示过开启定位的描述框
    public static final String WEATHER_PULL_TIP = "weather_pulltip";

    public static final String DREAM_TYPE_HISTORY = "dream_history";//最近搜索记录
    public static final String DREAM_TYPE_ZIP_DB = "dream_type_zip_db";//梦境压缩包
    public static final String DREAM_TYPE_ZIP_DB_VERSION = "dream_type_zip_db_version";//梦境压缩包版本


    /**
     * Runs during class initialization through the static share field. It therefore calls
     * ZendeRaApplication.getInstance() the first time any member of this class is used. The null
     * checks mean each file is opened only on the first construction.
     */
    protected SharePreferenceUtils() {
        // Each file is opened by its fixed name. The statutory-holiday file is also fetched
        // through fresh getSharedPreferences calls further down. Android returns the same instance
        // for the same name within a process, so both paths see the same data.
        if (mSharePreferences_Holiday == null) {
            mSharePreferences_Holiday = ZendeRaApplication.getInstance().getSharedPreferences(NAME_STATUTORY_HOLIDAY, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_config == null) {
            mSharePreferences_config = ZendeRaApplication.getInstance().getSharedPreferences(NAME_CUSTOM_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_Weather == null) {
            mSharePreferences_Weather = ZendeRaApplication.getInstance().getSharedPreferences(NAME_Weather_INFO, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_Holiday_Custom == null) {
            mSharePreferences_Holiday_Custom = ZendeRaApplication.getInstance().getSharedPreferences(NAME_HOLIDAY_INFO, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_Channel == null) {
            mSharePreferences_Channel = ZendeRaApplication.getInstance().getSharedPreferences(NAME_CHANNEL_INFO, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_City == null) {
            mSharePreferences_City = ZendeRaApplication.getInstance().getSharedPreferences(NAME_POPULAR_CITY, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_Global_Config == null) {
            mSharePreferences_Global_Config = ZendeRaApplication.getInstance().getSharedPreferences(NAME_GLOBAL_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_ZeJi == null) {
            mSharePreferences_ZeJi = ZendeRaApplication.getInstance().getSharedPreferences(NAME_ZEJI_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_Feedback == null) {
            mSharePreferences_Feedback = ZendeRaApplication.getInstance().getSharedPreferences(NAME_FEEDBACK_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_Advertise == null) {
            mSharePreferences_Advertise = ZendeRaApplication.getInstance().getSharedPreferences(NAME_ADVERTISE_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_HotApp == null) {
            mSharePreferences_HotApp = ZendeRaApplication.getInstance().getSharedPreferences(NAME_HOTAPP_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_HomeTool == null) {
            mSharePreferences_HomeTool = ZendeRaApplication.getInstance().getSharedPreferences(NAME_HOME_TOOL_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_DayFortune == null) {
            mSharePreferences_DayFortune = ZendeRaApplication.getInstance().getSharedPreferences(NAME_DAY_FORTUNE_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_LightInfo == null) {
            mSharePreferences_LightInfo = ZendeRaApplication.getInstance().getSharedPreferences(NAME_LIGHT_INFO_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_TopTool == null) {
            mSharePreferences_TopTool = ZendeRaApplication.getInstance().getSharedPreferences(NAME_TOP_TOOL_CONFIG, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_startAdvertiseConfig == null) {
            mSharePreferences_startAdvertiseConfig = ZendeRaApplication.getInstance().getSharedPreferences(NAME_START_AD_CONFIG, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_startSSPConfig == null) {
            mSharePreferences_startSSPConfig = ZendeRaApplication.getInstance().getSharedPreferences(NAME_START_SSP_AD_CONFIG, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_lifeToolConfig == null) {
            mSharePreferences_lifeToolConfig = ZendeRaApplication.getInstance().getSharedPreferences(NAME_LIFE_TOOL_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_hotToolConfig == null) {
            mSharePreferences_hotToolConfig = ZendeRaApplication.getInstance().getSharedPreferences(NAME_HOT_TOOL_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_usualToolConfig == null) {
            mSharePreferences_usualToolConfig = ZendeRaApplication.getInstance().getSharedPreferences(NAME_USUAL_TOOL_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_almanacToolConfig == null) {
            mSharePreferences_almanacToolConfig = ZendeRaApplication.getInstance().getSharedPreferences(NAME_ALMANAC_NEW_TOOL_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_GongPin == null) {
            mSharePreferences_GongPin = ZendeRaApplication.getInstance().getSharedPreferences(NAME_GONGPIN_INFO_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePerferences_Main == null) {
            mSharePerferences_Main = ZendeRaApplication.getInstance().getSharedPreferences(NAME_MAIN_INFO_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_WeatherNew == null) {
            mSharePreferences_WeatherNew = ZendeRaApplication.getInstance().getSharedPreferences(NAME_WEATHER_NEW_INFO, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_LightResource == null) {
            mSharePreferences_LightResource = ZendeRaApplication.getInstance().getSharedPreferences(NAME_LIGHT_RESOURCE, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_Music_bg == null) {
            mSharePreferences_Music_bg = ZendeRaApplication.getInstance().getSharedPreferences(NAME_FO_MUSIC, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_Shen_rank == null) {
            mSharePreferences_Shen_rank = ZendeRaApplication.getInstance().getSharedPreferences(NAME_SHEN_RANK, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_Contact_info == null) {
            mSharePreferences_Contact_info = ZendeRaApplication.getInstance().getSharedPreferences(NAME_CONTACT_INFO, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_vip_config == null) {
            mSharePreferences_vip_config = ZendeRaApplication.getInstance().getSharedPreferences(NAME_VIP_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_popup_ad_config == null) {
            mSharePreferences_popup_ad_config = ZendeRaApplication.getInstance().getSharedPreferences(NAME_POPUP_AD_CONFIG, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_allcity == null) {
            mSharePreferences_allcity = ZendeRaApplication.getInstance().getSharedPreferences(NAME_ALL_CITY, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_invitation == null) {
            mSharePreferences_invitation = ZendeRaApplication.getInstance().getSharedPreferences(NAME_INVITATION_CONF, Context.MODE_PRIVATE);
        }

        if (mSharePreferences_fontConf == null) {
            mSharePreferences_fontConf = ZendeRaApplication.getInstance().getSharedPreferences(NAME_FONT_CONF, Context.MODE_PRIVATE);
        }
        if (mSharePreferences_WeatherBgTheme == null) {
            mSharePreferences_WeatherBgTheme = ZendeRaApplication.getInstance().getSharedPreferences(NAME_WEATHER_BG_THEME, Context.MODE_PRIVATE);
        }
    }


    /**
     * No lazy creation or locking happens here, because the object already exists once the class
     * has been initialized. Every caller shares the same handles and in-memory caches.
     */
    public static SharePreferenceUtils getInstance() {
        return share;
    }

    /**
     * Looks the file up by name on each call instead of using the cached handle, but both refer to
     * the same "statutory_holiday" file. apply() returns before the disk write finishes, yet a
     * following getStatutoryHolidays in the same process already sees the new string.
     */
    public void setStatutoryHolidays(String json) {
        SharedPreferences sharedPreferences = ZendeRaApplication.getInstance().getSharedPreferences(NAME_STATUTORY_HOLIDAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_STATUTORY_HOLIDAY, json);
        edit.apply();
    }

    /**
     * Returns the raw JSON text, or the empty string when nothing was stored. Parsing is left to
     * the caller.
     */
    public String getStatutoryHolidays() {
        SharedPreferences sharedPreferences = ZendeRaApplication.getInstance().getSharedPreferences(NAME_STATUTORY_HOLIDAY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_STATUTORY_HOLIDAY, "");
    }

    /**
     * 保存配置项
     *
     * @param key
     * @param value
     */
    public void putConfig(String key, int value) {
        // Writes asynchronously with apply(), and the in-memory value is updated at once. Because
        // getConfig reports a missing key as -1, storing -1 cannot be told apart from never
        // storing anything.
        if (mSharePreferences_config != null)
            mSharePreferences_config.edit().putInt(key, value).apply();
    }

    /**
     * -1 means either that the key is missing or that the config file was not opened. IsShowFoli
     * and the similar checks treat -1 as the default "show".
     */
    public int getConfig(String key) {
        if (mSharePreferences_config != null)
            return mSharePreferences_config.getInt(key, -1);
        return -1;
    }

    public void putConfigLong(String key, long value) {
        if (mSharePreferences_config != null)
            mSharePreferences_config.edit().putLong(key, value).apply();
    }

    /**
     * A missing key yields 0, while an unopened file yields -1. Callers that treat 0 as "never
     * written" therefore catch only the missing-key case.
     */
    public long getConfigLong(String key) {
        if (mSharePreferences_config != null)
            return mSharePreferences_config.getLong(key, 0);
        return -1;
    }

    /**
     * 保存配置项
     *
     * @param key
     * @param value
     */
    public void putStringConfig(String key, String value) {
        // Editor.putString treats a null value as remove, so passing null deletes the key, and
        // getStringData then returns "".
        if (mSharePreferences_config != null)
            mSharePreferences_config.edit().putString(key, value).apply();
    }

    /**
     * 获取String类型的数据
     *
     * @param key 字段Key
     */
    public String getStringData(String key) {
        // Returns "" for a missing key. Use the two-argument overload when another default is
        // needed.
        if (mSharePreferences_config != null)
            return mSharePreferences_config.getString(key, "");

        return "";
    }

    /**
     * 获取String类型的数据
     *
     * @param key 字段Key
     */
    public String getStringData(String key, String defVlue) {
        if (mSharePreferences_config != null)
            return mSharePreferences_config.getString(key, defVlue);

        return defVlue;
    }

    /**
     * 保存配置项
     *
     * @param key   城市代码
     * @param value 数据
     */
    public void putWeather(String key, String value) {
        // Stores the caller's raw JSON under the bare city code. getWeatherInfo later parses it as
        // WeatherNowEntity, so malformed text makes that read throw a Gson exception.
        if (mSharePreferences_Weather != null)
            mSharePreferences_Weather.edit().putString(key, value).apply();
    }

    /**
     * 获取天气实时信息
     */
    public WeatherNowEntity getWeatherInfo(String key) {
        // Returns null for an unknown city code. No exception is caught, so malformed stored text
        // passes Gson's JsonSyntaxException on to the caller.
        if (mSharePreferences_Weather != null) {
            String result = mSharePreferences_Weather.getString(key, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, WeatherNowEntity.class);
            }
        }
        return null;
    }


    /**
     * 保存配置项
     *
     * @param key   城市代码
     * @param value 数据
     */
    public void putWeatherNew(String key, String value) {
        // Uses the separate "weather_new" file, so the same city code can hold both an old-style
        // and a new-style entry. clearCityWeatherInfo removes entries only from the older weather
        // file, so it does not remove this one.
        if (mSharePreferences_WeatherNew != null)
            mSharePreferences_WeatherNew.edit().putString(key, value).apply();
    }


    /**
     * 获取天气实时信息
     */
    public WeatherNowForecastEntity getWeatherInfoNew(String key) {
        // Same pattern as getWeatherInfo, but it reads the "weather_new" file and parses the
        // richer WeatherNowForecastEntity.
        if (mSharePreferences_WeatherNew != null) {
            String result = mSharePreferences_WeatherNew.getString(key, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, WeatherNowForecastEntity.class);
            }
        }
        return null;
    }

    /**
     * 清除某城市天气数据
     *
     * @param key 城市代码
     */
    public void clearCityWeatherInfo(String key) {
        // Removes the plain city-code key and the "hour", "lifestyle" and "fortune" prefixed
        // entries for the same city. commit() writes synchronously, and any
        // exception leaves the data untouched.
        try {
            if (mSharePreferences_Weather != null)
                mSharePreferences_Weather.edit().remove(key).remove(WEATHER_24_HOUR + key)
                        .remove(WEATHER_LIFE_STYLE + key).remove(WEATHER_FORTUNE + key).commit();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Writes to the "holiday" file, which is separate from the "statutory_holiday" file used by
     * setStatutoryHolidays and setWorkAndRest.
     */
    public void putHolidayInfo(String value) {
        if (mSharePreferences_Holiday_Custom != null)
            mSharePreferences_Holiday_Custom.edit().putString(KEY_HOLIDAY_INFO, value).apply();
    }

    /**
     * The version is stored as a long next to the holiday text in the same file, under
     * KEY_HOLIDAY_INFO_VERSION.
     */
    public void putHolidayVersion(long value) {
        if (mSharePreferences_Holiday_Custom != null)
            mSharePreferences_Holiday_Custom.edit().putLong(KEY_HOLIDAY_INFO_VERSION, value).apply();
    }

    /**
     * The file name doubles as the key, so the channel list is the entry "channel" in the
     * "channel" file. Week-fortune and time-picture entries share that file under other keys.
     */
    public void putChannelInfo(String value) {
        if (mSharePreferences_Channel != null)
            mSharePreferences_Channel.edit().putString(NAME_CHANNEL_INFO, value).apply();
    }

    /**
     * 获取频道信息
     */
    public List<ChannelInfo> getChannelInfo() {
        // When nothing is stored, the built-in list below is parsed and returned but not saved, so
        // each such call parses it again. A stored JSON array always takes precedence over it.
        if (mSharePreferences_Channel != null) {
            String result = mSharePreferences_Channel.getString(NAME_CHANNEL_INFO, "");
            Gson gsons = new Gson();
            if (result != null && !"".equals(result)) {
                List<ChannelInfo> channelInfo = gsons.fromJson(result,
                        new TypeToken<List<ChannelInfo>>() {
                        }.getType());
                return channelInfo;
            } else {
                //本地写死
                String json = "[{\"order\":343,\"title\":\"推荐\",\"type\":0,\"uri\":\"1\"},{\"order\":44,\"title\":\"健康\",\"type\":0,\"uri\":\"10019\"},{\"order\":34,\"title\":\"运程\",\"type\":1,\"uri\":\"yc\"},{\"order\":22,\"title\":\"情感\",\"type\":0,\"uri\":\"10022\"},{\"order\":8,\"title\":\"文化\",\"type\":0,\"uri\":\"10018\"},{\"order\":7,\"title\":\"旅游\",\"type\":0,\"uri\":\"10017\"},{\"order\":6,\"title\":\"娱乐\",\"type\":0,\"uri\":\"10002\"},{\"order\":6,\"title\":\"美食\",\"type\":0,\"uri\":\"10020\"},{\"order\":5,\"title\":\"星座\",\"type\":1,\"uri\":\"xz\"},{\"order\":5,\"title\":\"搞笑\",\"type\":0,\"uri\":\"10021\"},{\"order\":4,\"title\":\"养生\",\"type\":1,\"uri\":\"ys\"},{\"order\":3,\"title\":\"命理\",\"type\":1,\"uri\":\"ml\"}]\n";
                // The fallback holds twelve channels, each with order, title, type and uri. Gson
                // keeps the order written in the string; it is not sorted by the order field.
                return gsons.fromJson(json,
                        new TypeToken<List<ChannelInfo>>() {
                        }.getType());
            }
        }
        // Reached only when the channel file was not opened. This case returns an empty, mutable
        // list rather than null.
        return new ArrayList<>();
    }

    /**
     * 保存信息流数据
     *
     * @param name
     * @param value
     */
    public void putFeedInfo(String name, BaseEntity<List<AllPeopleLook>> value) {
        // Each feed name gets its own file, and the name is also the entry key: name "x" stores
        // under key "x" in file "x". commit() writes synchronously and its boolean result is only
        // logged. value must be non-null because its toString() is logged.
        Gson gson = new Gson();
        boolean ok = ZendeRaApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().
                putString(name, gson.toJson(value)).commit();
        CustomLog.e("putFeedInfo", ok + "," + value.toString());
    }

    /**
     * 获取信息流数据
     */
    public BaseEntity<List<AllPeopleLook>> getFeedInfo(String name) {
        // Any exception while reading or parsing yields null, the same result as an empty file.
        // Callers therefore cannot tell corrupt data from no data.
        try {
            SharedPreferences sharedPreferences = ZendeRaApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
            String result = sharedPreferences.getString(name, "");
            CustomLog.e("share getFeedInfo" + result);
            if (result != null && !"".equals(result)) {
                // A TypeToken subclass gives Gson the full nested generic type. Without it, the
                // inner list elements would not be built as AllPeopleLook objects.
                BaseEntity<List<AllPeopleLook>> allPeopleLooks = new Gson().fromJson(result,
                        new TypeToken<BaseEntity<List<AllPeopleLook>>>() {
                        }.getType());
                CustomLog.e("share getFeedInfo" + allPeopleLooks);
                return allPeopleLooks;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Inserts the city at index 1, keeps index 0 in place and leaves the list length unchanged.
     * For [A,B,C,D] and C, insertion gives [A,C,B,C,D]; the scan finds the old C at index 3 and
     * removes it, giving [A,C,B,D]. For a new city E, insertion gives [A,E,B,C,D]; no match is
     * found, so the last entry is dropped, giving [A,E,B,C].
     */
    public void putCityInfo(CityEntity value) {
        if (mSharePreferences_City != null) {
            //把当前存进去的数据插到第二位
            Gson gson = new Gson();
            String result = mSharePreferences_City.getString(NAME_POPULAR_CITY, "");
            List<CityEntity> localData = gson.fromJson(result,
                    new TypeToken<List<CityEntity>>() {
                    }.getType());
            // The scan starts at 2, so the entry just inserted at index 1 is never matched against
            // itself. Area names are compared with getAreaName().equals, so every stored entry
            // must have a non-null area name.
            if (localData != null && localData.size() > 0) {
                boolean add = false;

                localData.add(1, value);
                for (int i = 2; i < localData.size(); i++) {
                    if (localData.get(i).getAreaName().equals(value.getAreaName())) {
                        localData.remove(i);
                        add = true;
                        break;
                    }
                }
                if (!add) {
                    localData.remove(localData.size() - 1);
                }
            }
                // This write runs whether or not the merge above took place.
                mSharePreferences_City.edit().putString(NAME_POPULAR_CITY, gson.toJson(localData)).apply();
        }
    }

    /**
     * 保存城市数据
     *
     * @param values
     */
    public void putCityInfo(List<CityEntity> values) {
        // Seeds the list only once. If any non-empty city list is already stored, the call returns
        // without writing, so later changes must go through the single-city overload. values must
        // be non-null because its toString() and size() are logged.
        if (mSharePreferences_City != null) {
            CustomLog.e("putCityInfo", values.toString());
            Gson gson = new Gson();

            String result = mSharePreferences_City.getString(NAME_POPULAR_CITY, "");
            List<CityEntity> localData = gson.fromJson(result,
                    new TypeToken<List<CityEntity>>() {
                    }.getType());

            CustomLog.e("putCityInfo", "=======" + values.size());
            if (localData != null && localData.size() > 0) {
                return;
            } else {
                mSharePreferences_City.edit().putString(NAME_POPULAR_CITY, gson.toJson(values)).apply();
            }

        }
    }

    /**
     * 获取城市数据
     */
    public List<CityEntity> getCityInfo() {
        // Returns null when nothing is stored, because Gson turns empty text into null. No
        // exception is caught, so malformed stored JSON reaches the caller.
        if (mSharePreferences_City != null) {
            Gson gson = new Gson();
            String result = mSharePreferences_City.getString(NAME_POPULAR_CITY, "");
            CustomLog.e("putCityInfo", "====" + result);
            List<CityEntity> localData = gson.fromJson(result,
                    new TypeToken<List<CityEntity>>() {
                    }.getType());
            return localData;
        }
        return null;
    }

    /**
     * Reads the "almanac_tool" key of the config file. This entry is separate from the data that
     * putAlmanacToolData keeps in its own file. Any parse failure yields null.
     */
    public ToolseEntity getAlmanacToolInfo() {
        try {
            if (mSharePreferences_config != null) {
                Gson gson = new Gson();
                String result = mSharePreferences_config.getString(ALMANAC_TOOL_INFO, "");
                ToolseEntity toolseEntity = gson.fromJson(result,
                        ToolseEntity.class);
                return toolseEntity;

            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * A null value is serialized by Gson as the text null, which getAlmanacToolInfo then parses
     * back to null.
     */
    public void putAlmanacToolInfo(ToolseEntity value) {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            mSharePreferences_config.edit().putString(ALMANAC_TOOL_INFO, gson.toJson(value)).apply();
        }
    }

    /**
     * Returns null both when the config file is unopened and when nothing is stored. Exceptions
     * from malformed JSON are not caught here.
     */
    public List<String> getTaskNotice() {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            String result = mSharePreferences_config.getString(TIP_TASK_NOTICE, "");
            CustomLog.e("ALMANAC_TOOL_INFO", "====" + result);
            List<String> finnalData = gson.fromJson(result,
                    new TypeToken<List<String>>() {
                    }.getType());
            return finnalData;
        }
        return null;
    }

    /**
     * Replaces the whole stored list with apply() each time. It does not compare with the stored
     * value.
     */
    public void putTaskNotice(List<String> value) {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            mSharePreferences_config.edit().putString(TIP_TASK_NOTICE, gson.toJson(value)).apply();
        }
    }

    /**
     * A TypeToken of a non-generic class behaves like passing TaskEntity.class. As with the other
     * config-file readers, nothing stored yields null.
     */
    public TaskEntity getTaskEntity() {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            String result = mSharePreferences_config.getString(TASK_INFO, "");
            CustomLog.e("ALMANAC_TOOL_INFO", "====" + result);
            TaskEntity finnalData = gson.fromJson(result,
                    new TypeToken<TaskEntity>() {
                    }.getType());
            return finnalData;
        }
        return null;
    }

    /**
     * Overwrites the task entity asynchronously. A null value is stored as the text null and read
     * back as null.
     */
    public void putTaskEntity(TaskEntity value) {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            mSharePreferences_config.edit().putString(TASK_INFO, gson.toJson(value)).apply();
        }
    }

    /**
     * Same contract as getTaskNotice, but for the home-notice key.
     */
    public List<String> getHomeNotice() {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            String result = mSharePreferences_config.getString(TIP_HOME_NOTICE, "");
            CustomLog.e("ALMANAC_TOOL_INFO", "====" + result);
            List<String> finnalData = gson.fromJson(result,
                    new TypeToken<List<String>>() {
                    }.getType());
            return finnalData;
        }
        return null;
    }

    public void putHomeNotice(List<String> value) {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            mSharePreferences_config.edit().putString(TIP_HOME_NOTICE, gson.toJson(value)).apply();
        }
    }

    /**
     * Reads the account entity stored by putAccountEntity under "task_account_info". Nothing
     * stored yields null.
     */
    public AccountInfoEntity getAccountEntity() {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            String result = mSharePreferences_config.getString(TASK_ACCOUNT_INFO, "");
            CustomLog.e("ALMANAC_TOOL_INFO", "====" + result);
            AccountInfoEntity finnalData = gson.fromJson(result,
                    new TypeToken<AccountInfoEntity>() {
                    }.getType());
            return finnalData;
        }
        return null;
    }

    public void putAccountEntity(AccountInfoEntity value) {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            mSharePreferences_config.edit().putString(TASK_ACCOUNT_INFO, gson.toJson(value)).apply();
        }
    }

    public CoinConfigEntity getCoinConfig() {
        // The parsed config is kept in the static mCoinConfig for the rest of the process.
        // putCoinConfig updates this field as well as the file, so a new value reaches callers
        // at once. If nothing is stored, null is
        // cached, and the next call reads the file again.
        if (mCoinConfig == null) {
            if (mSharePreferences_config != null) {
                Gson gson = new Gson();
                String result = mSharePreferences_config.getString(COIN_CONFIG, "");
                CustomLog.e("ALMANAC_TOOL_INFO", "====" + result);
                CoinConfigEntity finnalData = gson.fromJson(result,
                        new TypeToken<CoinConfigEntity>() {
                        }.getType());
                mCoinConfig = finnalData;
                return mCoinConfig;
            }
        } else {
            return mCoinConfig;
        }
        return null;
    }

    /**
     * Saves with apply() and replaces the cached object with the very instance the caller passed.
     * Later changes the caller makes to that object are therefore visible through getCoinConfig
     * without another put.
     */
    public void putCoinConfig(CoinConfigEntity value) {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            mSharePreferences_config.edit().putString(COIN_CONFIG, gson.toJson(value)).apply();
            mCoinConfig = value;
        }
    }


    /**
     * 保存每日弹窗照片数据
     *
     * @param value
     */
    public boolean putTimePictureInfo(String value) {
        // Compares against the in-memory copy, not the file, and returns false only when the value
        // equals non-empty text already read or written in this process. Otherwise it writes and
        // returns true. It also returns true when the channel file was not opened and nothing was
        // written.
        if (timePictureJson != null && timePictureJson.length() > 0) {
            if (timePictureJson.equals(value)) {
                return false;
            }
        }
        if (mSharePreferences_Channel != null) {
            mSharePreferences_Channel.edit().putString(TIME_PICTURE, value).apply();
            timePictureJson = value;
        }
        return true;
    }

    public TimePhotoEntity getTimePictureInfo() {
        if (mSharePreferences_Channel != null) {
            // Reading refreshes the in-memory copy, so a later put of identical text is skipped
            // even if this process never wrote it.
            timePictureJson = mSharePreferences_Channel.getString(TIME_PICTURE, "");
            if (timePictureJson != null && !"".equals(timePictureJson)) {
                Gson gson = new Gson();
                return gson.fromJson(timePictureJson, TimePhotoEntity.class);
            }
        }
        return null;
    }

    /**
     * 保存周运势数据
     *
     * @param value
     */
    public void putWeekFortuneInfo(String key, String value) {
        // The caller's key lives in the channel file beside "channel" and "time_picture". It must
        // not equal either of those, or it would overwrite that entry.
        if (mSharePreferences_Channel != null) {
            mSharePreferences_Channel.edit().putString(key, value).apply();
        }
    }

    public WeekFortuneEntity getWeekFortuneInfo(String key) {
        if (mSharePreferences_Channel != null) {
            String result = mSharePreferences_Channel.getString(key, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, WeekFortuneEntity.class);
            }
        }
        return null;
    }


    /**
     * 保存新版周运势数据
     *
     * @param value
     */
    public void putWeekFortuneInfoNew(String key, String value) {
        // The suffix keeps new-format entries apart from old ones. Key "k" stores under "k_new",
        // and getWeekFortuneInfoNew adds the same suffix, so both formats for one key can coexist.
        String keyNew = key + "_" + "new";
        if (mSharePreferences_Channel != null) {
            mSharePreferences_Channel.edit().putString(keyNew, value).apply();
        }
    }

    public WeekFortuneNewEntity getWeekFortuneInfoNew(String key) {
        String keyNew = key + "_" + "new";
        if (mSharePreferences_Channel != null) {
            String result = mSharePreferences_Channel.getString(keyNew, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, WeekFortuneNewEntity.class);
            }
        }
        return null;
    }


    /**
     * 保存天气24小时预报信息
     *
     * @param key 城市代码
     */
    public void put24HourWeather(String key, String value) {
        // The key is the prefix plus the city code, for example "hour" plus "abc" gives "hourabc".
        // clearCityWeatherInfo removes it together with the other entries for that city.
        if (mSharePreferences_Weather != null) {
            mSharePreferences_Weather.edit().putString(WEATHER_24_HOUR + key, value).apply();
        }
    }

    /**
     * 获取24小时天气预报信息
     */
    public New24HourWeatherEntity get24HourWeatherInfo(String key) {
        // Returns null when no hourly data exists for the city. Malformed text throws from Gson,
        // because nothing is caught here.
        if (mSharePreferences_Weather != null) {
            String result = mSharePreferences_Weather.getString(WEATHER_24_HOUR + key, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, New24HourWeatherEntity.class);
            }
        }
        return null;
    }


    /**
     * 保存天气生活指数
     *
     * @param key 城市代码
     */
    public void putLifeStyleWeather(String key, String value) {
        // The key is "lifestyle" plus the city code, and the entry is stored in the same weather
        // file as the current and hourly data.
        if (mSharePreferences_Weather != null)
            mSharePreferences_Weather.edit().putString(WEATHER_LIFE_STYLE + key, value).apply();
    }

    /**
     * 获取天气生活指数
     */
    public WeatherLifeStyleEntity getLifeStyleWeatherInfo(String key) {
        if (mSharePreferences_Weather != null) {
            String result = mSharePreferences_Weather.getString(WEATHER_LIFE_STYLE + key, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, WeatherLifeStyleEntity.class);
            }
        }
        return null;
    }

    /**
     * 保存天气运势信息
     *
     * @param key 城市代码
     */
    public void putFortuneWeather(String key, String value) {
        // The key is "fortune" plus the city code. It is removed by clearCityWeatherInfo along
        // with the other entries for that city.
        if (mSharePreferences_Weather != null)
            mSharePreferences_Weather.edit().putString(WEATHER_FORTUNE + key, value).apply();
    }

    /**
     * 获取天气运势信息
     */
    public FortuneWeatherEntity getFortuneWeatherInfo(String key) {
        if (mSharePreferences_Weather != null) {
            String result = mSharePreferences_Weather.getString(WEATHER_FORTUNE + key, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, FortuneWeatherEntity.class);
            }
        }
        return null;
    }

    /**
     * Any exception is logged and null is returned. The result also stays null when nothing is
     * stored.
     */
    public UpdateInfoEntity getUpdateInfo() {
        UpdateInfoEntity entity = null;
        CustomLog.e("当前更新信息 =1");
        try {
            if (mSharePreferences_config != null) {
                String result = mSharePreferences_config.getString(CONFIG_UPDATE_INFO, "");
                Gson gson = new Gson();
                if (result != null && !"".equals(result)) {
                    entity = gson.fromJson(result, UpdateInfoEntity.class);
                }
                CustomLog.e("当前更新信息 =1");
            }
        } catch (Exception e) {
            CustomLog.e("当前更新信息 =1" + e.toString());
        }
        return entity;
    }

    /**
     * commit() writes synchronously on the calling thread. Its result is ignored, and any
     * exception is only logged.
     */
    public void putUpdateInfo(UpdateInfoEntity info) {
        try {
            CustomLog.e("当前更新信息 ===222");
            if (mSharePreferences_config != null) {
                Gson gson = new Gson();
                String result = gson.toJson(info);
                mSharePreferences_config.edit().putString(CONFIG_UPDATE_INFO, result).commit();
            }
        } catch (Exception e) {
            CustomLog.e("当前更新信息 ===222" + e.toString());
        }
    }

    /**
     * Stores the JSON in the same statutory-holiday file as setStatutoryHolidays, under
     * KEY_WORK_AND_REST.
     */
    public void setWorkAndRest(String json) {
        SharedPreferences sharedPreferences = ZendeRaApplication.getInstance().getSharedPreferences(NAME_STATUTORY_HOLIDAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_WORK_AND_REST, json);
        edit.apply();
    }

    /**
     * Falls back to the bundled work_reset_json string resource when nothing is stored. The
     * fallback is returned but not saved, so the resource is read again on each call until
     * setWorkAndRest stores a value.
     */
    public String getWorkAndRest() {
        SharedPreferences sharedPreferences = ZendeRaApplication.getInstance().getSharedPreferences(NAME_STATUTORY_HOLIDAY, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(KEY_WORK_AND_REST, "");
        if (json == null || "".equals(json)) {
            Context instance = ZendeRaApplication.getInstance();
            json = instance.getString(R.string.work_reset_json);
        }
        CustomLog.e("当前班休的默认数据==" + json);
        return json;
    }

    /**
     * Returns the raw text stored by setLegalAndCalendar, or "" when none exists. No resource
     * fallback is used here, unlike getWorkAndRest.
     */
    public String getLegalAndCalendar() {
        SharedPreferences sharedPreferences = ZendeRaApplication.getInstance().getSharedPreferences(NAME_STATUTORY_HOLIDAY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LEGAL_AND_CALENDAR, "");
    }

    public void setLegalAndCalendar(String json) {
        SharedPreferences sharedPreferences = ZendeRaApplication.getInstance().getSharedPreferences(NAME_STATUTORY_HOLIDAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_LEGAL_AND_CALENDAR, json);
        edit.apply();
    }

    /**
     * 是否展示佛历
     */
    public boolean IsShowFoli() {
        // -1 means the switch was never set, so the calendar shows by default. Only a stored 1 or
        // no value returns true; a stored 0 returns false, and so does 2.
        int type = getConfig(SharePreferenceUtils.CONFIG_TYPE_FOLI);
        if (type == 1 || type == -1)
            return true;
        else
            return false;
    }

    /**
     * 设置佛历是否显示
     *
     * @param type
     */
    public void setShowFoli(int type) {
        // A caller passes 1 to show and any other value, such as 0, to hide, which matches how
        // IsShowFoli reads the key.
        putConfig(SharePreferenceUtils.CONFIG_TYPE_FOLI, type);
    }

    /**
     * 是否展示国外节日
     */
    public boolean IsShowForeign() {
        // Uses the same rule as IsShowFoli, read from the "forgin" key. There is no dedicated
        // setter here; putConfig with CONFIG_TYPE_FORGIN stores the value.
        int type = getConfig(SharePreferenceUtils.CONFIG_TYPE_FORGIN);
        if (type == 1 || type == -1)
            return true;
        else
            return false;
    }

    /**
     * 是否展示数九
     */
    public boolean IsShowShujiu() {
        // -1 (unset) and 1 show; any other stored value, for example 0, hides.
        int type = getConfig(SharePreferenceUtils.CONFIG_TYPE_SHUJIU);
        if (type == 1 || type == -1)
            return true;
        else
            return false;
    }

    /**
     * 设置数九是否显示
     *
     * @param type
     */
    public void setShowShujiu(int type) {
        putConfig(SharePreferenceUtils.CONFIG_TYPE_SHUJIU, type);
    }

    /**
     * 获取当前android User-Agent
     */
    public String getAndroidUserAgent() {
        // Calls getInstance() even though it already runs on that instance. Returns "" when no
        // user agent has been saved.
        return getInstance().getStringData(SharePreferenceUtils.CONFIG_USER_AGENT);
    }

    /**
     * 设置当前android User-Agent
     */
    public void putAndroidUserAgent(String value) {
        getInstance().putStringConfig(SharePreferenceUtils.CONFIG_USER_AGENT, value);
    }


    /**
     * Returns true only when non-empty text that differs from the stored text was committed
     * synchronously. Empty input or an unchanged value returns false and leaves the stored config
     * as it is.
     */
    public boolean putAdvertiseAdConfig(String data) {
        if (data == null || "".equals(data)) {
            return false;
        }

        // The comparison uses the handle directly, so the constructor must already have opened the
        // start-ad file before this line runs.
        if (mSharePreferences_startAdvertiseConfig.getString(CONFIG_ADVERTISE_START_CONFIG, "").equals(data)) {
            return false;
        }

        if (mSharePreferences_startAdvertiseConfig != null) {
            mSharePreferences_startAdvertiseConfig.edit().putString(CONFIG_ADVERTISE_START_CONFIG, data).commit();
            return true;
        }
        return false;
    }

    /**
     * Parses fresh on every call and returns null when nothing is stored.
     */
    public StartAdConfigEntity getAdvertiseAdConfig() {

        if (mSharePreferences_startAdvertiseConfig != null) {
            String result = mSharePreferences_startAdvertiseConfig.getString(CONFIG_ADVERTISE_START_CONFIG, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                StartAdConfigEntity entity = gson.fromJson(result, StartAdConfigEntity.class);
                return entity;
            }
        }
        return null;
    }

    /**
     * Same change-detection rule as putAdvertiseAdConfig, applied to the start-SSP file and key.
     */
    public boolean putSSPAdConfig(String data) {
        if (data == null || "".equals(data)) {
            return false;
        }

        if (mSharePreferences_startSSPConfig.getString(CONFIG_SSP_START_CONFIG, "").equals(data)) {
            return false;
        }

        if (mSharePreferences_startSSPConfig != null) {
            mSharePreferences_startSSPConfig.edit().putString(CONFIG_SSP_START_CONFIG, data).commit();
            return true;
        }
        return false;
    }

    public StartAdSspConfigEntity getSSPAdConfig() {

        if (mSharePreferences_startSSPConfig != null) {
            String result = mSharePreferences_startSSPConfig.getString(CONFIG_SSP_START_CONFIG, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                StartAdSspConfigEntity entity = gson.fromJson(result, StartAdSspConfigEntity.class);
                return entity;
            }
        }
        return null;
    }

    /**
     * There is no unchanged check and no result, unlike the start-ad writers. Empty input is
     * ignored, so stored advertising config cannot be cleared through this method.
     */
    public void putAdvertiseConfig(String data) {
        if (data == null || "".equals(data)) {
            return;
        }
        if (mSharePreferences_Advertise != null) {
            mSharePreferences_Advertise.edit().putString(CONFIG_ADVERTISE_CONFIG, data).commit();
        }
    }

    public AdvertEntity getAdvertiseConfig() {

        if (mSharePreferences_Advertise != null) {
            String result = mSharePreferences_Advertise.getString(CONFIG_ADVERTISE_CONFIG, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                AdvertEntity entity = gson.fromJson(result, AdvertEntity.class);
                return entity;
            }
        }
        return null;
    }

    /**
     * Commits non-empty text synchronously every time, even when it matches the stored config.
     * Empty input is ignored.
     */
    public void putGlobalConfig(String data) {
        if (data == null || "".equals(data)) {
            return;
        }
        if (mSharePreferences_Global_Config != null) {
            mSharePreferences_Global_Config.edit().putString(CONFIG_GLOBAL_CONFIG, data).commit();
        }
    }

    /**
     * Nothing is cached, so each call runs Gson on the full stored text again.
     */
    public ConfigEntity getGlobalConfig() {

        if (mSharePreferences_Global_Config != null) {
            String result = mSharePreferences_Global_Config.getString(CONFIG_GLOBAL_CONFIG, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                ConfigEntity entity = gson.fromJson(result, ConfigEntity.class);
                return entity;
            }
        }
        return null;
    }

    /**
     * Parsed ZeJi config kept after the first successful read. putZejiInfo sets it to null so the
     * next getZeJiInfo parses the new text.
     */
    ZeJiEntity zeJiEntityCache;

    public void putZejiInfo(String data) {
        if (data == null || "".equals(data)) {
            return;
        }
        if (mSharePreferences_ZeJi != null) {
            // The cache is cleared only after a write. Empty input returns early and keeps both
            // the stored text and the cache.
            mSharePreferences_ZeJi.edit().putString(CONFIG_ZEJI_INFO, data).commit();
            zeJiEntityCache = null;
        }
    }

    public ZeJiEntity getZeJiInfo() {

        // The cache is returned without checking the file, so stored text changed in any other way
        // is not seen until putZejiInfo clears the cache.
        if (zeJiEntityCache != null) {
            return zeJiEntityCache;
        }

        if (mSharePreferences_ZeJi != null) {
            String result = mSharePreferences_ZeJi.getString(CONFIG_ZEJI_INFO, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                zeJiEntityCache = gson.fromJson(result, ZeJiEntity.class);
                return zeJiEntityCache;
            }
        }
        return null;
    }

    /**
     * Ignores empty input and otherwise commits synchronously without comparing to the stored tip.
     */
    public void putFeedbackTip(String data) {
        if (data == null || "".equals(data)) {
            return;
        }
        if (mSharePreferences_Feedback != null) {
            mSharePreferences_Feedback.edit().putString(CONFIG_FEEDBACK_TIP, data).commit();
        }
    }

    public FeedbackTipEntity getFeedbackTip() {

        if (mSharePreferences_Feedback != null) {
            String result = mSharePreferences_Feedback.getString(CONFIG_FEEDBACK_TIP, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                FeedbackTipEntity entity = gson.fromJson(result, FeedbackTipEntity.class);
                return entity;
            }
        }
        return null;
    }

    /**
     * Logs the raw stored text with Log.d, then parses it. Returns null when nothing is stored.
     */
    public HotAppEntity getHotAppEntity() {

        if (mSharePreferences_HotApp != null) {
            String result = mSharePreferences_HotApp.getString(CONFIG_HOTAPP_DATA, "");
            Log.d("hot", "result:" + result);
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                HotAppEntity hotAppEntity = gson.fromJson(result, HotAppEntity.class);
                return hotAppEntity;
            }
        }
        return null;
    }

    /**
     * Empty input is ignored, so stored hot-app data cannot be cleared through this method.
     */
    public void putHotAppData(String data) {
        if (data == null || "".equals(data)) {
            return;
        }
        if (mSharePreferences_HotApp != null) {
            mSharePreferences_HotApp.edit().putString(CONFIG_HOTAPP_DATA, data).commit();
        }
    }

    /**
     * 保存首页工具数据
     *
     * @param data
     */
    public boolean putHomeToolData(String data) {
        // Returns true when the text differs from the stored text and was committed. It returns
        // false for empty input, unchanged text or an unopened file. The comparison is on the raw
        // string, so reordered JSON fields count as a change.
        if (data == null || "".equals(data)) {
            return false;
        }
        if (mSharePreferences_HomeTool != null) {
            if (mSharePreferences_HomeTool.getString(CONFIG_HOMETOOL_DATA, "").equals(data)) {
                return false;
            }
            mSharePreferences_HomeTool.edit().putString(CONFIG_HOMETOOL_DATA, data).commit();
            return true;
        }
        return false;
    }

    /**
     * Returns null when nothing is stored. The TypeToken makes Gson build HomeToolEntity elements
     * instead of generic maps.
     */
    public List<HomeToolEntity> getHomeToolEntity() {


        if (mSharePreferences_HomeTool != null) {
            String result = mSharePreferences_HomeTool.getString(CONFIG_HOMETOOL_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                List<HomeToolEntity> toolEntities = gson.fromJson(result,
                        new TypeToken<List<HomeToolEntity>>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }

    /**
     * Stored in the day-fortune file under its own key, separate from the home day-fortune entry
     * in the same file.
     */
    public void putDayFortuneData(String data) {
        if (data == null || "".equals(data)) {
            return;
        }
        if (mSharePreferences_DayFortune != null) {
            mSharePreferences_DayFortune.edit().putString(CONFIG_DAYFORTUNE_DATA, data).commit();
        }
    }

    public DayFortuneEntity getDayFortuneEntity() {


        if (mSharePreferences_DayFortune != null) {
            String result = mSharePreferences_DayFortune.getString(CONFIG_DAYFORTUNE_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                DayFortuneEntity fortuneEntities = gson.fromJson(result,
                        new TypeToken<DayFortuneEntity>() {
                        }.getType());
                return fortuneEntities;
            }
        }
        return null;
    }

    /**
     * Shares the day-fortune file with putDayFortuneData but uses a different key, so the two
     * entries never overwrite each other.
     */
    public void putHomeDayFortuneData(String data) {
        if (data == null || "".equals(data)) {
            return;
        }
        if (mSharePreferences_DayFortune != null) {
            mSharePreferences_DayFortune.edit().putString(CONFIG_HOME_DAYFORTUNE_DATA, data).commit();
        }
    }

    public HomeFortuneEntity getHomeDayFortuneEntity() {

        if (mSharePreferences_DayFortune != null) {
            String result = mSharePreferences_DayFortune.getString(CONFIG_HOME_DAYFORTUNE_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                HomeFortuneEntity fortuneEntities = gson.fromJson(result,
                        new TypeToken<HomeFortuneEntity>() {
                        }.getType());
                return fortuneEntities;
            }
        }
        return null;
    }

    /**
     * A null list or an unopened file returns without writing. An empty list is stored as "[]" and
     * read back as an empty list.
     */
    public void putLightInfo(List<LightRawEntity> entity) {
        if (mSharePreferences_LightInfo == null || entity == null) {
            return;
        }
        Gson gson = new Gson();
        String result = gson.toJson(entity);
        mSharePreferences_LightInfo.edit().putString(CONFIG_LIGHT_INFO, result).commit();
    }

    /**
     * Every failure, including malformed JSON, is swallowed and becomes null, the same result as
     * having no data.
     */
    public List<LightRawEntity> getLightInfo() {

        try {
            if (mSharePreferences_LightInfo != null) {
                Gson gson = new Gson();
                String result = mSharePreferences_LightInfo.getString(CONFIG_LIGHT_INFO, "");
                CustomLog.e("当前获取到的灯的json =" + result);
                if (result != null && !"".equals(result)) {
                    List<LightRawEntity> lightRawEntities = gson.fromJson(result,
                            new TypeToken<List<LightRawEntity>>() {
                            }.getType());
                    if (lightRawEntities != null) {
                        return lightRawEntities;
                    }

                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * A null entity returns without writing, so stored offering data cannot be cleared through
     * this method.
     */
    public void putGongPinInfo(GongPinEntity entity) {
        if (mSharePreferences_GongPin == null || entity == null) {
            return;
        }
        Gson gson = new Gson();
        String result = gson.toJson(entity);
        mSharePreferences_GongPin.edit().putString(CONFIG_GONGPIN_INFO, result).commit();
    }

    /**
     * Parse errors are swallowed and yield null, like an empty entry.
     */
    public GongPinEntity getGongPinInfo() {

        try {
            if (mSharePreferences_GongPin != null) {
                Gson gson = new Gson();
                String result = mSharePreferences_GongPin.getString(CONFIG_GONGPIN_INFO, "");
                CustomLog.e("当前供品信香 ="+result);
                if (result != null && !"".equals(result)) {
                    GongPinEntity toptoolEntities = gson.fromJson(result,
                             GongPinEntity.class);
                    if (toptoolEntities != null) {
                        return toptoolEntities;
                    }

                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same change-detection contract as putHomeToolData, applied to the top-tool file.
     */
    public boolean putTopToolData(String data) {
        if (data == null || "".equals(data)) {
            return false;
        }
        if (mSharePreferences_TopTool != null) {
            if (mSharePreferences_TopTool.getString(CONFIG_TOPTOOL_DATA, "").equals(data)) {
                return false;
            }
            mSharePreferences_TopTool.edit().putString(CONFIG_TOPTOOL_DATA, data).commit();
            return true;
        }
        return false;
    }

    public List<HomeToolEntity> getTopToolEntity() {


        if (mSharePreferences_TopTool != null) {
            String result = mSharePreferences_TopTool.getString(CONFIG_TOPTOOL_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                List<HomeToolEntity> toolEntities = gson.fromJson(result,
                        new TypeToken<List<HomeToolEntity>>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }


    /**
     * 保存生活工具
     *
     * @param data
     */
    public boolean putLifeToolData(List<ToolItemEntity> data) {
        // A null or empty list returns false and leaves the stored list in place. Otherwise the
        // list is serialized and compared as text with the stored JSON. The String overload below
        // writes the same key, so either form can replace what the other stored.
        if (data != null && data.size() > 0) {
            Gson gson = new Gson();
            String result = gson.toJson(data);
            if (mSharePreferences_lifeToolConfig != null) {
                if (mSharePreferences_lifeToolConfig.getString(CONFIG_LIFETOOL_DATA, "").equals(result)) {
                    return false;
                }
                mSharePreferences_lifeToolConfig.edit().putString(CONFIG_LIFETOOL_DATA, result).commit();
                return true;
            }
        }
        return false;
    }

    //保存生活工具
    public boolean putLifeToolData(String data) {
        // Takes ready-made JSON. Text equal to the stored string returns false, and empty input
        // returns false without writing.
        if (data == null || "".equals(data)) {
            return false;
        }
        if (mSharePreferences_lifeToolConfig != null) {
            if (mSharePreferences_lifeToolConfig.getString(CONFIG_LIFETOOL_DATA, "").equals(data)) {
                return false;
            }
            mSharePreferences_lifeToolConfig.edit().putString(CONFIG_LIFETOOL_DATA, data).commit();
            return true;
        }
        return false;
    }

    /**
     * Returns null when nothing is stored; otherwise it returns the parsed ToolItemEntity list.
     */
    public List<ToolItemEntity> getLifeToolEntity() {
        if (mSharePreferences_lifeToolConfig != null) {
            String result = mSharePreferences_lifeToolConfig.getString(CONFIG_LIFETOOL_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                List<ToolItemEntity> toolEntities = gson.fromJson(result,
                        new TypeToken<List<ToolItemEntity>>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }

    /**
     * 保存热门工具
     *
     * @param data
     */
    public boolean putHotToolData(List<ToolItemEntity> data) {

        // Same rules as the list form of putLifeToolData: an empty list never clears, and the
        // change check compares serialized text.
        if (data != null && data.size() > 0) {
            Gson gson = new Gson();
            String result = gson.toJson(data);
            if (mSharePreferences_hotToolConfig != null) {
                if (mSharePreferences_hotToolConfig.getString(CONFIG_HOTTOOL_DATA, "").equals(result)) {
                    return false;
                }
                mSharePreferences_hotToolConfig.edit().putString(CONFIG_HOTTOOL_DATA, result).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * 保存常用工具数据，列表为空时清空已保存的数据
     *
     * @param data
     */
    public boolean putUsualToolData(List<DownloadAppEntity> data) {
        // Returns true when non-empty JSON that differs from the stored text was committed, or
        // when a non-empty stored value was blanked for an empty list. For example, an empty list
        // with "" already stored returns false and writes nothing.
        if (data != null && data.size() > 0) {
            Gson gson = new Gson();
            String result = gson.toJson(data);
            if (mSharePreferences_usualToolConfig != null) {
                if (mSharePreferences_usualToolConfig.getString(CONFIG_USUALTOOL_DATA, "").equals(result)) {
                    return false;
                }
                mSharePreferences_usualToolConfig.edit().putString(CONFIG_USUALTOOL_DATA, result).commit();
                return true;
            }
        } else {
            if (mSharePreferences_usualToolConfig != null) {
                String locData = mSharePreferences_usualToolConfig.getString(CONFIG_USUALTOOL_DATA, "");
                if (locData == null) {
                    locData = "";
                }
                if (!locData.equals("")) {
                    mSharePreferences_usualToolConfig.edit().putString(CONFIG_USUALTOOL_DATA, "").commit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After an empty list has cleared the entry, this returns null rather than an empty list.
     */
    public List<DownloadAppEntity> getUsualToolEntity() {
        if (mSharePreferences_usualToolConfig != null) {
            String result = mSharePreferences_usualToolConfig.getString(CONFIG_USUALTOOL_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                List<DownloadAppEntity> toolEntities = gson.fromJson(result,
                        new TypeToken<List<DownloadAppEntity>>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }

    /**
     * 保存热门工具
     *
     * @param data
     */
    public boolean putHotToolData(String data) {
        // Shares CONFIG_HOTTOOL_DATA with the list overload and compares the raw text. Empty input
        // returns false.
        if (data == null || "".equals(data)) {
            return false;
        }
        if (mSharePreferences_hotToolConfig != null) {
            if (mSharePreferences_hotToolConfig.getString(CONFIG_HOTTOOL_DATA, "").equals(data)) {
                return false;
            }
            mSharePreferences_hotToolConfig.edit().putString(CONFIG_HOTTOOL_DATA, data).commit();
            return true;
        }
        return false;
    }

    public List<ToolItemEntity> getHotToolEntity() {
        if (mSharePreferences_hotToolConfig != null) {
            String result = mSharePreferences_hotToolConfig.getString(CONFIG_HOTTOOL_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                List<ToolItemEntity> toolEntities = gson.fromJson(result,
                        new TypeToken<List<ToolItemEntity>>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }

    /**
     * 保存万年历工具
     *
     * @param data
     */
    public boolean putAlmanacToolData(ConfigEntity.AlmanacTool data) {

        // A null value returns false. Otherwise the serialized object replaces the stored text
        // only when it differs.
        if (data != null) {
            Gson gson = new Gson();
            String result = "";
            result = gson.toJson(data);
            if (mSharePreferences_almanacToolConfig != null) {
                if (mSharePreferences_almanacToolConfig.getString(CONFIG_ALMANACTOOL_DATA, "").equals(result)) {
                    return false;
                }
                mSharePreferences_almanacToolConfig.edit().putString(CONFIG_ALMANACTOOL_DATA, result).commit();
                return true;
            }
        }

        return false;
    }

    public boolean putAlmanacToolData(String data) {
        if (data == null || "".equals(data)) {
            return false;
        }
        if (mSharePreferences_almanacToolConfig != null) {
            if (mSharePreferences_almanacToolConfig.getString(CONFIG_ALMANACTOOL_DATA, "").equals(data)) {
                return false;
            }
            mSharePreferences_almanacToolConfig.edit().putString(CONFIG_ALMANACTOOL_DATA, data).commit();
            return true;
        }
        return false;
    }

    /**
     * Returns null when nothing is stored. The TypeToken of a nested non-generic class works like
     * passing the class directly.
     */
    public ConfigEntity.AlmanacTool getAlmanacToolEntity() {
        if (mSharePreferences_almanacToolConfig != null) {
            String result = mSharePreferences_almanacToolConfig.getString(CONFIG_ALMANACTOOL_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                ConfigEntity.AlmanacTool toolEntities = gson.fromJson(result,
                        new TypeToken<ConfigEntity.AlmanacTool>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }


    /**
     * A null or empty list becomes the empty string, so it clears the stored goods. Clearing when
     * goods are stored returns true; clearing again returns false, because "" already matches.
     */
    public boolean putHomeGoodsInfo(List<FoGoodsEntity.FoGood> info) {

        String data = "";
        if (info != null && info.size() > 0) {
            Gson gson = new Gson();
            data = gson.toJson(info);
        }
        if (data == null) {
            data = "";
        }
        if (mSharePerferences_Main != null) {
            if (mSharePerferences_Main.getString(CONFIG_HOME_GOODS_KEY, "").equals(data)) {
                return false;
            }
            mSharePerferences_Main.edit().putString(CONFIG_HOME_GOODS_KEY, data).commit();
            return true;
        }

        return false;
    }

    /**
     * A null entity returns false and leaves stored slider data alone, unlike putHomeGoodsInfo,
     * which clears on empty input.
     */
    public boolean putHomeSliderInfo(HomeSlideBaseEntity info) {

        String data = "";
        if (info != null && mSharePerferences_Main != null) {
            Gson gson = new Gson();
            data = gson.toJson(info);

            if (mSharePerferences_Main.getString(CONFIG_HOME_SLIDER_KEY, "").equals(data)) {
                return false;
            }
            mSharePerferences_Main.edit().putString(CONFIG_HOME_SLIDER_KEY, data).commit();
            return true;
        }

        return false;
    }

    public List<FoGoodsEntity.FoGood> getHomeGoodsInfo() {
        if (mSharePerferences_Main != null) {
            String result = mSharePerferences_Main.getString(CONFIG_HOME_GOODS_KEY, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                List<FoGoodsEntity.FoGood> foGoods = gson.fromJson(result,
                        new TypeToken<List<FoGoodsEntity.FoGood>>() {
                        }.getType());
                return foGoods;
            }
        }
        return null;
    }


    /**
     * If the stored text fails to parse, it is replaced with the empty string. Later calls then
     * return null at once instead of failing again.
     */
    public HomeSlideBaseEntity getHomeSliderInfo() {
        if (mSharePerferences_Main != null) {
            String result = mSharePerferences_Main.getString(CONFIG_HOME_SLIDER_KEY, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                try {
                    HomeSlideBaseEntity homeSlideBaseEntity = gson.fromJson(result,
                            HomeSlideBaseEntity.class);
                    return homeSlideBaseEntity;
                } catch (Exception e) {
                    CustomLog.e("当前slide数据设置5");
                    if (mSharePerferences_Main != null) {
                        mSharePerferences_Main.edit().putString(CONFIG_HOME_SLIDER_KEY, "").commit();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Truncates the current local time to midnight and converts it to whole seconds, so all calls
     * on the same local day produce one value. For example, a midnight of 86,400,000 ms gives
     * 86,400.
     */
    public void putAnyActivityOpenTimeTag() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.MILLISECOND, 0);
        long value = instance.getTimeInMillis() / 1000;
        putAnyActivityOpenTimeTag(value);
    }

    /**
     * Writes only when the value differs from the last value written in this process. The field
     * starts at 0, so the first call after the process starts always writes.
     */
    public void putAnyActivityOpenTimeTag(long value) {
        if (value != any_activity_open_timetag) {
            SharePreferenceUtils.getInstance().putConfigLong(CONFIG_ANY_ACTIVITY_OPEN_TIMETAG, value);
            any_activity_open_timetag = value;
        }
    }

    /**
     * Last value this process passed to the config file through putAnyActivityOpenTimeTag. It is
     * not loaded from the file.
     */
    public long any_activity_open_timetag = 0;

    /**
     * Reads the file, not the in-memory field. 0 means the marker was never written.
     */
    public long getAnyActivityOpenTimeTag() {
        return getConfigLong(CONFIG_ANY_ACTIVITY_OPEN_TIMETAG);
    }


    /**
     * Returns true when the text differs from the stored text and was saved with apply(). A null
     * value differs from any stored string, and putString with null removes the key.
     */
    public boolean putWeatherWeatherBgTheme(String data) {
        if (mSharePreferences_WeatherBgTheme != null && !mSharePreferences_WeatherBgTheme.getString(CONFIG_WEATHER_BG, "").equals(data)) {
            mSharePreferences_WeatherBgTheme.edit().putString(CONFIG_WEATHER_BG, data).apply();
            return true;
        }
        return false;
    }

    /**
     * Uses the same change check as the weather-theme writer. A null old value is treated as
     * empty, so "" counts as unchanged when nothing is stored.
     */
    public boolean putFontData(String data) {
        if (mSharePreferences_fontConf != null) {
            String oldConfig = mSharePreferences_fontConf.getString(CONFIG_FONT_CONF, "");
            if (oldConfig == null) {
                oldConfig = "";
            }
            if (!oldConfig.equals(data)) {
                mSharePreferences_fontConf.edit().putString(CONFIG_FONT_CONF, data).apply();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no theme is stored and otherwise parses it as ResourceZipEntity.
     */
    public ResourceZipEntity getWeatherBgTheme() {
        if (mSharePreferences_WeatherBgTheme != null) {
            String result = mSharePreferences_WeatherBgTheme.getString(CONFIG_WEATHER_BG, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, ResourceZipEntity.class);
            }
        }
        return null;
    }

    /**
     * Uses the same change check as putWeatherWeatherBgTheme, applied to the light-resource file
     * and key.
     */
    public boolean putLightResource(String data) {
        if (mSharePreferences_LightResource != null && !mSharePreferences_LightResource.getString(CONFIG_LIGHT_RESOURCE, "").equals(data)) {
            mSharePreferences_LightResource.edit().putString(CONFIG_LIGHT_RESOURCE, data).apply();
            return true;
        }
        return false;
    }

    public ResourceZipEntity getLightResource() {
        if (mSharePreferences_LightResource != null) {
            String result = mSharePreferences_LightResource.getString(CONFIG_LIGHT_RESOURCE, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, ResourceZipEntity.class);
            }
        }
        return null;
    }

    public FoMusicEntity getFoBackGroundMusic() {
        if (mSharePreferences_Music_bg != null) {
            String result = mSharePreferences_Music_bg.getString(CONFIG_MUSIC_ENTITY, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, FoMusicEntity.class);
            }
        }
        return null;
    }

    /**
     * A null entity stores the empty string, which clears the music, and getFoBackGroundMusic then
     * returns null. Returns false when the resulting text already matches the stored text.
     */
    public boolean putFoBackGroundMusic(FoMusicEntity entity) {
        if (mSharePreferences_Music_bg != null) {
            Gson gson = new Gson();
            String data = "";
            if (entity == null) {
                data = "";
            } else {
                data = gson.toJson(entity);
            }
            if (mSharePreferences_Music_bg.getString(CONFIG_MUSIC_ENTITY, "").equals(data)) {
                return false;
            }
            mSharePreferences_Music_bg.edit().putString(CONFIG_MUSIC_ENTITY, data).apply();
            return true;
        }

        return false;
    }


    /**
     * Overwrites the recommendation with apply() on every call, without a change check.
     */
    public void putRecommend(RecommendEntity value) {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            mSharePreferences_config.edit().putString(RECOMMEND_INFO, gson.toJson(value)).apply();
        }
    }

    /**
     * Parse errors are swallowed and give null, the same as having nothing stored.
     */
    public RecommendEntity getRecommend() {
        if (mSharePreferences_config != null) {
            Gson gson = new Gson();
            String result = mSharePreferences_config.getString(RECOMMEND_INFO, "");
            try {
                if (result != null && !"".equals(result)) {
                    CustomLog.e("ALMANAC_TOOL_INFO", "====" + result);
                    RecommendEntity finnalData = gson.fromJson(result,
                            new TypeToken<RecommendEntity>() {
                            }.getType());
                    return finnalData;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }


    /**
     * 保存添加的工具
     *
     * @param data
     */
    public boolean putToolsData(MyToolsEntity data) {
        // Stores the user's added tools in the hot-tool file under their own key, so they do not
        // clash with the hot-tool list. A null value returns false without clearing.
        String result = "";
        if (data != null) {
            Gson gson = new Gson();
            result = gson.toJson(data);
            if (mSharePreferences_hotToolConfig != null) {
                if (mSharePreferences_hotToolConfig.getString(CONFIG_TOOLS_DATA, "").equals(result)) {
                    return false;
                }
                mSharePreferences_hotToolConfig.edit().putString(CONFIG_TOOLS_DATA, result).commit();
                return true;
            }
        }

        return false;
    }

    public MyToolsEntity getToolsEntity() {
        if (mSharePreferences_hotToolConfig != null) {
            String result = mSharePreferences_hotToolConfig.getString(CONFIG_TOOLS_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                MyToolsEntity toolEntities = gson.fromJson(result,
                        new TypeToken<MyToolsEntity>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }


    /**
     * Returns null when the rank is empty or was cleared by putShenRank(null).
     */
    public GodRankEntity getShenRank() {
        if (mSharePreferences_Shen_rank != null) {
            String result = mSharePreferences_Shen_rank.getString(CONFIG_SHEN_RANK, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, GodRankEntity.class);
            }
        }
        return null;
    }

    /**
     * A null entity stores "", which clears the rank. Returns false when the new text equals the
     * stored text.
     */
    public boolean putShenRank(GodRankEntity entity) {
        String data = "";
        if (mSharePreferences_Shen_rank != null) {
            Gson gson = new Gson();
            if (entity == null) {
                data = "";
            } else {
                data = gson.toJson(entity);
            }
            if (mSharePreferences_Shen_rank.getString(CONFIG_SHEN_RANK, "").equals(data)) {
                return false;
            }
            mSharePreferences_Shen_rank.edit().putString(CONFIG_SHEN_RANK, data).apply();
            return true;
        }

        return false;
    }


    /**
     * Handles for getShenAllUserRank and putShenAllUserRank, keyed by the full file name. Each
     * file is fetched once and then reused.
     */
    HashMap<String, SharedPreferences> allRankData = new HashMap<>();

    public GongdeEntity getShenAllUserRank(String key) {

        // Key "7" gives the file "shen_user_rank_7". Each key has its own file holding one entry
        // under CONFIG_SHEN_USER_RANK.
        String name = NAME_SHEN_USER_RANK + "_" + key;
        SharedPreferences mSharePreferences_ShenUserRank = allRankData.get(name);
        if (mSharePreferences_ShenUserRank == null) {
            mSharePreferences_ShenUserRank = ZendeRaApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
            allRankData.put(name, mSharePreferences_ShenUserRank);
        }
        if (mSharePreferences_ShenUserRank != null) {
            String result = mSharePreferences_ShenUserRank.getString(CONFIG_SHEN_USER_RANK, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, GongdeEntity.class);
            }
        }
        return null;
    }

    /**
     * Uses the same file naming as getShenAllUserRank. A null entity stores "", which clears that
     * key's rank, and identical text returns false.
     */
    public boolean putShenAllUserRank(String key, GongdeEntity entity) {
        String name = NAME_SHEN_USER_RANK + "_" + key;
        SharedPreferences mSharePreferences_ShenUserRank = allRankData.get(name);
        if (mSharePreferences_ShenUserRank == null) {
            mSharePreferences_ShenUserRank = ZendeRaApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
            allRankData.put(name, mSharePreferences_ShenUserRank);
        }
        String data = "";
        if (mSharePreferences_ShenUserRank != null) {
            Gson gson = new Gson();
            if (entity == null) {
                data = "";
            } else {
                data = gson.toJson(entity);
            }
            if (mSharePreferences_ShenUserRank.getString(CONFIG_SHEN_USER_RANK, "").equals(data)) {
                return false;
            }
            mSharePreferences_ShenUserRank.edit().putString(CONFIG_SHEN_USER_RANK, data).apply();
            return true;
        }

        return false;
    }

    /**
     * Handles for getShenUserRank and putShenUserRank, keyed by the caller's raw file name without
     * any prefix. This map is separate from allRankData, although both store their entity under
     * the same entry key.
     */
    HashMap<String, SharedPreferences> rankData = new HashMap<>();

    /**
     * The caller's name is used directly as the file name. Passing a name of the form built by
     * getShenAllUserRank would read that file and parse it as ShenUserRankEntity.
     */
    public ShenUserRankEntity getShenUserRank(String name) {
        SharedPreferences mSharePreferences_ShenUserRank = rankData.get(name);
        if (mSharePreferences_ShenUserRank == null) {
            mSharePreferences_ShenUserRank = ZendeRaApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
            rankData.put(name, mSharePreferences_ShenUserRank);
        }
        if (mSharePreferences_ShenUserRank != null) {
            String result = mSharePreferences_ShenUserRank.getString(CONFIG_SHEN_USER_RANK, "");
            if (!"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, ShenUserRankEntity.class);
            }
        }
        return null;
    }

    /**
     * Same change rule as putShenAllUserRank: a null entity clears, and unchanged text returns
     * false.
     */
    public boolean putShenUserRank(String name, ShenUserRankEntity entity) {
        SharedPreferences mSharePreferences_ShenUserRank = rankData.get(name);
        if (mSharePreferences_ShenUserRank == null) {
            mSharePreferences_ShenUserRank = ZendeRaApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
            rankData.put(name, mSharePreferences_ShenUserRank);
        }
        String data = "";
        if (mSharePreferences_ShenUserRank != null) {
            Gson gson = new Gson();
            if (entity == null) {
                data = "";
            } else {
                data = gson.toJson(entity);
            }
            if (mSharePreferences_ShenUserRank.getString(CONFIG_SHEN_USER_RANK, "").equals(data)) {
                return false;
            }
            mSharePreferences_ShenUserRank.edit().putString(CONFIG_SHEN_USER_RANK, data).apply();
            return true;
        }

        return false;
    }


    /**
     * Keys inside the contact_info file, filled by storeContantInfo and read by the getters below.
     */
    private final static String KEY_PHONE_NUMBER = "key_phone_number";
    private final static String KEY_EMAIL_ADDRESS = "key_email_address";
    private final static String KEY_QQ_NUMBER = "key_qq_number";
    private final static String KEY_QQ_QUN_NUMBER = "key_qq_qun_number";

    /**
     * Returns the empty string when nothing is stored, so callers can detect a missing number.
     * getPhoneNumber returns a fixed default instead.
     */
    public String getPhoneNumber2() {
        if (mSharePreferences_Contact_info != null) {
            String result = mSharePreferences_Contact_info.getString(KEY_PHONE_NUMBER, "");
            if (result != null && result.length() > 0) {
                return result;
            }
        }
        return "";
    }

    /**
     * Returns the stored number when non-empty, otherwise a fixed default string.
     */
    public String getPhoneNumber() {
        if (mSharePreferences_Contact_info != null) {
            String result = mSharePreferences_Contact_info.getString(KEY_PHONE_NUMBER, "");
            if (result != null && result.length() > 0) {
                return result;
            }
        }
        return "000-00000000";
    }

    /**
     * Returns the stored value when non-empty, otherwise a built-in default string.
     */
    public String getQQNumber() {
        if (mSharePreferences_Contact_info != null) {
            String result = mSharePreferences_Contact_info.getString(KEY_QQ_NUMBER, "");
            if (result != null && result.length() > 0) {
                return result;
            }
        }
        return "1000000000";
    }

    /**
     * Returns the stored value when non-empty, otherwise a built-in default string.
     */
    public String getQQQunNumber() {
        if (mSharePreferences_Contact_info != null) {
            String result = mSharePreferences_Contact_info.getString(KEY_QQ_QUN_NUMBER, "");
            if (result != null && result.length() > 0) {
                return result;
            }
        }
        return "100000000";
    }

    /**
     * Returns the stored value when non-empty, otherwise a built-in default string.
     */
    public String getEmailAddress() {
        if (mSharePreferences_Contact_info != null) {
            String result = mSharePreferences_Contact_info.getString(KEY_EMAIL_ADDRESS, "");
            if (result != null && result.length() > 0) {
                return result;
            }
        }
        return "support@mail.example";
    }

    /**
     * Only non-empty fields overwrite stored values, so a field missing from a later entity keeps
     * its earlier value. A null entity writes nothing. All accepted fields are saved together in
     * one apply().
     */
    public void storeContantInfo(ContactInfoEntity entity) {
        if (mSharePreferences_Contact_info != null) {
            SharedPreferences.Editor editor = mSharePreferences_Contact_info.edit();
            if (entity != null) {
                if (entity.getEmail_address() != null && entity.getEmail_address().length() > 0) {
                    editor.putString(KEY_EMAIL_ADDRESS, entity.getEmail_address());
                }
                if (entity.getPhone_number() != null && entity.getPhone_number().length() > 0) {
                    editor.putString(KEY_PHONE_NUMBER, entity.getPhone_number());
                }
                if (entity.getQq_number() != null && entity.getQq_number().length() > 0) {
                    editor.putString(KEY_QQ_NUMBER, entity.getQq_number());
                }
                if (entity.getQq_qun_number() != null && entity.getQq_qun_number().length() > 0) {
                    editor.putString(KEY_QQ_QUN_NUMBER, entity.getQq_qun_number());
                }
                editor.apply();

            }
        }

    }

    /**
     * Returns null when no price list is stored. The TypeToken makes Gson build VipPriceEntity
     * elements.
     */
    public List<VipPriceEntity> getVipConfig() {


        if (mSharePreferences_vip_config != null) {
            String result = mSharePreferences_vip_config.getString(CONFIG_VIP_DATA, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                List<VipPriceEntity> toolEntities = gson.fromJson(result,
                        new TypeToken<List<VipPriceEntity>>() {
                        }.getType());
                return toolEntities;
            }
        }
        return null;
    }


    /**
     * 保存VIP价格配置
     *
     * @param data
     */
    public void putVipConfig(List<VipPriceEntity> data) {
        // A null or empty list, an unchanged list, or any exception leaves the stored prices
        // untouched, so this method cannot clear them.
        try {


            String result = "";
            if (data != null && data.size() > 0) {
                Gson gson = new Gson();
                result = gson.toJson(data);
            }
            String old = mSharePreferences_vip_config.getString(CONFIG_VIP_DATA, "");
            if (old == null) {
                old = "";
            }
            if (result == null) {
                result = "";
            }
            // The comparison is exact, so only JSON identical to the stored text is not
            // written again.
            if (result == null || "".equals(result) || result.equals(old)) {
                return;
            }
            if (mSharePreferences_vip_config != null) {
                mSharePreferences_vip_config.edit().putString(CONFIG_VIP_DATA, result).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取上次弹窗时间戳
     *
     * @return
     */
    public long getLastPopupAdTime() {
        // Returns 0 when no popup time was saved or the file was not opened.
        if (mSharePreferences_popup_ad_config != null) {
            return mSharePreferences_popup_ad_config.getLong(CONFIG_LAST_POPUP_AD_TIEE, 0);
        }
        return 0;
    }

    /**
     * Commits synchronously, so the value is on disk when the call returns.
     */
    public void putLastPopupAdTime(long ts) {
        if (mSharePreferences_popup_ad_config != null) {
            mSharePreferences_popup_ad_config.edit().putLong(CONFIG_LAST_POPUP_AD_TIEE, ts).commit();
        }
    }

    /**
     * 获取弹窗展示次数
     *
     * @return
     */
    public int getPopupAdShowCount(int pid) {
        // Each pid has its own counter: pid 3 reads "confg_popup_ad_show_count_3". An unseen pid
        // gives 0.
        int ts = 0;
        if (mSharePreferences_popup_ad_config != null) {
            String key = CONFIG_POPUP_AD_SHOW_COUNT + "_" + pid;
            ts = mSharePreferences_popup_ad_config.getInt(key, 0);
        }
        return ts;
    }

    /**
     * Overwrites the count for that pid. Incrementing is left to the caller, for example read 2
     * and then write 3.
     */
    public void putPopupAdShowCount(int pid, int ts) {
        if (mSharePreferences_popup_ad_config != null) {
            String key = CONFIG_POPUP_AD_SHOW_COUNT + "_" + pid;
            mSharePreferences_popup_ad_config.edit().putInt(key, ts).commit();
        }
    }

    /**
     * 获取弹窗展示标记
     *
     * @return
     */
    public long getPopupAdShowTag(int pid) {
        // Per-pid long value that defaults to 0, stored under the "_" plus pid suffix like the
        // counter.
        long ts = 0;
        if (mSharePreferences_popup_ad_config != null) {
            String key = CONFIG_POPUP_AD_SHOW_TAG + "_" + pid;
            ts = mSharePreferences_popup_ad_config.getLong(key, 0);
        }
        return ts;
    }

    /**
     * Commits the tag for that pid synchronously, replacing any earlier value.
     */
    public void putPopupAdShowTag(int pid, long ts) {
        if (mSharePreferences_popup_ad_config != null) {
            String key = CONFIG_POPUP_AD_SHOW_TAG + "_" + pid;
            mSharePreferences_popup_ad_config.edit().putLong(key, ts).commit();
        }
    }

    /**
     * Returns null when no city tree is stored; otherwise it parses the stored text as
     * WeatherAllCityEntity.
     */
    public WeatherAllCityEntity getAllCity() {
        if (mSharePreferences_allcity != null) {
            String result = mSharePreferences_allcity.getString(CONFIG_ALL_CITY, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, WeatherAllCityEntity.class);
            }
        }
        return null;
    }

    /**
     * Saves only when sheng, shi and qu are all non-null and the JSON differs from the stored
     * text. Otherwise nothing changes, and exceptions are swallowed.
     */
    public void putWeatherAllCity(WeatherAllCityEntity entity) {
        try {
            if (entity != null && entity.sheng != null && entity.shi != null && entity.qu != null) {
                Gson gson = new Gson();
                String result = gson.toJson(entity);
                String old = mSharePreferences_allcity.getString(CONFIG_ALL_CITY, "");
                if (old == null) {
                    old = "";
                }
                if (result == null) {
                    result = "";
                }
                if (result == null || "".equals(result) || result.equals(old)) {
                    LogUtils.debug("city", "城市配置未改变");
                } else {
                    if (mSharePreferences_allcity != null) {
                        mSharePreferences_allcity.edit().putString(CONFIG_ALL_CITY, result).commit();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when nothing is stored or after putInvitationConf(null) cleared the entry.
     */
    public InviteEntryEntity getInvitationConf() {
        if (mSharePreferences_invitation != null) {
            String result = mSharePreferences_invitation.getString(CONFIG_INVITATION, "");
            if (result != null && !"".equals(result)) {
                Gson gson = new Gson();
                return gson.fromJson(result, InviteEntryEntity.class);
            }
        }
        return null;
    }

    /**
     * A null entity stores the empty string and so clears the invitation config, unlike
     * putVipConfig. Unchanged text is only logged.
     */
    public void putInvitationConf(InviteEntryEntity entity) {
        try {
            Gson gson = new Gson();
            String result = "";
            if (entity != null) {
                result = gson.toJson(entity);
            }
            String old = mSharePreferences_invitation.getString(CONFIG_INVITATION, "");
            if (old == null) {
                old = "";
            }
            if (result == null) {
                result = "";
            }

            if (!result.equals(old)) {
                if (mSharePreferences_invitation != null) {
                    mSharePreferences_invitation.edit().putString(CONFIG_INVITATION, result).commit();
                }
            } else {
                LogUtils.debug("invite", "邀请配置未改变");
            }
        } catch (Exception e) {
        }
    }

}
