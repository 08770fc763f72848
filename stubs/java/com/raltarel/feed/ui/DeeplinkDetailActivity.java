// Stand-in for the feed SDK (not served): the detail activity for deeplink pages.
package com.raltarel.feed.ui;

public class DeeplinkDetailActivity extends DetailActivity {
}
