// Stand-in for the baidu mobads SDK (not served): feed and template loads answer onNoAd.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    /**
     * This stub never loads an ad: both loads ignore the request and answer onNoAd with a null
     * response on the main thread.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NoAd.post(() -> listener.onNoAd(NoAd.CODE, NoAd.MSG, null));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        NoAd.post(() -> listener.onNoAd(NoAd.CODE, NoAd.MSG, null));
    }
}
