/*
 * Animation listener that sets the given PolicyViewLayout to GONE when an animation ends; start
 * and repeat do nothing. Because PolicyViewLayout overrides setVisibility, this also clears its
 * isShowed flag.
 */
package com.zendera.rili.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 提示信息隐藏动画监听器
 */

 class PolicyHideAnimationListener implements Animation.AnimationListener {
    final PolicyViewLayout policyView;

    PolicyHideAnimationListener(PolicyViewLayout policyView) {
        this.policyView = policyView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        policyView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
