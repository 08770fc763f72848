/*
 * Holds the stored fields of one download. DownloadTask copies url, filePath, isSupportRange,
 * currentLength and totalLength from it when built, then reports status and lengths to its
 * listener without writing back to the entry.
 */
package com.zendera.rili.downloadlibrary.entities;

import org.litepal.crud.LitePalSupport;

/**
 * One download, stored as a LitePal row. status is the live state; the table keeps it as the
 * number state (DownloadManager.getState), which DownloadManager.queryDownloadAllEntry turns back
 * into status.
 */
public class DownloadEntry extends LitePalSupport {

    /**
     * DownloadTask reports only connecting, downloading, pause, complete and error; idle is the
     * starting value of status.
     */
    public enum DownloadStatus {
        idle, waiting, connecting, downloading, pause, complete, error
    }

    public long id;
    public String name;
    public String url;
    public String filePath;
    /**
     * Bytes already written. DownloadTask resumes from the file's length only when isSupportRange
     * is set, the server takes ranges, the file exists and totalLength equals the length the
     * server now gives; otherwise it restarts from 0.
     */
    public int currentLength;
    public int totalLength;
    public boolean isSupportRange;
    public int isClickUpdate;
    public int state;
    /**
     * Starts as idle for a new entry.
     */
    public DownloadStatus status = DownloadStatus.idle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsSupportRange(boolean isSupportRange) {
        this.isSupportRange = isSupportRange;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public int getTotalLength() {
        return totalLength;
    }

    @Override
    public String toString() {
        return "DownloadEntry{id=" + id + ", name='" + name + "', url='" + url + "', filePath='" + filePath
                + "', currentLength=" + currentLength + ", totalLength=" + totalLength + ", isSupportRange="
                + isSupportRange + ", isClickUpdate=" + isClickUpdate + ", state=" + state + ", status=" + status + "}";
    }
}
