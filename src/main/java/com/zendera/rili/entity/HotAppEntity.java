/*
 * Promoted apps split into top and bottom lists of the static APPEntity class, which can be built
 * without an outer instance.
 */
package com.zendera.rili.entity;

import java.util.List;

/**
 * 推广应用 实体类
 */
public class HotAppEntity {

    public String tip;
    public List<APPEntity> top; // 顶部大图 列表
    public List<APPEntity> bottom; // 底部小图列表

    public static class APPEntity {
        public String title;
        public String link;
        public String subtitle;
        public String icon;
        public int order;
        public int resId;
    }
}
