/*
 * Keeps one process-wide MediaPlayer and a playlist of FoMusicEntity items, and reports playback
 * to registered listeners. Each play variant requests audio focus, sets the status to PLAY, stops
 * the progress thread, resets the player, sets the data source and calls prepareAsync. The
 * onPrepared callback then starts playback, notifies listeners and starts a fresh progress thread.
 * Playlist mode runs on the PLAY_ALL message: playAll posts it, mHandler plays the entry at
 * mCurrentPlayPosition, and onCompletion advances the position and posts it again while isPlayAll
 * is set. Progress is polled on a worker thread, and each update is handed to mHandler before
 * listeners see it.
 */
package com.zendera.rili.Manager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.utils.CustomLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MusicPlayManager implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, AudioFocusManager.OnAudioFocusChangeListener, AudioFocusManager.onRequestFocusResultListener {

    private AudioFocusManager audioFocusManager;
    /**
     * The playlist. Single-track play methods append their entry only if contains (equals) finds
     * no match, without moving mCurrentPlayPosition. playAll replaces the whole list, and release
     * clears it.
     */
    private List<FoMusicEntity> musicEntities = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private FoMusicEntity mCurrentFoMusicEntity;
    /**
     * Set by playAll and cleared by reset(). While it is true, onCompletion moves to the next
     * entry instead of firing onComplete. play(FoMusicEntity), playLooping and play(String) go
     * through reset() and so leave playlist mode. playNext and playNoClear reset the player
     * directly and keep it.
     */
    public boolean isPlayAll = false;
    /**
     * Cleared by reset(). When it is true, onCompletion takes the finishing branch even while
     * isPlayAll is set.
     */
    public boolean isPlayAllComplete = false;
    /**
     * Index into musicEntities read by the PLAY_ALL handler. It is incremented on each completion
     * in playlist mode and set to -1 by release.
     */
    private int mCurrentPlayPosition = 0;
    private MusicProgressRunnable musicProgressRunnable;
    /**
     * Status codes, compared only within this class. PLAYING is set in onPrepared and when play()
     * resumes from PAUSE.
     */
    private static final int PAUSE = 1;
    private static final int PLAYING = 2;
    private static final int IDLE = 3;
    private static final int STOP = 4;
    private static final int PLAY_ALL = 5;
    private static final int ERROR = 6;
    private static final int PLAY = 7;
    /**
     * Read in three places: PAUSE makes onPrepared skip start() and lets play() resume; ERROR
     * makes onCompletion restore lastStatus instead of going to IDLE.
     */
    private int mCurrentStauts;
    /**
     * The status saved by onError just before it switches to ERROR.
     */
    private int lastStatus;
    /**
     * Created eagerly. The constructor needs ZendeRaApplication.getInstance() to exist when the
     * class loads.
     */
    private static MusicPlayManager mManager = new MusicPlayManager();
    /**
     * Being a HashSet, each listener object is held once, and addChangeListener reports false for
     * a repeat registration.
     */
    private HashSet<OnMusicPlayListener> musicPlayListeners = new HashSet<>();

    /**
     * Polls the player captured at construction. getPlayProgress makes a new instance for every
     * start, so an old thread keeps its own player reference and its own flag.
     */
    public class MusicProgressRunnable implements Runnable {

        /**
         * Volatile because stopGetProgress is called from the manager's caller thread while the
         * loop reads the flag on the worker thread; without it the loop might never see the
         * change.
         */
        private volatile boolean isGetProgress = false;
        private MediaPlayer player;

        public MusicProgressRunnable(MediaPlayer player) {
            this.player = player;
        }

        public void stopGetProgress() {
            this.isGetProgress = false;
        }

        public void getProgress() {
            this.isGetProgress = true;
        }

        @Override
        public void run() {
            // Runs on its own thread and queues one progress update about every 800 ms until
            // stopGetProgress clears the flag. getPlayProgress starts each thread on a new
            // instance and clears the flag of the previous one, so that thread exits.
            while (player != null && isGetProgress) {
                // Posting moves the player queries and the listener callbacks onto mHandler's
                // thread, so listeners are never called from the sleeping worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the player queries (for example IllegalStateException
                        // from a player that is not prepared) or from a listener drops only this
                        // one update; the loop keeps running.
                        try {
                            int duration = player.getDuration();
                            // Float division gives a fraction of the track, which is then scaled
                            // to a percentage. For example, position 30000 ms of duration 120000
                            // ms gives 0.25, then 25.
                            float progress = player.getCurrentPosition() * 1f / duration * 1f;
                            progress = progress * 100;
                            for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                                onMusicPlayListener.onPlaying(mCurrentFoMusicEntity, (int) progress);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                try {
                    // An interrupt only prints the trace; the loop goes on and checks the flag
                    // again.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * singleton, which happens during static initialization. Only PLAY_ALL does any work; the
     * other cases do nothing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR:
                    break;
                case IDLE:
                    break;
                case PAUSE:
                    break;
                case PLAY_ALL:
                    // With 3 entries and position 3 after the last track, the second branch resets
                    // the position to 0 and replays the first entry, so the playlist loops. With
                    // an empty list neither branch runs and nothing plays.
                    if (musicEntities != null && musicEntities.size() > mCurrentPlayPosition) {
                        FoMusicEntity foMusicEntity = musicEntities.get(mCurrentPlayPosition);
                        mCurrentFoMusicEntity = foMusicEntity;
                        // Uses playNext rather than play(FoMusicEntity), because play calls
                        // reset(), which would clear isPlayAll and end playlist mode after one
                        // track.
                        playNext(foMusicEntity);
                    } else if (musicEntities.size() <= mCurrentPlayPosition && !musicEntities.isEmpty()) {
                        mCurrentPlayPosition = 0;
                        FoMusicEntity foMusicEntity = musicEntities.get(mCurrentPlayPosition);
                        mCurrentFoMusicEntity = foMusicEntity;
                        playNext(foMusicEntity);
                    }
                    break;
                case PLAYING:
                    break;
                case STOP:
                    break;
            }
        }
    };

    /**
     * Protected, so the only instance built here is the eager mManager. It requests audio focus
     * once at construction. It does the same setup as makeMediaPlayer.
     */
    protected MusicPlayManager() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (audioFocusManager == null) {
                audioFocusManager = new AudioFocusManager(ZendeRaApplication.getInstance());
                audioFocusManager.setOnAudioFocusChangeListener(this);
                audioFocusManager.setOnHandleResultListener(this);
                audioFocusManager.requestFocus();
            }
        }
    }

    /**
     * Rebuilds the player only after release(true) has set it to null. The new player registers
     * this object for buffering, completion, error and prepared callbacks and uses the music
     * stream.
     */
    private void makeMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (audioFocusManager == null) {
                audioFocusManager = new AudioFocusManager(ZendeRaApplication.getInstance());
                audioFocusManager.setOnAudioFocusChangeListener(this);
                audioFocusManager.setOnHandleResultListener(this);
                audioFocusManager.requestFocus();
            }
        }
    }

    public static MusicPlayManager getInstance() {
        return mManager;
    }

    /**
     * Resumes only from PAUSE, and then restarts progress polling. In any other status the player
     * is left alone, but listeners still receive onPrepared with the current entity.
     */
    public void play() {
        if (mediaPlayer != null) {
            if (mCurrentStauts == PAUSE) {
                mCurrentStauts = PLAYING;
                mediaPlayer.start();
                getPlayProgress();
            }
            for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                onMusicPlayListener.onPrepared(mCurrentFoMusicEntity);
            }
        }
    }

    /**
     * Plays a raw path without changing mCurrentFoMusicEntity or the playlist. Because it goes
     * through reset(), it also leaves playlist mode.
     */
    public void play(String file) {
        makeMediaPlayer();
        audioFocusManager.requestFocus();
        mCurrentStauts = PLAY;
        stopGetPlayProgress();
        if (mediaPlayer != null) {
            stopGetPlayProgress();
            // The reset must come before setDataSource, since MediaPlayer accepts a data source
            // only in its idle state. Reusing a player that has already played without a reset
            // would throw here.
            reset();
            try {
                mediaPlayer.setDataSource(file);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // On IOException the trace is printed, the status stays PLAY and no prepare is
                // queued, so no onPrepared follows.
                e.printStackTrace();
            }
        }
    }

    public FoMusicEntity getCurrentPlayMusic() {
        return mCurrentFoMusicEntity;
    }

    /**
     * 播放单个音频
     */
    public void play(FoMusicEntity detailsEntity) {
        // Uses audioFocusManager before makeMediaPlayer runs; the constructor has already created
        // that manager.
        audioFocusManager.requestFocus();
        mCurrentStauts = PLAY;
        makeMediaPlayer();
        stopGetPlayProgress();
        if (mediaPlayer != null && detailsEntity != null) {
            mCurrentFoMusicEntity = detailsEntity;
            //音频播放统计
            ConsultationManager.music_play_uploader(mCurrentFoMusicEntity.musicid);
            if (!musicEntities.contains(detailsEntity)) {
                musicEntities.add(detailsEntity);
            }
            // reset() here also clears isPlayAll, so starting a single track ends any running
            // playlist.
            reset();
            try {
                for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                    // Listeners get onPlay before setDataSource, so they see the new entity even
                    // when setting the source then fails.
                    onMusicPlayListener.onPlay(mCurrentFoMusicEntity);
                }
                mediaPlayer.setDataSource(detailsEntity.filepath);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }   //prepare完可以播放音乐
        }
    }

    /**
     * 单个循环播放
     */
    public void playLooping(FoMusicEntity detailsEntity) {
        audioFocusManager.requestFocus();
        mCurrentStauts = PLAY;
        makeMediaPlayer();
        stopGetPlayProgress();
        if (mediaPlayer != null && detailsEntity != null) {
            mCurrentFoMusicEntity = detailsEntity;
            //音频播放统计
            ConsultationManager.music_play_uploader(mCurrentFoMusicEntity.musicid);
            if (!musicEntities.contains(detailsEntity)) {
                musicEntities.add(detailsEntity);
            }
            reset();
            try {
                for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                    onMusicPlayListener.onPlay(mCurrentFoMusicEntity);
                }
                // With looping on, MediaPlayer restarts the track itself and does not call
                // onCompletion at the end of each pass.
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(detailsEntity.filepath);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }   //prepare完可以播放音乐
        }
    }

    /**
     * Same steps as play(FoMusicEntity), but it resets the player directly instead of calling
     * reset(). As a result isPlayAll and isPlayAllComplete keep their values, which the PLAY_ALL
     * handler relies on.
     */
    public void playNext(FoMusicEntity detailsEntity) {
        audioFocusManager.requestFocus();
        mCurrentStauts = PLAY;
        makeMediaPlayer();
        stopGetPlayProgress();
        if (mediaPlayer != null && detailsEntity != null) {
            mCurrentFoMusicEntity = detailsEntity;
            //音频播放统计
            ConsultationManager.music_play_uploader(mCurrentFoMusicEntity.musicid);
            if (!musicEntities.contains(detailsEntity)) {
                musicEntities.add(detailsEntity);
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            try {
                for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                    onMusicPlayListener.onPlay(mCurrentFoMusicEntity);
                }
                mediaPlayer.setDataSource(detailsEntity.filepath);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // Simulates a failed track: onError saves PLAY into lastStatus and sets ERROR. In
                // playlist mode onCompletion then increments the position and posts PLAY_ALL, so
                // an unreadable entry is skipped. Otherwise it fires onComplete and restores the
                // status to PLAY.
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                onCompletion(mediaPlayer);
            }   //prepare完可以播放音乐
        }
    }

    /**
     * 播放列表
     */
    public void playNoClear(FoMusicEntity detailsEntity) {
        audioFocusManager.requestFocus();
        mCurrentStauts = PLAY;
        makeMediaPlayer();
        stopGetPlayProgress();
        if (mediaPlayer != null && detailsEntity != null) {
            mCurrentFoMusicEntity = detailsEntity;
            //音频播放统计
            ConsultationManager.music_play_uploader(mCurrentFoMusicEntity.musicid);
            if (!musicEntities.contains(detailsEntity)) {
                musicEntities.add(detailsEntity);
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            try {
                for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                    onMusicPlayListener.onPlay(mCurrentFoMusicEntity);
                }
                for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                    onMusicPlayListener.playNext(mCurrentFoMusicEntity);
                }
                mediaPlayer.setDataSource(detailsEntity.filepath);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }   //prepare完可以播放音乐

        }
    }

    /**
     * Replaces the playlist with the given items and starts from index 0. It posts PLAY_ALL rather
     * than playing directly, so the first track starts only when mHandler handles the message. An
     * empty list plays nothing.
     */
    public void playAll(List<FoMusicEntity> foMusicEntities) {
        audioFocusManager.requestFocus();
        mCurrentStauts = PLAY;
        mCurrentPlayPosition = 0;
        makeMediaPlayer();
        stopGetPlayProgress();
        musicEntities.clear();
        musicEntities.addAll(foMusicEntities);
        isPlayAll = true;
        mHandler.sendEmptyMessage(PLAY_ALL);
    }

    /**
     * Starts at the given index. An index at or past the end wraps to 0 in the handler: for
     * example, 5 items with position 7 start at index 0.
     */
    public void playAll(List<FoMusicEntity> foMusicEntities, int position) {
        audioFocusManager.requestFocus();
        mCurrentStauts = PLAY;
        makeMediaPlayer();
        stopGetPlayProgress();
        musicEntities.clear();
        musicEntities.addAll(foMusicEntities);
        isPlayAll = true;
        mCurrentPlayPosition = position;
        mHandler.sendEmptyMessage(PLAY_ALL);
    }

    public void pause() {
        CustomLog.e("当前音频播放 ==pause =");
        // Set even when nothing is playing. If a prepareAsync is still pending, onPrepared sees
        // PAUSE and does not start, so a later play() starts it.
        mCurrentStauts = PAUSE;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
            onMusicPlayListener.Pause(mCurrentFoMusicEntity);
        }
    }

    public void stop() {
        // Calls makeMediaPlayer first, so after release(true) this stops a freshly built idle
        // player rather than dereferencing null.
        makeMediaPlayer();
        stopGetPlayProgress();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Returns the player to idle and sets IDLE. It also stops polling and leaves playlist mode.
     * The playlist, current entity and position are kept.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mCurrentStauts = IDLE;
        stopGetPlayProgress();
        isPlayAll = false;
        isPlayAllComplete = false;
    }

    /**
     * Returns false, adding nothing, when the listener is already registered.
     */
    public boolean addChangeListener(OnMusicPlayListener onMusicPlayListener) {
        if (musicPlayListeners.contains(onMusicPlayListener)) {
            return false;
        }
        musicPlayListeners.add(onMusicPlayListener);
        return true;
    }

    public boolean removeChangeListener(OnMusicPlayListener onMusicPlayListener) {
        if (musicPlayListeners.contains(onMusicPlayListener)) {
            musicPlayListeners.remove(onMusicPlayListener);
            return true;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        CustomLog.e("当前音频播放 ==onCompletion =" + mCurrentPlayPosition);
        // In playlist mode the position advances and the handler picks the next entry. For
        // example, with 3 entries, position 2 becomes 3, and the handler wraps it to 0.
        if (isPlayAll && !isPlayAllComplete) {
            mCurrentPlayPosition++;
            mHandler.sendEmptyMessage(PLAY_ALL);
        } else {
            stopGetPlayProgress();
            // Checks the field, not the callback argument. Listeners get onComplete only when that
            // player is not playing.
            if (!MusicPlayManager.this.mediaPlayer.isPlaying()) {
                for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
                    onMusicPlayListener.onComplete(isPlayAll);
                }
            }
            // After an error (including the one playNext simulates), the status goes back to what
            // it was before; otherwise it becomes IDLE.
            if (mCurrentStauts != ERROR) {
                mCurrentStauts = IDLE;
            } else {
                mCurrentStauts = lastStatus;
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        CustomLog.e("当前音频播放 ==onError =" + what + "," + extra);
        // Returning false lets MediaPlayer go on to call onCompletion for this error, where ERROR
        // is replaced by lastStatus.
        lastStatus = mCurrentStauts;
        mCurrentStauts = ERROR;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        CustomLog.e("当前音频播放 ==onPrepared =" + mCurrentStauts);
        // A pause that arrived while preparing wins: the prepared track stays unstarted and
        // listeners are not told it is prepared.
        if (mCurrentStauts == PAUSE) {
            return;
        }
        if (MusicPlayManager.this.mediaPlayer != null) {
            mCurrentStauts = PLAYING;
            MusicPlayManager.this.mediaPlayer.start();
        }
        for (OnMusicPlayListener onMusicPlayListener : musicPlayListeners) {
            onMusicPlayListener.onPrepared(mCurrentFoMusicEntity);
        }
        getPlayProgress();
    }

    /**
     * Abandons audio focus, clears the playlist and current entity, and sets the position to -1.
     * With finish true it also stops and releases the player and nulls it, so the next play call
     * rebuilds one through makeMediaPlayer. With false, the same player object is reused after
     * reset().
     */
    public void release(boolean finish) {
        CustomLog.e("释放播放器资源1");
        mCurrentStauts = IDLE;
        audioFocusManager.abandonFocus();
        if (mediaPlayer != null) {
            CustomLog.e("释放播放器资源2=" + musicEntities.size());
            musicEntities.clear();
            CustomLog.e("释放播放器资源3=" + musicEntities.size());
            reset();
            mCurrentFoMusicEntity = null;
            mCurrentPlayPosition = -1;
            if (finish) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onAudioFocusChange(int catchInt) {
        CustomLog.e("当前音频焦点改变==" + catchInt);
    }

    @Override
    public void onHandleResult(int result) {
    }

    /**
     * Stops the previous poller before starting a new thread, so at most one poller keeps its flag
     * set. The new runnable captures the player current at this moment.
     */
    public void getPlayProgress() {
        if (musicProgressRunnable != null) {
            musicProgressRunnable.stopGetProgress();
        }
        musicProgressRunnable = new MusicProgressRunnable(mediaPlayer);
        musicProgressRunnable.getProgress();
        new Thread(musicProgressRunnable).start();
    }

    public void stopGetPlayProgress() {
        if (musicProgressRunnable != null) {
            musicProgressRunnable.stopGetProgress();
        }
    }

    /**
     * Reports the player's own state, not mCurrentStauts, and false once release(true) has dropped
     * the player.
     */
    public boolean isPlaying() {

        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public int getPlayListCount() {
        return musicEntities.size();
    }

    /**
     * onPlaying arrives about every 800 ms with a 0–100 percentage. onPrepared comes after start
     * or on play(). onPlay comes before the data source is set. onComplete carries isPlayAll.
     * Pause comes from pause(), and playNext only from playNoClear.
     */
    public interface OnMusicPlayListener {
        void onPlaying(FoMusicEntity foMusicEntity, int progress);

        void onPrepared(FoMusicEntity foMusicEntity);

        void onPlay(FoMusicEntity foMusicEntity);

        void onComplete(boolean isAll);

        void Pause(FoMusicEntity foMusicEntity);

        void Stop(FoMusicEntity foMusicEntity);

        void playNext(FoMusicEntity foMusicEntity);

    }
}
