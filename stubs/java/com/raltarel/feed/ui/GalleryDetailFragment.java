// Stand-in for the feed SDK (not served): the detail page of a picture gallery, shown as a web page.
package com.raltarel.feed.ui;

public class GalleryDetailFragment extends WebDetailFragment {
}
