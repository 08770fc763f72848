// Stand-in for the feed SDK (not served): the detail page of a Q&A entry, shown as a web page.
package com.raltarel.feed.ui;

public class WenDaDetailFragment extends WebDetailFragment {
}
