/*
 * Hosts a two-page ViewPager of ZhejiItemView pages under a pair of tab labels, one for
 * appropriate and one for taboo, and keeps the tab highlight in step with the visible page. Page 0
 * exists from the start. Page 1 is built one second after doBusiness, and itemcount is raised so
 * the adapter exposes it. Tab clicks and page swipes both end in the same styling code and update
 * the shared isShowTaboo flag.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.widget.ZhejiItemView;

public class ZheJiActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.lucky_day_title_appropriate)
    private TextView mTv_appropriate;
    @FindViewById(R.id.lucky_day_title_taboo)
    private TextView mTv_taboo;

    @FindViewById(R.id.all_important_view_pager)
    private ViewPager mViewPager;

    /**
     * True while the taboo tab is highlighted; the click branches compare against it, so a click
     * on the tab that is already selected does nothing.
     */
    private boolean isShowTaboo;
    /**
     * Slot 0 holds the page built with false and slot 1 the page built with true; instantiateItem
     * reads these slots directly, so itemcount must never exceed the number of filled slots.
     */
    private ZhejiItemView[] mItemViews = new ZhejiItemView[2];


    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ZheJiActivity.class);
        context.startActivity(intent);
    }

    /**
     * zheji is not put into the intent; it is only passed to the two event-reporting calls made
     * after the launch.
     */
    public static void startActivity(Context context, String zheji) {
        Intent intent = new Intent();
        intent.setClass(context, ZheJiActivity.class);
        context.startActivity(intent);
        EventUploadUtils.uploadChooseGoodDayEvent(context,zheji);
        Uploader.onEventSource("jxrl_main_chooseday",zheji);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_luckyday_inquiry;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mTv_appropriate.setOnClickListener(this);
        mTv_taboo.setOnClickListener(this);

    }

    /**
     * Each page object is the ZhejiItemView itself, which is why isViewFromObject can compare by
     * identity.
     */
    private PagerAdapter mAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mItemViews[position]);// 添加页卡
            return mItemViews[position];

        }

        @Override
        public int getCount() {
            return itemcount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
    /**
     * Starts at 1 because only slot 0 is filled when the adapter is attached; the delayed runnable
     * raises it to 2.
     */
    private int itemcount=1;

    @Override
    public void doBusiness(Context mContext) {
        ZhejiItemView mZhejiItemdisablView = new ZhejiItemView(this,false);
        mItemViews[0]=mZhejiItemdisablView;
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(mAdapter);

        // the second page is created a second later
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fills the slot and raises the count before notifying, so the pager never asks
                // instantiateItem for an empty slot.
                ZhejiItemView item=new ZhejiItemView(ZheJiActivity.this,true);
                mItemViews[1]=item;
                itemcount=2;
                mAdapter.notifyDataSetChanged();
            }
        },1000);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.lucky_day_title_appropriate:
                if (isShowTaboo) {
                    isShowTaboo = false;
                    mTv_appropriate.setBackgroundResource(R.drawable.luckyday_bg_title_left_selected);
                    mTv_taboo.setBackgroundResource(R.drawable.luckyday_bg_title_right);
                    mTv_appropriate.setTextColor(getResources().getColor(R.color.color_e54545));
                    mTv_taboo.setTextColor(getResources().getColor(R.color.white));
                    // The jump is not animated; onPageSelected may also fire and apply the same
                    // styling again.
                    mViewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.lucky_day_title_taboo:
                if (!isShowTaboo) {
                    isShowTaboo = true;
                    mTv_taboo.setBackgroundResource(R.drawable.luckyday_bg_title_right_selected);
                    mTv_appropriate.setBackgroundResource(R.drawable.luckyday_bg_title_left);
                    mTv_taboo.setTextColor(getResources().getColor(R.color.color_e54545));
                    mTv_appropriate.setTextColor(getResources().getColor(R.color.white));
                    mViewPager.setCurrentItem(1, false);
                    // Styling is re-applied from the page the pager actually landed on. Before the
                    // delayed page exists the count is 1, so the pager stays on page 0, and
                    // setCureentItem(0) resets the tabs to appropriate and clears isShowTaboo.
                    setCureentItem(mViewPager.getCurrentItem());
                }
                break;
            case R.id.title_back:
                // Back returns through SchemeSwitchManager instead of finishing this activity.
                SchemeSwitchManager.switchHome(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the tab highlight in step when the user swipes rather than taps.
        setCureentItem(i);

    }

    /**
     * Index 0 selects the appropriate tab and index 1 the taboo tab; any other index leaves both
     * tabs and isShowTaboo unchanged.
     */
    public void setCureentItem(int index) {
        if (index == 0) {
            isShowTaboo = false;
            mTv_appropriate.setBackgroundResource(R.drawable.luckyday_bg_title_left_selected);
            mTv_taboo.setBackgroundResource(R.drawable.luckyday_bg_title_right);
            mTv_appropriate.setTextColor(getResources().getColor(R.color.color_e54545));
            mTv_taboo.setTextColor(getResources().getColor(R.color.white));
        } else if (index == 1) {
            isShowTaboo = true;
            mTv_taboo.setBackgroundResource(R.drawable.luckyday_bg_title_right_selected);
            mTv_appropriate.setBackgroundResource(R.drawable.luckyday_bg_title_left);
            mTv_taboo.setTextColor(getResources().getColor(R.color.color_e54545));
            mTv_appropriate.setTextColor(getResources().getColor(R.color.white));
        }
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
