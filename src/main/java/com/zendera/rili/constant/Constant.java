/*
 * Gathers app-wide settings in one static holder: API and web addresses, request keys, keys for
 * extras and cache entries, notification and request codes, tab and page-type numbers, permission
 * groups and scheme-type codes. Most fields are constants, but some are plain mutable statics
 * shared by the whole app, such as the selected day, the channel name and the tab numbers, so a
 * write from any class changes the value for every other class. createAppFile fills the File
 * fields from device storage, and they are null until it runs.
 */
package com.zendera.rili.constant;

import android.Manifest;
import android.os.Environment;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.DayInfo;

import java.io.File;

/**
 * 常量
 */

public class Constant {
    //存储文件夹路径
    public static final String CACHE = "cache/";
    //support alc json
    public static final String API_VERSION_1 = "v1";
    public static final String API_STANDARDS_TREE = "vnd";
    public static final String API_SUBTYPE = "jx";
    /**
     * Non-final, unlike API_VERSION_1 and API_VERSION_2, so it can be reassigned at runtime.
     */
    public static String DEFAULT_API_VERSION = API_VERSION_1;
    /**
     * Built once when the class loads; with the values above it reads application/vnd.jx.v1+json.
     * Reassigning DEFAULT_API_VERSION later does not rebuild this string.
     */
    public static String USERAGENTHEADERVALUE = "application/" + API_STANDARDS_TREE + "." + API_SUBTYPE + "." + DEFAULT_API_VERSION + "+json";
    public static final String API_VERSION_2 = "v2";
    /**
     * A final boolean constant is inlined into the classes that read it, so changing it takes
     * effect only after those classes are recompiled.
     */
    public static final boolean isDebug = false;
    public static final String CHECKING_API_URL = "";
    //baseUrl
    public static final String BASE_API_URL = "https://api.calendar-service.example/";
    //网页端地址
    public static final String BASE_WEB_URL = "https://web.calendar-service.example/";
    public static final String BASE_DOC_URL = "https://docs.calendar-service.example/";
    public static final String BASE_KAIYUN_URL = "https://fortune.calendar-service.example";

    /**
     * The base has no trailing slash, so this path and the paths below each start with '/'.
     */
    public static final String BASE_SCHEME_ERROL_URL = BASE_KAIYUN_URL + "/home/history";
    public static final String KAIYUN_URL_ORDER_CESUAN = "/order/cesuan";
    public static final String KAIYUN_URL_XMXP = "/xmfx/index";
    public static final String KAIYUN_URL_YYPD = "/xmpd/index";
    public static final String KAIYUN_URL_YYCS = "/yinyuancs/index";
    public static final String KAIYUN_URL_BZJP = "/bazi/index";


    //服务器请求包得得key
    public static final String DEFAULT_KEY_HTTP = "qU+TLEgrkmDyGiBoojnKNoKkU+EuON3C8afQLrUoEahYjgz06xVUwlYLU1KEevSm"; //api生产环境
    public static final String DEFAULT_INFO_KEY_HTTP = "MyaheGH7YWpSLcS7DyPo6o2lY9AARadnFz5MU7zkhhioPdZfx30+VHK5Dyew4HDL";//api资讯生产环境
    /**
     * Non-final and separate from the final keys above, so these can be reassigned at runtime
     * without touching the compiled constants.
     */
    public static String DEFAULT_KEY_HTTP_REAL = "";
    public static String DEFAULT_INFO_KEY_HTTP_REAL = "";
    //隐私政策
    public static final String PRIVACY_KEY = "privacy";
    //服务协议
    public static final String PROTOCOLS_KEY = "agreement";
    public static final String PERMISSION_KEY = "permission";
    public static final String SIMPLE_KEY = "simple";
    public static final String SERVICE_KEY = "service";
    public static final String THIRD_PARTY_KEY = "third_party";
    public static final String SPLASH_KEY = "spalsh";
    //开屏页标记
    public static final String SWITCH_SPLASH_TAG = "switch_splash_tag";
    public static final String TIMEOUT_SPLASH_TAG = "timeout_splash_tag";
    //启屏广告超时时间
    public static final int SPLASH_AD_TIMEOUT = 5000;
    //咨询中心离开标记
    public static final String CONSULTATION_KEY = "consultation";
    //咨询中心购买数据保存
    public static final String CONSULTATION_KEY_OBJECT = "consultation_object";
    //农历节日详情跳转
    public static final String HOLIDAY_KEY = "holiday";
    public static final String WEBVIEW_TYPE_KEY = "webview_type";
    /**
     * Ends with name=, so the festival name goes at the end of this string to form the detail page
     * address.
     */
    public static final String HOLIDAY_DETAIL_URL = BASE_WEB_URL + "festival/detail.html?showInApp=yes&name=";
    //个人中心设置跳转
    public static final String USERINFO_SET_NICKNAME = "nickname";
    public static final String USERINFO_SET_BIRTHDAY = "birthday";
    public static final String USERINFO_SET_GENDER = "gender";
    public static final String USERINFO_SET_JOB = "job";
    public static final String USERINFO_SET_MARRIAGE = "marriage";
    public static final String USERINFO_SET_DESC = "desc";
    public static final String USERINFO_SET_REALNAME = "realname";

    //闹钟请求code
    public static final int JPUSH_REQUEST_CODE = 10010;//闹钟点击得code
    /**
     * Android replaces a posted notification that has the same id, so 9090 and 9091 must stay
     * distinct for both notifications to show at once.
     */
    public static final int NOTIFICATION_ID = 9090;//省电北容温模式通知栏
    public static final int NOTIFICATION_ID2 = 9091;//提醒展示得通知栏

    public static final String NEW_PERSON_GUIDE_URL = "xsjc/index.html";

    public static final int DELAY_START_MAIN = 100;
    public static final int DELAY_WAIT_START_CONFIG = 1088;
    public static final int DELAY_CHECKOUT_SPLASH_AD = 1089;
    public static final int DELAY_WAIT_SSP_CONFIG = 1090;
    public static final int DELAY_WAIT_SPLAH_AD = 1091;
    //版本升级配置文件
    public static final String UPGRADE_BRANCH = "master";
    /**
     * Held as a String, not a number, so any comparison with another version is textual unless the
     * caller parses it first.
     */
    public static final String UPGRADE_VERSION = "73";

    //缓存中取数据key【多处用到随意设置的key,key唯一性】
    public static final String COLLECT_KEY = "infocollect";

    //缓存目录初始化
    public static File FILE_SDCARD;     //外存根目录
    /**
     * All four File fields are null until createAppFile assigns them; FILE_LOCAL and
     * FILE_CACHE_LOCAL stay null when no external storage root is returned.
     */
    public static File FILE_LOCAL;      //程序根目录
    public static File FILE_CACHE_LOCAL;//缓存目录
    public static File FILE_CACHE_LOCAL_NEW;//缓存目录Android10

    //fragmentTag
    public static final String FRAGEMTN_WEATHER_CID = "weather_cid";
    public static final String FRAGEMTN_WEATHER_DETAIL = "weather_detail";
    public static final String FRAGEMTN_CHANNEL = "channel";
    public static String FRAGMENT_LOAD_CHATE_STATE = "weather_load_chart";

    /**
     * A plain static, not volatile, so a write from one thread is not guaranteed to be seen by
     * another thread without other synchronization.
     */
    public static boolean ISCLOSE_ALL_INFO = false;//关闭所有咨询入口【true:回收所有咨询入口】
    //选中当前的日期
    public static DayInfo SELECT_DAY_INFO = null;

    //推广用的渠道数据
    public static String USERCHANNEL = "jixiangrili";
    public static String USERCHANNEL_KEY = "userChannel";

    /**
     * Tab numbers are non-final and not in sequence (1, 2, 3, 4, 11); code comparing a tab index
     * should read these fields rather than the literals, since any class may reassign them.
     */
    public static int TAB_WEATHER = 3;
    public static int TAB_NOTES = 2;
    public static int TAB_HUANGLI = 1;
    public static int TAB_YUNSHI = 11;
    public static int TAB_TOOLS = 4;

    /**
     * TYPE_KEY设置为何种类型
     */
    public static final String DAY = "day";
    public static final String MONTH = "month";
    public static final String YEAR = "year";

    public static final int WRATHER_DEFAULT_NUMBER = 6;
    /**
     * The _VIP value is twice the default one: 12 against 6.
     */
    public static final int WRATHER_DEFAULT_NUMBER_VIP = 12;
    /**
     * 微信分享的id
     */
    public static String SHARE_ID = "_id";
    public static String COLLECT_ACTION = "collect_article";

    public static String LIGHT = "light";
    /**
     * 缘灯时辰缓存key
     */
    public static String LIGHT_TIME = "light_time";
    /**
     * 缘灯还愿
     */
    public static String LIGHT_HUANYUAN = "light_huanyuan";
    /**
     * 权限页来源
     */
    public static String LIGHT_FORM_PAGE = "light_form_page";
    /**
     * 弹窗页
     */

    public static int PAGE_TYPE_LIGHT_WISH_DETAIL = 1;
    /**
     * Light page types use 1 to 3 and the god page types below use 9 and 10, so the two sets do
     * not overlap.
     */
    public static int PAGE_TYPE_LIGHT_DETAIL = 2;
    public static int PAGE_TYPE_LIGHT_MY_LIST = 3;


    /**
     * Scheme types run from 21 to 37 with 31 absent; each value here is unique, and a new type
     * needs a number not yet taken.
     */
    public static final int SCHEME_TYPE_COMPUTE_TIME = 21;/*日干支时辰*/
    public static final int SCHEME_TYPE_FEEDSDK_INFO = 22;/*资讯瀑布流*/
    public static final int SCHEME_TYPE_MEIYAN_TIME = 23;
    public static final int SCHEME_TYPE_YUNSHICHAXUN = 24;/*运势界面*/
    public static final int SCHEME_TYPE_LIGHT_DETAIL = 25;/*缘灯详情*/
    public static final int SCHEME_TYPE_TOOL_TAB = 26;/*百宝箱tab*/
    public static final int SCHEME_TYPE_SHEN_MAIN_PAGE = 27;/*神灵主页*/
    public static final int SCHEME_TYPE_LIGHT_WISH_DETAIL = 28;/*点灯许愿*/
    public static final int SCHEME_TYPE_FORCE_POPUP_WEATHER_WINDOW = 29;/*使日历打开强制打开天气弹窗的口子*/
    public static final int SCHEME_TYPE_FO_MUSIC = 30;/*进入佛乐*/
    public static final int SCHEME_TYPE_NOTICE = 32;/*推送默认类型*/
    public static final int SCHEME_TYPE_YUNSHI_DETAIL = 33;/*推送运势界面详情*/
    public static final int SCHEME_TYPE_SHANDIAN = 34;/*推送闪电购*/
    public static final int SCHEME_TYPE_WEBREADER = 35;/*推送webreader*/
    public static final int SCHEME_TYPE_INVITATION = 36;/*邀请*/
    public static final int SCHEME_TYPE_VIP_ENTER = 37;/*vip会员*/


    public static final int LIGHT_TIME_MSG = 1000002;

    //神灵新开模块TAG标记
    public static final String NOTIFY_SWITCH_SHEN_MAIN_PAGE = "god_main";
    public static final String NOTIFY_SWITCH_SHEN_LIST_PAGE = "god_list";
    public static final String NOTIFY_SWITCH_SHEN_ADD = "god_empty";
    //神灵订单去购买标识
    public static final String SHEN_FORM_PAGE = "shen_form_page";
    public static final String SHEN_GONGPIN_ORDER = "shen_gongpin_order";
    public static final String SHEN_GONGPIN = "shen_gongpin";


    //权限申请
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR, Manifest.permission.READ_PHONE_STATE};
    public static final String[] CAL_PERMISSIONS = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    /**
     * The two location permissions followed by the four entries of PERMISSIONS in the same order.
     * final fixes only the array reference, so elements must not be overwritten, because every
     * user shares the same array.
     */
    public static final String[] PERMISSIONS_WITH_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR, Manifest.permission.READ_PHONE_STATE};
    /*闪屏页面得权限*/
    public static final String[] PERMISSIONS_SPLASH = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS_LOCATION_ACCESS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    //guide页面引导
    public static final String GUIDE_HUANGLI = "huangli";
    public static final String GUIDE_WEATHER = "weather";
    public static final String GUIDE_SHICHENG = "shichen";
    public static int PAGE_TYPE_SHEN_MAIN = 9;
    public static int PAGE_TYPE_SHEN_ADDXIANG = 10;
    public static String NO_PERFORM_TASK_ACTION = "";//显示开屏页得标记
    public static boolean isHasNotice = false;//当天农历是否有节假日
    public static boolean isUsePayLayout = true;//是否使用paylayout

    public static int DEFAULT_LOCATION_TIMEOUT_TIME = 60000;
    public static int DEFAULT_LOCATION_TIMEOUT_TIME_WHAT = 101;


    /**
     * Calling again recomputes every File field from the current storage state.
     */
    public static void createAppFile() {
        // Two separate try blocks, so a failure while reading external storage does not stop the
        // app cache directory from being set up. Exceptions are dropped silently, and the fields
        // keep whatever was assigned before the throw.
        try {
            //判断是否有SD卡
            FILE_SDCARD = Environment.getExternalStorageDirectory();
            // getExternalStorageDirectory can return null; FILE_LOCAL and FILE_CACHE_LOCAL are
            // then left untouched.
            if (FILE_SDCARD != null) {
                // CLIENT_PATH is declared further down, which is allowed because a method body may
                // refer to a static field declared later in the class.
                FILE_LOCAL = new File(FILE_SDCARD, CLIENT_PATH);
                // FILE_LOCAL and FILE_CACHE_LOCAL are only assigned and never created on disk
                // here. The trailing '/' in CACHE is dropped by File, giving
                // <sdcard>/zendera/cache.
                FILE_CACHE_LOCAL = new File(FILE_LOCAL, CACHE);
            }
        } catch (Exception e) {
        }
        try {
            // getExternalCacheDir returns null when shared storage is unavailable, and the null
            // check below then skips mkdirs. If the call throws, the field keeps its earlier
            // value.
            FILE_CACHE_LOCAL_NEW = ZendeRaApplication.getInstance().getExternalCacheDir();
            if (FILE_CACHE_LOCAL_NEW != null && (!FILE_CACHE_LOCAL_NEW.exists())) {
                // Runs only when the directory is absent; mkdirs also creates any missing parent
                // directories.
                FILE_CACHE_LOCAL_NEW.mkdirs();
            }
        } catch (Exception e) {
        }
    }


    //地址缓存名称
    public static final String CLIENT_PATH = "zendera";
    public static final String THIRDSDK_KEY = "thirdshare";
    public static final String DEFAULT_KEY_BASE = "com_zendera_rili";
}
