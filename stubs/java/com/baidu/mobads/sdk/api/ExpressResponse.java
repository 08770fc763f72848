// Stand-in for the baidu mobads SDK (not served): a template ad, never handed out since loads find no ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

import java.util.LinkedHashMap;

public interface ExpressResponse {

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    String getECPMLevel();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    void bindInteractionActivity(Activity activity);

    void render();

    void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener);
}
