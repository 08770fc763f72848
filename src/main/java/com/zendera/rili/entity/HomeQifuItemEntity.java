/*
 * One recommended item with display text, link, object id and several int settings, including num
 * and invitednumforshow.
 */
package com.zendera.rili.entity;

public class HomeQifuItemEntity {

    public String img;
    public String title;
    public String subtitle;
    public String url;
    public String objectid;
    public int type;
    public int order;
    public int template;
    public int num;// 是否施了功德 1 施了 0 没施

    public int invitednumforshow;

}
