/*
 * Hosts the reward toast. After inflation it binds two text children and a CoinAnimateView by id;
 * setGold fills the amount text, reveals it and restarts the coin animation, and setNotice does
 * the same for the second line. The height is fixed to toast_height, taken from an attribute or a
 * dimension resource, and the view neither intercepts nor consumes touches.
 */
package com.zendera.rili.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;

public class CoinToastView extends RelativeLayout{

    private TextView mTv_content;
    private TextView mTv_coin;

    private int toast_height;
    private CoinAnimateView coinAnimateView;
    private Context mContext;

    public CoinToastView(Context context) {
        this(context, null);
        mContext = context;
    }

    public CoinToastView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public CoinToastView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        int defaultToastHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.coin_toast_view_height);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoinToastView);
        toast_height = typedArray.getDimensionPixelOffset(R.styleable.CoinToastView_toast_height,defaultToastHeight);
        typedArray.recycle();
    }

    /**
     * Children are looked up here, so setGold must not run before inflation finishes, because it
     * uses mTv_content and coinAnimateView without null checks. The amount goes to the view with
     * id coin and the notice to the view with id notice.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv_content = (TextView) findViewById(R.id.coin);
        coinAnimateView = (CoinAnimateView) findViewById(R.id.coin_animate);
        mTv_coin = (TextView) findViewById(R.id.notice);
    }

    /**
     * The measured height is always toast_height, whatever the parent's spec, and each child is
     * measured with that value as its height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, toast_height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, toast_height);
        }
    }

    /**
     * Builds "+N金币" in three sizes. For gold 25 the text is +25金币 with length 5: "+" (0–1) uses
     * sp_20, "25" (1–3) uses sp_18 and "金币" (3–5) uses sp_12.
     */
    public void setGold(int gold) {
        SpannableString ss = new SpannableString(String.format("+%1$s金币", gold + ""));
        int length = ss.length();
        ss.setSpan(new TextAppearanceSpan(null,0, mContext.getResources().getDimensionPixelSize(R.dimen.sp_20),null,null), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(null,0, mContext.getResources().getDimensionPixelSize(R.dimen.sp_18),null,null), 1, length-2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(null,0, mContext.getResources().getDimensionPixelSize(R.dimen.sp_12),null,null), length-2,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTv_content.setTextColor(mContext.getResources().getColor(R.color.color_fffdf020));
        mTv_content.setText(ss);
        // The animator changes no property, so the text stays at alpha 0 for the 1000 ms run and
        // appears all at once when onAnimationEnd sets alpha 1.
        mTv_content.setAlpha(0.0f);
        mTv_content.animate().setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mTv_content.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
        // Rewinds the coin sequence so it replays with each new amount.
        coinAnimateView.reset();
    }

    public void setNotice(String notice){
        // Does nothing if the notice view wasn't found or notice is null; otherwise the notice
        // gets the same delayed reveal as the amount.
        if(null != mTv_coin && null != notice) {
            mTv_coin.setText(notice);
            mTv_coin.setAlpha(0.0f);
            mTv_coin.animate().setDuration(1000).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mTv_coin.setAlpha(1.0f);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        }
    }

    /**
     * Returning false from both methods lets touches reach the children, and leaves any touch they
     * don't consume to go back to the parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
