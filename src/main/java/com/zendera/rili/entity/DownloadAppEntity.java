/*
 * Describes a downloadable app; only name and icon have getters, while package name, market and
 * download URL are read as public fields.
 */
package com.zendera.rili.entity;

public class DownloadAppEntity {

    public String app_name; // app 名
    public String app_icon_display; // app 图标
    public String app_package_name;
    public int app_market;
    public String app_down_url;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_icon_display() {
        return app_icon_display;
    }


}
