/*
 * Lets the user browse three weather share cards for the WeatherNowEntity passed in through the
 * intent, then save the chosen card as a JPEG or share it through the Umeng share API. initView
 * builds two adapters over the same data: one feeds the visible pager, and the other feeds an
 * invisible large-layout twin that follows its page selection. Both receive the same blurred
 * condition background. doBusiness fetches template URLs, and Glide loads them into pages 0 and 1
 * of both adapters, with defaults used when offline or on an error reply. Page 2 gets its bitmap
 * through EventBus after the first window focus, and widgetClick turns the current page of the
 * hidden twin into the bitmap that is saved or shared.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CustomShareListener;
import com.zendera.rili.Manager.ShareManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherShareEntity;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.event.WeatherShotCutEvent;
import com.zendera.rili.event.WeatherShotCutSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.FastBlur;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.CardTransformer;
import com.zendera.rili.widget.ViewPagerIndicator;
import com.zendera.rili.widget.adapter.WeatherSharePagerAdapter;
import com.zendera.rili.widget.weathershare.WeatherShareOneView;
import com.zendera.rili.widget.weathershare.WeatherShareThreeView;
import com.zendera.rili.widget.weathershare.WeatherShareTwoView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 天气分享activity
 */
public class WeatherShareActivity extends SharePermissionActivity {

    /**
     * InijectUtils.inject(this) runs at the start of initView, before any of these annotated view
     * fields is touched.
     */
    @FindViewById(R.id.setting_photo_bg)
    private ImageView mIv_bg;               //背景图

    @FindViewById(R.id.view_close)
    private ImageView mIv_close;            //右上角关闭的按钮

    @FindViewById(R.id.view_digest_Indicator)
    private LinearLayout mLl_Indicator;     //分享的指示器

    @FindViewById(R.id.light_share_wx_save)
    private LinearLayout mLl_share_save;    //保存到本地

    /**
     * Each share button, like the save and close buttons, uses this activity as its click
     * listener, and its id selects a case in widgetClick.
     */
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

    /**
     * The visible card pager; its current item decides which page is captured in widgetClick.
     */
    @FindViewById(R.id.time_share_viewpager)
    private ViewPager mViewPager;           //分享的布局

    /**
     * A hidden twin of the visible pager that uses the large layout; the save and share images are
     * captured from its pages, not from the visible ones.
     */
    @FindViewById(R.id.time_share_viewpager_clip)
    private ViewPager mViewPagerCip;

    /**
     * Adapter of the visible pager; its views get templates and the screenshot but are never
     * captured.
     */
    private WeatherSharePagerAdapter mAdapter;
    /**
     * Adapter of the hidden pager, built with setUseBigLayout(true); getView(currentItem) on it
     * supplies the view to capture.
     */
    private WeatherSharePagerAdapter mAdapterNew;

    /**
     * May be null when the intent carried none; initView and doBusiness then skip all
     * data-dependent steps.
     */
    private WeatherNowEntity mWeatherNowEntity;

    /**
     * Set in initView to the unblurred condition background, before it is blurred for display.
     */
    private Bitmap mShreBitmap;              //分享的背景图

    /**
     * Image for the current action, reassigned at the top of every widgetClick from the per-page
     * cache of the current page; localsavefunc writes this bitmap to disk.
     */
    private Bitmap mShareBitmap;            //背景图和文字图水印

    /**
     * Per-page caches, filled on the first click made while that page is current and reused on
     * every later click.
     */
    private Bitmap mShareBitmap_1;          //理智的分享图片

    private Bitmap mShareBitmap_2;          //卡片的分享图片

    private Bitmap mShareBitmap_3;          //作品的分享的图片

    /**
     * On success the screen closes with the exit animation; errors only show a toast, so the user
     * stays on the card to try again.
     */
    private CustomShareListener mShareListener = new CustomShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            super.onResult(platform);
            CustomLog.e("分享成功");
            finish();
            overridePendingTransition(0, R.anim.anim_timeshare_out);
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            Toasty.normal(WeatherShareActivity.this, msg).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            super.onError(platform, t);
            // Maps the platform's raw error text to a user message; when nothing usable comes
            // back, the generic failure text below is shown instead.
            String err = ShareManager.checkShareErroMsg(platform, t.getMessage());
            CustomLog.e(WeatherShareActivity.this.TAG, "Error=" + t.getMessage());
            if (err == null || err.length() == 0) {
                err = "分享失败";
            }
            Toasty.normal(WeatherShareActivity.this, err).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            super.onCancel(platform);
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_weather_share;
    }

    /**
     * Packs the entity as a Serializable under Constant.SHARE_ID, the same key initParms reads
     * back.
     */
    public static void startActivity(Context context, WeatherNowEntity weatherNowEntity) {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.SHARE_ID, weatherNowEntity);
        it.putExtras(bundle);
        it.setClass(context, WeatherShareActivity.class);
        context.startActivity(it);
    }

    @Override
    public void initParms(Bundle parms) {
        // The cast assumes whatever is stored under SHARE_ID is a WeatherNowEntity, as
        // startActivity puts it.
        mWeatherNowEntity = (WeatherNowEntity) parms.getSerializable(Constant.SHARE_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the two @Subscribe handlers below receive events
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        // Swipe-back is turned off both on the activity and on the layout's gesture, so horizontal
        // drags are no longer taken by the swipe-back layout.
        setSwipeBackEnable(false);
        mSwipeBackLayout.setEnableGesture(false);
        InijectUtils.inject(this);
        mLl_share_save.setOnClickListener(this);
        mLl_share_wx_circle.setOnClickListener(this);
        mLl_share_wxchat.setOnClickListener(this);
        mLl_share_qq.setOnClickListener(this);
        mLl_share_qq_zone.setOnClickListener(this);
        mLl_share_sina.setOnClickListener(this);
        mIv_close.setOnClickListener(this);
        // Both adapters get the same entity, so page i of each shows the same card and the hidden
        // copy can stand in for the visible one when capturing.
        mAdapter = new WeatherSharePagerAdapter(this);
        if (mWeatherNowEntity != null) {
            mAdapter.setData(mWeatherNowEntity);
        }
        //卡片的adapter
        mAdapterNew = new WeatherSharePagerAdapter(this);
        if (mWeatherNowEntity != null) {
            mAdapterNew.setData(mWeatherNowEntity);
        }
        mAdapterNew.setUseBigLayout(true);
        // 40 px of spacing between neighbouring cards, which become visible because clipToPadding
        // is turned off below.
        mViewPager.setPageMargin(40);
        // Selecting a page on the visible pager moves the hidden pager to the same position;
        // without this, widgetClick would capture a different card from the one on screen.
        mViewPager.setOnPageChangeListener(new ViewPagerIndicator(WeatherShareActivity.this, mViewPager, mLl_Indicator, 2, new ViewPagerIndicator.OnPagerSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                mViewPagerCip.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }));
        mViewPager.setPageTransformer(false, new CardTransformer());
        mViewPager.setClipToPadding(false);
        mViewPager.setAdapter(mAdapter);
        //做数据同步
        mViewPagerCip.setOnPageChangeListener(new ViewPagerIndicator(WeatherShareActivity.this, mViewPagerCip, mLl_Indicator, 2));
        mViewPagerCip.setPageTransformer(false, new CardTransformer());
        mViewPagerCip.setClipToPadding(false);
        mViewPagerCip.setAdapter(mAdapterNew);
        // INVISIBLE rather than GONE keeps the pager measured and laid out while hidden, so its
        // pages still have a size when they are captured.
        mViewPagerCip.setVisibility(View.INVISIBLE);
        if (mWeatherNowEntity != null && mWeatherNowEntity.weather != null) {
            // The background is picked by condition code, blurred once with radius 12, and the
            // single blurred bitmap is shared by the screen background and both adapters.
            Bitmap bitmap = WeatherTheme.getInstance().getBgBitmap(this, mWeatherNowEntity.weather.cond_code);
            if (bitmap != null) {
                mShreBitmap = bitmap;
                //做高斯模糊化
                Bitmap blur = FastBlur.blur(bitmap, 12.0F);
                mIv_bg.setImageBitmap(blur);
                mAdapter.setBitmap(blur);
                mAdapterNew.setBitmap(blur);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // A request is made only when city id, condition code and temperature are all non-empty;
        // otherwise nothing is fetched, and the adapters are not switched to their default bitmaps
        // either.
        if (mWeatherNowEntity != null) {
            WeatherNowEntity.City mCity = mWeatherNowEntity.city;
            if (mCity != null) {
                String cid = mCity.cid;
                WeatherNowEntity.Weather mWeather = mWeatherNowEntity.weather;
                if (mWeather != null) {
                    String cond_code = mWeather.cond_code;
                    String shareTmp = mWeather.tmp;
                    if (!TextUtils.isEmpty(cond_code) && !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(shareTmp)) {
                        getShareData(cid, cond_code, shareTmp);
                    }
                }
            }
        }
    }

    //保存到本地的逻辑
    private void localsavefunc() {
        // Creates the local cache directory on first save.
        if (!Constant.FILE_CACHE_LOCAL.exists()) {
            //如果文件夹不存在，则创建
            Constant.FILE_CACHE_LOCAL.mkdirs();
        }
        if (mWeatherNowEntity != null && mWeatherNowEntity.city != null) {
            // The file is named after the city id, so for cid "X" the path is
            // FILE_CACHE_LOCAL/X.jpg, and saving the same city again overwrites it.
            File fileName = new File(Constant.FILE_CACHE_LOCAL + "/" + mWeatherNowEntity.city.cid + ".jpg");
            try {
                FileOutputStream outputStream = new FileOutputStream(fileName);
                // JPEG at quality 100; the stream is flushed and closed before the media scanner
                // is told about the file.
                mShareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                Uri uri = Uri.fromFile(fileName);
                // Asks the media scanner to index the new file so it appears in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                Toasty.normal(WeatherShareActivity.this, "图片已保存到相册").show();
            } catch (IOException e) {
                e.printStackTrace();
                CustomLog.e(e.toString());
                Toasty.normal(WeatherShareActivity.this, "保存失败").show();
            }
        } else {
            Toasty.normal(WeatherShareActivity.this, "保存失败").show();
        }
    }

    @Override
    public void widgetClick(View v) {
        // Rapid repeated taps are dropped before any capture or share work is done.
        if (Tools.fittleQuickClick()) {
            return;
        }
        // The bitmap is chosen before the switch, so even a close tap captures the current page.
        // Page 0 and page 1 are drawn from their share layouts by two different ShortCutUtils
        // helpers. Page 2 reuses the bitmap already held by the third view. Any other index leaves
        // mShareBitmap unchanged.
        int currentItem = mViewPager.getCurrentItem();
        // The cast on each branch assumes page i of the hidden adapter is the matching
        // WeatherShareOneView, TwoView or ThreeView.
        View mView = mAdapterNew.getView(currentItem);
        if (currentItem == 0) {
            if (mShareBitmap_1 == null) {
                mShareBitmap_1 = ShortCutUtils.getViewBitMap(((WeatherShareOneView) mView).mRl_share_layout);
            }
            mShareBitmap = mShareBitmap_1;
        } else if (currentItem == 1) {
            if (mShareBitmap_2 == null) {
                mShareBitmap_2 = ShortCutUtils.getViewBp(((WeatherShareTwoView) mView).mRl_share_layout);
            }
            mShareBitmap = mShareBitmap_2;
        } else if (currentItem == 2) {
            if (mShareBitmap_3 == null) {
                mShareBitmap_3 = ((WeatherShareThreeView) mView).mBitMap;
            }
            mShareBitmap = mShareBitmap_3;
        }
        switch (v.getId()) {
            case R.id.view_close:
                finish();
                overridePendingTransition(0, R.anim.anim_timeshare_out);
                break;
            case R.id.light_share_wx_save:
                /**** 判断权限 ****/
                if (mShareBitmap != null) {
                    if (!checkPermission2(new PermissionAllowListener() {
                        @Override
                        public void permissionAllow() {
                            //允许存储,保存本地
                            localsavefunc();
                            finish();
                            overridePendingTransition(0, R.anim.anim_timeshare_out);
                        }

                        @Override
                        public void permissionCancel() {
                        }
                    }, REQUEST_STORAGE_CODE, ShareConstant.buildSaveMeta())) {
                        break;
                    }
                    //允许存储,保存本地
                    localsavefunc();
                } else {
                    Toasty.normal(WeatherShareActivity.this, "保存失败").show();
                }
                finish();
                overridePendingTransition(0, R.anim.anim_timeshare_out);
                break;
            case R.id.light_share_wx_circle://微信朋友圈
                // Each share target first checks connectivity; offline shows a tip and keeps the
                // screen open.
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    break;
                }
                if (mShareBitmap != null) {
                    // Success closes the screen through mShareListener.onResult; a null capture
                    // only shows a toast.
                    ShareManager.share(WeatherShareActivity.this, "分享图片", SHARE_MEDIA.WEIXIN_CIRCLE, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_wxchat://微信好友
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    break;
                }
                if (mShareBitmap != null) {
                    ShareManager.share(WeatherShareActivity.this, "分享图片", SHARE_MEDIA.WEIXIN, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_qq:
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    break;
                }
                /**** 判断权限 ****/
                if (!checkPermission2(new PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        if (mShareBitmap != null) {
                            ShareManager.share(WeatherShareActivity.this, "分享图片", SHARE_MEDIA.QQ, mShareBitmap, mShareListener);
                        } else {
                            Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                        }
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, REQUEST_SHARE_CODE, ShareConstant.buildQQMeta())) {
                    // Permission not yet granted: permissionAllow shares later, with the bitmap
                    // captured on this click.
                    break;
                }
                if (mShareBitmap != null) {
                    ShareManager.share(WeatherShareActivity.this, "分享图片", SHARE_MEDIA.QQ, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_qq_zone:
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    break;
                }
                /**** 判断权限 ****/
                if (!checkPermission2(new PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        if (mShareBitmap != null) {
                            ShareManager.share(WeatherShareActivity.this, "分享图片", SHARE_MEDIA.QZONE, mShareBitmap, mShareListener);
                        } else {
                            Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                        }
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, REQUEST_SHARE_CODE, ShareConstant.buildQQMeta())) {
                    break;
                }
                if (mShareBitmap != null) {
                    ShareManager.share(WeatherShareActivity.this, "分享图片", SHARE_MEDIA.QZONE, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
            case R.id.light_share_sina:
                if (!Tools.isConnected(this)) {
                    Tools.showNetWorkTip();
                    break;
                }
                if (mShareBitmap != null) {
                    ShareManager.share(WeatherShareActivity.this, "分享图片", SHARE_MEDIA.SINA, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the exit animation and is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.anim_timeshare_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    //EventBus 事件总线返回微信的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        if (event != null) {
            if (event.shareType == 1) {
                finish();
                overridePendingTransition(0, R.anim.anim_timeshare_out);
            }
        }
    }

    /**
     * Scales to exactly width by height, with the two factors computed separately, so the aspect
     * ratio is not kept. For example, 1000x500 to 500x500 gives 0.5 horizontally and 1.0
     * vertically. Filtering is off, and a null source gives null.
     */
    private Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        int oldHeight = source.getHeight();
        int oldWidth = source.getWidth();
        Matrix mMatrix_current = new Matrix();
        float scalewidth = (float) width / oldWidth;
        float scaleHeight = (float) height / oldHeight;
        mMatrix_current.postScale(scalewidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, oldWidth, oldHeight, mMatrix_current, false);
        source.isRecycled();
        return bitmap;
    }

    /******************* 网络请求的 *******************/
    public void getShareData(String cid, String condCode, String shareTmp) {
        //判断是否网络可用
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            setNoNetWorkBtimap();
            return;
        }
        WeatherUtils.getWeatherShareInfo(new Ku6NetWorkCallBack<BaseEntity<WeatherShareEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeatherShareEntity>> call, BaseEntity<WeatherShareEntity> t) {
                if (t != null) {
                    // Only err 0 counts as success; any other code, or a null body, also falls
                    // back to defaults.
                    if (t.getErr() == 0) {
                        CustomLog.e("当前分享的图片获取成功=");
                        getShareImage(t.getData());
                    } else {
                        setNoNetWorkBtimap();
                    }
                } else {
                    setNoNetWorkBtimap();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<WeatherShareEntity>> call, Object response) {
                setNoNetWorkBtimap();
            }
        }, cid, condCode, shareTmp);
    }

    /**
     * A null entity falls back to defaults, but a null template does nothing, leaving the pages as
     * they were.
     */
    public void getShareImage(WeatherShareEntity mData) {
        if (mData != null) {
            WeatherShareEntity.Template template = mData.template;
            if (template != null) {
                String templatea = template.templatea;
                String templateb = template.templateb;
                //下载分享的背景图模板
                Glide.with(ZendeRaApplication.getInstance())
                        .asBitmap()
                        .load(templatea)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide's own failure handling run; no
                                // default bitmap is set here.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    if (mAdapter != null) {
                                        if (mAdapter.mViews != null && mAdapter.mViews.size() > 0) {
                                            ((WeatherShareOneView) mAdapter.mViews.get(0)).setBitmap(resource);
                                        }
                                    }
                                    if (mAdapterNew != null) {
                                        if (mAdapterNew.mViews != null && mAdapterNew.mViews.size() > 0) {
                                            ((WeatherShareOneView) mAdapterNew.mViews.get(0)).setBitmap(resource);
                                        }
                                    }
                                }
                                return true;
                            }
                        }).preload();
                //下载分享的卡片模板
                Glide.with(ZendeRaApplication.getInstance())
                        .asBitmap()
                        .load(templateb)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .listener(new RequestListener<Bitmap>() {
                            // templateb is handled the same way as templatea, but it goes into the
                            // WeatherShareTwoView at index 1 of each adapter.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    if (mAdapter != null) {
                                        if (mAdapter.mViews != null && mAdapter.mViews.size() > 1) {
                                            ((WeatherShareTwoView) mAdapter.mViews.get(1)).setBitmap(resource);
                                        }
                                    }
                                    if (mAdapterNew != null) {
                                        if (mAdapterNew.mViews != null && mAdapterNew.mViews.size() > 1) {
                                            ((WeatherShareTwoView) mAdapterNew.mViews.get(1)).setBitmap(resource);
                                        }
                                    }
                                }
                                return true;
                            }
                        }).preload();
            }
        } else {
            setNoNetWorkBtimap();
        }
    }

    /**
     * Null checks cover calls that may come before initView has created the adapters.
     */
    public void setNoNetWorkBtimap() {
        if (mAdapter != null) {
            mAdapter.loadDefaultBitmap();
        }
        if (mAdapterNew != null) {
            mAdapterNew.loadDefaultBitmap();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share API so it can finish share flows whose screens it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 第一次进入页面
     */
    private boolean isFirstEnter = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (isFirstEnter) {
                isFirstEnter = false;
                // The matching reply, WeatherShotCutSucessEvent, is handled by the subscriber at
                // the end and fills page 2 of both adapters.
                EventBus.getDefault().post(new WeatherShotCutEvent());
            }
        }
    }

    //第三屏截图完成的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherShotCutSucessEvent event) {
        // Assumes both adapters already hold at least three views; the same bitmap is set on page
        // 2 of each.
        CustomLog.e("当前截图 111=");
        if (event != null) {
            CustomLog.e("当前截图 22=");
            ((WeatherShareThreeView) mAdapter.mViews.get(2)).setBitmap(event.bitmap);
            ((WeatherShareThreeView) mAdapterNew.mViews.get(2)).setBitmap(event.bitmap);
        }
    }

}
