/*
 * User and device ids, the config version vc and two time strings.
 */
package com.zendera.rili.entity;

public class BaseNotice {
    public String userid;
    public String androidid;
    public long vc;//该字段表示当前用户的基础配置版本号
    public String createtime;
    public String updatetime;
}
