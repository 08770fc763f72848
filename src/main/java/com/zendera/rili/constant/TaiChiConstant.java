/*
 * Central switches that UI code reads to choose between variants of several features. Each
 * boolean-parameter overload ignores its argument, and each no-argument form calls it with false,
 * so both forms return the same value. Several getters return fixed literals, the field-backed
 * ones hold Java's default false unless assigned, and supportHomeFeed alone depends on
 * GlobalConfigManager's news-module state.
 */
package com.zendera.rili.constant;

import com.zendera.rili.Manager.GlobalConfigManager;

/**
 * 太极灰度常量配置
 */
public class TaiChiConstant {

    /**
     * 首页顶部按钮动画
     */
    static String home_topbtn_ani = "none";

    //首页顶部按钮动画一
    public static final String HOME_TOPBTN_ANI1 = "first_animation";

    //首页顶部按钮动画二
    public static final String HOME_TOPBTN_ANI2 = "second_animation";

    /**
     * 初始化是否需要异步获取太极灰度
     */
    public static void initSycnTaichi() {
        lightSeperatorThinEnable(true);
        isLightFastInView(true);
    }

    // ----------------------------太极AB灰度测试---------------------------

    public static String homeTopBtnAni(boolean betelight){
        // Returns the field, which starts as "none" and so matches neither HOME_TOPBTN_ANI1 nor
        // HOME_TOPBTN_ANI2.
        return home_topbtn_ani;
    }


    /**
     * 太极AB实验白天模式条变窄
     */
    static boolean lightSeperatorThinEnableVal;
    public static boolean lightSeperatorThinEnable(){
        return lightSeperatorThinEnable(false);
    }
    public static boolean lightSeperatorThinEnable(boolean betelight){
        return lightSeperatorThinEnableVal;
    }


    /**
     * 首页头部使用新天气字段
     */
    static boolean useNewWeatherBgVal;
    public static boolean useNewWeatherBg() {
        return useNewWeatherBg(false);
    }
    /**
     * Returns true whatever the argument.
     */
    public static boolean useNewWeatherBg(boolean betelight) {
        return true;
    }


    /**
     * 灯界面快速切换时view层不同步
     */
    static boolean lightFastInView;
    public static boolean isLightFastInView() {
        return isLightFastInView(false);
    }
    public static boolean isLightFastInView(boolean betelight) {
        return lightFastInView;
    }

    // ----------------------------太极实验【与太极AB实验互斥】---------------------------


    /**
     * 淘汰接口加载默认天气背景
     */
    public static boolean loadDefaultWeatherBg(){
        return true;
    }

    /**
     * 首页祈福
     */
    public static boolean homeQiFu(){
        return false;
    }

    /**
     * 主页顶部活动按钮加动画
     */
    public static boolean homeTopBtnAniEnable(){
        return false;
    }

    /**
     * 展示天气广告大图
     */
    public static boolean isShowWeatherAdBig(){
        return false;
    }

    /**
     * 频道开关
     */
    public static boolean supportHomeFeed() {
        // False whenever the news module is closed; otherwise true.
        if (!GlobalConfigManager.getInstance().isNewsModuleOpen()) {
            return false;
        }
        return true;
    }
}
