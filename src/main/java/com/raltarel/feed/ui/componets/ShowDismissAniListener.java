package com.raltarel.feed.ui.componets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Gives a view its visibility around an animation: a view being shown becomes VISIBLE when the
 * animation starts, a view being hidden gets its visibility when the animation ends.
 */
public class ShowDismissAniListener implements Animation.AnimationListener {
    private final View mView;
    private final int mVisibility;

    public ShowDismissAniListener(View view, int visibility) {
        mView = view;
        mVisibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (mVisibility == View.VISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mView.setVisibility(mVisibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
