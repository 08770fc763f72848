/*
 * Shows a photo as three swipeable share cards over a blurred copy of the photo, and shares or
 * saves whichever card is on screen. The photo arrives as a serialized extra that initParms reads
 * before initView builds two pagers over the same data. The visible pager pushes its current page
 * onto a hidden pager with the larger layout, and a click snapshots the matching card from that
 * hidden pager. A successful share closes the screen and reports the photo id through
 * ConsultationManager. The EventBus registration made in onCreate and dropped in onDestroy lets a
 * WXShareEvent of type 1 do the same.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.CustomShareListener;
import com.zendera.rili.Manager.ShareManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.event.TimeShareEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.FastBlur;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.Utils;
import com.zendera.rili.widget.CardTransformer;
import com.zendera.rili.widget.TimeShareThreeView;
import com.zendera.rili.widget.TimeShareTwoView;
import com.zendera.rili.widget.TimeShareView;
import com.zendera.rili.widget.ViewPagerIndicator;
import com.zendera.rili.widget.adapter.TimeSharePagerAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class TimeShareActivity extends SharePermissionActivity {
    /**
     * Bundle key that startActivity writes the photo under and initParms reads it from; both sides
     * must use this same key.
     */
    private static String SHARE_ID = "_id";
    @FindViewById(R.id.time_share_viewpager)
    private ViewPager mViewPager;

    /**
     * Hidden pager built with the big card layout; widgetClick captures its pages rather than the
     * visible ones.
     */
    @FindViewById(R.id.time_share_viewpager_clip)
    private ViewPager mViewPagerCip;
    private TimeSharePagerAdapter mAdapter;
    private TimeSharePagerAdapter mAdapterNew;
    @FindViewById(R.id.view_digest_Indicator)
    private LinearLayout mLl_Indicator;

    @FindViewById(R.id.view_close)
    private ImageView mIv_close;

    @FindViewById(R.id.setting_photo_bg)
    private ImageView mIv_bg;

    @FindViewById(R.id.light_share_wx_save)
    private LinearLayout mLl_share_save;
    @FindViewById(R.id.light_share_wx_circle)
    private LinearLayout mLl_share_wx_circle;
    @FindViewById(R.id.light_share_wxchat)
    private LinearLayout mLl_share_wxchat;

    @FindViewById(R.id.light_share_qq)
    private LinearLayout mLl_share_qq;
    @FindViewById(R.id.light_share_qq_zone)
    private LinearLayout mLl_share_qq_zone;
    @FindViewById(R.id.light_share_sina)
    private LinearLayout mLl_share_sina;
    private Bitmap mShreBitmap;
    private TimePhotoEntity.Photo mPhoto;
    /**
     * Holds the raw photo once Glide delivers it, then the last captured card; every share and
     * save sends this bitmap.
     */
    private Bitmap mShareBitmap;
    /**
     * Per-page snapshot caches for pages 0, 1 and 2; the Glide callback resets them to null so
     * cards redrawn with the photo are captured again.
     */
    private Bitmap mShareBitmap_1;
    private Bitmap mShareBitmap_2;
    private Bitmap mShareBitmap_3;

    /**
     * Single listener passed to every ShareManager.share call in widgetClick.
     */
    private CustomShareListener mShareListener = new CustomShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            super.onStart(share_media);
            CustomLog.e("分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            super.onResult(share_media);
            CustomLog.e("分享成功");
            // Finds the running instance by its simple class name and closes it with the exit
            // animation; if none is found, only the report below runs.
            if (ZendeRaApplication.getInstance().getActivity(TimeShareActivity.class.getSimpleName()) != null) {
                Activity topActivity = ZendeRaApplication.getInstance().getActivity(TimeShareActivity.class.getSimpleName());
                topActivity.finish();
                topActivity.overridePendingTransition(0, R.anim.anim_timeshare_out);
            }
            // Reports the shared photo id to the server; mShareCallBack ignores the reply.
            ConsultationManager.submitShareTime(mPhoto.photosid, mShareCallBack);
        }

        @Override
        public void onError(String message) {
            super.onError(message);
            Toasty.normal(ZendeRaApplication.getInstance(), message).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            super.onError(share_media, throwable);
            Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            super.onCancel(share_media);
        }
    };

    /**
     * Entry point; the photo is put into the extras with putSerializable, so the Photo type must
     * be Serializable.
     */
    public static void startActivity(Context context, TimePhotoEntity.Photo photo) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable(SHARE_ID, photo);
        intent.putExtras(data);
        intent.setClass(context, TimeShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // Yields null when the extra is absent; initView checks mPhoto for null before using it.
        mPhoto = (TimePhotoEntity.Photo) parms.getSerializable(SHARE_ID);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_time_share;
    }

    @Override
    public void initView(View view) {
        // Swipe-back is turned off here and on the layout below, so horizontal drags go to the
        // pagers instead of closing the screen.
        setSwipeBackEnable(false);
        mSwipeBackLayout.setEnableGesture(false);
        // Must run before any annotated field is used, or the listener calls below would hit null
        // views.
        InijectUtils.inject(this);
        // The activity itself is the click listener for all seven controls.
        mLl_share_save.setOnClickListener(this);
        mLl_share_wx_circle.setOnClickListener(this);
        mLl_share_wxchat.setOnClickListener(this);
        mLl_share_qq.setOnClickListener(this);
        mLl_share_qq_zone.setOnClickListener(this);
        mLl_share_sina.setOnClickListener(this);
        mIv_close.setOnClickListener(this);

        mAdapter = new TimeSharePagerAdapter(this);
        if (mPhoto != null) mAdapter.setData(mPhoto);

        // Second adapter over the same photo but with the big layout; its pages are the ones
        // captured for sharing.
        mAdapterNew = new TimeSharePagerAdapter(this);
        mAdapterNew.setUseBigLayout(true);
        if (mPhoto != null) mAdapterNew.setData(mPhoto);

        // Gap between cards, in pixels.
        mViewPager.setPageMargin(40);

        mViewPager.setOnPageChangeListener(new ViewPagerIndicator(this, mViewPager, mLl_Indicator, 2, new ViewPagerIndicator.OnPagerSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Mirrors every page change onto the hidden pager, so the position widgetClick
                // reads also shows the matching card there.
                mViewPagerCip.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }));
        mViewPager.setPageTransformer(false, new CardTransformer());
        // With padding left unclipped, the neighbouring cards stay visible at the edges.
        mViewPager.setClipToPadding(false);
        mViewPager.setAdapter(mAdapter);

        mViewPagerCip.setOnPageChangeListener(new ViewPagerIndicator(this, mViewPagerCip, mLl_Indicator, 2));
        mViewPagerCip.setPageTransformer(false, new CardTransformer());
        mViewPagerCip.setClipToPadding(false);
        mViewPagerCip.setAdapter(mAdapterNew);
        // INVISIBLE rather than GONE, so the hidden pager keeps being measured and laid out while
        // out of sight.
        mViewPagerCip.setVisibility(View.INVISIBLE);

        if (mPhoto != null) {
            // Loaded through the application context with preload(), so no view is the target; the
            // listener below takes the result.
            Glide.with(ZendeRaApplication.getInstance())
                    .asBitmap()
                    .load(mPhoto.img)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide; the background stays
                            // empty and mShareBitmap stays null.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            CustomLog.e("获取到背景图片");
                            if (resource != null) {
                                // Until a card is captured, the raw photo is what would be shared.
                                mShareBitmap = resource;
                                Bitmap blurBitmap = FastBlur.blur(resource);
                                mAdapter.setBitmap(mShareBitmap);
                                mAdapterNew.setBitmap(mShareBitmap);
                                mIv_bg.setImageBitmap(blurBitmap);
                                // Clears the snapshots, since any card captured before the photo
                                // arrived shows no image.
                                mShareBitmap_1 = mShareBitmap_2 = mShareBitmap_3 = null;
                            }
                            // Returning true marks the resource as handled here.
                            return true;
                        }
                    }).preload();
        }
    }

    /**
     * Runs for every button, close included. Each page's card is captured only on the first click
     * while that page is shown and is reused until the photo finishes loading. Positions other than 0 to 2 leave
     * mShareBitmap as it was: the raw image or null.
     */
    @Override
    public void widgetClick(View v) {
        // Capture the currently shown card as the bitmap to share, cached per page
        int position = mViewPager.getCurrentItem();
        // Taken from the hidden pager's adapter at the visible pager's position; the page listener
        // keeps the two positions equal.
        View view = mAdapterNew.getView(position);
        if (position == 0) {
            if (mShareBitmap_1 == null) {
                // Each cast relies on the adapter's page order: TimeShareView at 0,
                // TimeShareThreeView at 1, TimeShareTwoView at 2. Reordering the pages breaks
                // these casts.
                mShareBitmap_1 = ShortCutUtils.getViewBp(((TimeShareView) view).mRl_share_layout);
            }
            mShareBitmap = mShareBitmap_1;
        } else if (position == 1) {
            if (mShareBitmap_2 == null) {
                mShareBitmap_2 = ShortCutUtils.getViewBp(((TimeShareThreeView) view).mRl_share_layout);
            }
            mShareBitmap = mShareBitmap_2;
        } else if (position == 2) {
            if (mShareBitmap_3 == null) {
                mShareBitmap_3 = ShortCutUtils.getViewBp(((TimeShareTwoView) view).mLl_share_layout);
            }
            mShareBitmap = mShareBitmap_3;
        }
        // Filled once and final, so the permission callbacks below can reuse the same event and
        // bitmap later.
        final TimeShareEvent event = new TimeShareEvent();
        event.mPhoto = mPhoto;
        event.mBitmap = mShareBitmap;

        switch (v.getId()) {
            case R.id.view_close:
                // The card capture above has already run for this click, though nothing is shared.
                finish();
                overridePendingTransition(0, R.anim.anim_timeshare_out);
                break;
            case R.id.light_share_wxchat:
                // Returns before anything is posted when offline, so no event goes out without a
                // share attempt.
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    return;
                }

                // Type codes used here: 5 WeChat chat, 1 moments, 2 QQ, 3 Qzone, 4 Sina. The event
                // is posted even when the bitmap is null and only a failure toast follows.
                event.type = 5;
                EventBus.getDefault().post(event);
                if (event.mBitmap != null) {
                    ShareManager.share(this, "分享图片", SHARE_MEDIA.WEIXIN, event.mBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_wx_circle:
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                event.type = 1;
                EventBus.getDefault().post(event);
                if (event.mBitmap != null) {
                    ShareManager.share(this, "分享图片", SHARE_MEDIA.WEIXIN_CIRCLE, event.mBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_wx_save:
                if (mShareBitmap != null) {
                    // A false result means the storage permission is still pending; the listener
                    // then saves once it is granted. A true result saves at once.
                    if (!checkPermission2(new PermissionAllowListener() {
                        @Override
                        public void permissionAllow() {
                            sharePhotoFunc();
                        }

                        @Override
                        public void permissionCancel() {

                        }
                    }, REQUEST_STORAGE_CODE, ShareConstant.buildSaveMeta())) {
                        return;
                    }
                    sharePhotoFunc();
                } else {
                    Toasty.normal(this, "保存失败").show();
                }

                break;
            case R.id.light_share_qq:
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                // Same pattern as saving: the allow callback repeats the share body, so each path
                // posts the event and shares exactly once.
                if (!checkPermission2(new PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        event.type = 2;
                        EventBus.getDefault().post(event);
                        if (event.mBitmap != null) {
                            ShareManager.share(TimeShareActivity.this, "分享图片", SHARE_MEDIA.QQ, event.mBitmap, mShareListener);
                        } else {
                            Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                        }
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, REQUEST_SHARE_CODE, ShareConstant.buildQQMeta())) {
                    return;
                }
                event.type = 2;
                EventBus.getDefault().post(event);
                if (event.mBitmap != null) {
                    ShareManager.share(this, "分享图片", SHARE_MEDIA.QQ, event.mBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_qq_zone:
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                if (!checkPermission2(new PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        event.type = 3;
                        EventBus.getDefault().post(event);
                        if (event.mBitmap != null) {
                            ShareManager.share(TimeShareActivity.this, "分享图片", SHARE_MEDIA.QZONE, event.mBitmap, mShareListener);
                        } else {
                            Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                        }
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, REQUEST_SHARE_CODE, ShareConstant.buildQQMeta())) {
                    return;
                }
                event.type = 3;
                EventBus.getDefault().post(event);
                if (event.mBitmap != null) {
                    ShareManager.share(this, "分享图片", SHARE_MEDIA.QZONE, event.mBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_sina:
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                event.type = 4;
                EventBus.getDefault().post(event);
                if (event.mBitmap != null) {
                    ShareManager.share(this, "分享图片", SHARE_MEDIA.SINA, event.mBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
        }
    }

    private void sharePhotoFunc() {
        // Creates the cache directory tree if needed before the image is saved.
        if (!Constant.FILE_CACHE_LOCAL.exists()) {
            Constant.FILE_CACHE_LOCAL.mkdirs();
        }
        File file = new File(Constant.FILE_CACHE_LOCAL + "/" + mPhoto.photosid + ".jpg");
        // Saves the currently selected bitmap under the photo id as its name.
        Utils.saveImage(this, mShareBitmap, mPhoto.photosid);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the same exit animation as the close button; the key still goes on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.anim_timeshare_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback for the share report; both success and failure are ignored.
     */
    private Ku6NetWorkCallBack<BaseEntity> mShareCallBack = new Ku6NetWorkCallBack<BaseEntity>() {
        @Override
        public void onSucess(Call<BaseEntity> call, BaseEntity response) {
        }

        @Override
        public void onFail(Call<BaseEntity> call, Object msg) {
        }
    };

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. Only shareType 1 acts;
     * other types are ignored, as is a null photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent e) {
        if (e != null) {
            if (e.shareType == 1) {
                if (mPhoto != null) {
                    ConsultationManager.submitShareTime(mPhoto.photosid, mShareCallBack);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI, which needs activity results passed on to finish a share
        // it started from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription lasts for the whole life of
        // the activity, even while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
