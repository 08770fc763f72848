/*
 * Text view that shows the time left on a lit lamp as a countdown. Each showData call counts as
 * one elapsed second: it advances the entity's server_time, formats the remaining time through
 * Tools.compute and notifies the listener. When the formatted text reports that the lamp has
 * burned out, the linked Lottie animation is stopped and hidden and onTimerEnd fires. stop drops
 * the entity, animation and listener, after which showData does nothing.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

public class LightTimeTextView extends AppCompatTextView {

    private OnLightTimeChangeListener onLightTimeChangeListener;
    private LightInfoEntity mCurrentLightInfoEntity;
    private LottieAnimationView mLottieAnimationView;
    public LightTimeTextView(Context context) {
        super(context);
    }

    public LightTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void showData() {
        if (mCurrentLightInfoEntity != null) {
            // Times are in seconds. For example, server_time 899 and expiretime 1000 give
            // serverTimeTemp 900, and (1000 - 900) * 1000 = 100000 ms is passed to Tools.compute.
            long serverTimeTemp = mCurrentLightInfoEntity.server_time + 1;
            String time;
            time = Tools.compute((mCurrentLightInfoEntity.expiretime - serverTimeTemp) * 1000);
            // The advanced time is written back into the entity object passed to
            // setCurrentLightInfoEntity, so the next call counts on from it.
            mCurrentLightInfoEntity.server_time = serverTimeTemp;
            // onChageLightTime fires on every tick, before the end check.
            if (onLightTimeChangeListener != null) {
                onLightTimeChangeListener.onChageLightTime();
            }
            // The end is detected by matching the exact text Tools.compute returns for a
            // burned-out lamp, not by comparing numbers.
            if(time.equals("灯油已燃尽") ){
                CustomLog.e("当前lottie是否有==1");
                if(mLottieAnimationView!=null){
                    CustomLog.e("当前lottie是否有==1");
                    mLottieAnimationView.cancelAnimation();
                    mLottieAnimationView.clearAnimation();
                    mLottieAnimationView.setVisibility(GONE);
                }
                if (onLightTimeChangeListener!= null) {
                    onLightTimeChangeListener.onTimerEnd();
                }
            }
            CustomLog.e("当前灯信息=="+this+"="+mCurrentLightInfoEntity.server_time+","+System.currentTimeMillis());
            setText(time);
        }
    }

    /**
     * Clears all three references, so showData becomes a no-op until a new entity is set.
     */
    public void stop() {
        CustomLog.e("当前开始执行计时开始222222==" );
        mCurrentLightInfoEntity = null;
        mLottieAnimationView = null;
        onLightTimeChangeListener = null;
    }


    public void setLottieAnimationView(LottieAnimationView mLottieAnimationView) {
        this.mLottieAnimationView = mLottieAnimationView;
    }

    public void setCurrentLightInfoEntity(LightInfoEntity mCurrentLightInfoEntity) {
        this.mCurrentLightInfoEntity = mCurrentLightInfoEntity;
    }

    /**
     * Callbacks from showData: onChageLightTime on each tick, and onTimerEnd when the burned-out
     * text is produced.
     */
    public interface OnLightTimeChangeListener {
        void onTimerEnd();

        void onChageLightTime();
    }

    public void setOnLightTimeChangeListener(OnLightTimeChangeListener onLightTimeChangeListener) {
        this.onLightTimeChangeListener = onLightTimeChangeListener;
    }


}
