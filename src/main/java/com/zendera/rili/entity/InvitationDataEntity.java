/*
 * Plain data holder for an invitation summary: coin, friend and VIP-day counts, plus a list of
 * friends that each carry a date string and a nickname.
 */
package com.zendera.rili.entity;

import java.util.List;

public class InvitationDataEntity {

    /**
     * get_coins : 0
     * friend_number : 7
     * friends : [{"date":"2021-12-19 ","nickname":"用户0000000001"},{"date":"2021-12-19 ","nickname":"用户0000000002"},{"date":"2021-12-12 ","nickname":"用户0000000003"}]
     */

    public int get_coins;
    public int friend_number;
    public int get_vip_days;

    public List<Friends> friends;

    /**
     * Friends is a static nested class, so it can be created without an enclosing
     * InvitationDataEntity.
     */
    public static class Friends {
        /**
         * date : 2021-12-19
         * nickname : 用户0000000001
         */

        public String date;
        public String nickname;
    }
}
