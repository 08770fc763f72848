/*
 * Reports bidding wins and losses to the ad SDK for splash, native, express and reward-video ad
 * objects. Each public overload passes the same parameter map from getLinkedHashMap and a new
 * listener from getBiddingListener to the SDK's biddingSuccess or biddingFail method. The four
 * string arguments are copied into that map under fixed keys.
 */
package com.zendera.rili.ad;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BiddingUtils {

    /**
     * The success and failure overloads differ only in which SDK method they call. The first
     * argument, adid, is sent as the "ecpm" value.
     */
    public static void biddingSuccess(NativeResponse nativeResponse, String adid, String adType, String adName, String adti){
        nativeResponse.biddingSuccess(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    public static void biddingSuccess(SplashAd splashAd, String adid, String adType, String adName, String adti){
        splashAd.biddingSuccess(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    public static void biddingSuccess(ExpressResponse expressResponse, String adid, String adType, String adName, String adti){
        expressResponse.biddingSuccess(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    public static void biddingSuccess(RewardVideoAd rewardVideoAd, String adid, String adType, String adName, String adti){
        rewardVideoAd.biddingSuccess(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    /**
     * Failure counterpart: it sends the same map built from the same arguments.
     */
    public static void biddingFail(NativeResponse nativeResponse, String adid, String adType, String adName, String adti){
        nativeResponse.biddingFail(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    public static void biddingFail(SplashAd splashAd, String adid, String adType, String adName, String adti){
        splashAd.biddingFail(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    public static void biddingFail(ExpressResponse expressResponse, String adid, String adType, String adName, String adti){
        expressResponse.biddingFail(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    public static void biddingFail(RewardVideoAd rewardVideoAd, String adid, String adType, String adName, String adti){
        rewardVideoAd.biddingFail(getLinkedHashMap(adid,adType,adName,adti),getBiddingListener());
    }

    /**
     * A LinkedHashMap keeps the keys in the order they are inserted. The map is returned as a raw
     * type because the SDK methods take it directly.
     */
    private static LinkedHashMap getLinkedHashMap(String adid, String adType, String adName, String adti){
        LinkedHashMap<String, Object> eCPMLevel = new LinkedHashMap<String, Object>();
        // 出价
        eCPMLevel.put("ecpm", adid);
        // 竞价模式
        eCPMLevel.put("adn", 1);
        // The ad type and ad name go under the short keys "ad_t" and "ad_n".
        eCPMLevel.put("ad_t", adType);
        eCPMLevel.put("ad_n", adName);
        // 时间戳。unix秒级时间
        eCPMLevel.put("ad_time", System.currentTimeMillis() / 1000);
        eCPMLevel.put("bid_t", 3);
        eCPMLevel.put("ad_ti", adti);
        return eCPMLevel;
    }

    /**
     * A new listener is created on each call, and its callback is empty, so the SDK's bidding
     * result is ignored.
     */
    private static BiddingListener getBiddingListener() {
        BiddingListener biddingListener = new BiddingListener() {

            @Override
            public void onBiddingResult(boolean isSuccess, String errReason, HashMap<String, Object> result) {
            }
        };
        return biddingListener;
    }
}
