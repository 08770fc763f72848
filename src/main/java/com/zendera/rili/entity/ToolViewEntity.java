/*
 * Describes one item in the tool view: title, order key, image, an icon given as a URL or a local
 * resource, a link with its link type, and optional weather info. It also carries a
 * ToolViewAdapter view type, which defaults to TOOL. State is public and starts at -1. Every other
 * field goes through getters and setters, with getLink and setLink mapping to JumpScheme.
 */
package com.zendera.rili.entity;

import com.zendera.rili.weather.WeatherInfo;
import com.zendera.rili.widget.adapter.ToolViewAdapter;

public class ToolViewEntity {
    private ToolViewAdapter.Type toolType = ToolViewAdapter.Type.TOOL;
    /**
     * No constructor sets this field, so it stays null until setWeatherInfo is called.
     */
    private WeatherInfo weatherInfo;     //天气
    public int State = -1;// -1不显示  1显示
    private String _id;
    private String Title;
    /**
     * order is kept as text, and compared as strings "10" sorts before "9". Any numeric ordering
     * must parse it first.
     */
    private String order; //数字小显示在前面

    private String img; //图片

    private String JumpScheme; //工具链接地址

    private int link_type;
    private int icon_res;
    private String IconUrl; //图标地址

    public ToolViewAdapter.Type getToolType() {
        return toolType;
    }

    public void setToolType(ToolViewAdapter.Type t) {
        this.toolType = t;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getOrder() {
        return order;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink() {
        return JumpScheme;
    }

    public void setLink(String link) {
        JumpScheme = link;
    }

    public int getIcon_res() {
        return icon_res;
    }

    public void setIcon_res(int icon_res) {
        this.icon_res = icon_res;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    /**
     * toString leaves out State, img and icon_res, and prints the int link_type inside quotes.
     */
    @Override
    public String toString() {
        return "ToolViewEntity{" +
                "toolType=" + toolType +
                ", weatherInfo=" + weatherInfo +
                ", _id='" + _id + '\'' +
                ", title='" + Title + '\'' +
                ", order='" + order + '\'' +
                ", link_type='" + link_type + '\'' +
                ", link='" + JumpScheme + '\'' +
                ", iconUrl='" + IconUrl + '\'' +
                '}';
    }
}
