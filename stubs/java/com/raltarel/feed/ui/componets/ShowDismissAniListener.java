// Stand-in for the feed SDK (not served): gives a view its visibility when its show (at start) or dismiss (at end) animation runs.
package com.raltarel.feed.ui.componets;

import android.view.View;
import android.view.animation.Animation;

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
            mView.setVisibility(mVisibility);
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
