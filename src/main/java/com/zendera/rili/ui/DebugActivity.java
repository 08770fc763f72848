/*
 * Debug screen that shows diagnostic data and loads test ads. initView injects the annotated
 * views, requests four Pangle express ads (three banners and one feed ad) and one Baidu express ad
 * into their containers, registers click handlers, and fills the ID and push-token labels.
 * doBusiness then fills the weather JSON, location and city-list fields. widgetClick handles taps
 * by view id: copying IDs to the clipboard, toggling in-app logging, setting config flags, and
 * sending a weather notification. Every loaded Pangle ad is kept in mTTAds so that onDestroy can
 * release it.
 */
package com.zendera.rili.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.push.MyHuaPushReciver;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.weather.WeatherUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity relies on BaseActivity hooks. bindLayout supplies the layout, and initParms,
 * initView and doBusiness do the setup. Views registered with setOnClickListener(this) are handled
 * by id in widgetClick.
 */
public class DebugActivity extends BaseActivity {
    @FindViewById(R.id.debug_mode_layout)
    private RelativeLayout mRl_debug_mode_layout;
    @FindViewById(R.id.debug_logcat_layout)
    private RelativeLayout mRl_debug_logcat_layout;
    @FindViewById(R.id.debug_weather_info_copy)
    private RelativeLayout mRl_debug_weather_info_copy;
    @FindViewById(R.id.debug_send_weather_refresh)
    private Button mBtn_debug_send_weather_refresh;
    @FindViewById(R.id.copy_weather_zip)
    private RelativeLayout copy_weather_zip;

    @FindViewById(R.id.copy_dhid_rl)
    private RelativeLayout copy_dhid_rl;
    @FindViewById(R.id.copy_androidid_rl)
    private RelativeLayout copy_androidid_rl;
    @FindViewById(R.id.copy_jpushid_rl)
    private RelativeLayout copy_jpushid_rl;
    @FindViewById(R.id.copy_huawei_rl)
    private RelativeLayout copy_huawei_rl;
    @FindViewById(R.id.copy_xiaomi_rl)
    private RelativeLayout copy_xiaomi_rl;
    @FindViewById(R.id.copy_wifipushid_rl)
    private RelativeLayout copy_wifipushid_rl;
    @FindViewById(R.id.force_new_weather)
    private RelativeLayout force_new_weather;

    /**
     * Holds the most recent Baidu express response from onNativeLoad, so the dislike callbacks can
     * check it after loading.
     */
    ExpressResponse gExpressResponse;

    /** Express ads loaded by this screen, destroyed in onDestroy. */
    private final List<TTNativeExpressAd> mTTAds = new ArrayList<>();

    @FindViewById(R.id.debug_btn_open)
    private ImageView mIv_debug_btn_open;
    @FindViewById(R.id.debug_btn_close)
    private ImageView mIv_debug_btn_close;
    @FindViewById(R.id.debug_logcat_open)
    private ImageView mIv_debug_logcat_open;
    @FindViewById(R.id.debug_logcat_close)
    private ImageView mIv_debug_logcat_close;
    @FindViewById(R.id.debug_show_weather_info)
    private EditText mEt_debug_show_weather_info;
    @FindViewById(R.id.debug_city_info)
    private EditText mEt_debug_city_info;
    @FindViewById(R.id.debug_location_info)
    private EditText mEt_debug_location_info;
    @FindViewById(R.id.dhid_tv)
    private TextView dhid_tv;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.debug_mode_403_layout)
    private Button mBtn_debug_mode_403_layout;
    @FindViewById(R.id.debug_mode_log_layout)
    private Button mBtn_debug_mode_log_layout;
    @FindViewById(R.id.androidid_tv)
    private TextView androidid_tv;
    @FindViewById(R.id.jpushid_tv)
    private TextView jpushid_tv;
    @FindViewById(R.id.huaweipushid_tv)
    private TextView huawei_tv;
    @FindViewById(R.id.wifipushid_tv)
    private TextView wifipushid_tv;
    @FindViewById(R.id.xiaomipushid_tv)
    private TextView xiaomi_tv;

    /**
     * Starts the screen with an empty intent and no extras, which matches initParms reading
     * nothing from the bundle.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_debug;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Must run first, because every annotated field below (mIv_back, the copy rows, the text
        // views) is dereferenced later in this method.
        InijectUtils.inject(this);
        
        final FrameLayout adcontainer_fl = this.findViewById(R.id.adcontainer_fl);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);

        // First banner width is the window width minus a 30dp margin, and the height keeps a
        // 300:45 ratio with integer division. Example: on a 1080px window where dp2px returns 90,
        // width is 990 and height is 990*45/300 = 148, since 148.5 is truncated. Both are
        // converted back to dp for setExpressViewAcceptedSize.
        int mExpressViewWidth = Tools.getWindowWidth(ZendeRaApplication.getInstance()) - Tools.dp2px(ZendeRaApplication.getInstance(), 30);
        int mExpressViewHeight = mExpressViewWidth * 45 / 300;
        AdSlot adSl = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID_1")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Tools.px2dip(ZendeRaApplication.getInstance(), mExpressViewWidth), Tools.px2dip(ZendeRaApplication.getInstance(), mExpressViewHeight))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The flow is load, then set the interaction listener, then render(). The view only
        // reaches the container in onRenderSuccess. A load or render error is only logged, and the
        // container keeps its layout-defined visibility.
        adNative.loadBannerExpressAd(adSl, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("ad", "onError, " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.d("ad", "onNativeExpressAdLoad, ");
                // Guards against a null or empty result list. Only the first ad is used, even
                // though the slot asks for one.
                if (list != null && list.size() > 0) {
                    Log.d("ad", "onNativeExpressAdLoad, ok ");
                    list.get(0).setSlideIntervalTime(130000);
                    list.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view1, int i) {

                        }

                        @Override
                        public void onAdShow(View view1, int i) {

                        }

                        @Override
                        public void onRenderFail(View view1, String s, int i) {
                            Log.d("ad", "onRenderFail, " + s);
                        }

                        @Override
                        public void onRenderSuccess(View view1, float v, float v1) {
                            Log.d("ad", "onRenderSuccess, ");

                            // Clearing the container first means a repeated render success
                            // replaces the old view instead of stacking a second one.
                            adcontainer_fl.removeAllViews();
                            adcontainer_fl.addView(view1);
                            adcontainer_fl.setVisibility(View.VISIBLE);
                        }
                    });
                    // The ad is tracked before render() so onDestroy can destroy it whatever the
                    // render outcome.
                    mTTAds.add(list.get(0));
                    list.get(0).render();
                }
            }
        });


        final FrameLayout adcontainer2_fl = this.findViewById(R.id.adcontainer2_fl);
        TTAdNative adNative2 = TTAdSdk.getAdManager().createAdNative(this);
        // Second banner is half the window width with a 3:2 ratio. Example: on a 1080px window,
        // width is 1080*6/12 = 540 and height is 540*2/3 = 360.
        int mExpressViewWidth2 = Tools.getWindowWidth(ZendeRaApplication.getInstance()) * 6 / 12;
        int mExpressViewHeight2 = mExpressViewWidth2 * 2 / 3;
        AdSlot adSl2 = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID_2")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Tools.px2dip(ZendeRaApplication.getInstance(), mExpressViewWidth2), Tools.px2dip(ZendeRaApplication.getInstance(), mExpressViewHeight2))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative2.loadBannerExpressAd(adSl2, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("ad", "onError, " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.d("ad", "onNativeExpressAdLoad, ");
                if (list != null && list.size() > 0) {
                    Log.d("ad", "onNativeExpressAdLoad, ok ");
                    // Same setup as the first banner: the first ad gets the slide interval and
                    // listener, is tracked, then rendered into adcontainer2_fl.
                    list.get(0).setSlideIntervalTime(130000);
                    list.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view1, int i) {

                        }

                        @Override
                        public void onAdShow(View view1, int i) {

                        }

                        @Override
                        public void onRenderFail(View view1, String s, int i) {
                            Log.d("ad", "onRenderFail, " + s);
                        }

                        @Override
                        public void onRenderSuccess(View view1, float v, float v1) {
                            Log.d("ad", "onRenderSuccess, ");

                            adcontainer2_fl.removeAllViews();
                            adcontainer2_fl.addView(view1);
                            adcontainer2_fl.setVisibility(View.VISIBLE);
                        }
                    });
                    mTTAds.add(list.get(0));
                    list.get(0).render();
                }
            }
        });


        final FrameLayout adcontainer3_fl = this.findViewById(R.id.adcontainer3_fl);
        TTAdNative adNative3 = TTAdSdk.getAdManager().createAdNative(this);

        int mExpressViewWidth3 = Tools.getWindowWidth(ZendeRaApplication.getInstance()) * 6 / 12;
        // Height is taken from mExpressViewWidth2, which equals mExpressViewWidth3 because both
        // use the same formula. On a 1080px window that gives 540*5/6 = 450 px high for a 540 px
        // wide slot.
        int mExpressViewHeight3 = mExpressViewWidth2 * 5 / 6;
        AdSlot adSl3 = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID_3")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Tools.px2dip(ZendeRaApplication.getInstance(), mExpressViewWidth3), Tools.px2dip(ZendeRaApplication.getInstance(), mExpressViewHeight3))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative3.loadBannerExpressAd(adSl3, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("ad", "onError, " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.d("ad", "onNativeExpressAdLoad, ");
                // Same guarded first-ad handling as the other banners, targeting adcontainer3_fl.
                if (list != null && list.size() > 0) {
                    Log.d("ad", "onNativeExpressAdLoad, ok ");
                    list.get(0).setSlideIntervalTime(130000);
                    list.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view1, int i) {

                        }

                        @Override
                        public void onAdShow(View view1, int i) {

                        }

                        @Override
                        public void onRenderFail(View view1, String s, int i) {
                            Log.d("ad", "onRenderFail, " + s);
                        }

                        @Override
                        public void onRenderSuccess(View view1, float v, float v1) {
                            Log.d("ad", "onRenderSuccess, ");

                            adcontainer3_fl.removeAllViews();
                            adcontainer3_fl.addView(view1);
                            adcontainer3_fl.setVisibility(View.VISIBLE);
                        }
                    });
                    mTTAds.add(list.get(0));
                    list.get(0).render();
                }
            }
        });


        final FrameLayout adcontainer4_fl = findViewById(R.id.adcontainer4_fl);
        TTAdNative adNative4 = TTAdSdk.getAdManager().createAdNative(this);
        int mExpressViewWidth4 = Tools.getWindowWidth(ZendeRaApplication.getInstance()) * 6 / 12;
        // Feed slot constrains only the width (half the window) and passes 0 for height. Unlike
        // the banner slots, it sets no load type and no slide interval.
        AdSlot adSl4 = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_CODE_ID")
                .setSupportDeepLink(true)

                .setAdCount(1)

                .setExpressViewAcceptedSize(Tools.px2dip(ZendeRaApplication.getInstance(), mExpressViewWidth4), 0) //期望模板广告view的size,单位dp

                .build();
//获取广告信息流广告view
        adNative4.loadNativeExpressAd(adSl4, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ad", " onError,code:" + code + " error:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Reduces a null or empty list to null, so one check covers both cases.
                TTNativeExpressAd temp = (ads != null && ads.size() > 0) ? ads.get(0) : null;
                if (temp != null) {
                    // The feed ad uses the AdInteractionListener variant, which adds onAdDismiss.
                    // Only render failure and success do anything here.
                    temp.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            //广告关闭回调
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.d("vv", " onRenderFail:" + msg + "code:" + code);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.d("vv", " onRenderSuccess:" + view);
                            // Replaces any previous view in adcontainer4_fl and makes the
                            // container visible only once rendering has succeeded.
                            adcontainer4_fl.removeAllViews();
                            adcontainer4_fl.addView(view);
                            adcontainer4_fl.setVisibility(View.VISIBLE);
                        }
                    });
                    // Tracked for destruction in onDestroy, like the banner ads.
                    mTTAds.add(temp);
                    temp.render();
                }
            }
        });


        final FrameLayout adcontainer5_fl = findViewById(R.id.adcontainer5_fl);
        // The Baidu manager is built from the application context, not the activity, with its own
        // placement id string.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(ZendeRaApplication.getInstance(), "YOUR_BAIDU_EXPRESS_AD_ID");

        BaiduNativeManager.ExpressAdListener interactionListener = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int arg0, String arg1, ExpressResponse arg2) {
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeLoad(List<ExpressResponse> responses) {
                // Takes the first response and also stores it in gExpressResponse for the dislike
                // callbacks. The dislike listener is attached to the stored field and the
                // interaction listener to the local, but both refer to the same object.
                ExpressResponse tempResponse = responses.get(0);
                gExpressResponse = tempResponse;
                gExpressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                    @Override
                    public void onDislikeItemClick(String reason) {

                    }

                    @Override
                    public void onDislikeWindowClose() {
                        LogUtils.debug("demo", "onDislikeWindowClose");

                    }

                    @Override
                    public void onDislikeWindowShow() {
                        // Only logs when a response has been stored. Nothing else in the dislike
                        // flow changes state.
                        if (gExpressResponse != null) {
                            LogUtils.debug("demo", "111111");

                        }
                        LogUtils.debug("demo", "onDislikeWindowShow");
                    }
                });
                tempResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtils.debug("demo", "onAdClick");
                    }

                    @Override
                    public void onAdExposed() {

                        LogUtils.debug("demo", "onAdExposed");
                    }

                    @Override
                    public void onAdRenderFail(View arg0, String arg1, int arg2) {
                        LogUtils.debug("demo", "onAdRenderFail");
                    }

                    @Override
                    public void onAdRenderSuccess(View adView, float arg1, float arg2) {

                        // The rendered Baidu view is added at full container width and wrapped
                        // height. Unlike the Pangle slots, the container is not cleared first and
                        // its visibility is not changed here.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        adcontainer5_fl.addView(adView, params);

                    }

                    @Override
                    public void onAdUnionClick() {
                    }


                });

                // Rendering starts only after both listeners are attached, so onAdRenderSuccess
                // can place the view.
                tempResponse.render();
            }

            public void onVideoDownloadSuccess() {
            }

            public void onVideoDownloadFailed() {
            }

            @Override
            public void onNativeFail(int arg0, String arg1, ExpressResponse arg2) {
            }
        };
        // Starts the Baidu request. Results arrive through interactionListener, whose onNativeLoad
        // drives the rendering above.
        mBaiduNativeManager.loadExpressAd(new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(2).build(),
                interactionListener);

        // Each tap on reward_tv calls showreward, which builds and loads a fresh reward video ad.
        TextView reward_tv = this.findViewById(R.id.reward_tv);
        reward_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showreward();
            }
        });
        // The activity itself is the click listener for these views. widgetClick tells them apart
        // by view id.
        mIv_back.setOnClickListener(this);
        mRl_debug_mode_layout.setOnClickListener(this);
        mRl_debug_logcat_layout.setOnClickListener(this);
        mRl_debug_weather_info_copy.setOnClickListener(this);
        mBtn_debug_send_weather_refresh.setOnClickListener(this);
        copy_weather_zip.setOnClickListener(this);

        // Lets the debug-mode row take focus, including in touch mode, so it can hold focus on
        // this screen.
        mRl_debug_mode_layout.setFocusable(true);
        mRl_debug_mode_layout.setFocusableInTouchMode(true);
        copy_dhid_rl.setOnClickListener(this);
        copy_androidid_rl.setOnClickListener(this);
        copy_jpushid_rl.setOnClickListener(this);
        copy_wifipushid_rl.setOnClickListener(this);

        copy_huawei_rl.setOnClickListener(this);
        copy_xiaomi_rl.setOnClickListener(this);
        // The labels show values read once at setup. The copy handlers in widgetClick re-read each
        // value when tapped, so a copied value can differ from the label if it changed meanwhile.
        String DHID = CustomUtils.getDHID();
        dhid_tv.setText("DHID:" + DHID);
        force_new_weather.setOnClickListener(this);
        mBtn_debug_mode_403_layout.setOnClickListener(this);
        mBtn_debug_mode_log_layout.setOnClickListener(this);
        String myandroidId = CustomUtils.getAndroidId();
        androidid_tv.setText("androidid:" + myandroidId);

        // An empty default means the label reads "wifipushid:" with nothing after it when no push
        // id is stored.
        String push_id = SharePreferenceUtils.getInstance().getStringData("push_id", "");
        wifipushid_tv.setText("wifipushid:" + push_id);

        huawei_tv.setText("华为pushToken:" + MyHuaPushReciver.HUAWEI_PUSH_TOKEN);
        xiaomi_tv.setText("小米push id:" + MiPushClient.getRegId(this));
        // Makes the log button text match the current CustomLog.flag before the first tap.
        changeLogStatus();
    }

    /**
     * Replaced on every showreward call. The load callbacks read this field, not a local, to
     * decide whether to show.
     */
    public RewardVideoAd mRewardVideoAd;


    /**
     * Creates a Baidu reward video ad with a listener that mostly logs. load() starts the
     * download, and the ad is shown only from onVideoDownloadSuccess, once isReady() confirms it.
     */
    private void showreward() {
        mRewardVideoAd = new RewardVideoAd(DebugActivity.this, "YOUR_BAIDU_REWARD_AD_ID", new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {

                LogUtils.debug("ad", "onAdShow");

            }

            @Override
            public void onAdClick() {
                LogUtils.debug("ad", "onAdClick");
            }

            @Override
            public void onAdClose(float v) {
                LogUtils.debug("ad", "onAdClose");
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.debug("ad", "onAdFailed" + s);
            }

            @Override
            public void onVideoDownloadSuccess() {
                //视频加载成功后立即展示
                if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                    mRewardVideoAd.show();
                    return;
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                //视频加载失败
                LogUtils.debug("ad", "onAdFailed");
            }

            @Override
            public void playCompletion() {
                //视频播放完成
                LogUtils.debug("ad", "playCompletion");
            }

            @Override
            public void onAdLoaded() {
                LogUtils.debug("ad", "onAdLoaded");
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.debug("ad", "onAdSkip");
            }

            @Override
            public void onRewardVerify(boolean b) {
                LogUtils.debug("ad", "onRewardVerify");
            }
        }, false);
        // Loading is asynchronous. showreward returns at once, and showing happens later in the
        // download callback.
        mRewardVideoAd.load();
    }


    @Override
    public void doBusiness(Context mContext) {
        showWeatherInfo();
        showLocationInfo();
        showCityInfo();
    }

    @Override
    public void widgetClick(View v) {
        // Dispatches on the clicked view id. Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
            case R.id.settings_ll_debug_mode:
            // Two ids share this branch. Turning debug mode off stores 0 under "debug_mode", shows
            // a "debug mode turned off" toast, and closes the screen.
            case R.id.debug_mode_layout: {
                Toasty.normal(this, "调试模式已关闭").show();
                SharePreferenceUtils.getInstance().putConfig("debug_mode", 0);
                finish();
                break;
            }
            case R.id.debug_mode_403_layout: {
                // Opens WebViewToolActivity on a fixed debug page, with "holiday" as its first
                // argument.
                WebViewToolActivity.startActivity(DebugActivity.this,
                        "holiday", "http://mtest.app.example/debug.html?jixiangriliauthkey=debug");
                break;
            }
            case R.id.copy_androidid_rl: {

                // The Android ID is read again at tap time, copied as plain text under the label
                // "desc", and a "copied" toast confirms it.
                String id = CustomUtils.getAndroidId();
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("desc", id);
                cm.setPrimaryClip(clip);
                Toasty.normal(this, "复制成功").show();

                break;
            }
            case R.id.copy_dhid_rl: {

                String did = CustomUtils.getDHID();
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("desc", did);
                cm.setPrimaryClip(clip);
                Toasty.normal(this, "复制成功").show();
                break;
            }
            case R.id.force_new_weather: {
                // Stores 1 under "force_open_new_weather_bg" and shows a toast. This screen only
                // sets the flag and never clears it.
                SharePreferenceUtils.getInstance().putConfig("force_open_new_weather_bg", 1);
                Toasty.normal(this, "打开新天气背景").show();
                break;
            }
            case R.id.copy_wifipushid_rl: {

                // Copies the stored push id, or an empty string if none has been saved.
                String push_id = SharePreferenceUtils.getInstance().getStringData("push_id", "");
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("desc", push_id);
                cm.setPrimaryClip(clip);
                Toasty.normal(this, "复制成功").show();
                break;
            }
            case R.id.copy_huawei_rl: {

                // Copies the static token as it is at tap time, which may differ from the label
                // set in initView.
                String huawei_push = MyHuaPushReciver.HUAWEI_PUSH_TOKEN;
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("desc", huawei_push);
                cm.setPrimaryClip(clip);
                Toasty.normal(this, "复制成功").show();

                break;
            }
            case R.id.copy_xiaomi_rl: {

                // The Xiaomi registration id is fetched again from MiPushClient at tap time.
                String regId = MiPushClient.getRegId(this);
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("desc", regId);
                cm.setPrimaryClip(clip);
                Toasty.normal(this, "复制成功").show();
                break;
            }
            case R.id.debug_mode_log_layout: {
                // Flips the static CustomLog.flag, then relabels the button so it names the next
                // action.
                if (CustomLog.flag) {
                    CustomLog.flag = false;
                } else {
                    CustomLog.flag = true;
                }
                changeLogStatus();
                break;
            }
            case R.id.debug_weather_info_copy: {
                //复制
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the field's current text, including any edits the user made, since it is
                // an EditText.
                ClipData clip = ClipData.newPlainText("desc", mEt_debug_show_weather_info.getText());
                cm.setPrimaryClip(clip);
                Toasty.normal(this, "复制成功").show();
                break;
            }
            case R.id.debug_send_weather_refresh: {
                // Sends a weather notification built from the locally cached current weather of
                // the city being shown.
                sendRefreshNotifyWeather();
                break;
            }
            case R.id.copy_weather_zip: {
                // Delegates copying the weather theme zip to WeatherTheme, with this activity as
                // the context.
                WeatherTheme.getInstance().copyZipToSdCard(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the cached current-weather JSON for the city being shown. With no city it shows "no
     * city info to display". Any exception is shown in the field, prefixed with "异常："
     * ("exception:").
     */
    private void showWeatherInfo() {
        try {
            TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
            if (tempCityEntity != null) {
                String weatherNowEntity = WeatherUtils.getWeatherNowLocalJson(tempCityEntity.areaCode);
                // When a city exists but no cached JSON is found, the field keeps whatever text it
                // already had.
                if (weatherNowEntity != null) {
                    mEt_debug_show_weather_info.setText(weatherNowEntity);
                }
            } else {
                mEt_debug_show_weather_info.setText("无可展示的城市信息");
            }
        } catch (Exception e) {
            mEt_debug_show_weather_info.setText("异常：" + e.toString());
        }
    }

    private void showLocationInfo() {
        try {
            // Reads the location manager's mLocation field directly and dumps it with Gson. If no
            // location is held, it shows "no location info to display".
            BDLocation bdLocation = LocationManager.getInstance().mLocation;
            if (bdLocation != null) {
                Gson gson = new Gson();
                mEt_debug_location_info.setText(gson.toJson(bdLocation));
            } else {
                mEt_debug_location_info.setText("无可展示的定位信息");
            }
        } catch (Exception e) {
            mEt_debug_location_info.setText("异常：" + e.toString());
        }
    }

    /**
     * Looks up the city being shown and its cached WeatherNowEntity, then sends the notification.
     * A missing city, missing weather or any exception only produces a toast.
     */
    private void sendRefreshNotifyWeather() {
        try {
            TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
            if (tempCityEntity != null) {
                WeatherNowEntity weatherNowEntity = WeatherUtils.getWeatherNowLocal(tempCityEntity.areaCode);
                if (weatherNowEntity != null) {
                    WeatherUtils.sendWeatherNotify(weatherNowEntity);
                } else {
                    Toasty.normal(this, "无可显示的天气信息").show();
                }
            } else {
                Toasty.normal(this, "无可显示的城市信息").show();
            }
        } catch (Exception e) {
            Toasty.normal(this, "异常：" + e.toString()).show();
        }
    }

    /**
     * Serializes the city list to JSON in the city field.
     */
    private void showCityInfo() {
        try {
            List<CityEntity> cityEntityList = WeatherHomeManager.getInstance().getShowCityEntitys();
            // A null or empty list shows a "no city list info to display" toast instead, and the
            // field stays unchanged.
            if (cityEntityList != null && cityEntityList.size() > 0) {
                Gson gson = new Gson();
                mEt_debug_city_info.setText(gson.toJson(cityEntityList));
            } else {
                Toasty.normal(this, "无可显示的城市列表信息").show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Destroys every Pangle ad tracked in mTTAds, then clears the list so the references are
        // dropped before the activity goes away.
        for (TTNativeExpressAd ad : mTTAds) {
            ad.destroy();
        }
        mTTAds.clear();
        super.onDestroy();
    }

    /**
     * The button text names the action the next tap takes. When logging is off it reads "turn on
     * in-app log", and when on it reads "turn off in-app log".
     */
    public void changeLogStatus() {
        if (!CustomLog.flag) {
            mBtn_debug_mode_log_layout.setText("打开应用内log");
        } else {
            mBtn_debug_mode_log_layout.setText("关闭应用内log");
        }

    }
}
