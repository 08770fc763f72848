// Stand-in for the feed SDK (not served): the detail page of a small video, shown as a web page.
package com.raltarel.feed.ui;

public class SmallVideoDetailFragment extends WebDetailFragment {
}
