// Stand-in for the feed SDK (not served): a cell that follows its ad's download.
package com.raltarel.feed.ui.cells;

import com.raltarel.core.download.BLDownloadManager;

public interface IDownloadCell {

    void onAppInstalled();

    void onDownloadStatusChanged(BLDownloadManager.DownloadItem item);
}
