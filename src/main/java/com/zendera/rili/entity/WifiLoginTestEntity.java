/*
 * Holds six string fields and formats them into one line.
 */
package com.zendera.rili.entity;

public class WifiLoginTestEntity {

    public String code;
    public String appId;
    public String pid;
    public String postDataValueStr;
    public String sign;
    public String st;

    /**
     * Lists the fields in the order pid, appId, code, st, postDataValueStr, sign, which is not
     * declaration order, with each value in single quotes and null shown as 'null'.
     */
    @Override
    public String toString() {
        return "WifiLoginTestEntity{" +
                "pid='" + pid + '\'' +
                ", appId='" + appId + '\'' +
                ", code='" + code + '\'' +
                ", st='" + st + '\'' +
                ", postDataValueStr='" + postDataValueStr + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
