// Stand-in for the feed SDK (not served): the detail page of an article, shown as a web page.
package com.raltarel.feed.ui;

public class ArticleDetailFragment extends WebDetailFragment {
}
