package com.zendera.rili.entity;

import java.io.Serializable;

/**
 * A jump target of the app, from a push message, a scheme link or an in-app entry: type says
 * which screen opens (see SchemeSwitchManager), url its argument, from where the jump came.
 */
public class NotifyEntity implements Serializable {
    private int type;
    private String title;
    private String url;
    private String fullUrl;
    private String custom;
    public String from;
    public boolean isSelectTime;
    public String adid;
    public String novel_adid;
    public String big_img_url;
    public String arrowimg;
    public int go_back;
    public int inner_prd_id;
    public int template;
    public String yuanwangid;
    public int switch_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
