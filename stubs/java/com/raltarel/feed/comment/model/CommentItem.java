// Stand-in for the feed SDK (not served): a comment on an entry (nothing in the app makes one).
package com.raltarel.feed.comment.model;

public class CommentItem {
}
