/*
 * Holds a user's profile: ids, names, contact details and birthday, coins and counts, VIP state
 * with start and expiry times, linking fields, and third-party binding status. Most fields are
 * private behind getters, and only some have setters. collectCount, qingyanCount, is_vip,
 * vip_level and the VIP times and tip are read-only here. ThirdParty and the four platform classes
 * are inner, non-static classes that each hold a status and a nickname.
 */
package com.zendera.rili.entity;

/**
 * 用户信息
 */
public class UserInfoEntity{

    public static final int VIP_FOREVER = 10000;//永久vip为10000 普通vip为1000
    private String userid;
    private String nickname;
    private String headimgurl;
    /**
     * Defaults to -1 rather than 0, so an unset gender stays distinct from a gender code of 0.
     */
    private int gender = -1;
    private String phone;
    private String birthday;

    //验证联盟需要
    public String phonenumber; //验证联盟需要
    public String thirdNickname; //验证联盟需要 微信联盟登录昵称

    public int job; //验证联盟需要

    //验证联盟标记需要
    public int gongde;//验证联盟需要
    public int marriage;//验证联盟需要
    public int refresh_client; //需要更新信息
    //1为一键登录，2为账户密码登录，3被唤醒，4闪验、5平台一键登录
    public int joinType;


    private ThirdParty thirdParty;
    private String realname;
    private String desc;
    private int coin;
    private int collectCount;
    private int qingyanCount;
    private int is_vip; //是否vip
    /**
     * vip_level likewise defaults to -1, which keeps an unset level apart from level 0.
     */
    private int vip_level = -1; //VIP等级

    private long vip_expire_time; //过期时间
    private long vip_start_time; //开通时间

    private String vip_button_tip; //按钮显示

    public long getVip_start_time() {
        return vip_start_time;
    }

    public long getVip_expire_time() {
        return vip_expire_time;
    }

    public String getVip_button_tip() {
        return vip_button_tip;
    }


    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public void setThirdParty(ThirdParty thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getBirthday() {
        return birthday;
    }

    public ThirdParty getThirdParty() {
        return thirdParty;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getQingyanCount() {
        return qingyanCount;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getVip_level() {
        return vip_level;
    }

    /**
     * An inner, non-static class, so an instance needs an enclosing UserInfoEntity. wifi is a
     * public field, while qq, weibo and weixin are reached only through getters.
     */
    public class ThirdParty {

        //第三方绑定状态 0:已解绑或者未绑定 1：已绑定
        private QQ qq;
        private Weibo weibo;
        private Weixin weixin;

        public Wifi wifi;
        
        public Weixin getWeixin() {
            return weixin;
        }

        public QQ getQq() {
            return qq;
        }

        public Weibo getWeibo() {
            return weibo;
        }
    }

    /**
     * Has the same shape as the other platform types, but its fields are public and it has no
     * getters.
     */
    public class Wifi {
        public int status;
        public String nickname;
    }

    /**
     * Weixin, Weibo and QQ share one shape: a private status and nickname with getters only. This
     * code has no setters for them.
     */
    public class Weixin {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public class Weibo {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }


        public String getNickname() {
            return nickname;
        }

    }

    public class QQ {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }

    }


}
