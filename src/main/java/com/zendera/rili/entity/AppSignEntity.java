/*
 * A holder for one string, signSSH.
 */
package com.zendera.rili.entity;

public class AppSignEntity {
    /*
    表示用户的登录态
     */
    public String signSSH;
}
