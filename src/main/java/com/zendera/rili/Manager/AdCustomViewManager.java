/*
 * Builds and wires views for feed ads from the TTFeedAd SDK. Each public getter picks a placement
 * type. The private getSmallAdView then inflates the matching layout, fills a SmallAdViewHolder
 * and calls bindData. bindData registers click areas with the SDK, sets the texts, wires the close
 * icon and, where enabled, labels the action button by the ad's interaction type. getSmallAdView
 * then loads the first valid image with Glide. Public static fields hold last-shown times, and
 * isCanShowWeatherAd compares the weather times with the refresh interval from
 * GlobalConfigManager. All of this state is static and shared by every caller.
 */
package com.zendera.rili.Manager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zendera.rili.R;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.utils.CornerTransform;
import com.zendera.rili.utils.CustomLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCustomViewManager {
    /**
     * Placement types passed to the private getSmallAdView. The code only tests them for equality,
     * so they just need distinct values.
     */
    public static final int TYPE_WEATHER = 1;
    public static final int TYPE_HOME = 2;

    public static final int TYPE_WEATHER_BIG = 4;
    public static final int TYPE_OTHER = 3;


    //key是区域id
    public static Map<String, Long> mLastWeatherAdShowTime = new HashMap<>();
    /**
     * Starts at 0, the same value getLastWeatherAdShowTime returns for an area with no entry.
     */
    public static long mLastHomeAdShowTime = 0;

    public static long mLastAlmanacAdShowTime = 0;

    /**
     * 获取上次显示天气广告的时间
     */
    public static long getLastWeatherAdShowTime(String areaCode) {
        // A missing area gives 0. The interval test then compares the whole current time against
        // the refresh interval, so it passes.
        Long time = mLastWeatherAdShowTime.get(areaCode);
        return time == null ? 0 : time;
    }

    /**
     * The four public getters differ only in their type. Weather uses the small-image layout, home
     * and weather-big share the big white layout, and every other type uses the small white
     * layout.
     */
    public static View getWetherSmallAdView(Context context, ViewGroup advertContainer, TTFeedAd ttFeedAd, OnAdCloseListener onClose) {
        return getSmallAdView(context, advertContainer, ttFeedAd, TYPE_WEATHER, onClose);
    }

    public static View getWetherBigAdView(Context context, ViewGroup advertContainer, TTFeedAd ttFeedAd, OnAdCloseListener onClose) {
        return getSmallAdView(context, advertContainer, ttFeedAd, TYPE_WEATHER_BIG, onClose);
    }

    public static View getHomeSmallAdView(Context context, ViewGroup advertContainer, TTFeedAd ttFeedAd, OnAdCloseListener onClose) {
        return getSmallAdView(context, advertContainer, ttFeedAd, TYPE_HOME, onClose);
    }

    public static View getSmallAdView(Context context, ViewGroup advertContainer, TTFeedAd ad, OnAdCloseListener onClose) {
        return getSmallAdView(context, advertContainer, ad, TYPE_OTHER, onClose);
    }

    /**
     * ttFeedAd must be non-null because bindData and the image code call it without a check. The
     * holder is also stored as the view's tag.
     */
    private static View getSmallAdView(Context context, ViewGroup advertContainer, TTFeedAd ttFeedAd, int type, OnAdCloseListener onClose) {
        View adView = null;
        if (type == TYPE_WEATHER) {
            adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, advertContainer, false);
        } else if (type == TYPE_HOME) {
            adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_big_pic_white, advertContainer, false);
        }else if(type == TYPE_WEATHER_BIG){
            adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_big_pic_white, advertContainer, false);
        }else {
            adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic_white, advertContainer, false);
        }
        SmallAdViewHolder holder = new SmallAdViewHolder();
        holder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        holder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        holder.mSmallImage = adView.findViewById(R.id.iv_listitem_image);
        holder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        holder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        holder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        adView.setTag(holder);

        // Home ads skip the action-button setup. Every other type, including weather-big, gets it.
        bindData(context, adView, holder, advertContainer, ttFeedAd, onClose, type != TYPE_HOME);

        //获取广告组件，ImageList可用来展示图片（可能有多张图片）

        if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
            TTImage image = ttFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                // The small layouts load through CornerTransform with a radius of 5f. The two
                // big-layout types, home and weather-big, load the image unchanged.
                if(type != TYPE_HOME && type != TYPE_WEATHER_BIG){
                    Glide.with(context)
                            .load(image.getImageUrl())
                            .transform(new CornerTransform(context, 5f))
                            .into(holder.mSmallImage);
                }else {
                    Glide.with(context)
                            .load(image.getImageUrl())
                            .into(holder.mSmallImage);
                }

            }
        }
        return adView;
    }


    /**
     * Public so other layouts can reuse it with their own AdViewHolder. holder.mDislike,
     * mDescription and mSource must be non-null; mCreativeButton may be null.
     */
    public static void bindData(Context context, View convertView, AdViewHolder holder, final ViewGroup advertContainer, TTFeedAd ad, final OnAdCloseListener onClose, boolean showCreativeButton) {

        bindDislikeCustom(holder.mDislike, advertContainer, onClose);

        // The whole ad view counts as both a normal and a creative click area, while the action
        // button counts only as a creative one. convertView must be a ViewGroup for the cast
        // below.
        List<View> clickViewList = new ArrayList();
        clickViewList.add(convertView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.mCreativeButton);
        creativeViewList.add(convertView);

        // The interaction callbacks are empty, so the SDK alone handles clicks and impressions.
        ad.registerViewForInteraction((ViewGroup) convertView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });

        holder.mDescription.setText(ad.getDescription());
        holder.mSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());
        ad.getIcon();
        // Returns before the switch when there is no button or the caller disabled it, which
        // leaves the button as it was inflated.
        if (holder.mCreativeButton == null || !showCreativeButton) {
            return;
        }
        if (holder.mCreativeButton != null) {
            int interactionType = ad.getInteractionType();
            switch (interactionType) {
                // The SDK's download flow is given an Activity only when the context is one. The
                // button then follows the download through the listener bound next.
                case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                    if (context instanceof Activity) {
                        ad.setActivityForDownloadApp((Activity) context);
                    }
                    holder.mCreativeButton.setVisibility(View.VISIBLE);
                    bindDownloadListener(holder.mCreativeButton, holder, ad);
                    bindDownLoadStatusController(holder, ad);
                    break;
                case TTAdConstant.INTERACTION_TYPE_DIAL:
                    holder.mCreativeButton.setVisibility(View.VISIBLE);
                    holder.mCreativeButton.setText("立即拨打");
                    break;
                case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                case TTAdConstant.INTERACTION_TYPE_BROWSER:
                    holder.mCreativeButton.setVisibility(View.VISIBLE);
                    holder.mCreativeButton.setText("查看详情");
                    break;
                // Unknown interaction types hide the button.
                default:
                    holder.mCreativeButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 绑定关闭按钮
     */
    private static void bindDislikeCustom(final View dislikeView, final ViewGroup advertContainer, final OnAdCloseListener onClose) {
        // A click on the close icon hides the whole container and then passes it to onClose. Each
        // of the two is skipped on its own if it is null.
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLog.e("vv close ad ："+onClose);
                if (advertContainer != null) {
                    advertContainer.setVisibility(View.GONE);
                }
                if (onClose != null) {
                    onClose.onClose(advertContainer);
                }
            }
        });
    }

    private static void bindDownLoadStatusController(AdViewHolder holder, TTFeedAd ad) {
        ad.getDownloadStatusController();
    }


    /**
     * Registers a listener on the ad that rewrites the action button's label as the ad's download
     * state changes.
     */
    private static void bindDownloadListener(final TextView adCreativeButton, final AdViewHolder holder, TTFeedAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // Progress is a whole percent from integer division. For example, 3000 of 12000
                // bytes gives 3000*100/12000 = 25%. A zero or unknown total shows 0% and so avoids
                // dividing by zero.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("0%");
                } else {
                    adCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // Uses the same percentage as onDownloadActive, so a paused download keeps showing
                // its last percent.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("0%");
                } else {
                    adCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击打开");
            }

            private boolean isValid() {
                return true;
            }
        };
        //设置下载状态监听，用于控制按钮内容
        ad.setDownloadListener(downloadListener);
    }


    /**
     * Base holder that bindData reads. getSmallAdView fills every field here except mTitle.
     */
    public static class AdViewHolder {
        public TextView mTitle;
        public TextView mDescription;
        public TextView mSource;
        public TextView mCreativeButton;
        public ImageView mDislike;
        public ImageView mIcon;
    }

    /**
     * Adds the image view that getSmallAdView loads the ad's first image into.
     */
    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    /**
     * Receives the container that the close click just hid, which may be null.
     */
    public interface OnAdCloseListener {
        void onClose(ViewGroup advertView);
    }

    /**
     * Returns true only when a global config exists, the city is non-null and more than the
     * refresh interval has passed since that area's last weather ad. The interval is read in
     * seconds and scaled to milliseconds. For example, 300 gives 300000 ms, so an ad shown at
     * t=1000000 allows another only once the clock passes 1300000.
     */
    public static boolean isCanShowWeatherAd(CityEntity cityEntity){
        long currentTime = System.currentTimeMillis();
        if (GlobalConfigManager.getInstance().getConfigEntity() == null) {
            return false;
        }else {
            long adRefreshTime = GlobalConfigManager.getInstance().getWeatherAdRefreshTime() * 1000L;
            if(cityEntity != null && (currentTime - getLastWeatherAdShowTime(cityEntity.areaCode) > adRefreshTime)) {
                return true;
            }
        }
        return false;
    }

}
