/*
 * Shows two music lists in one RecyclerView, collected music as adapter item 0 and recommended
 * music as item 1, with a bottom play bar that mirrors the shared MusicPlayManager player. Each
 * list is loaded through its own ConsultationManager request, and either can be reconciled with
 * whatever the player is playing so that the playing row is selected. Taps on list rows and bar
 * buttons drive the player. Player events (onPlay, onPrepared, onPlaying, Pause, onComplete) then
 * update the bar's icon, spinner, progress ring and rotating cover. The flags isPlayCollect and
 * isStartPlayAll decide which list the next/last buttons step through and whether tapping a
 * collected row queues the whole list. The player listener is registered only between onResume and
 * onStop, while EventBus stays registered from onCreate to onDestroy.
 */
package com.zendera.rili.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.MusicPlayManager;
import com.zendera.rili.Manager.MusicPlayWindowManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.MusicCollectEntity;
import com.zendera.rili.event.MusicCollectChangeEvent;
import com.zendera.rili.event.MusicEmptyLayoutHideEvent;
import com.zendera.rili.event.SetBackGroundMusicSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.adapter.MusicCollectAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CircleProgressBar;
import com.zendera.rili.widget.FoMusicLineView;
import com.zendera.rili.widget.MarqueeText;
import com.zendera.rili.widget.MusicCollectView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements the player listener so that playback events reach the bottom bar while the fragment
 * is resumed.
 */
public class MusicCollectFragment extends BaseFragment implements MusicPlayManager.OnMusicPlayListener{
    @FindViewById(R.id.collect_recycley_view)
    private RecyclerView mColletRecycleView;
    /**
     * Each list row view is reached through this adapter's musicCollectViewHolder and
     * musicCollectRecommendViewHolder, which several methods dereference without a null check.
     */
    public MusicCollectAdapter mAdapter;
    /**
     * This field and mRl_loading_music_layout are bound to the same view id, so showing or hiding
     * either one changes the same layout.
     */
    @FindViewById(R.id.loading_music_layout)
    private LinearLayout loading_music_layout;
    private LinearLayoutManager mManager;
    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;
    //底部播放控件
    @FindViewById(R.id.music_play_loadinng)
    private ProgressBar music_play_loadinng;
    @FindViewById(R.id.loading_music_layout)
    private LinearLayout mRl_loading_music_layout;
    @FindViewById(R.id.music_play_layout)
    private LinearLayout mRl_music_play_layout;
    @FindViewById(R.id.fragment_collect_music_root)
    private RelativeLayout mRl_fragment_collect_music_root;
    @FindViewById(R.id.music_play_btn)
    private ImageView mIv_music_play_btn;
    @FindViewById(R.id.music_play_btn_next)
    private ImageView mIv_music_play_btn_next;
    @FindViewById(R.id.music_play_btn_last)
    private ImageView mIv_music_play_btn_last;
    @FindViewById(R.id.music_play_icon)
    private ImageView mIv_music_play_icon;
    @FindViewById(R.id.music_play_name)
    private MarqueeText mTv_music_play_name;
    /**
     * isPlay tracks whether the bar button shows pause. isPlayCollect set to false makes next/last
     * step through the collected list, and set to true makes them step through the recommended
     * list.
     */
    private boolean isPlay,isPlayCollect;
    /**
     * Set by onComplete, so the next tap on the play button replays the current music with
     * play(entity) instead of resuming.
     */
    private boolean isComplete;
    private boolean isHasPlay;
    //动画
    private ObjectAnimator objectAnimator;

    /**
     * Set by the play-all action. While it is true, tapping a collected row plays the whole
     * collected list from that row. A recommended play or a collection change clears it.
     */
    private boolean isStartPlayAll;
    @FindViewById(R.id.music_progress)
    private CircleProgressBar progress_view;
    /**
     * The music this fragment last started or touched. checkoutPlayMusic compares its musicid with
     * the player's current music to decide whether the bar is still valid.
     */
    private FoMusicEntity mCurrentMusicEntity;

    @Override
    public int bindLayout() {
        return R.layout.fragment_collect_music;
    }

    @Override
    public void initView(View view) {
        // Must run first: every @FindViewById field stays null until injection binds it to the
        // inflated view.
        InijectUtils.inject(this,view);
        CustomLog.e("获取祈福通知数据== showException----- = "+getView());
        mManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        mAdapter = new MusicCollectAdapter(getContext());
        mColletRecycleView.setLayoutManager(mManager);
        mColletRecycleView.setHasFixedSize(true);
        mColletRecycleView.setAdapter(mAdapter);
        // Rows of the collected list report through onPlayListener, rows of the recommended list
        // through onPlayListener_recommend, and the play-all control through mOnClickViewListener.
        mAdapter.setOnPlayListener(onPlayListener);
        mAdapter.setOnPlayListener_recommend(onPlayListener_recommend);
        mAdapter.setOnPlayListener(mOnClickViewListener);
        //底部播放图标的旋转动画
        objectAnimator = ObjectAnimator.ofFloat(mIv_music_play_icon, "rotation", 0.0F, 720.0F);
        objectAnimator.setInterpolator(new LinearInterpolator());//表示线性效果
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setDuration(36000);
        // All these click ids, plus exception_layout below, are handled by the switch in
        // widgetClick.
        mIv_music_play_btn.setOnClickListener(this);
        mRl_music_play_layout.setOnClickListener(this);
        mIv_music_play_btn_last.setOnClickListener(this);
        mIv_music_play_btn_next.setOnClickListener(this);
        //获取焦点
        mRl_fragment_collect_music_root.requestFocus();
        mRl_fragment_collect_music_root.requestFocusFromTouch();
        mRl_fragment_collect_music_root.setFocusable(true);
        mRl_fragment_collect_music_root.setFocusableInTouchMode(true);
        exception_layout.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        // The two requests run independently and may return in either order. Each one refreshes
        // only its own adapter item. With false, no reconciliation with the playing music takes
        // place.
        getCollectInfo(false);
        getCollectRecommendInfo(false);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()){
            // Retry from the error layout. When offline, only a network tip is shown. Otherwise
            // the loader is shown again and both lists are re-requested.
            case R.id.exception_layout:
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                } else {
                    mRl_loading_music_layout.setVisibility(View.VISIBLE);
                    getCollectInfo(false);
                    getCollectRecommendInfo(false);
                }
                break;
            case R.id.empty_wish_btn:
                // When Tools.fittleQuickClick() returns true, the click is dropped before the
                // activity is started.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                LightNewMainActivity.startActivity(getContext(),"我的心愿灯为空");
                break;
            case R.id.music_play_btn:
                // Pausing swaps the icon to play, clears the cover animation, hides the spinner
                // and pauses the player. Resuming after onComplete replays the current music,
                // because the player was paused at the end of the track. Otherwise it simply
                // resumes.
                if(isPlay){
                    isPlay = false;
                    CustomLog.e("播放按钮的状态改变==1");
                    mIv_music_play_btn.setImageResource(R.mipmap.music_album_play);
                    mIv_music_play_icon.clearAnimation();
                    music_play_loadinng.setVisibility(View.GONE);
                    MusicPlayManager.getInstance().pause();
                }else{
                    CustomLog.e("播放按钮的状态改变==2");
                    isPlay = true;
                    mIv_music_play_btn.setImageResource(R.mipmap.music_album_pause);
                    if(isComplete){
                        MusicPlayManager.getInstance().play(MusicPlayManager.getInstance().getCurrentPlayMusic());
                        isComplete = false;
                    }else{
                        MusicPlayManager.getInstance().play();
                    }
                }
                break;
            case R.id.music_play_btn_next:
                // The next index is the selected position plus one in the list picked by
                // isPlayCollect. For example, with row 2 selected this calls playNext(3), and
                // playNext does the bounds check.
                if(!isPlayCollect){
                    if(mAdapter.musicCollectViewHolder!=null){
                        playNext(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mSelectPosition+1);
                    }
                }else{
                    if(mAdapter.musicCollectRecommendViewHolder!=null){
                        playNext(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mSelectPosition+1);
                    }
                }
                break;
            case R.id.music_play_btn_last:
                // The previous index is the selected position minus one. From row 0 this passes
                // -1, which playLast ignores.
                if(!isPlayCollect){
                    if(mAdapter.musicCollectViewHolder!=null){
                        playLast(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mSelectPosition-1);
                    }
                }else{
                    if(mAdapter.musicCollectRecommendViewHolder!=null){
                        playLast(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mSelectPosition-1);
                    }
                }
                break;
        }
    }

    private Handler mHandler = new Handler();

    /**
     * Loads the collected list into adapter item 0. setMusicList receives mode 0 when the list has
     * entries and mode 1 when it is empty or the response failed. When isNeedGetRecommend is true,
     * the playing music is looked up by musicid in the new list. Its index is selected, and the
     * bar is shown if that index is not -1.
     */
    public void getCollectInfo(final boolean isNeedGetRecommend) {
        ConsultationManager.getMusicCollectList(new Ku6NetWorkCallBack<BaseEntity<MusicCollectEntity>>(){
            @Override
            public void onSucess(Call<BaseEntity<MusicCollectEntity>> call, BaseEntity<MusicCollectEntity> response) {
                // Any successful response removes the error layout, even one whose err code is
                // non-zero.
                hideEmpty();
                // The loader is hidden only while no collected data has ever been set, that is, on
                // the first load.
                if(mAdapter.musicCollectEntity==null){
                    mRl_loading_music_layout.setVisibility(View.GONE);
                }
                if (response!=null&&response.getErr()==0&&response.getData()!=null) {
                    MusicCollectEntity entity = response.getData();
                    if (entity!=null&&entity.count>0) {
                        mAdapter.setMusicList(entity, 0);
                        if(isNeedGetRecommend) {
                            int position = checkoutCollectMusicPlay(entity.list);
                            mAdapter.setCollectMusicSelect(position);
                            CustomLog.e("当前播放的position =1"+position);
                            showBottomPlayLayout(position, entity.list);
                        }
                        mAdapter.notifyItemChanged(0);
                    } else {
                        //没有数据
                        mAdapter.setMusicList(entity, 1);
                        // An empty list (count 0) still runs reconciliation; the lookup over its
                        // list yields -1 when nothing matches, so no bar is shown.
                        if(isNeedGetRecommend) {
                            int position = checkoutCollectMusicPlay(entity.list);
                            mAdapter.setCollectMusicSelect(position);
                            CustomLog.e("当前播放的position2 =" + position);
                            showBottomPlayLayout(position, entity.list);
                        }
                        mAdapter.notifyItemChanged(0);
                    }
                }else{
                    // When err is non-zero or data is missing, the list is cleared. Reconciliation
                    // against null always yields -1, which clears the selection.
                    mAdapter.setMusicList(null,1);
                    if(isNeedGetRecommend) {
                        int position = checkoutCollectMusicPlay(null);
                        mAdapter.setCollectMusicSelect(position);
                    }
                    mAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<MusicCollectEntity>> call, Object t) {
                // On a failed request, showEmpty shows the error layout only if nothing has been
                // loaded before.
                showEmpty();
            }
        });
    }

    /**
     * Loads the recommended list into adapter item 1. With isNeedCheckoutPlay set, the playing
     * music's index in the fetched list is selected and the bar is shown for it. When the fetch
     * yields nothing, the index is looked up in the list still held by the recommend view's own
     * adapter.
     */
    public void getCollectRecommendInfo(final boolean isNeedCheckoutPlay) {
        ConsultationManager.collectRecommendMusic(new Ku6NetWorkCallBack<BaseEntity<List<FoMusicEntity>>>(){
            @Override
            public void onSucess(Call<BaseEntity<List<FoMusicEntity>>> call, BaseEntity<List<FoMusicEntity>> response) {
                if (response!=null&&response.getErr()==0&&response.getData()!=null) {
                    List<FoMusicEntity> entity = response.getData();
                    if (entity!=null&&entity.size()>0) {
                        mAdapter.setMusicRecommendList(entity);
                        if(isNeedCheckoutPlay) {
                            int position = checkoutRecommendMusicPlay(entity);
                            mAdapter.setRecommendMusicSelect(position);
                            CustomLog.e("当前播放的position3 =" + position);
                            showBottomPlayLayout(position, entity);
                        }
                        mAdapter.notifyItemChanged(1);
                    } else {
                        // In the empty-result case, the item 1 refresh happens only when
                        // isNeedCheckoutPlay is set.
                        mAdapter.setMusicRecommendList(null);
                        if(isNeedCheckoutPlay) {
                            int position = checkoutRecommendMusicPlay(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList);
                            mAdapter.setRecommendMusicSelect(position);
                            mAdapter.notifyItemChanged(1);
                        }
                    }
                }else{
                    if(isNeedCheckoutPlay) {
                        // The position is computed before setMusicRecommendList(null) runs, so the
                        // lookup reads the recommend view adapter's list before the fragment's
                        // adapter is cleared.
                        int position = checkoutRecommendMusicPlay(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList);
                        mAdapter.setMusicRecommendList(null);
                        mAdapter.setRecommendMusicSelect(position);
                        mAdapter.notifyItemChanged(1);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<FoMusicEntity>>> call, Object t) {
                if(isNeedCheckoutPlay) {
                    // A failed request with reconciliation requested sets the recommended
                    // selection to -1, since a null list never matches.
                    int position = checkoutRecommendMusicPlay(null);
                    mAdapter.setRecommendMusicSelect(position);
                    mAdapter.notifyItemChanged(1);
                }
            }
        });
    }

    /**
     * Handles rows of the collected list. A play switches next/last to the collected list and
     * shows those buttons. While isStartPlayAll is set, the tapped music is located by musicid so
     * the whole list is queued from it; for example, with ids [a, b, c] a tap on b calls
     * playAll(list, 1). If it is not found, or play-all is off, only that music is played via
     * playNoClear.
     */
    private FoMusicLineView.OnPlayListener onPlayListener =  new FoMusicLineView.OnPlayListener() {
        @Override
        public void onPlay(FoMusicLineView foMusicLineView,FoMusicEntity foMusicEntity) {
            //开始播放
            isPlayCollect = false;
            CustomLog.e("当前点击了播放= onPlayListener");
            mIv_music_play_btn_next.setVisibility(View.VISIBLE);
            mIv_music_play_btn_last.setVisibility(View.VISIBLE);
            mCurrentMusicEntity = foMusicEntity;
            if(foMusicEntity!=null){
                isPlay = true;
                if(isStartPlayAll){
                    int position = -1;
                    if(mAdapter.musicCollectViewHolder!=null&&mAdapter.musicCollectViewHolder.musicCollectView!=null
                            &&mAdapter.musicCollectViewHolder.musicCollectView.mAdapter!=null
                            &&mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList!=null) {
                        for (int i = 0; i < mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size(); i++) {
                            if(foMusicEntity.musicid.equals(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.get(i).musicid)){
                                position = i;
                                break;
                            }
                        }
                    }
                    if(position!=-1) {
                        MusicPlayManager.getInstance().playAll(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList,position);
                    }else{
                        MusicPlayManager.getInstance().playNoClear(foMusicEntity);
                    }
                    mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.notifyDataSetChanged();
                }else {
                    MusicPlayManager.getInstance().playNoClear(foMusicEntity);
                }
                // Only one list keeps a highlighted row: the recommended selection is cleared and
                // the floating play window is closed.
                mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.notitySelectPosition(-1);
                MusicPlayWindowManager.getInstance(getContext()).close();
            }
        }

        @Override
        public void Start(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
            //恢复播放
            MusicPlayManager.getInstance().play();
            mCurrentMusicEntity = foMusicEntity;
        }

        @Override
        public void Pause(FoMusicLineView foMusicLineView,FoMusicEntity foMusicEntity) {
            //暂停播放
            MusicPlayManager.getInstance().pause();
            mCurrentMusicEntity = foMusicEntity;
        }
    };

    /**
     * Handles rows of the recommended list. It switches next/last to the recommended list and
     * clears isStartPlayAll, so a later tap on a collected row plays that single music. It starts
     * the music with play(entity) and clears the collected list's selection.
     */
    private FoMusicLineView.OnPlayListener onPlayListener_recommend =  new FoMusicLineView.OnPlayListener() {
        @Override
        public void onPlay(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
            //开始播放
            CustomLog.e("当前点击了播放= onPlayListener_recommend");
            isPlayCollect = true;
            isStartPlayAll = false;
            mCurrentMusicEntity = foMusicEntity;
            if(foMusicEntity!=null){
                isPlay = true;
                MusicPlayManager.getInstance().play(foMusicEntity);
                MusicPlayWindowManager.getInstance(getContext()).close();
                mAdapter.musicCollectViewHolder.musicCollectView.notitySelectPosition(-1);
            }
        }

        @Override
        public void Start(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
            //恢复播放
            MusicPlayManager.getInstance().play();
            mCurrentMusicEntity = foMusicEntity;
        }

        @Override
        public void Pause(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
            //暂停播放
            MusicPlayManager.getInstance().pause();
            mCurrentMusicEntity = foMusicEntity;
        }
    };

    /**
     * The first play-all press queues the whole collected list from row 0, selects row 0, shows
     * next/last and clears the recommended selection. Later presses, until isStartPlayAll is
     * cleared, only show a toast.
     */
    private MusicCollectView.OnClickViewListener mOnClickViewListener = new MusicCollectView.OnClickViewListener(){

        @Override
        public void onClickPlayAll() {
            //开始播放
            isPlayCollect = false;
            MusicPlayWindowManager.getInstance(getContext()).close();
            if(isStartPlayAll){
                Toasty.normal(ZendeRaApplication.getInstance(), "已全部添加到播放列表").show();
            }else{
                mIv_music_play_btn_next.setVisibility(View.VISIBLE);
                mIv_music_play_btn_last.setVisibility(View.VISIBLE);
                isStartPlayAll = true;
                CustomLog.e("当前播放的音乐notitySelectPosition0=：，"+mAdapter);
                if(mAdapter.musicCollectViewHolder!=null&&mAdapter.musicCollectViewHolder.musicCollectView!=null
                        &&mAdapter.musicCollectViewHolder.musicCollectView.mAdapter!=null) {
                    mAdapter.musicCollectViewHolder.musicCollectView.notitySelectPosition(0);
                }
                MusicPlayManager.getInstance().playAll(mAdapter.musicCollectEntity.list);
                mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.notitySelectPosition(-1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus stays registered through onStop, so collection and background-music events
        // still update the lists while the fragment is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // The player listener is added before the super call and removed in onStop, so bar updates
        // happen only while resumed.
        MusicPlayManager.getInstance().addChangeListener(this);
        super.onResume();
        // After returning, the bar is hidden if the player has moved on to a different music than
        // the one this fragment recorded.
        checkoutPlayMusic();
    }

    @Override
    public void onStop() {
        super.onStop();
        MusicPlayManager.getInstance().removeChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A change in the collection reloads both lists with reconciliation on, so the playing row
     * stays selected. It is ignored when the event carries no music.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicCollectChange(MusicCollectChangeEvent event) {
        if (event!=null&&event.foMusicEntity!=null) {
            getCollectInfo(true);
            getCollectRecommendInfo(true);
            isStartPlayAll = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MusicEmptyLayoutHideEvent(MusicEmptyLayoutHideEvent event) {
        // Mode 2 with a null list, then item 0 is redrawn.
        mAdapter.setMusicList(null,2);
        mAdapter.notifyItemChanged(0);
    }

    /**
     * Only when the event's music has usermusic 1: every other entry in both lists gets usermusic
     * 0, and an entry with the same musicid keeps its value. For example, with a(1) and b(1) and
     * an event for b, a becomes 0 and b is unchanged. Each list's current selection is then
     * re-applied and the whole adapter is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetBackGroundMusicSucessEvent(SetBackGroundMusicSucessEvent event) {
        if (event.foMusicEntity!=null&&event.foMusicEntity.usermusic ==1) {
            if(mAdapter.musicCollectEntity!=null&&mAdapter.musicCollectEntity.list!=null){
                for (int i = 0; i < mAdapter.musicCollectEntity.list.size(); i++) {
                    FoMusicEntity entity = mAdapter.musicCollectEntity.list.get(i);
                    if(!entity.musicid.equals(event.foMusicEntity.musicid)){
                        entity.usermusic = 0;
                    }
                }
            }
            if(mAdapter.mMusicRecommendList!=null){
                for (int i = 0; i < mAdapter.mMusicRecommendList.size(); i++) {
                    FoMusicEntity entity = mAdapter.mMusicRecommendList.get(i);
                    if(!entity.musicid.equals(event.foMusicEntity.musicid)){
                        entity.usermusic = 0;
                    }
                }
            }
            mAdapter.setCollectMusicSelect(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mSelectPosition);
            mAdapter.setRecommendMusicSelect(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mSelectPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void playNext(FoMusicEntity foMusicEntity) {

    }

    /**
     * Shows the bar for the given music; a null music does nothing. Any exception from
     * playLayoutStatus is ignored so the cover, title and animation still update. With
     * isShowPlayAnimo true, the spinner shows and rotation holds while loading; with false, the
     * spinner hides and rotation starts.
     */
    public void playViewShow(boolean isShowPlayAnimo,FoMusicEntity foMusicEntity){
        if(foMusicEntity!=null){
            CustomLog.e("当前播放的position6 =" );
            progress_view.setProgress(0);
            isPlay = true;
            try {
                playLayoutStatus(true);
            }catch (Exception e){

            }
            if(isShowPlayAnimo) {
                music_play_loadinng.setVisibility(View.VISIBLE);
                // Animator.pause() exists only from API 19, so older devices cancel the animator
                // instead.
                if (android.os.Build.VERSION.SDK_INT >= 19) {
                    objectAnimator.pause();
                }else{
                    objectAnimator.cancel();
                }
            }else{
                music_play_loadinng.setVisibility(View.GONE);
                objectAnimator.start();
            }
            if(foMusicEntity.image!=null) {
                Glide.with(ZendeRaApplication.getInstance()).load(foMusicEntity.image).into(mIv_music_play_icon);
            }
            mTv_music_play_name.setText(foMusicEntity.title);
            // While the player runs a play-all queue, the collected row with the same musicid is
            // selected. Next is disabled on the last index, last is disabled on index 0, and both
            // are enabled otherwise; for example, with 4 rows, index 3 disables next.
            if(MusicPlayManager.getInstance().isPlayAll){
                int selectPosition = -1;
                for (int i = 0; i < mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size(); i++) {
                    if(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.get(i).musicid.equals(foMusicEntity.musicid)){
                        selectPosition = i;
                        break;
                    }
                }
                if(selectPosition!=-1){
                    mAdapter.musicCollectViewHolder.musicCollectView.notitySelectPosition(selectPosition);
                    if(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mSelectPosition == 0){
                        mIv_music_play_btn_last.setEnabled(false);
                        mIv_music_play_btn_last.setAlpha(0.5f);
                        mIv_music_play_btn_next.setEnabled(true);
                        mIv_music_play_btn_next.setAlpha(1f);
                    }else if(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mSelectPosition == mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size()-1){
                        mIv_music_play_btn_next.setEnabled(false);
                        mIv_music_play_btn_next.setAlpha(0.5f);
                        mIv_music_play_btn_last.setEnabled(true);
                        mIv_music_play_btn_last.setAlpha(1f);
                    }else{
                        mIv_music_play_btn_next.setEnabled(true);
                        mIv_music_play_btn_next.setAlpha(1f);
                        mIv_music_play_btn_last.setEnabled(true);
                        mIv_music_play_btn_last.setAlpha(1f);
                    }
                }
            }

        }
    }

    @Override
    public void onPlay(FoMusicEntity foMusicEntity) {
        if(foMusicEntity!=null){
            mCurrentMusicEntity = foMusicEntity;
            isComplete = false;
        }
        playViewShow(true,foMusicEntity);
    }

    @Override
    public void Stop(FoMusicEntity foMusicEntity) {

    }

    @Override
    public void Pause(FoMusicEntity foMusicEntity) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            objectAnimator.pause();
        }else{
            objectAnimator.cancel();
        }
    }

    @Override
    public void onPrepared(FoMusicEntity foMusicEntity) {
        //开始播放
        music_play_loadinng.setVisibility(View.GONE);
        objectAnimator.start();
    }

    @Override
    public void onComplete(boolean isPlayAll) {
        if(isPlay) {
            isComplete =true;
            isPlay = false;
            mIv_music_play_btn.setImageResource(R.mipmap.music_album_play);
            MusicPlayManager.getInstance().pause();
            if(progress_view!=null) {
                progress_view.setProgress(0);
            }
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                objectAnimator.pause();
            } else {
                objectAnimator.cancel();
            }
        }
    }

    @Override
    public void onPlaying(FoMusicEntity foMusicEntity, int percent) {
        if(isHasPlay){
            isHasPlay = false;
            playViewShow(false,foMusicEntity);
        }
        if (percent<=0){
            progress_view.setProgress(1);
        }else{
            progress_view.setProgress(percent);
        }
    }

    /**
     * The bar is reset when this fragment has no recorded music, the player has none, or their
     * musicids differ. Both selections are cleared, the bar is hidden, rotation is cancelled and
     * navigation returns to the collected list. Any exception is swallowed, which leaves the
     * remaining reset steps undone.
     */
    public void checkoutPlayMusic(){
        try {
            if(mCurrentMusicEntity==null||MusicPlayManager.getInstance().getCurrentPlayMusic()==null||
                    !mCurrentMusicEntity.musicid.equals(MusicPlayManager.getInstance().getCurrentPlayMusic().musicid)){
                mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.notitySelectPosition(-1);
                mAdapter.musicCollectViewHolder.musicCollectView.notitySelectPosition(-1);
                mRl_music_play_layout.setVisibility(View.GONE);
                objectAnimator.cancel();
                isPlayCollect = false;
            }
        }catch (Exception e){

        }
    }

    /**
     * Returns the index of the first entry whose musicid equals the player's current music, or -1
     * when nothing is playing, the list is null, or no entry matches. For example, with the player
     * on b and the list [a, b], it returns 1.
     */
    private int checkoutRecommendMusicPlay(List<FoMusicEntity> entity){
        FoMusicEntity foMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();
        if(foMusicEntity!=null&&entity!=null) {
            for (int i = 0; i < entity.size(); i++) {
                FoMusicEntity foMusicEntity1 = entity.get(i);
                if(foMusicEntity.musicid.equals(foMusicEntity1.musicid)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as checkoutRecommendMusicPlay, with logging, used for the collected list.
     */
    public int checkoutCollectMusicPlay(List<FoMusicEntity> entity){
        FoMusicEntity foMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();
        int position = -1;
        if(foMusicEntity!=null&&entity!=null) {
            for (int i = 0; i < entity.size(); i++) {
                CustomLog.e("当前播放的音乐position0=："+position);
                FoMusicEntity foMusicEntity1 = entity.get(i);
                CustomLog.e("当前播放的音乐position0=："+foMusicEntity1.musicid);
                if(foMusicEntity.musicid.equals(foMusicEntity1.musicid)){
                    position = i;
                    break;
                }
            }
            CustomLog.e("当前播放的音乐position1=："+position);
            return position;
        }else{
            return position;
        }
    }

    public void showEmpty(){
        // Once a list has loaded, a later failure keeps that list on screen instead of switching
        // to the error layout.
        if(mAdapter==null||mAdapter.musicCollectEntity==null) {
            mRl_loading_music_layout.setVisibility(View.GONE);
            exception_layout.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty(){
        exception_layout.setVisibility(View.GONE);
    }

    /**
     * Does nothing for -1. Otherwise the position must be a valid index into entity. The music is
     * recorded, the floating window is closed, and the bar is shown in its playing state.
     */
    private void showBottomPlayLayout(int position,List<FoMusicEntity> entity){
        CustomLog.e("当前播放的position4 ="+position);
        if(position!=-1){
            mCurrentMusicEntity = entity.get(position);
            CustomLog.e("当前播放的position5 ="+position);
            MusicPlayWindowManager.getInstance(getContext()).close();
            playViewShow(false,entity.get(position));
        }
    }

    /**
     * Plays the row at postion in the list chosen by isPlayCollect. An index outside 0 to size-1
     * is ignored. Previous is re-enabled, and next is disabled when the final row is reached; for
     * example, with 3 rows, moving from row 1 to row 2 disables next.
     */
    public void playNext(int postion){
        if(!isPlayCollect){
            if(postion>=0&&postion<(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size())){
                mIv_music_play_btn_next.setAlpha(1f);
                FoMusicEntity foMusicEntity = mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.get(postion);
                mAdapter.musicCollectViewHolder.musicCollectView.notitySelectPosition(postion);
                mCurrentMusicEntity = foMusicEntity;
                MusicPlayManager.getInstance().play(foMusicEntity);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
                if(postion==mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size()-1){
                    mIv_music_play_btn_next.setAlpha(0.5f);
                    mIv_music_play_btn_next.setEnabled(false);
                }
            }
        }else{
            if(postion>=0&&postion<(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.size())){
                mIv_music_play_btn_next.setAlpha(1f);
                FoMusicEntity foMusicEntity = mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.get(postion);
                mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.notitySelectPosition(postion);
                mCurrentMusicEntity = foMusicEntity;
                MusicPlayManager.getInstance().play(foMusicEntity);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
                if(postion==mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.size()-1){
                    mIv_music_play_btn_next.setAlpha(0.5f);
                    mIv_music_play_btn_next.setEnabled(false);
                }
            }
        }
    }

    /**
     * Mirror of playNext. The previous button's alpha is reset before the bounds check, so it is
     * restored even when the index is out of range. Reaching row 0 disables previous; for example,
     * moving from row 1 to row 0 greys it out.
     */
    public void playLast(int postion){
        if(!isPlayCollect){
            mIv_music_play_btn_last.setAlpha(1f);
            if(postion>=0&&postion<(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size())){
                FoMusicEntity foMusicEntity = mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.get(postion);
                mAdapter.musicCollectViewHolder.musicCollectView.notitySelectPosition(postion);
                MusicPlayManager.getInstance().play(foMusicEntity);
                mCurrentMusicEntity = foMusicEntity;
                mIv_music_play_btn_next.setEnabled(true);
                mIv_music_play_btn_next.setAlpha(1f);
                if (postion<=0){
                    mIv_music_play_btn_last.setAlpha(0.5f);
                    mIv_music_play_btn_last.setEnabled(false);
                }
            }
        }else{
            mIv_music_play_btn_last.setAlpha(1f);
            if(postion>=0&&postion<(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.size())){
                FoMusicEntity foMusicEntity = mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.get(postion);
                mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.notitySelectPosition(postion);
                MusicPlayManager.getInstance().play(foMusicEntity);
                mCurrentMusicEntity = foMusicEntity;
                mIv_music_play_btn_next.setEnabled(true);
                mIv_music_play_btn_next.setAlpha(1f);
                if (postion<=0){
                    mIv_music_play_btn_last.setAlpha(0.5f);
                    mIv_music_play_btn_last.setEnabled(false);
                }
            }
        }

    }

    /**
     * The parameter shadows the isPlay field and only picks the button icon. The bar is made
     * visible, then next/last are enabled from the selected row of the active list. A selection of
     * -1 with an empty list matches size-1, which is also -1, so next is disabled and last stays
     * enabled.
     */
    public void playLayoutStatus(boolean isPlay){
        CustomLog.e("当前播放的position7 ="+"" );
        mRl_music_play_layout.setVisibility(View.VISIBLE);
        if(isPlay){
            mIv_music_play_btn.setImageResource(R.mipmap.music_album_pause);
        }else{
            mIv_music_play_btn.setImageResource(R.mipmap.music_album_play);
        }
        if(!isPlayCollect){
            //判断现在是第几个
            if(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mSelectPosition == 0){
                mIv_music_play_btn_last.setEnabled(false);
                mIv_music_play_btn_last.setAlpha(0.5f);
                mIv_music_play_btn_next.setEnabled(true);
                mIv_music_play_btn_next.setAlpha(1f);
            }else if(mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mSelectPosition == mAdapter.musicCollectViewHolder.musicCollectView.mAdapter.mMusicList.size()-1){
                mIv_music_play_btn_next.setEnabled(false);
                mIv_music_play_btn_next.setAlpha(0.5f);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
            }else{
                mIv_music_play_btn_next.setEnabled(true);
                mIv_music_play_btn_next.setAlpha(1f);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
            }
        }else{
            if(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mSelectPosition == 0){
                mIv_music_play_btn_last.setEnabled(false);
                mIv_music_play_btn_last.setAlpha(0.5f);
                mIv_music_play_btn_next.setEnabled(true);
                mIv_music_play_btn_next.setAlpha(1f);
            }else if(mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mSelectPosition == mAdapter.musicCollectRecommendViewHolder.musicCollectRecommendView.mAdapter.mMusicList.size()-1){
                mIv_music_play_btn_next.setEnabled(false);
                mIv_music_play_btn_next.setAlpha(0.5f);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
            }else{
                mIv_music_play_btn_next.setEnabled(true);
                mIv_music_play_btn_next.setAlpha(1f);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
            }
        }
    }


}
