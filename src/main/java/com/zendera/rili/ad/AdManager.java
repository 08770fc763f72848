/*
 * Chooses between two ad providers, "csj" (served through TTAdManagerHolder and ByteDance SDK
 * types) and "baidu" (served through BaiduAdManagerHolder and the Baidu SDK), for template feed
 * ads and rewarded videos. Callers pass a list of AdItem entries. Each flow keeps only items whose
 * ad_provider is one of those two strings and whose ad_position_id is non-empty; when several
 * items match one provider, the last one wins. Rewarded video runs in two steps: loadRewardVideoAd
 * starts a RewardRequest that preloads the positions, and showRewardVideoAd later compares prices
 * and shows one cached video. Feed ads go through FeedRequest, which loads both providers, waits
 * for every reply through a shared counter, then bids and renders one ad for the caller's
 * OnLoadFeedListener.
 */
package com.zendera.rili.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zendera.rili.baidu.BaiduAdManagerHolder;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 广告总控，可以同时处理穿山甲和百度，两个模版信息流广告ssp及竞价逻辑，激励视频ssp及竞价逻辑
 */
public class AdManager {


    /**
     * 请求信息流方法 新版的信息流也是建议使用带广告数据的配置去请求
     * 带自动竞价逻辑
     * @param ad_data 广告数据
     */
    public static void loadFeedAd2(Activity activity, int requestWidth, OnLoadFeedListener onLoadFeedListener, List<StartAdSspConfigEntity.AdItem> ad_data){
        // A new FeedRequest is built for each call, so concurrent loads never share a pending
        // counter or the chosen ads.
        new FeedRequest(activity,requestWidth,onLoadFeedListener,ad_data).requestAds();
    }

    /**
     * 检查激励视频缓存是否可用
     */
    public static boolean checkRewardVideo(Context context, List<StartAdSspConfigEntity.AdItem> ad_data){
        // Both ids start empty. A list with no usable csj item therefore still passes an empty
        // string to TTAdManagerHolder.checkVideoAd.
        String csjpos = "";
        String baidu = "";

        if(ad_data != null){
            for(int i=0; i<ad_data.size(); i++){
                // An item counts only if its provider and position id are both non-null and the id
                // is non-empty. Later matches overwrite earlier ones: csj ids "A" then "B" leave
                // csjpos as "B".
                if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("csj") && ad_data.get(i).ad_position_id.length() > 0){
                    csjpos = ad_data.get(i).ad_position_id;
                }
                else if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("baidu") && ad_data.get(i).ad_position_id.length() > 0){
                    baidu = ad_data.get(i).ad_position_id;
                }
            }
        }

        boolean hascsj = TTAdManagerHolder.checkVideoAd(csjpos);
        boolean hasbaidu = false;

        // The Baidu cache is queried only when a Baidu position was found; otherwise hasbaidu
        // stays false. As with every BaiduAdManagerHolder call in this class, the csj position is
        // passed alongside the Baidu one.
        if(baidu != null && baidu.length() > 0){
            hasbaidu = BaiduAdManagerHolder.checkRewardVideo(context,csjpos,baidu);
        }

        LogUtils.debug("ad","检查激励视频缓存，csjpos："+csjpos+" hascsj:"+hascsj+" baidupos:"+baidu+" hasbaidu:"+hasbaidu);
        // True when either provider has a ready video. This is the same pair of checks that
        // RewardRequest.processResult uses to decide between onSucess and onFailed.
        return hascsj || hasbaidu;
    }

    /**
     * Adapts the SDK reward listener to RewardVideoShowCallback. Show and close events are
     * forwarded, and the reward flag comes from onRewardArrived; the other SDK events are dropped.
     * Each forward checks the callback for null, so a null callback still shows the video, just
     * without notifications.
     */
    private static void showTTReward(Activity activity, String pos, RewardVideoShowCallback rewardVideoShowCallback){
        TTAdManagerHolder.showRewardVideoAdCommon(activity, pos, new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if(rewardVideoShowCallback != null){
                    rewardVideoShowCallback.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                if(rewardVideoShowCallback != null){
                    rewardVideoShowCallback.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onSkippedVideo() {

            }

            // The first argument of onRewardArrived becomes the verified flag. The amount and the
            // Bundle are not passed on.
            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                if (rewardVideoShowCallback != null) {
                    rewardVideoShowCallback.onRewardVerify(b);
                }
            }
        });
    }

    /**
     * Applies the same adaptation to the Baidu video. csjprice goes to
     * BaiduAdManagerHolder.showRewardVideo: showRewardVideoAd passes the csj configured price
     * after a bid, and 0 when only Baidu was ready.
     */
    private static void showBaiduReward(Activity activity, String csjPos, String baiduPos, RewardVideoShowCallback rewardVideoShowCallback, int csjprice){
        BaiduAdManagerHolder.showRewardVideo(activity, csjPos, baiduPos, new BaiduAdManagerHolder.BaiduRewardVideoShowCallback() {
            @Override
            public void onAdShow() {
                if(rewardVideoShowCallback != null){
                    rewardVideoShowCallback.onAdShow();
                }
            }

            @Override
            public void onAdClose() {
                if(rewardVideoShowCallback != null){
                    rewardVideoShowCallback.onAdClose();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                if(rewardVideoShowCallback != null){
                    rewardVideoShowCallback.onRewardVerify(rewardVerify);
                }
            }

        },csjprice);
    }

    /**
     * 显示视频效果
     * @param activity 所在activity
     * @param ad_data 广告数据
     * @param rewardVideoShowCallback 结果回调
     */
    public static void showRewardVideoAd(Activity activity, RewardVideoShowCallback rewardVideoShowCallback, List<StartAdSspConfigEntity.AdItem> ad_data){
        String csjPos = "";
        String baiduPos = "";
        // csjPrice comes from the config entry, while baiduPrice is asked from
        // BaiduAdManagerHolder. Either stays 0 when its provider has no usable position.
        int csjPrice = 0;
        if(ad_data != null){
            for(int i=0; i<ad_data.size(); i++){
                if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("csj") && ad_data.get(i).ad_position_id.length() > 0){
                    csjPos = ad_data.get(i).ad_position_id;
                    csjPrice = ad_data.get(i).price;

                }
                else if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("baidu") && ad_data.get(i).ad_position_id.length() > 0){
                    baiduPos = ad_data.get(i).ad_position_id;
                }
            }
        }
        int baiduPrice = 0;
        if(baiduPos != null && baiduPos.length() > 0) {
            baiduPrice = BaiduAdManagerHolder.getRewardVideoPrice(activity, csjPos, baiduPos);
        }
        // Both providers report a ready video, so the two prices are compared.
        if(TTAdManagerHolder.checkRewardVideo(activity,csjPos) && BaiduAdManagerHolder.checkRewardVideo(activity,csjPos,baiduPos)){
            LogUtils.debug("ad","激励视频，穿山甲召回价格："+csjPrice+" 百度召回价格："+baiduPrice);
            // Baidu wins only when both prices are non-zero and Baidu's is strictly higher.
            // Example: csj 300 against Baidu 500 shows Baidu. Baidu 300 or 200 shows csj, and a
            // price of 0 on either side also falls back to csj.
            if(csjPrice == 0 || baiduPrice == 0 || baiduPrice <= csjPrice) {
                try {
                    // Each analytics event sits in a try with an empty catch, so a failing event
                    // cannot stop the video from being shown.
                    MobclickAgent.onEvent(activity,"reward_bidding_failed");
                } catch (Exception e) {
                }
                showTTReward(activity,csjPos,rewardVideoShowCallback);
                // The loss is reported to Baidu with the csj price, after the csj video has been
                // started.
                BaiduAdManagerHolder.biddingFailed(activity,csjPos,baiduPos,csjPrice);
            }
            else {
                // The winning Baidu video receives csjPrice, the price it beat.
                showBaiduReward(activity,csjPos,baiduPos,rewardVideoShowCallback,csjPrice);
                try {
                    MobclickAgent.onEvent(activity,"reward_bidding_success");
                } catch (Exception e) {
                }
            }
        }
        else if(TTAdManagerHolder.checkRewardVideo(activity,csjPos)){
            // Only csj is ready, so it is shown with no bid and nothing is reported to Baidu.
            LogUtils.debug("ad","激励视频，只有穿山甲召回");
            showTTReward(activity,csjPos,rewardVideoShowCallback);
        }
        else if(BaiduAdManagerHolder.checkRewardVideo(activity,csjPos,baiduPos)){
            LogUtils.debug("ad","激励视频，只有百度召回");
            // Only Baidu is ready; 0 is passed as the csj price because no bid took place.
            showBaiduReward(activity,csjPos,baiduPos,rewardVideoShowCallback,0);
        }
        else{
            //不应该出现
            LogUtils.debug("ad","百度和穿山甲激励视频都没有缓存，应该不会进来啊?");
        }
    }

    /**
     * 请求激励视频
     * @param ad_data 带广告数据
     */
    public static void loadRewardVideoAd(Context context, List<StartAdSspConfigEntity.AdItem> ad_data){
        // Preload without a callback. RewardRequest.processResult then returns without checking
        // either cache.
        loadRewardVideoAd(context,null,ad_data);
    }

    /**
     * 请求激励视频，自带竞价逻辑
     * @param ad_data  广告数据
     */
    public static void loadRewardVideoAd(Context context, RewardVideoLoadCallback rewardVideoAdCallback2, List<StartAdSspConfigEntity.AdItem> ad_data){
        // A new RewardRequest is built for each call, so each load keeps its own pending count.
        new RewardRequest(context,rewardVideoAdCallback2,ad_data).requestAds();
    }

    /**
     * Display events for a rewarded video, shared by both providers. onRewardVerify carries
     * whether the reward was granted.
     */
    public interface RewardVideoShowCallback{
        void onAdShow();
        void onAdClose();
        void onRewardVerify(boolean rewardVerify);
    }

    /**
     * Load outcome. It fires once, after every started load has replied: onSucess if at least one
     * provider then has a ready video, onFailed if neither does.
     */
    public interface RewardVideoLoadCallback{
        void onSucess();
        void onFailed();
    }

    /**
     * 激励视频请求流程，支持竞价
     */
    public static class RewardRequest{
        /**
         * posid holds the chosen csj position and backupBaidu the Baidu one; the constructor fills
         * both using the last-match rule. posid starts empty and backupBaidu null, so without a
         * Baidu item processResult skips the Baidu check.
         */
        String posid = "";
        Context context;
        RewardVideoLoadCallback rewardVideoAdCallback;
        List<StartAdSspConfigEntity.AdItem> ad_data;
        String backupBaidu;
        public RewardRequest(Context context, RewardVideoLoadCallback rewardVideoAdCallback, List<StartAdSspConfigEntity.AdItem> ad_data){
            this.context = context;
            this.rewardVideoAdCallback = rewardVideoAdCallback;
            this.ad_data = ad_data;

            if(ad_data != null && ad_data.size() > 0) {
                for (int i=0; i<ad_data.size(); i++) {
                    if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("csj") && ad_data.get(i).ad_position_id.length() > 0){
                        posid = ad_data.get(i).ad_position_id;
                    }
                    else if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("baidu") && ad_data.get(i).ad_position_id.length() > 0){
                        backupBaidu = ad_data.get(i).ad_position_id;
                    }
                }
            }
        }

        /**
         * Count of loads still waiting for a reply. requestAds adds one before starting each load
         * and every reply removes one. The reply that brings it to 0 or below triggers
         * processResult.
         */
        private int request_count;

        /**
         * Ignores which individual loads succeeded and asks both caches instead. A failure from
         * one provider therefore still ends in onSucess when the other has a video.
         */
        private void processResult(){
            if(rewardVideoAdCallback != null) {

                boolean hascsj = TTAdManagerHolder.checkVideoAd(posid);
                boolean hasbaidu = false;
                if(backupBaidu != null && backupBaidu.length() >0) {
                    hasbaidu = BaiduAdManagerHolder.checkRewardVideo(context, posid, backupBaidu);
                }

                if (!hascsj && !hasbaidu) {
                    rewardVideoAdCallback.onFailed();
                }
                else{
                    rewardVideoAdCallback.onSucess();
                }
            }
        }

        /**
         * Starts a load for every matching item, not only the one kept in posid, so two csj items
         * give two loads and a count of 2. With a null or empty list, or no usable item, nothing
         * is loaded and the callback is never called.
         */
        public void requestAds(){
            if(ad_data != null && ad_data.size() > 0) {
                for (int i=0; i<ad_data.size(); i++) {
                    if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("csj") && ad_data.get(i).ad_position_id.length() > 0){
                        request_count ++;
                        LogUtils.debug("ad", "请求穿山甲激励视频：" + ad_data.get(i).ad_position_id);
                        TTAdManagerHolder.loadRewardVideoAdCommon(ad_data.get(i).ad_position_id, new TTAdManagerHolder.RewardVideoCallback() {
                            @Override
                            public void onSucess() {
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }

                            @Override
                            public void onFailed() {
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }
                        });
                    }
                    else if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("baidu") && ad_data.get(i).ad_position_id.length() > 0){
                        request_count ++;
                        LogUtils.debug("ad", "请求百度激励视频：" + ad_data.get(i).ad_position_id);
                        // Baidu loads also receive posid, which the constructor filled before any
                        // load starts.
                        BaiduAdManagerHolder.loadRewardVideo(context, posid, ad_data.get(i).ad_position_id, new BaiduAdManagerHolder.BaiduRewardVideoCallback() {
                            @Override
                            public void onSucess() {
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }

                            @Override
                            public void onFailed() {
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 信息流请求类，可以批量处理两家广告SDK，自动处理竞价逻辑
     */
    public static class FeedRequest{
        List<StartAdSspConfigEntity.AdItem> ad_data;
        private OnLoadFeedListener onLoadFeedListener;
        private int requestwidth;
        private Activity context;

        public FeedRequest(Activity activity, int requestwidth, OnLoadFeedListener onLoadFeedListener, List<StartAdSspConfigEntity.AdItem> ad_data){
            this.context = activity;
            this.requestwidth = requestwidth;
            this.onLoadFeedListener = onLoadFeedListener;
            this.ad_data = ad_data;
        }
        /**
         * State filled by the load callbacks and read by processResult and the render methods: the
         * first csj ad, the first Baidu response, the csj configured price that the Baidu eCPM
         * must beat, and both position ids for logging.
         */
        private TTNativeExpressAd ttNativeExpressAd;
        private ExpressResponse expressResponse;
        private int price;
        private String codeId;
        private String baiduPosId;

        /**
         * Makes two passes over the list. The first pass only sets price from csj items. The
         * second sets price and codeId again, adds one to request_count and then starts each load.
         */
        public void requestAds(){
            if(ad_data != null && ad_data.size() > 0) {
                for (int i = 0; i<ad_data.size(); i++) {
                    if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("csj") && ad_data.get(i).ad_position_id.length() > 0){
                        price = ad_data.get(i).price;
                    }
                    else if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("baidu")){
                        if(ad_data.get(i).ad_position_id.length() > 0) {
                        }
                    }
                }

                for (int i = 0; i<ad_data.size(); i++) {
                    if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("csj") && ad_data.get(i).ad_position_id.length() > 0) {
                        //获取当前账户模板广告广告
                        LogUtils.debug("ad","请求穿山甲模版信息流："+ad_data.get(i).ad_position_id+" 价格："+ad_data.get(i).price);

                        // Effectively final copy of the loop index, so the callback can read its
                        // item for the log line.
                        int index = i;

                        price = ad_data.get(i).price;
                        codeId = ad_data.get(i).ad_position_id;

                        request_count++;
                        TTAdManagerHolder.getLocalTTFeedTemplateAd(ad_data.get(i).ad_position_id, requestwidth, new TTAdManagerHolder.OnLoadFeedTemplateAdListener() {
                            @Override
                            public void onFeedTemplateAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {
                                LogUtils.debug("ad", "穿山甲模版信息流召回成功 codeId:"+ad_data.get(index).ad_position_id);
                                // Only the first returned ad is kept. A null or empty list leaves
                                // ttNativeExpressAd null, which processResult treats as no csj
                                // result.
                                ttNativeExpressAd = (ttNativeExpressAds != null && ttNativeExpressAds.size() > 0) ? ttNativeExpressAds.get(0) : null;
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                LogUtils.debug("ad", "穿山甲模版信息流召回失败 codeId:"+ad_data.get(index).ad_position_id+" message:"+message);
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }
                        });
                    }
                    else if(ad_data.get(i).ad_provider != null && ad_data.get(i).ad_position_id != null && ad_data.get(i).ad_provider.equals("baidu") && ad_data.get(i).ad_position_id.length() > 0) {
                        //获取当前账户模板广告广告
                        request_count++;

                        baiduPosId = ad_data.get(i).ad_position_id;
                        LogUtils.debug("ad", "请求百度模版信息流 baiduPosId:"+ad_data.get(i).ad_position_id);
                        int index = i;
                        BaiduAdManagerHolder.loadTemplateFeedAd(context, new BaiduNativeManager.ExpressAdListener() {
                            @Override
                            public void onNativeLoad(List<ExpressResponse> list) {
                                // An empty list leaves expressResponse as it was. The eCPM read is
                                // in a try because expressResponse may still be null at this
                                // point; the value is only logged.
                                if(list != null && list.size() > 0) {
                                    expressResponse = list.get(0);
                                }
                                String ecpm = "";
                                try{
                                    ecpm = expressResponse.getECPMLevel();
                                }catch (Exception ex){}
                                LogUtils.debug("ad", "百度模版信息流召回成功 baiduPosId:"+ad_data.get(index).ad_position_id+" ecpm:"+ecpm);
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }

                            @Override
                            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                                LogUtils.debug("ad", "百度模版信息流召失败 baiduPosId:"+ad_data.get(index).ad_position_id);
                                // Failure and no-fill are handled alike: nothing is stored and
                                // only the count drops, so processResult still runs once every
                                // reply is in.
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }

                            @Override
                            public void onNoAd(int code, String s, ExpressResponse expressResponse) {
                                LogUtils.debug("ad", "百度模版信息流召回失败onNoAd baiduPosId:"+ad_data.get(index).ad_position_id + " s:"+s);
                                request_count--;
                                if (request_count <= 0) {
                                    processResult();
                                }
                            }

                            @Override
                            public void onLpClosed() {

                            }

                            @Override
                            public void onVideoDownloadFailed() {

                            }

                            @Override
                            public void onVideoDownloadSuccess() {

                            }
                        },ad_data.get(i).ad_position_id);
                    }
                }
            }
        }

        /**
         * Loads still pending in this request. The reply that takes it to 0 or below runs
         * processResult.
         */
        private int request_count;

        /**
         * Picks what to render from the ads that arrived. With both, the Baidu eCPM level is
         * parsed as an integer and compared with price. With one, that one is rendered; with none,
         * the caller gets onError(-1, ...).
         */
        private void processResult(){
            if(ttNativeExpressAd != null && expressResponse != null){
                //都有了，进行比价
                //解析百度eCpm
                int ecpm = 0;
                try{
                    String baiduecpm = expressResponse.getECPMLevel();
                    if(baiduecpm != null && baiduecpm.length() > 0){
                        // A missing, empty or non-numeric eCPM level leaves ecpm at 0, which sends
                        // the choice to csj below.
                        ecpm = Integer.parseInt(baiduecpm);
                    }
                }catch (Exception ex){}

                LogUtils.debug("ad", "百度模版信息流 baiduecpm:"+ecpm);
                LogUtils.debug("ad", "穿山甲模版信息流 price:"+ price);
                // If either price is missing, csj is shown, and Baidu is told it lost only when it
                // had a price. Example: price 0 with ecpm 400 shows csj and reports the loss with
                // "0".
                if(price == 0 || ecpm == 0){
                    //有一方没有价格，展示穿山甲
                    renderCsj();
                    if(ecpm != 0){
                        BiddingUtils.biddingFail(expressResponse,""+price,"3","","");
                    }
                }
                else if(ecpm > price){
                    // Baidu wins only with a strictly higher eCPM. Example: price 200 with ecpm
                    // 350 renders Baidu and reports the win with "200". An ecpm of 200 or 150
                    // takes the branch below.
                    LogUtils.debug("ad", "百度模版信息流 胜出");
                    //竞价成功，展示百度
                    renderBaidu(false);
                    BiddingUtils.biddingSuccess(expressResponse,""+price,"3","","");
                    try {
                        MobclickAgent.onEvent(context,"template_information_bidding_success");
                    } catch (Exception ex) {
                    }
                }else{
                    //竞价失败，展示穿山甲
                    try {
                        MobclickAgent.onEvent(context,"template_information_bidding_fail");
                    } catch (Exception ex) {
                    }
                    LogUtils.debug("ad", "百度模版信息流 竞价失败，展示穿山甲");
                    renderCsj();
                    // The loss is reported with the csj price as a string, after csj rendering has
                    // started.
                    BiddingUtils.biddingFail(expressResponse,""+price,"3","","");
                }
            }
            else if(ttNativeExpressAd != null){
                LogUtils.debug("ad", "只有穿山甲模版信息流有召回 " + codeId);
                renderCsj();
            }
            else if(expressResponse != null){
                LogUtils.debug("ad", "只有百度模版信息流有召回 " + baiduPosId);
                // Only Baidu arrived. The eCPM is parsed just for the log, and the ad is rendered
                // without any bid report.
                int ecpm = 0;
                try{
                    String baiduecpm = expressResponse.getECPMLevel();
                    if(baiduecpm != null && baiduecpm.length() > 0){
                        ecpm = Integer.parseInt(baiduecpm);
                    }
                }catch (Exception ex){}
                LogUtils.debug("ad", "2 baiduecpm:"+ecpm);
                renderBaidu(false);
            }
            else{
                LogUtils.debug("ad", "两个模版信息流都没有召回");
                if (onLoadFeedListener != null) {
                    onLoadFeedListener.onError(-1,"两个dsp都没有召回");
                }
            }
        }

        /**
         * Requires expressResponse to be non-null; processResult and the csj render fallback only
         * call this when it is. The dislike and interaction listeners are attached before
         * render(), so render outcomes reach them.
         */
        private void renderBaidu(boolean isbind){
            //百度模版渲染
            expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeWindowShow() {
                    LogUtils.debug("ad", "onDislikeWindowShow");
                }

                @Override
                public void onDislikeItemClick(String reason) {
                    LogUtils.debug("ad", "onDislikeItemClick");
                    if (onLoadFeedListener != null) {
                        onLoadFeedListener.onDisLikeChoosed();
                    }
                }

                @Override
                public void onDislikeWindowClose() {
                    LogUtils.debug("ad", "onDislikeWindowClose");
                }
            });
            expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdExposed() {
                    //展示回调
                    if (onLoadFeedListener != null) {
                        onLoadFeedListener.onAdShow();
                    }
                    try {
                        MobclickAgent.onEvent(context,"bd_feed_show");
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAdRenderFail(View view, String msg, int code) {
                    Log.d("ad", " onAdRenderFail: posid:" + baiduPosId);
                    if (onLoadFeedListener != null) {
                        onLoadFeedListener.onError(code,msg);
                    }

                }

                @Override
                public void onAdRenderSuccess(View view, float width, float height) {
                    Log.d("ad", " onAdRenderSuccess: posid:" + baiduPosId);
                    if (onLoadFeedListener != null) {
                        // The interaction activity is bound just before the rendered view goes to
                        // the caller, and only when a listener exists.
                        expressResponse.bindInteractionActivity(context);
                        onLoadFeedListener.onRenderSucess(view);
                    }
                }
            });
            // The load event is sent right after render() is called, whether or not the render
            // later succeeds.
            expressResponse.render();
            try {
                MobclickAgent.onEvent(context,"bd_feed_load");
            } catch (Exception ex) {
            }
        }

        /**
         * Requires ttNativeExpressAd to be non-null, which processResult checks before each call.
         * The listeners are set before render(), so the render result reaches them.
         */
        private void renderCsj(){
            //穿山甲模版渲染
            ttNativeExpressAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    if (onLoadFeedListener != null) {
                        onLoadFeedListener.onDisLikeChoosed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdClicked(View view, int i) {

                }

                @Override
                public void onAdShow(View view, int i) {

                }

                @Override
                public void onRenderFail(View view, String msg, int i) {
                    Log.d("ad", " onRenderFail:" + msg + "code:"+i+" posid:" + codeId);
                    // If csj fails to render but a Baidu response was also loaded, Baidu is
                    // rendered instead, even after a bid it lost. Without a Baidu response the
                    // caller gets onError(-1, ...) with the SDK message.
                    if (expressResponse != null) {
                        //穿山甲渲染失败，紧急渲染百度模版
                        renderBaidu(true);
                    } else {
                        if (onLoadFeedListener != null) {
                            onLoadFeedListener.onError(-1,"onRenderFail:" + msg);
                        }
                    }
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    Log.d("ad", " onRenderSuccess: posid:" + codeId);
                    if (onLoadFeedListener != null) {
                        onLoadFeedListener.onRenderSucess(view);
                    }
                }
            });
            ttNativeExpressAd.render();
        }
    }

    /**
     * Feed callbacks for the caller. onRenderSucess hands over the view to display, and onAdShow
     * is sent from the Baidu exposure event. onDisLikeChoosed follows a dislike choice in either
     * provider, and onError covers no fill from both and render failures.
     */
    public interface OnLoadFeedListener{
        void onRenderSucess(View view);
        void onAdShow();
        void onAdClicked();
        void onAdDismiss();
        void onDisLikeChoosed();
        void onError(int code,String msg);
    }
}
