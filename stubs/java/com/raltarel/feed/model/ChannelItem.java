// Stand-in for the feed SDK (not served): a feed channel (tab).
package com.raltarel.feed.model;

import org.json.JSONObject;

public class ChannelItem {

    private String mID;
    private String mTitle;
    private int mType;

    public ChannelItem() {
    }

    /** JSON keys: id, title, type. */
    public ChannelItem(JSONObject json) {
        mID = json.optString("id", null);
        mTitle = json.optString("title", null);
        mType = json.optInt("type");
    }

    public String getID() {
        return mID;
    }

    public void setID(String id) {
        mID = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setType(int type) {
        mType = type;
    }
}
