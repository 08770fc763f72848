// Stand-in for the baidu mobads SDK (not served): a splash request whose load answers onAdFailed("no ad").
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

public class SplashAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        NoAd.post(() -> listener.onAdFailed(NoAd.MSG));
    }

    /**
     * This stub only loads, so it ends in onAdFailed and never shows a splash.
     */
    public void loadAndShow(ViewGroup container) {
        load();
    }

    public void show(ViewGroup container) {
    }

    public boolean isReady() {
        return false;
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    public void destroy() {
    }
}
