/*
 * A count and a list of Calculate entries, each with a title, icon, link and subtitle.
 */
package com.zendera.rili.entity;

import java.util.List;

public class CalculatesEntity {
    public int count;// 小算功能数量
    public List<Calculate> list;

    public class Calculate {
        public String title;//工具名
        public String img;//工具图标
        public String link;//工具链接
        public String subtitle;
    }
}
