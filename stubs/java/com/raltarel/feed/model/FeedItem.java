// Stand-in for the feed SDK (not served): one feed entry; toString() gives the JSON that FeedItem(String) reads back.
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON keys: id, type (0 article, 1 video, 2 gallery, 3 small video, 4 ad, 5 Q&A, 9 H5 video, 49
 * web page), template (the cell), dType (the source), title, url, deeplink, pics, feedDate.
 */
public class FeedItem {

    private String mID;
    private int mType;
    private int mTemplate;
    private int mDType;
    private String mTitle;
    private String mURL;
    private String mDeeplinkUrl;
    private final List<String> mPics = new ArrayList<>();
    private long mFeedDate;
    private List<TagItem> mTags;

    public FeedItem() {
    }

    /** Unreadable JSON gives an empty item. */
    public FeedItem(String json) {
        try {
            parse(new JSONObject(json));
        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    protected void parse(JSONObject json) {
        mID = json.optString("id", null);
        mType = json.optInt("type");
        mTemplate = json.optInt("template");
        mDType = json.optInt("dType");
        mTitle = json.optString("title", null);
        mURL = json.optString("url", null);
        mDeeplinkUrl = json.optString("deeplink", null);
        mFeedDate = json.optLong("feedDate");
        JSONArray pics = json.optJSONArray("pics");
        for (int i = 0; pics != null && i < pics.length(); i++) {
            mPics.add(pics.optString(i));
        }
    }

    protected JSONObject toJSON() throws JSONException {
        return new JSONObject().put("id", mID).put("type", mType).put("template", mTemplate).put("dType", mDType)
                .put("title", mTitle).put("url", mURL).put("deeplink", mDeeplinkUrl).put("feedDate", mFeedDate)
                .put("pics", new JSONArray(mPics));
    }

    @Override
    public String toString() {
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public String getID() {
        return mID;
    }

    public void setID(String id) {
        mID = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getTemplate() {
        return mTemplate;
    }

    public void setTemplate(int template) {
        mTemplate = template;
    }

    public int getDType() {
        return mDType;
    }

    public void setDType(int dType) {
        mDType = dType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getURL() {
        return mURL;
    }

    public String getDeeplinkUrl() {
        return mDeeplinkUrl;
    }

    public void addPic(String url) {
        mPics.add(url);
    }

    public int getPicCount() {
        return mPics.size();
    }

    public String getPicUrl(int index) {
        return mPics.get(index);
    }

    public void setFeedDate(long feedDate) {
        mFeedDate = feedDate;
    }

    public void setTags(List<TagItem> tags) {
        mTags = tags;
    }
}
