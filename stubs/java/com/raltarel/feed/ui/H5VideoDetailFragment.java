// Stand-in for the feed SDK (not served): the detail page of an H5 video, shown as a web page.
package com.raltarel.feed.ui;

public class H5VideoDetailFragment extends WebDetailFragment {
}
