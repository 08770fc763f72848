/*
 * Wraps the TTAdSdk ad library behind static methods. Startup runs init, then doInit, then
 * buildConfig; sInit becomes true only in the SDK start success callback, and the result is posted
 * on EventBus. Each load method checks sInit first and lazily creates one shared TTAdNative.
 * Reward video loads store the ad in one of two maps keyed by code id, and the matching show
 * method plays it and then sets the entry to null so the next load requests a fresh ad. Feed and
 * banner loads keep nothing and hand the returned list straight to the caller's listener, so init
 * must succeed before any load, and a load must finish before a show.
 */
package com.raltarel.app.impl.content.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.event.CsjSdkInitResultEvent;
import com.zendera.rili.hegui.DeviceInfoUtils;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.umeng.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * All state is static, so every caller in the process shares the same SDK flag, ad caches and
 * TTAdNative instance.
 */
public class TTAdManagerHolder {

    /**
     * Set to true only inside the TTAdSdk.start success callback; nothing in this class sets it
     * back to false.
     */
    private static boolean sInit;

    /**
     * Read as a stack, so getTTDrawFeedAd hands out the most recently pushed ad first.
     */
    private static Stack<TTDrawFeedAd> mDrawAdList = new Stack<>();
    /**
     * One stack of feed ads per code id; getTTFeedAd pops from the stack for the id it is given.
     */
    private static Map<String, Stack<TTFeedAd>> mAdMap = new HashMap<>();
    /**
     * Unlock reward videos keyed by ad id; loadRewardVideoUnLockAd fills an entry and
     * showRewardVideoUnLockAd sets it back to null.
     */
    private static HashMap<String, TTRewardVideoAd> mttRewardVideoUnLockAdMap = new HashMap<>();
    /**
     * General reward videos keyed by code id; loadRewardVideoAdCommon fills an entry once the
     * video is cached, and showRewardVideoAdCommon sets it back to null.
     */
    private static HashMap<String, TTRewardVideoAd> rewardVideoAdHashMap = new HashMap<>();
    /**
     * Created on first use by initTTAdNative and reused by every load call afterwards.
     */
    private static TTAdNative mTTAdNative;

    /**
     * Gate used by every load method; it only logs when the SDK is not ready, so callers must
     * still act on the false result.
     */
    public static boolean checkInit() {
        if (!sInit) {
            Log.d("vv", "TT SDK sInit:" + sInit);
        }
        return sInit;
    }

    /**
     * Runs after checkInit passes, so the ad manager already exists. It uses the application
     * instance rather than an Activity, so the cached TTAdNative does not hold a screen.
     */
    private static void initTTAdNative() {
        if (mTTAdNative == null) {
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            mTTAdNative = ttAdManager.createAdNative(ZendeRaApplication.getInstance());
            Log.d("vv", "TT SDK version:" + ttAdManager.getSDKVersion());
        }
    }

    /**
     * Returns null until the start callback has succeeded, so callers must null-check the result.
     */
    public static TTAdManager get() {
        Log.d("cai", "csj sInit:" + sInit);
        if (!sInit) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    /**
     * When buildConfig returns null (no app id configured), this returns without starting the SDK
     * and without posting any CsjSdkInitResultEvent. Subscribers waiting for that event then get
     * nothing.
     */
    private static void doInit(Context context) {
        if (!sInit) {
            TTAdConfig config = buildConfig(context);
            if (config == null) {
                return;
            }
            // TTAdSdk.init takes the config first; start then begins the asynchronous startup that
            // reports through the callback below.
            TTAdSdk.init(context, config);
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // The flag is set before the event is posted, so a subscriber that calls
                    // checkInit or a load method from the event handler sees the SDK as ready.
                    sInit = true;
                    EventBus.getDefault().post(new CsjSdkInitResultEvent(true));
                    Log.d("cai", "init csj success");
                }

                @Override
                public void fail(int code, String msg) {
                    // On failure sInit stays false, so a later init call passes the guard and runs
                    // the whole setup again.
                    EventBus.getDefault().post(new CsjSdkInitResultEvent(false));
                    Log.d("cai", "init csj failed,code:" + code + " msg:" + msg);
                }
            });
        }
    }

    /**
     * Returns null when the remote config has no CSJ app id (null or empty). The caller treats
     * that as "do not initialise".
     */
    private static TTAdConfig buildConfig(Context context) {
        String csjAppId = GlobalConfigManager.getInstance().getCSJAppId();
        if (csjAppId != null && csjAppId.length() > 0) {
            LogUtils.debug("ad", "初始化穿山甲sdk：" + csjAppId);
            // Notifications and debug are off, multi-process is on, and the app name comes from
            // the app_name resource. The custom controller below decides which device data the SDK
            // may read on its own.
            return new TTAdConfig.Builder()
                    .appId(csjAppId)
                    .appName(context.getResources().getString(R.string.app_name))
                    .titleBarTheme(0)
                    .allowShowNotify(false)
                    .debug(false)
                    .directDownloadNetworkType()
                    .supportMultiProcess(true)
                    .customController(new TTCustomController() {
                        // The SDK is denied location, phone state, external write and Wi-Fi state,
                        // so it gets no location object and relies on the IMEI, MAC and OAID
                        // values supplied below.
                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }

                        @Override
                        public TTLocation getTTLocation() {
                            return null;
                        }
                        @Override
                        public boolean isCanUsePhoneState() {
                            return false;
                        }
                        @Override
                        public String getDevImei() {
                            // Device identifiers come from DeviceInfoUtils instead of the SDK
                            // reading them itself.
                            return DeviceInfoUtils.getIMEI();
                        }
                        @Override
                        public String getMacAddress() {
                            return DeviceInfoUtils.getMac();
                        }
                        @Override
                        public String getDevOaid() {
                            // The OAID is read from shared preferences under "device_oaid". It is
                            // an empty string when nothing has been stored yet.
                            String oaid = SharePreferenceUtils.getInstance().getStringData("device_oaid", "");
                            LogUtils.debug("oaid", "返回给穿山甲 oaid:" + oaid);
                            return oaid;
                        }
                        @Override
                        public boolean isCanUseWriteExternal() {
                            return false;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return false;
                        }
                        @Override
                        public boolean alist() {
                            // Whether the SDK may read the installed-app list follows the remote
                            // config flag at the time the SDK asks.
                            return GlobalConfigManager.getInstance().enableSdkReadAppList();
                        }
                        @Override
                        public boolean isCanUseAndroidId() {
                            // Android ID access is the only device permission here that is always
                            // granted.
                            return true;
                        }
                    })
                    .build();
        }
        return null;
    }

    /**
     * True only while a cached, not yet shown ad sits under this code id. After a show, the entry
     * is null and this returns false.
     */
    public static boolean checkVideoAd(String adid) {
        TTRewardVideoAd ttRewardVideoAd = rewardVideoAdHashMap.get(adid);
        if (ttRewardVideoAd != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check as checkVideoAd, but against the unlock map.
     */
    public static boolean checkVideoUnLockAd(String adid) {
        TTRewardVideoAd ttRewardVideoAd = mttRewardVideoUnLockAdMap.get(adid);
        if (ttRewardVideoAd != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The double-coin dialog's reward video uses the welfare-task double ad slot.
     */
    public static void loadRewardVideoDialogAd() {
        // No callback is passed, so the caller learns the outcome only by polling
        // checkVideoDialogAd.
        loadRewardVideoAdCommon(GlobalConfigManager.getInstance().getDoubleRewardAdPosId(), null);
    }

    /**
     * Checks the same double-reward slot id that loadRewardVideoDialogAd loads.
     */
    public static boolean checkVideoDialogAd() {
        return checkVideoAd(GlobalConfigManager.getInstance().getDoubleRewardAdPosId());
    }

    /**
     * Takes the newest stocked draw-feed ad, or null when none is stocked.
     */
    public static TTDrawFeedAd getTTDrawFeedAd() {
        return mDrawAdList.isEmpty() ? null : mDrawAdList.pop();
    }

    /**
     * Takes the newest stocked feed ad of this code id, or null when none is stocked.
     */
    public static TTFeedAd getTTFeedAd(String adId) {
        Stack<TTFeedAd> ads = mAdMap.get(adId);
        // Returns null both when the code id never had a stack and when its stack has been
        // emptied. For example, with two ads stocked for "x", the third call returns null.
        return ads == null || ads.isEmpty() ? null : ads.pop();
    }

    /**
     * Works only on an ad stored earlier by loadRewardVideoUnLockAd. The listener given here
     * replaces any previous one, and the download listener reports only finished and installed
     * events, tagged as unlock.
     */
    public static void showRewardVideoUnLockAd(Activity activity, String adid, String cont_id, TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        if (mttRewardVideoUnLockAdMap.get(adid) != null) {
            mttRewardVideoUnLockAdMap.get(adid).setRewardAdInteractionListener(rewardAdInteractionListener);
            mttRewardVideoUnLockAdMap.get(adid).setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_downloadok", "解锁");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_install", "解锁");
                }
            });
            // The ad is played on the given activity before its entry is cleared, because the map
            // lookup is what provides the ad object.
            mttRewardVideoUnLockAdMap.get(adid).showRewardVideoAd(activity);
            // Storing null instead of removing the key still makes get return null. As a result,
            // checkVideoUnLockAd turns false and the next loadRewardVideoUnLockAd call requests a
            // new ad.
            mttRewardVideoUnLockAdMap.put(adid, null);
        } else {
            // Without a stocked ad nothing is shown and the listener is never called; only an
            // error event is uploaded.
            Uploader.onEvent("jxrl_click_video_show_error");
        }


    }


    /**
     * Same lookup as checkVideoAd on the general reward map.
     */
    public static boolean checkRewardVideo(Context context, String codeId) {
        TTRewardVideoAd ttRewardVideoAd = rewardVideoAdHashMap.get(codeId);
        if (ttRewardVideoAd != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing at all when no ad is cached for codeId. A null listener keeps whatever listener
     * the ad already had instead of clearing it.
     */
    public static void showRewardVideoAdCommon(Activity activity, String codeId, TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        TTRewardVideoAd ttRewardVideoAd = rewardVideoAdHashMap.get(codeId);
        if (ttRewardVideoAd != null) {
            if (rewardAdInteractionListener != null) {
                ttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            }
            ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_downloadok", "解锁");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_install", "解锁");
                }
            });
            ttRewardVideoAd.showRewardVideoAd(activity);
            // Clearing the entry lets the next loadRewardVideoAdCommon call for this code id
            // request again instead of skipping.
            rewardVideoAdHashMap.put(codeId, null);
        }
    }

    /**
     * Reports onFailed at once when the SDK is not ready or the id is null or empty. If an ad is
     * already cached under adposid, no request is made and neither callback runs, so callers
     * should check first.
     */
    public static void loadRewardVideoAdCommon(String adposid, final RewardVideoCallback rewardVideoCallback) {
        if (!checkInit()) {
            if (rewardVideoCallback != null) {
                rewardVideoCallback.onFailed();
            }
            return;
        }
        if (adposid == null || adposid.length() == 0) {
            if (rewardVideoCallback != null) {
                rewardVideoCallback.onFailed();
            }
            return;
        }
        initTTAdNative();
        if (rewardVideoAdHashMap.get(adposid) == null) {
            // Asks for one portrait ad (orientation 1) with a 1080x1920 accepted image size and an
            // empty user id.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adposid)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID("")
                    .setOrientation(1)
                    .setMediaExtra("media_extra")
                    .build();
            EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_request", adposid);
            LogUtils.debug("ad", "loadRewardVideoAdCommon 请求激励视频广告，codeId:" + adposid);
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Uploader.onEvent("jxrl_video_ad_load_error");
                    Map map = new HashMap<>();
                    map.put("video_error", "code =" + code + ", msg =" + message);
                    EventUploadUtils.uploadActionExtra(ZendeRaApplication.getInstance(), "event_video_load_error", map);
                    LogUtils.debug("ad", "loadRewardVideoAdCommon onError，codeId:" + adposid + " code:" + code + " message:" + message);
                    if (rewardVideoCallback != null) {
                        rewardVideoCallback.onFailed();
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                }

                @Override
                public void onRewardVideoCached() {
                    LogUtils.debug("ad", "loadRewardVideoAdCommon 激励视频广告 onRewardVideoCached 1，codeId:" + adposid);
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    LogUtils.debug("ad", "loadRewardVideoAdCommon 激励视频广告 onRewardVideoCached 2，codeId:" + adposid);
                    // Storing the ad here is what makes checkVideoAd and checkRewardVideo return
                    // true and lets showRewardVideoAdCommon play it. onSucess follows right after.
                    rewardVideoAdHashMap.put(adposid, ad);
                    LogUtils.debug("ad", "loadRewardVideoAdCommon onRewardVideoAdLoad，codeId:" + adposid);
                    EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_requestok", adposid);
                    if (rewardVideoCallback != null) {
                        rewardVideoCallback.onSucess();
                    }
                }
            });
        }
    }


    /**
     * Unlike the general loader, this does not reject an empty id. It reports the not-initialised
     * case as error code 10000 through the caller's own SDK listener.
     */
    public static void loadRewardVideoUnLockAd(String adid, String cont_id, final TTAdNative.RewardVideoAdListener listener) {
        if (!checkInit()) {
            if (listener != null) {
                listener.onError(10000, "sdk未初始化成功");
            }
            return;
        }
        initTTAdNative();
        // A load is skipped when an unlock ad is still cached for adid. In that case the listener
        // gets no callback.
        if (mttRewardVideoUnLockAdMap.get(adid) == null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adid)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID("")
                    .setOrientation(1)
                    .setMediaExtra("media_extra")
                    .build();
            EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_request", "解锁");
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Uploader.onEvent("jxrl_video_ad_load_error");
                    Map map = new HashMap<>();
                    map.put("video_error", "code =" + code + ", msg =" + message);
                    EventUploadUtils.uploadActionExtra(ZendeRaApplication.getInstance(), "event_video_load_error", map);
                    Log.d("adid", "onError;" + message);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The ad is stored on load, before its video is cached, and then forwarded.
                    // Cache callbacks below only log and are not passed to the listener.
                    mttRewardVideoUnLockAdMap.put(adid, ad);
                    if (listener != null) {
                        listener.onRewardVideoAdLoad(ad);
                    }
                    EventUploadUtils.uploadSourceAction(ZendeRaApplication.getInstance(), "jxrl_video_requestok", "解锁");
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtils.debug("ad", "loadRewardVideoAd 激励视频广告 onRewardVideoCached 1，codeId:" + adid);
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    LogUtils.debug("ad", "loadRewardVideoAd 激励视频广告 onRewardVideoCached 2，codeId:" + adid);
                }
            });
        }

    }

    /**
     * Loads one native feed ad at a 640x320 image size without caching it; the list goes straight
     * to the listener. Not-initialised is reported as code 10000.
     */
    public static void getLocalTTFeedAd(String codeId, final OnLoadFeedAdListener loadFeedAdListener) {
        if (!checkInit()) {
            if (loadFeedAdListener != null) {
                loadFeedAdListener.onError(10000, "sdk未初始化成功");
            }
            return;
        }
        initTTAdNative();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errroCode, String error) {
                Log.d("vv", " get totiao ad onError:" + error + ", code:" + errroCode);
                if (loadFeedAdListener != null) {
                    loadFeedAdListener.onError(errroCode, error);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list returns without calling the listener. The caller then gets
                // neither onFeedAdLoad nor onError for that request.
                if (list == null || list.isEmpty()) {
                    LogUtils.debug("ad", "on FeedAdLoaded: ad is null!");
                    return;
                }
                if (loadFeedAdListener != null) {
                    loadFeedAdListener.onFeedAdLoad(list);
                }
                for (TTFeedAd ttFeedAd : list) {
                }
            }
        });
    }


    /**
     * Requests one template feed ad. The width is given in pixels and converted to dp with
     * Tools.px2dip before it goes into the slot, and the height is passed as 0. Results and errors
     * are forwarded, and nothing is cached.
     */
    public static void getLocalTTFeedTemplateAd(String codeId, int feedDrawDimen, final OnLoadFeedTemplateAdListener loadFeedTemplateAdListener) {
        if (!checkInit()) {
            if (loadFeedTemplateAdListener != null) {
                loadFeedTemplateAdListener.onError(10000, "sdk未初始化成功");
            }
            return;
        }
        initTTAdNative();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Tools.px2dip(ZendeRaApplication.getInstance(), feedDrawDimen), 0)
                .build();
        LogUtils.debug("ad", "请求信息流广告，codeId:" + codeId);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loadFeedTemplateAdListener != null) {
                    loadFeedTemplateAdListener.onError(code, msg);
                }
                LogUtils.debug("ad", "信息流广告 onError,code:" + code + " error:" + msg + " codeId:" + codeId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.debug("ad", "信息流广告 onNativeExpressAdLoad,code: codeId:" + codeId);
                if (loadFeedTemplateAdListener != null) {
                    loadFeedTemplateAdListener.onFeedTemplateAdLoad(ads);
                }
            }
        });
    }



    /**
     * Only reorders the arguments: the width comes first here but second in
     * getLocalTTFeedTemplateAd.
     */
    public static void getFeedAd(int feedDrawDimen, String adId, final OnLoadFeedTemplateAdListener loadFeedTemplateAdListener) {
        getLocalTTFeedTemplateAd(adId, feedDrawDimen, loadFeedTemplateAdListener);
    }


    /**
     * Requests one banner template ad. Both dimensions arrive in pixels and are converted to dp,
     * and the load type is set to TTAdLoadType.LOAD. As with the feed loaders, nothing is cached
     * and the list goes to the listener.
     */
    public static void getHomeTemplateBannerAd(String codeId, int feedDrawDimenWidth, int feedDrawDimenHeight, final OnLoadBannerTemplateAdListener loadBannerTemplateAdListener) {
        if (!checkInit()) {
            if (loadBannerTemplateAdListener != null) {
                loadBannerTemplateAdListener.onError(10000, "sdk未初始化成功");
            }
            return;
        }
        initTTAdNative();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Tools.px2dip(ZendeRaApplication.getInstance(), feedDrawDimenWidth), Tools.px2dip(ZendeRaApplication.getInstance(), feedDrawDimenHeight))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        LogUtils.debug("ad", "request banner ad:" + codeId);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loadBannerTemplateAdListener != null) {
                    loadBannerTemplateAdListener.onError(code, message);
                }
                LogUtils.debug("ad", "banner onError,code:" + code + " error:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LogUtils.debug("ad", "getHomeTemplateBannerAd,onNativeExpressAdLoad");
                if (loadBannerTemplateAdListener != null) {
                    loadBannerTemplateAdListener.onBannerTemplateAdLoad(list);
                }
            }
        });
    }

    /**
     * Callback for getHomeTemplateBannerAd. Not-initialised arrives as onError with code 10000;
     * other codes come from the SDK.
     */
    public interface OnLoadBannerTemplateAdListener {

        void onError(int errorCode, String errorText);

        void onBannerTemplateAdLoad(List<TTNativeExpressAd> ad);

    }

    /**
     * Callback for getLocalTTFeedTemplateAd and getFeedAd, using the same error convention as the
     * banner listener.
     */
    public interface OnLoadFeedTemplateAdListener {
        void onError(int errorCode, String errorText);

        void onFeedTemplateAdLoad(List<TTNativeExpressAd> ad);
    }

    /**
     * Callback for getLocalTTFeedAd. onFeedAdLoad receives only a non-empty list.
     */
    public interface OnLoadFeedAdListener {
        void onError(int errorCode, String errorText);

        void onFeedAdLoad(List<TTFeedAd> ad);
    }

    /**
     * Used by loadRewardVideoAdCommon. onSucess runs once the video is cached and stored, and
     * onFailed runs on not-initialised, an empty id or a load error.
     */
    public interface RewardVideoCallback {
        void onSucess();

        void onFailed();

    }

}
