package com.zendera.rili.entity;

/**
 * 禅修
 */

public class UserFoEntity {
    public String nickname;  //功德主
    public String tributename; //敬供品
    public String sentence; //箴言
    /**
     * A running total in minutes, e.g. 90 is an hour and a half.
     */
    public int minute; //累计分钟
}
