// Stand-in for the feed SDK (not served): the detail page of a deeplink page, shown as a web page.
package com.raltarel.feed.ui;

public class DeeplinkDetailFragment extends WebDetailFragment {
}
