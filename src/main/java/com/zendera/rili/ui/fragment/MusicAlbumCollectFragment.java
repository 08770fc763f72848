/*
 * Shows a user's collected music albums and a list of recommended albums in one RecyclerView, with
 * row 0 driven by the collection request and row 1 by the recommendation request. doBusiness, a
 * retry tap on the exception layout while connected, and a MusicAlbumCollectChangeEvent each fire
 * both requests, and each callback refreshes only its own row. Album taps go through one listener
 * that checks login and compares the user's gongde with the album's gongdevalue, reading
 * mCurrentUserInfo, which onResume refreshes from the server. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy, so its subscribers receive events only in between.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.MusicAlbumCollectEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AlbumMoreLoginEvent;
import com.zendera.rili.event.MusicAlbumCollectChangeEvent;
import com.zendera.rili.event.MusicAlbumEmptyLayoutHideEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.FoMusicAlbumDetailActivity;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.adapter.MusicAlbumCollectAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MusicAlbumCollectFragment extends BaseFragment {

    @FindViewById(R.id.loading_music_layout)
    private LinearLayout mRl_loading_music_layout;
    @FindViewById(R.id.collect_recycley_view)
    private RecyclerView mColletRecycleView;
    private MusicAlbumCollectAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Read from UserInfoManager in doBusiness and replaced by each successful getUserInfo; while
     * it is null, a logged-in user's tap on an album with positive gongdevalue does nothing.
     */
    private UserInfoEntity mCurrentUserInfo;
    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;
    @FindViewById(R.id.music_collec_album_root)
    private RelativeLayout mRoot;
    private boolean isLight;

    @Override
    public int bindLayout() {
        return R.layout.fragment_collect_music_album;
    }

    @Override
    public void initView(View convertView) {
        InijectUtils.inject(this, convertView);
        CustomLog.e("获取祈福通知数据== showException----- = " + getView());
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);

        // Rows are refreshed one at a time with notifyItemChanged, row 0 for the collection and
        // row 1 for recommendations.
        mAdapter = new MusicAlbumCollectAdapter(getContext());
        mColletRecycleView.setLayoutManager(mManager);
        mColletRecycleView.setHasFixedSize(true);
        mColletRecycleView.setAdapter(mAdapter);
        mAdapter.setOnClickAlbumListener(mOnClickAlbumeListener);
        mRoot.requestFocus();
        mRoot.requestFocusFromTouch();
        mRoot.setFocusable(true);
        mRoot.setFocusableInTouchMode(true);
        // Tapping the exception layout reaches widgetClick, which retries both requests.
        exception_layout.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        mCurrentUserInfo = UserInfoManager.getInstance().getUserInfo();
        getAlubmCollect();
        collectRecommendAlbum();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.empty_wish_btn:
                // When Tools.fittleQuickClick returns true the tap is dropped and
                // LightNewMainActivity is not started.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                LightNewMainActivity.startActivity(getContext(), "我的心愿灯为空");
                break;
            case R.id.exception_layout:
                //判断当前网络状态
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                // Only the loading layout is shown here; the exception layout stays up until a
                // collection reply arrives and hideEmpty runs.
                mRl_loading_music_layout.setVisibility(View.VISIBLE);
                getAlubmCollect();
                collectRecommendAlbum();
                break;
        }
    }

    //获取用户专辑收藏列表
    public void getAlubmCollect() {
        ConsultationManager.getMusicAlbumCollectList(new Ku6NetWorkCallBack<BaseEntity<MusicAlbumCollectEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<MusicAlbumCollectEntity>> c, BaseEntity<MusicAlbumCollectEntity> response) {
                // Any reply, even one with an error code, hides the exception and loading layouts
                // before row 0 is filled.
                hideEmpty();
                mRl_loading_music_layout.setVisibility(View.GONE);
                if (response != null && response.getErr() == 0 && response.getData() != null) {
                    // Mode 0 carries the collection; an error code or null data takes the else
                    // branch with null and mode 1.
                    mAdapter.setMusicAlbumCollect(response.getData(), 0);
                    mAdapter.notifyItemChanged(0);
                } else {
                    mAdapter.setMusicAlbumCollect(null, 1);
                    mAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<MusicAlbumCollectEntity>> c, Object e) {
                showEmpty();
            }
        });
    }

    //获取推荐收藏列表
    public void collectRecommendAlbum() {
        ConsultationManager.collectRecommendAlbum(new Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<FoMusicAlbumEntity>>> c, BaseEntity<List<FoMusicAlbumEntity>> response) {
                // A reply with an error code or null data leaves row 1 as it was, and no layout is
                // changed on either path.
                if (response != null && response.getErr() == 0 && response.getData() != null) {
                    mAdapter.setAlbumtData(response.getData());
                    mAdapter.notifyItemChanged(1);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<FoMusicAlbumEntity>>> c, Object e) {

            }
        });

    }


    private View.OnClickListener mOnClickAlbumeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tapped view's tag must be a FoMusicAlbumEntity; any other type throws
                // ClassCastException, which the catch below drops.
                FoMusicAlbumEntity tag = (FoMusicAlbumEntity) v.getTag();
                if (tag != null) {
                    // Albums with gongdevalue 0 or less open directly; otherwise the user must be
                    // logged in and hold at least gongdevalue gongde.
                    if (tag.gongdevalue > 0) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            EventBus.getDefault().post(new AlbumMoreLoginEvent());
                        } else if (mCurrentUserInfo != null && mCurrentUserInfo.gongde >= tag.gongdevalue) {
                            FoMusicAlbumDetailActivity.startActivity(getContext(), tag);
                        } else if (mCurrentUserInfo != null) {
                            // For an album needing 100 with 30 held, lackValue is 70 and the
                            // dialog gets the strings "30" and "70".
                            int lackValue = tag.gongdevalue - mCurrentUserInfo.gongde;
                            DialogManager.getInstance().getAlbumLockDialog(getContext(), mCurrentUserInfo.gongde + "", lackValue + "").show();
                            Uploader.onEvent("jxrl_fo_music_nogongde_dialog_show");
                        }
                    } else {
                        FoMusicAlbumDetailActivity.startActivity(getContext(), tag);
                    }
                }
            } catch (Exception c) {

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; both subscribers share a name, and EventBus picks one by the
     * event's parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicCollectChange(MusicAlbumCollectChangeEvent event) {
        // Events without an album are ignored; otherwise both rows are reloaded.
        if (event != null && event.foMusicAlbumEntity != null) {
            getAlubmCollect();
            collectRecommendAlbum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicCollectChange(MusicAlbumEmptyLayoutHideEvent event) {
        // Resets row 0 with null and mode 2 without any network request.
        mAdapter.setMusicAlbumCollect(null, 2);
        mAdapter.notifyItemChanged(0);

    }


    @Override
    public void onResume() {
        super.onResume();
        // getUserInfo calls getUserid on its argument directly, so the refresh is skipped while
        // no user info is cached.
        if (mCurrentUserInfo != null) {
            getUserInfo(mCurrentUserInfo);
        }
    }

    public void getUserInfo(final UserInfoEntity infoEntity) {
        // infoEntity must be non-null and only its user id is used; a good reply replaces both
        // mCurrentUserInfo and the copy held by UserInfoManager, so later taps compare against
        // fresh gongde.
        ConsultationManager.getUserInfo(infoEntity.getUserid(), new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<UserInfoEntity>> c, BaseEntity<UserInfoEntity> response) {
                if (response != null && response.getErr() == 0 && response.getData() != null) {
                    mCurrentUserInfo = response.getData();
                    UserInfoManager.getInstance().setUserInfo(mCurrentUserInfo);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<UserInfoEntity>> c, Object e) {

            }
        });
    }

    public void showEmpty() {
        // The exception layout appears only while the adapter holds no collection, so a failed
        // refresh after an earlier success keeps the old row 0 on screen.
        if (mAdapter == null || mAdapter.musicAlbumCollectEntity == null) {
            exception_layout.setVisibility(View.VISIBLE);
            mRl_loading_music_layout.setVisibility(View.GONE);
        }
    }

    public void hideEmpty() {
        exception_layout.setVisibility(View.GONE);
    }
}
