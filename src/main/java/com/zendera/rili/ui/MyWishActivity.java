/*
 * Hosts two wish pages in a ViewPager, under a two-tab header whose underline and text colour
 * follow the selected page. Page 0 belongs to the tab with shen_tab_layout_line and
 * mTv_my_wish_qiyuan, and page 1 to the tab with light_tab_layout_line and mTv_my_add_light. This
 * mapping is repeated in onPageSelected and in widgetClick, so the two places must change
 * together. changeTheme paints the tab bar in the theme's status-bar colour.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.fragment.WishFragmentAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

public class MyWishActivity extends BaseActivity {

    @FindViewById(R.id.my_wish_viewpager_tab)
    private LinearLayout mLl_my_wish_viewpager_tab;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;


    @FindViewById(R.id.my_wish_viewpager)
    private ViewPager mViewPager;

    @FindViewById(R.id.my_add_light)
    private TextView mTv_my_add_light;

    @FindViewById(R.id.my_wish_qiyuan)
    private TextView mTv_my_wish_qiyuan;

    /**
     * Created in initView with the support fragment manager; the adapter decides which pages exist
     * and in what order.
     */
    private WishFragmentAdapter mAdapter;
    @FindViewById(R.id.light_tab_layout)
    private LinearLayout mLl_light_tab_layout;

    @FindViewById(R.id.light_tab_layout_line)
    private View light_tab_layout_line;

    @FindViewById(R.id.shen_tab_layout)
    private LinearLayout mLl_shen_tab_layout;
    @FindViewById(R.id.shen_tab_layout_line)
    private View shen_tab_layout_line;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_wish;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyWishActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this); //使用注解替换findviewbyid
        mIv_back.setOnClickListener(this);
        mAdapter = new WishFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // This setter keeps a single listener, so it replaces any listener set earlier on the
        // pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                               }

                                               @Override
                                               public void onPageSelected(int position) {
                                                   // The selected tab gets a visible underline and full
                                                   // white text, and the other tab a hidden underline
                                                   // and white_trans80 text; a position other than 0 or
                                                   // 1 changes nothing.
                                                   if (position == 0) {
                                                       light_tab_layout_line.setVisibility(View.INVISIBLE);
                                                       shen_tab_layout_line.setVisibility(View.VISIBLE);
                                                       mTv_my_add_light.setTextColor(Tools.getColor(R.color.white_trans80));
                                                       mTv_my_wish_qiyuan.setTextColor(Tools.getColor(R.color.white));
                                                   } else if (position == 1) {
                                                       light_tab_layout_line.setVisibility(View.VISIBLE);
                                                       shen_tab_layout_line.setVisibility(View.INVISIBLE);
                                                       mTv_my_add_light.setTextColor(Tools.getColor(R.color.white));
                                                       mTv_my_wish_qiyuan.setTextColor(Tools.getColor(R.color.white_trans80));
                                                   }

                                               }

                                               @Override
                                               public void onPageScrollStateChanged(int state) {

                                               }
                                           }

        );

        mLl_light_tab_layout.setOnClickListener(this);
        mLl_shen_tab_layout.setOnClickListener(this);
        // Runs at the end of initView, once injection has filled the tab bar, so the theme colour
        // is applied on first display.
        changeTheme();
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;

            case R.id.light_tab_layout:
                // Tapping a tab sets the page and the underlines directly; when the page actually
                // changes, onPageSelected also fires and sets the text colours.
                mViewPager.setCurrentItem(1);
                light_tab_layout_line.setVisibility(View.VISIBLE);
                shen_tab_layout_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.shen_tab_layout:
                // Mirrors the case above for page 0; if that page is already showing, no page
                // callback fires, but the colours already match it.
                mViewPager.setCurrentItem(0);
                light_tab_layout_line.setVisibility(View.INVISIBLE);
                shen_tab_layout_line.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        CustomLog.e("当前改变了主题颜色");
        // The null check skips the tint when changeTheme is reached before injection has filled
        // the view.
        if (mLl_my_wish_viewpager_tab != null) {
            CustomLog.e("当前改变了主题颜色2");
            // Color.parseColor needs a colour string such as "#RRGGBB" and throws
            // IllegalArgumentException for one it cannot parse.
            mLl_my_wish_viewpager_tab.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
    }
}
