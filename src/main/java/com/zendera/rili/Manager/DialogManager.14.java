package com.zendera.rili.Manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.QianContentEntity;
import com.zendera.rili.entity.RemindRepeatEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VipUtils;
import com.zendera.rili.widget.RoundImageView;
import com.zendera.rili.widget.dialog.EventDialog;

import java.util.ArrayList;
import java.util.List;

/*
 * Manages the app's dialogs and the popup ads shown at the top of the screen.
 */
public class DialogManager {
    /**
     * Single shared instance, created when the class loads.
     */
    private static DialogManager manager = new DialogManager();
    /**
     * Time in milliseconds of the latest popup ad request, or 0 after clearPopupAd.
     */
    long lastRequestTime = 0L;
    /**
     * True from the moment a request starts until its load or error callback runs.
     */
    boolean requestingAd = false;
    boolean popupAdShown = false;


    /**
     * Shows the popup at the top of the parent and slides its content from -200px down to 0 over
     * 200 ms.
     */
    private void showPopupWindow(ViewGroup parent, PopupWindow popupWindow, FrameLayout content_fl) {
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        float distance = -200;
        // The offset is applied before the animator starts, so the content is already off-screen
        // when the window first appears.
        content_fl.setTranslationY(distance);
        ObjectAnimator animator = ObjectAnimator.ofFloat(content_fl, "translationY", -200, 0);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    /**
     * Slides the content up to -600px over 200 ms. It then waits another 100 ms before clearing
     * and dismissing, so closing takes about 300 ms in all.
     */
    private void dismissPopupWindow(PopupWindow popupWindow, FrameLayout content_fl) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(content_fl, "translationY", 0, -600);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ZendeRaApplication.getInstance().postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The ad view is removed from content_fl before the window is dismissed,
                        // so the frame holds no ad view once the popup is gone.
                        content_fl.removeAllViews();
                        popupWindow.dismiss();
                    }
                }, 100);
            }
        });
        animator.start();
    }

    /**
     * Delegates with 0 as the final int argument. The Baidu path passes requestwidth there
     * instead.
     */
    private void showPopupAdView(PopupWindow popWindow, View adView, FrameLayout content_fl, ViewGroup parent, int module,int standingTime) {
        showPopupAdView(popWindow,adView,content_fl,parent,module,standingTime,0);
    }
    /**
     * Resets all popup state so the next getTopPopAdDialog call is not blocked by an earlier
     * pending request.
     */
    public void clearPopupAd() {
        lastRequestTime = 0L;
        requestingAd = false;
        popupAdShown = false;
    }

    /**
     * Requests one top popup ad for the given module and shows it once it is ready. It returns
     * without a request for VIP users, while a request younger than 3 seconds is still pending,
     * when the config or its ad_position_id is missing or empty, or when canShowPopup refuses.
     * Only the "csj" and "baidu" providers are requested.
     */
    public void getTopPopAdDialog(final Activity context, final ViewGroup parent, final int module) {
        if (VipUtils.isVipUser()) {
            return;
        }
        final StartAdSspConfigEntity.PopTabData adConf = GlobalConfigManager.getInstance().getPopBannerConf(module);

        int sleepTime = GlobalConfigManager.getInstance().getPopupSleepTime();
        LogUtils.debug("ad", "getTopPopAdDialog ,module:" + module);
        // A pending request blocks new ones for only 3000 ms. After that it is treated as stale,
        // because requestingAd stays true if no callback ever arrives.
        if (requestingAd) {
            if (System.currentTimeMillis() - lastRequestTime > 3000L) {
                // a pending request older than 3 seconds no longer blocks a new one
            } else {
                return;
            }
        }

        // adConf is checked here before it is dereferenced. The callbacks below also read
        // adConf.standing_time.
        if (adConf != null && adConf.ad_position_id() != null && adConf.ad_position_id().length() > 0) {
            if (!canShowPopup(module, adConf.frequency_of_day, sleepTime)) {
                return;
            }
        } else {
            return;
        }


        // The window is created before the request so that every callback closes over the same
        // popupWindow and content_fl.
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setOutsideTouchable(false);
        View adView = null;
        adView = LayoutInflater.from(context).inflate(R.layout.top_pop_ad_dialog, null, false);
        popupWindow.setContentView(adView);
        final FrameLayout content_fl = adView.findViewById(R.id.content_fl);
        popupWindow.setBackgroundDrawable(null);
        // The request width is the window width minus a 15dp margin on each side. For example, a
        // 1080px window at density 3 gives 1080 - 2 * 45 = 990.
        final int requestwidth = Tools.getWindowWidth(ZendeRaApplication.getInstance()) - 2
                * Tools.dp2px(context, 15);
        String posid = adConf.ad_position_id();
        String adType = adConf.ad_type();
        String adProvider = adConf.ad_provider();
        if (adProvider != null && adProvider.equals("csj")) {

            // Any csj ad_type other than "banner" takes the feed-ad path below.
            if (adType.equals("banner")) {
                int expressViewWidth = Tools
                        .getWindowWidth(ZendeRaApplication.getInstance())
                        - Tools.dp2px(ZendeRaApplication.getInstance(), 15) * 2;
                int imageHeight = 150;
                int imageWidth = 600;
                // Both configured dimensions must be non-zero to replace the default 600x150 (4:1)
                // ratio. A single zero keeps the default.
                if(adConf.banner_height()!=0&&adConf.banner_width()!=0) {
                    imageWidth=adConf.banner_width();
                    imageHeight=adConf.banner_height();
                }
                // The height keeps the banner's aspect ratio at the request width. For example,
                // 990 * 150 / 600 = 247 in integer math. Multiplying before dividing keeps the
                // precision.
                int expressViewHeight = imageHeight * expressViewWidth/imageWidth;
                // Marks the request pending and stamps its time, which is what the 3-second check
                // above compares against.
                requestingAd = true;
                lastRequestTime = System.currentTimeMillis();
                EventUploadUtils.uploadAction(context, "csj_popup_banner_request");
                LogUtils.debug("ad", "请求 popup csj banner 广告, expressViewWidth:" + expressViewWidth + " expressViewHeight:" + expressViewHeight + " posid:" + posid);
                TTAdManagerHolder.getHomeTemplateBannerAd(posid, expressViewWidth, expressViewHeight, new TTAdManagerHolder.OnLoadBannerTemplateAdListener() {
                    @Override
                    public void onBannerTemplateAdLoad(List<TTNativeExpressAd> ttADList) {
                        // Cleared before the list is examined, so an empty result also unblocks
                        // the next request.
                        requestingAd = false;
                        if (ttADList != null && ttADList.size() > 0) {
                            EventUploadUtils.uploadAction(context, "csj_popup_banner_load");
                            LogUtils.debug("ad", " popup csj banner onBannerTemplateAdLoad posid:" + posid);
                            // Choosing a dislike reason hides the popup and clears popupAdShown.
                            ttADList.get(0).setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int i, String s, boolean b) {
                                    popupAdShown = false;
                                    dismissPopupWindow(popupWindow, content_fl);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onShow() {
                                }
                            });
                            ttADList.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdShow(View view, int i) {
                                    EventUploadUtils.uploadAction(context, "csj_popup_banner_show");
                                }

                                @Override
                                public void onAdClicked(View view, int i) {
                                }

                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    showPopupAdView(popupWindow, view, content_fl, parent, module,adConf.standing_time);
                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {
                                }

                            });
                            // render() is called only after both listeners are attached. The popup
                            // is shown from onRenderSuccess, not from the load callback.
                            ttADList.get(0).render();

                        } else {
                            LogUtils.debug("ad", " popup csj banner onBannerTemplateAdLoad posid:" + posid + " 但是数组个数为0 ");
                        }

                    }

                    @Override
                    public void onError(int i, String s) {
                        requestingAd = false;
                        LogUtils.debug("ad", " popup csj banner onError posid:" + posid + " error message:" + s + " posid:" + posid);

                    }
                });
            } else {
                requestingAd = true;

                lastRequestTime = System.currentTimeMillis();
                EventUploadUtils.uploadAction(context, "csj_popup_info_request");
                LogUtils.debug("ad", "请求 popup csj 信息流 广告, : posid:" + posid);

                // The feed ad is requested at the same width that the banner path computes.
                TTAdManagerHolder.getFeedAd(requestwidth, posid, new TTAdManagerHolder.OnLoadFeedTemplateAdListener() {
                    @Override
                    public void onFeedTemplateAdLoad(List<TTNativeExpressAd> list) {
                        requestingAd = false;
                        if (list != null && list.size() > 0) {
                            TTNativeExpressAd ttFullScreenVideoAd = list.get(0);
                            EventUploadUtils.uploadAction(context, "csj_popup_info_load");
                            LogUtils.debug("ad", " popup csj 信息流 广告,onFeedTemplateAdLoad : posid:" + posid);
                            ttFullScreenVideoAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int i, String s, boolean b) {
                                    dismissPopupWindow(popupWindow, content_fl);
                                    popupAdShown = false;
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onShow() {
                                }
                            });

                            ttFullScreenVideoAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdShow(View view, int i) {
                                    EventUploadUtils.uploadAction(context, "csj_popup_info_show");
                                }

                                @Override
                                public void onAdClicked(View view, int i) {
                                }

                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    showPopupAdView(popupWindow, view, content_fl, parent, module,adConf.standing_time);
                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {
                                }

                            });

                            ttFullScreenVideoAd.render();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        requestingAd = false;
                        LogUtils.debug("ad", "csj 信息流 error message:" + s + " posid:" + posid);
                    }
                });
            }
        } else if (adProvider != null && adProvider.equals("baidu")) {
            // The manager is built with the application context, not the activity.
            BaiduNativeManager nativeManager = new BaiduNativeManager(ZendeRaApplication.getInstance(), posid);
            try {
                RequestParameters nativeParams = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(2)
                        .build();
                requestingAd = true;
                lastRequestTime = System.currentTimeMillis();
                EventUploadUtils.uploadAction(context, "bd_popup_request");
                LogUtils.debug("baidu", "request baidu popup ad,posid:" + posid);
                nativeManager.loadFeedAd(nativeParams, new BaiduNativeManager.FeedAdListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        LogUtils.debug("baidu", "牛皮癣 onNativeLoad,posid:" + posid);
                        // Cleared first, before any view work, so later steps cannot leave a
                        // request marked pending.
                        requestingAd = false;
                        // The layout and its close button are prepared before the list is checked.
                        // showPopupAdView below runs whether or not the list held an ad.
                        ViewGroup adGroup = (ViewGroup) context.getLayoutInflater().inflate(R.layout.popup_ad_information, null, false);
                        TextView ad_text_tv = adGroup.findViewById(R.id.ad_text_tv);
                        TextView ad_desc_tv = adGroup.findViewById(R.id.ad_desc_tv);
                        FrameLayout closead_fl = adGroup.findViewById(R.id.closead_fl);
                        final RoundImageView ad_image_iv = adGroup.findViewById(R.id.ad_image_iv);
                        closead_fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupAdShown = false;
                                dismissPopupWindow(popupWindow, content_fl);
                            }
                        });
                        if (list == null || list.size() <= 0) {
                        } else {
                            EventUploadUtils.uploadAction(context, "bd_popup_load");
                            NativeResponse nrAd = list.get(0);
                            String title = list.get(0).getTitle();
                            String desc = list.get(0).getDesc();
                            String iconurl = nrAd.getIconUrl();
                            String imageUrl = "";
                            // Image choice order: the main image URL if it is non-empty, else the
                            // first multi-picture URL, else the empty string.
                            if (nrAd.getImageUrl() != null && nrAd.getImageUrl().length() > 0) {
                                imageUrl = nrAd.getImageUrl();
                            }
                            if (imageUrl == null || imageUrl.length() == 0) {
                                List<String> multipicUrls = nrAd.getMultiPicUrls();
                                if (multipicUrls != null && multipicUrls.size() > 0) {
                                    imageUrl = multipicUrls.get(0);
                                }
                            }
                            ad_text_tv.setText(title);
                            ad_desc_tv.setText(desc);
                            int width = nrAd.getMainPicWidth();
                            int height = nrAd.getMainPicHeight();
                            // Both listener methods return true, so Glide never applies the result
                            // to a target itself. The image reaches the view only through
                            // onResourceReady, and preload() only starts the fetch.
                            Glide.with(ZendeRaApplication.getInstance()).load(imageUrl).placeholder(R.mipmap.head_jp).centerCrop().listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    if (ad_image_iv != null) {
                                        ad_image_iv.setImageDrawable(drawable.getCurrent());
                                        ad_image_iv.clear();
                                    }
                                    return true;
                                }
                            }).preload();

                            final List<View> viewlist = new ArrayList<>();
                            final List<View> dislikelist = new ArrayList<View>();
                            // The whole ad layout is registered as the clickable area. The dislike
                            // list is empty.
                            viewlist.add(adGroup);
                            nrAd.registerViewForInteraction(adGroup, viewlist, dislikelist, new NativeResponse.AdInteractionListener() {
                                @Override
                                public void onADExposed() {
                                    EventUploadUtils.uploadAction(context, "bd_popup_show");
                                }

                                @Override
                                public void onADStatusChanged() {
                                }

                                @Override
                                public void onAdClick() {
                                }

                                @Override
                                public void onADExposureFailed(int i) {
                                }

                                @Override
                                public void onAdUnionClick() {
                                }
                            });
                        }



                            // Unlike the csj paths, this call passes requestwidth as the final
                            // argument.
                            showPopupAdView(popupWindow, adGroup, content_fl, parent, module,adConf.standing_time,requestwidth);

                    }

                    @Override
                    public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                        LogUtils.debug("baidu", "牛皮癣 onNativeFail:" + s + " posid:" + posid);
                        requestingAd = false;
                    }

                    @Override
                    public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                        LogUtils.debug("baidu", "onNoAd:" + s + " posid:" + posid);
                        requestingAd = false;
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtils.debug("baidu", "onVideoDownloadSuccess");

                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtils.debug("baidu", "onVideoDownloadFailed");
                    }

                    @Override
                    public void onLpClosed() {
                        LogUtils.debug("baidu", "onLpClosed");

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Builds and shows a dialog at 75% of the screen width. Cancel dismisses the dialog and then
     * notifies the listener. Confirm only dismisses.
     */
    public Dialog getCloseRewardVideoDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_close_reward_video);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        TextView cancle_tv = win.findViewById(R.id.dialog_cancle);
        TextView sure_tv = win.findViewById(R.id.dialog_sure);

        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener!=null) {
                    listener.onClick(view);
                }
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // The width reaches the window only when the params are set back here, before show().
        win.setAttributes(params);
        dialog.show();
        return dialog;
    }


    /**
     * Shows a bottom-anchored dialog with the DialogBottom animation.
     */
    public Dialog getInputInvitationCodeDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window win = dialog.getWindow();

        win.setContentView(R.layout.dialog_input_invitation_code);
        win.setWindowAnimations(R.style.DialogBottom);

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);
        params.gravity = Gravity.BOTTOM;
        // This assignment wins, so the final width is the full screen width.
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        win.setAttributes(params);
        dialog.show();

        return dialog;
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). wishResult 1 picks
     * the success icon, and any other value picks the failure icon.
     */
    public Dialog getInvitationResultDialog(Context context, String tipText, String wishText, int wishResult,String button) {
        final Dialog dialog = new Dialog(context, R.style.debugdialog);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_input_code_result);
        WindowManager.LayoutParams params = win.getAttributes();
        // Touching outside does not close this dialog. Only the cancel button does.
        dialog.setCanceledOnTouchOutside(false);
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);
        TextView make_wish_cancle = win.findViewById(R.id.dialog_cancle);
        ImageView tip_icon_iv = win.findViewById(R.id.tip_icon_iv);
        TextView tip_text_tv = win.findViewById(R.id.tip_text_tv);
        TextView dialog_make_wish_sucess = win.findViewById(R.id.dialog_make_wish_sucess);
        TextView dialog_cancle_tv = win.findViewById(R.id.dialog_cancle);
        // The button text is replaced only when a non-empty label is given. Otherwise the layout's
        // own text stays.
        if(dialog_cancle_tv!=null&&button!=null&&button.length()>0) {
            dialog_cancle_tv.setText(button);
        }
        if (wishResult == 1) {
            tip_icon_iv.setImageResource(R.mipmap.active_successful_icon);
        } else {
            tip_icon_iv.setImageResource(R.mipmap.active_failed_icon);
        }
        tip_text_tv.setText(tipText);

        dialog_make_wish_sucess.setText(wishText);

        make_wish_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        View diamiss_tv = win.findViewById(R.id.dialog_close);
        // INVISIBLE hides the close view but keeps the space it takes in the layout.
        diamiss_tv.setVisibility(View.INVISIBLE);

        win.setAttributes(params);

        return dialog;
    }

    /**
     * Returns a full-width dialog without showing it. backentity must be non-null, and its desc is
     * rendered as HTML.
     */
    public Dialog getLingqianback(final Context context, QianContentEntity.GoBackEntity backentity, final View.OnClickListener onClickListener) {
        final EventDialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
        Window win = dialog.getWindow();

        win.setContentView(R.layout.dialog_qian_back_tip);

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = Tools.getScreenWidth(context);

        TextView ad_title = win.findViewById(R.id.ad_title);
        TextView ad_desc = win.findViewById(R.id.ad_desc);
        TextView cancle_tv = win.findViewById(R.id.dialog_cancle);
        TextView login_phone = win.findViewById(R.id.dialog_login_phone);

        ad_title.setText(backentity.title);
        ad_desc.setText(Html.fromHtml(backentity.desc));
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        login_phone.setText(backentity.btn_txt);
        login_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deeplink must be non-null, because Uri.parse throws on null.
                String url = backentity.deeplink;
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    NotifyEntity entity = NotificationManager.jumpActivity(uri);
                    if (entity != null) {
                        entity.setTitle(entity.getTitle());
                        SchemeSwitchManager.switchActivity(context, entity, "求灵签解签页");
                    }
                }

                // The dialog is dismissed and the listener called whether or not the deeplink
                // matched an activity.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        login_phone.setVisibility(View.VISIBLE);
        win.setAttributes(params);

        return dialog;
    }

    /**
     * Callback run by a TimerImpl.
     */
    public interface TimerFunc {
        void func();
    }

    /**
     * Runs f via starttimer with a given number of seconds.
     */
    public interface TimerImpl {
        void starttimer(int seconds, TimerFunc f);
    }

    public interface VipPayClickListener {
        void onClickPay(VipPriceEntity priceEntity,int type);
    }

    interface ShowUserPrivacyDialogListener {
        void onChoosed(boolean agree);
    }

    public interface UIListener {
        boolean uiVisible();

        void shownDialog();
    }

    /**
     * One overload reports a single selected entry and the other a list of entries.
     */
    public interface OnRemindRepeatSelectListener {
        void onSelect(RemindRepeatEntity entity);

        void onSelect(List<RemindRepeatEntity> entity);
    }



}
