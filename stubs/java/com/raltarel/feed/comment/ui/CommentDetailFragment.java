// Stand-in for the feed SDK (not served): the page of a comment, shown as its entry's web page.
package com.raltarel.feed.comment.ui;

import com.raltarel.feed.ui.WebDetailFragment;

public class CommentDetailFragment extends WebDetailFragment {
}
