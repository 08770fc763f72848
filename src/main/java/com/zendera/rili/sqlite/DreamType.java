package com.zendera.rili.sqlite;

/**
* Desc:梦境种类枚举
*/
public enum DreamType {
    /***一级菜单***/
    HOT, //热单
    CATEGORY,//大类
    /***二级菜单***/
    PEOPLE,//人物
    ANIMATE,//动物
    PLANT,// 植物
    GOODS, // 物品
    ACTIVITY, //活动
    LIFE, //生活
    NATURE,//自然
    SPIRITS,//鬼神
    BUILD, //建筑
    OTHER, //其他
    GRAVIDA,//孕妇
    BAIKE,//百科
    SAMILAR,//相似
    /**
     * A new constant must also be handled in both switches of SqlQuaryAsyncTask; otherwise the
     * result is null and no callback is made.
     */
    ALLTYPEDREAM,
    SEARCH;
}
