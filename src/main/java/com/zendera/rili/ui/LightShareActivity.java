/*
 * Downloads a share image from the URL passed in the Intent, shows it as the page background, and
 * lets the user save it or send it to WeChat, WeChat Moments, QQ, Qzone or Sina Weibo through
 * ShareManager. A loading dialog is shown in initView; doBusiness dismisses it when no URL is
 * given, and the Glide callback dismisses it when loading ends. Every save and share action needs
 * mShareBitmap, which stays null until the image arrives, so earlier taps show a failure toast.
 * Saving and both QQ targets first go through checkPermission2 and then run either at once or from
 * the permission callback.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CustomShareListener;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.ShareManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

public class LightShareActivity extends SharePermissionActivity {
    /**
     * Intent extra key; the value stored under it is used as the image URL, not as an id.
     */
    private static String SHARE_ID = "_id";
    private String mShareImageUrl;
    /**
     * Set only in onResourceReady; null means the image has not loaded yet or failed to load.
     */
    private Bitmap mShareBitmap;
    @FindViewById(R.id.light_share_wx_save)
    private LinearLayout mLl_share_save;//保存
    @FindViewById(R.id.light_share_wx_circle)
    private LinearLayout mLl_share_wx_circle;//微信朋友圈
    @FindViewById(R.id.light_share_wxchat)
    private LinearLayout mLl_share_wxchat;//微信聊天
    @FindViewById(R.id.light_share_imge)
    private RelativeLayout mIv_share_image;//背景图
    @FindViewById(R.id.light_share_qq)
    private LinearLayout mLl_share_qq;
    @FindViewById(R.id.light_share_qq_zone)
    private LinearLayout mLl_share_qq_zone;
    @FindViewById(R.id.light_share_sina)
    private LinearLayout mLl_share_sina;
    @FindViewById(R.id.light_share_cancle)
    private TextView mTv_cancle_share;
    /**
     * One listener serves every share call. Only errors add behaviour: a toast with the text from
     * ShareManager.checkShareErroMsg, or 分享失败 when that is null or empty.
     */
    private CustomShareListener mShareListener = new CustomShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            super.onResult(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            super.onError(share_media, throwable);
            String s = ShareManager.checkShareErroMsg(share_media, throwable.getMessage());
            if (s == null || s.length() == 0) {
                s = "分享失败";
            }
            Toasty.normal(LightShareActivity.this, s).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            super.onCancel(share_media);
        }
    };
    private Dialog mLoading;

    /**
     * The lightId argument is stored under SHARE_ID, and doBusiness loads it as an image URL.
     */
    public static void startActivity(Context context, String lightId) {
        Intent intent = new Intent();
        intent.putExtra(SHARE_ID, lightId);
        intent.setClass(context, LightShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_light_share;
    }

    @Override
    public void initView(View view) {
        // Must run before the listeners below are attached, because it fills the view fields.
        InijectUtils.inject(this);
        mLl_share_save.setOnClickListener(this);
        mLl_share_wx_circle.setOnClickListener(this);
        mLl_share_wxchat.setOnClickListener(this);
        mLl_share_qq.setOnClickListener(this);
        mLl_share_qq_zone.setOnClickListener(this);
        mLl_share_sina.setOnClickListener(this);
        mTv_cancle_share.setOnClickListener(this);
        // Shown before loading starts. It is dismissed when the image arrives, when the load fails,
        // or when no load is started.
        mLoading = DialogManager.getInstance().getLoadingDialog(this);
        mLoading.show();
    }

    @Override
    public void doBusiness(Context mContext) {
        mShareImageUrl = getIntent().getStringExtra(SHARE_ID);
        CustomLog.e("当前分享的图片url ==" + mShareImageUrl);
        // A null or empty URL skips loading and only dismisses the dialog, so mShareBitmap stays
        // null.
        if (mShareImageUrl != null && !"".equals(mShareImageUrl)) {
            getShareImage();
        } else {
            mLoading.dismiss();
        }
    }

    /**
     * 本地保存功能
     *
     */
    private void localsavefunc() {
        // Creates the cache folder before Utils.saveImage writes to it.
        if (!Constant.FILE_CACHE_LOCAL.exists()) {
            Constant.FILE_CACHE_LOCAL.mkdirs();
        }
        if (mShareBitmap != null) {
            // The file name is the lower-case MD5 of the URL, so saving the same image twice
            // produces the same name.
            Utils.saveImage(this, mShareBitmap, Tools.StringMD5_LowerCase(mShareImageUrl));
        } else {
            Toasty.normal(this, "保存失败").show();
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.light_share_wx_save:
                // checkPermission2 returns true when the storage permission is already held, and
                // the save runs at once. Otherwise permissionAllow runs the save once the user
                // grants it, and a refusal does nothing.
                if (checkPermission2(new PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        localsavefunc();
                    }

                    @Override
                    public void permissionCancel() {
                    }
                }, REQUEST_STORAGE_CODE, ShareConstant.buildSaveMeta())) {
                    localsavefunc();
                }
                break;
            case R.id.light_share_wx_circle:
                if (mShareBitmap != null) {
                    ShareManager.share(this, "分享愿望", SHARE_MEDIA.WEIXIN_CIRCLE, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(this, "分享失败").show();
                }
                break;
            case R.id.light_share_wxchat:
                if (mShareBitmap != null) {
                    ShareManager.share(this, "分享愿望", SHARE_MEDIA.WEIXIN, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(this, "分享失败").show();
                }
                break;
            case R.id.light_share_cancle:
                // If neither the candle list nor the wish detail screen is still open, the candle
                // list is started before this page finishes.
                if (!ZendeRaApplication.getInstance().isHasActivity(LightNewMyActivity.class.getSimpleName())
                        && !ZendeRaApplication.getInstance().isHasActivity(LightWishDetailActivity.class.getSimpleName())) {
                    LightNewMyActivity.startActivity(this, "分享页面返回");
                }
                finish();
                break;
            case R.id.light_share_qq:
                if (mShareBitmap != null) {
                    // The bitmap is checked before the QQ permission, so a missing image shows the
                    // failure toast without a permission prompt.
                    if (checkPermission2(new PermissionAllowListener() {
                        @Override
                        public void permissionAllow() {
                            ShareManager.share(LightShareActivity.this, "分享愿望", SHARE_MEDIA.QQ, mShareBitmap, mShareListener);
                        }

                        @Override
                        public void permissionCancel() {
                        }
                    }, REQUEST_SHARE_CODE, ShareConstant.buildQQMeta())) {
                        ShareManager.share(this, "分享愿望", SHARE_MEDIA.QQ, mShareBitmap, mShareListener);
                    }
                } else {
                    Toasty.normal(this, "分享失败").show();
                }
                break;
            case R.id.light_share_qq_zone:
                if (mShareBitmap != null) {
                    if (checkPermission2(new PermissionAllowListener() {
                        @Override
                        public void permissionAllow() {
                            ShareManager.share(LightShareActivity.this, "分享愿望", SHARE_MEDIA.QZONE, mShareBitmap, mShareListener);
                        }

                        @Override
                        public void permissionCancel() {
                        }
                    }, REQUEST_SHARE_CODE, ShareConstant.buildQQMeta())) {
                        ShareManager.share(this, "分享愿望", SHARE_MEDIA.QZONE, mShareBitmap, mShareListener);
                    }
                } else {
                    Toasty.normal(this, "分享失败").show();
                }
                break;
            case R.id.light_share_sina:
                if (mShareBitmap != null) {
                    ShareManager.share(this, "分享愿望", SHARE_MEDIA.SINA, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(this, "分享失败").show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Glide.with(this) ties the request to this Activity's lifecycle; the result arrives in one of
     * the two callbacks below.
     */
    public void getShareImage() {
        CustomLog.e("当前分享的图片url ==" + mShareImageUrl);
        Glide.with(this)
                .asBitmap()
                .load(mShareImageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The dialog closes first, then the bitmap is kept for save and share and
                        // set as the background of the RelativeLayout container.
                        mLoading.dismiss();
                        mShareBitmap = resource;
                        BitmapDrawable drawable =new BitmapDrawable(resource);
                        // setBackground exists from API 16 (JELLY_BEAN); older devices use
                        // setBackgroundDrawable instead.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                            mIv_share_image.setBackground(drawable);
                        }else {
                            mIv_share_image.setBackgroundDrawable(drawable);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure only the dialog is closed; mShareBitmap stays null, so the
                        // save and share buttons show failure toasts.
                        mLoading.dismiss();
                    }
                });
    }

}
