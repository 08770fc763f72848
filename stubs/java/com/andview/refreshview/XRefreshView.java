// Stand-in for the XRefreshView library (not served): a pull-to-refresh container. Its content is
// the view the layout puts in it; dragging down while the content is at its top pulls the header
// out, and releasing past the header height refreshes (onRefresh(true)) until stopRefresh.
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        /** isPullDown: true for a pull by the user, false for startRefresh. */
        void onRefresh(boolean isPullDown);

        /** Never called: loading more is off in every screen. */
        void onLoadMore(boolean isSilence);

        void onHeaderMove(double headerMovePercent, int offsetY);

        /** Never called: every screen turns the back tip off (setIsNeedBack(false)). */
        void onReturnBack();
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onReturnBack() {
        }
    }

    /** True from the start of a refresh until stopRefresh. */
    public boolean mPullRefreshing;

    private final int mTouchSlop;
    private View mHeaderView;
    private IHeaderCallBack mHeader;
    private XRefreshViewListener mListener;
    private ValueAnimator mAnimator;
    private int mOffset;
    private int mPinnedTime;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private float mPull;
    private boolean mDragging;
    private boolean mReady;
    private boolean mDisableTouch;
    private boolean mMoveForHorizontal;
    private boolean mShowTextTip;
    private boolean mNeedBack = true;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default header here is a single line of text that changes per state, while the
        // library's own default header is a fuller view that shows more than one line of text.
        setCustomHeaderView(new TextHeader(context));
    }

    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        mHeader = (IHeaderCallBack) header;
        mHeader.setNeedBack(mNeedBack);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    /** How long the finished header stays out before it slides back, in ms. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setIsNeedBack(boolean isNeedBack) {
        mNeedBack = isNeedBack;
        mHeader.setNeedBack(isNeedBack);
    }

    /** While true, drags are left to the content and never pull the header. */
    public void setDisableTouch(boolean disableTouch) {
        mDisableTouch = disableTouch;
    }

    /** When true, a drag that is more horizontal than vertical is left to the content. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    /** When true, stopRefresh(hint) shows the hint in the header. */
    public void setIsShowTextTip(boolean showTextTip) {
        mShowTextTip = showTextTip;
    }

    /**
     * This always answers true, while the library reports the value last passed to its own setter
     * for pull refresh, so code that reads it here cannot see pull refresh turned off.
     */
    public boolean getPullRefreshEnable() {
        return true; // no screen turns pull refresh off
    }

    // Loading more at the bottom: every screen that sets these turns it off (setPullLoadEnable(false)).
    public void setPullLoadEnable(boolean enable) {
    }

    /**
     * This and the three setters below ignore their argument, while in the library they control
     * whether and how the footer loads more. Nothing here ever calls onLoadMore, whatever is
     * passed.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void enableReleaseToLoadMore(boolean enable) {
    }

    public void enableRecyclerViewPullUp(boolean enable) {
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        RecyclerView list = findList(this);
        if (list != null) {
            list.addOnScrollListener(listener);
        }
    }

    public void startRefresh() {
        if (mPullRefreshing) {
            return;
        }
        post(new Runnable() { // after layout, so the header height is known
            @Override
            public void run() {
                animateTo(mHeader.getHeaderHeight(), null);
            }
        });
        refresh(false);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mHeader.onStateFinish(true);
            finishRefresh();
        }
    }

    public void stopRefresh(String hintText) {
        if (mPullRefreshing) {
            if (mShowTextTip) {
                mHeader.onStateFinish(true, hintText);
            } else {
                mHeader.onStateFinish(true);
            }
            finishRefresh();
        }
    }

    private void refresh(boolean isPullDown) {
        mPullRefreshing = true;
        mHeader.onStateRefreshing();
        if (mListener != null) {
            mListener.onRefresh(isPullDown);
        }
    }

    private void finishRefresh() {
        mPullRefreshing = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        mReady = false;
                        mHeader.onStateNormal();
                    }
                });
            }
        }, mPinnedTime);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.offsetTopAndBottom(child == mHeaderView ? mOffset - child.getMeasuredHeight() : mOffset);
        }
    }

    private void moveTo(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        int height = Math.max(1, mHeader.getHeaderHeight());
        mHeader.onHeaderMove(offset / (double) height, offset, delta);
        if (mListener != null) {
            mListener.onHeaderMove(offset / (double) height, offset);
        }
    }

    private void animateTo(int offset, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        mAnimator.start();
    }

    private boolean canPull() {
        return isEnabled() && !mDisableTouch && !mPullRefreshing && mOffset == 0;
    }

    /** Whether the content can still scroll towards its top, so a downward drag is its own. */
    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                RecyclerView list = findList(child);
                return (list != null ? list : child).canScrollVertically(-1);
            }
        }
        return false;
    }

    private RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup && view != mHeaderView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Starts a pull when the drag goes down past the touch slop and the content is at its top. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        return canPull() && dy > mTouchSlop && (!mMoveForHorizontal || dy > Math.abs(dx)) && !contentCanScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && startsPull(ev)) {
            beginDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (startsPull(ev)) {
                        beginDrag(ev);
                    }
                    return true;
                }
                mPull = Math.max(0, mPull + (ev.getY() - mLastY) / 2); // the header follows at half speed
                mLastY = ev.getY();
                moveTo((int) mPull);
                int height = mHeader.getHeaderHeight();
                boolean ready = height > 0 && mOffset >= height;
                if (ready != mReady) {
                    mReady = ready;
                    if (ready) {
                        mHeader.onStateReady();
                    } else {
                        mHeader.onStateNormal();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mReady) {
                        animateTo(mHeader.getHeaderHeight(), null);
                        refresh(true);
                    } else {
                        animateTo(0, null);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void beginDrag(MotionEvent ev) {
        mDragging = true;
        mLastY = ev.getY();
        mPull = 0;
        mReady = false;
        mHeader.onStateNormal();
    }

    /** The header used until a screen sets its own: one line of text per state. */
    private static class TextHeader extends TextView implements IHeaderCallBack {
        TextHeader(Context context) {
            super(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setGravity(Gravity.CENTER);
            setText("下拉刷新");
        }

        @Override
        public void hide() {
            setVisibility(GONE);
        }

        @Override
        public void show() {
            setVisibility(VISIBLE);
        }

        @Override
        public void onStateNormal() {
            setText("下拉刷新");
        }

        @Override
        public void onStateReady() {
            setText("松开刷新");
        }

        @Override
        public void onStateRefreshing() {
            setText("正在刷新...");
        }

        @Override
        public void onStateFinish(boolean success) {
            setText(success ? "刷新成功" : "刷新失败");
        }

        @Override
        public void onStateFinish(boolean success, String hintText) {
            setText(hintText);
        }

        @Override
        public int getHeaderHeight() {
            return getMeasuredHeight();
        }

        @Override
        public int getShowTipMoveHight() {
            return 0;
        }

        @Override
        public void onStateBackDown() {
        }

        @Override
        public void onStateBackUp() {
        }

        @Override
        public void setRefreshTime(long lastRefreshTime) {
        }

        @Override
        public void onHeaderMove(double offset, int offsetRealy, int deltaY) {
        }

        @Override
        public void setNeedBack(boolean isNeedBack) {
        }
    }
}
