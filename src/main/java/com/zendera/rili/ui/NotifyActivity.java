/*
 * Shows one view that slides down into place, stays for about four seconds, slides up out of sight
 * and then finishes the activity. onResume clears pending callbacks and starts the entry animation
 * 500 ms later. The end of that animation schedules the auto-hide, and tapping the view cancels
 * the timer and hides it at once. The back key is consumed, so the screen closes only through
 * hideAnimate. startActivty adds FLAG_ACTIVITY_NEW_TASK so that it can be started from a
 * non-activity context.
 */
package com.zendera.rili.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import com.zendera.rili.R;
import com.zendera.rili.ui.base.BaseActivity;

public class NotifyActivity extends BaseActivity {

    private View point_vv;

    public static void startActivty(Context context){
        Intent intent = new Intent();
        intent.setClass(context,NotifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_notify;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        point_vv = view.findViewById(R.id.point_vv);
        point_vv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.point_vv:
                // Cancels the pending 4000 ms auto-hide, so hideAnimate does not run a second
                // time.
                mHandler.removeCallbacksAndMessages(null);
                point_vv.setVisibility(View.GONE);
                hideAnimate();
                break;

        }
    }

    public void showEnterAnimate() {
        // Moves the view from 200 px above its place down to 0 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(point_vv,"translationY",-200,0);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Auto-hides 4000 ms after the entry animation ends.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        point_vv.setVisibility(View.GONE);
                        hideAnimate();
                    }
                },4000);

            }
        });
        animator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes back, so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideAnimate() {
        // Moves the view from 0 up to -600 px over 200 ms, then posts finish 1 ms after the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(point_vv,"translationY",0,-600);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1);

            }
        });
        animator.start();
    }

    /**
     * Shared by every delayed step; removeCallbacksAndMessages(null) drops all of them at once.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume restarts the sequence: pending steps are dropped and the view enters again
        // 500 ms later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEnterAnimate();
            }
        },500);
    }
}
