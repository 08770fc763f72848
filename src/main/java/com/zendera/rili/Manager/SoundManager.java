/*
 * Plays one sound resource at a time through a single SoundPool owned by an eagerly created
 * singleton. Both play methods release any existing pool and build a new one with one stream. They
 * then load the resource and start playback from a load-complete listener, differing only in loop
 * count. stopSoundPool releases the pool, and the next play call builds a fresh one, so no setup
 * call is needed first.
 */
package com.zendera.rili.Manager;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.zendera.rili.ZendeRaApplication;

public class SoundManager {
    private static final SoundManager manager = new SoundManager();
    private SoundPool mSoundPool;
    private   int mLastResId;
    public static SoundManager getInstance(){
        return manager;
    }

    /**
     * Plays resId with a loop count of 5: the sound plays once and repeats five times, six plays
     * in all, unless it is stopped or replaced first.
     */
    public void playSound(int resId){
        try {

            // Releasing first stops whatever the previous call was playing, so each new sound
            // replaces the old one.
            if (mSoundPool != null) {
                mSoundPool.release();
                mSoundPool = null;
            }

            if (mSoundPool == null) {
                // API 21 and up use the builder with music-stream attributes. Older devices use
                // the constructor on the system stream, so there the volume follows a different
                // stream.
                if (Build.VERSION.SDK_INT >= 21) {
                    SoundPool.Builder builder = new SoundPool.Builder();
                    builder.setMaxStreams(1);
                    AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                    attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                    builder.setAudioAttributes(attrBuilder.build());
                    mSoundPool = builder.build();
                } else
                    mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
            }

            if (mSoundPool != null) {
                // Loading is asynchronous, so playback starts only when the listener fires.
                // Exceptions during setup are caught and ignored, so this method never throws.
                mSoundPool.load(ZendeRaApplication.getInstance(), resId, 1); //加载音频文件

                mLastResId = resId;
                mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(1, 1, 1, 0, 5, 1);
                    }
                });
            }

        }catch (Exception e){

        }
    }

    /**
     * Same as playSound except the loop count is -1, which repeats until stopSoundPool or another
     * play call releases the pool.
     */
    public void playLoopSound(int resId){
        try {

            if (mSoundPool != null) {
                mSoundPool.release();
                mSoundPool = null;
            }

            if (mSoundPool == null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    SoundPool.Builder builder = new SoundPool.Builder();
                    builder.setMaxStreams(1);
                    AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                    attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                    builder.setAudioAttributes(attrBuilder.build());
                    mSoundPool = builder.build();
                } else {
                    mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
                }
            }

            if (mSoundPool != null) {
                mSoundPool.load(ZendeRaApplication.getInstance(), resId, 1); //加载音频文件

                mLastResId = resId;
                mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(1, 1, 1, 0, -1, 1);
                    }
                });
            }

        }catch (Exception e){

        }
    }

    /**
     * 停止播放
     */
    public void stopSoundPool() {
        // Releasing stops any playing loop and frees the loaded sample; the null check makes a
        // second call do nothing.
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
