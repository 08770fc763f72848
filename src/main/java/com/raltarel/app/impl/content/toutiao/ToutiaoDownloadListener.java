/*
 * Mirrors the ad SDK's app-download callbacks onto one AdItem. Each download callback writes a
 * status code and byte counts onto the item's DownloadItem, creating and attaching one when the
 * item has none, and then posts the item under message id 58000006. Every callback sends that same
 * message, so receivers can tell the stage only by reading the item's fields. The item is set at
 * construction and can be replaced with setItem. It must be non-null before the SDK fires any
 * callback, because every method dereferences it.
 */
package com.raltarel.app.impl.content.toutiao;

import com.raltarel.core.BLLog;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.model.AdItem;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class ToutiaoDownloadListener implements TTAppDownloadListener {

    /**
     * The one item that all callbacks update.
     */
    private AdItem mItem;

    public ToutiaoDownloadListener(AdItem item) {
        this.mItem = item;
    }

    /**
     * Later callbacks update the given item instead of the previous one.
     */
    public void setItem(AdItem item) {
        this.mItem = item;
    }

    @Override
    public void onIdle() {
        BLLog.d("onIdle " + mItem.getTitle());
        BLDownloadManager.DownloadItem downloadItem = mItem.getDownloadItem();
        // Reuses the item's existing DownloadItem, so fields not written here keep their earlier
        // values; a new one is made only when the item has none yet.
        if (downloadItem == null) {
            downloadItem = new BLDownloadManager.DownloadItem();
        }
        // Status -1 is written without touching the sizes, so byte counts from an earlier callback
        // stay on the item.
        downloadItem.mStatus = -1;
        mItem.setDownloadItem(downloadItem);
        Messager.sendRawObject(58000006, 0, 0, mItem);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        BLLog.d("onDownloadActive " + mItem.getTitle());
        BLDownloadManager.DownloadItem downloadItem = mItem.getDownloadItem();
        if (downloadItem == null) {
            downloadItem = new BLDownloadManager.DownloadItem();
        }
        downloadItem.mStatus = 2;
        // The narrowing casts keep only the low 32 bits, so a 3,000,000,000-byte value would be
        // stored as -1,294,967,296; the same holds in the paused and failed callbacks.
        downloadItem.mCurrentSize = (int) currBytes;
        downloadItem.mTotalSize = (int) totalBytes;
        mItem.setDownloadItem(downloadItem);
        Messager.sendRawObject(58000006, 0, 0, mItem);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        BLLog.d("onDownloadPaused " + mItem.getTitle());
        BLDownloadManager.DownloadItem downloadItem = mItem.getDownloadItem();
        if (downloadItem == null) {
            downloadItem = new BLDownloadManager.DownloadItem();
        }
        downloadItem.mStatus = 4;
        downloadItem.mCurrentSize = (int) currBytes;
        downloadItem.mTotalSize = (int) totalBytes;
        mItem.setDownloadItem(downloadItem);
        Messager.sendRawObject(58000006, 0, 0, mItem);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        BLLog.d("onDownloadFailed " + mItem.getTitle());
        BLDownloadManager.DownloadItem downloadItem = mItem.getDownloadItem();
        if (downloadItem == null) {
            downloadItem = new BLDownloadManager.DownloadItem();
        }
        downloadItem.mStatus = 16;
        downloadItem.mCurrentSize = (int) currBytes;
        downloadItem.mTotalSize = (int) totalBytes;
        mItem.setDownloadItem(downloadItem);
        Messager.sendRawObject(58000006, 0, 0, mItem);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        BLLog.d("onInstalled " + mItem.getTitle());
        // Only the installed flag changes; the DownloadItem keeps whatever status the last
        // download callback wrote.
        mItem.setInstalled(true);
        Messager.sendRawObject(58000006, 0, 0, mItem);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        BLLog.d("onDownloadFinished " + mItem.getTitle());
        BLDownloadManager.DownloadItem downloadItem = mItem.getDownloadItem();
        if (downloadItem == null) {
            downloadItem = new BLDownloadManager.DownloadItem();
        }
        downloadItem.mStatus = 8;
        // No current-byte argument arrives here, so current size is set equal to the total and
        // progress reads as full.
        downloadItem.mCurrentSize = downloadItem.mTotalSize = (int) totalBytes;
        mItem.setDownloadItem(downloadItem);
        Messager.sendRawObject(58000006, 0, 0, mItem);
    }
}
