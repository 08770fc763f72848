/*
 * Fills a promoted-apps panel from a HotAppEntity: a top row with up to two entries, each with
 * icon, title, subtitle and click target, and a pager of bottom entries with a page indicator.
 * initView inflates the layout and caches its child views, and setData then shows or hides each
 * section by the data it gets. A click parses the entry's link into a Uri,
 * NotificationManager.jumpActivity turns it into a NotifyEntity, the entry title is set on it, and
 * SchemeSwitchManager opens the target. A null entity leaves the view as it was.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.widget.adapter.HotAppViewPagerAdapter;

import java.util.List;

public class HotAppView extends RelativeLayout {
    private ViewPager                                    mAlmanacViewPager;
    /**
     * Holds the pager's page indicator; cleared at the start of each setData that has bottom
     * entries.
     */
    LinearLayout mLl_Indicator;
    private LinearLayout mLL_top_layout;
    private RelativeLayout mLL_top_1_layout;
    private RelativeLayout mLL_top_2_layout;
    private TextView mTv_hot_desc;
    private ImageView mIv_hot_app_one_icon;
    private TextView mTv_hot_app_one_title;
    private TextView mTv_hot_app_one_sub;
    private HotAppViewPagerAdapter appViewPagerAdapter;
    private ImageView                mIv_hot_app_two_icon;
    private TextView mTv_hot_app_two_title, mTv_hot_app_two_sub;

    public HotAppView(Context context) {
        super(context);
        initView();
    }

    public HotAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * setData uses all of these views, so each id must exist in view_hot_app.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_hot_app, this, true);
        mAlmanacViewPager = (ViewPager) findViewById(R.id.home_hot_viewpager);
        mLl_Indicator = (LinearLayout) findViewById(R.id.home_hot_index);
        mTv_hot_app_one_sub = (TextView) findViewById(R.id.hot_app_one_sub);
        mTv_hot_app_two_sub = (TextView) findViewById(R.id.hot_app_two_sub);
        mTv_hot_app_one_title = (TextView) findViewById(R.id.hot_app_one_title);
        mTv_hot_app_two_title = (TextView) findViewById(R.id.hot_app_two_title);
        mIv_hot_app_two_icon = (ImageView) findViewById(R.id.hot_app_two_icon);
        mIv_hot_app_one_icon = (ImageView) findViewById(R.id.hot_app_one_icon);
        mLL_top_layout = (LinearLayout) findViewById(R.id.hot_app_top_layout);
        mLL_top_1_layout = (RelativeLayout) findViewById(R.id.hot_app_top_1_layout);
        mLL_top_2_layout = (RelativeLayout) findViewById(R.id.hot_app_top_2_layout);
        mTv_hot_desc = (TextView) findViewById(R.id.hot_app_desc);
    }

    /**
     * Each call rebinds text, icons and click listeners, so the panel can be refreshed with new
     * data.
     */
    public void setData(HotAppEntity hotAppEntity) {
        if (hotAppEntity != null) {
            List<HotAppEntity.APPEntity> top = hotAppEntity.top;
            // An empty or null tip leaves whatever text the description already had.
            if(hotAppEntity.tip != null && !"".equals(hotAppEntity.tip)){
                mTv_hot_desc.setText(hotAppEntity.tip);
            }
            // A null or empty top list hides the whole top row.
            if(top != null && top.size() > 0){
                mLL_top_layout.setVisibility(VISIBLE);
                // With two or more entries only the first two are shown; the rest are ignored.
                if(top.size() > 1){
                    HotAppEntity.APPEntity oneEntity = top.get(0);
                    HotAppEntity.APPEntity twoEntity = top.get(1);
                    mLL_top_2_layout.setVisibility(VISIBLE);
                    mTv_hot_app_one_title.setText(oneEntity.title);
                    mTv_hot_app_one_sub.setText(oneEntity.subtitle);
                    mTv_hot_app_two_sub.setText(twoEntity.subtitle);
                    mTv_hot_app_two_title.setText(twoEntity.title);
                    // A nonzero resId loads a bundled resource and wins over the remote icon.
                    if(oneEntity.resId != 0){
                        Glide.with(ZendeRaApplication.getInstance()).load(oneEntity.resId)
                                .into(mIv_hot_app_one_icon);
                    }else {
                        Glide.with(ZendeRaApplication.getInstance()).asBitmap().load(oneEntity.icon)
                                .into(mIv_hot_app_one_icon);
                    }
                    if(twoEntity.resId != 0){
                        Glide.with(ZendeRaApplication.getInstance()).load(twoEntity.resId)
                                .into(mIv_hot_app_two_icon);
                    }else {
                        Glide.with(ZendeRaApplication.getInstance()).load(twoEntity.icon)
                                .into(mIv_hot_app_two_icon);
                    }
                    // Each listener captures the entry from this call, so a later setData that
                    // sets new listeners points clicks at the new entries.
                    mLL_top_2_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(twoEntity.link);
                            if(uri != null){
                                // A null result from jumpActivity means the link maps to no
                                // screen, and the click does nothing; otherwise the entry title
                                // replaces the entity's title before opening.
                                NotifyEntity para = NotificationManager.jumpActivity(uri);
                                if (para != null) {
                                    para.setTitle(twoEntity.title);
                                    SchemeSwitchManager.switchActivity(getContext(),para);
                                }
                            }
                        }
                    });
                    mLL_top_1_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(oneEntity.link);
                            if(uri != null){
                                NotifyEntity para = NotificationManager.jumpActivity(uri);
                                if (para != null) {
                                    para.setTitle(oneEntity.title);
                                    SchemeSwitchManager.switchActivity(getContext(),para);
                                }
                            }
                        }
                    });
                }else if(top.size() == 1){
                    // With exactly one entry the second slot is hidden; its old click listener
                    // stays but cannot be reached while hidden.
                    mLL_top_2_layout.setVisibility(GONE);
                    HotAppEntity.APPEntity oneEntity = top.get(0);
                    mTv_hot_app_one_title.setText(oneEntity.title);
                    mTv_hot_app_one_sub.setText(oneEntity.subtitle);
                    if(oneEntity.resId != 0){
                        Glide.with(ZendeRaApplication.getInstance()).load(oneEntity.resId)
                                .into(mIv_hot_app_one_icon);
                    }else {
                        Glide.with(ZendeRaApplication.getInstance()).load(oneEntity.icon)
                                .into(mIv_hot_app_one_icon);
                    }
                    mLL_top_1_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(oneEntity.link);
                            if(uri != null){
                                NotifyEntity para = NotificationManager.jumpActivity(uri);
                                if (para != null) {
                                    para.setTitle(oneEntity.title);
                                    SchemeSwitchManager.switchActivity(getContext(),para);
                                }
                            }
                        }
                    });
                }
            }else {
                mLL_top_layout.setVisibility(GONE);
            }
            if(hotAppEntity.bottom != null && hotAppEntity.bottom.size() > 0){
                // Clearing old indicator views first keeps repeated calls from leaving earlier
                // indicator views in place.
                mLl_Indicator.removeAllViews();
                mAlmanacViewPager.setVisibility(VISIBLE);
                mLl_Indicator.setVisibility(VISIBLE);
                appViewPagerAdapter = new HotAppViewPagerAdapter(getContext());
                // Page count is the item count divided by 4, rounded up: 9 items give 2 + 1 = 3
                // pages, 8 give 2. setOnPageChangeListener replaces any listener from an earlier
                // call.
                mAlmanacViewPager.setOnPageChangeListener(new ViewPagerAlmanaIndicator(getContext(),
                        mAlmanacViewPager, mLl_Indicator,hotAppEntity.bottom.size() /4
                        + (hotAppEntity.bottom.size() %4 > 0 ? 1 :0)));
                // A new adapter is built and filled before it is attached, so the pager never
                // shows the old pages with new data.
                appViewPagerAdapter.setData(hotAppEntity.bottom);
                mAlmanacViewPager.setAdapter(appViewPagerAdapter);
            }else {
                // No bottom entries hides both the pager and its indicator.
                mAlmanacViewPager.setVisibility(GONE);
                mLl_Indicator.setVisibility(GONE);
            }
        }
    }
}
