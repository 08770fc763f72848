// Stand-in for the feed SDK (not served): a feed entry as a list shows it, with the scene it was shown in.
package com.raltarel.feed.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtFeedItem extends FeedItem {

    /** Where the list was shown ("icon", "lockscreen", ...), from the list's "scene" argument. */
    public String mScene;
    private AuthorItem mAuther;
    private boolean mHistoryItem;

    public ExtFeedItem() {
    }

    public ExtFeedItem(String json) {
        super(json);
    }

    @Override
    protected void parse(JSONObject json) {
        super.parse(json);
        mScene = json.optString("scene", null);
        mHistoryItem = json.optBoolean("history");
    }

    @Override
    protected JSONObject toJSON() throws JSONException {
        return super.toJSON().put("scene", mScene).put("history", mHistoryItem);
    }

    public void setAuther(AuthorItem auther) {
        mAuther = auther;
    }

    /** True for an entry read back from the reading history. */
    public boolean isHistoryItem() {
        return mHistoryItem;
    }
}
