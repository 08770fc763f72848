package com.zendera.rili.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Splash "click eye": when the ad supports it, the splash ad shrinks into a small window in the
 * lower right corner of the next screen instead of vanishing. Holds the ad and its view from the
 * splash screen until the main screen has used or dropped them.
 */
public class SplashClickEyeManager {

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    private static final int ANIMATION_TIME = 300;
    private static SplashClickEyeManager instance;

    private TTSplashAd mSplashAd;
    private View mSplashView;
    private final int[] mOriginPos = new int[2];
    private int mOriginWidth, mOriginHeight;
    private boolean mIsSupportSplashClickEye;

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSplashInfo(TTSplashAd ad, View splashView, View decorView) {
        mSplashAd = ad;
        mSplashView = splashView;
        splashView.getLocationOnScreen(mOriginPos);
        mOriginWidth = splashView.getWidth();
        mOriginHeight = splashView.getHeight();
    }

    public TTSplashAd getSplashAd() {
        return mSplashAd;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean support) {
        mIsSupportSplashClickEye = support;
    }

    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
    }

    /** Shrinks splash (drawn over decorView) to a window a third of the screen wide, 16dp from the lower right corner. */
    public void startSplashClickEyeAnimation(View splash, ViewGroup decorView, ViewGroup splashViewContainer, final AnimationCallBack callBack) {
        if (splash != null && decorView != null) {
            shrink(splash, decorView, splash.getLeft(), splash.getTop(), splash.getWidth(), splash.getHeight(), callBack);
        }
    }

    private void shrink(View splash, ViewGroup decorView, int left, int top, int width, int height, final AnimationCallBack callBack) {
        int margin = Tools.dp2px(decorView.getContext(), 16);
        float scale = decorView.getWidth() / 3f / Math.max(1, width);
        splash.setPivotX(0);
        splash.setPivotY(0);
        splash.animate().scaleX(scale).scaleY(scale)
                .translationX(decorView.getWidth() - margin - width * scale - left)
                .translationY(decorView.getHeight() - margin - height * scale - top)
                .setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            callBack.animationStart(ANIMATION_TIME);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }
                });
    }

    /** Moves the splash view kept from the splash screen onto this screen at its old place, then shrinks it; null when there is none. */
    public View startSplashClickEyeAnimationInTwoActivity(ViewGroup decorView, ViewGroup splashViewContainer, AnimationCallBack callBack) {
        if (mSplashView == null || decorView == null) {
            return null;
        }
        View splash = mSplashView;
        UIUtils.removeFromParent(splash);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mOriginWidth, mOriginHeight);
        lp.leftMargin = mOriginPos[0];
        lp.topMargin = mOriginPos[1];
        decorView.addView(splash, lp);
        shrink(splash, decorView, mOriginPos[0], mOriginPos[1], mOriginWidth, mOriginHeight, callBack);
        return splash;
    }
}
