package com.zendera.rili.downloadlibrary.notify;

import com.zendera.rili.downloadlibrary.entities.DownloadEntry;

/**
 * Told on the main thread of every change of a download (status, progress).
 */
public abstract class DataWatcher {

    public abstract void notifyUpdate(DownloadEntry entry);
}
