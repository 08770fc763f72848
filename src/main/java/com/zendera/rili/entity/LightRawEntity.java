/*
 * A Serializable raw light record with the same core fields as LightEntity, plus background,
 * template flag and image fields. Unlike LightEntity it does not extend LitePalSupport, so it has
 * no LitePal persistence of its own. Its nested LightImage groups picture strings for different
 * parts of the display.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

public class LightRawEntity implements Serializable {

    /**
     * deng_id : 1483999938463
     * num : 108
     * title : 能源1000
     * subtitle : 能源加加加
     */
    public String deng_id;
    public String num;
    public String title;
    public String subtitle;

    public int tip;// 1 角标   0 default
    public int go_back;// 1 跳转    0 default

    public String type;// default ， group（组灯） 默认是单灯
    public int inner_prd_id;
    public int listdisplayline;

    public String desc;// 描述

    public int bg_topic ;//背景id
    /**
     * This is an int flag, and this class gives no meaning to its values.
     */
    public int is_use_new_template ;
    public LightImage light_imgs;//点灯图片

    public boolean isGroupLight;

    public int template;

    @Override
    public String toString() {
        // Prints only deng_id, num, title and subtitle, leaving out the background, template and
        // image fields.
        return "LightEntity{" +
                "deng_id='" + deng_id + '\'' +
                ", num='" + num + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }


    /**
     * LightImage is static and Serializable, so LightInfoEntity can hold it without an enclosing
     * LightRawEntity, and serialization stays intact.
     */
    public static class LightImage implements Serializable{


        public String double_light_desc_pic;
        public String light_bg_pic;
        public String light_btn_pic;
        public String light_left_label_pic;
        public String light_list_cover_pic;
        public String light_pic_180;
        public String light_pic_690;
        public String light_right_label_pic;
        public String light_table_pic;


    }

}
