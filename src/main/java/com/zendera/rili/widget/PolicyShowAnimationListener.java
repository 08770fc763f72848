/*
 * Animation listener that makes the given PolicyViewLayout VISIBLE as soon as an animation starts,
 * so it is on screen while the animation plays. Through the overridden setVisibility, this also
 * sets isShowed.
 */
package com.zendera.rili.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 提示信息显示动画监听器
 */

class PolicyShowAnimationListener implements Animation.AnimationListener {
    final PolicyViewLayout policyView;

    PolicyShowAnimationListener(PolicyViewLayout policyView) {
        this.policyView = policyView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        policyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
