// Stand-in for the feed SDK (not served): reads the feed module's settings.
package com.raltarel.feed;

import com.raltarel.core.BLConfig;

/**
 * Keys: article_fragment and detail_activity (class names replacing the SDK's article page and
 * detail activity), enable_pause, enable_history (both off unless set), feed_url (where a
 * channel's items are fetched: feed_url?channel=ID answers {"channels":[...],"items":[...]};
 * by default feed/list under the app's backend URL, the system property zendera.api.url).
 */
public class FeedConfig {

    private static BLConfig config() {
        return FeedApp.getSingleton().getConfig();
    }

    public static boolean isPauseEnable() {
        return config().getBoolean("enable_pause", false);
    }

    public static boolean isHistoryEnable() {
        return config().getBoolean("enable_history", false);
    }

    public static String getArticleDetailFragment() {
        return config().getString("article_fragment", null);
    }

    public static String getDetailActivity() {
        return config().getString("detail_activity", null);
    }

    public static String getFeedUrl() {
        return config().getString("feed_url", System.getProperty("zendera.api.url", "https://api.example/") + "feed/list");
    }
}
