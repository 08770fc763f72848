// Stand-in for the feed SDK (not served): a video ad entry.
package com.raltarel.feed.model;

public class AdVideoItem extends AdItem {
}
