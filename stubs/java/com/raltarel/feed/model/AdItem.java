// Stand-in for the feed SDK (not served): an ad entry: its attach button, download state and app package.
package com.raltarel.feed.model;

import com.raltarel.core.download.BLDownloadManager;

import org.json.JSONObject;

/** Extra JSON keys: action (202 = download ad), pkg, downloadUrl, downloadName, downloadText, attach. */
public class AdItem extends ExtFeedItem {

    private int mActionType;
    private String mPackageName;
    private String mDownloadUrl;
    private String mDownloadName;
    private String mDownloadText;
    private AttachItem mAttachItem;
    private boolean mInstalled;
    private BLDownloadManager.DownloadItem mDownloadItem;
    private String mClickPos;

    public AdItem() {
    }

    public AdItem(String json) {
        super(json);
    }

    @Override
    protected void parse(JSONObject json) {
        super.parse(json);
        mActionType = json.optInt("action");
        mPackageName = json.optString("pkg", null);
        mDownloadUrl = json.optString("downloadUrl", null);
        mDownloadName = json.optString("downloadName", null);
        mDownloadText = json.optString("downloadText", null);
        JSONObject attach = json.optJSONObject("attach");
        if (attach != null) {
            mAttachItem = new AttachItem(attach);
        }
    }

    public int getActionType() {
        return mActionType;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getDownloadName() {
        return mDownloadName;
    }

    public String getDownloadText() {
        return mDownloadText;
    }

    public AttachItem getAttachItem() {
        return mAttachItem;
    }

    public void setAttachItem(AttachItem attachItem) {
        mAttachItem = attachItem;
    }

    public boolean isInstalled() {
        return mInstalled;
    }

    public void setInstalled(boolean installed) {
        mInstalled = installed;
    }

    public BLDownloadManager.DownloadItem getDownloadItem() {
        return mDownloadItem;
    }

    public void setDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
        mDownloadItem = downloadItem;
    }

    /** -1 before any download; else the download's status (2 running, 4 paused, 8 done, 16 failed). */
    public int getDownloadStatus() {
        return mDownloadItem == null ? -1 : mDownloadItem.mStatus;
    }

    public long getDownloadId() {
        return mDownloadItem == null ? -1 : mDownloadItem.mDownloadId;
    }

    public String getDownloadPath() {
        return mDownloadItem == null ? null : mDownloadItem.mLocalUri;
    }

    /** Which part of the ad was tapped, e.g. "formal", "downloadbtn", "additional". */
    public void setClickPos(String clickPos) {
        mClickPos = clickPos;
    }
}
