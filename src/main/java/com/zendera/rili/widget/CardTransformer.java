package com.zendera.rili.widget;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片切换缩放效果
 */

public class CardTransformer implements ViewPager.PageTransformer {
    public static final float MAX_SCALE = 0.95f;//最大缩放比
    public static final float MIN_SCALE = 0.9f;//最小缩放比

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Positions are clamped to [-1, 1], so far-off pages keep the minimum scale.
        if (position < -1) {    // [-Infinity,-1)
            // This page is way off-screen to the left.
            position = -1;
        }

        if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            position = 1;
        }
        float scaleFactor;

        // Scale goes linearly from 0.9 at |position| 1 to 0.95 at 0. For example, position -0.5
        // gives 0.9 + 0.5 × 0.05 = 0.925.
        if (position < 0) {
            //[-1,0] 左滑
            scaleFactor = MIN_SCALE + (position + 1) * (MAX_SCALE - MIN_SCALE);
        } else {
            //(0,1]右滑
            scaleFactor = MIN_SCALE + (1 - position) * (MAX_SCALE - MIN_SCALE);
        }
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        //防止子view 占位不能放大缩小
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 19) {
            page.getParent().requestLayout();
        }
    }
}
