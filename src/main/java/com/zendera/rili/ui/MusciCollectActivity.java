/*
 * Shows a two-page collection screen whose ViewPager pages come from MusicCollectFragmentAdapter,
 * with two tab layouts whose underline and text colour follow the selected page. The floating play
 * window is shown or removed on each resume and page change, using a different rule per page. On
 * page 0 it appears only while music is playing and the current track is in neither of the first
 * fragment's collected or recommended lists. On page 1 it appears whenever a current track exists
 * and is playing. An intent extra decides whether a music-home button is shown; when it is,
 * leaving through the back arrow or back key also calls release(false) on the player.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.MusicPlayManager;
import com.zendera.rili.Manager.MusicPlayWindowManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.fragment.MusicCollectFragment;
import com.zendera.rili.ui.fragment.MusicCollectFragmentAdapter;
import com.zendera.rili.utils.Tools;

public class MusciCollectActivity extends BaseActivity {

    /**
     * Supplies the pager's pages and is also read directly through getFragment(0) in
     * checkMusicPlayWindowShow.
     */
    private MusicCollectFragmentAdapter mAdapter;

    @FindViewById(R.id.my_wish_viewpager)
    private ViewPager mViewPager;

    @FindViewById(R.id.my_add_light)
    private TextView mTv_my_add_light;

    @FindViewById(R.id.my_wish_qiyuan)
    private TextView mTv_my_wish_qiyuan;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.shen_tab_layout)
    private LinearLayout mLl_shen_tab_layout;

    @FindViewById(R.id.light_tab_layout)
    private LinearLayout mLl_light_tab_layout;

    @FindViewById(R.id.shen_tab_layout_line)
    private View shen_tab_layout_line;

    @FindViewById(R.id.light_tab_layout_line)
    private View light_tab_layout_line;

    @FindViewById(R.id.music_play_content)
    private RelativeLayout mRl_music_play;

    @FindViewById(R.id.music_home)
    private LinearLayout mLl_music_home;

    /**
     * Read from the "isShow" extra in initView, defaulting to false. It controls both the home
     * button's visibility and whether leaving calls release on the player.
     */
    private boolean isShowMusicHomeBtn;

    public static void startActivity(Context context, boolean isShowHomeBtn) {
        Intent intent = new Intent();
        intent.setClass(context, MusciCollectActivity.class);
        intent.putExtra("isShow", isShowHomeBtn);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_music;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        // The key must match the one written by startActivity.
        isShowMusicHomeBtn = getIntent().getBooleanExtra("isShow", false);
        mIv_back.setOnClickListener(this);
        mLl_music_home.setOnClickListener(this);
        mAdapter = new MusicCollectFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // setOnPageChangeListener replaces any earlier listener rather than adding another one.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 underlines the shen tab and gives my_wish_qiyuan colour color_c94636;
                // page 1 does the reverse. Each page then runs its own play-window check.
                if (position == 0) {
                    light_tab_layout_line.setVisibility(View.INVISIBLE);
                    shen_tab_layout_line.setVisibility(View.VISIBLE);
                    mTv_my_add_light.setTextColor(Tools.getColor(R.color.color_343434));
                    mTv_my_wish_qiyuan.setTextColor(Tools.getColor(R.color.color_c94636));
                    checkMusicPlayWindowShow();
                } else if (position == 1) {
                    light_tab_layout_line.setVisibility(View.VISIBLE);
                    shen_tab_layout_line.setVisibility(View.INVISIBLE);
                    mTv_my_add_light.setTextColor(Tools.getColor(R.color.color_c94636));
                    mTv_my_wish_qiyuan.setTextColor(Tools.getColor(R.color.color_343434));
                    checkMusicPlayWindowShow2();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mLl_light_tab_layout.setOnClickListener(this);
        mLl_shen_tab_layout.setOnClickListener(this);

        if (isShowMusicHomeBtn) {
            mLl_music_home.setVisibility(View.VISIBLE);
        } else {
            mLl_music_home.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:
                finish();
                // finish() only schedules the activity's end, so the release call after it still
                // runs.
                if (isShowMusicHomeBtn) {
                    MusicPlayManager.getInstance().release(false);
                }
                break;
            // Tab taps set only the underlines here; the text colours and the play window are
            // updated by onPageSelected when the page actually changes.
            case R.id.shen_tab_layout:
                mViewPager.setCurrentItem(0);
                light_tab_layout_line.setVisibility(View.INVISIBLE);
                shen_tab_layout_line.setVisibility(View.VISIBLE);
                break;
            case R.id.light_tab_layout:
                mViewPager.setCurrentItem(1);
                light_tab_layout_line.setVisibility(View.VISIBLE);
                shen_tab_layout_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.music_home:
                // Returns early when Tools.fittleQuickClick returns true, so no activity is
                // started.
                if (Tools.fittleQuickClick()) return;
                FoMusicActivity.startActivity(this, true, true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks the check that matches the visible page, since the two pages use different rules
        // for the play window.
        if (mViewPager.getCurrentItem() == 1) {
            checkMusicPlayWindowShow2();
        } else {
            checkMusicPlayWindowShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Follows fragment 0's adapter, view holder, view and inner adapter, checking each link for
     * null, then compares the current track's musicid with every entry. The collected list is
     * searched first, then the recommended list. If any link is missing, the search is skipped and
     * isInList stays false.
     */
    public void checkMusicPlayWindowShow() {
        boolean isInList = false;
        FoMusicEntity foMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();
        if (foMusicEntity != null) {
            // The cast requires page 0 of MusicCollectFragmentAdapter to be a
            // MusicCollectFragment.
            MusicCollectFragment fragment = (MusicCollectFragment) mAdapter.getFragment(0);
            if (fragment != null) {
                if ((fragment.mAdapter != null)&&(fragment.mAdapter.musicCollectViewHolder != null)&&(fragment.mAdapter.musicCollectViewHolder.musicCollectView != null)) {
                    if ((fragment.mAdapter.musicCollectViewHolder.musicCollectView.mAdapter != null) && (fragment.mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList != null) && (fragment.mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size() > 0)) {
                        for (int i = 0; i < fragment.mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size(); i++) {
                            FoMusicEntity temp = fragment.mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.get(i);
                            // The current track's musicid must be non-null here, or equals throws.
                            if (foMusicEntity.musicid.equals(temp.musicid)) {
                                isInList = true;
                                break;
                            }
                        }
                    }
                }

                // The recommended list is searched only when the collected list did not contain
                // the track.
                if (!isInList) {
                    if ((fragment.mAdapter != null)&&(fragment.mAdapter.musicCollectRecommendViewHolder != null)&&(fragment.mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView != null)) {
                        if ((fragment.mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter != null) && (fragment.mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList != null) && (fragment.mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.size() > 0)) {
                            for (int i = 0; i < fragment.mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.size(); i++) {
                                FoMusicEntity temp = fragment.mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.get(i);
                                if (foMusicEntity.musicid.equals(temp.musicid)) {
                                    isInList = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, a playing track whose musicid is in the recommended list leaves isInList
        // true, so the container is cleared. A playing track found in neither list, or with no
        // fragment yet, gets the window added.
        if (MusicPlayManager.getInstance().isPlaying() && !isInList) {
            mRl_music_play.addView(MusicPlayWindowManager.getInstance(ZendeRaApplication.getInstance()).getPlayMusicWindow());
        } else {
            mRl_music_play.removeAllViews();
        }
    }

    /**
     * 在第二个界面时单独的检查刷新
     */
    public void checkMusicPlayWindowShow2() {
        // Skips the list lookup: the window depends only on a current track existing and playing.
        if (MusicPlayManager.getInstance().getCurrentPlayMusic() != null && MusicPlayManager.getInstance().isPlaying()) {
            mRl_music_play.addView(MusicPlayWindowManager.getInstance(ZendeRaApplication.getInstance()).getPlayMusicWindow());
        } else {
            mRl_music_play.removeAllViews();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With the home button shown, the back key releases the player before the default handling
        // finishes the activity; without it, no release call is made.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowMusicHomeBtn) {
            MusicPlayManager.getInstance().release(false);
        }

        return super.onKeyDown(keyCode, event);
    }
}
