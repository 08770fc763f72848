/*
 * Runs a screen that lists chant tracks and albums, drives the shared music player from that list,
 * and keeps each row's play state in step with the player. Two requests fill the adapter in
 * parallel, and one loading dialog and one error layout are settled by checkLoadStatus only after
 * both have replied. While the screen is resumed it listens to the MusicPlayManager singleton and
 * maps each callback onto row views, found by looking up the RecyclerView child at the same index
 * as the matching list entry. The row that last started playback is held in mPlayFoMusicLineView
 * and mPlayFoMusicEntity. Leaving by the back button, the back key or a swipe releases the player
 * unless the screen was opened from the collect page. Login dialogs guard the collect page and
 * albums that need a gongde value, and EventBus events trigger reloads.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.MusicPlayManager;
import com.zendera.rili.Manager.MusicPlayWindowManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.FoMusicAlbumLoginSucessEvent;
import com.zendera.rili.event.FoMusicLoginSucessEvent;
import com.zendera.rili.event.SetBackGroundMusicSucessEvent;
import com.zendera.rili.event.SetMusicLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.FoMusicAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.FoMusicAlbumView;
import com.zendera.rili.widget.FoMusicLineView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * @Description: 佛号首页界面
 */

public class FoMusicActivity extends BaseLoginActivity implements MusicPlayManager.OnMusicPlayListener{

    /**
     * These views stay null until InijectUtils.inject runs in initView, so no handler may touch
     * them before that.
     */
    @FindViewById(R.id.shen_main_back)
    private ImageView mIv_back;
    @FindViewById(R.id.shen_main_title)
    private RelativeLayout mRl_shen_main_title;
    @FindViewById(R.id.shen_main_recycleview)
    private RecyclerView mRecycleView;
    /**
     * The adapter's own mMusicList and mMusicAalbumList are read directly throughout this class as
     * the source of row positions.
     */
    private FoMusicAdapter mAdapter;
    LinearLayoutManager mManager;
    private List<FoMusicEntity> mMusicEntities;//提供给adapter
    private List<FoMusicAlbumEntity> mFoMusicAlbumEntities;//提供给adapter

    /**
     * Success flags are set to true by a reply with err 0 and are not cleared on retry, so once
     * either list has loaded the error layout stays hidden.
     */
    private boolean isFoMusicSucess;//数据是否返回
    private boolean isFoMusicAlbumSucess;//数据是否返回
    /**
     * End flags become true whether a request succeeds or fails; checkLoadStatus acts only when
     * both are true.
     */
    private boolean isFoMusicEnd;//数据是否返回结束
    private boolean isFoMusicAlbumEnd;//数据是否返回结束

    private boolean isNeedPlay;
    /**
     * Mirrored into the base class through setIsConnectLogin when a login starts and when it ends.
     */
    private boolean isClickLogin;
    /**
     * Marks that the collect entry was tapped while logged out; onLoginSucess opens the collect
     * page when it is set, and login failure or a SetMusicLoginEvent clears it.
     */
    private boolean isClickToMusicCollect;
    private Dialog mLoadingDialog;
    private Dialog mLoginDialog;

    //播放控件
    private FoMusicLineView mPlayFoMusicLineView;
    /**
     * Entity for the row view above; both are replaced whenever a row starts a new track.
     */
    private FoMusicEntity mPlayFoMusicEntity;
    @FindViewById(R.id.music_my_collect)
    private TextView mTv_music_my_collect;
    @FindViewById(R.id.exception_layout)
    private LinearLayout mException_layout;
    /**
     * Read from the launching intent; it only decides whether the qifu image is shown.
     */
    private boolean isShowQifu;
    @FindViewById(R.id.shen_qifu_image)
    private ImageView mIv_music_shenming;
    /**
     * When true, leaving this screen detaches the listener but does not release the player.
     */
    private boolean isFromCollect;
    @FindViewById(R.id.music_play_content)
    private RelativeLayout mRl_music_play;

    /**
     * Opens the screen with isFromCollect left false, so leaving it will release the player, and
     * then records an open-count event.
     */
    public static void startActivity(Context context, boolean isShowQifu) {
        Intent intent = new Intent();
        intent.setClass(context,  FoMusicActivity.class);
        intent.putExtra("isShowQifu",isShowQifu);
        context.startActivity(intent);
        Uploader.onEvent("jxrl_fo_music_open_count");
    }

    /**
     * Same as the overload above, but the caller chooses isFromCollect.
     */
    public static void startActivity(Context context, boolean isShowQifu , boolean isFromCollect) {
        Intent intent = new Intent();
        intent.setClass(context,  FoMusicActivity.class);
        intent.putExtra("isShowQifu",isShowQifu);
        intent.putExtra("isFromCollect",isFromCollect);
        context.startActivity(intent);
        Uploader.onEvent("jxrl_fo_music_open_count");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fo_music;
    }

    @Override
    public void initParms(Bundle parms) {
        // showLoading and hideLoading both skip their call when this is null.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
    }

    /**
     * Injection must come first because every later line here dereferences injected views. The
     * player listener is also added again in onResume.
     */
    @Override
    public void initView(View view) {
        InijectUtils.inject(this);

        mIv_back.setOnClickListener(this);

        mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new FoMusicAdapter(this);
        mAdapter.setOnClickAlbumListener(mOnClickAlbumeListener);
        mAdapter.setOnPlayListener(onPlayOrPauseListener);
        mRecycleView.setLayoutManager(mManager);
        mRecycleView.setAdapter(mAdapter);
        MusicPlayManager.getInstance().addChangeListener(this);

        isShowQifu = getIntent().getBooleanExtra("isShowQifu",false);
        mIv_music_shenming.setOnClickListener(this);
        if(isShowQifu){
            mIv_music_shenming.setVisibility(View.VISIBLE);
        }else{
            mIv_music_shenming.setVisibility(View.GONE);
        }

        isFromCollect = getIntent().getBooleanExtra("isFromCollect",false);

        // The swipe rule below fires only after a drag settles to STATE_IDLE. A release at
        // scrollPercent 0.5 runs the exit steps, while one at 0.2 does nothing.
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // A drag that settles with the page swiped away counts as leaving it. The same
                // exit rule as the back button applies.
                if(state == SwipeBackLayout.STATE_IDLE && scrollPercent>0.3F){
                    if(!isFromCollect){
                        MusicPlayManager.getInstance().release(false);
                    }
                    MusicPlayManager.getInstance().removeChangeListener(FoMusicActivity.this);
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

        //异常layout
        mException_layout.setOnClickListener(this);
        mTv_music_my_collect.setOnClickListener(this);
        // The collect entry is visible only when the global config switch is on; its click handler
        // is attached either way.
        boolean musicCollectSwitch = GlobalConfigManager.getInstance().fo_music_collect_switch();
        if(musicCollectSwitch){
            mTv_music_my_collect.setVisibility(View.VISIBLE);
        }else{
            mTv_music_my_collect.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context context) {

        // Both requests start together, and the dialog shown here is dismissed by checkLoadStatus
        // once the second reply arrives, whichever order they come in.
        showLoading();
        getFoMusicInfo();
        getFoMusicAlbumInfo();
        mRl_shen_main_title.requestFocus();
        mRl_shen_main_title.setFocusable(true);
        mRl_shen_main_title.setFocusableInTouchMode(true);
    }

    @Override
    public void widgetClick(View view) {
        // Dispatches on view id for the error layout, back arrow, qifu image and collect entry.
        switch (view.getId()) {
            case R.id.exception_layout:
                //点击重新加载数据
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                } else {
                            /*发起网络请求*/
                    isFoMusicEnd = false;
                    isFoMusicAlbumEnd = false;
                    showLoading();
                    getFoMusicInfo();
                    getFoMusicAlbumInfo();
                }

                break;
            case R.id.shen_main_back:
                // This follows the same exit rule as the swipe listener and onKeyDown.
                if(!isFromCollect){
                    MusicPlayManager.getInstance().release(false);
                }
                MusicPlayManager.getInstance().removeChangeListener(FoMusicActivity.this);
                finish();
                break;
            case R.id.shen_qifu_image://点击说明，跳转祈福页面
                //如果在播放，前往祈福前先停下来
                FoMusicEntity playFoMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();
                if (playFoMusicEntity != null) {
                    if(mAdapter!=null) {
                        for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                            FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                            if (foMusicEntity.musicid.equals(playFoMusicEntity.musicid)) {
                                //找到view停止
                                if (mRecycleView.getChildCount() > i) {
                                    View childAt = mRecycleView.getChildAt(i);
                                    CustomLog.e("佛乐首页回调=3" + childAt);
                                    if (childAt != null) {
                                        FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                                        CustomLog.e("佛乐首页回调=4" + childAt);
                                        if (foMusicLineView != null) {
                                            foMusicLineView.onStop();
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    //如果没有找到 隐藏placeHolder
                    if (mPlayFoMusicLineView != null
                            && mPlayFoMusicEntity != null
                            && (playFoMusicEntity != null)
                            && playFoMusicEntity.musicid.equals(mPlayFoMusicEntity.musicid)) {
                        mPlayFoMusicLineView.showDefault();
                    }
                }
                // Here the player is released whatever isFromCollect holds.
                MusicPlayManager.getInstance().release(false);
                ShenMainActivity.startActivity(this,null,"佛乐首页_迎神祈福");
                break;
            case R.id.music_my_collect:
                // A logged-in user goes straight to the collect page. Otherwise the pending flag
                // is set so a successful login can finish the trip.
                if(UserInfoManager.getInstance().isLogin()) {
                    MusciCollectActivity.startActivity(FoMusicActivity.this,false);
                }else{
                    isClickToMusicCollect = true;
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(FoMusicActivity.this,mLoginClickListener);
                    if(mLoginDialog!=null){
                        mLoginDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from doBusiness, retry, reconnection, login success, the album-login event and
     * background-music changes. Each success replaces the adapter's track list and redraws it.
     */
    public void getFoMusicInfo() {
        ConsultationManager.getFoMusicInfo(new Ku6NetWorkCallBack<BaseEntity<List<FoMusicEntity>>>() {

            @Override
            public void onSucess(Call<BaseEntity<List<FoMusicEntity>>> call, BaseEntity<List<FoMusicEntity>> response) {
                // The end flag is set before parsing, so a null or failed reply still counts as
                // finished for checkLoadStatus.
                isFoMusicEnd = true;
                // The do/while(false) block lets a null reply break straight out to
                // checkLoadStatus.
                do {
                    if (response == null)
                        break;
                    if (response.getErr() == 0) {
                        isFoMusicSucess =true;
                        mMusicEntities = response.getData();
                        mAdapter.setMusicData(mMusicEntities);
                        mAdapter.notifyDataSetChanged();
                        //初始化一下
                        checkMusicPlayWindowShow();
                    }
                }
                while (false);
                checkLoadStatus();
            }

            @Override
            public void onFail(Call<BaseEntity<List<FoMusicEntity>>> call, Object errorEvent) {
                isFoMusicEnd = true;
                checkLoadStatus();
            }
        });
    }

    /**
     * Mirrors getFoMusicInfo for albums: it sets its own end and success flags and then calls
     * checkLoadStatus.
     */
    public void getFoMusicAlbumInfo() {
        ConsultationManager.getFoMusicAlbumInfo(new Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>>() {

            @Override
            public void onSucess(Call<BaseEntity<List<FoMusicAlbumEntity>>> call, BaseEntity<List<FoMusicAlbumEntity>> response) {
                // Set first for the same reason as in the track callback: a null or error reply
                // must still end the wait.
                isFoMusicAlbumEnd = true;
                do {
                    if (response == null)
                        break;
                    if (response.getErr() == 0) {
                        isFoMusicAlbumSucess = true;
                        mFoMusicAlbumEntities = response.getData();
                        mAdapter.setAlbumtData(mFoMusicAlbumEntities);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                while (false);
                checkLoadStatus();
            }

            @Override
            public void onFail(Call<BaseEntity<List<FoMusicAlbumEntity>>> call, Object errorEvent) {
                isFoMusicAlbumEnd = true;
                checkLoadStatus();
            }
        });
    }

    /**
     * 数据请求判断
     */
    private void checkLoadStatus() {
        if (isFoMusicEnd && isFoMusicAlbumEnd) {
            hideLoading();
            if(!isFoMusicAlbumSucess && !isFoMusicSucess){
                //都失败了
                mException_layout.setVisibility(View.VISIBLE);
            }else{
                mException_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoading() {
        // Any exception from showing the dialog is swallowed, so a call made while the window
        // cannot show it just has no effect.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }catch (Exception e){

        }
    }

    public void hideLoading() {
        // As with showLoading, any exception from dismiss is ignored.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so player callbacks reach this screen only while it is in the
        // foreground.
        MusicPlayManager.getInstance().removeChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicPlayManager.getInstance().addChangeListener(this);
        //更新界面
        checkPlayMusic();
        checkMusicPlayWindowShow();
        getUserInfo();
    }

    /**
     * The matching entry drives mPlayFoMusicLineView rather than the row at that index, while
     * every other laid-out row is reset to its default look.
     */
    @Override
    public void onPlay(FoMusicEntity foMusicEntity) {
        CustomLog.e("佛乐首页回调=onPlay");
        if (foMusicEntity != null) {
            if(mAdapter!=null) {
                for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                    FoMusicEntity foMusicEntity1 = mAdapter.mMusicList.get(i);
                    if (foMusicEntity1.musicid.equals(foMusicEntity.musicid)) {
                        //找到view显示buffer
                        if (mPlayFoMusicLineView != null) {
                            mPlayFoMusicLineView.onPlay(foMusicEntity);
                        }
                    } else {
                        //找到view隐藏
                        if (mRecycleView.getChildCount() > i) {
                            View childAt = mRecycleView.getChildAt(i);
                            if (childAt != null) {
                                FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                                if (foMusicLineView != null) {
                                    foMusicLineView.showDefault();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void Pause(FoMusicEntity foMusicEntity) {
        CustomLog.e("佛乐首页回调=Pause");
        // Pause is forwarded only to the recorded row; nothing happens if no row has started
        // playback here.
        if (mPlayFoMusicLineView != null) {
            mPlayFoMusicLineView.onPause(foMusicEntity);
        }
    }

    @Override
    public void playNext(FoMusicEntity foMusicEntity) {
        CustomLog.e("佛乐首页回调=playNext");
    }

    @Override
    public void Stop(FoMusicEntity foMusicEntity) {
        CustomLog.e("佛乐首页回调=Stop");
    }

    @Override
    public void onPrepared(FoMusicEntity foMusicEntity) {
        // The recorded row gets onStart once the player reports the track as prepared.
        if (mPlayFoMusicLineView != null) {
            mPlayFoMusicLineView.onStart(foMusicEntity);
        }
    }

    @Override
    public void onComplete(boolean isNext) {
        CustomLog.e("佛乐首页回调=onComplete");
        // Looks up the track that finished and stops the row view at its child index, ending the
        // loop at the first match.
        FoMusicEntity playFoMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();
        if (playFoMusicEntity != null) {
            if(mAdapter!=null) {
                for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                    FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                    if (foMusicEntity.musicid.equals(playFoMusicEntity.musicid)) {
                        //找到view停止
                        if (mRecycleView.getChildCount() > i) {
                            View childAt = mRecycleView.getChildAt(i);
                            CustomLog.e("佛乐首页回调=3" + childAt);
                            if (childAt != null) {
                                FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                                CustomLog.e("佛乐首页回调=4" + childAt);
                                if (foMusicLineView != null) {
                                    foMusicLineView.onStop();
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            //如果没有找到 隐藏placeHolder
            if (mPlayFoMusicLineView != null && mPlayFoMusicEntity != null) {
                FoMusicEntity playFoMusicEntity1 = MusicPlayManager.getInstance().getCurrentPlayMusic();
                if(playFoMusicEntity1!=null&&playFoMusicEntity1.musicid.equals(mPlayFoMusicEntity.musicid)) {
                    mPlayFoMusicLineView.showDefault();
                }
            }
        }
    }

    @Override
    public void onPlaying(FoMusicEntity foMusicEntity, int percent) {
        // When no row is recorded, checkPlayMusic finds the playing row and records it, so later
        // progress ticks take the first branch.
        if (mPlayFoMusicLineView != null && MusicPlayManager.getInstance().isPlaying()) {
            mPlayFoMusicLineView.onPlaying(foMusicEntity, percent);
        } else if (MusicPlayManager.getInstance().isPlaying()) {
            checkPlayMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetBackGroundMusicSucess(SetBackGroundMusicSucessEvent event) {
        if (event != null && event.foMusicEntity != null) {
            FoMusicEntity foMusicEntity = event.foMusicEntity;
            int selectPosition = -1;
            boolean isChange = false;
            boolean isNeedReGet = false;
            if (mAdapter != null) {
                for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                    FoMusicEntity foMusicEntity1 = mAdapter.mMusicList.get(i);
                    //设置背景
                    if (foMusicEntity1.usermusic == 1) {
                        if (foMusicEntity1.musicid.equals(foMusicEntity.musicid)) {
                            isNeedReGet = true;
                        } else {
                            //关闭
                            foMusicEntity1.usermusic = 0;
                        }
                        //改变
                        if (foMusicEntity1.musicid.equals(foMusicEntity.musicid)) {
                            if (foMusicEntity.usermusic != foMusicEntity1.usermusic) {
                                isChange = true;
                                selectPosition = i;
                            }
                            foMusicEntity1.usermusic = foMusicEntity.usermusic;
                        }
                    } else if (foMusicEntity1.usermusic == 0) {
                        if (foMusicEntity1.musicid.equals(foMusicEntity.musicid)) {
                            if (foMusicEntity.usermusic != foMusicEntity1.usermusic) {
                                isChange = true;
                                selectPosition = i;
                            }
                            foMusicEntity1.usermusic = foMusicEntity.usermusic;
                        }
                    }
                    // Every row other than the event's track whose child view exists is cleared to
                    // 0 and redrawn, even if its flag was already 0.
                    if (!foMusicEntity.musicid.equals(foMusicEntity1.musicid)) {
                        //已经设置了，那别的就需要恢复
                        View childAt = mRecycleView.getChildAt(i);
                        if (childAt != null) {
                            FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                            //设置状态
                            if (foMusicLineView != null) {
                                foMusicEntity1.usermusic = 0;
                                foMusicLineView.showQiFuBackGrounStatus(foMusicEntity1);
                            }
                        }
                    }
                }
            }
            // Only a row whose flag actually changed is redrawn with the event's entity.
            if (selectPosition != -1 && isChange) {
                //设置成功通知当前这个view
                if (mRecycleView.getChildCount() > selectPosition) {
                    View childAt = mRecycleView.getChildAt(selectPosition);
                    if (childAt != null) {
                        FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                        //设置状态
                        if (foMusicLineView != null) {
                            foMusicLineView.showQiFuBackGrounStatus(foMusicEntity);
                        }
                    }
                }
            }
            // A reload runs only when the event turns a track on that was not already marked.
            if (!isNeedReGet && foMusicEntity.usermusic == 1) {
                getFoMusicInfo();
            }
        }
    }

    //列表项的播放和暂停
    private FoMusicLineView.OnPlayListener onPlayOrPauseListener = new FoMusicLineView.OnPlayListener() {

        @Override
        public void onPlay(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
            // If the tapped row holds the same track as the recorded row, the recorded row is left
            // alone. Otherwise the previous row is reset before it is replaced.
            if ((mPlayFoMusicLineView != null && mPlayFoMusicLineView.getFoMusicEntity() != null && (foMusicEntity != null) && foMusicEntity.musicid.equals(mPlayFoMusicLineView.getFoMusicEntity().musicid))) {
            } else {
                if (mPlayFoMusicLineView != null) {
                    mPlayFoMusicLineView.showDefault();
                }
            }
            //记录之前 和当前
            mPlayFoMusicLineView = foMusicLineView;
            mPlayFoMusicEntity = foMusicEntity;
            //播放
            MusicPlayManager.getInstance().play(foMusicEntity);
            // The floating mini player is closed because playback is now shown by a row in the
            // list.
            MusicPlayWindowManager.getInstance(FoMusicActivity.this).close();
        }

        @Override
        public void Pause(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
            MusicPlayManager.getInstance().pause();
        }

        @Override
        public void Start(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
            MusicPlayManager.getInstance().play();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed so it does not outlive the screen.
        hideLoading();
    }

    @Override
    public void onConnectNetWork(boolean isConnect) {
        super.onConnectNetWork(isConnect);
        if (isConnect) {
            if(mAdapter.mMusicList!=null&&mAdapter.mMusicList.size()==0) {
                // The other list's end flag is still true from its earlier reply, so
                // checkLoadStatus can hide the dialog after just this one request returns.
                showLoading();
                getFoMusicInfo();
            }
            if(mAdapter.mMusicAalbumList!=null&&mAdapter.mMusicAalbumList.size()==0) {
                showLoading();
                getFoMusicAlbumInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(SetMusicLoginEvent event) {
        //初始化登录弹窗
        cancleClickToMusicCollect();
        if (!ZendeRaApplication.getInstance().isHasActivity(FoMusicAlbumDetailActivity.class.getSimpleName())) {
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(FoMusicActivity.this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }
        }
    }

    @Override
    public void onLoginSucess(UserInfoEntity userInfo) {
        super.onLoginSucess(userInfo);
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
        EventBus.getDefault().post(new FoMusicLoginSucessEvent());
        getUserInfo();
        //暂停播放
        MusicPlayManager.getInstance().pause();
        getFoMusicInfo();
        CustomLog.e("当前进入收藏页的状态 ="+isClickToMusicCollect);
        if(isClickToMusicCollect){
            MusciCollectActivity.startActivity(FoMusicActivity.this,false);
            cancleClickToMusicCollect();
        }
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
        cancleClickToMusicCollect();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(!isFromCollect){
                MusicPlayManager.getInstance().release(false);
            }
            MusicPlayManager.getInstance().removeChangeListener(FoMusicActivity.this);
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The clicked view's tag must hold the album. An album with gongdevalue above 0 needs a login
     * and enough gongde. For example, if the album needs 100 and the user has 60, the lock dialog
     * shows "60" and "40". Any exception, such as a tag of another type, is swallowed.
     */
    private View.OnClickListener mOnClickAlbumeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                FoMusicAlbumEntity albumEntity = (FoMusicAlbumEntity) v.getTag();
                UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
                if (albumEntity != null) {
                    //功德值判断，专辑loding
                    //做判断是否已经登录了
                    if (albumEntity.gongdevalue > 0) {
                        //检测有没有登录
                        if (!UserInfoManager.getInstance().isLogin()) {
                            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(FoMusicActivity.this, mLoginClickListener);
                            if (mLoginDialog != null) {
                                mLoginDialog.show();
                            }
                            // Nothing records the album here, so after logging in the user must
                            // tap it again.
                            return;
                        }

                        if (userInfo != null && userInfo.gongde >= albumEntity.gongdevalue) {
                            FoMusicAlbumDetailActivity.startActivity(FoMusicActivity.this, albumEntity);
                        } else {
                            // A logged-in user with no cached user info gets neither the detail
                            // page nor the lock dialog.
                            if(userInfo!=null) {
                                int nadValue = albumEntity.gongdevalue - userInfo.gongde;
                                DialogManager.getInstance().getAlbumLockDialog(FoMusicActivity.this, userInfo.gongde + "", nadValue + "").show();
                                Uploader.onEvent("jxrl_fo_music_nogongde_dialog_show");
                            }
                        }
                    } else {
                        FoMusicAlbumDetailActivity.startActivity(FoMusicActivity.this, albumEntity);
                    }
                }
            }catch (Exception e){

            }
        }
    };

    /**
     * Acts only while the player is playing. The row at the current track's index gets the playing
     * state and becomes the recorded row, and every other laid-out row is stopped.
     */
    public void checkPlayMusic() {
        //当前正在播放
        FoMusicEntity playFoMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();
        if (playFoMusicEntity != null && MusicPlayManager.getInstance().isPlaying()) {
            //找到播放的
            if(mAdapter!=null) {
                for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                    FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                    if (foMusicEntity.musicid.equals(playFoMusicEntity.musicid)) {
                        //找到view显示buffer
                        if (mRecycleView.getChildCount() > i) {
                            View childAt = mRecycleView.getChildAt(i);
                            if (childAt != null) {
                                FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                                if (foMusicLineView != null) {
                                    foMusicLineView.onStartFoPlaying(playFoMusicEntity);
                                    mPlayFoMusicLineView = foMusicLineView;
                                }
                            }
                        }
                    } else {
                        //其他view停止
                        if (mRecycleView.getChildCount() > i) {
                            View childAt = mRecycleView.getChildAt(i);
                            if (childAt != null) {
                                FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                                if (foMusicLineView != null) {
                                    foMusicLineView.onStop();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示播放最小悬浮框
     */
    public void checkMusicPlayWindowShow() {
        FoMusicEntity playFoMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();
        //去判断当前播放的是否在集合里边
        boolean isInCollect = false;
        // Only track ids are compared, so the same track in another list still counts as present.
        if (playFoMusicEntity != null) {
            int  selectPosition = -1;
            for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                if (playFoMusicEntity.musicid.equals(foMusicEntity.musicid)) {
                    isInCollect = true;
                    break;
                }
            }
            CustomLog.e("当前佛乐都已关闭 0="+selectPosition);
        }
        if(MusicPlayManager.getInstance().isPlaying()&&!isInCollect){
            mRl_music_play.addView(MusicPlayWindowManager.getInstance(ZendeRaApplication.getInstance()).getPlayMusicWindow());
        }else{
            mRl_music_play.removeAllViews();
            boolean isNeedStop = false;
            int  selectPosition = -1;
            CustomLog.e("当前佛乐都已关闭 1="+selectPosition);
            for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                // Child index i is read for every list index; indexes with no laid-out child
                // return null and are skipped.
                View childAt = mRecycleView.getChildAt(i);
                if (childAt != null) {
                    FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                    if (foMusicLineView != null) {
                        if(foMusicLineView.isPlay){
                            selectPosition = i;
                            isNeedStop = true;
                            break;
                        }
                    }
                }
            }
            if(isNeedStop){
                View childAt = mRecycleView.getChildAt(selectPosition);
               if (childAt != null) {
                    FoMusicLineView foMusicLineView = (FoMusicLineView) childAt.findViewById(R.id.fomusic_lineview);
                    if (foMusicLineView != null) {
                        foMusicLineView.onStop();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoMusicLogin(FoMusicAlbumLoginSucessEvent event) {
        getFoMusicInfo();
    }

    /**
     * Does nothing when logged out or when no cached user info exists. On success it stores the
     * fresh user info and refreshes only the first laid-out FoMusicAlbumView so its gongde figure
     * updates; failures are ignored.
     */
    public void getUserInfo() {
        if(UserInfoManager.getInstance().isLogin()){
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            if(userInfo!=null) {
                ConsultationManager.getUserInfo(userInfo.getUserid(), new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {

                    @Override
                    public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
                        if (response != null && response.getErr() == 0) {
                            if (response.getData() != null) {
                                UserInfoManager.getInstance().setUserInfo(response.getData());
                                if (mAdapter != null) {
                                    //找到
                                    for (int i = 0; i < mRecycleView.getChildCount(); i++) {
                                        View view = mRecycleView.getChildAt(i);
                                        if (view != null && view instanceof FoMusicAlbumView) {
                                            FoMusicAlbumView foMusicAlbumView = (FoMusicAlbumView) view;
                                            if (foMusicAlbumView != null) {
                                                //更新功德值
                                                foMusicAlbumView.refreshLayout();
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorEvent) {
                    }
                });
            }
        }
    }


    /**
     * Clears the pending flag so a later login does not open the collect page.
     */
    public void cancleClickToMusicCollect(){
        isClickToMusicCollect = false;
    }

    /**
     * A null tag starts WeChat login, tag 3 starts QQ and tag 4 starts Sina. Any other tag does
     * nothing, and a tag that is not an Integer throws on the cast.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //如果是空 就是微信的点击，其他的都是tag
            if (v.getTag() == null) {
                // The in-progress flag is set and handed to the base class before the login call
                // starts.
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                int tag = (int) v.getTag();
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
}
