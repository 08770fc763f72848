// Stand-in for the feed SDK (not served): keeps ad items up to date with the downloads started for them.
package com.raltarel.feed.util;

import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.model.AdItem;

import java.util.HashMap;

public class FeedDownloadHelper implements Messager.Listener {

    /** Download progress and start/finish messages of the download implementation. */
    private static final int MSG_DOWNLOAD_PROGRESS = 88801000;
    private static final int MSG_DOWNLOAD_STATUS = 88801001;

    private static final FeedDownloadHelper sInstance = new FeedDownloadHelper();
    private final HashMap<Long, AdItem> mItems = new HashMap<>();

    public static FeedDownloadHelper getSingleton() {
        return sInstance;
    }

    /** "desc" is the item's id: the implementation files the download under it. */
    public static HashMap<String, String> getDownloadExtra(String userAgent, AdItem item) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("desc", item.getID());
        extra.put("ua", userAgent);
        return extra;
    }

    public void putDownloadAdItem(long downloadId, AdItem item) {
        mItems.put(downloadId, item);
        Messager.addListener(this);
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object obj) {
        if ((what == MSG_DOWNLOAD_PROGRESS || what == MSG_DOWNLOAD_STATUS) && obj instanceof BLDownloadManager.DownloadItem) {
            BLDownloadManager.DownloadItem download = (BLDownloadManager.DownloadItem) obj;
            AdItem item = mItems.get(download.mDownloadId);
            if (item != null) {
                item.setDownloadItem(download);
            }
        }
    }
}
