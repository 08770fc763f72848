/*
 * Lists the music albums of one type, read from the "type" argument that newInstance stores, in a
 * FoMusicAlbumMoreView, switching among loading, no-content and exception layouts as requests run.
 * doBusiness loads the list when a type is set and, for a logged-in user, refreshes the cached
 * user info from the server. Retry taps, and a network reconnect while no albums are held, load
 * the list again. Album taps are gated by login and by comparing the user's gongde with the
 * album's gongdevalue, reading mCurrentUserInfo, which getUserInfo and refreshLayout keep current.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AlbumMoreLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.FoMusicAlbumDetailActivity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.FoMusicAlbumMoreView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MusicAlbumFragment extends BaseFragment {
    @FindViewById(R.id.music_album_detail_list)
    private FoMusicAlbumMoreView foMusicAlbumView;
    @FindViewById(R.id.loading_music_layout)
    private LinearLayout mLl_loading_music_layout;
    @FindViewById(R.id.exception_layout)
    private LinearLayout mLl_exception_layout;
    @FindViewById(R.id.nocontent_layout)
    private LinearLayout mLl_nocontent_layout;
    /**
     * Album type sent to getFoMusicAlbumMoreInfo; null when no arguments were set, which skips the
     * first load in doBusiness.
     */
    private String type = null;
    /**
     * Last list from a reply with error code 0; onConnectNetWork reloads only while it is null or
     * empty.
     */
    private List<FoMusicAlbumEntity> mFoMusicAlbumEntities;

    private UserInfoEntity mCurrentUserInfo;

    public static MusicAlbumFragment newInstance(String content) {
        MusicAlbumFragment fragment = new MusicAlbumFragment();
        Bundle args = new Bundle();
        args.putString("type", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_music_album;
    }

    @Override
    public void initView(View convertView) {
        InijectUtils.inject(this, convertView);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }
        foMusicAlbumView.setOnClickAlbumListener(mOnClickAlbumeListener);
        mLl_exception_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Only a logged-in user gets the cached info and a server refresh; otherwise
        // mCurrentUserInfo stays null.
        if (UserInfoManager.getInstance().isLogin()) {
            mCurrentUserInfo = UserInfoManager.getInstance().getUserInfo();
            getUserInfo(mCurrentUserInfo);
        }
        if (type != null) {
            getFoMusicAlbumInfo();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.exception_layout:
                //判断当前网络状态
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                // Loading is shown and both other layouts hidden before the request, so only the
                // loading layout is visible until a callback runs.
                mLl_loading_music_layout.setVisibility(View.VISIBLE);
                mLl_nocontent_layout.setVisibility(View.GONE);
                mLl_exception_layout.setVisibility(View.GONE);
                getFoMusicAlbumInfo();
                break;
        }
    }

    //获取专辑数据
    public void getFoMusicAlbumInfo() {
        ConsultationManager.getFoMusicAlbumMoreInfo(type, new Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<FoMusicAlbumEntity>>> c, BaseEntity<List<FoMusicAlbumEntity>> response) {
                // Success needs only error code 0; the data is handed to the view even when null.
                if (response != null && response.getErr() == 0) {
                    mFoMusicAlbumEntities = response.getData();
                    foMusicAlbumView.setData(mFoMusicAlbumEntities);
                    mLl_loading_music_layout.setVisibility(View.GONE);
                    mLl_nocontent_layout.setVisibility(View.GONE);
                    mLl_exception_layout.setVisibility(View.GONE);
                } else {
                    // A non-zero error code is shown as no content rather than as a failure.
                    mLl_loading_music_layout.setVisibility(View.GONE);
                    mLl_exception_layout.setVisibility(View.GONE);
                    mLl_nocontent_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<FoMusicAlbumEntity>>> c, Object e) {
                // Call failures show the exception layout, whose tap retries through widgetClick.
                mLl_loading_music_layout.setVisibility(View.GONE);
                mLl_exception_layout.setVisibility(View.VISIBLE);
                mLl_nocontent_layout.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        CustomLog.e("当前是否断网重连了===");
        // A list already holding albums is kept; a null or empty one is reloaded after
        // reconnection.
        if (mFoMusicAlbumEntities == null || mFoMusicAlbumEntities.size() <= 0) {
            mLl_loading_music_layout.setVisibility(View.VISIBLE);
            mLl_nocontent_layout.setVisibility(View.GONE);
            mLl_exception_layout.setVisibility(View.GONE);
            getFoMusicAlbumInfo();
        }
    }

    private View.OnClickListener mOnClickAlbumeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A tag of any other type throws ClassCastException, which the catch below drops.
                FoMusicAlbumEntity tag = (FoMusicAlbumEntity) v.getTag();
                if (tag != null) {
                    // The check is >=, so an album of gongdevalue 50 opens for a user with 50;
                    // with 20 held the dialog shows "20" and a lack of "30".
                    if (tag.gongdevalue > 0) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            EventBus.getDefault().post(new AlbumMoreLoginEvent());
                        } else if (mCurrentUserInfo != null && mCurrentUserInfo.gongde >= tag.gongdevalue) {
                            FoMusicAlbumDetailActivity.startActivity(getContext(), tag);
                        } else if (mCurrentUserInfo != null) {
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

    public void getUserInfo(final UserInfoEntity infoEntity) {
        // infoEntity must be non-null; a good reply replaces both mCurrentUserInfo and the copy
        // held by UserInfoManager.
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

    public void refreshLayout() {
        // Picks up user info changed elsewhere and sets the last loaded list on the view again,
        // without a network request.
        mCurrentUserInfo = UserInfoManager.getInstance().getUserInfo();
        foMusicAlbumView.setData(mFoMusicAlbumEntities);
    }


}
