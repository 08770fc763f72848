/*
 * Wraps the system AudioManager so one object both requests music-stream focus and receives its
 * later changes, handing each to a listener the caller sets. The same instance goes to
 * requestAudioFocus and abandonAudioFocus, which is how Android matches the abandon to the earlier
 * request. Both listeners are called without a null check, so set them before requestFocus runs.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks Android for the music audio focus and passes on the answer and the later focus changes.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public interface OnAudioFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    public interface onRequestFocusResultListener {
        void onHandleResult(int result);
    }

    private AudioManager mAudioManager;
    private OnAudioFocusChangeListener mFocusChangeListener;
    private onRequestFocusResultListener mResultListener;

    public AudioFocusManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    public void setOnHandleResultListener(onRequestFocusResultListener listener) {
        mResultListener = listener;
    }

    public void requestFocus() {
        // The returned code, such as AUDIOFOCUS_REQUEST_GRANTED, is passed on unchecked; nothing
        // here records whether focus is held.
        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mResultListener.onHandleResult(result);
    }

    public void abandonFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        mFocusChangeListener.onAudioFocusChange(focusChange);
    }
}
