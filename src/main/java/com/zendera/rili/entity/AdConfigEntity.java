/*
 * Ad settings: the splash switch and timeout, the startup ad platform code, a logo image address
 * and the skip-button position.
 */
package com.zendera.rili.entity;

public class AdConfigEntity {
    public int enabled_show_splash_ad;//0是关闭 1是打开
    public int splash_timeout_duration;//开屏广告超时
    public int enabled_toutiao_startup_ad;//开机活跃数广告平台，0为百度，1为穿山甲
    public String bottom_logo;//logo图片地址
    public String ad_skip_button_position;// 广告中显示跳过按钮的位置，currentPost表示当前位置，leftTop表示左上角，rightTop表示右上角，leftBottom表示左下角，rightBottom表示右下角
}
