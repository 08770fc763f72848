/*
 * One user's merit standing; score is a string here, unlike the int score in GongdeEntity.
 */
package com.zendera.rili.entity;

public class GongdeUserInfoEntity {

    public String userid;
    public String username;
    public String score;
    public int rank;
    public int ups; // 点赞数量

}
