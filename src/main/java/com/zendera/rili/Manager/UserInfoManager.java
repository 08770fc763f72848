/*
 * Keeps the logged-in user in a private SharedPreferences file: the whole entity as JSON under the
 * key userinfo, and the phone number separately under phone. Login state comes from whether that
 * JSON parses to a non-null entity.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

public class UserInfoManager {
    private static UserInfoManager mManager = new UserInfoManager();

    private SharedPreferences mUserInfo_SP;

    private static String NAME_USERINFO = "userinfo";
    private static String USER_PHONE = "phone";

    private UserInfoManager() {
        // Runs when the class first loads, because of the eager instance above, so the application
        // instance must exist before this class is first used.
        mUserInfo_SP = ZendeRaApplication.getInstance().getSharedPreferences(NAME_USERINFO, Context.MODE_PRIVATE);
    }

    public static UserInfoManager getInstance() {
        return mManager;
    }


    public void setUserInfo(UserInfoEntity mUserInfname) {
        try {
            if (mUserInfo_SP != null) {
                Gson gson = new Gson();

                if (mUserInfname != null) {
                    mUserInfo_SP.edit().putString(USER_PHONE, mUserInfname.getPhone()).apply();
                }
                // Gson writes a null user as the text null, which getUserInfo parses back to null,
                // so setUserInfo(null) logs the user out while the stored phone stays.
                mUserInfo_SP.edit().putString(NAME_USERINFO, gson.toJson(mUserInfname)).apply();
                if (mUserInfname != null) {
                    Log.d("agree", "登录成功");
                    SharePreferenceUtils.getInstance().putConfig("has_agree_protocol", 1);
                }
            }
        } catch (Exception mE) {
        }

    }


    public UserInfoEntity getUserInfo() {
        if (mUserInfo_SP != null) {
            Gson gson = new Gson();
            String info = mUserInfo_SP.getString(NAME_USERINFO, "");
            if (!"".equals(info)) {
                return gson.fromJson(info, UserInfoEntity.class);
            }
        }
        return null;
    }

    /**
     * Parses the stored JSON on every call and is true only when a non-null entity comes back.
     */
    public boolean isLogin() {
        return getInstance().getUserInfo() != null;
    }

    public void setPhone(String phone) {
        mUserInfo_SP.edit().putString(USER_PHONE, phone).apply();
    }

    public String getPhone() {
        return mUserInfo_SP.getString(USER_PHONE, "");
    }

}
