package com.zendera.rili.entity;

import java.util.List;

/**
 * Feature switches for the app. Most int fields are flags where 1 turns an item on and 0 turns it
 * off. An int field left unset reads as 0.
 */
public class ConfigEntity {
    public int WesternFestivals;// 是否展示西方节日
    public int FolkFestivals;// 是否展示传统节日
    public int DayFortune;// 在首页的分享创建下方添加每日运势图标位置

    public int AlmanacFeeds;// 在首页的分享创建下方添加 feeds 形式“黄历” 内容
    public int TabNews; //首页tab新闻显示/隐藏
    public int IndexFeedsV2;// 在首页的分享创建下方添加 feeds 形式的全部资讯内容
    public int PersonalWeekFortune;// 在首页的分享创建下方添加运势图标位置
    public int AlmanacNews;// 黄历部分新闻入口
    public int IndexHotAppNew;// 首页热推工具
    /**
     * This is the only switch with a non-zero default, so a config that leaves it out still shows
     * the tab.
     */
    public int BenedictionTab = -1; // 底部导航栏显示，默认-1显示，0隐藏
    public int ShareSwitch; // 分享功能显示（1）隐藏（0）
    public int PrivacyConfig; // 隐私协议开关 1 开 0 关
    public int enable_index_week_fortune;//首页 是否开启本周运势：“1”打开 “0”关闭
    /**
     * The meaning is inverted here: 1 hides the edit entry and 0 shows it.
     */
    public int disable_edit_avatar_nickname;//个人信息界面"1"隐藏，“0”显示
    public int display_personal_center_order_line;//个人信息界面 "1"隐藏 “0”显示
    public int display_notice_bar;
    /**
     * Also inverted: 0 shows the tab and 1 hides it, unlike the flags where 1 means on.
     */
    public int FortuneTab;//底部tab 运势隐藏 0显示 1隐藏
    /**
     * This is a count, not an on/off flag.
     */
    public int fortune_number;//底部tab 运势数字
    public int enabled_index_five_day_weather;//首页天气高温位置是否显示5日天气
    public int enabled_toutiao_index_ad;//首页是否展示广告
    public int enabled_toutiao_weather_ad;//天气详情页广告开关
    public int enable_intelligent_recommendation;//首页feeds页智能排序开关：“0”关闭 “1”打开
    public int enabled_toutiao_almanac_ad;//黄历页全部资讯是否显示广告
    public int enabled_index_music;//首页是否展示净心音乐馆位置
    public int fo_music_switch;
    public int fo_music_favor_switch;
    /**
     * Not an on/off flag: 1 selects the recommendation tab and 2 the news tab.
     */
    public int enabled_news;//底部tab 默认推荐“1” 资讯“2”
    public int notice_entry_switch;//个人信息页入口 "1"打开 “0”关闭
    public int display_task_center;//首页任务中心“1”展示 “0”隐藏
    public int enable_sdk_read_app_list; // 穿山甲广告 get_installed_apps 是否开启 1 开 0 关
    public int csj_feed_ad; // 当用户有信息流广告时,展示给指定的广告姿势count,剩余的content流走咱们自己的招商广告
    public int qifu_pao_continue; // 在供奉神仙购买过贡品后,供奉神仙详情页点击祈福泡后跳转到供奉神仙界面而非回到首页
    /**
     * The field has the same name as its inner class type. Write the type as
     * ConfigEntity.JumpAction to keep the two apart.
     */
    public JumpAction JumpAction; // 发布-跳转app
    public String tab_benediction_top_txt; // tab 祈福顶部的文案信息
    public int tab_feeds_red_point;
    public int init_download_light_res; // feeds 每日运势点亮图标动效资源初始化下载方式 0 实时 1 异步
    public int feeds_h5_pre_cachel; // 落地页预缓存提前到期时间 in hours,如果需要 及时更新页面 则此参数改小 (例如 1小时)
    public int show_personal_push;//个人信息页面是否显示推荐和新的反馈通知
    public AdPosConfig csj_pos_ad_id; // 各个模块穿山甲广告id
    public int show_personal_ad;//个人信息页面是否显示 “广告区”
    public int show_battery_count;//钱包页面 是否显示电池数量 "1"是 "0"否
    /**
     * A layout choice, not a flag: 1 is the plain layout and 2 the ad layout.
     */
    public int pay_type_layout;//交易记录"1" 普通布局 “2”穿山甲广告布局
    public int enabled_show_splash_ad;//启动页是否展示广告
    public int enabled_download_item;  // 钱包内 应用下载 cell 是否显示 1显示
    public int FortuneFeeds; // 首页feeds页开关  1 打开 0 关闭
    public int BuddhistCalendar; // 功德页面是否显示电子版佛历开关 1 打开 0 关闭

    public int monitor_home_yunshi;// 首页运势aop监听开关，1：开启，0：关闭

    public int rewardvideo_double;//福禄寿喜横幅广告
    public int rewardvideo_you;//签到赚币左下角三个广告位，左
    public int rewardvideo_fu;//右
    public int rewardvideo_qian;//左下角
    public int rewardvideo_yuan;//任务中心悬浮按钮广告位
    public int rewardvideo_taskcenter;

    public int getEnabled_news() {
        return enabled_news;
    }

    public int getPersonalWeekFortune() {
        return PersonalWeekFortune;
    }

    public int getDayFortune() {
        return DayFortune;
    }

    public int getTabNews() {
        return TabNews;
    }

    public int getAlmanacNews() {
        return AlmanacNews;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing ConfigEntity.
     */
    public class JumpAction {
        public String JumpScheme; // native 跳转 scheme
        public int JumpCount; // 连续 打开app 连续触发跳转指定 native页面次数
    }

    public static class AlmanacTool {
        public List<ToolItemEntity> tools;
        public List<ToolItemEntity> suanming;
    }

    public static class AdPosConfig {
        public String splash;   // 启动页
        public String home;    // 首页 公用
        public String weather;  // 天气
        public String almanac;  // 黄历
    }
}
