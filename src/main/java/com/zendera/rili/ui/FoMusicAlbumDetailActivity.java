/*
 * Shows one music album: a header with cover, title, play count and a collapsible description, a
 * paged track list below it, and a play bar that mirrors the shared MusicPlayManager. The album
 * comes in the launching Intent, is shown at once by setAlbumInfo, and is replaced by the album
 * info returned with each successful getAlbumList page. The activity registers itself as the
 * player's listener in initView and removes itself on the back button, the back key and a settled
 * swipe. Player callbacks keep the bar, the spinning cover and the selected row in step with
 * playback. Row taps, the last/next buttons, collecting and login reach the player, the network or
 * EventBus through the handlers below.
 */
package com.zendera.rili.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.MusicPlayManager;
import com.zendera.rili.Manager.MusicPlayWindowManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.FoMusicAlbumListEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.FoMusicLoginSucessEvent;
import com.zendera.rili.event.MusicAlbumCollectChangeEvent;
import com.zendera.rili.event.SetBackGroundMusicSucessEvent;
import com.zendera.rili.event.SetMusicLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.FoMusicAlbumAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CircleProgressBar;
import com.zendera.rili.widget.FoMusicLineView;
import com.zendera.rili.widget.MarqueeText;
import com.tumblr.bookends.Bookends;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 专辑详情
 *
 * @类名: FoMusicAlbumDetailActivity
 * @包名: com.zendera.rili.ui
 */
public class FoMusicAlbumDetailActivity extends BaseLoginActivity implements MusicPlayManager.OnMusicPlayListener {
    /**
     * Fields marked with FindViewById are read only after InijectUtils.inject runs in initView, so
     * none of them may be touched before that call.
     */
    @FindViewById(R.id.music_album_detail_back)
    private ImageView mIv_back;
    @FindViewById(R.id.music_album_detail_title)
    private RelativeLayout mRl_album_detail_title_layout;
    @FindViewById(R.id.music_album_title)
    private TextView mTv_title;
    @FindViewById(R.id.music_album_detail_list)
    private RecyclerView mRecycleView;
    /**
     * Holds the loaded tracks in mMusicList and the highlighted row in mSelectPosition; both are
     * read throughout this screen to drive playback and the last/next buttons.
     */
    private FoMusicAlbumAdapter mAdapter;
    /**
     * Read by the scroll listener to find the last visible row when deciding whether to ask for
     * the next page.
     */
    LinearLayoutManager mManager;
    /**
     * Starts as the Intent extra, is replaced by albuminfo from each successful page, and has its
     * usercollect flag flipped after a collect request succeeds; it may be null if no extra was
     * passed.
     */
    private FoMusicAlbumEntity foMusicAlbumEntity;
    /**
     * Set by onComplete; the next press of the play button then restarts the current track through
     * play(entity) instead of the no-argument play().
     */
    private boolean isComplete;
    /**
     * Set when a loaded page contains the track now playing, so that the next onPlaying call
     * refreshes the play bar once.
     */
    private boolean isHasPlay;
    /**
     * From the Intent; when true, every exit path calls release(false) on the player before
     * leaving.
     */
    private boolean isStopMusic;
    private boolean isLoginStatueChange;
    /**
     * The last page requested; it grows by one per scroll-triggered load and steps back when that
     * request fails.
     */
    private int mPage = 1;
    /**
     * Sum of every dy seen by the scroll listener, used as the list's scroll offset for the title
     * bar fade.
     */
    private int mScrollY;
    /**
     * Mirrors hasMorePage from the latest successful response; it is set to false when a response
     * carries no data.
     */
    private boolean isHasNextPage;
    /**
     * Starts false and is set true only when a request finishes, so the scroll listener cannot
     * start another page while one is in flight or before the first page has answered.
     */
    private boolean isLoadEnd;
    /**
     * Full line count of the description when it needs more than three lines; it stays 0 when the
     * text fits, and the expand toggle only acts when it is above 3.
     */
    private int lines = 0;
    /**
     * True while the description is expanded to all of its lines.
     */
    private boolean isExPlan;
    /**
     * Wraps mAdapter so the header sits at position 0; data changes are announced on this wrapper
     * because it is the adapter the RecyclerView holds.
     */
    private Bookends mBookends;
    private View mHeaderView;
    private ImageView mIv_album_icon;
    private TextView mTv_album_name, mTv_album_play_count;
    private TextView mTv_album_music_count;
    private TextView mTv_album_play_all;
    private LinearLayout more_text_layout;
    private ImageView mIv_more_text_icon;
    private TextView mTv_more_text;
    private LinearLayout mLl_album_music_count_layout;
    @FindViewById(R.id.music_play_btn)
    private ImageView mIv_music_play_btn;
    @FindViewById(R.id.music_play_btn_last)
    private ImageView mIv_music_play_btn_last;
    @FindViewById(R.id.music_play_btn_next)
    private ImageView mIv_music_play_btn_next;
    @FindViewById(R.id.music_play_layout)
    private LinearLayout mRl_music_play_layout;
    @FindViewById(R.id.music_play_content)
    private RelativeLayout mRl_music_play;
    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;
    @FindViewById(R.id.music_play_name)
    private MarqueeText mTv_music_play_name;
    @FindViewById(R.id.music_play_loadinng)
    private ProgressBar music_play_loadinng;
    @FindViewById(R.id.music_progress)
    private CircleProgressBar progress_view;
    @FindViewById(R.id.music_play_icon)
    private ImageView mIv_music_play_icon;
    /**
     * Spins the play bar's cover image; it is paused or cancelled while a track loads or pauses
     * and started once it is prepared.
     */
    private ObjectAnimator objectAnimator;
    @FindViewById(R.id.loading_music_layout)
    private LinearLayout loading_music_layout;
    @FindViewById(R.id.music_album_detail_collect)
    private ImageView mIv_music_album_detail_collect;
    /**
     * Holds the login choice dialog, which is opened from the collect button and from
     * SetMusicLoginEvent.
     */
    private Dialog mLoginDialog;
    /**
     * Passes the album under the "album" key; without the second extra, isStopMusic reads as
     * false.
     */
    public static void startActivity(Context context, FoMusicAlbumEntity foMusicAlbumEntity) {
        Intent in = new Intent();
        in.putExtra("album", foMusicAlbumEntity);
        in.setClass(context, FoMusicAlbumDetailActivity.class);
        context.startActivity(in);
    }
    /**
     * Same as the two-argument form, and also stores isStopMusic so that leaving the screen
     * releases the player.
     */
    public static void startActivity(Context context, FoMusicAlbumEntity foMusicAlbumEntity, boolean isStopMusic) {
        Intent in = new Intent();
        in.putExtra("album", foMusicAlbumEntity);
        in.putExtra("isStopMusic", isStopMusic);
        in.setClass(context, FoMusicAlbumDetailActivity.class);
        context.startActivity(in);
    }

    @Override
    public void initParms(Bundle parms) {
        // Read before initView; if no "album" extra exists this is null, and setAlbumInfo and
        // getAlbumList then skip their work.
        foMusicAlbumEntity = (FoMusicAlbumEntity) getIntent().getSerializableExtra("album");
        isStopMusic = getIntent().getBooleanExtra("isStopMusic", false);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fo_music_album_detail;
    }

    @Override
    public void initView(final View view) {
        // The header is inflated first because addHeader below and computeTitleBayColor need
        // mHeaderView to exist.
        initHeaderView();
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this); //返回键
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new FoMusicAlbumAdapter(this);
        mAdapter.setOnPlayListener(onPlayOrPauseListener);
        mRecycleView.setLayoutManager(mManager);
        // With one header in front, adapter row i sits at position i + 1 in the RecyclerView.
        mBookends = new Bookends(mAdapter);
        mBookends.addHeader(mHeaderView);
        mRecycleView.setAdapter(mBookends);
        mRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY = mScrollY + dy;
                // The last visible position equals mAdapter.getItemCount() when the final track
                // row is showing, because the header shifts every row down by one; a new page is
                // requested only if the server reported more and no load is running.
                if (mManager.findLastVisibleItemPosition() == mAdapter.getItemCount() && isHasNextPage && isLoadEnd) {
                    // Cleared before the request so further scroll events cannot ask for the same
                    // next page again.
                    isLoadEnd = false;
                    mPage += 1;
                    getAlbumList(mPage);
                }
                computeTitleBayColor(mScrollY);
            }
        });
        // mScrollY is still 0 here, so the title bar starts fully transparent with the generic
        // album label.
        computeTitleBayColor(0);
        mIv_music_play_btn.setOnClickListener(this);
        mRl_music_play_layout.setOnClickListener(this);
        mIv_music_play_btn_last.setOnClickListener(this);
        mIv_music_play_btn_next.setOnClickListener(this);
        // Registers this screen for player callbacks; each exit path removes it again.
        MusicPlayManager.getInstance().addChangeListener(this);
        objectAnimator = ObjectAnimator.ofFloat(mIv_music_play_icon, "rotation", 0f, 720f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(Animation.INFINITE);//设置动画重复次数
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        // 720 degrees over 36000 ms is two turns every 36 seconds, one turn per 18 seconds at a
        // steady speed, restarting from 0 each cycle.
        objectAnimator.setDuration(36000);
        exception_layout.setOnClickListener(this);
        mIv_music_album_detail_collect.setOnClickListener(this);
        //判断收藏按钮是否展示
        if (GlobalConfigManager.getInstance().fo_music_collect_switch()) {
            mIv_music_album_detail_collect.setVisibility(View.VISIBLE);
        } else {
            mIv_music_album_detail_collect.setVisibility(View.GONE);
        }
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // A drag that settles past 30% is treated as leaving the screen, the same as the
                // back button and the back key. If the screen was opened with isStopMusic, the
                // player is released, and this screen stops listening to it.
                if (state == SwipeBackLayout.STATE_IDLE && scrollPercent > 0.3f) {
                    if (isStopMusic) {
                        MusicPlayManager.getInstance().release(false);
                    }
                    MusicPlayManager.getInstance().removeChangeListener(FoMusicAlbumDetailActivity.this);
                }

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // The Intent's album is shown first so the header is filled while the first page loads.
        setAlbumInfo();
        showLoading();
        getAlbumList(mPage);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.music_album_detail_back:
                // The back button releases the player when isStopMusic is set and unregisters this
                // listener, the same as the back key and a settled swipe.
                if (isStopMusic) {
                    MusicPlayManager.getInstance().release(false);
                }
                MusicPlayManager.getInstance().removeChangeListener(this);
                finish();
                break;
            case R.id.album_play_all:
                // Play-all starts only once, and only when the player's list size differs from the
                // loaded track count; otherwise it shows a toast saying everything is already in
                // the play list.
                if (!isStartPlayAll && mAdapter.mMusicList.size() != MusicPlayManager.getInstance().getPlayListCount()) {
                    // The floating play window is closed before the album becomes the play queue.
                    MusicPlayWindowManager.getInstance(FoMusicAlbumDetailActivity.this).close();
                    isStartPlayAll = true;
                    // Play-all starts at the first track, so the last button is disabled and the
                    // next button enabled.
                    mAdapter.setSelectPosition(0);
                    MusicPlayManager.getInstance().playAll(mAdapter.mMusicList);
                    mIv_music_play_btn_last.setEnabled(false);
                    mIv_music_play_btn_last.setAlpha(0.5f);
                    mIv_music_play_btn_next.setEnabled(true);
                    mIv_music_play_btn_next.setAlpha(1f);
                    playLayoutStatus(true);
                } else {
                    Toasty.normal(ZendeRaApplication.getInstance(), "已全部添加到播放列表").show();//正常Toast
                }
                break;
            case R.id.more_text_layout:
            case R.id.album_desc:
                // lines is above 3 only when the description overflowed three lines, so short
                // descriptions ignore taps.
                if (lines > 3) { //展开/收起
                    if (isExPlan) {
                        mTv_more_text.setText("展开");
                        isExPlan = false;
                        // Collapsing clamps back to three lines and turns the arrow back to 0
                        // degrees; expanding shows all lines and turns it to 180.
                        mTv_desc.setLines(3);
                        mTv_desc.requestLayout();
                        mIv_more_text_icon.setRotation(0);
                    } else {
                        isExPlan = true;
                        mTv_desc.setLines(lines);
                        mTv_desc.requestLayout();
                        mTv_more_text.setText("收起");
                        mIv_more_text_icon.setRotation(180);

                    }
                }
                break;
            //重新加载
            case R.id.exception_layout:
                // A retry needs a connection; offline, only the network tip is shown.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                // Retries the same page number that failed or was last requested.
                showLoading();
                getAlbumList(mPage);
                break;
            case R.id.music_album_detail_collect:
                // Asks the server for the opposite of the current usercollect value; the icon and
                // flag change only when changeCollectStatus gets a success.
                if(UserInfoManager.getInstance().isLogin()){
                    if(foMusicAlbumEntity!=null){
                        if(foMusicAlbumEntity.usercollect==1){ //取消收藏
                            changeCollectStatus(foMusicAlbumEntity.albumid,"0");
                        }else{  //添加收藏
                            changeCollectStatus(foMusicAlbumEntity.albumid,"1");
                        }
                    }
                }else{
                    // Logged-out users get the login choice dialog instead of a collect request.
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                    if (mLoginDialog != null) {
                        mLoginDialog.show();
                    }

                }
                break;
            case R.id.music_play_btn:
                // isPlay is this screen's own record of playback; pressing while it is true
                // pauses, otherwise plays.
                if (isPlay) {
                    isPlay = false;
                    CustomLog.e("播放按钮的状态改变==1");
                    mIv_music_play_btn.setImageResource(R.mipmap.music_album_play);
                    mIv_music_play_icon.clearAnimation();
                    music_play_loadinng.setVisibility(View.GONE);
                    MusicPlayManager.getInstance().pause();
                } else {
                    CustomLog.e("播放按钮的状态改变==2");
                    isPlay = true;
                    mIv_music_play_btn.setImageResource(R.mipmap.music_album_pause);
                    // After a track completed, the current track is passed to play(entity) again
                    // rather than resumed with play().
                    if(isComplete){
                        isComplete = false;
                        MusicPlayManager.getInstance().play(MusicPlayManager.getInstance().getCurrentPlayMusic());
                    }else{
                        MusicPlayManager.getInstance().play();
                    }

                }
                break;
            case R.id.music_play_btn_last:
                // Last and next move one row from the selected one; playLast and playNext ignore
                // positions outside the list.
                playLast(mAdapter.mSelectPosition - 1);

                break;
            case R.id.music_play_btn_next:
                playNext(mAdapter.mSelectPosition + 1);
                break;
            case R.id.music_play_layout:
                // A negative selection means no row is chosen; the +1 accounts for the header at
                // position 0.
                if (mAdapter.mSelectPosition >= 0) {
                    smoothMoveToPosition(mRecycleView, mAdapter.mSelectPosition + 1);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Description text in the header; its full line count is measured once in setAlbumInfo.
     */
    private TextView mTv_desc;

    /**
     * 增加头部view
     */
    private void initHeaderView() {

        // Inflated without a parent because Bookends adds it to the list as a header row.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_album_title, null, false);

        mIv_album_icon = mHeaderView.findViewById(R.id.album_icon);
        mTv_album_name = mHeaderView.findViewById(R.id.album_name);
        mTv_album_play_count = mHeaderView.findViewById(R.id.album_play_count);
        mTv_desc = mHeaderView.findViewById(R.id.album_desc);
        mTv_album_music_count = mHeaderView.findViewById(R.id.album_count);
        mTv_album_play_all = mHeaderView.findViewById(R.id.album_play_all);
        mLl_album_music_count_layout = mHeaderView.findViewById(R.id.album_music_count_layout);
        more_text_layout = mHeaderView.findViewById(R.id.more_text_layout);
        mIv_more_text_icon = mHeaderView.findViewById(R.id.more_text_icon);
        mTv_more_text = mHeaderView.findViewById(R.id.more_text);


        mTv_album_play_all.setOnClickListener(this);
        more_text_layout.setOnClickListener(this);
        mTv_desc.setOnClickListener(this);

    }

    /**
     * Runs from doBusiness and again after each page that carries albuminfo, so it must tolerate
     * being called repeatedly.
     */
    private void setAlbumInfo() {
        if (foMusicAlbumEntity != null) {
            Glide.with(ZendeRaApplication.getInstance()).load(foMusicAlbumEntity.image).into(mIv_album_icon);
            Glide.with(ZendeRaApplication.getInstance()).load(foMusicAlbumEntity.image).into(mIv_music_play_icon);

            mTv_album_name.setText(foMusicAlbumEntity.title);
            mTv_album_play_count.setText("" + foMusicAlbumEntity.clicknum);
            //是否收藏(0=否 1=是)
            if(foMusicAlbumEntity.usercollect==1){
                mIv_music_album_detail_collect.setImageResource(R.mipmap.music_collection_selected);
            }else{
                mIv_music_album_detail_collect.setImageResource(R.mipmap.music_collection_normal);
            }
            // The description and its pre-draw measurement are set only while the TextView is
            // still empty, so later reloads do not replace the text or register another listener.
            String desc = mTv_desc.getText().toString();
            if (desc == null || "".equals(desc)) {
                mTv_desc.setText(foMusicAlbumEntity.desc);
                ViewTreeObserver vto = mTv_desc.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The line count is known only after layout, hence the pre-draw hook; a
                        // 5-line description stores lines = 5, is clamped to 3 and shows the
                        // expand control.
                        int lineCount = mTv_desc.getLineCount();
                        //更多显示与否
                        if (lineCount > 3) {
                            lines = lineCount;
                            mTv_desc.setLines(3);
                            more_text_layout.setVisibility(View.VISIBLE);
                        } else {
                            more_text_layout.setVisibility(View.GONE);
                        }
                        // The listener removes itself so it runs once, and returning false skips
                        // this frame so the clamped version is drawn on the next pass.
                        mTv_desc.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 获取专辑音乐列表
     */
    private void getAlbumList(final int page) {
        if (foMusicAlbumEntity != null) {
            ConsultationManager.getFoMusicAlbumListInfo(new Ku6NetWorkCallBack<BaseEntity<FoMusicAlbumListEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<FoMusicAlbumListEntity>> call, BaseEntity<FoMusicAlbumListEntity> entity) {
                    // A page counts as loaded only with a non-null body, err 0 and data present.
                    if (entity != null && entity.getErr() == 0 && entity.getData() != null) {
                        FoMusicAlbumListEntity foMusicAlbumListEntity = entity.getData();
                        if (foMusicAlbumListEntity != null) {
                            if (foMusicAlbumListEntity.albuminfo != null) {
                                // The server's album info takes over, so header and collect state
                                // follow the latest response.
                                foMusicAlbumEntity = foMusicAlbumListEntity.albuminfo;
                                setAlbumInfo();
                            }
                        }
                        //音乐列表
                        mLl_album_music_count_layout.setVisibility(View.VISIBLE);
                        //是否有下页
                        isHasNextPage = foMusicAlbumListEntity.hasMorePage == 1 ? true : false;
                        if (page > 1) {
                            mAdapter.addDate(foMusicAlbumListEntity);
                        } else {
                            mAdapter.setDate(foMusicAlbumListEntity);
                        }
                        FoMusicEntity currentPlayMusic = MusicPlayManager.getInstance().getCurrentPlayMusic();
                        //专辑播放之外的音乐
                        if (MusicPlayManager.getInstance().isPlaying() && currentPlayMusic != null && mAdapter != null && mAdapter.mMusicList != null) {
                            int isSelectPosition = -1;
                            for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                                FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                                if (foMusicEntity.musicid.equals(currentPlayMusic.musicid)) {
                                    isSelectPosition = i;
                                    break;
                                }
                            }
                            if (isSelectPosition != -1) {
                                isHasPlay = true;
                                mAdapter.setSelectPosition(isSelectPosition);
                                mRl_music_play_layout.setVisibility(View.VISIBLE);
                                //最后一首或第一首的状态的
                                if (isSelectPosition == 0) {
                                    mIv_music_play_btn_last.setEnabled(false);
                                    mIv_music_play_btn_last.setAlpha(0.5f);
                                } else if (isSelectPosition == mAdapter.mMusicList.size() - 1) {
                                    mIv_music_play_btn_next.setEnabled(false);
                                    mIv_music_play_btn_next.setAlpha(0.5f);
                                }
                            } else {
                                // The playing track is not in this album, so the album's play bar
                                // is hidden.
                                isHasPlay = false;
                                mRl_music_play_layout.setVisibility(View.GONE);
                            }
                        }else{
                            checkMusicPlayWindowShow();
                        }
                        // Runs after the branch above as well, so the floating player window
                        // matches the list just loaded.
                        checkMusicPlayWindowShow();
                        // Announced on the Bookends wrapper so the header offset stays correct.
                        mBookends.notifyDataSetChanged();
                        computeCanPlayMusic();
                    } else {
                        isHasNextPage = false;
                        checkMusicPlayWindowShow();
                    }
                    // Hides the loading view and shows the error view when page 1 left the list
                    // empty.
                    showException();
                    isLoadEnd = true;
                }

                @Override
                public void onFail(Call<BaseEntity<FoMusicAlbumListEntity>> call, Object error) {
                    isLoadEnd = true;
                    showException();
                    // Steps mPage back only if this failed page is still the latest one; for
                    // example a failed page 3 sets mPage to 2, so the next scroll to the end asks
                    // for 3 again.
                    if (page > 1 && page == mPage) {
                        mPage = page - 1;
                    }
                }
            }, foMusicAlbumEntity.albumid, page);
        } else {
            checkMusicPlayWindowShow();
        }
    }

    /**
     * 计算共多少首音乐
     */
    private void computeCanPlayMusic() {
        // Counts the tracks in mMusicList at this moment, that is only the pages loaded so far.
        String musicConunt = "共" + mAdapter.mMusicList.size() + "首";
        mTv_album_music_count.setText(musicConunt);
    }


    /**
     * 计算滑动到标题的背景颜色alpha值
     *
     * @param scrollY
     */
    private void computeTitleBayColor(int scrollY) {
        // v is 255 over the header height less 80 dp; for a 600 px header and 80 dp = 240 px, v =
        // 255 / 360, so the title bar alpha is mScrollY / 360 and reaches 1 after 360 px of
        // scrolling.
        float v = 255f / (mHeaderView.getMeasuredHeight() - Tools.dp2px(this, 80));
        if (scrollY >= 0) {
            // The alpha is computed from the field mScrollY; the argument only decides whether the
            // update runs.
            float alpha = mScrollY * v / 255.0f;
            mRl_album_detail_title_layout.setAlpha(alpha);
            // From alpha 0.6 the album title replaces the generic label, which is after 216 px in
            // the 360 px example.
            if (alpha >= 0.6) {
                if (foMusicAlbumEntity != null) {
                    mTv_title.setText(foMusicAlbumEntity.title);
                }
            } else {
                mTv_title.setText("专辑");
            }

        }
    }


    /**
     * Receives play, pause and resume taps from the rows of FoMusicAlbumAdapter.
     */
    private FoMusicLineView.OnPlayListener onPlayOrPauseListener = new FoMusicLineView.OnPlayListener() {
        @Override
        public void onPlay(FoMusicLineView mFmLineView, FoMusicEntity mUrl) {
            if (mUrl != null) {
                isPlay = true;
                playLayoutStatus(true);
                // After play-all has started, tapping a row that is in the list restarts the whole
                // album queue from that row; otherwise the single track goes to playNoClear.
                if (isStartPlayAll) {
                    int mSelectMusicposition = -1;
                    for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                        FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                        if (mUrl.musicid.equals(foMusicEntity.musicid)) {
                            mSelectMusicposition = i;
                            break;
                        }
                    }
                    if (mSelectMusicposition != -1) {
                        MusicPlayManager.getInstance().playAll(mAdapter.mMusicList, mSelectMusicposition);
                    } else {
                        MusicPlayManager.getInstance().playNoClear(mUrl);
                    }
                } else {
                    MusicPlayManager.getInstance().playNoClear(mUrl);
                }
                mTv_music_play_name.setText(mUrl.title);
                // The floating player window is closed once an album track starts.
                MusicPlayWindowManager.getInstance(FoMusicAlbumDetailActivity.this).close();
            }
        }

        @Override
        public void Pause(FoMusicLineView mFmLineView, FoMusicEntity mUrl) {
            MusicPlayManager.getInstance().pause();
        }

        @Override
        public void Start(FoMusicLineView mFmLineView, FoMusicEntity mUrl) {
            MusicPlayManager.getInstance().play();
        }
    };

    /**
     * Shows the play bar, sets the play/pause icon and enables the last/next buttons from the
     * selected row; with 10 tracks and row 9 selected, next is disabled and last enabled.
     */
    public void playLayoutStatus(boolean isPlaying) {
        mRl_music_play_layout.setVisibility(View.VISIBLE);
        if (isPlaying) {
            mIv_music_play_btn.setImageResource(R.mipmap.music_album_pause);
        } else {
            mIv_music_play_btn.setImageResource(R.mipmap.music_album_play);
        }
        if (mAdapter.mSelectPosition == 0) {
            mIv_music_play_btn_last.setEnabled(false);
            mIv_music_play_btn_last.setAlpha(0.5f);
            mIv_music_play_btn_next.setEnabled(true);
            mIv_music_play_btn_next.setAlpha(1f);
        } else {
            if (mAdapter.mSelectPosition == mAdapter.mMusicList.size() - 1) {
                mIv_music_play_btn_next.setEnabled(false);
                mIv_music_play_btn_next.setAlpha(0.5f);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
            } else {
                mIv_music_play_btn_next.setEnabled(true);
                mIv_music_play_btn_next.setAlpha(1f);
                mIv_music_play_btn_last.setEnabled(true);
                mIv_music_play_btn_last.setAlpha(1f);
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<FoMusicEntity> getAllUrls() {
        return mAdapter.mMusicList;
    }

    private boolean isStartPlayAll;
    private boolean isPasue;
    /**
     * Flipped by the play button, onPlayOrPauseListener, playViewShow and onComplete;
     * onLoginSucess reads it to decide how to pause.
     */
    private boolean isPlay;
    /**
     * True while a login started from this screen is running; it is passed to setIsConnectLogin on
     * each change.
     */
    private boolean isClickLogin;

    @Override
    public void onPlay(FoMusicEntity url) {
        playViewShow(true, url);
    }

    @Override
    public void onPlaying(FoMusicEntity url, int progress) {
        // Only the first progress update after a page found the current track refreshes the bar,
        // with the spinner hidden and the cover spinning.
        if (isHasPlay) {
            isHasPlay = false;
            playViewShow(false, url);

        }
        // Progress of 0 or below is shown as 1, so the ring is not drawn empty.
        if (progress <= 0) {
            progress_view.setProgress(1);
        } else {
            progress_view.setProgress(progress);
        }

    }

    /**
     * isStar true marks a track that is still loading: spinner on and spin stopped; false means it
     * plays: spinner off and spin started.
     */
    public void playViewShow(boolean isStar, FoMusicEntity url) {
        if (url != null) {
            progress_view.setProgress(0);
            isPlay = true;
            playLayoutStatus(true);
            if (isStar) {
                music_play_loadinng.setVisibility(View.VISIBLE);
                // Animator.pause exists from API 19; older systems cancel the spin instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    objectAnimator.pause();
                } else {
                    objectAnimator.cancel();
                }

            } else {
                music_play_loadinng.setVisibility(View.GONE);
                objectAnimator.start();
            }
            mTv_music_play_name.setText(url.title);
            // During play-all the row of the track now playing is highlighted and the last/next
            // buttons are set from its position.
            if (MusicPlayManager.getInstance().isPlayAll) {
                int mSelectMusicposition = -1;
                for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                    FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                    if (foMusicEntity.musicid.equals(url.musicid)) {
                        mSelectMusicposition = i;
                        break;
                    }
                }
                if (mSelectMusicposition != -1) {
                    mAdapter.setSelectPosition(mSelectMusicposition);
                    mBookends.notifyDataSetChanged();
                    if (mAdapter.mSelectPosition == 0) {
                        mIv_music_play_btn_last.setEnabled(false);
                        mIv_music_play_btn_last.setAlpha(0.5f);
                        mIv_music_play_btn_next.setEnabled(true);
                        mIv_music_play_btn_next.setAlpha(1f);
                    } else {
                        if (mAdapter.mSelectPosition == mAdapter.mMusicList.size() - 1) {
                            mIv_music_play_btn_next.setEnabled(false);
                            mIv_music_play_btn_next.setAlpha(0.5f);
                            mIv_music_play_btn_last.setEnabled(true);
                            mIv_music_play_btn_last.setAlpha(1f);
                        } else {
                            mIv_music_play_btn_next.setEnabled(true);
                            mIv_music_play_btn_next.setAlpha(1f);
                            mIv_music_play_btn_last.setEnabled(true);
                            mIv_music_play_btn_last.setAlpha(1f);
                        }
                    }
                }

            }
        }
    }


    @Override
    public void Pause(FoMusicEntity url) {
        if (Build.VERSION.SDK_INT >= 19) {
            objectAnimator.pause();
        } else {
            objectAnimator.cancel();
        }

    }

    @Override
    public void Stop(FoMusicEntity url) {

    }

    @Override
    public void onPrepared(FoMusicEntity url) {
        music_play_loadinng.setVisibility(View.GONE);
        objectAnimator.start();
    }

    @Override
    public void playNext(FoMusicEntity url) {

    }

    @Override
    public void onComplete(boolean iscomplete) {
        if (isPlay) {
            isComplete = true;
            isPlay = false;
            mIv_music_play_btn.setImageResource(R.mipmap.music_album_play);
            MusicPlayManager.getInstance().pause();
            if(progress_view!=null){
                progress_view.setProgress(0);
            }
            if (Build.VERSION.SDK_INT >= 19) {
                objectAnimator.pause();
            } else {
                objectAnimator.cancel();
            }
        }

    }

    /**
     * Positions outside the list are ignored; with 5 tracks, position 4 plays and disables next,
     * while position 5 changes nothing.
     */
    public void playNext(int position) {
        if (position < 0 || position >= mAdapter.mMusicList.size()) {
            return;
        }
        mIv_music_play_btn_next.setAlpha(1f);
        FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(position);
        mAdapter.setSelectPosition(position);
        mBookends.notifyDataSetChanged();
        //开始播放
        MusicPlayManager.getInstance().play(foMusicEntity);

        mIv_music_play_btn_last.setEnabled(true);
        mIv_music_play_btn_last.setAlpha(1f);
        if (position == mAdapter.mMusicList.size() - 1) {
            mIv_music_play_btn_next.setAlpha(0.5f);
            mIv_music_play_btn_next.setEnabled(false);
        }
    }

    /**
     * Sets the last button's alpha before the bounds check, so position -1 resets only that alpha
     * and returns.
     */
    public void playLast(int position) {
        mIv_music_play_btn_last.setAlpha(1f);
        if (position < 0 || position >= mAdapter.mMusicList.size()) {
            return;
        }
        FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(position);
        mAdapter.setSelectPosition(position);
        mBookends.notifyDataSetChanged();
        //开始播放
        MusicPlayManager.getInstance().play(foMusicEntity);

        mIv_music_play_btn_next.setEnabled(true);
        mIv_music_play_btn_next.setAlpha(1f);
        if (position <= 0) {
            mIv_music_play_btn_last.setAlpha(0.5f);
            mIv_music_play_btn_last.setEnabled(false);
        }
    }

    /**
     * isShow is true when the current track is in this album's list; any other track that is
     * playing gets the floating window added to the play bar area, otherwise that area is emptied.
     */
    public void checkMusicPlayWindowShow() {
        FoMusicEntity currentPlayMusic = MusicPlayManager.getInstance().getCurrentPlayMusic();
        boolean isShow = false;
        if (currentPlayMusic != null) {
            for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                FoMusicEntity foMusicEntity = mAdapter.mMusicList.get(i);
                if (currentPlayMusic.musicid.equals(foMusicEntity.musicid)) {
                    isShow = true;
                    break;
                }
            }
        }
        //专辑播放之外的音乐
        if (MusicPlayManager.getInstance().isPlaying() && !isShow) {
            mRl_music_play.addView(MusicPlayWindowManager.getInstance(ZendeRaApplication.getInstance()).getPlayMusicWindow());
        }else{
            mRl_music_play.removeAllViews();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isStopMusic) {
                MusicPlayManager.getInstance().release(false);
            }
            MusicPlayManager.getInstance().removeChangeListener(this);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        try {
            if (loading_music_layout != null) {
                loading_music_layout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    public void hideLoading() {
        try {
            if (loading_music_layout != null) {
                loading_music_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onConnectNetWork(boolean isBonnect) {
        super.onConnectNetWork(isBonnect);
        if (isBonnect) {
            if (mAdapter.mMusicList != null && mAdapter.mMusicList.size() == 0) {
                showLoading();
                exception_layout.setVisibility(View.GONE);
                getAlbumList(mPage);
            }
        }
    }

    /**
     * Only page 1 decides between the list and the error view; an empty adapter shows the error
     * view and hides the track count row.
     */
    public void showException() {
        if (mPage == 1) {
            if (mAdapter != null) {
                hideLoading();
                int size = mAdapter.getItemCount();
                if (size == 0) {
                    exception_layout.setVisibility(View.VISIBLE);
                    mLl_album_music_count_layout.setVisibility(View.GONE);
                } else {
                    exception_layout.setVisibility(View.GONE);
                }
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(SetMusicLoginEvent event) {
        mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
        if (mLoginDialog != null) {
            mLoginDialog.show();
        }
    }
    /**
     * A view without a tag starts wxLogin, tag 3 logs in with QQ and tag 4 with Sina; any other
     * tag does nothing.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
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

    @Override
    public void onLoginSucess(UserInfoEntity userInfo) {
        super.onLoginSucess(userInfo);
        isLoginStatueChange = true;
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
        if(isPlay){
            CustomLog.e("播放按钮的状态改变==4");
            mIv_music_play_btn.performClick();
        }else{
            CustomLog.e("播放按钮的状态改变==5");
            MusicPlayManager.getInstance().pause();
        }
        // Other listeners learn of the login through FoMusicLoginSucessEvent before the list is
        // reloaded.
        EventBus.getDefault().post(new FoMusicLoginSucessEvent());
        // Reloads from the first page after login. Album info in the response replaces
        // foMusicAlbumEntity.
        mPage = 1;
        getAlbumList(mPage);
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    //滑动到指定位置
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
    /**
     * 修改专辑收藏状态
     */
    public void changeCollectStatus(final String albumid, final String collect){
        ConsultationManager.collectMusicAlbum(albumid,collect, new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity result) {
                if(result!=null&& result.getErr()==0){
                    if(foMusicAlbumEntity!=null){
                        if(foMusicAlbumEntity.usercollect==1){//取消收藏成功
                            foMusicAlbumEntity.usercollect=0;
                            mIv_music_album_detail_collect.setImageResource(R.mipmap.music_collection_normal);
                            ToastManager.showCancleCollect(ZendeRaApplication.getInstance());
                        }else{//收藏成功
                            foMusicAlbumEntity.usercollect=1;
                            mIv_music_album_detail_collect.setImageResource(R.mipmap.music_collection_selected);
                            ToastManager.showCollect(ZendeRaApplication.getInstance());
                        }
                        //刷新专辑列表
                        MusicAlbumCollectChangeEvent musicAlbumCollectChangeEvent = new MusicAlbumCollectChangeEvent();
                        musicAlbumCollectChangeEvent.foMusicAlbumEntity = foMusicAlbumEntity;
                        EventBus.getDefault().post(musicAlbumCollectChangeEvent);
                    }
                }else{
                    // Error toasts pass true when the request was an add and false when it was a
                    // removal.
                    ToastManager.showCollectError(ZendeRaApplication.getInstance(),"0".equals(collect)?false:true);
                }
            }

            @Override
            public void onFail(Call<BaseEntity> call, Object error) {
                ToastManager.showCollectError(ZendeRaApplication.getInstance(),"0".equals(collect)?false:true);
            }
        });
    }
    /**
     * 背景设置成功
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetBackGroundMusicSucess(SetBackGroundMusicSucessEvent event) {
        // Only the track whose musicid matches takes the event's usermusic value; every other
        // track in the list gets 0.
        if (event != null) {
            if (event.foMusicEntity != null) {
                FoMusicEntity foMusicEntity = event.foMusicEntity;
                if (mAdapter != null) {
                    for (int i = 0; i < mAdapter.mMusicList.size(); i++) {
                        FoMusicEntity foMusicEntityItem = mAdapter.mMusicList.get(i);
                        if (foMusicEntityItem.musicid.equals(foMusicEntity.musicid)) {
                            foMusicEntityItem.usermusic = foMusicEntity.usermusic;
                        } else {
                            foMusicEntityItem.usermusic = 0;
                        }
                        mBookends.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
