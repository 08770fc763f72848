/*
 * Describes the SSP form of the ad configuration, where every placement carries a list of AdItem
 * candidates instead of a single provider and id. PopTabData and AdData wrap those lists with
 * helpers. Their accessors read only the first item as the primary ad and fall back to an empty
 * string or 0 when the list is null or empty or the field is blank. checkAdBackupBaidu looks at
 * the second item as a backup. The other nested types hold data only.
 */
package com.zendera.rili.entity;

import java.util.List;

public class StartAdSspConfigEntity {
    public RewardVideoAdConfig reward_video_ad_config;// 激励视频广告位信息
    public SplashAdConfig splash_ad_config; // 开屏广告位信息
    public FeedsAdConfig feeds_ad_config; // 首页、黄历页、天气页的feeds广告配置(包含信息流、banner 以及开屏活动广告)
    public OtherLittleAdConfig other_little_ad_config; // cal穿山甲banner广告、 黄历穿山甲广告
    public TopPopBannerAdConfig top_pop_banner_ad_config; // 弹窗广告相关配置
    public AdBaseInfo ad_base_info; // 广告基本信息

    public static class AdBaseInfo {
        public String ip;
        public String city;
        public AppidInSsp appid_in_ssp; // SSP中各广告平台使用的appid
    }

    public static class AppidInSsp {
        public String csj;
        public String baidu;
    }

    public static class TopPopBannerAdConfig {
        public int sleep_time; // APP唤醒后多久弹窗
        public PopTabData index_tab; // 首页（弹窗）广告
        public PopTabData huangli_tab; // 黄历页（弹窗）广告
        public PopTabData weather_tab; // 天气页（弹窗）广告
        public PopTabData user_info_tab; // 个人中心（弹窗）广告
    }

    public static class PopTabData {
        public int frequency_of_day; // 同一个用户每日展示次数
        public int standing_time; // 广告持续时间：大于0的数标识持续x秒后关闭，0不关闭
        public List<AdItem> ad_data; // 广告信息

        /**
         * Returns true only when the list has at least one item and the first item's
         * ad_position_id is non-null and non-empty. Later items are never read, so a good id in
         * the second item alone still gives false.
         */
        public boolean checkValid() {
            if(ad_data != null && ad_data.size() > 0 && ad_data.get(0).ad_position_id!=null && ad_data.get(0).ad_position_id.length()>0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Uses the same test as checkValid, so it returns a non-empty id exactly when checkValid
         * is true and an empty string otherwise.
         */
        public String ad_position_id() {
            if(ad_data != null && ad_data.size() > 0 && ad_data.get(0).ad_position_id!=null && ad_data.get(0).ad_position_id.length()>0) {
                return ad_data.get(0).ad_position_id;
            } else {
                return "";
            }
        }

        /**
         * ad_type and ad_provider follow the same pattern, each tested on its own field. Either
         * can therefore come back blank even when checkValid is true.
         */
        public String ad_type() {
            if(ad_data != null && ad_data.size() > 0 && ad_data.get(0).ad_type!=null && ad_data.get(0).ad_type.length()>0) {
                return ad_data.get(0).ad_type;
            } else {
                return "";
            }
        }

        public String ad_provider() {
            if(ad_data != null && ad_data.size() > 0 && ad_data.get(0).ad_provider!=null && ad_data.get(0).ad_provider.length()>0) {
                return ad_data.get(0).ad_provider;
            } else {
                return "";
            }
        }

        /**
         * The size helpers only require a non-empty list. A first item with no height or width set
         * yields the int default 0, the same value an empty list gives, so 0 cannot tell the two
         * cases apart.
         */
        public int banner_height() {
            if(ad_data != null && ad_data.size() > 0) {
                return ad_data.get(0).ad_height;
            } else {
                return 0;
            }
        }

        public int banner_width() {
            if(ad_data != null && ad_data.size() > 0) {
                return ad_data.get(0).ad_width;
            } else {
                return 0;
            }
        }
    }

    public static class OtherLittleAdConfig {
        public AdData index_page_almanac_adbanner; // 黄历页（小banner）广告
        public AdData index_page_cal_banner; // 首页（小banner）广告
    }

    public static class FeedsAdConfig {
        public AdData index_page; // 首页广告
        public AdData almanac_page; // 黄历页广告
        public AdData weather_page; // 天气页广告

    }

    public static class AdData {
        public int ad_refresh_time; // 广告刷新间隔(单位为秒)
        public List<AdItem> ad_data; // 广告信息

        /**
         * Applies the same first-item rule as PopTabData.checkValid: at least one item, and item 0
         * has a non-empty position id.
         */
        public boolean checkAdValid() {
            if(ad_data != null && ad_data.size() > 0 && ad_data.get(0).ad_position_id!=null && ad_data.get(0).ad_position_id.length()>0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Needs at least two items and looks only at index 1. That item's position id must be
         * non-empty and its provider must equal "baidu" exactly, case-sensitive. For example, two
         * items whose second has provider "baidu" and an id give true, while a single item or a
         * provider of "Baidu" gives false.
         */
        public boolean checkAdBackupBaidu() {
            if(ad_data != null && ad_data.size() > 1 && ad_data.get(1).ad_position_id!=null && ad_data.get(1).ad_position_id.length()>0
                    && ad_data.get(1).ad_provider!=null && ad_data.get(1).ad_provider.equals("baidu")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Unlike AdData, this ad_data list has no helper methods. Callers index it themselves and must
     * handle a null or empty list.
     */
    public static class SplashAdConfig {
        public int splash_timeout_duration; // 开屏超时时长，单位为毫秒
        public String ad_skip_button_position; // 广告跳过按钮的位置，取值如下：	"left_top"	 左上角,	"right_top" 右上角
        public int timeout_splash; // 超时开屏的处理方式，取值说明如下：	0：不做出任何处理(黄历页点击不跳转)	1：进入PDF
        public int full_screen_ad; // 是否开启全屏广告，取值说明如下：	，0：非全屏广告	1：全屏广告
        public String bottom_logo; // 开屏下方logo，取值说明如下：	bottom_logo_button	，黄历logo + 一个按钮（黄历按钮） 	bottom_logo_txt，黄历logo + "快速进入黄历"文案
        public List<AdItem> ad_data; // 广告信息
    }

    /**
     * close_btn_display applies to all six reward slots. Each slot is an AdData, so checkAdValid
     * and checkAdBackupBaidu work on it.
     */
    public static class RewardVideoAdConfig {
        public int close_btn_display; // 关闭按钮的展示策略，取 0 和 1 ;0：视频播放完后展示，1：播放后立即展示
        public AdData oil_reward_ad; // 加油广告位信息
        public AdData qian_reward_ad; // 钱广告位信息
        public AdData deng_reward_ad; // 灯广告位信息
        public AdData fu_reward_ad; // 福广告位信息
        public AdData task_reward_ad; // 任务奖励广告信息
        public AdData double_reward_ad; // 奖励翻倍广告位信息
    }

    /**
     * One ad candidate. Its place in the enclosing list matters: the helpers above treat index 0
     * as the primary ad and index 1 as the backup.
     */
    public static class AdItem {
        public String title; // 广告标题
        public String img; // 广告图片
        public String link; // 跳转链接
        public int link_type; // 跳转类型 2:webview(标题栏显示) 3:浏览器打开(标题栏不显示) 5:小程序跳转
        public String ad_provider; // 广告平台  zendera 集祥  csj:穿山甲  baidu:百度
        public int price; // 广告价格
        public String ad_type; // 广告类型，取值说明如下：	{"splash_siddle" : 开屏static_siddle    "static_post" : 普通图片 ,   "reward_video":视频广告 }
        public String ad_position_id; // 广告id ，集祥 jiayou 穿山甲 广告id 百度 广告id
        public int request_timeout; // 请求超时时间
        public int wait_time; // 开屏等待时间(秒，若填0则不设置)
        public int ad_height; // 广告位高度，单位为dp
        public int ad_width; // 广告位宽度，单位为dp
        public long endtime;

        public int getWait_time() {
            return wait_time;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

    }
}
