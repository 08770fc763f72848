package com.zennora.webreader.entity;

/**
 * One item of the web reader's "more" menu, as the page sends it: icon, name and the URL it opens.
 */
public class MenuEntity {
    public String menu_icon;
    public String menu_name;
    public String menu_targert_url;
}
