/*
 * Shows a day-by-day forecast for one city as a swipeable ViewPager of fragments, with a
 * horizontal strip of day tabs kept in step. The city id and a starting day index come in the
 * launch intent. doBusiness loads cached forecast and current conditions through WeatherUtils,
 * fills both adapters and selects the starting day. Tapping a tab moves the pager, and each page
 * change updates the tab selection and scrolls the strip so the chosen tab sits in the middle of
 * five equal slots. Sharing captures the current fragment's scroll view with a QR image appended
 * below; UMShare receives activity results, and EventBus delivers WeChat share callbacks from
 * onCreate to onDestroy.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.MeasureUtil;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.ui.adapter.WeatherTimeAdapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.fragment.WeatherDetailFragment;
import com.zendera.rili.ui.fragment.WeathertimeFragmentAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.weatherchart.DisplayUtil;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 天气详情界面 横向的天气
 *
 */

public class WeatherDetailActivity extends SharePermissionActivity {

    /**
     * City id from the launch intent, used as the key for the cached forecast and current-weather
     * lookups.
     */
    private String cid;
    private String mImageUrl;
    private FortuneWeatherEntity mFortuneWeatherEntity;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;
    @FindViewById(R.id.weather_date_recycler_view)
    private RecyclerView mTimeRecycleView;
    @FindViewById(R.id.title_date_text_view)
    private TextView mTv_title;
    @FindViewById(R.id.main_layout)
    private ImageView mIv_background;
    @FindViewById(R.id.weather_detail_view_pager)
    private ViewPager mViewPager;
    @FindViewById(R.id.top_temp_line)
    private View mTopTempLine;


    private WeatherTimeAdapter mTimeAdapter;
    private WeathertimeFragmentAdapter mViewPagerAdapter;
    private int mTimeIndexWidthPx;//时间头View基本宽度
    private int mTimeIndexTotalWidthPx;//时间头View总宽度
    /**
     * Selected day index shared by the pager, the tab adapter and sycnPosition; it must be updated
     * before sycnPosition reads it.
     */
    private int mPosition;
    private int mScreenWidth;
    private LinearLayoutManager mManager;

    /**
     * The position extra becomes the initially selected day; doBusiness reads it with a default of
     * 0.
     */
    public static void startActivity(Context context, String cid,String image,int position) {
        Intent intent = new Intent();
        intent.setClass(context, WeatherDetailActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("image", image);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_forecast;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mTopTempLine.setVisibility(View.VISIBLE);
        // The 10dp height is applied only when ScreenBangManager reports no bang for this screen.
        if (!ScreenBangManager.getInstance().isHasBang(this)) {//头部占位空间
            ViewGroup.LayoutParams layoutParams = mTopTempLine.getLayoutParams();
            layoutParams.height = Tools.dp2px(this, 10);
        }
        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mTimeAdapter = new WeatherTimeAdapter(this, mOnClickTabListener);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTimeRecycleView.setLayoutManager(mManager);
        mTimeIndexWidthPx = MeasureUtil.dp2px(this, 60);//指示器
        mScreenWidth = DisplayUtil.getScreenWidth(this);//屏幕宽度
        mTimeIndexWidthPx = mScreenWidth / 5;//默认固定为五分之一
        setSwipeBackEnable(false);//禁用滑动关闭
    }

    /**
     * Scrolls the tab strip by the difference between a target offset and the current offset. For
     * positions 2 to count-3, the target is (position-2) × tab width, which puts the chosen tab
     * third from the left. Example: with 216px tabs, position 4 targets 432; if the strip is at
     * 216, it scrolls by 216. Positions 0 and 1 leave the strip as it is. Positions in the last
     * two use (position-3) × width, and only when isPost is true.
     */
    private void sycnPosition(boolean isPost) {
        // The offset is read now, so the posted runnables scroll relative to this value, not to
        // where the strip is when they run.
        final int offset = mTimeRecycleView.computeHorizontalScrollOffset();
        if (mPosition >= 2 && mPosition < mTimeAdapter.getItemCount() - 2) {
            final int needoffset = (mPosition - 2) * mTimeIndexWidthPx;
            if (isPost){
                // Posting queues the scroll on the main thread after the adapter just set in
                // doBusiness, rather than scrolling in the same call.
                mTimeRecycleView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTimeRecycleView.scrollBy(needoffset - offset, 0);
                    }
                });
            }else {
                mTimeRecycleView.scrollBy(needoffset - offset, 0);
            }
        } else {
            if (isPost && mPosition >= mTimeAdapter.getItemCount() - 2) {
                final int needoffset = (mPosition - 3) * mTimeIndexWidthPx;
                if (isPost){
                    mTimeRecycleView.post(new Runnable() {
                        @Override
                        public void run() {
                            mTimeRecycleView.scrollBy(needoffset - offset, 0);
                        }
                    });
                }
            }
        }

    }


    @Override
    public void doBusiness(Context mContext) {
        Intent intent = this.getIntent();
        if (intent != null) {
            cid = intent.getStringExtra("cid");
            // Both lookups read locally cached data for cid. A null forecast leaves the tabs and
            // pager empty; a null current entry leaves the background unchanged.
            mFortuneWeatherEntity = WeatherUtils.getWeatherFortuneLocal(cid);
            WeatherNowEntity weatherNowEntity = WeatherUtils.getWeatherNowLocal(cid);
            mImageUrl = intent.getStringExtra("image");
            mPosition = intent.getIntExtra("position",0);
            CustomLog.e("cid"+cid);
            if (mFortuneWeatherEntity != null) {
                CustomLog.e("cid==="+cid);
                mTimeRecycleView.setAdapter(mTimeAdapter);
                mTimeAdapter.setData(mFortuneWeatherEntity.forecasts);
                mTimeAdapter.notifyDataSetChanged();
                mTimeIndexTotalWidthPx = mTimeIndexWidthPx * mFortuneWeatherEntity.forecasts.size();
                // The pages are built from the same forecasts list as the tabs, so a page index
                // and a tab index refer to the same day.
                mViewPagerAdapter = new WeathertimeFragmentAdapter(getSupportFragmentManager(),
                        mFortuneWeatherEntity.forecasts, mFortuneWeatherEntity.city.cid);
                mViewPager.setAdapter(mViewPagerAdapter);
                // The page listener is attached only after this, so the starting day's tab
                // selection and strip scroll are applied by hand here and at sycnPosition(true).
                mTimeAdapter.setSelectPosition(mPosition);
                mViewPager.setCurrentItem(mPosition);
                sycnPosition(true);
                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        mPosition = position;
                        // No post is needed here because the strip is already laid out by the time
                        // the user changes pages.
                        sycnPosition(false);
                        mTimeAdapter.setSelectPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                mTv_title.setText(mFortuneWeatherEntity.city.location);
            }
            if (weatherNowEntity != null){
                // The background image is chosen from the current condition code, not from the
                // forecast.
                WeatherTheme.getInstance().setImageViewBitmap(this,mIv_background,weatherNowEntity.weather.cond_code);
            }
        }
    }




    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.share_btn://分享
                ZendeRaApplication.isHomeAlmanacShare = false;//非总分享调用
                if (mViewPagerAdapter != null){
                    if (mViewPagerAdapter.getCurrentFragment() != null){
                        WeatherDetailFragment detailFragment = mViewPagerAdapter.getCurrentFragment();
                        if (detailFragment != null){
                            // Captures the current day's scrolling content on a white fill. If the
                            // capture returns null, the share is abandoned with no dialog.
                            Bitmap shareBitmap = ShortCutUtils.shotNestScrollView(detailFragment.getNestScrollView(), "#ffffffff");//铺底背景色
                            if (shareBitmap == null) {
                                return;
                            }
                            Bitmap bitmapFirst = shareBitmap;
                            Bitmap bitmapSecond = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
                            // Stacks the capture above the QR-code bitmap on white, giving one
                            // image for the share dialog.
                            Bitmap resultBitmap = ShortCutUtils.mergeBitmap_TB(bitmapFirst, bitmapSecond, false, "#ffffffff");
                            // buildShareMeta comes from SharePermissionActivity and carries the
                            // explanation shown for the photo and file permission.
                            ShareOrMoreView.showShareDialog(WeatherDetailActivity.this,true,resultBitmap, mShareListener,buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                        }
                    }
                }

                break;
        }
    }


    /**
     * The tab's tag holds its day index. Setting the pager item triggers onPageSelected, which
     * then updates mPosition, the strip scroll and the tab highlight.
     */
    private View.OnClickListener mOnClickTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            mViewPager.setCurrentItem(position);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 微信分享回调事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调" + event.shareType);
        if (event != null) {
            if (event.shareType == 1) {//成功回调

            } else {//分享失败
                int shareType = event.shareType;
            }
        }
    }

    private boolean isFirst = true;
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the UMeng share SDK so it can complete shares it
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so WXShareEvent stops reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
}
