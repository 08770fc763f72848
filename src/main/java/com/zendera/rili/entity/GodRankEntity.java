/*
 * Ranks gods: each GodRankItem carries its own list of GodRankUser entries. Both nested classes
 * are static, so they can be created without an outer instance, and score is a string here while
 * rank and ups are ints.
 */
package com.zendera.rili.entity;

import java.util.List;

//神仙排名实体
public class GodRankEntity {

    public List<GodRankItem> items;

    public List<GodRankItem> getItems() {
        return items;
    }


    public static class GodRankUser {
        public String userid;
        public String username;
        public String avatar;
        public String score;
        public int gender; // 0 无性别 1男 2女
        public int is_up;
        public int rank;
        public int ups;

    }

    public static class GodRankItem {
        public String god_id;
        public String img;
        public String name;
        public int count;
        public int rank;
        public List<GodRankUser> userList;
    }
}
