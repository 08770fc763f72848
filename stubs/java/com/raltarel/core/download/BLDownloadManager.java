// Stand-in for the feed SDK (not served): forwards downloads to the IDownload the host sets.
package com.raltarel.core.download;

import java.util.HashMap;

public class BLDownloadManager {

    /** One download as the implementation reports it; mStatus holds DownloadManager.STATUS_* values. */
    public static class DownloadItem {
        public long mDownloadId = -1;
        public String mUrl;
        public String mExtra;
        public int mStatus = -1;
        public String mLocalUri;
        public long mCurrentSize;
        public long mTotalSize;

        public DownloadItem() {
        }

        public DownloadItem(long downloadId, String url, String extra, int status, String localUri) {
            mDownloadId = downloadId;
            mUrl = url;
            mExtra = extra;
            mStatus = status;
            mLocalUri = localUri;
        }

        public DownloadItem(long downloadId, String url, String extra, long currentSize, long totalSize) {
            mDownloadId = downloadId;
            mUrl = url;
            mExtra = extra;
            mCurrentSize = currentSize;
            mTotalSize = totalSize;
        }
    }

    public interface Listener {
        void onProgess(DownloadItem item);

        void onFinish(DownloadItem item);
    }

    private static final BLDownloadManager sInstance = new BLDownloadManager();
    private IDownload mImpl;

    public static BLDownloadManager getInstance() {
        return sInstance;
    }

    public void setImpl(IDownload impl) {
        mImpl = impl;
    }

    /** -1 when no implementation is set. */
    public long start(String url, HashMap<String, String> extra, String save, Listener listener) {
        return mImpl == null ? -1 : mImpl.start(url, extra, save, listener);
    }

    public void pause(long downloadId) {
        if (mImpl != null) {
            mImpl.pause(downloadId);
        }
    }

    public void resume(long downloadId) {
        if (mImpl != null) {
            mImpl.resume(downloadId);
        }
    }
}
