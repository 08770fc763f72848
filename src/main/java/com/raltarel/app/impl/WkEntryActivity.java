/*
 * Handles the result of an external sign-in handoff. Each incoming intent is decoded. A "login"
 * result with a long enough auth code starts a background task, and the activity always finishes
 * right away. The task trades the code for an openId and access token, stores the openId, then
 * fetches and stores a nickname and avatar under the same settings group. The outcome is sent as
 * message 58202017 with arg 1 for success or 0 for failure. Short or missing data sends 0 at once,
 * with no request.
 */
package com.raltarel.app.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltarel.core.BLHttp;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.msg.Messager;
import com.elbebex.auth.openapi.BuildInfo;
import com.elbebex.auth.stub.WkSDKResp;
import com.zennora.openapi.common.utils.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class WkEntryActivity extends Activity {
    private static final String APP_CHANNEL = "feeddemo";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String MD5_KEY = "YOUR_MD5_KEY";
    private static final String GETACCESSTOKEN = "getAccessToken";
    private static final String QRYOIDUSERINFO = "qryOidUserInfo";

    private static final String AES_IV = "YOUR_AES_IV";
    private static final String AES_KEY = "YOUR_AES_KEY";
    private static final String TEST_URL = "http://test.sso.example/open-sso/fa.scmd";
    private static final String URL = "https://sso.example/open-sso/fa.scmd";
    /**
     * Set by handleIntent just before the task starts, and read on the background thread when the
     * first request's parameters are built. A later intent overwrites it.
     */
    private String mAuthcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WkSDKResp resp = WkSDKResp.decode(intent);
        if ("login".equals(resp.mWhat)) {
            // A value of 10 characters or fewer, including null, counts as a failed login, while
            // 11 characters are accepted. Intents whose mWhat isn't "login" send no message at
            // all.
            if (resp.mData != null && resp.mData.length() > 10) {
                mAuthcode = resp.mData;
                new AccessTokenTask().execute();
            } else {
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                // login status changed: failed
                Messager.sendRawObject(58202017, 0, 0, null);
            }
        }
        // Runs on every path, so the screen closes at once. The task still uses this activity as
        // its settings context.
        finish();
    }

    class AccessTokenTask extends AsyncTask<String, Integer, Integer> {
        /**
         * True only when this task stored an openId, so a value left from an earlier login cannot
         * pass onPostExecute on its own.
         */
        private boolean mOidSaved;

        @Override
        protected Integer doInBackground(String... params) {
            HashMap<String, String> map = getParamMapForOid();
            String url = TEST_URL;
            // Debuggable builds post to the test endpoint and all others to the production one.
            // The profile request reuses the same choice.
            if (!BuildInfo.getDebuggable()) {
                url = URL;
            }
            String resp = BLHttp.postMap(url, map);
            // 10 means no response, and 30 means an exception. 1 only means a response arrived,
            // even with a non-zero retCd, which is why onPostExecute also requires an openId
            // saved by this task.
            int retCode = 10;
            if (resp != null && resp.length() != 0) {
                retCode = 1;
                try {
                    JSONObject json = new JSONObject(resp);
                    String retCd = json.optString("retCd", "-1");
                    // A missing retCd defaults to "-1" and counts as failure. The task still
                    // returns 1, but with mOidSaved false.
                    if (retCd.equals("0")) {
                        String oid = json.optString("oid");
                        String accessToken = json.optString("accessToken");
                        if (!TextUtils.isEmpty(oid) && !TextUtils.isEmpty(accessToken)) {
                            BLSettings.setStringValue(WkEntryActivity.this,
                                    APP_CHANNEL, "openId", oid);
                            mOidSaved = true;
                            HashMap<String, String> profileMap = getParamMapForProfile(oid, accessToken);
                            String profileResp = BLHttp.postMap(url, profileMap);
                            // A failed profile request does not undo the saved openId. An empty
                            // reply only skips the nickname and avatar. Unparsable JSON throws,
                            // which sets the result to 30, so failure is reported even though the
                            // openId was written.
                            if (!TextUtils.isEmpty(profileResp)) {
                                JSONObject profileJson = new JSONObject(profileResp);
                                String nickName = profileJson.optString("nickName");
                                String avatar = profileJson.optString("minHeadImgUrl");
                                BLSettings.setStringValue(WkEntryActivity.this,
                                        APP_CHANNEL, "nickName", nickName);
                                BLSettings.setStringValue(WkEntryActivity.this,
                                        APP_CHANNEL, "avatar", avatar);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    retCode = 30;
                }
            }
            return retCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            String openid = BLSettings.getStringValue(WkEntryActivity.this,
                    APP_CHANNEL, "openId", "");
            if (integer.intValue() == 1 && mOidSaved && !TextUtils.isEmpty(openid)) {
                // 登录成功
                Messager.sendRawObject(58202017, 1, 0, null);
            } else {
                Messager.sendRawObject(58202017, 0, 0, null);
            }
        }
    }

    /**
     * The sign is the MD5 of appId, auth code, pid, "m" and the key, joined in that order, then
     * URL-encoded. If encoding throws, the map is sent without a sign.
     */
    private HashMap<String, String> getParamMapForOid() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", mAuthcode);
        map.put("pid", GETACCESSTOKEN);
        map.put("st", "m");
        map.put("appId", APP_ID);

//        Md5加密方式
        try {
            String signval = URLEncoder.encode(
                    Md5Util.md5(APP_ID + mAuthcode + GETACCESSTOKEN + "m" + MD5_KEY), "UTF-8");
            map.put("sign", signval);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Signed the same way, but the order is token, appId, oid, pid, "m", key.
     */
    private HashMap<String, String> getParamMapForProfile(String oid, String accessToken) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accessToken", accessToken);
        map.put("oid", oid);
        map.put("pid", QRYOIDUSERINFO);
        map.put("st", "m");
        map.put("appId", APP_ID);

//        Md5加密方式
        try {
            String signval = URLEncoder.encode(Md5Util.md5(accessToken + APP_ID + oid
                            + QRYOIDUSERINFO + "m" + MD5_KEY), "UTF-8");
            map.put("sign", signval);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }
}
