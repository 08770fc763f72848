/*
 * Holds the start-up ad configuration as public fields: per-page banner and feed switches, pop-up
 * banner rules, reward-video slots, per-provider ids and a blacklist. The only logic is the pair
 * of blacklist checks, which compare the running app's channel and its version code with the
 * blacklist and return true on an exact match. The nested types carry data only. The two getters
 * simply return their fields.
 */
package com.zendera.rili.entity;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.utils.Tools;

import java.util.List;

/**
 * 广告配置
 */
public class StartAdConfigEntity {
    /**
     * When blackList or either of its lists is null, both checks return false, so a config without
     * a blacklist never marks the app as blacklisted.
     */
    public BlackList blackList;

    public IndexPage index_page;

    public AlmanacPage almanac_page;

    public WeatherPage weather_page;

    public IndexPageCalBanner index_page_cal_banner;
    public IndexPageHuangliAdBanner index_page_huangli_adbanner;

    public TopPopBanner top_pop_banner;

    public RewardAdData reward_video_ad;


    public AdvertEntity zendera_data;


    public String ad_provider;//ad-provider: "zendera",        #zendera:集祥  csj:穿山甲

    public CsjData csj_data;
    public BaiduAdConfig baidu_ad_config;
    public AdConfigEntity config_data;

    public AdConfigEntity getConfig_data() {
        return config_data;
    }

    /**
     * Returns zendera_data; the getter name differs from the field name, so search for both when
     * renaming.
     */
    public AdvertEntity getAd_data() {
        return zendera_data;
    }


    /**
     * Entries are matched as exact, case-sensitive strings. Their order and any duplicates make no
     * difference to the result.
     */
    private static class BlackList {
        public List<String> channels;
        public List<String> versions;
    }

    //检查是否不需要弹出
    public boolean isBlackChannel() {
        // Stays false unless blackList, its channel list and the application's getChannel() result
        // are all non-null and some entry equals that channel. The loop stops at the first match.
        boolean isBlack = false;
        //检查是否在黑名单。不需要弹出
        String mChannel = ZendeRaApplication.getInstance().getChannel();
        if (blackList != null && blackList.channels != null && mChannel != null) {
            for (int i = 0; i < blackList.channels.size(); i++) {
                // equals is called on the app's channel, so a null entry in the list is just a
                // non-match. For example, channel "store_a" matches "store_a" but not "Store_A".
                if (mChannel.equals(blackList.channels.get(i))) {
                    isBlack = true;
                    break;
                }
            }
        }
        return isBlack;
    }

    //检查是否不需要弹出
    public boolean isBlackVersions() {
        // Reads the version code through Tools.getVersionCode for the app's own package name and
        // turns it into decimal text. For example, code 305 becomes "305" and matches only an
        // entry of exactly "305", never "3.0.5" or " 305".
        boolean isBlack = false;

        //检查是否在黑名单。不需要弹出
        String mversionCode = Tools.getVersionCode(ZendeRaApplication.getInstance(), ZendeRaApplication.getInstance().getPackageName()) + "";

        if (blackList != null && blackList.versions != null && mversionCode != null) {
            for (int i = 0; i < blackList.versions.size(); i++) {
                // The first equal entry ends the loop. A null entry in versions never matches.
                if (mversionCode.equals(blackList.versions.get(i))) {
                    isBlack = true;
                    break;
                }
            }
        }

        return isBlack;
    }

    /**
     * Each slot is its own RewardAdConf. A slot that is not set stays null, so check it before
     * reading its provider or position id.
     */
    public static class RewardAdData {
        public RewardAdConf oil_reward_ad; //加油广告位信息
        public RewardAdConf qian_reward_ad; //钱广告位信息
        public RewardAdConf deng_reward_ad; //灯广告位信息
        public RewardAdConf fu_reward_ad; //福广告位信息
        public RewardAdConf task_reward_ad; //任务奖励广告信息
        public RewardAdConf double_reward_ad; //奖励翻倍广告位信息
    }

    public static class RewardAdConf {
        public String ad_provider; //zendera 集祥  csj:穿山甲
        public String ad_position_id; //广告位ID (集祥为"jiayou" 穿山甲为后台对应广告位ID)
    }

    /**
     * sleep_time is shared by all four tabs. Each tab has its own PopBannerConf with a separate
     * on/off status, size, daily frequency and standing time.
     */
    public static class TopPopBanner {
        public int sleep_time; //APP唤醒后多久弹窗
        public PopBannerConf index_tab; //日历首页弹广告
        public PopBannerConf huangli_tab; //黄历首页弹广告
        public PopBannerConf weather_tab; //天气首页弹广告
        public PopBannerConf user_info_tab; //会员中心弹广告
    }

    public static class PopBannerConf {
        public int status; //1：开启 0：关闭
        public String ad_provider; //ad_provider: "zendera",  #广告平台  zendera 集祥  csj:穿山甲(对应穿山甲 appid请客户端根据广告平台做关联）
        public String ad_position_id; //对应广告位id
        public String ad_type; //ad_type: "static_post",   #static_post 图片
        public int banner_height;//    banner_height: 80,
        public int banner_width;//  banner_width: 640,
        public int frequency_of_day;//  frequency_of_day: 1,
        public int banner_standing_time; //banner_standing_time: 3           0-不关闭   0-x时关闭，单位为秒
    }

    /**
     * Has the same shape as IndexPageCalBanner but is a separate type, read through
     * index_page_huangli_adbanner. Its csj_* fields use the same codes.
     */
    public static class IndexPageHuangliAdBanner {
        public int enabled_toutiao_index_huangli_adbanner;//0关闭  1打开
        public int index_huangli_adbanner_refresh_time; //刷新时间
        public int csj_button_type;//穿山甲敏感 form表单 appdetail点击直接进入详情页面  landingpage点击进落地页 ；
        public int csj_download_type;//下载弹窗 0，应用商店直接下载 1
    }


    public static class IndexPageCalBanner {
        public int enabled_toutiao_index_cal_banner_ad;//是否开启穿山甲 0：关闭 1：打开
        public int index_cal_banner_ad_refresh_time;//刷新时间
        public int csj_button_type;//穿山甲敏感 form表单 appdetail点击直接进入详情页面  landingpage点击进落地页 ；
        public int csj_download_type;//下载弹窗 0，应用商店直接下载 1

    }


    /**
     * Holds one appid and four splash position ids, one for each case in the field notes: main,
     * timeout, backup and restore. The two enabled_* ints use 1 for on and 0 for off.
     */
    public static class BaiduAdConfig {
        public String appid;
        public String splash; //百度开屏主广告位id
        public String splash_timeout;//百度超时广告应位id
        public String splash_backup;//备用广告位id
        public String splash_restore_from_main;//二开关之后重新回到主渠道广告位id(即二开退到后台再回来，但是二开关闭了，这时候回到主渠道应该展示此广告位)
        public int enabled_splash_backup;// 0：关闭 1：打开            //是否开启备用广告位展示广告
        public int enabled_splash_click;// 0：关闭 1：打开            //是否能点击百度广告跳转到相应的应用

    }


    /**
     * appid belongs with the position ids in csj_pos_ad_id. Like the other flags here, the enabled
     * and type fields are plain ints, not booleans.
     */
    public static class CsjData {
        public String appid;
        public int enabled_toutiao_startup_ad;//是否开启穿山甲 0：关闭 1：打开
        public CsjPosAdId csj_pos_ad_id;
        public int csj_button_type;//穿山甲敏感 form表单 appdetail点击直接进入详情页面  landingpage点击进落地页 ；
        public int csj_download_type;//下载弹窗 0，应用商店直接下载 1
    }

    /**
     * Holds one position id per placement, all as strings. A placement whose id is not set stays
     * null.
     */
    public static class CsjPosAdId {
        public String splash;
        public String splash_timeout;//穿山甲超时广告位id 缓存广告图片所使用
        public String splash_restore_from_main;//二开
        public String city;//城市页
        public String weather;
        public String almanac;
        public String home;
        public String ip;//IP配置使用
        public String home_cal_banner;
        public String home_huangli_banner;
    }

    /**
     * AlmanacPage, IndexPage and WeatherPage share one shape: a 0/1 switch plus a refresh time.
     * They are still separate types, so a change to one does not carry over to the others.
     */
    public static class AlmanacPage {
        public int enabled_toutiao_almanac_ad;
        public int almanac_ad_refresh_time;

    }

    public static class IndexPage {
        public int enabled_toutiao_index_ad;
        public int index_ad_refresh_time;
    }

    public static class WeatherPage {
        public int enabled_toutiao_weather_ad;
        public int weather_ad_refresh_time;
    }


}
