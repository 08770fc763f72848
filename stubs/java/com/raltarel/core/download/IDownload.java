// Stand-in for the feed SDK (not served): the host's download implementation.
package com.raltarel.core.download;

import java.util.HashMap;

public interface IDownload {

    long queryDownloadId(String id);

    BLDownloadManager.DownloadItem queryDownloadItem(long downloadId);

    long start(String url);

    long start(String url, BLDownloadManager.Listener listener);

    long start(String url, HashMap<String, String> extra, BLDownloadManager.Listener listener);

    long start(String url, HashMap<String, String> extra, String save, BLDownloadManager.Listener listener);

    void pause(long downloadId);

    void resume(long downloadId);

    void stop(long downloadId);
}
