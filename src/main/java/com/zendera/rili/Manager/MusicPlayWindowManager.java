/*
 * Provides one floating player view that follows MusicPlayManager. getPlayMusicWindow inflates the
 * view once, registers a listener with the manager, starts a slow rotation of the cover image and
 * loads the current track's image through Glide. The listener drives the circular progress bar and
 * resets the view when a track ends outside playlist mode. The play button pauses or resumes both
 * the manager and the animation. The close button resets the view and calls release(false), which
 * keeps the manager's MediaPlayer. getInstance must receive a context before the first
 * getPlayMusicWindow, since inflation uses the stored context.
 */
package com.zendera.rili.Manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.widget.CircleProgressBar;
import com.zendera.rili.widget.RoundImageView;

public class MusicPlayWindowManager implements View.OnClickListener {

    protected static MusicPlayWindowManager musicPlayWindowManager = new MusicPlayWindowManager();
    private ImageView mIv_close_btn;
    private ImageView mIv_play_btn;
    /**
     * Static, so there is one window view for the process. It is inflated with the application
     * context of whichever context was last passed to getInstance before the first call to
     * getPlayMusicWindow.
     */
    private static View mPlayView;
    private RoundImageView roundImageView;
    /**
     * Static and overwritten on each getInstance call, holding the application context rather than
     * the passed one, so no Activity is referenced from here.
     */
    private static Context mContext;
    private ObjectAnimator objectAnimator;
    private CircleProgressBar circleProgressBar;

    protected MusicPlayWindowManager() {
    }

    private void initPlayView() {
        mPlayView = LayoutInflater.from(mContext).inflate(R.layout.music_play_view, null, false);
        mIv_play_btn = mPlayView.findViewById(R.id.music_play_btn);
        mIv_close_btn = mPlayView.findViewById(R.id.music_close_btn);
        roundImageView = mPlayView.findViewById(R.id.music_icon);
        circleProgressBar = mPlayView.findViewById(R.id.music_progress);


        mIv_play_btn.setOnClickListener(this);
        mIv_close_btn.setOnClickListener(this);

        // Two full turns every 30 seconds, which is 24 degrees per second at constant speed,
        // repeating without end until paused or cancelled.
        objectAnimator = ObjectAnimator.ofFloat(roundImageView, "rotation", 0.0F, 720.0F);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(-1);
        objectAnimator.setDuration(30 * 1000);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also ends the animator, so this runs after setDefault or the pre-19
                // pause path and snaps the image back to 0 degrees.
                roundImageView.setRotation(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static MusicPlayWindowManager getInstance(Context context) {
        // A null context stores null, which inflation would then receive.
        mContext = context != null ? context.getApplicationContext() : null;
        return musicPlayWindowManager;
    }

    public View getPlayMusicWindow() {

        if (mPlayView == null) {
            initPlayView();
        }
        // Called on every request; addChangeListener ignores a listener that is already
        // registered, so it is never added twice.
        MusicPlayManager.getInstance().addChangeListener(onMusicPlayListener);
        if (mPlayView != null) {
            objectAnimator.start();
            // Detaches the single shared view from its previous parent so a caller can add it
            // again. removeAllViews clears every child of that parent, not only this view.
            if (mPlayView.getParent() != null) {
                ((ViewGroup) mPlayView.getParent()).removeAllViews();
            }

            FoMusicEntity currentPlayMusic = MusicPlayManager.getInstance().getCurrentPlayMusic();
            if (currentPlayMusic != null) {
                Glide.with(ZendeRaApplication.getInstance()).load(currentPlayMusic.image).into(roundImageView);
            }
        }
        return mPlayView;
    }

    public void close() {
        setDefault();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_play_btn:
                // Chooses the action by the player's actual state, not the manager's status field.
                if (MusicPlayManager.getInstance().isPlaying()) {
                    mIv_play_btn.setImageResource(R.mipmap.music_popup_play);
                    MusicPlayManager.getInstance().pause();

                    if (objectAnimator != null) {
                        // Animator.pause exists from API 19. Older versions cancel instead, which
                        // resets the rotation through onAnimationEnd.
                        if (Build.VERSION.SDK_INT >= 19) {
                            objectAnimator.pause();
                        } else {
                            objectAnimator.cancel();
                        }
                    }
                } else {
                    mIv_play_btn.setImageResource(R.mipmap.music_popup_pause);
                    MusicPlayManager.getInstance().play();

                    if (objectAnimator != null) {
                        // Resumes from the paused angle when possible; otherwise the rotation
                        // restarts from 0.
                        if (Build.VERSION.SDK_INT >= 19 && objectAnimator.isPaused()) {
                            objectAnimator.resume();
                        } else {
                            objectAnimator.start();
                        }
                    }
                }
                break;
            case R.id.music_close_btn:
                setDefault();
                // release(false) clears the playlist and resets the player but keeps the
                // MediaPlayer object for later use.
                MusicPlayManager.getInstance().release(false);
                break;
        }
    }

    /**
     * Detaches the view and stops the rotation. It also zeroes the progress and shows the pause
     * icon. The listener stays registered with the manager.
     */
    private void setDefault() {
        if (mPlayView != null) {
            if (mPlayView.getParent() != null) {
                ((ViewGroup) mPlayView.getParent()).removeAllViews();
            }
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            if (circleProgressBar != null) {
                circleProgressBar.setProgress(0);
            }
            if (mIv_play_btn != null) {
                mIv_play_btn.setImageResource(R.mipmap.music_popup_pause);
            }
            if (roundImageView != null) {
                roundImageView.clear();
            }

        }
    }

    public void clear() {
    }

    private MusicPlayManager.OnMusicPlayListener onMusicPlayListener = new MusicPlayManager.OnMusicPlayListener() {
        @Override
        public void onPlaying(FoMusicEntity foMusicEntity, int progress) {
            if (circleProgressBar != null) {
                circleProgressBar.setProgress(progress);
            }
        }

        @Override
        public void onPrepared(FoMusicEntity foMusicEntity) {

        }

        @Override
        public void onPlay(FoMusicEntity foMusicEntity) {

        }

        @Override
        public void onComplete(boolean isAll) {
            // While isPlayAll is still set, the view is kept so the next track's progress keeps
            // showing in it.
            if (!MusicPlayManager.getInstance().isPlayAll) {
                setDefault();
            }
        }

        @Override
        public void Pause(FoMusicEntity foMusicEntity) {

        }

        @Override
        public void Stop(FoMusicEntity foMusicEntity) {

        }

        @Override
        public void playNext(FoMusicEntity foMusicEntity) {

        }
    };
}
