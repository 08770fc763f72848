package com.zendera.rili.Manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.FoMusicActivity;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.MUsicAlbumMoreActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.ui.VipCenterActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.adapter.VipConfigSelectedAdapter;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;
import java.util.List;

public class DialogManager {

    private static DialogManager manager = new DialogManager();

    public interface VipPayClickListener {
        void onClickPay(VipPriceEntity entity, int modeType);

    }

    /**
     * 功德值不足时的音乐解锁对话框
     */
    public Dialog getAlbumLockDialog(final Context context, String toUnlockText,
                                     String foGongDeText) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_album_lock);
        TextView mFormatTv = (TextView) window.findViewById(R.id.dialog_album_lock_format);
        TextView mCancleTv = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView mSureTv = (TextView) window.findViewById(R.id.dialog_sure);
        ImageView mCloseIv = (ImageView) window.findViewById(R.id.close_iv);
        String tipStr = String.format("您目前功德值为%s，还需%s个功德值才能解锁该音乐。",
                toUnlockText, foGongDeText);
        SpannableString spannableString = new SpannableString(tipStr);
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#c94636"));
        // The offset 7 is the length of the prefix 您目前功德值为, so this span colours the first
        // inserted value, which is toUnlockText. With toUnlockText "20" it covers characters 7 to
        // 9. If the template text changes, these offsets must change with it. A null argument
        // throws here at length().
        spannableString.setSpan(redSpan1, 7, 7 + toUnlockText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#c94636"));
        // The extra 3 skips "，还需" after the first value. With toUnlockText "20" and foGongDeText
        // "80" the span covers 12 to 14, which is the second inserted value.
        spannableString.setSpan(redSpan2, 7 + 3 + toUnlockText.length(), 7 + 3 + toUnlockText.length() + foGongDeText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFormatTv.setText(spannableString);
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards against a second tap after the dialog has already been dismissed.
                if (null == dialog || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                // If ShenMainActivity is already running, the music and album-more pages are
                // finished so the user returns to it. Otherwise playback is released and
                // ShenMainActivity is started fresh.
                if (ZendeRaApplication.getInstance().isHasActivity(ShenMainActivity.class.getSimpleName())) {
                    //已经有神页面，直接关闭佛乐页面和专辑更多页面
                    Activity activity = ZendeRaApplication.getInstance().getActivity(FoMusicActivity.class.getSimpleName());
                    if (activity != null) {
                        activity.finish();
                    }
                    Activity activity2 = ZendeRaApplication.getInstance().getActivity(MUsicAlbumMoreActivity.class.getSimpleName());
                    if (activity2 != null) {
                        activity2.finish();
                    }
                } else {
                    MusicPlayManager.getInstance().release(false);
                    Uploader.onEvent("jxrl_fo_music_nogongde_dialog_qifutai_click");
                    ShenMainActivity.startActivity(context, null, "佛乐功能_功德不足弹窗");
                }

            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == dialog || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                Uploader.onEvent("jxrl_fo_music_nogongde_dialog_light_click");
                LightNewMainActivity.startActivity(context, "佛乐功德值不足弹窗");

            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == dialog || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width is 90% of the screen width, set after the content view.
        attr.width = (int) (Tools.getScreenWidth(context) * 0.9);
        window.setAttributes(attr);
        return dialog;
    }

    /**
     * 取消音乐收藏弹窗
     */
    public Dialog getCancleCollectDialog(boolean isMusicAlbum, Context context, View.OnClickListener sureClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_cancle_collect);
        WindowManager.LayoutParams attr = window.getAttributes();
        // Only the two buttons close this dialog on an outside tap.
        dialog.setCanceledOnTouchOutside(false);
        attr.width = (int) (Tools.getScreenWidth(context) * 0.85);
        TextView tipTv = (TextView) window.findViewById(R.id.tip_tv);
        TextView cancelTv = (TextView) window.findViewById(R.id.dialog_cancel);
        TextView sureTv = (TextView) window.findViewById(R.id.sure_set_background);
        if (isMusicAlbum) {
            tipTv.setText("确定取消收藏该专辑吗？");
        } else {
            tipTv.setText("确定取消收藏该禅音吗？");
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The confirm callback runs after dismissal and is optional.
                if (sureClickListener != null) {
                    sureClickListener.onClick(view);
                }
            }
        });
        return dialog;
    }

    /**
     * 单独音乐专辑弹窗
     */
    public Dialog getMusicAlbumCancleDialog(Context context, View.OnClickListener collectListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_music_album_background);
        window.setWindowAnimations(R.style.DialogBottom);
        WindowManager.LayoutParams attr = window.getAttributes();
        // The dialog is a bottom sheet at full screen width. The width is measured from the
        // application context.
        attr.gravity = Gravity.BOTTOM;
        attr.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        window.setAttributes(attr);
        TextView cancleTv = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView collectTv = (TextView) window.findViewById(R.id.dialog_collect);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }

            }
        });
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (null != dialog) {
                    dialog.dismiss();
                }
                if (null != collectListener) {
                    collectListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 校验支付方式
     */
    private boolean checkPayMode(int mPayType) {
        // Only WeChat (mode 1) depends on an installed app. Alipay (mode 2) always passes.
        if (mPayType == 1 && !Tools.isInstallWechat()) {
            // Any exception from showing the toast is ignored, and the check still returns false.
            try {
                Toasty.normal(ZendeRaApplication.getInstance(), "您没有安装微信，请用支付宝支付").show();
            } catch (Exception e) {
            }

            return false;
        }
        return true;
    }

    public Dialog getVipPayDialog(final Context context, List<VipPriceEntity> dataList, VipPayClickListener payClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_get_vip);
        window.setWindowAnimations(R.style.DialogBottom);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        ImageView dialog_close = (ImageView) window.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView celaton = (TextView) window.findViewById(R.id.useragree_tv);
        celaton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        celaton.getPaint().setAntiAlias(true);//抗锯齿
        celaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context, "privacy", DocUrlUtils.buildVipUrl());
            }
        });
        final ImageView protocol_agree_cb = (ImageView) window.findViewById(R.id.protocol_agree_cb);
        LinearLayout protocol_agree_ll = (LinearLayout) window.findViewById(R.id.protocol_agree_ll);
        //定义支付方式：1 微信，2 支付宝
        final int payModeArray[] = {1};
        protocol_agree_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state of this image is the agreement state that the pay button
                // checks.
                if (protocol_agree_cb.isSelected()) {
                    protocol_agree_cb.setSelected(false);
                } else {
                    protocol_agree_cb.setSelected(true);
                }
            }
        });
        //初始化数据
        RelativeLayout rl_dialog_coin_pay_wechat_layout = (RelativeLayout) window.findViewById(R.id.dialog_coin_pay_wechat_layout);
        RelativeLayout rl_dialog_coin_pay_alipay_layout = (RelativeLayout) window.findViewById(R.id.dialog_coin_pay_alipay_layout);
        final ImageView iv_dialog_coin_pay_wecaht_selectiv = (ImageView) window.findViewById(R.id.dialog_coin_pay_wecaht_selectiv);
        final ImageView iv_dialog_coin_pay_alipay_selectiv = (ImageView) window.findViewById(R.id.dialog_coin_pay_alipay_selectiv);
        final TextView tv_dialog_coin_pay_btn = (TextView) window.findViewById(R.id.dialog_coin_pay_btn);
        //列表
        RecyclerView coin_item_list_view = (RecyclerView) window.findViewById(R.id.coin_item_list_view);

        String defaultBtnText = "";
        // The first entry flagged is_default == 1 sets the button text, and any later flagged
        // entries are ignored.
        for (int i = 0; i < dataList.size(); i++) {
            VipPriceEntity mEntity = dataList.get(i);
            if (mEntity.getIs_default() == 1) {
                //默认选择
                defaultBtnText = "支付" + mEntity.getPrice() + "元，立"
                        + "享特权";
                break;
            }
        }
        if (TextUtils.isEmpty(defaultBtnText) && dataList.size() > 0) {
            //默认第一个
            VipPriceEntity mEntity = dataList.get(0);
            defaultBtnText = "支付" + mEntity.getPrice() + "元，立"
                    + "享特权";
            // This marks the fallback entry on the caller's own list object before addData runs,
            // so the adapter receives a list with a default entry. An empty list leaves the button
            // text empty and marks nothing.
            mEntity.setIs_default(1);
        }
        tv_dialog_coin_pay_btn.setText(defaultBtnText);

        GridLayoutManager gridLayoutManager=  new GridLayoutManager(context,3);
        final VipConfigSelectedAdapter vipConfigSelectedAdapter = new VipConfigSelectedAdapter(context, new VipConfigSelectedAdapter.OnClickVipItemListener() {
            @Override
            public void onClickItem(int position, VipPriceEntity mEntity) {
                String btnText = "支付" + mEntity.getPrice() + "元，立"
                        + "享特权";
                tv_dialog_coin_pay_btn.setText(btnText);
            }
        });
        vipConfigSelectedAdapter.addData(dataList);
        coin_item_list_view.setLayoutManager(gridLayoutManager);
        coin_item_list_view.setAdapter(vipConfigSelectedAdapter);

        int payTypeConfig = SharePreferenceUtils.getInstance().getConfig("config_pay_type");
        Log.d("pay", "payType:" + payTypeConfig);
        boolean isInstall = Tools.isInstallWechat();

        // When the pay-type layout switch is off, the stored config is ignored and only the WeChat
        // install check decides the preselection.
        if (!GlobalConfigManager.getInstance().isOpen_pay_type_layout()) {
            payTypeConfig = -1;
        }
        // Config value 1 forces Alipay (mode 2). Any other value prefers WeChat (mode 1) when it
        // is installed and falls back to Alipay otherwise.
        if (payTypeConfig == 1) {
            payModeArray[0] = 2;
            iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
            iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
        } else {
            //微信可用
            if (isInstall) {
                payModeArray[0] = 1;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
            } else {
                payModeArray[0] = 2;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
            }

        }
        rl_dialog_coin_pay_alipay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payModeArray[0] = 2;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);

            }
        });
        rl_dialog_coin_pay_wechat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payModeArray[0] = 1;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
            }
        });
        tv_dialog_coin_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment goes ahead only when checkAgreeProtocol lets it. Otherwise the dialog
                // stays open and nothing is reported.
                boolean isCanClick = checkAgreeProtocol(context, protocol_agree_cb);
                if (!isCanClick) {
                    return;
                }
                // If WeChat is chosen but not installed, checkPayMode shows a toast and returns
                // false, so onClickPay is not called and the dialog stays open. The dialog is
                // never dismissed here; that is left to the caller or the close button.
                if (payClickListener != null && checkPayMode(payModeArray[0])) {
                    payClickListener.onClickPay(vipConfigSelectedAdapter.getSelectVipPriceEntity(), payModeArray[0]);
                    return;
                }

            }
        });
        // The pay dialog also spans the full screen width at the bottom. The width is applied
        // together with the gravity set earlier.
        attr.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());


        window.setAttributes(attr);
        return dialog;
    }

    public Dialog getWeatherGoVipDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_weather_go_vip);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.CENTER);
        ImageView goVipIv = (ImageView) window.findViewById(R.id.btn_govip_iv);
        ImageView closeIv = (ImageView) window.findViewById(R.id.btn_govip_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        goVipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP center is started before this dialog is dismissed.
                VipCenterActivity.startActivity(context);
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) (Tools.getScreenWidth(context) * 0.75);
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        return dialog;
    }

    //定位权限提示
    public Dialog getPermissionTipDialog(final Context context, View.OnClickListener onClickListener) {
        // This uses the location-permission text and icon with fixed button labels.
        return getPermissionTipDialog(context, onClickListener, "开启定位权限", "开启位置权限可为您提供更准确的天气预报信息", R.mipmap.get_location_permission_icon, "开启定位", "取消");
    }

    /**
     * 权限提示弹窗，两个按钮都会关闭弹窗并回调 onClickListener
     */
    public Dialog getPermissionTipDialog(final Context context, View.OnClickListener onClickListener, String title, String tip, int Iconresource, String mainbtn, String sencondbtn) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_get_location_permission);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.CENTER);
        TextView ignoreLocationBtn = (TextView) window.findViewById(R.id.btn_ignor_location_tv);

        TextView locationTitle = (TextView) window.findViewById(R.id.location_open_tv);

        TextView location_open_tip_tv = (TextView) window.findViewById(R.id.location_open_tip_tv);
        ImageView location_tip_iv = (ImageView) window.findViewById(R.id.location_tip_iv);
        TextView locationBtn = (TextView) window.findViewById(R.id.btn_open_location_tv);
        locationTitle.setText(title);
        location_open_tip_tv.setText(tip);
        location_tip_iv.setImageResource(Iconresource);
        locationBtn.setText(mainbtn);
        ignoreLocationBtn.setText(sencondbtn);
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }

            }
        });

        ignoreLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) (Tools.getScreenWidth(context) * 0.65);
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        // Back and outside taps cannot close this dialog. It closes only through the two buttons,
        // and both call onClickListener, which can tell them apart by the clicked view.
        dialog.setCancelable(false);
        return dialog;
    }

    boolean popupAdShown =false;

    // 距上次弹出超过 sleep_time 且当天该模块展示次数未达上限时可以弹出
    private boolean canShowPopup(int module, int module_max_show_count, int sleep_time) {
        long lastShowTime = SharePreferenceUtils.getInstance().getLastPopupAdTime();
        long now = System.currentTimeMillis();
        LogUtils.debug("pop", "now:" + now + " lastshow:" + lastShowTime + " sleep_time:" + sleep_time);
        boolean canShow = false;
        // A last-show time later than now, for example after the clock is set back, blocks the
        // popup until the clock passes it again.
        if (now > lastShowTime) {
            // Both values are milliseconds from currentTimeMillis, so sleep_time is in
            // milliseconds. With a last show at 1,000,000 and sleep_time 60000, showing is allowed
            // once now exceeds 1,060,000, since the comparison is strict.
            if (now - lastShowTime > sleep_time) {
                LogUtils.debug("pop", "match sleep time");
                long todayTime = Tools.getTodayTagLong();
                long lastShowTagDay =
                        SharePreferenceUtils.getInstance().getPopupAdShowTag(module);
                int showCount = SharePreferenceUtils.getInstance().getPopupAdShowCount(module);
                // The stored count belongs to the stored day tag. A different tag means nothing
                // has been shown today yet, so the count starts again from 0.
                if (lastShowTagDay != todayTime) {
                    showCount = 0;
                }
                LogUtils.debug("pop", "module_max_show_count:" + module_max_show_count + " show_count:" + showCount);
                // A maximum of 0 means this module is never shown.
                if (module_max_show_count != 0 && showCount < module_max_show_count) {
                    canShow = true;
                }
            }
        }
        LogUtils.debug("pop", "module:" + module + " canShow:" + canShow);
        return canShow;
    }

    /**
     * 展示该弹窗
     */
    private void showPopupAdView(final PopupWindow popupWindow,
                                 View adView,
                                 final FrameLayout content_fl,
                                 final ViewGroup parentView,
                                 int module,
                                 int keep_time,
                                 int viewWidth) {
        // This instance-wide flag allows one popup ad at a time across all modules. It is cleared
        // only by the delayed dismiss below.
        if(popupAdShown){
            Log.d("pop","已经展示了，忽略");
            return;
        }
        // Clearing first keeps exactly one ad view in the container.
        content_fl.removeAllViews();
        // A positive viewWidth fixes the ad width in pixels. Zero or a negative value keeps the
        // view's own layout params.
        if (viewWidth > 0) {
            content_fl.addView(adView, new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else {
            content_fl.addView(adView);
        }
        // The auto-dismiss is scheduled keep_time milliseconds ahead, before the window is shown.
        // It clears the flag so a later popup can appear.
        ZendeRaApplication.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                popupAdShown =false;
                dismissPopupWindow(popupWindow, content_fl);
            }
        }, keep_time);

        showPopupWindow(parentView, popupWindow, content_fl);
        //保存弹出记录
        popupAdShown =true;
        long todayTime = Tools.getTodayTagLong();
        long lastShowTagDay =
                SharePreferenceUtils.getInstance().getPopupAdShowTag(module);
        int showCount = SharePreferenceUtils.getInstance().getPopupAdShowCount(module);
        // On a new day the count restarts at 1 and the day tag is updated. On the same day the
        // stored count is incremented. canShowPopup reads this pair.
        if (lastShowTagDay != todayTime) {

            SharePreferenceUtils.getInstance().putPopupAdShowCount(module, 1);
            SharePreferenceUtils.getInstance().putPopupAdShowTag(module, todayTime);
        } else {
            SharePreferenceUtils.getInstance().putPopupAdShowCount(module, showCount + 1);
        }
        // The time is recorded after showing, and the sleep_time interval in canShowPopup is
        // measured from it.
        SharePreferenceUtils.getInstance().putLastPopupAdTime(System.currentTimeMillis());
    }


}
