/*
 * One row of a music list. It shows the title, play count, number, background-music marker and, in
 * the black theme only, a spinning cover, and turns taps into play, start or pause calls on an
 * OnPlayListener. The host feeds playback back through onPlay, onStart, onStartFoPlaying,
 * onPlaying and onPause, and each of these acts only when the musicid matches the bound entity.
 * onStop acts without that check. The flags isPlay, isPause and isSelect are shared between the
 * tap handler and those callbacks. The "more" menu toggles background music and favourites through
 * ConsultationManager, then flips the entity fields and posts EventBus events. Call setData before
 * any tap or callback.
 */
package com.zendera.rili.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.MusicPlayManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.event.MusicCollectChangeEvent;
import com.zendera.rili.event.SetBackGroundMusicSucessEvent;
import com.zendera.rili.event.SetMusicLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class FoMusicLineView extends RelativeLayout implements View.OnClickListener {
    private TextView mTv_music_number, mTv_music_title, mTv_music_play_count;
    private RoundImageView mIv_music_icon;
    private ImageView mIv_music_play_status, mIv_music_more, mIv_music_play_btn;
    private OnPlayListener mPlayListener;
    /**
     * Time of the last handled or ignored tap, used by the 200 ms debounce in onClick.
     */
    private long lastClickTime;
    /**
     * True after a pause, so the next tap calls Start to resume instead of onPlay; in the black
     * theme it also keeps the title highlighted while stopped.
     */
    private boolean isPause;
    public boolean isPlay;
    private ProgressBar mProgress_loading;
    private CircleProgressBar music_progress;
    private FoMusicEntity foMusicEntity;
    private boolean isBlackTheme = true;
    /**
     * Set once the playing visuals have been applied for the current track, so onPlaying starts
     * the rotation only once rather than on every progress tick.
     */
    private boolean isSelect = false;
    private int position;
    /**
     * When true, cancelling a favourite first asks for confirmation in a separate dialog.
     */
    private boolean isShowCancleCollectDialog;

    public FoMusicLineView(Context context) {
        super(context);
        initView(null);
    }

    public FoMusicLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public FoMusicLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * A theme attribute of 1 selects the light layout; any other value, including the default 0
     * used when attrs is null from the one-argument constructor, selects the black layout.
     */
    private void initView(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FoMusicLineView);
        if (typedArray != null) {
            int theme = typedArray.getInt(R.styleable.FoMusicLineView_music_line_theme, 0);
            if (theme == 1) {
                isBlackTheme = false;
            } else {
                isBlackTheme = true;
            }
            typedArray.recycle();
        }
        if (isBlackTheme) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_fo_music_line_black, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_fo_music_line, this, true);
        }
        mTv_music_number = findViewById(R.id.music_number);
        mTv_music_title = findViewById(R.id.music_title);
        mTv_music_play_count = findViewById(R.id.music_play_count);
        mIv_music_icon = findViewById(R.id.music_icon);
        mIv_music_play_status = findViewById(R.id.music_play_status);
        mIv_music_play_btn = findViewById(R.id.music_play_btn);
        mIv_music_more = findViewById(R.id.music_more);
        mIv_music_play_btn.setOnClickListener(this);
        mIv_music_more.setOnClickListener(this);
        mTv_music_title.setOnClickListener(this);
        setOnClickListener(this);
        mProgress_loading = findViewById(R.id.music_play_loadinng);
        music_progress = findViewById(R.id.music_progress);
        // The cover turns from 0 to 720 degrees over 36000 ms at constant speed, which is 20
        // degrees per second, and restarts forever; because 720 is a whole number of turns, the
        // restart shows no jump.
        objectAnimator = ObjectAnimator.ofFloat(mIv_music_icon, "rotation", 0f, 720);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setDuration(36000);

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancelling a running animator also ends it, so cancel() in onStop, showDefault
                // and onPause on old APIs puts the cover back upright through this callback.
                mIv_music_icon.setRotation(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The position is not changed here, so the number text keeps the last value set, or 0 if none
     * was set.
     */
    public void setData(FoMusicEntity foMusicEntity) {
        this.foMusicEntity = foMusicEntity;
        showDefault();
        showView();
    }


    /**
     * The position is written into the number text as given, without any offset.
     */
    public void setData(final FoMusicEntity foMusicEntity, final int position) {
        this.foMusicEntity = foMusicEntity;
        this.position = position;
        // showDefault runs first so a recycled row that still shows another track's playing state
        // is reset before the new data is drawn.
        showDefault();
        showView();
    }

    /**
     * Does nothing when no entity is bound. The cover image is loaded only in the black theme,
     * because only that layout uses it. An INVISIBLE marker keeps its space, so titles stay
     * aligned across rows.
     */
    public void showView() {
        if (foMusicEntity != null) {
            mTv_music_title.setText(foMusicEntity.title);
            mTv_music_play_count.setText("播放数：" + foMusicEntity.readnum);
            if (isBlackTheme) {
                mIv_music_icon.clear();
                Glide.with(ZendeRaApplication.getInstance()).load(foMusicEntity.image).into(mIv_music_icon);
            }
            mTv_music_number.setText("" + position);
            if (foMusicEntity.usermusic == 1) {
                mIv_music_play_status.setVisibility(View.VISIBLE);
                //背景音乐
            } else {
                mIv_music_play_status.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Unlike showView, this leaves the number and cover untouched and shows the play count without
     * its label; it also binds the entity without running showDefault.
     */
    public void showQiFuBackGrounStatus(FoMusicEntity foMusicEntity) {
        if (foMusicEntity != null) {
            this.foMusicEntity = foMusicEntity;
            CustomLog.e("当前foMusicEntity =" + foMusicEntity);
            mTv_music_title.setText(foMusicEntity.title);
            mTv_music_play_count.setText("" + foMusicEntity.readnum);
            if (foMusicEntity.usermusic == 1) {
                mIv_music_play_status.setVisibility(View.VISIBLE);
                //背景音乐
            } else {
                mIv_music_play_status.setVisibility(View.INVISIBLE);
            }

        }
    }

    private ObjectAnimator objectAnimator;

    /**
     * The row itself, the title and the play button all fall through to the default branch; only
     * the "more" button has its own case.
     */
    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.music_more:
                // Both flags are read when the dialog opens, so its buttons act on the state at
                // that moment, even if the entity changes while the dialog is shown.
                boolean isSetBackGround = foMusicEntity.usermusic == 1;//是否是背景音乐
                boolean isCollect = foMusicEntity.usercollect == 1;//是否已收藏

                DialogManager.getInstance().getSetFoBackGroundMusicDialog(getContext(), isCollect, isSetBackGround, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both menu actions need a logged-in user; otherwise a SetMusicLoginEvent
                        // is posted instead.
                        if (UserInfoManager.getInstance().isLogin()) {
                            if (isSetBackGround) {//取消背景音乐
                                //移除现在得背景音乐
                                setDefaultFoBackGroundMusic();
                            } else {//添加为背景音乐
                                addQifuBackGround();
                            }
                        } else {
                            EventBus.getDefault().post(new SetMusicLoginEvent());
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserInfoManager.getInstance().isLogin()) {

                            // The status string "1" adds a favourite and "0" removes one.
                            if (isCollect) {
                                // 传1表示收藏，0为取消收藏
                                if (isShowCancleCollectDialog) {
                                    DialogManager.getInstance().getCancleCollectDialog(false, getContext(), new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            changeCollectStatus(foMusicEntity.musicid, "0");
                                        }
                                    }).show();
                                } else {
                                    changeCollectStatus(foMusicEntity.musicid, "0");
                                }
                            } else {
                                changeCollectStatus(foMusicEntity.musicid, "1");
                            }
                        } else {
                            EventBus.getDefault().post(new SetMusicLoginEvent());
                        }


                    }
                }).show();
                break;
            case R.id.music_play_btn:
            case R.id.music_title:
            default:
                // Taps less than 200 ms after the previous one are ignored but still move
                // lastClickTime. Example: taps at 1000, 1150 and 1300 ms give one action, because
                // each gap is 150 ms.
                if (curTime - lastClickTime < 200) {
                    lastClickTime = curTime;
                    return;
                }
                lastClickTime = curTime;
                if (mPlayListener != null) {
                    // The black theme toggles play and pause, and resumes with Start after a
                    // pause. The light theme always calls onPlay and never pauses. The visuals
                    // change before the listener is called, so the row updates at once whatever
                    // the listener does.
                    if (isBlackTheme) {
                        if (!isPlay) {
                            isPlay = true;
                            changePlayStatus();
                            if (isPause) {
                                isPause = false;
                                mPlayListener.Start(this, foMusicEntity);
                            } else
                                mPlayListener.onPlay(this, foMusicEntity);
                        } else {
                            isPause = true;
                            isPlay = false;
                            changePlayStatus();
                            mPlayListener.Pause(this, foMusicEntity);
                        }

                    } else {
                        isPlay = true;
                        changePlayStatus();
                        mPlayListener.onPlay(this, foMusicEntity);
                    }
                }
                break;
        }

    }

    /**
     * Same drawing as the no-argument version, but sets isPlay first. When stopping in the black
     * theme with isPause set, the title keeps its highlight colour and only the button icon
     * changes back to play.
     */
    public void changePlayStatus(boolean play) {
        this.isPlay = play;
        if (play) {
            if (isBlackTheme) {
                mTv_music_title.setTextColor(Tools.getColor(R.color.color_FFFEC966));
                mIv_music_play_btn.setImageResource(R.mipmap.music_home_pause);
            } else mTv_music_title.setTextColor(Tools.getColor(R.color.color_c94636));
        } else {
            if (isBlackTheme) {
                if (!isPause) {
                    mTv_music_title.setTextColor(Tools.getColor(R.color.white));
                }
                mIv_music_play_btn.setImageResource(R.mipmap.music_home_play);
            } else {
                mTv_music_title.setTextColor(Tools.getColor(R.color.color_343434));
            }
        }
    }

    /**
     * Draws the state already held in isPlay; onClick and onPause set the flags first and then
     * call this.
     */
    public void changePlayStatus() {
        if (isPlay) {
            if (isBlackTheme) {
                mTv_music_title.setTextColor(Tools.getColor(R.color.color_FFFEC966));
                mIv_music_play_btn.setImageResource(R.mipmap.music_home_pause);
            } else mTv_music_title.setTextColor(Tools.getColor(R.color.color_c94636));
        } else {
            if (isBlackTheme) {
                if (!isPause) {
                    mTv_music_title.setTextColor(Tools.getColor(R.color.white));
                }
                mIv_music_play_btn.setImageResource(R.mipmap.music_home_play);
            } else {
                mTv_music_title.setTextColor(Tools.getColor(R.color.color_343434));
            }
        }


    }


    /**
     * Resets the row to idle only when another track is current. Example: the manager plays "A"
     * and this row holds "B", so the row is reset. When nothing is playing or this row's track is
     * current, its state is left as it is.
     */
    public void showDefault() {
        FoMusicEntity foMusicEntity = MusicPlayManager.getInstance().getCurrentPlayMusic();

        if (foMusicEntity != null && this.foMusicEntity != null && !foMusicEntity.musicid.equals(this.foMusicEntity.musicid)) {
            isPlay = false;
            if (isBlackTheme) {
                mIv_music_play_btn.setImageResource(R.mipmap.music_home_play);
                mTv_music_title.setTextColor(Tools.getColor(R.color.white));
            } else {
                mTv_music_title.setTextColor(Tools.getColor(R.color.color_343434));
            }
            if (music_progress != null)
                music_progress.setProgress(0);
            if (mProgress_loading != null)
                mProgress_loading.setVisibility(View.GONE);
            if (isBlackTheme) {
                objectAnimator.cancel();
            }
            isSelect = false;
            isPause = false;
        }
    }


    public void setOnPlayListener(OnPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * onPlay starts a track from the beginning, Start resumes after a pause, and Pause halts
     * playback; onClick picks one of them from isPlay and isPause.
     */
    public interface OnPlayListener {
        void onPlay(FoMusicLineView lineView, FoMusicEntity foMusicEntity);

        void Start(FoMusicLineView lineView, FoMusicEntity foMusicEntity);

        void Pause(FoMusicLineView lineView, FoMusicEntity foMusicEntity);

    }


    /**
     * After the user confirms, bindFoMusic is sent with this row's music id. Only a response with
     * err 0 marks the entity as background music, redraws the row, announces the change and saves
     * the entity in preferences; failures leave everything unchanged.
     */
    public void addQifuBackGround() {
        DialogManager.getInstance().getSureMusicDialog(getContext(), foMusicEntity, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultationManager.bindFoMusic(new Ku6NetWorkCallBack<BaseEntity>() {
                    @Override
                    public void onSucess(Call<BaseEntity> call, BaseEntity fotuneCallEntityBaseEntity) {
                        if (fotuneCallEntityBaseEntity != null && fotuneCallEntityBaseEntity.getErr() == 0) {
                            foMusicEntity.usermusic = 1;
                            showView();
                            EventBus.getDefault().post(new SetBackGroundMusicSucessEvent(foMusicEntity));
                            SharePreferenceUtils.getInstance().putFoBackGroundMusic(foMusicEntity);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity> call, Object exception) {

                    }
                }, foMusicEntity.musicid);


            }
        }).show();
    }


    /**
     * After confirmation, bindFoMusic is called without a music id. On err 0 the marker is
     * cleared, the row redrawn, the change posted and the stored background music set to null.
     */
    public void setDefaultFoBackGroundMusic() {
        DialogManager.getInstance().getSureMusicDialog(getContext(), foMusicEntity, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultationManager.bindFoMusic(new Ku6NetWorkCallBack<BaseEntity>() {
                    @Override
                    public void onSucess(Call<BaseEntity> call, BaseEntity fotuneCallEntityBaseEntity) {

                        if (fotuneCallEntityBaseEntity != null && fotuneCallEntityBaseEntity.getErr() == 0) {
                            foMusicEntity.usermusic = 0;
                            showView();
                            EventBus.getDefault().post(new SetBackGroundMusicSucessEvent(foMusicEntity));
                            SharePreferenceUtils.getInstance().putFoBackGroundMusic(null);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity> call, Object exception) {

                    }
                });
            }
        }).show();
    }

    /**
     * Only shows the loading spinner; colours and animation wait for onStart or onPlaying.
     */
    public void onPlay(FoMusicEntity foMusicEntity) {
        if (foMusicEntity != null && foMusicEntity.musicid.equals(this.foMusicEntity.musicid)) {
            if (mProgress_loading != null)
                mProgress_loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On API 19 and later a paused rotation resumes from its current angle; otherwise start()
     * begins again from 0 degrees. Setting isSelect stops the next onPlaying from starting the
     * animation again.
     */
    public void onStart(FoMusicEntity foMusicEntity) {
        if (foMusicEntity != null && foMusicEntity.musicid.equals(this.foMusicEntity.musicid)) {
            if (mProgress_loading != null)
                mProgress_loading.setVisibility(View.GONE);
            if (objectAnimator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && objectAnimator.isPaused()) {
                    objectAnimator.resume();
                } else {
                    objectAnimator.start();
                }
            }
            isSelect = true;
        }
    }

    /**
     * Unlike onStart, this also applies the playing colours and always calls start(), so the cover
     * restarts from 0 degrees even if it was paused.
     */
    public void onStartFoPlaying(FoMusicEntity foMusicEntity) {
        if (foMusicEntity != null && foMusicEntity.musicid.equals(this.foMusicEntity.musicid)) {
            changePlayStatus(true);
            if (mProgress_loading != null)
                mProgress_loading.setVisibility(View.GONE);
            if (objectAnimator != null) {
                objectAnimator.start();
            }
            isSelect = true;
        }
    }

    /**
     * From API 19 the rotation freezes at its angle so onStart can resume it; older versions
     * cancel it, which turns the cover back upright through onAnimationEnd.
     */
    public void onPause(FoMusicEntity foMusicEntity) {
        if (foMusicEntity != null && foMusicEntity.musicid.equals(this.foMusicEntity.musicid)) {
            if (mProgress_loading != null)
                mProgress_loading.setVisibility(View.GONE);
            isPause = true;
            isPlay = false;
            changePlayStatus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                objectAnimator.pause(); // only available on API >= 19
            } else {
                objectAnimator.cancel();
            }

        }
    }

    /**
     * Resets every row it is called on, whatever the track, and clears both isSelect and isPause
     * so the next tap uses onPlay.
     */
    public void onStop() {
        isPlay = false;
        if (isBlackTheme) {
            CustomLog.e("当前播放按钮的状态==33" + isPause + "，" + isPlay);
            mIv_music_play_btn.setImageResource(R.mipmap.music_home_play);
            mTv_music_title.setTextColor(Tools.getColor(R.color.white));
        } else {
            mTv_music_title.setTextColor(Tools.getColor(R.color.color_343434));
        }
        if (music_progress != null)
            music_progress.setProgress(0);
        if (mProgress_loading != null)
            mProgress_loading.setVisibility(View.GONE);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        isSelect = false;
        isPause = false;
    }

    /**
     * The progress null check covers only the progress update; the isSelect block below runs
     * either way. A position of 0 is written as 1, and any other value is written as it is.
     */
    public void onPlaying(FoMusicEntity foMusicEntity, int position) {
        if (foMusicEntity != null && foMusicEntity.musicid.equals(this.foMusicEntity.musicid)) {
            if (music_progress != null)
                if (position == 0) music_progress.setProgress(1);
                else music_progress.setProgress(position);
            // The first tick after selection was lost, for example after a recycle, restores the
            // pause icon, colours and rotation; later ticks only move the progress.
            if (!isSelect) {
                isSelect = true;
                mIv_music_play_btn.setImageResource(R.mipmap.music_home_pause);
                changePlayStatus(true);
                objectAnimator.start();
            }
        }
    }

    public FoMusicEntity getFoMusicEntity() {
        return foMusicEntity;
    }


    /**
     * On err 0 the entity's usercollect is flipped from its current value, not set from status,
     * and a MusicCollectChangeEvent carries the changed entity. A server error and a network
     * failure show the same error toast, passing true when the request was adding a favourite.
     */
    public void changeCollectStatus(String musicid, final String status) {
        ConsultationManager.collectMusic(musicid, status, new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity fotuneCallEntityBaseEntity) {
                if (fotuneCallEntityBaseEntity != null && fotuneCallEntityBaseEntity.getErr() == 0) {
                    if (foMusicEntity != null) {
                        if (foMusicEntity.usercollect == 1) {
                            foMusicEntity.usercollect = 0;
                            ToastManager.showCancleCollect(ZendeRaApplication.getInstance());
                        } else {
                            foMusicEntity.usercollect = 1;
                            ToastManager.showCollect(ZendeRaApplication.getInstance());
                        }
                        MusicCollectChangeEvent event = new MusicCollectChangeEvent();
                        event.foMusicEntity = foMusicEntity;
                        EventBus.getDefault().post(event);
                    }
                } else {
                    ToastManager.showCollectError(ZendeRaApplication.getInstance(), !"0".equals(status));
                }
            }

            @Override
            public void onFail(Call<BaseEntity> call, Object exception) {
                ToastManager.showCollectError(ZendeRaApplication.getInstance(), !"0".equals(status));

            }
        });
    }

    public void setIsShowCancleCollectDialog(boolean isShowCancleCollectDialog) {
        this.isShowCancleCollectDialog = isShowCancleCollectDialog;
    }
}
