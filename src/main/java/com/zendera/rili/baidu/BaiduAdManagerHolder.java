/*
 * Wraps the Baidu ads SDK for three ad kinds: native feed ads, template (express) feed ads and
 * rewarded videos. init must succeed first, and only once: it sets a static flag that every feed
 * loader checks. Rewarded videos use two steps over shared static maps: loadRewardVideo creates an
 * ad and caches it under a composite key, then checkRewardVideo, getRewardVideoPrice,
 * showRewardVideo and biddingFailed look it up by the same key. The SDK's listener events are
 * passed on to the app's own callback interfaces. Load and show results are also reported to
 * analytics.
 */
package com.zendera.rili.baidu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.BiddingUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaiduAdManagerHolder {

    /**
     * Set only after a successful SDK init, so an empty app id leaves it false and a later init
     * call can retry.
     */
    private static boolean sInit;

    public static boolean checkInit(){
        return sInit;
    }

    /**
     * Holds at most one rewarded video ad per getAdKey key; each loadRewardVideo call replaces the
     * previous entry for its key.
     */
    private static HashMap<String, RewardVideoAd> rewardVideoAdHashMap = new HashMap<String, RewardVideoAd>();
    /**
     * Holds the show callback stored by showRewardVideo under the same key; the listener built in
     * loadRewardVideo reads it at the time of each event, so a later show under that key takes
     * over the callback.
     */
    private static HashMap<String, BaiduRewardVideoShowCallback> baiduRewardVideoShowCallbackHashMap = new HashMap<String, BaiduRewardVideoShowCallback>();
    public static final String BD_TEMPLATE_LOCAL_HOME = "8036182";

    public static void init(Context context){
        // Guards against a second SDK init; once sInit is true, every later call does nothing.
        if(!sInit) {
            String appid = GlobalConfigManager.getInstance().getBaiduAppId();
            // Without an app id the SDK is not started and sInit stays false, so every loader
            // below reports failure with code 10000.
            if (appid != null && appid.length() > 0){
                LogUtils.debug("ad","初始化百度sdk："+appid);
                BDAdConfig config = new BDAdConfig.Builder().setAppName(context.getResources().getString(R.string.app_name)).setAppsid(appid)
                        .setDialogParams(new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0).build()).build(context);
                // The permission switches are set after config.init(): reading the device ID,
                // location and storage are always turned off, and app-list reading follows the
                // global config.
                config.init();
                MobadsPermissionSettings.setPermissionReadDeviceID(false);
                MobadsPermissionSettings.setPermissionLocation(false);
                MobadsPermissionSettings.setPermissionStorage(false);
                MobadsPermissionSettings.setPermissionAppList(GlobalConfigManager.getInstance().enableSdkReadAppList());
                Log.d("baidu","sdkversion:"+AdSettings.getSDKVersion());
                sInit = true;
            }
        }
    }

    public static void loadFeedAd(Context context, BaiduNativeManager.FeedAdListener feedAdListener){
        // Uses a position id taken from the global config and forwards to the listener-based
        // overload.
        loadFeedAd(context,GlobalConfigManager.getInstance().getCsjHomeHuangliBannerAdPosId(),feedAdListener);
    }

    public static void loadFeedAd(Context context,String id,BaiduNativeManager.FeedAdListener feedAdListener){
        // Reports failure through the SDK's own listener with code 10000 and a null response, so
        // callers handle it like any SDK failure.
        if(!checkInit()){
            if(feedAdListener != null){
                feedAdListener.onNativeFail(10000,"sdk未初始化",null);
            }
            return;
        }
        // A new manager is built on the application context for every request, so no manager state
        // is shared between loads.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(ZendeRaApplication.getInstance(), id);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        mBaiduNativeManager.loadFeedAd(requestParameters, feedAdListener);
    }

    /**
     * Loads one native feed ad and builds the app's banner view from it. Success is reported only
     * after the image has loaded through Glide, and the layout is registered for click and
     * exposure tracking at that point. Every failure path ends in a single onFailed call with a
     * short reason text.
     */
    public static void loadFeedAd(final Context mContext,String posId,final BaiduFeedCallback baiduFeedCallback){
        if(!checkInit()){
            if(baiduFeedCallback != null){
                baiduFeedCallback.onFailed("sdk未初始化");
            }
            return;
        }
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(ZendeRaApplication.getInstance(), posId);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        LogUtils.debug("ad","请求百度信息流广告："+posId);
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.debug("ad","百度信息流广告：onNativeLoad");
                // An empty or null list counts as a failure, so callers get onFailed instead of a
                // success with no ad.
                if (list == null || list.size() <= 0){
                    if(baiduFeedCallback != null){
                        baiduFeedCallback.onFailed("无广告召回");
                    }
                    return;
                }
                // Only the first returned ad is used; any others in the list are ignored.
                NativeResponse nativeResponse = list.get(0);
                String adTitle = list.get(0).getTitle();
                String adDesc = list.get(0).getDesc();
                String adImage = "";
                // The image source is the single image URL if it is non-empty, otherwise the first
                // multi-picture URL. If both are missing, adImage stays the empty string and Glide
                // goes on to load it.
                if(nativeResponse.getImageUrl() != null && nativeResponse.getImageUrl().length() > 0){
                    adImage = nativeResponse.getImageUrl();
                }
                if(adImage == null || adImage.length() == 0){
                    List<String> adImages = nativeResponse.getMultiPicUrls();
                    if(adImages != null && adImages.size() > 0){
                        adImage = adImages.get(0);
                    }
                }

                // The layout is inflated with no parent and is handed to the caller in onSuccess
                // to attach.
                ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.banner_ad_information,null,false);
                TextView ad_text_tv = (TextView)layout.findViewById(R.id.ad_text_tv);
                TextView ad_desc_tv = (TextView)layout.findViewById(R.id.ad_desc_tv);
                final RoundImageView ad_image_iv = (RoundImageView)layout.findViewById(R.id.ad_image_iv);
                FrameLayout closead_fl = (FrameLayout)layout.findViewById(R.id.closead_fl);
                ad_text_tv.setText(adTitle);
                // With a description the title is cut to one line and the description shows;
                // without one the title may use two lines and the description view is removed from
                // layout with GONE.
                if(adDesc != null && adDesc.length() > 0){
                    ad_text_tv.setMaxLines(1);
                    ad_desc_tv.setText(adDesc);
                    ad_desc_tv.setVisibility(View.VISIBLE);
                }else {
                    ad_text_tv.setMaxLines(2);
                    ad_desc_tv.setText("");
                    ad_desc_tv.setVisibility(View.GONE);
                }
                closead_fl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closing only notifies the callback; the caller decides whether to remove
                        // the view.
                        if(baiduFeedCallback != null){
                            baiduFeedCallback.onAdClose();
                        }
                    }
                });
                // preload() fetches the image without a view target, so the listener itself sets
                // the drawable on ad_image_iv.
                Glide.with(ZendeRaApplication.getInstance())
                        .load(adImage)
                        .placeholder(R.mipmap.head_jp)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if(baiduFeedCallback != null){
                                    baiduFeedCallback.onFailed("渲染失败");
                                }
                                // Returning true consumes the failure, so an image error ends the
                                // whole ad load with onFailed and no view is delivered.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if(ad_image_iv != null){
                                    // resource.getCurrent() is set directly because the preload
                                    // target never draws into this view.
                                    ad_image_iv.setImageDrawable(resource.getCurrent());
                                    ad_image_iv.clear();
                                }
                                if(baiduFeedCallback != null){
                                    // eCPM defaults to 0. A value such as "150" parses to 150,
                                    // while a null, empty or non-numeric level leaves 0, because
                                    // the parse exception is swallowed.
                                    int ecpm = 0;
                                    try {
                                        String sEcpm = nativeResponse.getECPMLevel();
                                        if(sEcpm != null && sEcpm.length() > 0){
                                            ecpm = Integer.parseInt(sEcpm);
                                        }
                                    }catch (Exception e){
                                    }
                                    List<View> clickViewList = new ArrayList<>();
                                    List<View> creativeViewList = new ArrayList<>();
                                    // The whole layout is the only click view and the creative
                                    // list is empty, so a tap anywhere on the banner counts as an
                                    // ad click.
                                    clickViewList.add(layout);
                                    nativeResponse.registerViewForInteraction(layout, clickViewList, creativeViewList, new NativeResponse.AdInteractionListener() {
                                        @Override
                                        public void onAdClick() {
                                            LogUtils.debug("ad","onAdClick:");
                                        }

                                        @Override
                                        public void onADExposed() {
                                            LogUtils.debug("ad","onADExposed:");
                                            // Exposure is the only interaction event that is
                                            // uploaded; the others are just logged.
                                            EventUploadUtils.uploadAction(mContext, "bd_ad_show");
                                        }

                                        @Override
                                        public void onADExposureFailed(int i) {
                                            LogUtils.debug("ad","onADExposureFailed:"+i);
                                        }

                                        @Override
                                        public void onADStatusChanged() {
                                            LogUtils.debug("ad","onADStatusChanged:");
                                        }

                                        @Override
                                        public void onAdUnionClick() {
                                            LogUtils.debug("ad","onAdUnionClick:");
                                        }
                                    });

                                    // Success is delivered here and nowhere else, after
                                    // interaction registration, so the view passed on is already
                                    // tracked.
                                    baiduFeedCallback.onSuccess(layout,ecpm,nativeResponse);
                                }
                                return true;
                            }
                        }).preload();
            }

            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                if(baiduFeedCallback != null){
                    baiduFeedCallback.onFailed("onNativeFail:"+s);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                if(baiduFeedCallback != null){
                    baiduFeedCallback.onFailed("onNoAd;"+s);

                }
            }
        });

    }

    /**
     * Same init check and request settings as the native loader, but it requests express ads and
     * passes the SDK listener straight through with no wrapping.
     */
    public static void loadTemplateFeedAd(Context context, BaiduNativeManager.ExpressAdListener adListener,String posId){
        if(!checkInit()){
            if(adListener != null){
                adListener.onNativeFail(10000,"sdk未初始化",null);
            }
            return;
        }

        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(ZendeRaApplication.getInstance(), posId);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        mBaiduNativeManager.loadExpressAd(requestParameters,adListener);
    }

    /**
     * Joins both ids with an underscore and turns null into an empty string. For example, csjPosId
     * null and posId "123" give "_123". The same Baidu id under different csj ids is therefore
     * cached separately.
     */
    private static String getAdKey(String csjPosId,String posId){
        String key = (csjPosId == null ? "" : csjPosId)+"_"+(posId == null ? "" : posId);
        LogUtils.debug("ad","百度激励视频缓存key="+key);
        return key;
    }

    /**
     * True only when an ad is cached under the key and the SDK reports it ready; a cached but
     * still loading ad returns false.
     */
    public static boolean checkRewardVideo(Context context,String csjPosId,String posId){
        String key = getAdKey(csjPosId, posId);
        LogUtils.debug("ad","检查激励视频缓存，key="+key);
        RewardVideoAd rewardVideoAd = rewardVideoAdHashMap.get(key);
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the cached ad's eCPM level as an int. A missing entry, a null or empty level, or a
     * non-numeric level all end up as 0, either through the length check or through the swallowed
     * exception.
     */
    public static int getRewardVideoPrice(Context context,String csjPosId,String posId){
        String key = getAdKey(csjPosId, posId);
        RewardVideoAd rewardVideoAd = rewardVideoAdHashMap.get(key);
        int showPrice = 0;
        try{
            String bidecpm = rewardVideoAd.getECPMLevel();
            if(bidecpm != null && bidecpm.length() > 0){
                showPrice = Integer.parseInt(bidecpm);
            }
        }catch (Exception e){
        }
        return showPrice;
    }

    /**
     * Plays the cached ad only if it is ready; otherwise it only logs and cb is never called.
     */
    public static void showRewardVideo(Context context,String csjPosId,String posId,BaiduRewardVideoShowCallback cb,int price){
        RewardVideoAd rewardVideoAd = rewardVideoAdHashMap.get(getAdKey(csjPosId, posId));
        if (rewardVideoAd != null && rewardVideoAd.isReady()){
            LogUtils.debug("ad","百度激励视频开始播放");
            // The callback is stored before show() so that the listener can find it when onAdShow
            // fires.
            baiduRewardVideoShowCallbackHashMap.put(getAdKey(csjPosId, posId),cb);
            rewardVideoAd.show();
            // A price of 0 skips the bidding-win report, so callers pass 0 when no bid took place.
            if(price != 0){
                BiddingUtils.biddingSuccess(rewardVideoAd,price+"","3","","");
            }
            return;
        }else {
            LogUtils.debug("ad","百度激励视频缓存有问题?");
        }
    }

    /**
     * Reports a lost bid with the given price for the cached ad under the key, whether or not it
     * is ready; nothing happens if no ad is cached.
     */
    public static void biddingFailed(Context context,String csjposid,String posid,int price){
        RewardVideoAd rewardVideoAd = rewardVideoAdHashMap.get(getAdKey(csjposid, posid));
        if (rewardVideoAd != null){
            BiddingUtils.biddingFail(rewardVideoAd,price+"","3","","");
        }
    }

    /**
     * Creates and starts loading a rewarded video, then caches it so the check, price, show and
     * bidding calls can find it. cb gets load results only: onSucess when the video download
     * finishes and onFailed when the ad fails. Show-time events go to whatever callback
     * showRewardVideo stored under the same key.
     */
    public static void loadRewardVideo(Context context,String csjposid ,String posid,BaiduRewardVideoCallback cb){
        boolean showDownloadDialog = false;
        RewardVideoAd rewardVideoAd = new RewardVideoAd(context, posid, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.debug("ad","onAdShow:"+posid);
                // Looks up the show callback under this load's key each time an event fires, so
                // the callback from the latest showRewardVideo call is the one notified.
                BaiduRewardVideoShowCallback back = baiduRewardVideoShowCallbackHashMap.get(getAdKey(csjposid, posid));
                if(back != null){
                    back.onAdShow();
                }
                // Analytics calls are wrapped so that a reporting error never interrupts ad
                // handling.
                try {
                    MobclickAgent.onEvent(context,"bd_reward_show");
                }catch (Exception e){

                }
            }

            @Override
            public void onAdClick() {
                LogUtils.debug("ad","onAdClick"+posid);
            }

            @Override
            public void onAdClose(float v) {
                LogUtils.debug("ad","onAdClose"+posid);
                BaiduRewardVideoShowCallback back = baiduRewardVideoShowCallbackHashMap.get(getAdKey(csjposid, posid));
                if(back != null){
                    back.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.debug("ad","onAdFailed"+s+" posid:"+posid);
                if(cb != null){
                    cb.onFailed();
                }
            }

            // Load success is reported to cb only once the video has downloaded, not at
            // onAdLoaded, so checkRewardVideo and this callback both point to a playable ad.
            @Override
            public void onVideoDownloadSuccess() {
                if(cb != null){
                    cb.onSucess();
                }
                try {
                    MobclickAgent.onEvent(context,"bd_reward_load");
                }catch (Exception e){

                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.debug("ad","onAdFailed");
            }

            @Override
            public void playCompletion() {
                LogUtils.debug("ad","playCompletion");
            }

            @Override
            public void onAdLoaded() {
                // Reads the ad back from the map only to log its eCPM; if no entry is found, the
                // logged value stays empty.
                try {
                    String key = getAdKey(csjposid, posid);
                    RewardVideoAd ad = rewardVideoAdHashMap.get(key);
                    String ecpm = "";
                    if(ad != null){
                        ecpm = ad.getECPMLevel();
                    }
                    LogUtils.debug("ad","百度激励视频召回 onAdLoaded,posid:"+posid+" ecpm:"+ecpm);
                }catch (Exception e){
                }
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.debug("ad","onAdSkip");
            }

            @Override
            public void onRewardVerify(boolean b) {
                LogUtils.debug("ad","onRewardVerify"+posid);
                // Passes on the SDK's verification flag unchanged; the caller decides whether to
                // grant the reward.
                BaiduRewardVideoShowCallback back = baiduRewardVideoShowCallbackHashMap.get(getAdKey(csjposid, posid));
                if(back != null){
                    back.onRewardVerify(b);
                }
            }
        }, showDownloadDialog);
        rewardVideoAd.setDownloadAppConfirmPolicy(2);
        rewardVideoAd.load();
        // The map entry is written after load() starts, and any earlier ad under this key is
        // replaced.
        rewardVideoAdHashMap.put(getAdKey(csjposid,posid),rewardVideoAd);
        try {
            MobclickAgent.onEvent(context,"bd_reward_request");
        }catch (Exception e){

        }
    }

    /**
     * Load outcome of loadRewardVideo: exactly one of the two methods is expected per load, from
     * the download-success or the ad-failed event.
     */
    public interface BaiduRewardVideoCallback{
        public void onSucess();
        public void onFailed();
    }
    /**
     * Playback events for an ad started by showRewardVideo, fired from the listener created at
     * load time.
     */
    public interface BaiduRewardVideoShowCallback{
        public void onAdShow();
        public void onRewardVerify(boolean b);
        public void onAdClose();
    }

    /**
     * Result of the callback-based feed loader: onSuccess carries the tracked view, the parsed
     * eCPM (0 when unknown) and the SDK response, and onAdClose fires when the close area is
     * tapped.
     */
    public interface BaiduFeedCallback{
        public void onSuccess(View view, int ecpm ,NativeResponse nativeResponse);
        public void onFailed(String msg);
        public void onAdClose();

    }
}
