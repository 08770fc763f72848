// Stand-in for the feed SDK (not served): a label on an entry (e.g. the ad tag), aligned "l" or "r".
package com.raltarel.feed.model;

public class TagItem {

    private int mId;
    private String mText;
    private String mAlign;

    public void setId(int id) {
        mId = id;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setAlign(String align) {
        mAlign = align;
    }
}
