// Stand-in for the feed SDK (not served): the ad cell of a picture gallery; it keeps its ad's download state.
package com.raltarel.feed.ui.cells;

import android.content.Context;

import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.model.AdItem;

public class GalleryAdCell extends OneBigPicCell implements IDownloadCell {

    public GalleryAdCell(Context context) {
        super(context);
    }

    @Override
    public void onAppInstalled() {
        if (mItem instanceof AdItem) {
            ((AdItem) mItem).setInstalled(true);
        }
    }

    @Override
    public void onDownloadStatusChanged(BLDownloadManager.DownloadItem item) {
        if (mItem instanceof AdItem) {
            ((AdItem) mItem).setDownloadItem(item);
        }
    }
}
