package com.zendera.rili.entity;

import java.util.List;

/*
 *
 * 首页 点灯祈福 实体类
 * 包括主推 点灯，以及推荐列表
 *
 */
public class HomeQifuEntity {

    public HomeQifuMyDengEntity deng; //主点灯
    public List<HomeQifuItemEntity> denglist;
    public String title;
    public String subtitle;
    /**
     * display is a String, not an int flag like most switches.
     */
    public String display;
}
