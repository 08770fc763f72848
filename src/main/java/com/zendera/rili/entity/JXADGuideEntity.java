/*
 * A guide block with a title, subtitle, display string and a list of ad items. Both the block and
 * each item report isDisplay as true only when their display value is exactly "show". Each item
 * also decides whether its image is static from imgtype.
 */
package com.zendera.rili.entity;

import java.util.List;

public class JXADGuideEntity {

    public String title;
    public String display;
    public String subtitle;
    public List<ADEntity> items;

    public boolean isDisplay() {
        // Only the exact, case-sensitive string "show" gives true, and null, "" or any other value
        // gives false.
        return !(display == null || "".equals(display)) && "show".equals(display);
    }

    /**
     * status : 1
     * img : /urma/urma.png
     * subtitle : 开启几分钟，助您心灵安宁
     * template : 3
     * ttl : 1
     * type : 107
     * display : show
     * userchannel : 664
     * imgtype : static
     * title : 开启恶魔手的治愈疗程
     * x : 165
     * objectid : urma
     * num : -10
     */

    public class ADEntity {
        public String display;
        public String imgtype;
        public String title;
        public String objectid;
        public String _id;
        public String num;
        public String subtitle;
        public String img;
        public String url;
        public String userchannel;
        public int type;
        public int ttl;
        public int template;
        public int delay;
        public long invitednumforshow;

        public boolean isStaticImage() {
            // A null imgtype counts as static, and only the exact string "dynamic" makes this
            // return false.
            return imgtype == null || !"dynamic".equals(imgtype);
        }

        public boolean isDisplay() {
            return !(display == null || "".equals(display)) && "show".equals(display);
        }
    }
}
