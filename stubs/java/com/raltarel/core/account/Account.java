// Stand-in for the feed SDK (not served): the signed-in user as an IAccountManager reports it.
package com.raltarel.core.account;

public class Account {

    private String mOpenId;
    private String mNickName;
    private String mAvatar;

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }
}
