/*
 * Hosts a two-page album screen ("music" and "story") where two title bars and a ViewPager stay in
 * step: tapping a title moves the pager, and swiping a page updates the titles. On every resume it
 * shows or clears the shared floating play window, depending on whether music is playing, and
 * refetches the logged-in user. A successful fetch makes each created album fragment refresh its
 * layout. A login event opens a login chooser, whose clicks set isClickLogin before starting a
 * login; success or failure clears it again, and a network reconnect is forwarded to each created
 * fragment.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.MusicPlayManager;
import com.zendera.rili.Manager.MusicPlayWindowManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AlbumMoreLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.ui.fragment.MusicAlbumFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.MusicTitleBarView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * @description 音乐专辑-更多
 */

public class MUsicAlbumMoreActivity extends BaseLoginActivity {
    @FindViewById(R.id.musi_album_style_1)
    private MusicTitleBarView titleBarView_1;

    @FindViewById(R.id.musi_album_style_2)
    private MusicTitleBarView titleBarView_2;

    @FindViewById(R.id.musi_album_content)
    private ViewPager viewPager_musi_album_content;

    private MusicAlbumPagerAdapter musicAlbumPagerAdapter;

    /**
     * Fragment type keys: getFragment passes types[0] for position 0 and types[1] for any other
     * position.
     */
    private String[] types = {"music", "story"};

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.music_play_content)
    private RelativeLayout mRl_music_play;

    /**
     * Set true just before a login started from the chooser dialog, and set false in onLoginSucess
     * and onLoginFail; each change is also passed to setIsConnectLogin.
     */
    private boolean isClickLogin;//是否点击登录

    /**
     * Holds the most recent dialog from DialogManager; a new one is fetched on each
     * AlbumMoreLoginEvent that gets past the detail-activity check.
     */
    private Dialog mLoginDialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MUsicAlbumMoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_music_album_more;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Must run before any field use below, since the @FindViewById fields are not assigned
        // anywhere else.
        InijectUtils.inject(this);
        titleBarView_1.setTextBlodStyle();
        titleBarView_2.setTextBlodStyle();
        // The activity is the listener here and for both title bars; widgetClick below switches on
        // these view ids.
        mIv_back.setOnClickListener(this);
        musicAlbumPagerAdapter = new MusicAlbumPagerAdapter(getSupportFragmentManager());

        viewPager_musi_album_content.setAdapter(musicAlbumPagerAdapter);
        viewPager_musi_album_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 can occur, because getCount returns 2.
                if (position == 0) {
                    titleBarView_1.setSelectStatus(true);
                    titleBarView_2.setSelectStatus(false);
                } else if (position == 1) {
                    titleBarView_1.setSelectStatus(false);
                    titleBarView_2.setSelectStatus(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        titleBarView_1.setOnClickListener(this);
        titleBarView_2.setOnClickListener(this);


    }

    @Override
    public void doBusiness(Context mContext) {


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The bars are set here as well as in onPageSelected, so their state does not depend
            // on the pager firing a page change.
            case R.id.musi_album_style_1:
                titleBarView_1.setSelectStatus(true);
                titleBarView_2.setSelectStatus(false);
                viewPager_musi_album_content.setCurrentItem(0);
                break;
            case R.id.musi_album_style_2:
                titleBarView_1.setSelectStatus(false);
                titleBarView_2.setSelectStatus(true);
                viewPager_musi_album_content.setCurrentItem(1);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the play window reflects playback changes made on other
        // screens, and user info is fetched again.
        checkMusicPlayWindowShow();
        getUserInfo();
    }

    public void checkMusicPlayWindowShow() {
        // While playing, the shared window view from MusicPlayWindowManager is added to this
        // container; otherwise the container is emptied.
        if (MusicPlayManager.getInstance().isPlaying()) {
            mRl_music_play.addView(MusicPlayWindowManager.getInstance(ZendeRaApplication.getInstance()).getPlayMusicWindow());
        } else {
            mRl_music_play.removeAllViews();
        }
    }

    @Override
    public void onConnectNetWork(boolean isConnect) {
        super.onConnectNetWork(isConnect);

        CustomLog.e("当前是否断网重连了===1");
        if (isConnect) {
            CustomLog.e("当前是否断网重连了===2");
            if (musicAlbumPagerAdapter != null) {
                CustomLog.e("当前是否断网重连了===3");
                // Only fragments already created and stored by getFragment are notified.
                for (int i = 0; i < musicAlbumPagerAdapter.mListView.size(); i++) {
                    MusicAlbumFragment fragment = musicAlbumPagerAdapter.mListView.get(i);
                    CustomLog.e("当前是否断网重连了===4");
                    fragment.onConnectNetWork();
                }
            }
        }
    }

    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A view without a tag starts wxLogin; tag 3 starts a QQ login and tag 4 a Sina login;
            // any other tag does nothing. Each path sets isClickLogin and passes it to
            // setIsConnectLogin before starting the login.
            if (view.getTag() == null) {
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);

                wxLogin();
            } else {
                // The tag must be an Integer; this cast unboxes it.
                int tag = (int) view.getTag();
                switch (tag) {
                    case 3:
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);

                        loginOtherStyle(SHARE_MEDIA.QQ);

                        break;
                    case 4:
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);

                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }
        }
    };

    /**
     * Delivered on the main thread, which building and showing a dialog needs; if DialogManager
     * returns null, nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AlbumMoreLoginEvent loginEvent) {
        // 专辑详情页存在时不弹登录框
        if (!ZendeRaApplication.getInstance().isHasActivity(FoMusicAlbumDetailActivity.class.getSimpleName())) {
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }
        }
    }

    @Override
    public void onLoginSucess(UserInfoEntity userInfo) {
        super.onLoginSucess(userInfo);
        // Clears the chooser flag, then refetches user info so the fragments redraw for the new
        // account.
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);

        getUserInfo();//刷新页面
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        // Failure also clears the flag, so a later login is not treated as started from the
        // chooser.
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    public void refreshLayout() {
        // Skips the loop when the adapter or its list is null or empty; otherwise calls
        // refreshLayout on each stored fragment.
        if ((musicAlbumPagerAdapter != null) && (musicAlbumPagerAdapter.mListView != null) && (musicAlbumPagerAdapter.mListView.size() > 0)) {
            CustomLog.e("当前是否断网重连了===3");
            for (int i = 0; i < musicAlbumPagerAdapter.mListView.size(); i++) {
                MusicAlbumFragment fragment = musicAlbumPagerAdapter.mListView.get(i);
                CustomLog.e("当前是否断网重连了===4");
                fragment.refreshLayout();
            }
        }
    }

    public void getUserInfo() {
        // Does nothing when logged out or when no cached user exists. Only a response with err 0
        // and non-null data replaces the cached user and refreshes the fragments; other responses
        // and failures leave everything unchanged.
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if (userInfoEntity != null) {
                ConsultationManager.getUserInfo(userInfoEntity.getUserid(), new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
                        if (response != null && response.getErr() == 0) {
                            if (response.getData() != null) {
                                UserInfoManager.getInstance().setUserInfo(response.getData());
                                refreshLayout();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object error) {
                    }
                });
            }
        }
    }

    /**
     * Creates the two album fragments lazily and keeps them in mListView, so the activity can
     * reach them for reconnect and refresh calls.
     */
    private class MusicAlbumPagerAdapter extends FragmentPagerAdapter {
        private List<MusicAlbumFragment> mListView = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public MusicAlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the stored fragment when the list is long enough, otherwise creates one and
         * appends it. For example, getItem(0) on an empty list creates "music" at index 0,
         * getItem(1) then creates "story" at index 1, and a later getItem(0) returns the stored
         * one. List indexes match positions only when positions are first requested in the order
         * 0, then 1.
         */
        public MusicAlbumFragment getFragment(int position) {
            MusicAlbumFragment fragment = null;
            if (mListView.size() > position) {
                fragment = mListView.get(position);
            }

            if (null == fragment) {
                if (position == 0) {
                    fragment = MusicAlbumFragment.newInstance(types[0]);
                } else {
                    fragment = MusicAlbumFragment.newInstance(types[1]);
                }
                mListView.add(fragment);
            }
            return fragment;
        }

        /**
         * Empty, so the superclass never detaches the page; fragments stay attached and remain in
         * mListView.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two entries of types and the two title bars.
            return 2;
        }
    }
}
