/*
 * Frame layout holding one text line inflated from layout_policy_view. It starts hidden and shows
 * the default policy_ask_info text. Visibility is the only state it tracks: the setVisibility
 * override keeps isShowed in step, and switchAnim reads that flag to choose hideByAnim or
 * showByAnim. The setters return this so calls can be chained. On detach, any animations it holds
 * are cancelled.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.utils.SystemUtil;
import com.zendera.rili.utils.Tools;

/**
 * 通用提醒提示View
 */

public class PolicyViewLayout extends FrameLayout {
    private TextView mTvInfo;
    private AlphaAnimation mAlphaAnimation;
    private TranslateAnimation mTranslateAnimation;
    private long ANIM_DURATION = 300;
    private boolean isShowed = false;

    public PolicyViewLayout(Context context) {
        this(context, null);
    }

    public PolicyViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolicyViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_policy_view, this);
        mTvInfo = (TextView) view.findViewById(R.id.tv_info);

        // Goes through the override below, so isShowed starts false.
        setVisibility(GONE);
        setText(getResources().getString(R.string.policy_ask_info));
        // On these three system types, the text is centred and lifted by a 60 dp bottom margin
        // with no top margin. Other systems keep the layout file's own gravity and margins.
        if (SystemUtil.isMiui() || SystemUtil.isEmui()||SystemUtil.isVivo()) {
            LayoutParams layoutParams = (LayoutParams) mTvInfo.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = Tools.dp2px(context,60);
        }

    }

    public PolicyViewLayout setText(String text) {
        // Null or empty text falls back to the default string, so passing null restores the
        // initial text.
        if (TextUtils.isEmpty(text)) {
            text = getResources().getString(R.string.policy_ask_info);
        }
        mTvInfo.setText(text);
        return PolicyViewLayout.this;
    }

    public PolicyViewLayout setAnimDuration(long duration) {
        ANIM_DURATION = duration;
        return PolicyViewLayout.this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is cleared before cancelling, so any end callback caused by the cancel
        // reaches no listener and cannot change this view's visibility.
        if (mAlphaAnimation != null) {
            mAlphaAnimation.setAnimationListener(null);
            mAlphaAnimation.cancel();
        }
        if (mTranslateAnimation != null) {
            mTranslateAnimation.cancel();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, including INVISIBLE, counts as not shown.
        if (visibility == VISIBLE) {
            isShowed = true;
        } else {
            isShowed = false;
        }
    }

    /**
     * The choice follows the last setVisibility value. A view hidden with INVISIBLE therefore
     * takes the show path.
     */
    public void switchAnim() {
        if (isShowed) {
            hideByAnim();
        } else {
            showByAnim();
        }
    }

    public void showByAnim() {
    }

    public void hideByAnim() {
    }
}
