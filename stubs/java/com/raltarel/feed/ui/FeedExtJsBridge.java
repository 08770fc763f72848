// Stand-in for the feed SDK (not served): the JS interface object the host registers for the detail pages; it offers no calls.
package com.raltarel.feed.ui;

public class FeedExtJsBridge {
}
