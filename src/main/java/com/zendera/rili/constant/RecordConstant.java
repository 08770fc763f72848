/*
 * Holds analytics labels as public static final String compile-time constants, with no methods or
 * state. There are two kinds: event names, mostly lower-case ASCII words joined by underscores,
 * and source values, many in Chinese text, that describe where an event came from. Nothing here
 * sends or stores a record. Nothing here links a source value to its event either, so that pairing
 * is made entirely by the calling code. Because each field is a compile-time constant, Java copies
 * its value into every class that uses it, so a changed value needs those classes rebuilt.
 */
package com.zendera.rili.constant;

/**
 * 数据埋点统计常量定义类
 * <p>所有数据埋点配置都应放在这个类里面
 */
public class RecordConstant {

    /**
     * Callers pass on the string value, not the field name, and any receiver compares that value.
     * A field can therefore be renamed freely, but changing a value makes records written before
     * and after the change stop matching.
     */
    public static final String EVENT_WIDGET_ADDED = "event_user_add_widget"; //添加桌面插件
    /**
     * There is no EVENT_ prefix here, yet the value uses the same lower-case, underscore-separated
     * form as the event names around it.
     */
    public static final String WIDGET_WEATHER_VALUE = "widget_weather_value"; //天气插件

    //用户进入主界面次数
    public static final String EVENT_USER_ENTER_MAIN_ACTIVITY = "event_user_enter_main_activity";

    public static final String EVENT_NOTIFY_WINDOW_SHOW = "event_notify_window_show"; //通知栏显示

    /**
     * This is the only field named as a key. The _SRC_, SRC_ and SOURCE fields hold values only
     * and none carries a key of its own, so the key paired with a source value is whatever the
     * caller supplies, such as this one.
     */
    public static final String KEY_SOURCE = "source";

    //打开应用
    public static final String EVENT_OPEN_APP = "event_open_app";

    /**
     * The eight OPEN_APP_SRC_ values are all different ASCII words, so a receiver comparing the
     * source string can tell every entry point apart. A new entry point needs a value not already
     * used in this group.
     */
    public static final String OPEN_APP_SRC_NOTIFICATION = "notification"; //通知栏打开
    public static final String OPEN_APP_SRC_WEATHER_WIDGET = "weather_widget";
    public static final String OPEN_APP_SRC_MONTH_WIDGET = "month_widget";
    public static final String OPEN_APP_SRC_NEW_MONTH_WIDGET = "new_month_widget";
    public static final String OPEN_APP_SRC_EXCHANGE_FRONT_END = "exchange_front_end";
    public static final String OPEN_APP_SRC_ALMANAC_WIDGET = "almanac_widget";
    public static final String OPEN_APP_SRC_DESTTOP_ICON_CLICK = "desktop_icon_click";
    public static final String OPEN_APP_SRC_LOCK_SCREEN_FESTIVAL = "lock_screen_festival"; //锁屏节日打开

    //查看黄历页面
    public static final String EVENT_VIEW_ALMANAC = "event_view_almanac";
    /**
     * The almanac-view sources are ASCII like the open-app ones, and the three differ from each
     * other. Nothing stops the same text from also appearing in another group.
     */
    public static final String OPEN_ALMANAC_SRC_HOME_CLICK = "home_click"; //首页点击
    public static final String OPEN_ALMANAC_SRC_WEATHER_SIDE = "weather_side"; //天气点击侧边
    public static final String OPEN_ALMANAC_SRC_ZEJI = "zeji"; //择吉界面点击

    public static final String EVENT_DISPLAY_QIAN = "event_display_qian";

    //择吉
    public static final String EVENT_CHOOSE_GOOD_DAY = "event_choose_good_day";
    /**
     * This is a second good-day event beside EVENT_CHOOSE_GOOD_DAY. The two are separate strings
     * and are counted apart.
     */
    public static final String EVENT_CHOOSE_GOOD_DAY_CATALOG = "event_choose_good_day_catalog";

    /**
     * From here many source values are Chinese text rather than ASCII, so comparisons must use
     * String.equals on the exact characters. CHOOSE_GOOD_DAY_SRC_PUSH is the only ASCII value
     * among these nine, and the source must be compiled with the encoding it is saved in.
     */
    public static final String CHOOSE_GOOD_DAY_SRC_RILI = "日历控件";
    public static final String CHOOSE_GOOD_DAY_SRC_ALMANAC = "黄历页面";
    public static final String CHOOSE_GOOD_DAY_SRC_ALMANAC_TOOL = "黄历页面工具栏";
    /**
     * This holds the same text as SOURCE_HOME_TOOL further down, so when compared by value the two
     * fields name one source.
     */
    public static final String CHOOSE_GOOD_DAY_SRC_HOME_TOOLBOX = "首页工具栏";
    public static final String CHOOSE_GOOD_DAY_SRC_TAB_TOOL = "TAB工具页";
    public static final String CHOOSE_GOOD_DAY_SRC_GUIDE = "任务中心引导页";
    /**
     * This is a non-empty marker text, so a record labelled with it is distinct from one whose
     * source is null or the empty string.
     */
    public static final String CHOOSE_GOOD_DAY_SRC_EMPTY = "来源为空";
    public static final String CHOOSE_GOOD_DAY_SRC_PUSH = "push";
    public static final String CHOOSE_GOOD_DAY_SRC_SERVER_SWITCH = "目标页面跳转";

    /**
     * Each step of the update prompt gets its own event name rather than one name with different
     * source values, so counting a step means counting its own name.
     */
    public static final String EVENT_CLICK_CHECK_UPDATE = "event_click_check_update"; //点击检查更新按钮
    public static final String EVENT_CLICK_GIVE_ME_GOOD_COMMENT = "event_click_give_me_good_comment"; //给好评
    public static final String EVENT_CLICK_UPDATE = "event_click_update"; //点击更新按钮
    public static final String EVENT_CLICK_CLOSE_UPDATE_WINDOW = "event_click_close_update_window"; //关闭更新窗口
    public static final String EVENT_UPDATE_DIALOG_DISMISS = "event_update_dialog_dismiss"; //更新对话框消失

    /**
     * This is a different string from EVENT_JSRL_HOME_SHOWTOPTOOL further down, so the two are
     * counted as separate events.
     */
    public static final String EVENT_HOME_TOP_TOOL = "event_home_top_tool";

    /**
     * These are bottom-tab clicks. A parallel set of tab-click names under jsrl_main_ appears
     * further down with different values, so each set is counted on its own, and that set has no
     * calendar entry.
     */
    public static final String EVENT_CLICK_CALENDAR_TAB = "event_click_calendar_tab"; //点击底部日历tab
    public static final String EVENT_CLICK_ALMANAC_TAB = "event_click_almanac_tab"; //点击底部黄历tab
    public static final String EVENT_CLICK_FEED_TAB = "event_click_feed_tab"; //点击底部feed流tab
    public static final String EVENT_CLICK_SHEN_TAB = "event_click_shen_tab"; //点击底部神明界面tab
    public static final String EVENT_CLICK_TOOL_TAB = "event_click_tool_tab"; //点击底部工具tab
    public static final String EVENT_OPEN_STATUTORY_HOLIDAY = "event_open_statutory_holiday"; //打开法定节假日
    public static final String EVENT_OPEN_MEIYAN = "event_open_meiyan"; //打开祈福美妍界面
    public static final String EVENT_OPEN_SHENMING = "event_open_shenming"; //打开神明界面
    public static final String EVENT_OPEN_ALMANAC = "event_open_almanac"; //打开黄历界面
    /**
     * EVENT_OPEN_YUNSHI below carries the same remark but a different value, so the two are
     * separate events.
     */
    public static final String EVENT_OPEN_FORTUNE_TAB = "event_open_fortune_tab"; //打开运势界面
    public static final String EVENT_OPEN_QIAN = "event_open_qian"; //打开求签界面
    public static final String EVENT_OPEN_QIAN_DETAIL = "event_open_qian_detail"; //打开解签详情
    /**
     * Despite the EVENT_ prefix, this field and the next hold Chinese source values, not event
     * names. The form of the string, not the field name, shows which kind a field is.
     */
    public static final String EVENT_OPEN_QIAN_DETAIL_SRC_JIEQIAN = "立即解签";
    public static final String EVENT_OPEN_QIAN_DETAIL_SRC_RECORD = "求签记录";
    public static final String EVENT_QIAN_CHOOSE_CATALOG = "event_qian_choose_catalog";
    public static final String EVENT_QIAN_HISTORY_RECORD = "event_qian_history_record";

    //点击抽签
    public static final String EVENT_CLICK_CHOU_QIAN = "event_click_chou_qian";
    /**
     * The three chou-qian sources split by whether the draw was already made that day and by login
     * state. The not-yet-drawn case is a single value that covers both login states.
     */
    public static final String EVENT_CLICK_CHOU_QIAN_SOURCE_ALREADY_QIU_LOGIN = "当天已求已登录";
    public static final String EVENT_CLICK_CHOU_QIAN_SOURCE_ALREADY_QIU_NOT_LOGIN = "当天已求未登录";
    public static final String EVENT_CLICK_CHOU_QIAN_SOURCE_NOT_QIU = "当天未求";

    /**
     * This source value is separated from EVENT_OPEN_FORTUNE_TAB by the events in between. Its
     * position in the class has no effect on how callers can use it.
     */
    public static final String EVENT_OPEN_FORTUNE_TAB_SRC_SCROLL = "黄历页面滑动"; //来自于黄历页面的滑动

    public static final String EVENT_SELECT_DATE = "event_select_date"; //日历控件日期被选中

    public static final String EVENT_OPEN_DREAM = "event_open_dream"; //打开周公解梦界面
    public static final String EVENT_OPEN_FESTIVAL = "event_open_festival"; //打开节日界面
    public static final String EVENT_OPEN_YUNSHI = "event_open_yunshi"; //打开运势界面
    public static final String EVENT_OPEN_WEEK_FORTUNE = "event_open_week_fortune"; //打开周运势界面
    public static final String EVENT_OPEN_USERINFO = "event_open_userinfo"; //打开用户信息界面
    public static final String EVENT_OPEN_TOOL_TAB = "event_open_tool_tab"; //打开工具界面
    public static final String EVENT_OPEN_ZEJI_JI_DETAIL = "event_open_zeji_ji_detail"; //打开择吉忌详情
    public static final String EVENT_OPEN_ZEJI_YI_DETAIL = "event_open_zeji_yi_detail"; //打开择吉宜详情
    /**
     * Its value is just its field name in lower case. Many fields here follow that pattern but not
     * all, so look up the value rather than derive it from the name.
     */
    public static final String EVENT_WIFI = "event_wifi";//打开wifi
    /**
     * The page-shown events use the jxrl_ prefix in their values instead of event_, so a filter on
     * event_ misses them.
     */
    public static final String EVENT_TOOL_PAGESHOWN = "jxrl_tool_pageshown";//工具页面展示

    public static final String EVENT_WIFI_DOWNLOAD = "event_wifi_download";//wifi下载app


    public static final String EVENT_QIFO_PAGESHOWN = "jxrl_qifo_pageshown";
    public static final String EVENT_FEED_PAGESHOWN = "jxrl_feed_pageshown";
    public static final String EVENT_ALMANAC_PAGESHOWN = "jxrl_almanac_pageshown";
    public static final String EVENT_ALMANAC_SUBPAGESHOWN = "jxrl_almanac_subpageshown";
    public static final String EVENT_ALMANAC_FORTUNEPAGESHOWN = "jxrl_almanac_fortunepageshown";
    public static final String EVENT_WEATHER_HOMESHOWN = "jxrl_weather_homeshown";

    //天气定位状态
    public static final String EVENT_WEATHER_LOCATION_STATE = "event_weather_location_state";
    /**
     * Error and action events are mixed in one run here. Their order in the class means nothing to
     * the compiler or to callers.
     */
    public static final String EVENT_ROM_NO_LIVE_ERROR = "event_rom_no_live_error"; //Rom不支持动态壁纸
    public static final String EVENT_REMIND_BTN_CLICK = "event_remind_btn_click"; //提醒按钮点击
    public static final String EVENT_VIDEO_LOAD_ERROR = "event_video_load_error"; //视频加载失败
    public static final String EVENT_SAVE_REMIND = "event_save_remind"; //保存提醒
    /**
     * The remind-save source values are ASCII, unlike the light-related Chinese values that
     * follow.
     */
    public static final String EVENT_SAVE_REMIND_SRC_BIRTHDAY = "birthday"; //生日
    public static final String EVENT_OPEN_MAKE_LIGHT = "event_open_make_light"; //打开心愿灯
    public static final String EVENT_OPEN_MAKE_LIGHT_INPUT = "event_open_make_light_input"; //打开心愿灯输入
    public static final String EVENT_OPEN_LIGHT_POPULAR = "event_open_light_popular"; //打开心愿灯人气页
    public static final String EVENT_OPEN_LIGHT_MAIN = "event_open_light_main"; //打开心愿灯主页
    public static final String EVENT_OPEN_LIGHT_GONGDE = "event_open_light_gongde"; //打开心愿灯功德界面
    public static final String EVENT_OPEN_LIGHT_MY_GONGDE_RECORD = "event_open_light_my_gongde_record"; //打开心愿灯功德记录界面
    public static final String EVENT_SAVE_REMIND_SRC_SCHEDULE = "schedule"; //日程
    public static final String EVENT_SAVE_REMIND_SRC_INDEPENDENCE = "schedule"; //独立闹铃

    /**
     * These are three Chinese source values for opening the light main page. This one differs from
     * EVENT_OPEN_TASK_CENTER_SRC_LIGHT_MY_WISH_LIST only by a trailing 页, so the two texts are not
     * equal and never match each other.
     */
    public static final String EVENT_OPEN_LIGHT_MAIN_SRC_MY_LIGHT_LIST = "我的许愿灯列表"; //打开心愿灯主页来源
    public static final String EVENT_OPEN_LIGHT_MAIN_SRC_LIGHT_DETAIL = "许愿灯详情"; //打开心愿灯主页来源
    /**
     * SOURCE_FO_MUSIC_GONGDE_DIALOG further down holds a similar but different text, so the two
     * never match by value.
     */
    public static final String EVENT_OPEN_LIGHT_MAIN_SRC_GONGDE_MUSIC = "佛乐功德值不足弹窗"; //打开心愿灯主页来源
    public static final String SOURCE_SHEN_MAIN = "神明首页";

    //打开我的心愿灯
    public static final String EVENT_OPEN_MY_LIGHT = "event_open_my_light";
    public static final String EVENT_OPEN_MY_LIGHT_DETAIL = "event_open_my_light_detail";
    /**
     * The three EVENT_OPEN_MY_LIGHT_SRC_ values are Chinese text, each distinct from the others.
     */
    public static final String EVENT_OPEN_MY_LIGHT_SRC_ADD_LIGHT_SUCCESS = "许愿成功跳转";
    public static final String EVENT_OPEN_MY_LIGHT_SRC_CLICK_MINE = "许愿灯首页点击我的";
    public static final String EVENT_OPEN_MY_LIGHT_SRC_SHARE = "分享页面返回";

    /**
     * The task-center sources begin here and continue at scattered points below, mixed in with
     * unrelated events. Collect them by the EVENT_OPEN_TASK_CENTER_SRC_ prefix rather than by
     * position.
     */
    public static final String EVENT_OPEN_TASK_CENTER = "event_open_task_center";//启动任务页面
    public static final String EVENT_OPEN_TASK_CENTER_SRC_ALMANAC_ACTIVITY = "单独黄历页面";//启动任务页面
    public static final String EVENT_OPEN_TASK_CENTER_SRC_ALMANAC_FRAGMENT = "黄历页面TAB";//启动任务页面
    public static final String EVENT_OPEN_TASK_CENTER_SRC_MAIN_TOP_TASK = "首页顶部任务按钮";//启动页面
    public static final String EVENT_OPEN_TASK_CENTER_SRC_GUIDE = "主界面-引导页面";//启动页面
    public static final String EVENT_OPEN_TASK_CENTER_SRC_FEEDSDK_FRAGMENT = "FeedSDK资讯页面";//启动页面
    /**
     * This has the same text as SOURCE_WEATHER further down, so by value the two fields name one
     * source.
     */
    public static final String EVENT_OPEN_TASK_CENTER_SRC_WEATHER = "天气";//天气界面启动任务页面
    /**
     * This and the next two fields are event names placed inside the task-center source run; they
     * are not sources.
     */
    public static final String EVENT_CLICK_LIGHT_UP = "event_click_light_up"; //点灯
    public static final String EVENT_CLICK_TIME_PHOTO_LOVE = "event_click_time_photo_love"; //时间图片点赞
    public static final String EVENT_BACK_CLICK_PHOTO = "event_back_click_photo";
    public static final String EVENT_OPEN_TASK_CENTER_SRC_LIGHT_MY_WISH_LIST = "我的许愿灯列表页";//我的心愿灯列表页
    public static final String EVENT_OPEN_TASK_CENTER_SRC_LIGHT_MY_WISH_DETAIL = "我的许愿灯详情页";//打开我的心愿灯详情页
    public static final String EVENT_OPEN_TASK_CENTER_SRC_LIGHT_DETAIL = "许愿详情页";//打开投放心愿灯详情页详情页

    public static final String EVENT_CLICK_WEATHER_TIP = "event_click_weather_tip";//点击天象温馨提示

    /**
     * This has the same text as EVENT_REWARD_VIDEO_FINISH_SOURCE_QIAN, so comparing by value
     * cannot tell which of the two fields a caller used.
     */
    public static final String EVENT_OPEN_TASK_CENTER_SRC_QIAN = "求灵签";//求签
    public static final String EVENT_OPEN_TASK_CENTER_SRC_WEBVIEW_NEWS = "老版本资讯WEBVIEW";//老版本资讯页面
    public static final String EVENT_OPEN_TASK_CENTER_SRC_SHICHEN = "时辰";

    /**
     * These are the reward-video events. The seven Chinese values after the finish event are all
     * distinct from each other.
     */
    public static final String EVENT_REWARD_VIDEO_CREATE = "event_reward_video_create";//获取到激励视频对象
    public static final String EVENT_REWARD_VIDEO_FINISH = "event_record_video_finish";//激励视频播放完成
    public static final String EVENT_REWARD_VIDEO_FINISH_SOURCE_YOU = "加灯油";
    public static final String EVENT_REWARD_VIDEO_FINISH_SOURCE_FO = "敬佛";
    public static final String EVENT_REWARD_VIDEO_FINISH_SOURCE_QIAN = "求灵签";
    public static final String EVENT_REWARD_VIDEO_FINISH_SOURCE_DIALOG = "对话框视频";
    public static final String EVENT_REWARD_VIDEO_FINISH_SOURCE_DENG = "许愿灯";
    public static final String EVENT_REWARD_VIDEO_FINISH_SOURCE_TASK = "任务中心";
    /**
     * Its name lacks the SOURCE_ part, yet it is a Chinese value in the same run as the other
     * reward-video sources, not an event name.
     */
    public static final String EVENT_REWARD_VIDEO_FINISH_UNLOCK = "解锁";

    /**
     * These three calendar-page events share one remark but hold different values, so each is
     * counted on its own.
     */
    public static final String EVENT_CALENDAR_PAGE_SHOWN = "event_calendar_page_shown";//日历页面
    public static final String EVENT_CALENDAR_TIME_CLICK = "event_calendar_time_click";//日历页面
    public static final String EVENT_CALENDAR_PAGE_SCROLL = "event_calendar_page_scroll";//日历页面

    //日历控件使用
    public static final String EVENT_CALENDAR_USAGE = "event_calendar_usage";
    /**
     * There are seven distinct ASCII values for calendar usage. The last and next pairs split by
     * month and by week, so a month step and a week step are told apart.
     */
    public static final String EVENT_CALENDAR_USAGE_SRC_CLICK_TIME = "click_time";
    public static final String EVENT_CALENDAR_USAGE_SRC_CLICK_TODAY = "click_today";
    public static final String EVENT_CALENDAR_USAGE_SRC_DATE_CONTROL = "date_control";
    public static final String EVENT_CALENDAR_USAGE_SRC_LAST_MONTH = "last_month";
    public static final String EVENT_CALENDAR_USAGE_SRC_LAST_WEEK = "last_week";
    public static final String EVENT_CALENDAR_USAGE_SRC_NEXT_MONTH = "next_month";
    public static final String EVENT_CALENDAR_USAGE_SRC_NEXT_WEEK = "next_week";

    /**
     * The weather-feedback events share the jxrl_weather_feedback stem. The three after the blank
     * line add suffixes for home click, commit click and dialog show.
     */
    public static final String EVENT_WEATHER_FEEDBACK = "jxrl_weather_feedback";//天气反馈

    public static final String EVENT_WEATHER_FEEDBACK_HOME_CLICK = "jxrl_weather_feedback_home_click";//天气反馈
    public static final String EVENT_WEATHER_FEEDBACK_COMMIT_CLICK = "jxrl_weather_feedback_commit_click";//天气反馈
    public static final String EVENT_WEATHER_FEEDBACK_DIALOG_SHOW = "jxrl_weather_feedback_dialog_show";//天气反馈
    /**
     * EVENT_JSRL_HOME_PULLMEIYAN further down holds a different value, so the two are not equal
     * strings and count separately.
     */
    public static final String EVENT_HOME_PULL_MEIYAN = "event_home_pull_meiyan";

    /**
     * These are generic cancel values. The same two texts reappear under dialog-specific names
     * below, and since the strings are equal, comparing by value cannot tell which field a caller
     * used.
     */
    public static final String EVENT_DIALOG_CLOSE_CANCEL_WITH_BACKKEY = "点击返回键取消";
    public static final String EVENT_DIALOG_CLOSE_CANCEL_OUTSIDE = "点击对话框外取消";

    //新对话框 -- 金币不足弹窗
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG = "event_new_light_insufficient_coin_dialog";
    /**
     * Each coin dialog has a shown event and a _CLOSE event. The fields whose names continue past
     * _CLOSE_ are Chinese values telling how the dialog was closed.
     */
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG_CLOSE = "event_new_light_insufficient_coin_dialog_close";
    /**
     * The 关闭 and 图片关闭 texts also appear for the qian dialog below, so the two dialogs share these
     * values and only the event name separates them.
     */
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL = "关闭";
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL_WITH_BACKKEY = "点击返回键取消";
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL_OUTSIDE = "点击对话框外取消";
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL_WITH_IMAGE = "图片关闭";
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG_CLOSE_CONTINUE = "视频继续点灯";
    public static final String EVENT_NEW_LIGHT_INSUFFICIENT_COIN_DIALOG_CLOSE_TASK = "做任务赚金币";
    /**
     * The enough-coin light dialog has two close values, fewer than the six of the
     * insufficient-coin dialog above.
     */
    public static final String EVENT_NEW_LIGHT_ENOUGH_COIN_DIALOG = "event_new_light_enough_coin_dialog";
    public static final String EVENT_NEW_LIGHT_ENOUGH_COIN_DIALOG_CLOSE = "event_new_light_enough_coin_dialog_close";
    public static final String EVENT_NEW_LIGHT_ENOUGH_COIN_DIALOG_CLOSE_CANCEL = "退出";
    public static final String EVENT_NEW_LIGHT_ENOUGH_COIN_DIALOG_CLOSE_YUAN = "继续许愿";
    /**
     * Its back-key and outside-cancel texts equal the generic cancel values, while its two own
     * choices are plain Chinese words.
     */
    public static final String EVENT_QIAN_ENOUGH_COIN_DIALOG = "event_qian_enough_coin_dialog";
    public static final String EVENT_QIAN_ENOUGH_COIN_DIALOG_CLOSE = "event_qian_enough_coin_dialog_close";
    public static final String EVENT_QIAN_ENOUGH_COIN_DIALOG_CLOSE_CANCEL = "不求了";
    public static final String EVENT_QIAN_ENOUGH_COIN_DIALOG_CLOSE_CANCEL_WITH_BACKKEY = "点击返回键取消";
    public static final String EVENT_QIAN_ENOUGH_COIN_DIALOG_CLOSE_CANCEL_OUTSIDE = "点击对话框外取消";
    public static final String EVENT_QIAN_ENOUGH_COIN_DIALOG_CLOSE_CONTINUE = "继续求签";

    /**
     * Its six close values match the insufficient-coin light dialog text for text, except the
     * continue value, whose text differs.
     */
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG = "event_qian_insufficient_coin_dialog";
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG_CLOSE = "event_qian_insufficient_coin_dialog_close";
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL = "关闭";
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL_WITH_BACKKEY = "点击返回键取消";
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL_WITH_IMAGE = "图片关闭";
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG_CLOSE_CANCEL_OUTSIDE = "点击对话框外取消";
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG_CLOSE_CONTINUE = "视频继续求签";
    public static final String EVENT_QIAN_INSUFFICIENT_COIN_DIALOG_CLOSE_TASK = "做任务赚金币";

    /**
     * These two success events use the jsrl_ prefix with a deng or shen segment instead of event_.
     */
    public static final String EVENT_ADD_LIGHT_SUCCESS = "jsrl_deng_addsuccess";
    public static final String EVENT_ADD_GONGPIN_SUCCESS = "jsrl_shen_addgongsuccess";

    /**
     * The close event for the ad version of the add-oil dialog comes first. Its three Chinese SRC_
     * values follow, and 图片关闭 matches the coin dialogs' image-close text.
     */
    public static final String EVENT_OPEN_ADD_OIL_DIALOG_WITH_AD_CLOSE = "event_open_add_oil_dialog_with_ad_close";
    public static final String EVENT_OPEN_ADD_OIL_DIALOG_WITH_AD = "event_open_add_oil_dialog_with_ad";
    public static final String EVENT_OPEN_ADD_OIL_DIALOG_WITHOUT_AD = "event_open_add_oil_dialog_without_ad";
    public static final String EVENT_OPEN_ADD_OIL_DIALOG_WITH_AD_CLOSE_SRC_VIDEO = "看视频";
    public static final String EVENT_OPEN_ADD_OIL_DIALOG_WITH_AD_CLOSE_SRC_OTHER = "选择其他时长";
    public static final String EVENT_OPEN_ADD_OIL_DIALOG_WITH_AD_CLOSE_SRC_WITH_IMAGE = "图片关闭";
    public static final String EVENT_TIME_TIP_CLICK = "event_time_tip_click";
    public static final String EVENT_HOME_REMIND_DETAIL_CLICK = "event_home_remind_detail_click";//提醒详情
    /**
     * These three week-start config events are each a separate name, so which case occurred is
     * told by the event name rather than by a source value.
     */
    public static final String EVENT_CONFIG_WEEK_OPEN = "event_config_week_open";//第一天是打开一周第一天修改
    public static final String EVENT_CONFIG_WEEK_START = "event_config_week_start";//是一周的第一天
    public static final String EVENT_CONFIG_WEEK_DEFAULT = "event_config_week_default";//第一天是默认的

    public static final String EVENT_OPEN_HUANYUAN_DIALOG = "event_open_huanyuan_dialog";//打开活动弹窗还愿


    public static final String EVENT_OPEN_WEBVIEW = "event_open_webview";//打开webview
    public static final String EVENT_JSRL_HOME_BACKFROMPHOTO = "jsrl_home_backfromphoto";

    public static final String EVENT_HOME_LUNAR_CLICK = "event_home_lunar_click";//农历按钮

    public static final String EVENT_HOME_WEATHER_CLICK = "event_home_weather_click";//天气按钮

    public static final String EVENT_TAB_WEATHER_CLICK = "event_tab_weather_click";//天气按钮

    /**
     * The weather-entry count and the entry-from-tool event are separate names, so the two counts
     * are kept apart.
     */
    public static final String EVENT_ENTRY_WEATHER_NUM = "event_entry_weather_num";//进入天气次数
    public static final String EVENT_ENTRY_WEATHER_FOM_TOOL = "event_entry_weather_fom_tool";//从工具进入天气

    public static final String EVENT_CLICK_ALL_LOGIN_NUM = "event_click_all_login_num";//点击了所有登录按钮

    /**
     * Only these two fields use the EVENT_SRC_ prefix, and both are Chinese source values.
     */
    public static final String EVENT_SRC_HOME_HAOWU_TOOL = "首页吉祥好物";
    public static final String EVENT_SRC_BOOT_JUMP = "启动跳转";

    public static final String EVENT_HOME_TOP_JIRI_CLICK = "jsrl_home_topjiriclick";//首页顶部吉日点击
    public static final String EVENT_ZENDERA_REMIND_CREATE = "zendera_remind_create";//首页新建吉时提醒

    /**
     * These home-screen source values are all Chinese. SOURCE_HOME_TOP_TOOL differs from
     * SOURCE_HOME_TOOL only by the 顶部 part, so the two do not match each other.
     */
    public static final String SOURCE_HOME_SMART_RECOMMEND = "首页智能推荐";
    public static final String SOURCE_HOME_SELF_FEED = "首页自定义FEED";
    public static final String SOURCE_HOME_TOOL = "首页工具栏";
    public static final String SOURCE_HOME_TOP_TOOL = "首页顶部工具栏";
    public static final String SOURCE_HOME_ALMANAC = "首页农历";
    public static final String SOURCE_HOME_ALMANAC_BELOW_SLIDER = "首页农历下滑动页";
    public static final String SOURCE_HOME_YUNSHI = "首页运势";
    public static final String SOURCE_HOME_DIANDENG = "首页点灯祈福";
    public static final String SOURCE_HOME_CALENDAR_LONGCLICK = "首页日历长按";

    /**
     * The seven values after this event are ASCII action labels for showing, jumping from or
     * fixing information on a page. Each is distinct within the group.
     */
    public static final String EVENT_INFO_ACTION = "information_entry"; //资讯相关行为
    public static final String EVENT_INFO_ACTION_SHOW_FROM_CALENDAR = "show_from_calendar";//日历页展示
    public static final String EVENT_INFO_ACTION_SHOW_FROM_ALMANAC = "show_from_almanac";//黄历页展示
    public static final String EVENT_INFO_ACTIO_SHOW_FROM_WEATHERN = "show_from_weather";//天气页展示
    public static final String EVENT_INFO_ACTION_JUMP_FROM_CALENDAR = "jump_from_calendar";//日历页面跳出
    public static final String EVENT_INFO_ACTION_FIXED_FROM_CALENDAR = "fixed_from_calendar";//日历页面固定资讯栏
    public static final String EVENT_INFO_ACTION_FIXED_FROM_CALENDAR_BTN = "fixed_from_calendar_btn";//日历页面固定资讯栏按钮
    public static final String EVENT_INFO_ACTION_FIXED_FROM_WEATHER = "fixed_from_weather";//天气页面固定资讯栏


    public static final String EVENT_JXRL_CALENDAR_ICONRECOMMEND = "jxrl_calendar_iconrecommend";
    public static final String EVENT_JXRL_HOME_CLICKALLFESTIVAL = "jxrl_home_clickallfestival";

    /**
     * From here the prefix in a field name and the prefix in its value do not always agree; this
     * field's value starts with jxrl_. Code that matches records must use the value.
     */
    public static final String EVENT_JSRL_MAIN_SHOWN = "jxrl_main_shown";
    public static final String EVENT_JSRL_CALENDAR_SLIDEYUNSHI = "jxrl_calendar_slideyunshi";
    public static final String EVENT_JXRL_HOME_YUNSHISHOWN = "jxrl_home_yunshishown";
    public static final String EVENT_JSRL_QIFO_SLIDESHEN = "jxrl_qifo_slideshen";
    public static final String EVENT_JSRL_JI_TIMESHOWN = "jxrl_ji_timeshown";
    public static final String EVENT_JSRL_DENG_OPENMAIN = "jxrl_deng_openmain";

    /**
     * This is the jsrl_main_click tab set, separate from the event_click tab set above, and it has
     * no calendar entry.
     */
    public static final String EVENT_JSRL_CLICK_ALMANAC_TAB = "jsrl_main_clickalmanactab";
    public static final String EVENT_JSRL_CLICK_FEED_TAB = "jsrl_main_clickfeedtab";
    public static final String EVENT_JSRL_CLICK_SHEN_TAB = "jsrl_main_clickshentab";
    public static final String EVENT_JSRL_CLICK_TOOL_TAB = "jsrl_main_clicktooltab";

    public static final String EVENT_JSRL_TOOL_OPENMYFISH = "jsrl_tool_openmyfish";
    public static final String EVENT_JSRL_QIFO_OPENMYFISH = "jsrl_qifo_openmyfish";
    public static final String EVENT_JSRL_HOME_PULLMEIYAN = "jsrl_home_pullmeiyan";
    public static final String EVENT_JSRL_HOME_CLICKALMANAC = "jsrl_home_clickalmanac";
    public static final String EVENT_JSRL_HOME_PAGESHOWN = "jsrl_home_pageshown";
    public static final String EVENT_JSRL_HOME_CLICKWEATHER = "jsrl_home_clickweather";
    /**
     * The value's second segment is main, not home, so grouping records by a home segment leaves
     * this one out.
     */
    public static final String EVENT_JSRL_HOME_CLICKCALENDARTIME = "jsrl_main_clickcalendartime";

    /**
     * There are three splash-ad events: a load attempt, a load success and a success after
     * timeout, each with its own name.
     */
    public static final String EVENT_JSRL_SPLASH_LOADAD = "jxrl_splash_loadad";
    public static final String EVENT_JSRL_SPLASH_LOADADSUCCESS = "jxrl_splash_loadadsucess";
    public static final String EVENT_JSRL_SPLASH_TIMEOUTADSUCCESS = "jxrl_splash_timeoutadsucess";

    public static final String EVENT_JSRL_HOME_CALENDARUSAGE = "jsrl_home_calendarusage";
    /**
     * The values shorten YUNSHI to ys. The not-logged-in value is clickyslogin, and the logged-in
     * one adds ok to it.
     */
    public static final String EVENT_JSRL_HOME_CLICKYUNSHILOGINOK = "jsrl_home_clickysloginok";
    public static final String EVENT_JSRL_HOME_CLICKYUNSHIUNLOGIN = "jsrl_home_clickyslogin";
    public static final String EVENT_JSRL_HOME_SHOWTOPTOOL = "jsrl_home_showtoptool";

    public static final String EVENT_JSRL_HOME_CLICKREMIND = "jsrl_home_clickremind";
    public static final String EVENT_JSRL_HOME_CLICKREMINDDETAIL = "jsrl_home_clickreminddetail";
    public static final String EVENT_JSRL_MAIN_OPENTASKCENTER = "jsrl_main_opentaskcenter";
    public static final String EVENT_JSRL_MAIN_CHOOSEDAY = "jxrl_main_chooseday";

    public static final String EVENT_JSRL_FORTUNE_OPENUSERINFO = "jsrl_fortune_openuserinfo";
    public static final String EVENT_JSRL_FORTUNE_OPENYUNSHI = "jsrl_fortune_openyunshi";
    public static final String EVENT_JSRL_HOME_OPENUSERINFO = "jsrl_home_openuserinfo";
    public static final String EVENT_JSRL_HOME_OPENYUNSHI = "jsrl_home_openyunshi";

    /**
     * These are eleven open events. Each value is its field name with EVENT_ dropped and
     * lower-cased, with no separators inside the last segment.
     */
    public static final String EVENT_JSRL_MAIN_OPENMEIYAN = "jsrl_main_openmeiyan";
    public static final String EVENT_JSRL_MAIN_OPENDREAM = "jsrl_main_opendream";
    public static final String EVENT_JSRL_MAIN_OPENFESTIVAL = "jsrl_main_openfestival";
    public static final String EVENT_JSRL_MAIN_OPENINFORMATION = "jsrl_main_openinformation";
    public static final String EVENT_JSRL_MAIN_OPENSHENMING = "jsrl_main_openshenming";
    public static final String EVENT_JSRL_MAIN_OPENSHICHEN = "jsrl_main_openshichen";
    public static final String EVENT_JSRL_MAIN_OPENSHOLIDAY = "jsrl_main_opensholiday";
    public static final String EVENT_JSRL_MAIN_OPENQIAN = "jsrl_main_openqian";
    public static final String EVENT_JSRL_MAIN_OPENTOOLTAB = "jsrl_main_opentooltab";
    public static final String EVENT_JSRL_MAIN_OPENGONGDE = "jsrl_main_opengongde";
    public static final String EVENT_JSRL_MAIN_OPENWEBVIEW = "jsrl_main_openwebview";

    public static final String EVENT_JSRL_ALMANAC_SLIDE = "jsrl_almanc_slide";
    public static final String EVENT_JSRL_ALMANAC_CLICKMOREJIEQI = "jsrl_almanac_clickmorejieqi";
    public static final String EVENT_JSRL_ALMANAC_CLICKMORESHEN = "jsrl_almanac_clickmoreshen";
    public static final String EVENT_JSRL_ALMANAC_CLICKVIEWJIRI = "jsrl_almanac_clickviewjiri";
    public static final String EVENT_JSRL_ALMANAC_CLICKVIEWJIRIITEM = "jsrl_almanac_clickviewjiriitem";
    public static final String EVENT_JSRL_ALMANAC_SLIDEJIRI = "jsrl_almanac_slidejiri";

    public static final String EVENT_JSRL_WEATHER_POPUPSHOWN = "jsrl_weather_popupshown";
    public static final String EVENT_JSRL_TOOL_CLICKOPENWIFI = "jsrl_tool_clickopenwifi";
    public static final String EVENT_JSRL_TOOL_CLICKDOWNLOADWIFI = "jsrl_tool_clickdownloadwifi";
    public static final String EVENT_JSRL_TIME_CLICKLOVEPHOTO = "jsrl_time_clicklovephoto";
    public static final String EVENT_JXRL_MAIN_WEATHERPOPUPMISSED = "jxrl_main_weatherpopupmissed";

    /**
     * The qian and light success events use jxrl_, followed by three video events for shown, click
     * and show error.
     */
    public static final String EVENT_JSRL_QIAN_SUCCESS = "jxrl_qian_success";
    public static final String EVENT_JSRL_LIGHTSUBMITWISH = "jxrl_light_submitwish";
    public static final String EVENT_JSRL_LIGHTINPUTWISHOK = "jxrl_light_inputwishok";
    public static final String EVENT_JXRL_VIDEOSHOWN = "jxrl_video_shown";
    public static final String EVENT_JXRL_VIDEOCLICK = "jxrl_video_click";
    public static final String EVENT_JXRL_CLICK_VIDEO_SHOW_ERROR = "jxrl_click_video_show_error";

    /**
     * There are five video events under jxrl_video_, one per stage from request to finish, each a
     * separate name.
     */
    public static final String EVENT_JXRL_VIDEOREQUEST = "jxrl_video_request";
    public static final String EVENT_JXRL_VIDEOREQUESTOK = "jxrl_video_requestok";
    public static final String EVENT_JXRL_VIDEODOWNLOADOK = "jxrl_video_downloadok";
    public static final String EVENT_JXRL_VIDEOINSTALL = "jxrl_video_install";
    public static final String EVENT_JXRL_VIDEOFINISH = "jxrl_video_finish";
    /**
     * The first of these light events uses jxrl_ and the next two use jsrl_, so a single prefix
     * filter does not catch all three.
     */
    public static final String EVENT_LIGHT_RESDLOK = "jxrl_light_resdlok";
    public static final String EVENT_JSRL_LIGHT_OPENINPUT = "jsrl_light_openinput";
    public static final String EVENT_JSRL_LIGHT_OPENDETAIL = "jsrl_light_opendetail";

    public static final String EVENT_JXRL_VIDEO_AD_LOAD_ERROR = "jxrl_video_ad_load_error";
    public static final String EVENT_JXRL_VIDEO_AWARD_SUCESS = "jxrl_video_award_sucess";
    /**
     * These are two Chinese source values with MY_LIGHT_DETAIL in the name, told apart by their
     * last word.
     */
    public static final String EVENT_MY_LIGHT_DETAIL_SRC_IMAGE = "我的许愿灯";
    public static final String EVENT_MY_LIGHT_DETAIL_SRC_TEXT = "我的心愿";

    /**
     * There are five jxrl_light_enoughcoin events for shown, cancel, outside cancel, back and
     * confirm. Each is its own name, not one close event with source values as in the coin dialogs
     * above.
     */
    public static final String EVENT_JXRL_LIGHTENOUGHCOINSHOWN = "jxrl_light_enoughcoinshown";
    public static final String EVENT_JXRL_LIGHTENOUGHCOINCANCEL = "jxrl_light_enoughcoincancel";
    public static final String EVENT_JXRL_LIGHTENOUGHCOINOUTCANCEL = "jxrl_light_enoughcoinoutcancel";
    public static final String EVENT_JXRL_LIGHTENOUGHCOINBACK = "jxrl_light_enoughcoinback";
    public static final String EVENT_JXRL_LIGHTENOUGHCOINSURE = "jxrl_light_enoughcoinsure";

    public static final String EVENT_JXRL_LIGHTINSUFFIENTCOINSHOWN = "jxrl_light_insuffientcoinshown";
    /**
     * The fo-music events all share the jxrl_fo_music_ stem. The open_form events split openings
     * by place, beside a total open count.
     */
    public static final String EVENT_FO_MUSIC_OPEN_COUNT = "jxrl_fo_music_open_count";//开启佛乐的次数
    public static final String EVENT_FO_MUSIC_OPEN_FORM_RECOMMENND = "jxrl_fo_music_open_form_recommennd";//从推荐界面开启佛乐的次数
    public static final String EVENT_FO_MUSIC_OPEN_FORM_QIFUTAI = "jxrl_fo_music_open_form_qifutai";//从祈福台界面开启佛乐的次数
    public static final String EVENT_FO_MUSIC_OPEN_FORM_HOME_SCREEN_WINOW = "jxrl_fo_music_open_form_home_screen_winow";//从首页弹窗开启佛乐的次数
    /**
     * There are three events for the low-gongde dialog: shown, plus one click event for each of
     * its two buttons.
     */
    public static final String EVENT_FO_MUSIC_NOGONGDE_DIALOG_SHOW = "jxrl_fo_music_nogongde_dialog_show";//功德不足弹窗曝光次数
    public static final String EVENT_FO_MUSIC_NOGONGDE_DIALOG_LIGHT_CLICK = "jxrl_fo_music_nogongde_dialog_light_click";//功德不足弹窗点灯按钮点击次数
    public static final String EVENT_FO_MUSIC_NOGONGDE_DIALOG_QIFUTAI_CLICK = "jxrl_fo_music_nogongde_dialog_qifutai_click";//功德不足弹窗祈福台按钮点击次数

    /**
     * The underscore in the text splits the feature from the entry point, as in the next field.
     */
    public static final String SOURCE_FO_MUSIC_HOME = "佛乐首页_迎神祈福";//佛乐首页_迎神祈福
    public static final String SOURCE_FO_MUSIC_GONGDE_DIALOG = "佛乐功能_功德不足弹窗";


    /**
     * This is a large run of Chinese SOURCE_ values. SOURCE_WEATHER equals
     * EVENT_OPEN_TASK_CENTER_SRC_WEATHER by value.
     */
    public static final String SOURCE_WEATHER = "天气";
    public static final String SOURCE_WEATHER_AD = "天气首页广告位";
    public static final String SOURCE_LIGHT_MAIN = "许愿灯首页";
    public static final String SOURCE_LIGHT_POPULARITY = "许愿灯人气页";
    public static final String SOURCE_LIGHT_MYDENG = "许愿灯个人中心";
    public static final String SOURCE_MYWISH_DENG = "我的心愿_点灯转运";
    /**
     * The empty-state sources are non-empty texts, so they compare unequal to a null or empty
     * source.
     */
    public static final String SOURCE_MYWISH_DENG_EMPTY = "我的心愿灯为空";
    public static final String SOURCE_MYWISH_SHEN = "我的心愿_迎神祈福";
    public static final String SOURCE_MY_GONGDE_EMPTY = "我的功德为空";
    public static final String SOURCE_MYWISH_SHEN_EMPTY = "我的心愿神为空";
    public static final String SOURCE_MY_WEEK = "我的本周每日运势页";
    public static final String SOURCE_CHAPING = "插屏";
    public static final String SOURCE_CHAPING_QIFU = "祈福插屏";
    public static final String SOURCE_QIAN_DETAIL = "求灵签解签页";
    public static final String SOURCE_TASK_GUIDE = "任务引导";
    /**
     * The almanac-tab sources share the 黄历TAB prefix, except SOURCE_ALMANACTAB_TOOL, whose text
     * starts with 黄历工具栏 without TAB.
     */
    public static final String SOURCE_ALMANACTAB_TIME = "黄历TAB时辰";
    public static final String SOURCE_ALMANACTAB_JIRI = "黄历TAB吉日";
    public static final String SOURCE_ALMANACTAB_JIERI = "黄历TAB节日";
    public static final String SOURCE_ALMANACTAB_DATA = "黄历TAB数据区";
    public static final String SOURCE_ALMANACTAB_TOOL = "黄历工具栏";//黄历工具栏
    public static final String SOURCE_ALMANACTAB_ADD_LIGHT_ANI1 = "黄历TAB点灯按钮动画一";//点灯按钮
    public static final String SOURCE_ALMANACTAB_ADD_LIGHT_ANI2 = "黄历TAB点灯按钮动画二";//点灯按钮
    public static final String SOURCE_ALMANACTAB_SELF_FEED = "黄历TAB自定义FEED";//自定流广告位
    /**
     * Each fortune-tab and tool-tab text begins with its tab name, so a prefix match on the text
     * groups them.
     */
    public static final String SOURCE_FORTUNETAB_DIANDENG = "运势TAB点灯祈福";
    public static final String SOURCE_FORTUNETAB_SELF_FEED = "运势TAB自定义FEED";//自定流广告位
    public static final String SOURCE_FORTUNETAB_WEEKDATA = "运势TAB本周运势";
    public static final String SOURCE_FORTUNETAB_ZHAOCAI = "运势TAB招财转运";
    public static final String SOURCE_TOOLTAB_LIFE = "工具TAB生活";
    public static final String SOURCE_TOOLTAB_HOTAPP = "工具TAB热门应用";
    /**
     * All eight prayer-tab sources start with 祈福TAB, so a prefix match on the text collects them.
     */
    public static final String SOURCE_QIFOTAB_DIANDENGQIFO = "祈福TAB点灯祈福";//点灯按钮
    public static final String SOURCE_QIFOTAB_MYQIFO = "祈福TAB我的祈福";//我的祈福
    public static final String SOURCE_QIFOTAB_QIYUAN = "祈福TAB祈愿上香";//祈愿上香
    public static final String SOURCE_QIFOTAB_TOP_BAR = "祈福TAB顶部BAR";
    public static final String SOURCE_QIFOTAB_TOOL = "祈福TAB工具栏";
    public static final String SOURCE_QIFOTAB_LUNBO_PIC = "祈福TAB轮播图";
    public static final String SOURCE_QIFOTAB_SELF_FEED = "祈福TAB自定义FEED";//自定流广告位
    public static final String SOURCE_QIFOTAB_PAOMADENG = "祈福TAB跑马灯";

    /**
     * These home light-button animation sources match the almanac-tab pair above except for the 首页
     * prefix.
     */
    public static final String SOURCE_HOME_ADD_LIGHT_ANI1 = "首页点灯按钮动画一";//点灯按钮
    public static final String SOURCE_HOME_ADD_LIGHT_ANI2 = "首页点灯按钮动画二";//点灯按钮


    //设置
    public static final String EVENT_JXRL_SETTING_LOCKNEWS = "jxrl_setting_locknews";//设置锁屏资讯
    /**
     * These settings-related events are each a separate name, and no source values for them are
     * defined in this class.
     */
    public static final String EVENT_JXRL_LOCK_SCREEN_BATTERY = "jxrl_lock_screen_battery";//锁屏电量
    public static final String EVENT_JXRL_SETTING_WEATHERBTN = "jxrl_setting_weather";//设置天气
    public static final String EVENT_JXRL_MAIN_TQCHECKERROR = "jxrl_main_tqcheckerror";//tq校验错误

    //天气分享
    public static final String EVENT_JXRL_WEATHER_SHAREENTER = "jxrl_weather_shareenter";
    /**
     * The five ASCII values after the share-success event name share targets. Share entry is its
     * own event with no values of its own.
     */
    public static final String EVENT_JXRL_WEATHER_SHARESUCCESS = "jxrl_weather_sharesuccess";
    public static final String EVENT_JXRL_WEATHER_SHARESUCCESS_QQ = "qq";
    public static final String EVENT_JXRL_WEATHER_SHARESUCCESS_QQ_ZONE = "qq_zone";
    public static final String EVENT_JXRL_WEATHER_SHARESUCCESS_SINA = "sina";
    public static final String EVENT_JXRL_WEATHER_SHARESUCCESS_WEIXIN = "weixin";
    public static final String EVENT_JXRL_WEATHER_SHARESUCCESS_WEIXIN_CIRCLE = "weixin_circle";

    /**
     * The three chaping dialog values read dialognew where the field names read DIALOG, so look
     * them up by value.
     */
    public static final String EVENT_JXRL_CHAPING_DIALOGSHOWN = "jxrl_chaping_dialognewshown";

    public static final String EVENT_JXRL_CHAPING_DIALOGCLOSE = "jxrl_chaping_dialognewclose";

    public static final String EVENT_JXRL_CHAPING_DIALOGCLICK = "jxrl_chaping_dialognewclick";

}
