package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class DigestEntity {

    /**
     * title names the group, and each Detail is one excerpt with its own counters.
     */
    public String title;
    public List<Detail> list;

    public class Detail implements Serializable {
        public String content; // 今日摘抄的文案
        public String author; // 作者
        public String source; // 出处
        public String nickname; // 摘抄人昵称
        public String headimgurl; // 摘抄人头像
        public int comments; // 评论数量
        public String qingyanid; // 摘抄id
        public int shares; // 分享数量
        public int type; // 1音频文件 0文字内容
        /**
         * An int used as a yes or no flag, not a boolean.
         */
        public int is_up; // 是否点赞
        public int ups; // 点赞数量
    }
}
