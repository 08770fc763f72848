/*
 * Binds an SDK feed ad to the video feed cell on each updateItem call. It follows the same steps
 * as the picture cells: it registers the cell and the attach info layout with the SDK, reports
 * clicks and shows to ReportManager, and sets up a download listener for download ads. It then
 * adds a video listener that only writes log lines. Last, it places the SDK's ad view inside the
 * image container. The item must be a ToutiaoAdItem with a non-null ad.
 */
package com.raltarel.app.impl.content.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.cells.OneBigPicVideoCell;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zendera.rili.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ToutiaoAdVideoCell extends OneBigPicVideoCell {
    public static final int TEMPLATE_ID = 202;
    /**
     * Weak keys let an entry go once its item is otherwise unreachable; each update for an item
     * puts a new listener in place of the old one.
     */
    private Map<AdItem, ToutiaoDownloadListener> mDownloadListenerMap = new WeakHashMap();

    public ToutiaoAdVideoCell(Context context) {
        super(context);
    }

    public void updateItem(FeedItem feedItem) {
        super.updateItem(feedItem);
        final ToutiaoAdItem toutiaoAdItem = (ToutiaoAdItem) feedItem;
        List clickViews = new ArrayList();
        clickViews.add(this);
        List creativeViews = new ArrayList();
        View attachInfoLayout = this.mAttachAdView.findViewById(R.id.feed_item_attach_info_layout);
        creativeViews.add(attachInfoLayout);
        // Creative-area clicks report code 1003; other clicks and shows report 1000; nothing is
        // reported when the SDK passes a null ad.
        toutiaoAdItem.getTTFeedAd().registerViewForInteraction(this, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    ReportManager.getSingleton().reportItemClick(toutiaoAdItem, 1003);
                }
            }

            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    ReportManager.getSingleton().reportItemClick(toutiaoAdItem, 1000);
                }
            }

            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    ReportManager.getSingleton().reportItemShow(toutiaoAdItem, 1000);
                }
            }
        });
        if (toutiaoAdItem.isDownload()) {
            // Without an Activity context the activity step is skipped, but the download listener
            // is still registered.
            if (this.mContext instanceof Activity) {
                toutiaoAdItem.getTTFeedAd().setActivityForDownloadApp((Activity) this.mContext);
            }
            ToutiaoDownloadListener toutiaoDownloadListener = new ToutiaoDownloadListener(toutiaoAdItem);
            this.mDownloadListenerMap.put(toutiaoAdItem, toutiaoDownloadListener);
            toutiaoAdItem.getTTFeedAd().setDownloadListener(toutiaoDownloadListener);
        }
        // A new video listener is set on every update; the load, error, start, pause and resume
        // callbacks only log, and the calls to getTitle assume the SDK passes a non-null ad.
        toutiaoAdItem.getTTFeedAd().setVideoAdListener(new TTFeedAd.VideoAdListener() {
            public void onVideoLoad(TTFeedAd ad) {
                BLLog.d("onVideoLoad:" + ad.getTitle());
            }

            public void onVideoError(int errorCode, int extraCode) {
                BLLog.d("onVideoError:%s, %s", Integer.valueOf(errorCode), Integer.valueOf(extraCode));
            }

            public void onVideoAdStartPlay(TTFeedAd ad) {
                BLLog.d("onVideoAdStartPlay:%s", ad.getTitle());
            }

            public void onVideoAdPaused(TTFeedAd ad) {
                BLLog.d("onVideoAdPaused:%s", ad.getTitle());
            }

            public void onVideoAdContinuePlay(TTFeedAd ad) {
                BLLog.d("onVideoAdContinuePlay:%s", ad.getTitle());
            }

            // Completion and progress callbacks do nothing.
            public void onVideoAdComplete(TTFeedAd ad) {
            }

            public void onProgressUpdate(long current, long duration) {
            }
        });
        // The ad view is moved into the image container only when it has no parent. If it is still
        // attached somewhere else, the container is not cleared and keeps whatever views it
        // already held. A null ad view also leaves the container as it was.
        View adView = toutiaoAdItem.getTTFeedAd().getAdView();
        if (adView != null && adView.getParent() == null) {
            this.mImageContainer.removeAllViews();
            this.mImageContainer.addView(adView);
        }
    }
}
