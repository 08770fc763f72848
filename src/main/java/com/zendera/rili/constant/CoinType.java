package com.zendera.rili.constant;

/**
 * Each constant carries the code string sent for its coin reward scene. The code, not the constant
 * name, identifies the scene, and some codes are numeric strings.
 */
public enum CoinType {
    /**
     * 金币获取的场景
     * DREAM:周公解梦今日首次
     * SIGN : 签到
     * READNEWS : 阅读头条
     * COLLECTNEWS : 收藏头条
     * DREAM_COIN : 周公解梦消耗优化
     * ZHEJI     : 折纸仪式(老接口)
     * Lingqian  : 缘签(老接口)
     * SHARE_HUANGLI : 黄历分享出金币
     * SHARE_WEATHER : 天气分享
     * SHARE_NEWS : 头条分享
     * SHARE_SHICHEN : 时辰分享
     * SHARE_HOLIDAY : 假期分享
     * SHARE_COMPASS : 罗盘分享
     * SHARE_DREAM : 周公解梦分享
     * SUANMING : 算命运势
     */
    DREAM("10100"),
    SIGN("checkin"),
    READNEWS("20100"),
    COLLECTNEWS("collect_article"),
    DREAM_COIN("use_zgjm"),
    ZHEJI("use_zjr"),
    Lingqian("use_huangdaxian"),

    // 分享奖励
    SHARE_HUANGLI("share_huangli"),
    SHARE_WEATHER("share_weather"),
    SHARE_NEWS("share_article"),
    SHARE_SHICHEN("share_shichenyiji"),
    SHARE_HOLIDAY("share_fadingjiejiari"),
    SHARE_COMPASS("share_luopan"),
    SHARE_DREAM("share_zgjm"),

    // 注册奖励
    REGISTER("register_reward"),

    // 算命运势
    SUANMING("suanming"),

    // 任务中心
    TASKCENTER("taskcenter"),

    // 许愿灯
    LIGHTCLICK("xuyuandeng");

    /**
     * Public and not final, so a write here changes the code for every user of that constant.
     */
    public String value;

    CoinType(String s) {
        this.value = s;
    }

}
