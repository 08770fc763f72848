// Stand-in for the feed SDK (not served): the detail page of a picture, shown as a web page.
package com.raltarel.feed.ui;

public class BrowserPictureFragment extends WebDetailFragment {
}
