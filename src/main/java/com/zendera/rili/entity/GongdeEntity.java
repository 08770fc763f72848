/*
 * Holds the current user's merit summary and a ranked list of GongDeItem entries; both inner
 * classes are non-static, so their instances need an enclosing GongdeEntity.
 */
package com.zendera.rili.entity;

import java.util.List;

public class GongdeEntity {

    public UserInfo userinfo;
    public List<GongDeItem> items;

    public class UserInfo {
        public String userid;
        public String username;
        public int score;
        public int rank;
    }

    public class GongDeItem {
        public String userid;
        public String username;
        public String avatar;
        public int score;
        public int rank;
        public int is_vip;
        public int is_up;
        public int gender; // 0 无性别 1男 2女
        public int ups; // 点赞数量
    }

}
