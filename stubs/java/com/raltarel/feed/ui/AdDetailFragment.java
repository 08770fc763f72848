// Stand-in for the feed SDK (not served): the detail page of an ad, shown as a web page.
package com.raltarel.feed.ui;

public class AdDetailFragment extends WebDetailFragment {
}
