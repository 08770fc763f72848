/*
 * Lets the user pick one of several weather card designs (pages 0 to 3) and save or share it as an
 * image. Two pagers are fed by two adapters over the same WeatherNowEntity: a visible one for
 * browsing and an invisible big-layout one whose page views are turned into the bitmaps that get
 * saved or shared. Swiping the visible pager moves the hidden one to the same page, and a button
 * click captures the matching hidden page. On creation the activity asks via EventBus for weather
 * screenshots and feeds the reply into both adapters. A blurred copy of the weather background
 * fills the backdrop.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CustomShareListener;
import com.zendera.rili.Manager.ShareManager;
import com.zendera.rili.Manager.WeatherShareTextManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.event.WeatherShotCutEvent;
import com.zendera.rili.event.WeatherShotCutSucessEvent;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.FastBlur;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.Utils;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.widget.CardTransformer;
import com.zendera.rili.widget.ViewPagerIndicator;
import com.zendera.rili.widget.adapter.WeatherShareNewPagerAdapter;
import com.zendera.rili.widget.weathershare.WeatherShareNewFourView;
import com.zendera.rili.widget.weathershare.WeatherShareNewOneView;
import com.zendera.rili.widget.weathershare.WeatherShareNewThreeView;
import com.zendera.rili.widget.weathershare.WeatherShareNewTwoView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 天气分享
 */
public class WeatherShareNewActivity extends SharePermissionActivity {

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
    @FindViewById(R.id.view_close)
    private ImageView mIv_close;
    @FindViewById(R.id.time_share_viewpager)
    private ViewPager mViewPager;
    /**
     * Hidden twin of mViewPager, driven by mAdapterNew; its page views are the source of every
     * share bitmap.
     */
    @FindViewById(R.id.time_share_viewpager_clip)
    private ViewPager mViewPagerCip;

    @FindViewById(R.id.view_digest_Indicator)
    private LinearLayout mLl_Indicator;


    private WeatherShareNewPagerAdapter mAdapter;
    private WeatherShareNewPagerAdapter mAdapterNew;
    /**
     * Bitmap of the page that was current at the last click; both the save path and every share
     * platform read it.
     */
    private Bitmap mShareBitmap;
    /**
     * Per-page capture cache for pages 0 to 3: once a page has been captured it is reused for the
     * rest of this activity and never recaptured.
     */
    private Bitmap mShareBitmap_1;
    private Bitmap mShareBitmap_2;
    private Bitmap mShareBitmap_3;
    private Bitmap mShareBitmap_4;
    private WeatherNowEntity mWeatherNowEntity;
    private Bitmap mShreBitmap;
    private boolean isFirstEnter = true;


    /**
     * Stores the entity under Constant.SHARE_ID, the same key initParms reads back.
     */
    public static void startActivity(Context context, WeatherNowEntity weatherNowEntity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.SHARE_ID, weatherNowEntity);
        intent.putExtras(bundle);
        intent.setClass(context, WeatherShareNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // getSerializable yields null when the key is absent, so later code guards every use of
        // mWeatherNowEntity.
        mWeatherNowEntity = (WeatherNowEntity) parms.getSerializable(Constant.SHARE_ID);
    }
    /**
     * Result handler passed to ShareManager.share: success closes the page with the exit animation
     * and records analytics tagged with the platform chosen in widgetClick, and errors only show a
     * toast and leave the page open.
     */
    private CustomShareListener mShareListener = new CustomShareListener(){
        @Override
        public void onResult(SHARE_MEDIA platform) {
            super.onResult(platform);
            CustomLog.e("分享成功");
            finish();
            overridePendingTransition(0, R.anim.anim_timeshare_out);
            if (mSelectShareStyle != null) {
                Uploader.onEventUnify(WeatherShareNewActivity.this, "jxrl_weather_sharesuccess", mSelectShareStyle);
            }
        }

        @Override
        public void onError(String errorStr) {
            super.onError(errorStr);
            Toasty.normal(WeatherShareNewActivity.this,errorStr).show();
        }



        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            super.onError(platform, t);
            // Maps the platform error to a user message; a null or empty result falls back to the
            // generic failure text.
            String errorMsg = ShareManager.checkShareErroMsg(platform, t.getMessage());
            CustomLog.e(TAG, "Error="+t.getMessage());
            if(errorMsg==null||errorMsg.length()==0){
                errorMsg="分享失败";
            }
            Toasty.normal(WeatherShareNewActivity.this,errorMsg).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            super.onCancel(platform);
        }
    };

    /**
     * Set just before each share attempt to one of weixin_circle, weixin, qq, qq_zone or sina and
     * used as the analytics label on success; stays null until a share button is pressed.
     */
    private String mSelectShareStyle;//当前选中的分享方式
    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        mSwipeBackLayout.setEnableGesture(false);
        // The annotated view fields are not assigned anywhere else, so injection must run before
        // the listeners below touch them.
        InijectUtils.inject(this);
        mLl_share_save.setOnClickListener(this);
        mLl_share_wx_circle.setOnClickListener(this);
        mLl_share_wxchat.setOnClickListener(this);
        mLl_share_qq.setOnClickListener(this);
        mLl_share_qq_zone.setOnClickListener(this);
        mLl_share_sina.setOnClickListener(this);
        mIv_close.setOnClickListener(this);
        mAdapter = new WeatherShareNewPagerAdapter(this);
        if(mWeatherNowEntity!=null){
            mAdapter.setData(mWeatherNowEntity);
        }
        mAdapterNew = new WeatherShareNewPagerAdapter(this);
        if(mWeatherNowEntity!=null){
            mAdapterNew.setData(mWeatherNowEntity);
        }
        // Only the hidden adapter uses the big layout, so captured images come from the larger
        // version of each card.
        mAdapterNew.setUseBigLayout(true);
        mViewPager.setPageMargin(40);

        // The indicator draws 4 dots; on each page change it also moves the hidden pager to the
        // same index, which keeps widgetClick's lookup by position aligned with what the user
        // sees.
        mViewPager.setOnPageChangeListener(new ViewPagerIndicator(this, mViewPager, mLl_Indicator, 4, new ViewPagerIndicator.OnPagerSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                mViewPagerCip.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        },0,10));

        mViewPager.setPageTransformer(false,new CardTransformer());
        mViewPager.setClipToPadding(false);
        mViewPager.setAdapter(mAdapter);

        mViewPagerCip.setPageTransformer(false,new CardTransformer());
        mViewPagerCip.setClipToPadding(false);
        mViewPagerCip.setAdapter(mAdapterNew);
        // INVISIBLE rather than GONE keeps the hidden pager measured and laid out, so its page
        // views keep real sizes while unseen.
        mViewPagerCip.setVisibility(View.INVISIBLE);

        if (mWeatherNowEntity != null && mWeatherNowEntity.weather != null) {

            // Background is chosen by the weather condition code; both adapters get the raw bitmap
            // and the backdrop gets a copy blurred with radius 12.
            Bitmap bitmap = WeatherTheme.getInstance().getBgBitmap(this, mWeatherNowEntity.weather.cond_code);
            //这里去加载背景图
            if (bitmap != null) {
                mShreBitmap = bitmap;
                mAdapter.setBitmap(bitmap);
                mAdapterNew.setBitmap(bitmap);
                Bitmap newBitmap = FastBlur.blur(bitmap, 12f);
                mIv_bg.setImageBitmap(newBitmap);
            }
        }


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_weather_share_new;
    }

    @Override
    public void doBusiness(Context mContext) {
        WeatherShareTextManager.getInstance().getShareText();
        // getShareData dereferences weather.cond_code, so it is only called when both the entity
        // and its weather are present.
        if (mWeatherNowEntity != null && mWeatherNowEntity.weather != null) {  //加载当前天气对应的背景图
            getShareData();
        }

    }



    /***
     * 保存到本地
     */
    private void localsavefunc() {

        if (!Constant.FILE_CACHE_LOCAL.exists()) {
            Constant.FILE_CACHE_LOCAL.mkdirs();
        }

        if (mWeatherNowEntity != null&&mWeatherNowEntity.city!=null) {
            File file = new File(Constant.FILE_CACHE_LOCAL + "/" + mWeatherNowEntity.city.cid + ".jpg");
            Utils.saveImage(this,mShareBitmap,mWeatherNowEntity.city.cid);
        }else{
            Toasty.normal(this, "保存失败").show();
        }
    }

    @Override
    public void widgetClick(View view) {
        if (Tools.fittleQuickClick()) {
            return;
        }
        int posttion = mViewPager.getCurrentItem();
        View view1 = mAdapterNew.getView(posttion);
        if (posttion == 0) {
            if(mShareBitmap_1==null) {
                WeatherShareNewOneView oneView = (WeatherShareNewOneView) view1;
                mShareBitmap_1 = oneView.getShareBitmap();
            }
            mShareBitmap = mShareBitmap_1;
        } else if (posttion == 1) {
            if(mShareBitmap_2==null) {
                WeatherShareNewTwoView twoView = (WeatherShareNewTwoView) view1;
                mShareBitmap_2 = twoView.getShareBitmap();
            }
            mShareBitmap = mShareBitmap_2;
        } else if (posttion == 2) {
            if(mShareBitmap_3==null) {
                WeatherShareNewThreeView threeView = (WeatherShareNewThreeView) view1;

                mShareBitmap_3 = threeView.getShareBitmap();
            }
            mShareBitmap = mShareBitmap_3;
        } else if (posttion == 3) {
            if(mShareBitmap_4==null) {
                WeatherShareNewFourView fourView = (WeatherShareNewFourView) view1;
                mShareBitmap_4=fourView.getShareBitmap();

            }
            mShareBitmap=mShareBitmap_4;
        }

        switch (view.getId()) {

            case R.id.light_share_wx_save:

                // checkPermission2 returning true means storage access is already there, so the
                // image is saved at once and the code falls through to close. Returning false
                // exits here, and the listener saves and closes only if the user later grants
                // access. With no bitmap a failure toast is shown and the page still closes.
                if (mShareBitmap != null) {
                    if(checkPermission2(new PermissionAllowListener() {
                        @Override
                        public void permissionAllow() {
                            localsavefunc();
                            finish();
                            overridePendingTransition(0, R.anim.anim_timeshare_out);
                        }

                        @Override
                        public void permissionCancel() {

                        }
                    }, REQUEST_STORAGE_CODE,ShareConstant.buildSaveMeta())) {
                        localsavefunc();
                    }else{
                        return;
                    }
                }else{
                    Toasty.normal(this, "保存失败").show();
                }
                finish();
                overridePendingTransition(0, R.anim.anim_timeshare_out);
                break;
            case R.id.light_share_wx_circle:
                mSelectShareStyle = "weixin_circle";
                // Without a connection only a network tip is shown and the page stays open; no
                // share is started.
                if (!Tools.isConnected(WeatherShareNewActivity.this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                if (mShareBitmap != null) {
                    ShareManager.share(WeatherShareNewActivity.this, "分享图片", SHARE_MEDIA.WEIXIN_CIRCLE, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }

                break;
            case R.id.light_share_wxchat:
                mSelectShareStyle = "weixin";
                if (!Tools.isConnected(WeatherShareNewActivity.this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                //分享到微信
                if (mShareBitmap != null) {
                    ShareManager.share(WeatherShareNewActivity.this, "分享图片", SHARE_MEDIA.WEIXIN, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }

                break;
            case R.id.light_share_qq:
                mSelectShareStyle = "qq";
                if (!Tools.isConnected(WeatherShareNewActivity.this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                // QQ and QZone go through the same two-path permission check as saving. When
                // access is granted later, the callback reads mShareBitmap at that moment, not at
                // click time.
                if(checkPermission2(new PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        if (mShareBitmap != null) {
                            ShareManager.share(WeatherShareNewActivity.this, "分享图片", SHARE_MEDIA.QQ, mShareBitmap, mShareListener);
                        } else {
                            Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                        }
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, REQUEST_SHARE_CODE,ShareConstant.buildQQMeta())){
                    //分享到qq
                    if (mShareBitmap != null) {
                        ShareManager.share(WeatherShareNewActivity.this, "分享图片", SHARE_MEDIA.QQ, mShareBitmap, mShareListener);
                    } else {
                        Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                    }
                }else{
                    return;
                }


                break;
            case R.id.light_share_qq_zone:
                mSelectShareStyle = "qq_zone";
                if (!Tools.isConnected(WeatherShareNewActivity.this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                if(checkPermission2(new PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        if (mShareBitmap != null) {
                            ShareManager.share(WeatherShareNewActivity.this, "分享图片", SHARE_MEDIA.QZONE, mShareBitmap, mShareListener);
                        } else {
                            Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                        }
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, REQUEST_SHARE_CODE,ShareConstant.buildQQMeta())){
                    //分享到qq空间
                    if (mShareBitmap != null) {
                        ShareManager.share(WeatherShareNewActivity.this, "分享图片", SHARE_MEDIA.QZONE, mShareBitmap, mShareListener);
                    } else {
                        Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                    }
                }else{
                    return;
                }


                break;
            case R.id.light_share_sina:
                // Weibo, like the two WeChat targets, is shared directly with no permission check.
                mSelectShareStyle = "sina";
                if (!Tools.isConnected(WeatherShareNewActivity.this)) {
                    Tools.showNetWorkTip();
                    return;
                }
                //分享到微博
                if (mShareBitmap != null) {
                    ShareManager.share(WeatherShareNewActivity.this, "分享图片", SHARE_MEDIA.SINA, mShareBitmap, mShareListener);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "分享失败").show();
                }


                break;

            case R.id.view_close:
                finish();
                overridePendingTransition(0, R.anim.anim_timeshare_out);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.anim_timeshare_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        if (event != null) {
            if (event.shareType == 1) {

                if (mSelectShareStyle != null) {
                    Uploader.onEventUnify(this, "jxrl_weather_sharesuccess", mSelectShareStyle);
                }

                finish();
                overridePendingTransition(0, R.anim.anim_timeshare_out);
                //分享成功
            } else {
                //分享失败
            }
        }

    }

    /***
     * 获取分享内容，加载当前天气对应的背景图
     */
    public void getShareData() {
        // Requires mWeatherNowEntity and its weather to be non-null; the only caller shown checks
        // both.
        setBitmap(WeatherTheme.getInstance().getBgBitmap(this,mWeatherNowEntity.weather.cond_code));



    }

    /**
     * Blurs the given bitmap for the backdrop, then hands the unblurred bitmap to the cards at
     * pages 0, 1 and 2 of both adapters. Page 3 is not touched. Each index is only updated when
     * that adapter has already created a view for it. For example, if mAdapter.mViews holds two
     * views, pages 0 and 1 are updated and page 2 is skipped. Views are cast by index, so page 0
     * must be a one-view, page 1 a two-view and page 2 a three-view.
     */
    public void setBitmap(Bitmap bitmap){
        Bitmap newBitmap = FastBlur.blur(bitmap, 12f);
        mIv_bg.setImageBitmap(newBitmap);
        for(int i =0;i<mAdapterNew.getCount();i++){
            if(i==0){
                if(mAdapter!=null&&mAdapter.mViews!=null&&mAdapter.mViews.size()>i){
                    WeatherShareNewOneView mOneView = (WeatherShareNewOneView) mAdapter.mViews.get(0);
                    mOneView.setBitmap(bitmap);
                }
                if(mAdapterNew!=null&&mAdapterNew.mViews!=null&&mAdapterNew.mViews.size()>i){
                    WeatherShareNewOneView mOneView = (WeatherShareNewOneView) mAdapterNew.mViews.get(0);
                    mOneView.setBitmap(bitmap);
                }
            }else if(i==1){
                if(mAdapter!=null&&mAdapter.mViews!=null&&mAdapter.mViews.size()>i){
                    WeatherShareNewTwoView mTwoView = (WeatherShareNewTwoView) mAdapter.mViews.get(1);
                    mTwoView.setBitmap(bitmap);
                }
                if(mAdapterNew!=null&&mAdapterNew.mViews!=null&&mAdapterNew.mViews.size()>i){
                    WeatherShareNewTwoView mTwoView = (WeatherShareNewTwoView) mAdapterNew.mViews.get(1);
                    mTwoView.setBitmap(bitmap);
                }

            }else if(i==2){
                if(mAdapter!=null&&mAdapter.mViews!=null&&mAdapter.mViews.size()>i){
                    WeatherShareNewThreeView mThreeView = (WeatherShareNewThreeView) mAdapter.mViews.get(2);
                    mThreeView.setBitmap(bitmap);
                }
                if(mAdapterNew!=null&&mAdapterNew.mViews!=null&&mAdapterNew.mViews.size()>i){
                    CustomLog.e("当前背景执行了吗==");
                    WeatherShareNewThreeView mThreeView = (WeatherShareNewThreeView) mAdapterNew.mViews.get(2);
                    mThreeView.setBitmap(bitmap);
                }
            }
        }

    }

    /**
     * Makes both adapters fall back to their default bitmaps.
     */
    public void setNoNetWorkBtimap(){
        if(mAdapter!=null){
            mAdapter.loadDefaultBitmap();
        }
        if(mAdapterNew!=null){
            mAdapterNew.loadDefaultBitmap();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that share flows returning through activity
        // results can finish and reach mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before posting WeatherShotCutEvent ensures a reply of
        // WeatherShotCutSucessEvent can be delivered here, even if it is posted back right away.
        EventBus.getDefault().register(this);
        Uploader.onEventUnify(this, "jxrl_weather_shareenter");
        EventBus.getDefault().post(new WeatherShotCutEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate and drops the share-text listener so neither
        // outlives this activity.
        EventBus.getDefault().unregister(this);
        WeatherShareTextManager.getInstance().clearListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherShotCutSucessEvent event) {
        CustomLog.e("当前截图 111=" + event.bitmap);
        if (event != null) {
            // Passes the main, air and warning screenshots into both adapters so the visible cards
            // and the captured ones show the same content.
            mAdapterNew.setAllWeatherInfoBitmap(event.bitmap,event.bitmap_air,event.bitmap_warnning);
            mAdapter.setAllWeatherInfoBitmap(event.bitmap,event.bitmap_air,event.bitmap_warnning);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
	
    }

}
