/*
 * Binds an SDK feed ad to the big-picture feed cell each time the cell is handed an item. After
 * the base class draws the item, updateItem registers the whole cell as the click area and the
 * attach info layout as the creative area. It routes the SDK's click and show callbacks to
 * ReportManager and, for download ads, installs a download listener. The item must be a
 * ToutiaoAdItem whose ad is non-null, or the cast or the registration call fails.
 */
package com.raltarel.app.impl.content.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.cells.OneBigPicCell;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zendera.rili.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ToutiaoAdOneBigPicCell extends OneBigPicCell {
    public static final int TEMPLATE_ID = 202;
    /**
     * Keys are held weakly, so an entry can be dropped once its item is otherwise unreachable;
     * putting the same item again replaces its listener.
     */
    private Map<AdItem, ToutiaoDownloadListener> mDownloadListenerMap = new WeakHashMap();

    public ToutiaoAdOneBigPicCell(Context context) {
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
        // Creative-area clicks report code 1003, while ordinary clicks and shows report 1000; each
        // callback skips reporting when the SDK passes a null ad.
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
            // The download activity is set only when the cell's context is an Activity; with any
            // other context this step is skipped, but the listener is still created and installed.
            if (this.mContext instanceof Activity) {
                toutiaoAdItem.getTTFeedAd().setActivityForDownloadApp((Activity) this.mContext);
            }
            ToutiaoDownloadListener toutiaoDownloadListener = new ToutiaoDownloadListener(toutiaoAdItem);
            this.mDownloadListenerMap.put(toutiaoAdItem, toutiaoDownloadListener);
            toutiaoAdItem.getTTFeedAd().setDownloadListener(toutiaoDownloadListener);
        }
    }
}
