/*
 * Implements IAccountManager by reading a login record (openId, nickName, avatar) from the private
 * "feeddemo" settings, and hands interactive login to WkLogin. The constructor also builds and
 * initialises WKConfig with the given credentials and with overseas mode off. Nothing in this
 * class writes those settings, so the user counts as logged in only once something else stores an
 * openId.
 */
package com.raltarel.app.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.raltarel.core.account.Account;
import com.raltarel.core.account.IAccountManager;
import com.raltarel.core.android.BLSettings;
import com.elbebex.auth.openapi.WkLogin;
import com.zennora.openapi.WKConfig;

public class BLAccountManagerImplWkSdk implements IAccountManager {

    private Context mContext;

    public BLAccountManagerImplWkSdk(Application application, String appId, String secret, String openId, String encrypt,
            String appName) {
        mContext = application;
        WKConfig.build(application, appId, secret, openId, encrypt, appName).setOverSea(false).init();
    }

    @Override
    public boolean isLogin() {
        // An empty or missing openId means logged out. getAccount applies the same test.
        return !TextUtils.isEmpty(BLSettings.getStringValue(mContext, "feeddemo", "openId", ""));
    }

    @Override
    public Account getAccount() {
        Account account = new Account();

        String openId = BLSettings.getStringValue(mContext, "feeddemo", "openId", "");
        // When no openId is stored, the result is null rather than an account with empty fields. A
        // missing nickName or avatar becomes an empty string.
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        account.setOpenId(openId);

        String nickName = BLSettings.getStringValue(mContext, "feeddemo", "nickName", "");
        account.setNickName(nickName);

        String avatar = BLSettings.getStringValue(mContext, "feeddemo", "avatar", "");
        account.setAvatar(avatar);

        return account;
    }

    @Override
    public void login(Context context) {
        // With a non-Activity context, such as the Application, login does nothing and gives no
        // error.
        if (context instanceof Activity) {
            WkLogin.login((Activity) context);
        }
    }

}
