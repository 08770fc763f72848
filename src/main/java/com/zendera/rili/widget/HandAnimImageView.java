/*
 * Plays a looping two-frame hand animation as this image view's background and runs it only while
 * the view is visible. Every constructor calls init, which builds the drawable once per instance
 * and sets it as the background. onVisibilityChanged then starts or stops that same drawable as
 * visibility changes.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.R;
import com.zendera.rili.utils.CustomLog;

public class HandAnimImageView extends android.support.v7.widget.AppCompatImageView {
    /**
     * The single drawable that is both the background and the object started and stopped; it stays
     * null until init runs.
     */
    private AnimationDrawable animationDrawable;

    public HandAnimImageView(Context context) {
        super(context);
        init(context);
    }

    public HandAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HandAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        animationDrawable = getDrawable(context);
        setBackgroundDrawable(animationDrawable);
    }

    private static AnimationDrawable getDrawable(Context context) {

        AnimationDrawable animationDrawable = new AnimationDrawable();

        // Not one-shot, so the frames repeat until stop is called.
        animationDrawable.setOneShot(false);

        // Each frame lasts 200 ms, so one cycle of both frames takes 400 ms.
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.sign_hand_1), 200);

        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.sign_hand_2), 200);


        return animationDrawable;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both take the else branch and stop the animation. The isRunning
        // checks keep start and stop from repeating, and the null checks skip calls that come
        // before init has set the drawable.
        if (visibility == View.VISIBLE) {
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                CustomLog.e("动画状态切换 start===" + visibility);
                animationDrawable.start();
            }
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                CustomLog.e("动画状态切换 stop===" + visibility);
                animationDrawable.stop();

            }
        }
    }
}
