/*
 * Shows a countdown for one notice item and advances it by one unit on each showData call. The
 * item must be set first through setCurrentLightInfoEntity; the Lottie view and the listener are
 * optional. Each call moves the item's server_time forward, formats the remaining time with
 * Tools.compute, tells the listener a tick happened and sets the result as the text. When that
 * text equals 灯油已燃尽, the animation is hidden and onTimerEnd fires. stop drops all three
 * references, so later calls do nothing.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.zendera.rili.entity.NoticeQifuItemEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

public class NoticeTimeTextView extends AppCompatTextView {

    /**
     * Holds the caller's own entity rather than a copy, so each server_time increment in showData
     * changes the object the caller passed in.
     */
    private NoticeQifuItemEntity mCurrentNoticeQifuItemEntity;//当前点亮的信息
    private LottieAnimationView mLottieAnimationView;

    private OnLightTimeChangeListener onLightTimeChangeListener;
   



    public NoticeTimeTextView(Context context) {
        super(context);
    }

    public NoticeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void showData() {
        if (mCurrentNoticeQifuItemEntity != null) {
            // The difference is multiplied by 1000 before formatting. Example: server_time 100 and
            // expiretime 160 give timer 101 and Tools.compute(59000).
            long timer =  mCurrentNoticeQifuItemEntity.server_time + 1;
            String compute = Tools.compute((mCurrentNoticeQifuItemEntity.expiretime - timer) * 1000);
            // Writing timer back lets the next call continue from 101. onChageLightTime fires on
            // every tick, including the tick that ends.
            mCurrentNoticeQifuItemEntity.server_time = timer;
            if (onLightTimeChangeListener != null) {
                onLightTimeChangeListener.onChageLightTime();
            }
            // End detection depends only on this exact formatted text, not on the numbers. It runs
            // on every call whose text matches, so onTimerEnd can fire more than once.
            if (compute.equals("灯油已燃尽")) {
                CustomLog.e("当前lottie是否有==1");
                if (mLottieAnimationView != null) {
                    CustomLog.e("当前lottie是否有==1");
                    mLottieAnimationView.cancelAnimation();
                    mLottieAnimationView.clearAnimation();
                    mLottieAnimationView.setVisibility(GONE);
                }
                if (onLightTimeChangeListener != null) {
                    onLightTimeChangeListener.onTimerEnd();
                }
                // Items with a null or empty deng_id show 供香已燃尽 instead of the lamp text.
                if (TextUtils.isEmpty(mCurrentNoticeQifuItemEntity.deng_id)) {
                    compute = "供香已燃尽";
                }
            }

            CustomLog.e("当前灯信息=="+mCurrentNoticeQifuItemEntity.server_time+","+mCurrentNoticeQifuItemEntity.expiretime);
            setText(compute);
        }
    }

    public void stop(){
        CustomLog.e("当前开始执行计时开始222222==");

        // After stop, showData does nothing until a new entity is set, and no listener or
        // animation is touched.
        mCurrentNoticeQifuItemEntity = null;
        mLottieAnimationView = null;
        onLightTimeChangeListener = null;
    }
   

    public void setLottieAnimationView(LottieAnimationView lottieAnimationView) {
        this.mLottieAnimationView = lottieAnimationView;
    }

    public void setCurrentLightInfoEntity(NoticeQifuItemEntity currentLightInfo) {
        this.mCurrentNoticeQifuItemEntity = currentLightInfo;
    }

    public void setOnLightTimeChangeListener(OnLightTimeChangeListener onLightTimeChangeListener) {
        this.onLightTimeChangeListener = onLightTimeChangeListener;
    }


    /**
     * onChageLightTime is called after each advance while an item is set. onTimerEnd is called
     * alongside it on ticks whose text is the burned-out text.
     */
    public interface OnLightTimeChangeListener{
            void onChageLightTime();
            void onTimerEnd();
    }
}
