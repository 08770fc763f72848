/*
 * Keeps the app's remote feature switches (ConfigEntity) and ad-slot settings
 * (StartAdSspConfigEntity) in two static caches and answers on/off, ID, price, timeout and refresh
 * questions from them. getInstance fills each cache from SharePreferenceUtils the first time it
 * finds it null and prunes expired "velrovo" splash items from the ad config at that point, so it
 * must be called before any getter here sees data. Most feature switches use one rule: 0 is off, 1
 * is on, and any other value is on only for a logged-in user. Ad getters walk the nested ad
 * config, treat ad_data item 0 as the primary slot and item 1 as the backup, and fall back to
 * fixed defaults when any level is missing. saveCache and the checkDiffAndStore methods persist a
 * new config only when its Gson JSON differs from the stored one.
 */
package com.zendera.rili.Manager;

import com.google.gson.Gson;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.VipUtils;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigManager {

    /**
     * Created eagerly when the class loads; getInstance hands out this one object, while the
     * config data itself lives in the static fields below, so every caller shares the same state.
     */
    protected static GlobalConfigManager mManager = new GlobalConfigManager();

    /**
     * Feature-switch config shared by all callers; stays null until getInstance finds a stored
     * config, and every switch method falls back to its own default while it is null.
     */
    private static ConfigEntity mConfigEntity;

    /**
     * Ad config shared by all callers; loaded and pruned once by getInstance, replaced in memory
     * by updateAdConfig, and read through getSspAdConfig by every ad getter.
     */
    private static StartAdSspConfigEntity mSspAdConfig;

    /**
     * Public mutable flag read by needShowDelayAd; nothing in this class changes it from false, so
     * any other value must be set from outside.
     */
    public static boolean needShowDelayAdVal = false;


    /**
     * Lazy loader: each call checks both caches and reads storage again only for a cache that is
     * still null, so a missing stored value is retried on the next call instead of being
     * remembered as absent.
     */
    public static GlobalConfigManager getInstance() {
        if (mConfigEntity == null) {
            // If storage returns null here, mConfigEntity stays null and the switch methods keep
            // returning their null defaults until a later call finds a value or a save method sets
            // one.
            mConfigEntity = SharePreferenceUtils.getInstance().getGlobalConfig();
        }
        if (mSspAdConfig == null) {
            // The pruning below runs only on this first load and in updateAdConfig; an ad that
            // expires while the cached config is in memory stays in the list, and only
            // canShowVelrovoSplash's own time check hides it.
            mSspAdConfig = SharePreferenceUtils.getInstance().getSSPAdConfig();
            // 处理wetime 超时删除广告
            fixSspAdConfig(mSspAdConfig);
        }
        return mManager;
    }

    // 处理wetime 超时删除广告
    private static void fixSspAdConfig(StartAdSspConfigEntity config) {
        // Each guard returns before the loop, so a null config, a missing splash section or an
        // empty ad_data list is left untouched, and the loop never indexes an empty list.
        if (config == null
                || config.splash_ad_config == null
                || config.splash_ad_config.ad_data == null
                || config.splash_ad_config.ad_data.size() <= 0) {
            return;
        }
        // Walks from the end so that remove(i) cannot shift an item that has not been visited yet.
        // Only the last "velrovo" item in the list is examined. The method returns as soon as it
        // meets one, so any earlier "velrovo" items are kept whether or not they have expired.
        for (int i = config.splash_ad_config.ad_data.size() - 1; i >= 0; i--) {
            StartAdSspConfigEntity.AdItem item = config.splash_ad_config.ad_data.get(i);
            // Null items and items without a provider are skipped, not removed, so they stay in
            // the list at their positions.
            if (item == null || item.ad_provider == null) {
                continue;
            }
            if (item.ad_provider.equals("velrovo")) {
                // 超时则删除此广告
                long timeStamp = System.currentTimeMillis();
                // endtime is compared in whole seconds. A currentTimeMillis of 1700000000999
                // becomes 1700000000, and an item with endtime 1700000000 is removed because
                // equality counts as expired. canShowVelrovoSplash uses the strict opposite test,
                // so both agree on the boundary second.
                if (item.endtime <= timeStamp / 1000) {
                    // 已经超时
                    config.splash_ad_config.ad_data.remove(i);
                    LogUtils.debug("ad", "velrovo 广告过期，删除");
                }
                // 找到wetime广告即返回
                return;
            }

        }
    }

    /**
     * Returns the shared cached object itself, so a caller that edits its fields changes what
     * every switch method here reads.
     */
    public ConfigEntity getConfigEntity() {
        return mConfigEntity;
    }

    /**
     * May be null when nothing was stored and updateAdConfig has not been called; every ad getter
     * below checks for that before reading deeper.
     */
    public StartAdSspConfigEntity getSspAdConfig() {
        return mSspAdConfig;
    }

    /**
     * Static read of needShowDelayAdVal; usable without getInstance because it touches no loaded
     * config.
     */
    public static boolean needShowDelayAd() {
        return needShowDelayAdVal;
    }
    /**
     * Tri-state login cache: -1 means not yet asked, 1 logged in, 0 logged out; nothing in this
     * class resets it, so the first answer sticks until outside code writes it.
     */
    public static int LoginCache = -1;

    /**
     * Asks UserInfoManager only while LoginCache is -1; after that every login-gated switch reads
     * the cached 0 or 1. For example, a first call while logged out stores 0 and later calls
     * return false without asking again.
     */
    public boolean isLogin() {
        if (LoginCache == -1) {
            if (UserInfoManager.getInstance().isLogin()) {
                LoginCache = 1;
            } else {
                LoginCache = 0;
            }
        }
        return LoginCache == 1;
    }

    /**
     * Reports whether the current config makes any listed switch depend on login (value 2), or
     * whether there is no config at all, so a caller can decide whether login state matters for
     * the UI.
     */
    public boolean checkLoginForConfig() {
        if (checkNull()) {
            return true;
        }
        // Only these seventeen fields are checked; a 2 in IndexFeedsV2, AlmanacFeeds or
        // FortuneFeeds does not make the result true.
        return mConfigEntity.TabNews == 2
                || mConfigEntity.AlmanacNews == 2
                || mConfigEntity.PersonalWeekFortune == 2
                || mConfigEntity.DayFortune == 2
                || mConfigEntity.ShareSwitch == 2
                || mConfigEntity.BuddhistCalendar == 2
                || mConfigEntity.FolkFestivals == 2
                || mConfigEntity.WesternFestivals == 2
                || mConfigEntity.PrivacyConfig == 2
                || mConfigEntity.IndexHotAppNew == 2
                || mConfigEntity.FortuneTab == 2
                || mConfigEntity.BenedictionTab == 2
                || mConfigEntity.enable_intelligent_recommendation == 2
                || mConfigEntity.enable_index_week_fortune == 2
                || mConfigEntity.fo_music_switch == 2
                || mConfigEntity.fo_music_favor_switch == 2
                || mConfigEntity.notice_entry_switch == 2;
    }

    /**
     * Tri-state switch: with PersonalWeekFortune 0 the result is false, with 1 true, and with any
     * other value (2, -1, 7) it equals isLogin(); a missing config defaults to true.
     */
    public boolean PersonalWeekFortuneOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.PersonalWeekFortune == 0) {
            return false;
        } else if (mConfigEntity.PersonalWeekFortune == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same tri-state rule as PersonalWeekFortuneOpen, applied to DayFortune, with true when no
     * config is loaded.
     */
    public boolean DayFortuneOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.DayFortune == 0) {
            return false;
        } else if (mConfigEntity.DayFortune == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same tri-state rule applied to TabNews; a missing config leaves the tab shown.
     */
    public boolean TabNewsOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.TabNews == 0) {
            return false;
        } else if (mConfigEntity.TabNews == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same tri-state rule applied to FortuneTab, defaulting to true without a config.
     */
    public boolean ForturneTabOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.FortuneTab == 0) {
            return false;
        } else if (mConfigEntity.FortuneTab == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same tri-state rule applied to AlmanacNews, defaulting to true without a config.
     */
    public boolean AlmanacNewsOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.AlmanacNews == 0) {
            return false;
        } else if (mConfigEntity.AlmanacNews == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads IndexFeedsV2 with the tri-state rule; for example, IndexFeedsV2 = 2 with LoginCache 0
     * gives false, and with LoginCache 1 gives true.
     */
    public boolean FeedsOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.IndexFeedsV2 == 0) {
            return false;
        } else if (mConfigEntity.IndexFeedsV2 == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }


    //推荐tab个性化推送
    public boolean showPersonalPush() {
        // Unlike the tri-state switches, only the exact value 1 turns this on, and a missing
        // config gives false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.show_personal_push == 1;
    }

    //推荐tab个性化广告
    public boolean showPersonalAd() {
        // Only show_personal_ad == 1 returns true; a missing config gives false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.show_personal_ad == 1;
    }


    public boolean isNewsModuleOpen() {
        // A missing config turns the news module off, the opposite default of most switches here.
        if (checkNull()) {
            return false;
        }
        // 1 means on for everyone, 2 means on only when logged in, and every other value,
        // including 0 and 3, gives false.
        if (mConfigEntity.getEnabled_news() == 1) {
            return true;
        }
        return (mConfigEntity.getEnabled_news() == 2) && isLogin();
    }

    /**
     * Returns true on every call without reading PrivacyConfig, even though checkLoginForConfig
     * does read that field.
     */
    public boolean PrivacyOpen() {
        return true;
    }


    /**
     * Same tri-state rule applied to AlmanacFeeds, defaulting to true without a config.
     */
    public boolean AlmanacFeedsOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.AlmanacFeeds == 0) {
            return false;
        } else if (mConfigEntity.AlmanacFeeds == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every config-based switch calls this first and returns its own default when it is true, so
     * no switch dereferences a null mConfigEntity.
     */
    private boolean checkNull() {
        return mConfigEntity == null ;
    }

    /**
     * Persists and caches entity only when its JSON differs from the stored JSON, and returns true
     * only in that case; a null entity or an unchanged config returns false and writes nothing.
     */
    public boolean saveCache(ConfigEntity entity) {
        if (entity != null) {
            Gson gson = new Gson();
            // Gson turns a null stored config into the text "null", so when nothing is stored yet
            // any non-null entity compares as changed and gets saved.
            String oldEntity = gson.toJson(SharePreferenceUtils.getInstance().getGlobalConfig());
            String newEntity = gson.toJson(entity);
            if (!oldEntity.equals(newEntity)) {
                // The battery-count value goes to its own key before the full JSON is written, so
                // both are updated on every detected change.
                SharePreferenceUtils.getInstance().putConfig("config_battery_count", entity.show_battery_count);
                SharePreferenceUtils.getInstance().putGlobalConfig(newEntity);
                mConfigEntity = entity;
                return true;
            } else {
                // When the JSON matches, mConfigEntity is left as it is, even if changeCache had
                // put a different object there earlier.
                ConfigEntity oldEntityObj = mConfigEntity;
            }
        }
        return false;
    }

    /**
     * Replaces the in-memory config without touching storage or comparing; null is accepted and
     * sends every switch back to its null default. Returns true on every call.
     */
    public boolean changeCache(ConfigEntity entity) {
        mConfigEntity = entity;
        return true;
    }

    /**
     * Replaces the ad config in memory only; nothing is written to storage here. It then applies
     * the same expired "velrovo" pruning as the first load. A null config is accepted and sends
     * every ad getter to its default.
     */
    public void updateAdConfig(StartAdSspConfigEntity config) {
        mSspAdConfig = config;
        // 处理wetime 超时删除广告
        fixSspAdConfig(mSspAdConfig);
    }

    /**
     * Like saveCache, except mConfigEntity is replaced by any non-null entity before the
     * comparison, so memory is updated even when the stored JSON already matches and false is
     * returned.
     */
    public boolean checkDiffAndStore(ConfigEntity entity) {
        if (entity != null) {
            mConfigEntity = entity;
            Gson gson = new Gson();
            String oldEntity = gson.toJson(SharePreferenceUtils.getInstance().getGlobalConfig());
            String newEntity = gson.toJson(entity);
            if (!oldEntity.equals(newEntity)) {
                SharePreferenceUtils.getInstance().putConfig("config_battery_count", entity.show_battery_count);
                SharePreferenceUtils.getInstance().putGlobalConfig(newEntity);
                return true;
            }
        }
        return false;
    }

    /**
     * Writes to storage only; mConfigEntity is not changed, so switch methods keep reading the old
     * object until something else updates it.
     */
    public boolean checkDiffAndStore2(ConfigEntity entity) {
        if (entity != null) {
            Gson gson = new Gson();
            String oldEntity = gson.toJson(SharePreferenceUtils.getInstance().getGlobalConfig());
            String newEntity = gson.toJson(entity);
            if (!oldEntity.equals(newEntity)) {
                SharePreferenceUtils.getInstance().putConfig("config_battery_count", entity.show_battery_count);
                SharePreferenceUtils.getInstance().putGlobalConfig(newEntity);
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null: an empty or missing stored list is replaced by a new empty ArrayList, so
     * callers can iterate without a null check.
     */
    public List<ToolItemEntity> getTabLifeToolsData() {
        List<ToolItemEntity> tabL = SharePreferenceUtils.getInstance().getLifeToolEntity();
        if (tabL != null && tabL.size() > 0) {
            return tabL;
        }
        return new ArrayList<>();

    }

    /**
     * Same rule as getTabLifeToolsData for the hot-tool list: the stored list when it has items,
     * otherwise a new empty list.
     */
    public List<ToolItemEntity> getTabHotToolData() {
        List<ToolItemEntity> tabHot = SharePreferenceUtils.getInstance().getHotToolEntity();
        if (tabHot != null && tabHot.size() > 0) {
            return tabHot;
        }
        return new ArrayList<>();
    }

    /**
     * Reads straight from storage on each call rather than from mConfigEntity, so it can return
     * null when nothing is stored.
     */
    public ConfigEntity.AlmanacTool getAlmanacTool() {
        return SharePreferenceUtils.getInstance().getAlmanacToolEntity();
    }

    /**
     * Same tri-state rule applied to ShareSwitch, defaulting to true without a config.
     */
    public boolean ShareOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.ShareSwitch == 0) {
            return false;
        } else if (mConfigEntity.ShareSwitch == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same tri-state rule applied to BuddhistCalendar, defaulting to true without a config.
     */
    public boolean BuddhistCalendarOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.BuddhistCalendar == 0) {
            return false;
        } else if (mConfigEntity.BuddhistCalendar == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same tri-state rule applied to FolkFestivals, defaulting to true without a config.
     */
    public boolean FolkFestivalsOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.FolkFestivals == 0) {
            return false;
        } else if (mConfigEntity.FolkFestivals == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same tri-state rule applied to WesternFestivals, defaulting to true without a config.
     */
    public boolean WesternFestivalsOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.WesternFestivals == 0) {
            return false;
        } else if (mConfigEntity.WesternFestivals == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same tri-state rule applied to IndexHotAppNew, defaulting to true without a config.
     */
    public boolean HotAppOpenNew() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.IndexHotAppNew == 0) {
            return false;
        } else if (mConfigEntity.IndexHotAppNew == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same tri-state rule applied to FortuneFeeds, defaulting to true without a config.
     */
    public boolean FortuneFeedsOpen() {
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.FortuneFeeds == 0) {
            return false;
        } else if (mConfigEntity.FortuneFeeds == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }


    public boolean feeds_h5precacheOpen() {
        // Without a config pre-caching is on; with a config only the value 1 turns it on, so 2 or
        // any other value gives false and login is not consulted.
        if (checkNull()) {
            return true;
        }
        if (mConfigEntity.feeds_h5_pre_cachel == 0) {
            return false;
        } else {
            return mConfigEntity.feeds_h5_pre_cachel == 1;
        }
    }

    /**
     * Unlike most switches, a missing config turns this off. BenedictionTab 0 gives false, 1 or -1
     * gives true, and any other value follows isLogin(); this result also moves the tab indexes
     * below.
     */
    public boolean QifoOpen() {
        CustomLog.e("当前祈福模块开关=== 1");
        if (checkNull()) {
            CustomLog.e("当前祈福模块开关=== 2");
            return false;
        }
        CustomLog.e("当前祈福模块开关=== 3");
        if (mConfigEntity.BenedictionTab == 0) {
            CustomLog.e("当前祈福模块开关=== 4");
            return false;
        } else if (mConfigEntity.BenedictionTab != 1 && mConfigEntity.BenedictionTab != -1) {
            {
                // Reached only for values other than 0, 1 and -1, for example 2, where the result
                // equals the cached login state.
                if (isLogin()) {
                    return true;
                }
            }
            return false;
        } else {
            // Both 1 and -1 land here, so -1 means on rather than undecided for this switch.
            CustomLog.e("当前祈福模块开关=== 7");
            return true;
        }

    }

    public int FeedRedTimeout() {
        // 120 is returned only without a config; with a config the stored tab_feeds_red_point is
        // returned as it is, including 0.
        if (checkNull()) {
            return 120;
        }
        return mConfigEntity.tab_feeds_red_point;
    }


    public String QifoTabTipText() {
        // The literal text is returned only without a config; a loaded config returns
        // tab_benediction_top_txt even when it is null or empty.
        if (checkNull()) {
            return "转运";
        }
        return mConfigEntity.tab_benediction_top_txt;
    }


    public int getNewsTabIndex() {
        // Counts from 2 and adds one slot when QifoOpen() is true: 3 with that tab open, 2 without
        // it.
        int r = 2;
        if (QifoOpen()) {
            r++;
        }

        return r;
    }

    public int getWeatherTabIndex() {
        // Computed exactly like getNewsTabIndex, so the two methods return the same number for the
        // same config and login state.
        int r = 2;
        if (QifoOpen()) {
            r++;
        }
        return r;
    }

    public int getToolTabIndex() {
        // TabWeatherOpen() returns true on every call, so this is 3 or 4: for example QifoOpen()
        // true gives 2 + 1 + 1 = 4, false gives 3.
        int r = 2;
        if (QifoOpen()) {
            r++;
        }
        if (TabWeatherOpen()) {
            r++;
        }
        return r;
    }


    public boolean isCjJFeedAdOpen() {
        // Only csj_feed_ad == 1 turns this on; a missing config gives false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.csj_feed_ad == 1;
    }




    public boolean isMonitorHomeYunshi() {
        // A missing config gives true here, but once loaded only monitor_home_yunshi == 1 keeps it
        // on.
        if (checkNull()) {
            return true;
        }
        return mConfigEntity.monitor_home_yunshi == 1;
    }



    public boolean isQifuPaomadengContinue() {
        // Only the value 1 turns this on; a missing config gives false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.qifu_pao_continue == 1;
    }

    public boolean isDisableEditAvatarNickname() {
        // Editing stays allowed (false) without a config; only disable_edit_avatar_nickname == 1
        // blocks it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.disable_edit_avatar_nickname == 1;
    }

    public boolean initDownloadLightRes() {
        // Only init_download_light_res == 1 turns this on; a missing config gives false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.init_download_light_res == 1;
    }

    public boolean enable_Intelligent_Recommendation() {
        // Tri-state rule on enable_intelligent_recommendation, but a missing config gives false
        // rather than true.
        if (checkNull()) {
            return false;
        }
        if (mConfigEntity.enable_intelligent_recommendation == 0) {
            return false;
        } else if (mConfigEntity.enable_intelligent_recommendation == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    public boolean enable_Index_Week_Fortune() {
        // Tri-state rule on enable_index_week_fortune, with false when no config is loaded.
        if (checkNull()) {
            return false;
        }
        if (mConfigEntity.enable_index_week_fortune == 0) {
            return false;
        } else if (mConfigEntity.enable_index_week_fortune == 1) {
            return true;
        } else {
            if (isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 佛乐播放开关
     */
    public boolean fo_music_switch() {
        // Tri-state with a true default, but the login branch asks UserInfoManager on every call
        // instead of using LoginCache, so it can see a login change that isLogin() would miss.
        if (checkNull()) {
            return true;
        }

        if (mConfigEntity.fo_music_switch == 0) {
            return false;
        } else if (mConfigEntity.fo_music_switch == 1) {
            return true;
        } else {
            if (UserInfoManager.getInstance().isLogin()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 商品支付方式切换开关
     */
    public boolean isOpen_pay_type_layout(){
        if (checkNull()) {
            // Without a config, and for any value other than 0 or 1, the result is the
            // Constant.isUsePayLayout default; only 0 and 1 override it.
            return Constant.isUsePayLayout;
        }

        if (mConfigEntity.pay_type_layout== 0) {
            return false;
        } else if (mConfigEntity.pay_type_layout== 1) {
            return true;
        } else {
            return Constant.isUsePayLayout;
        }
    }

    /**
     * 播放列表/收藏列表开关
     */
    public boolean fo_music_collect_switch() {
        // Tri-state rule on fo_music_favor_switch with a true default, checking login through
        // UserInfoManager on every call rather than through LoginCache.
        if (checkNull()) {
            return true;
        }

        if (mConfigEntity.fo_music_favor_switch == 0) {
            return false;
        } else if (mConfigEntity.fo_music_favor_switch == 1) {
            return true;
        } else {
            if (UserInfoManager.getInstance().isLogin()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 通知栏页入口开关
     */
    public boolean notice_entry_switch() {
        // Tri-state rule on notice_entry_switch with a true default, checking login through
        // UserInfoManager on every call rather than through LoginCache.
        if (checkNull()) {
            return true;
        }

        if (mConfigEntity.notice_entry_switch == 0) {
            return false;
        } else if (mConfigEntity.notice_entry_switch == 1) {
            return true;
        } else {
            if (UserInfoManager.getInstance().isLogin()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 首页五日天气 开关
     */
    public boolean isHomeFiveWeatherOpen() {
        // Only enabled_index_five_day_weather == 1 turns this on; a missing config gives false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.enabled_index_five_day_weather == 1;
    }

    /**
     * 首页佛乐开关
     */
    public boolean isFoMusicOpen() {
        // Only enabled_index_music == 1 turns this on; a missing config gives false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.enabled_index_music == 1;
    }

    /**
     * Returns true on every call, so getToolTabIndex and getTabConfigCount always count a weather
     * tab.
     */
    public boolean TabWeatherOpen() {
        return true;
    }


    /**
     * Returns true on every call without reading any config.
     */
    public boolean TabWeatherFeedOpen() {
        return true;
    }


    public MyToolsEntity getToolsData() {
        // Reads storage on each call; the null check leaves the result unchanged, so null comes
        // back when nothing is stored.
        MyToolsEntity myToolsEntity = SharePreferenceUtils.getInstance().getToolsEntity();
        if (myToolsEntity != null) {
            return myToolsEntity;
        }
        return null;
    }

    //是否展示用户订单
    public boolean isDisplayPersonalCenterOrderLine() {
        // Only display_personal_center_order_line == 1 shows the order line; a missing config
        // hides it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.display_personal_center_order_line == 1;
    }

    //是否展示任务中心
    public boolean isDisplayPersonalCenter() {
        // Reads display_task_center; only the value 1 returns true, and a missing config gives
        // false.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.display_task_center == 1;
    }

    //是否展示公告栏
    public boolean isDisplayNoticebar() {
        // Only display_notice_bar == 1 shows the notice bar; a missing config hides it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.display_notice_bar == 1;
    }

    /**
     * 弹出广告sleep 时间
     */
    public int getPopupSleepTime() {
        // 0 when the ad config or its top_pop_banner_ad_config section is missing; otherwise
        // sleep_time is returned as configured.
        if (getSspAdConfig() != null
                && getSspAdConfig().top_pop_banner_ad_config != null) {
            return getSspAdConfig().top_pop_banner_ad_config.sleep_time;
        }
        return 0;
    }

    /**
     * 对应tab 的配置数据
     */
    public StartAdSspConfigEntity.PopTabData getPopBannerConf(int tab) {
        // Tab numbers 0, 1, 3 and 4 map to the index, huangli, weather and user-info sections; any
        // other number, such as 2, returns null, as does a matching section that is missing or
        // fails checkValid.
        if (getSspAdConfig() != null) {
            if (tab == 0
                    && getSspAdConfig().top_pop_banner_ad_config != null
                    && getSspAdConfig().top_pop_banner_ad_config.index_tab != null
                    && getSspAdConfig().top_pop_banner_ad_config.index_tab.checkValid()) {
                return getSspAdConfig().top_pop_banner_ad_config.index_tab;
            } else if (tab == 1
                    && getSspAdConfig().top_pop_banner_ad_config != null
                    && getSspAdConfig().top_pop_banner_ad_config.huangli_tab != null
                    && getSspAdConfig().top_pop_banner_ad_config.huangli_tab.checkValid()) {
                return getSspAdConfig().top_pop_banner_ad_config.huangli_tab;
            } else if (tab == 3
                    && getSspAdConfig().top_pop_banner_ad_config != null
                    && getSspAdConfig().top_pop_banner_ad_config.weather_tab != null
                    && getSspAdConfig().top_pop_banner_ad_config.weather_tab.checkValid()) {
                return getSspAdConfig().top_pop_banner_ad_config.weather_tab;
            } else if (tab == 4
                    && getSspAdConfig().top_pop_banner_ad_config != null
                    && getSspAdConfig().top_pop_banner_ad_config.user_info_tab != null
                    && getSspAdConfig().top_pop_banner_ad_config.user_info_tab.checkValid()) {
                return getSspAdConfig().top_pop_banner_ad_config.user_info_tab;
            }
        }
        return null;
    }

    /**
     * 获取每日任务广告
     */
    public List<StartAdSspConfigEntity.AdItem> getTaskRewardAd() {
        // Returns the live ad_data list from the cached config, or null (not an empty list) when
        // any level is missing or the list is empty; edits by the caller change the cached config.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.size() > 0
        ) {
            result = getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data;
            LogUtils.debug("ad", "getTaskRewardAd ");
        }
        return result;
    }

    /**
     * 每日任务广告 广告位
     */
    public String getTaskCenterRewardAdPosId() {
        // Reads item 0 of task_reward_ad; when any level is missing or the ID is empty, the
        // hard-coded fallback ID is returned instead.
        String result = "945999968";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(0).ad_position_id;
            LogUtils.debug("ad", "getTaskCenterRewardAdPosId  :" + result);
        }
        return result;
    }

    /**
     * 每日任务广告 广告位价格
     */
    public int getTaskCenterRewardAdPosPrice() {
        // The price of item 0 is returned only when that item also has a non-empty ad_position_id;
        // otherwise 0, even if a price is set.
        int result = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(0).price;
            LogUtils.debug("ad", "getTaskCenterRewardAdPosPrice  :" + result);
        }
        return result;
    }

    /**
     * 每日任务广告 广告位 备份
     */
    public String getTaskCenterRewardAdBackupPosId() {
        // Backup slot is item 1, so the list needs at least two items; otherwise the empty string
        // is returned, and an empty result means no backup.
        String result = "";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.size() > 1
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(1).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(1).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.task_reward_ad.ad_data.get(1).ad_position_id;
            LogUtils.debug("ad", "getTaskCenterRewardAdBackupPosId  :" + result);
        }
        return result;
    }

    /**
     * 获取 加油任务广告
     */
    public List<StartAdSspConfigEntity.AdItem> getOilRewardAd() {
        // Oil-reward counterpart of getTaskRewardAd: the live ad_data list, or null when absent or
        // empty.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.size() > 0
        ) {
            result = getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data;
            LogUtils.debug("ad", "getOilRewardAd ");
        }
        return result;
    }

    /**
     * 加油任务广告 广告位
     */
    public String getOilRewardAdPosId() {
        // Item 0's ID from oil_reward_ad, or the hard-coded fallback ID when any level is missing
        // or the ID is empty.
        String result = "945999969";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(0).ad_position_id;
            LogUtils.debug("ad", "getOilRewardAdPosId  :" + result);
        }
        return result;
    }

    /**
     * 加油任务 广告位价格
     */
    public int getOilRewardAdPosPrice() {
        // Item 0's price from oil_reward_ad, gated on a non-empty ID like the task version; 0
        // otherwise.
        int result = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(0).price;
            LogUtils.debug("ad", "getOilRewardAdPosPrice  :" + result);
        }
        return result;
    }

    /**
     * 加油任务广告 广告位 备份
     */
    public String getOilRewardAdBackupPosId() {
        // Item 1's ID from oil_reward_ad, needing at least two items; empty string otherwise.
        String result = "";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.size() > 1
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(1).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(1).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.oil_reward_ad.ad_data.get(1).ad_position_id;
            LogUtils.debug("ad", "getOilRewardAdBackupPosId  :" + result);
        }
        return result;
    }


    /**
     * 求签广告 广告位
     */
    public String getQianRewardAdPosId() {
        // Item 0's ID from qian_reward_ad; the fallback literal is the same one
        // getOilRewardAdPosId uses.
        String result = "945999969";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(0).ad_position_id;
            LogUtils.debug("ad", "getQianRewardAdPosId  :" + result);
        }
        return result;
    }

    /**
     * 获取 求签任务广告
     */
    public List<StartAdSspConfigEntity.AdItem> getQianRewardAd() {
        // Live qian_reward_ad item list, or null when missing or empty.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.size() > 0
        ) {
            result = getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data;
            LogUtils.debug("ad", "getQianRewardAd ");
        }
        return result;
    }

    /**
     * 求签 广告位价格
     */
    public int getQianRewardAdPosPrice() {
        // Item 0's price from qian_reward_ad, returned only when that item has a non-empty ID; 0
        // otherwise.
        int result = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(0).price;
            LogUtils.debug("ad", "getQianRewardAdPosPrice  :" + result);
        }
        return result;
    }

    /**
     * 求签广告 广告位 备份
     */
    public String getQianRewardAdBackupPosId() {
        // Item 1's ID from qian_reward_ad, needing at least two items; empty string otherwise.
        String result = "";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.size() > 1
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(1).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(1).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.qian_reward_ad.ad_data.get(1).ad_position_id;
            LogUtils.debug("ad", "getQianRewardAdBackupPosId  :" + result);
        }
        return result;
    }


    /**
     * 获取 加持任务广告
     */
    public List<StartAdSspConfigEntity.AdItem> getDengRewardAd() {
        // Live deng_reward_ad item list, or null when missing or empty.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.size() > 0
        ) {
            result = getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data;
            LogUtils.debug("ad", "getDengRewardAd ");
        }
        return result;
    }

    /**
     * 加持任务广告 广告位
     */
    public String getDengRewardAdPosId() {
        // Item 0's ID from deng_reward_ad, falling back to the same literal as the oil and qian
        // slots.
        String result = "945999969";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(0).ad_position_id;
            LogUtils.debug("ad", "getDengRewardAdPosId  :" + result);
        }
        return result;
    }

    /**
     * 加持 广告位价格
     */
    public int getDengRewardAdPosPrice() {
        // Item 0's price from deng_reward_ad, gated on a non-empty ID; 0 otherwise.
        int result = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(0).price;
            LogUtils.debug("ad", "getDengRewardAdPosPrice  :" + result);
        }
        return result;
    }

    /**
     * 加持广告 广告位 备份
     */
    public String getDengRewardAdBackupPosId() {
        // Item 1's ID from deng_reward_ad, needing at least two items; empty string otherwise.
        String result = "";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.size() > 1
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(1).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(1).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.deng_reward_ad.ad_data.get(1).ad_position_id;
            LogUtils.debug("ad", "getDengRewardAdBackupPosId  :" + result);
        }
        return result;
    }


    /**
     * 福利任务广告 广告位
     */
    public String getFuRewardAdPosId() {
        // Item 0's ID from fu_reward_ad, falling back to the same literal as the oil, qian and
        // deng slots.
        String result = "945999969";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(0).ad_position_id;
            LogUtils.debug("ad", "getFuRewardAdPosId  :" + result);
        }
        return result;
    }

    /**
     * 获取 福利任务广告
     */
    public List<StartAdSspConfigEntity.AdItem> getFuRewardAd() {
        // Live fu_reward_ad item list, or null when missing or empty.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.size() > 0
        ) {
            result = getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data;
            LogUtils.debug("ad", "getFuRewardAd ");
        }
        return result;
    }

    /**
     * 福利任务 广告位价格
     */
    public int getFuRewardAdPosPrice() {
        // Item 0's price from fu_reward_ad, gated on a non-empty ID; 0 otherwise.
        int result = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(0).price;
            LogUtils.debug("ad", "getFuRewardAdPosPrice  :" + result);
        }
        return result;
    }

    /**
     * 福利广告 广告位 备份
     */
    public String getFuRewardAdBackupPosId() {
        // Item 1's ID from fu_reward_ad, needing at least two items; empty string otherwise.
        String result = "";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.size() > 1
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(1).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(1).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.fu_reward_ad.ad_data.get(1).ad_position_id;
            LogUtils.debug("ad", "getFuRewardAdBackupPosId  :" + result);
        }
        return result;
    }


    /**
     * 获取 福利双倍广告
     */
    public List<StartAdSspConfigEntity.AdItem> getDoubleRewardAd() {
        // Live double_reward_ad item list, or null when missing or empty.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.size() > 0
        ) {
            result = getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data;
            LogUtils.debug("ad", "getDoubleRewardAd ");
        }
        return result;
    }

    /**
     * 福利任务双倍 广告位
     */
    public String getDoubleRewardAdPosId() {
        // Item 0's ID from double_reward_ad, with the same fallback literal as the other reward
        // slots except the task slot.
        String result = "945999969";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(0).ad_position_id;
            LogUtils.debug("ad", "getDoubleRewardAdPosId  :" + result);
        }
        return result;
    }

    /**
     * 福利双倍广告 广告位价格
     */
    public int getDoubleRewardAdPosPrice() {
        // Item 0's price from double_reward_ad, gated on a non-empty ID; 0 otherwise.
        int result = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.size() > 0
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(0).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(0).price;
            LogUtils.debug("ad", "getDoubleRewardAdPosPrice  :" + result);
        }
        return result;
    }

    /**
     * 福利广告双倍 广告位 备份
     */
    public String getDoubleRewardAdBackupPosId() {
        // Item 1's ID from double_reward_ad, needing at least two items; empty string otherwise.
        String result = "";//下发为空时的默认广告位
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.size() > 1
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(1).ad_position_id != null
                && getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(1).ad_position_id.length() > 0) {

            result = getSspAdConfig().reward_video_ad_config.double_reward_ad.ad_data.get(1).ad_position_id;
            LogUtils.debug("ad", "getDoubleRewardAdBackupPosId  :" + result);
        }
        return result;
    }


    /**
     * 开屏 是否有穿山甲广告
     */
    public boolean canShowToutiaoSplash() {
        // Only splash item 0 is considered: the answer is true when its provider is "csj" and it
        // has a non-empty ID, so a "csj" item at index 1 gives false.
        boolean canShow = false;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("csj")
        ) {
            StartAdSspConfigEntity.AdItem item = getSspAdConfig().splash_ad_config.ad_data.get(0);
            LogUtils.debug("ad", "canShowToutiaoSplash 可以拿到数据");
            // A "csj" item with an empty or null ID logs that data was found but still yields
            // false.
            if (item.ad_position_id != null
                    && item.ad_position_id.length() > 0) {
                canShow = true;
            }
        }
        LogUtils.debug("ad", "canShowToutiaoSplash:" + canShow);
        return canShow;
    }

    /**
     * 开屏 穿山甲广告ID
     */
    public String getCsjSplashAdPosId() {
        // Same item-0 "csj" test as canShowToutiaoSplash; when it fails, the hard-coded fallback
        // ID is returned, so this never returns empty.
        String posid = "887458976";
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("csj")
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_position_id.length() > 0
        ) {
            posid = getSspAdConfig().splash_ad_config.ad_data.get(0).ad_position_id;
        }
        LogUtils.debug("ad", "getCsjSplashAdPosId:" + posid);
        return posid;
    }

    /**
     * 开屏 穿山甲广告ID 价格
     */
    public int getCsjSplashAdPrice() {
        // Unlike the ID getter, the price is read from a "csj" item 0 even when its ID is empty; 0
        // when item 0 is not "csj".
        int price = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("csj")
        ) {
            price = getSspAdConfig().splash_ad_config.ad_data.get(0).price;
        }
        return price;
    }

    /**
     * 开屏 穿山甲广告 下发超时
     */
    public int getCsjSplashAdTimeout() {
        // 3500 is used only when item 0 is not a "csj" item; a "csj" item's request_timeout is
        // returned as configured, even if it is 0.
        int timeout = 3500;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("csj")
        ) {
            timeout = getSspAdConfig().splash_ad_config.ad_data.get(0).request_timeout;
        }
        LogUtils.debug("ad", "getCsjSplashAdTimeout:" + timeout);
        return timeout;
    }

    /**
     * 开屏 百度广告下发超时
     */
    public int getBaiduSplashTimeout() {
        // Same rule as getCsjSplashAdTimeout but for a "baidu" provider at item 0; otherwise the
        // 3500 default.
        int timeout = 3500;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.length() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("baidu")
        ) {
            timeout = getSspAdConfig().splash_ad_config.ad_data.get(0).request_timeout;
        }
        LogUtils.debug("ad", "getBaiduSplashTimeout:" + timeout);
        return timeout;
    }

    /**
     * 开屏 百度广告 备份下发超时
     */
    public int getBaiduSplashBackupTimeout() {
        // Reads item 1 instead, so it needs at least two splash items with a "baidu" provider at
        // index 1; otherwise 3500.
        int timeout = 3500;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 1
                && getSspAdConfig().splash_ad_config.ad_data.get(1).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(1).ad_provider.length() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(1).ad_provider.equals("baidu")
        ) {
            timeout = getSspAdConfig().splash_ad_config.ad_data.get(1).request_timeout;
        }
        LogUtils.debug("ad", "getBaiduSplashBackupTimeout:" + timeout);
        return timeout;
    }


    /**
     * 开屏 穿山甲广告ID 超时
     */
    public String getCsjTimeoutSplashAdPosId() {
        // Returns the same ID as getCsjSplashAdPosId, only with its own log line.
        String posid = getCsjSplashAdPosId();
        LogUtils.debug("ad", "getCsjTimeoutSplashAdPosId:" + posid);
        return posid;
    }

    /**
     * 开屏 穿山甲广告ID 后台恢复
     */
    public String getCsjRestoreSplashAdPosId() {
        // Also returns getCsjSplashAdPosId's result, so the normal, timeout and restore cases
        // share one slot.
        String posid = getCsjSplashAdPosId();
        LogUtils.debug("ad", "getCsjRestoreSplashAdPosId:" + posid);
        return posid;
    }


    /**
     * 开屏 是否有wetime广告
     */
    public boolean canShowVelrovoSplash() {
        // Item 0 must be a "velrovo" item that has not expired. For example, endtime 1700000100
        // with a clock of 1700000050123 ms gives 1700000050 seconds, so the ad can show.
        boolean canShow = false;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("velrovo")
        ) {
            StartAdSspConfigEntity.AdItem item = getSspAdConfig().splash_ad_config.ad_data.get(0);
            long timeStamp = System.currentTimeMillis();
            if (item.endtime > timeStamp / 1000) {
                // 未超时
                canShow = true;
            }
        }
        LogUtils.debug("ad", "canShowVelrovoSplash:" + canShow);
        return canShow;
    }

    /**
     * 开屏 wetime广告数据
     */
    public StartAdSspConfigEntity.AdItem getVelrovoSplashAdItem() {
        // Returns item 0 when its provider is "velrovo" without looking at endtime; the expiry test
        // lives in canShowVelrovoSplash.
        StartAdSspConfigEntity.AdItem item = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("velrovo")
        ) {
            item = getSspAdConfig().splash_ad_config.ad_data.get(0);
        }
        return item;
    }

    /**
     * 开屏 跳过按钮位置
     */
    public String getSplashSkipPosition() {
        // Empty string when the splash section or the position text is missing or empty; otherwise
        // the configured text as is.
        String position = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_skip_button_position != null
                && getSspAdConfig().splash_ad_config.ad_skip_button_position.length() > 0) {
            position = getSspAdConfig().splash_ad_config.ad_skip_button_position;
        }
        return position;
    }


    /**
     * 开屏 底部logo
     */
    public String getSplashBottomLogo() {
        // Empty string unless the splash section has a non-empty bottom_logo.
        String url = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.bottom_logo != null
                && getSspAdConfig().splash_ad_config.bottom_logo.length() > 0) {
            url = getSspAdConfig().splash_ad_config.bottom_logo;
        }
        return url;
    }


    /**
     * 开屏 百度广告开启开关备份
     */
    public boolean isBaiduBackupSplashAdOpen() {
        // On exactly when getBaiduBackupSplashAdPosId returns a non-empty ID, which needs a
        // "baidu" item at index 1.
        String id = getBaiduBackupSplashAdPosId();
        boolean open = (id != null && id.length() > 0);
        LogUtils.debug("ad", "isBaiduBackupSplashAdOpen:" + open);
        return open;
    }

    /**
     * 开屏 百度广告备份ID
     */
    public String getBaiduBackupSplashAdPosId() {
        // Needs at least two splash items, with item 1's provider "baidu" and a non-empty ID; the
        // provider of item 0 is not checked.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 1
                && getSspAdConfig().splash_ad_config.ad_data.get(1).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(1).ad_provider.equals("baidu")
                && getSspAdConfig().splash_ad_config.ad_data.get(1).ad_position_id != null
                && getSspAdConfig().splash_ad_config.ad_data.get(1).ad_position_id.length() > 0
        ) {
            posid = getSspAdConfig().splash_ad_config.ad_data.get(1).ad_position_id;
        }
        LogUtils.debug("ad", "getBaiduBackupSplashAdPosId splash:" + posid);
        return posid;
    }


    /**
     * 首页 皇历天气卡广告 开关
     */
    public boolean isHomeHuangliBannerAdOpen() {
        // VIP users always get false here; for others the slot is on when
        // getCsjHomeHuangliBannerAdPosId finds an ID. The VIP check runs after the lookup, so the
        // lookup's log line appears either way.
        String csjPosId = getCsjHomeHuangliBannerAdPosId();
        boolean open = (csjPosId != null && csjPosId.length() > 0);
        if (VipUtils.isVipUser()) {
            open = false;
        }
        return open;
    }

    /**
     * 首页 皇历天气卡广告 刷新时间
     *
     * @return 刷新时间
     */
    public int getHomeHuangliBannerAdRefreshTime() {
        // 60 is returned unless item 0 of index_page_almanac_adbanner is a "baidu" item with a
        // non-empty ID; then its ad_refresh_time is used as is.
        int time = 60;
        if (getSspAdConfig() != null
                && getSspAdConfig().other_little_ad_config != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.size() > 0
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_provider != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_provider.equals("baidu")
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_position_id.length() > 0
        ) {
            time = getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_refresh_time;
            LogUtils.debug("ad", "  getHomeHuangliBannerAdRefreshTime(牛皮癣):" + time);
        }
        return time;
    }

    /**
     * 首页 皇历天气卡广告 广告位ID
     */
    public String getCsjHomeHuangliBannerAdPosId() {
        // Despite the csj-style name, this accepts item 0 only when its provider is "baidu" and
        // its ID is non-empty; otherwise the empty string.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().other_little_ad_config != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.size() > 0
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_provider != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_provider.equals("baidu")
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_position_id.length() > 0
        ) {
            posid = getSspAdConfig().other_little_ad_config.index_page_almanac_adbanner.ad_data.get(0).ad_position_id;
        }
        LogUtils.debug("ad", "getCsjHomeHuangliBannerAdPosId(牛皮癣):" + posid);
        return posid;
    }

    /**
     * 首页 广告开启开关
     */
    public boolean isHomeAdOpen() {
        // On when getHomeFirstAdPosId gives a non-empty ID; a valid slot whose item-0 ID is null
        // or empty also counts as off.
        String posid = getHomeFirstAdPosId();
        return (posid != null && posid.length() > 0);
    }

    /**
     * 首页 广告ID
     */
    public String getHomeFirstAdPosId() {
        // Reading ad_data.get(0) right after this test assumes checkAdValid passes only when item
        // 0 exists; otherwise the empty string is returned.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.index_page != null
                && getSspAdConfig().feeds_ad_config.index_page.checkAdValid()) {
            posid = getSspAdConfig().feeds_ad_config.index_page.ad_data.get(0).ad_position_id;
        }
        LogUtils.debug("ad", "getHomeFirstAdPosId:" + posid);
        return posid;
    }

    /*
        获取广告
     */
    public List<StartAdSspConfigEntity.AdItem> getHomeAdData() {
        // Live index_page item list when checkAdValid passes, null otherwise.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.index_page != null
                && getSspAdConfig().feeds_ad_config.index_page.checkAdValid()
        ) {
            result = getSspAdConfig().feeds_ad_config.index_page.ad_data;
        }
        return result;
    }

    /**
     * Almanac-page counterpart of getHomeAdData: the live ad_data list when checkAdValid passes,
     * null otherwise.
     */
    public List<StartAdSspConfigEntity.AdItem> getAlmanacAdData() {
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.almanac_page != null
                && getSspAdConfig().feeds_ad_config.almanac_page.checkAdValid()
        ) {
            result = getSspAdConfig().feeds_ad_config.almanac_page.ad_data;
        }
        return result;
    }


    /**
     * Weather-page counterpart of getHomeAdData: the live list or null.
     */
    public List<StartAdSspConfigEntity.AdItem> getWeatherAdData() {
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.weather_page != null
                && getSspAdConfig().feeds_ad_config.weather_page.checkAdValid()
        ) {
            result = getSspAdConfig().feeds_ad_config.weather_page.ad_data;
        }
        return result;
    }



    /**
     * 首页 广告提供商
     */
    public String getHomeFirstAdProvider() {
        // Item 0's provider name from the index page, or the empty string when the slot fails
        // checkAdValid.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.index_page != null
                && getSspAdConfig().feeds_ad_config.index_page.checkAdValid()) {
            posid = getSspAdConfig().feeds_ad_config.index_page.ad_data.get(0).ad_provider;
        }
        LogUtils.debug("ad", "getHomeFirstAdProvider:" + posid);
        return posid;
    }

    /**
     * 首页 广告价格
     */
    public int getCsjHomeAdPosPrice() {
        // Item 0's price from the index page when checkAdValid passes, else 0; the provider is not
        // checked despite the csj-style name.
        int price = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.index_page != null
                && getSspAdConfig().feeds_ad_config.index_page.checkAdValid()) {
            price = getSspAdConfig().feeds_ad_config.index_page.ad_data.get(0).price;
        }
        LogUtils.debug("ad", "getCsjHomeAdPosPrice:" + price);
        return price;
    }

    /**
     * 首页 百度备份ID
     */
    public String getHomeFeedAdBackupPosId() {
        // Reads item 1 after checkAdBackupBaidu, so the code relies on that check having confirmed
        // a second item exists.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.index_page != null
                && getSspAdConfig().feeds_ad_config.index_page.checkAdBackupBaidu()) {
            posid = getSspAdConfig().feeds_ad_config.index_page.ad_data.get(1).ad_position_id;
        }

        LogUtils.debug("ad", "getHomeFeedAdBackupPosId:" + posid);
        return posid;
    }

    /**
     * 首页 查日历轮播广告开启开关
     */
    public boolean isHomeCalBannerAdOpen() {
        // VIP users skip the lookup entirely and get false; others get true when
        // getCsjHomeCalBannerAdPosId returns a non-empty ID.
        int open = 0;
        if (!VipUtils.isVipUser()) {
            String csjPosid = getCsjHomeCalBannerAdPosId();
            open = ((csjPosid != null && csjPosid.length() > 0) ? 1 : 0);
        }


        return open == 1;
    }

    /**
     * 首页 查日历轮播 广告ID
     */
    public String getCsjHomeCalBannerAdPosId() {
        // Item 0's ID from index_page_cal_banner when checkAdValid passes; the empty string
        // otherwise.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().other_little_ad_config != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner.checkAdValid()) {
            posid = getSspAdConfig().other_little_ad_config.index_page_cal_banner.ad_data.get(0).ad_position_id;
        }

        LogUtils.debug("ad", "home cal banner:" + posid);
        return posid;
    }

    /**
     * 首页 查日历轮播 广告价格
     */
    public int getCsjHomeCalBannerAdPrice() {
        // Item 0's price from the calendar banner slot, or 0 when checkAdValid fails.
        int price = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().other_little_ad_config != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner.checkAdValid()) {
            price = getSspAdConfig().other_little_ad_config.index_page_cal_banner.ad_data.get(0).price;
        }

        return price;
    }

    /**
     * 首页 查日历轮播 百度备份ID
     */
    public String getCsjHomeCalBannerAdBackupPosId() {
        // Item 1's ID from the calendar banner slot, returned only when checkAdBackupBaidu passes;
        // the empty string otherwise.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().other_little_ad_config != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner.checkAdBackupBaidu()) {
            posid = getSspAdConfig().other_little_ad_config.index_page_cal_banner.ad_data.get(1).ad_position_id;
        }
        LogUtils.debug("baidu", "getCsjHomeCalBannerAdBackupPosId:" + posid);
        return posid;
    }

    /**
     * 首页 查日历轮播 广告内容
     */
    public List<StartAdSspConfigEntity.AdItem> getHomeCalBannerAd() {
        // Live calendar banner item list when checkAdValid passes, null otherwise.
        List<StartAdSspConfigEntity.AdItem> result = null;
        if (getSspAdConfig() != null
                && getSspAdConfig().other_little_ad_config != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner.checkAdValid()) {
            result = getSspAdConfig().other_little_ad_config.index_page_cal_banner.ad_data;
        }

        LogUtils.debug("baidu", "getHomeCalBannerAdBackup:");
        return result;
    }

    /**
     * 首页 查日历轮播 下发刷新时间
     */
    public int getHomeCalBannerAdRefreshTime() {
        // 60 unless the calendar banner slot passes checkAdValid, in which case its
        // ad_refresh_time is returned even if 0.
        int refreshTime = 60;
        if (getSspAdConfig() != null
                && getSspAdConfig().other_little_ad_config != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner != null
                && getSspAdConfig().other_little_ad_config.index_page_cal_banner.checkAdValid()) {
            refreshTime = getSspAdConfig().other_little_ad_config.index_page_cal_banner.ad_refresh_time;
        }

        LogUtils.debug("ad", "home cal banner refresh_time:" + refreshTime);
        return refreshTime;
    }

    /**
     * 天气 广告开启开关
     */
    public boolean isWeatherAdOpen() {
        // On exactly when getCsjWeatherAdPosId returns a non-empty ID.
        String posid = getCsjWeatherAdPosId();
        return (posid != null && posid.length() > 0);
    }

    /**
     * 天气 广告ID
     */
    public String getCsjWeatherAdPosId() {
        // Item 0's ID from weather_page after checkAdValid; the empty string otherwise.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.weather_page != null
                && getSspAdConfig().feeds_ad_config.weather_page.checkAdValid()) {

            posid = getSspAdConfig().feeds_ad_config.weather_page.ad_data.get(0).ad_position_id;
        }

        LogUtils.debug("ad", "getCsjWeatherAdPosId:" + posid);
        return posid;
    }

    /**
     * 天气 广告价格
     */
    public int getCsjWeatherAdPosPrice() {
        // Item 0's price from weather_page after checkAdValid; 0 otherwise.
        int price = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.weather_page != null
                && getSspAdConfig().feeds_ad_config.weather_page.checkAdValid()) {

            price = getSspAdConfig().feeds_ad_config.weather_page.ad_data.get(0).price;
        }
        LogUtils.debug("ad", "getCsjWeatherAdPosPrice:" + price);
        return price;
    }


    /**
     * 天气 百度备份ID
     */
    public String getWeatherFeedAdBackupPosId() {
        // Item 1's ID from weather_page once checkAdBackupBaidu passes; the empty string
        // otherwise.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.weather_page != null
                && getSspAdConfig().feeds_ad_config.weather_page.checkAdBackupBaidu()) {
            posid = getSspAdConfig().feeds_ad_config.weather_page.ad_data.get(1).ad_position_id;
        }
        LogUtils.debug("ad", "getWeatherFeedAdBackupPosId:" + posid);
        return posid;
    }

    /**
     * 老黄历  广告开启开关
     */
    public boolean isAlmanacAdOpen() {
        // On exactly when getCsjAlmanacAdPosId returns a non-empty ID.
        String posid = getCsjAlmanacAdPosId();
        return (posid != null && posid.length() > 0);
    }

    /**
     * 老黄历 广告ID
     */
    public String getCsjAlmanacAdPosId() {
        // Item 0's ID from almanac_page after checkAdValid; the empty string otherwise.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.almanac_page != null
                && getSspAdConfig().feeds_ad_config.almanac_page.checkAdValid()) {
            posid = getSspAdConfig().feeds_ad_config.almanac_page.ad_data.get(0).ad_position_id;
        }

        LogUtils.debug("ad", "getCsjAlmanacAdPosId:" + posid);
        return posid;
    }

    /**
     * 老黄历 广告价格
     */
    public int getCsjAlmanacAdPosPrice() {
        // Item 0's price from almanac_page after checkAdValid; 0 otherwise.
        int price = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.almanac_page != null
                && getSspAdConfig().feeds_ad_config.almanac_page.checkAdValid()) {
            price = getSspAdConfig().feeds_ad_config.almanac_page.ad_data.get(0).price;
        }
        LogUtils.debug("ad", "getCsjAlmanacAdPosPrice:" + price);
        return price;
    }

    /**
     * 老黄历 百度备份ID
     */
    public String getAlmanacFeedAdBackupPosId() {
        // Item 1's ID from almanac_page once checkAdBackupBaidu passes; the empty string
        // otherwise.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.almanac_page != null
                && getSspAdConfig().feeds_ad_config.almanac_page.checkAdBackupBaidu()) {
            posid = getSspAdConfig().feeds_ad_config.almanac_page.ad_data.get(1).ad_position_id;
        }

        LogUtils.debug("ad", "getAlmanacFeedAdBackupPosId:" + posid);
        return posid;
    }


    /**
     * 开屏 是否有百度广告
     */
    public boolean canShowBaiduSplash() {
        // True exactly when getBaiduSplashAdPosId finds a "baidu" item 0 with a non-empty ID.
        // After an expired "velrovo" item 0 is pruned, a following "baidu" item moves to index 0
        // and makes this true.
        String posid = getBaiduSplashAdPosId();
        boolean canShow = (posid != null && posid.length() > 0);
        LogUtils.debug("ad", "canShowBaiduSplash:" + canShow);
        return canShow;
    }

    /**
     * 开屏 百度广告ID
     */
    public String getBaiduSplashAdPosId() {
        // Unlike getCsjSplashAdPosId, there is no fallback literal: a missing or non-"baidu" item
        // 0 gives the empty string, which the open checks read as off.
        String posid = "";
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null
                && getSspAdConfig().splash_ad_config.ad_data != null
                && getSspAdConfig().splash_ad_config.ad_data.size() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.length() > 0
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_provider.equals("baidu")
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_position_id != null
                && getSspAdConfig().splash_ad_config.ad_data.get(0).ad_position_id.length() > 0
        ) {
            posid = getSspAdConfig().splash_ad_config.ad_data.get(0).ad_position_id;
        }
        return posid;
    }

    /**
     * 开屏 百度广告ID 超时
     */
    public String getBaiduTimeoutSplashAdPosId() {
        // Same ID as the normal splash slot; no separate timeout slot is read.
        return getBaiduSplashAdPosId();
    }

    /**
     * 开屏 百度广告ID 后台恢复
     */
    public String getBaiduRestoreSplashAdPosId() {
        // Same ID as the normal splash slot; no separate restore slot is read.
        return getBaiduSplashAdPosId();
    }

    /**
     * 穿山甲ID
     */
    public String getCSJAppId() {
        // The hard-coded app ID is returned unless ad_base_info.appid_in_ssp.csj is present and
        // non-empty.
        String appid = "5158614";
        if (getSspAdConfig() != null
                && getSspAdConfig().ad_base_info != null
                && getSspAdConfig().ad_base_info.appid_in_ssp != null
                && getSspAdConfig().ad_base_info.appid_in_ssp.csj != null
                && getSspAdConfig().ad_base_info.appid_in_ssp.csj.length() > 0
        ) {
            appid = getSspAdConfig().ad_base_info.appid_in_ssp.csj;
            LogUtils.debug("ad", "csj appid:" + appid);
        }
        return appid;
    }

    /**
     * 百度ID
     */
    public String getBaiduAppId() {
        // The hard-coded app ID is returned unless ad_base_info.appid_in_ssp.baidu is present and
        // non-empty.
        String appid = "cc048f62";
        if (getSspAdConfig() != null
                && getSspAdConfig().ad_base_info != null
                && getSspAdConfig().ad_base_info.appid_in_ssp != null
                && getSspAdConfig().ad_base_info.appid_in_ssp.baidu != null
                && getSspAdConfig().ad_base_info.appid_in_ssp.baidu.length() > 0
        ) {
            appid = getSspAdConfig().ad_base_info.appid_in_ssp.baidu;
            LogUtils.debug("ad", "baidu appid:" + appid);
        }
        return appid;
    }

    /**
     * 首页 feeds广告 刷新时间
     */
    public long getHomeAdRefreshTime() {
        // Needs only the index_page section, not a valid ad list, so a page with no ads can still
        // supply a refresh time; 0 when the section is missing.
        long time = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.index_page != null) {
            time = getSspAdConfig().feeds_ad_config.index_page.ad_refresh_time;
        }
        return time;
    }

    /**
     * 老黄历 feeds广告 刷新时间
     */
    public long getAlmanacAdRefreshTime() {
        // Reads almanac_page.ad_refresh_time whenever the section exists, widened from its field
        // type to long; 0 otherwise.
        long time = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.almanac_page != null) {
            time = getSspAdConfig().feeds_ad_config.almanac_page.ad_refresh_time;
        }
        return time;
    }

    /**
     * 天气 feeds广告 刷新时间
     */
    public long getWeatherAdRefreshTime() {
        // Reads weather_page.ad_refresh_time whenever the section exists; 0 otherwise.
        long time = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().feeds_ad_config != null
                && getSspAdConfig().feeds_ad_config.weather_page != null) {
            time = getSspAdConfig().feeds_ad_config.weather_page.ad_refresh_time;
        }
        return time;
    }

    /**
     * 开屏 下发超时时间
     */
    public int getSplashTimeoutSeconds() {
        // 0 when the splash section is missing; otherwise splash_timeout_duration is returned
        // without any range check.
        int time = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().splash_ad_config != null) {
            time = getSspAdConfig().splash_ad_config.splash_timeout_duration;
        }
        return time;
    }

    /**
     * 激励视频 求签
     */
    public boolean isRewardVideoQianOpen() {
        // Only rewardvideo_qian == 1 enables this rewarded video; a missing config gives false, as
        // for every rewardvideo switch below.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.rewardvideo_qian == 1;
    }

    /**
     * 激励视频 福
     */
    public boolean isRewardVideoFuOpen() {
        // Only rewardvideo_fu == 1 enables it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.rewardvideo_fu == 1;
    }

    /**
     * 激励视频 元宝
     */
    public boolean isRewardVideoYuanOpen() {
        // Only rewardvideo_yuan == 1 enables it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.rewardvideo_yuan == 1;
    }

    /**
     * 激励视频 油
     */
    public boolean isRewardVideoYouOpen() {
        // Only rewardvideo_you == 1 enables it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.rewardvideo_you == 1;
    }

    /**
     * 激励视频 双倍
     */
    public boolean isRewardVideoDoubleOpen() {
        // Only rewardvideo_double == 1 enables it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.rewardvideo_double == 1;
    }

    /**
     * 激励视频 任务中心
     */
    public boolean isRewardVideoTaskCenterOpen() {
        // Only rewardvideo_taskcenter == 1 enables it.
        if (checkNull()) {
            return false;
        }
        return mConfigEntity.rewardvideo_taskcenter == 1;

    }

    /**
     * 激励视频 关闭按钮显示类型
     */
    public int getRewardVideoClosebtn() {
        // 0 when the reward section is missing; otherwise close_btn_display is passed through
        // unchanged, so callers see the raw configured code.
        int btn = 0;
        if (getSspAdConfig() != null
                && getSspAdConfig().reward_video_ad_config != null
        ) {
            btn = getSspAdConfig().reward_video_ad_config.close_btn_display;
            LogUtils.debug("ad", "getRewardVideoClosebtn  :" + btn);
        }

        return btn;
    }

    public int getTabConfigCount() {
        // Starts at 3 and adds one for the weather tab, which is always counted, and one more when
        // QifoOpen() is true: 5 with that tab open, 4 without it.
        int count = 3;
        if (TabWeatherOpen()) {
            count++;
        }
        if (QifoOpen()) {
            count++;
        }
        return count;

    }

    public boolean enableSdkReadAppList() {
        // Same null handling as checkNull, written inline: no config means the SDK may not read
        // the app list, and only the value 1 allows it.
        boolean enable = (mConfigEntity != null && mConfigEntity.enable_sdk_read_app_list == 1);
        LogUtils.debug("config", "enableSdkReadAppList:" + enable);
        return enable;
    }

    /**
     * 开屏是否是全屏
     */
    public boolean isFullScreenSplash() {
        boolean isFullScreen = false;
        // Reads the static field directly instead of through getSspAdConfig, which returns the
        // same object; only full_screen_ad == 1 counts as full screen.
        if (GlobalConfigManager.mSspAdConfig != null
                && GlobalConfigManager.mSspAdConfig.splash_ad_config != null
                && GlobalConfigManager.mSspAdConfig.splash_ad_config.full_screen_ad == 1) {
            isFullScreen = true;
        }
        LogUtils.debug("config", "isFullScreenSplash:" + isFullScreen);
        return isFullScreen;
    }
}
