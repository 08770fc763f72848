// Stand-in for the feed SDK (not served): the detail page of a video, shown as a web page.
package com.raltarel.feed.ui;

public class VideoDetailFragment extends WebDetailFragment {
}
