/*
 * Shows a Toutiao video feed ad in the small-video cell. init stacks a full-size container for the
 * SDK's playing view under a ToutiaoSmallVideoCoverView that holds the buttons. updateItem binds
 * the ad in several steps. It registers the buttons for interaction, with their click and creative
 * roles chosen by whether the ad is a download ad, and reports clicks and shows with code 3003. It
 * attaches a ToutiaoDownloadListener for download ads and sets a listener that logs video events.
 * Last, it places the SDK's ad view into the container. updateItem relies on init having created
 * the container and stored the buttons.
 */
package com.raltarel.app.impl.content.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.componets.SmallVideoAdItemView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ToutiaoSmallVideoAdItemView extends SmallVideoAdItemView {

    private TextView mOpenButton;
    /**
     * Holds only the SDK's ad view; it is added before the cover, so the cover draws on top of the
     * video.
     */
    private FrameLayout mVideoContainer;

    // Keeps the currently bound item's download listener referenced
    private Map<AdItem, ToutiaoDownloadListener> mDownloadListenerMap = new WeakHashMap<>();

    public ToutiaoSmallVideoAdItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Clears the parent's children so the container and then the cover are the only children,
        // in that order.
        removeAllViews();
        mVideoContainer = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mVideoContainer, lp);
        mSmallVideoCoverView = new ToutiaoSmallVideoCoverView(context);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSmallVideoCoverView.setLayoutParams(lp1);
        addView(mSmallVideoCoverView);
        mOpenButton = mSmallVideoCoverView.getOpenButton();
        mDownButton = mSmallVideoCoverView.getDownButton();
    }

    @Override
    public void updateItem(final FeedItem item) {
        super.updateItem(item);
        final ToutiaoAdVideoItem toutiaoAdItem = (ToutiaoAdVideoItem) item;

        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();
        // Download ads make the open button the click view and the download button the creative
        // view; other ads swap the roles. ToutiaoSmallVideoCoverView shows only the download
        // button for download ads and only the open button otherwise, so the visible button always
        // lands in the creative list. The cell itself is in neither list.
        if (toutiaoAdItem.isDownload()) {
            clickViewList.add(mOpenButton);
            creativeViewList.add(mDownButton);
        } else {
            clickViewList.add(mDownButton);
            creativeViewList.add(mOpenButton);
        }

        toutiaoAdItem.getTTFeedAd().registerViewForInteraction(this, clickViewList,
                creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Reports only for a non-null ad; click and creative clicks produce the
                        // same click report.
                        if (ad != null) {
                            ReportManager.getSingleton().reportItemClick(toutiaoAdItem, 3003);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            ReportManager.getSingleton().reportItemClick(toutiaoAdItem, 3003);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null) {
                            ReportManager.getSingleton().reportItemShow(toutiaoAdItem, 3003);
                        }
                    }
                });

        if (toutiaoAdItem.isDownload()) {
            if (getContext() instanceof Activity) {
                // The Activity is handed over only when the view's context is one.
                toutiaoAdItem.getTTFeedAd().setActivityForDownloadApp((Activity) getContext());
            }

            ToutiaoDownloadListener downloadListener = new ToutiaoDownloadListener(toutiaoAdItem);

            // Only the latest item's listener stays in the map, and as a WeakHashMap entry it
            // lasts only while that item is referenced elsewhere.
            mDownloadListenerMap.clear();
            mDownloadListenerMap.put(toutiaoAdItem, downloadListener);
            toutiaoAdItem.getTTFeedAd().setDownloadListener(downloadListener);
        }

        // A new video listener is set on every bind. It only logs, and progress and completion
        // events are ignored.
        toutiaoAdItem.getTTFeedAd().setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                BLLog.d("onVideoLoad:" + ad.getTitle());
            }

            @Override
            public void onVideoError(int errCode, int extraCode) {
                BLLog.d("onVideoError:%s, %s", errCode, extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                BLLog.d("onVideoAdStartPlay:%s", ad.getTitle());
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                BLLog.d("onVideoAdPaused:%s", ad.getTitle());
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                BLLog.d("onVideoAdContinuePlay:%s", ad.getTitle());
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
            }
        });

        View adView = toutiaoAdItem.getTTFeedAd().getAdView();
        // The ad view is moved in only when it has no parent. If it is still attached elsewhere,
        // the container is left empty.
        if (adView == null || adView.getParent() != mVideoContainer) {
            // Empties the container unless it already holds this exact ad view, so a recycled cell
            // drops the previous item's view. A view that is already inside is neither removed nor
            // added again.
            mVideoContainer.removeAllViews();
        }
        // Android's addView throws IllegalStateException for a child that already has a parent,
        // which is why this checks for a null parent.
        if (adView != null && adView.getParent() == null) {
            mVideoContainer.addView(adView);
        }
    }
}
