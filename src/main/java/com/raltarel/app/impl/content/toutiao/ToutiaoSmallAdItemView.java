/*
 * Shows a non-video Toutiao feed ad in the small-video cell and binds it to the ad SDK. init
 * replaces the parent's children with a ToutiaoSmallVideoCoverView and takes its open and download
 * buttons. updateItem then registers those views with the SDK ad: the whole cell and the open
 * button are click views, and the download button is the creative view. All three interaction
 * callbacks report to ReportManager with code 3003. For download ads, a ToutiaoDownloadListener
 * bound to the item is handed to the SDK and also kept in a map. updateItem relies on the buttons
 * that init stored.
 */
package com.raltarel.app.impl.content.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.componets.SmallVideoAdItemView;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ToutiaoSmallAdItemView extends SmallVideoAdItemView {

    /**
     * Taken from the cover view in init; it is registered as a click view, not as a creative view.
     */
    private TextView mOpenButton;

    // Keeps the bound item's download listener referenced while the item is alive
    private Map<AdItem, ToutiaoDownloadListener> mDownloadListenerMap = new WeakHashMap<>();

    public ToutiaoSmallAdItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Drops whatever the parent init added, so the cover view becomes the only child.
        removeAllViews();
        mSmallVideoCoverView = new ToutiaoSmallVideoCoverView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSmallVideoCoverView.setLayoutParams(lp);
        addView(mSmallVideoCoverView);
        mOpenButton = mSmallVideoCoverView.getOpenButton();
        // mDownButton is inherited from the parent; it is filled here so that updateItem can
        // register it.
        mDownButton = mSmallVideoCoverView.getDownButton();
    }

    @Override
    public void updateItem(final FeedItem item) {
        super.updateItem(item);
        // The cast throws ClassCastException if any other FeedItem type is bound to this view.
        final ToutiaoAdItem toutiaoAdItem = (ToutiaoAdItem) item;

        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();
        // Registering the cell itself means a tap anywhere on it counts as an ad click.
        clickViewList.add(this);
        clickViewList.add(mOpenButton);
        creativeViewList.add(mDownButton);

        toutiaoAdItem.getTTFeedAd().registerViewForInteraction(this, clickViewList,
                creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Each callback reports only when the SDK passes a non-null ad; clicks on
                        // click views and on creative views produce the same click report.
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
            // The Activity is handed over only when the view's context is one; otherwise it is not
            // set.
            if (getContext() instanceof Activity) {
                toutiaoAdItem.getTTFeedAd().setActivityForDownloadApp((Activity) getContext());
            }

            // A new listener is made on every update. Listeners stored for earlier items are
            // dropped first.
            ToutiaoDownloadListener downloadListener = new ToutiaoDownloadListener(toutiaoAdItem);
            // Because WeakHashMap keys are weak, the remaining entry lasts only while the item is
            // referenced elsewhere.
            mDownloadListenerMap.clear();
            mDownloadListenerMap.put(toutiaoAdItem, downloadListener);
            toutiaoAdItem.getTTFeedAd().setDownloadListener(downloadListener);
        }
    }
}
