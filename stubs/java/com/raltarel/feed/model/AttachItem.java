// Stand-in for the feed SDK (not served): the button row under an ad: its text and what it does (btnType 3 download, 4 call, else open url).
package com.raltarel.feed.model;

import org.json.JSONObject;

public class AttachItem {

    private String mTitle;
    private String mBtnType;
    private String mTel;
    private String mUrl;

    public AttachItem() {
    }

    AttachItem(JSONObject json) {
        mTitle = json.optString("title", null);
        mBtnType = json.optString("btnType", null);
        mTel = json.optString("tel", null);
        mUrl = json.optString("url", null);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBtnType() {
        return mBtnType;
    }

    public void setBtnType(String btnType) {
        mBtnType = btnType;
    }

    public String getTel() {
        return mTel;
    }

    public String getUrl() {
        return mUrl;
    }
}
