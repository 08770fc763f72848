// Stand-in for the feed SDK (not served): who published an entry.
package com.raltarel.feed.model;

public class AuthorItem {

    private String mName;
    private String mHead;

    public void setName(String name) {
        mName = name;
    }

    /** URL of the author's avatar. */
    public void setHead(String head) {
        mHead = head;
    }
}
