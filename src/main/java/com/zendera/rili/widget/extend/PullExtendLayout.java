/*
 * Moves the whole layout with scrollTo: a negative scrollY brings the header into view, a positive
 * one the footer, and each new scroll value goes to that layout's onPull. onInterceptTouchEvent
 * decides when a vertical drag belongs here. onTouchEvent turns the drag into a clamped scroll and
 * updates states through pulled. On lift, release chooses open or closed, and scrollWithAnimation
 * settles there, setting the end state only when the animation ends. A new touch stops a running
 * settle without that end state being applied.
 */
package com.zendera.rili.widget.extend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a header ExtendLayout (first child), the content (the first other child) and optionally a
 * footer ExtendLayout (after the content). The header sits above the top edge: dragging down
 * while the content is at its top scrolls it into view, telling it onPull and its states. Let go
 * past the header's content size it opens to its list size (arrivedListHeight), else it closes
 * (RESET); an open header is closed by dragging back up. The footer works the same from below
 * when pull-load is on.
 */
public class PullExtendLayout extends FrameLayout implements IPullToExtend {
    /**
     * These roles are assigned once, in onFinishInflate; children added later get no role.
     */
    private ExtendLayout mHeader, mFooter;
    private View mContent;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    /**
     * The finger must travel more than this many pixels before a move is claimed as a drag.
     */
    private final int mTouchSlop;
    private float mLastY;
    /**
     * This is set when an intercepted move is claimed and cleared on lift; onInterceptTouchEvent
     * returns it.
     */
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public PullExtendLayout(Context context) {
        this(context, null);
    }

    public PullExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order decides roles: an ExtendLayout before any content becomes the header, an
        // ExtendLayout after the content becomes the footer, and the first other view becomes the
        // content. Further children get no role.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ExtendLayout) {
                if (mContent == null && mHeader == null) {
                    mHeader = (ExtendLayout) child;
                } else if (mContent != null && mFooter == null) {
                    mFooter = (ExtendLayout) child;
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first; the header and footer are then moved outside the
        // bounds, so they show only when the layout is scrolled.
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (mHeader != null) {
            // The header spans from minus its height to 0, so a scrollY of minus that height shows
            // all of it.
            mHeader.layout(mHeader.getLeft(), -mHeader.getMeasuredHeight(), mHeader.getRight(), 0);
        }
        if (mFooter != null) {
            mFooter.layout(mFooter.getLeft(), height, mFooter.getRight(), height + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // A move is claimed once it passes the slop and one of these holds: the layout is
                // already scrolled, so an open header or footer can be pushed back; it pulls down
                // while the content is at its top; or it pulls up while the content is at its
                // bottom.
                if (Math.abs(dy) > mTouchSlop && (getScrollY() != 0
                        || (dy > 0 && mPullRefreshEnabled && mHeader != null && !canScroll(mContent, -1))
                        || (dy < 0 && mPullLoadEnabled && mFooter != null && !canScroll(mContent, 1)))) {
                    mDragging = true;
                    stopAnimation();
                    // Measuring restarts here, so the first handled move does not jump by the
                    // slop.
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                stopAnimation();
                // Claiming the down when a pull is enabled keeps the later events of a touch that
                // no child took coming here.
                return mPullRefreshEnabled || mPullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // An already shown header keeps the drag on the header side. At 0, a downward drag
                // picks the header, and anything else goes to the footer.
                boolean headerSide = getScrollY() < 0 || getScrollY() == 0 && dy > 0;
                // A disabled side or a missing layout gives a limit of 0, which pins the scroll at
                // 0.
                int max = headerSide ? -size(mPullRefreshEnabled ? mHeader : null) : size(mPullLoadEnabled ? mFooter : null);
                // Finger motion is halved for resistance: dragging down 40 px from scrollY 0 gives
                // 0 - 20 = -20.
                int scroll = (int) (getScrollY() - dy / 2);
                // With a header 300 tall, the scroll stays in -300..0; with a footer 200 tall, in
                // 0..200.
                scroll = max < 0 ? Math.max(max, Math.min(0, scroll)) : Math.min(max, Math.max(0, scroll));
                scrollTo(0, scroll);
                pulled(scroll);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private static int size(ExtendLayout layout) {
        return layout == null ? 0 : layout.getMeasuredHeight();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // Listeners are removed before cancel, which would otherwise run onAnimationEnd and
            // set the end state of the abandoned settle.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }

    /**
     * Whether the view, or a view inside it, can still scroll that way (-1 up, 1 down).
     */
    private static boolean canScroll(View view, int direction) {
        // With no content, nothing scrolls, so a pull is allowed straight away.
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Every descendant is searched, so a list nested inside wrapper views still blocks the
        // pull while it can scroll.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private ExtendLayout pulledLayout(int scroll) {
        // A scroll of 0 belongs to neither layout.
        return scroll < 0 ? mHeader : scroll > 0 ? mFooter : null;
    }

    private void pulled(int scroll) {
        int distance = Math.abs(scroll);
        // On each call, the layout not being pulled is reset if it has left NONE, so switching
        // sides mid-drag resets the other one.
        for (ExtendLayout layout : new ExtendLayout[]{mHeader, mFooter}) {
            if (layout == null) {
                continue;
            }
            if (layout != pulledLayout(scroll)) {
                if (layout.getState() != IExtendLayout.State.NONE) {
                    layout.onPull(0);
                    layout.setState(IExtendLayout.State.RESET);
                }
                continue;
            }
            layout.onPull(scroll);
            // An open layout keeps arrivedListHeight while it is dragged, so only release can
            // close it.
            if (layout.getState() == IExtendLayout.State.arrivedListHeight) {
                continue;
            }
            // With content size 120 and list size 400, a pull of 100 gives NONE, 200 gives
            // startShowList, and 400 or more gives beyondListHeight.
            if (distance >= layout.getListSize()) {
                layout.setState(IExtendLayout.State.beyondListHeight);
            } else if (distance >= layout.getContentSize()) {
                layout.setState(IExtendLayout.State.startShowList);
            } else {
                layout.setState(IExtendLayout.State.NONE);
            }
        }
    }

    private void release() {
        final ExtendLayout layout = pulledLayout(getScrollY());
        if (layout == null) {
            return;
        }
        int distance = Math.abs(getScrollY());
        boolean wasOpen = layout.getState() == IExtendLayout.State.arrivedListHeight;
        // With content 120 and list 400: a closed layout opens when let go at 120 or more. An open
        // one stays open only above 280, i.e. when pushed back by less than its content size.
        boolean open = wasOpen ? distance > layout.getListSize() - layout.getContentSize() : distance >= layout.getContentSize();
        int sign = layout == mHeader ? -1 : 1;
        scrollWithAnimation(open ? sign * layout.getListSize() : 0, layout,
                open ? IExtendLayout.State.arrivedListHeight : IExtendLayout.State.RESET);
    }

    private void scrollWithAnimation(int target, final ExtendLayout layout, final IExtendLayout.State end) {
        // A cancel here keeps the listeners, so a still-running settle applies its end state
        // before the new one starts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Runs from the current scroll to the target over 250 ms with the default interpolator.
        mAnimator = ValueAnimator.ofInt(getScrollY(), target).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                scrollTo(0, value);
                // The layout gets the same signed scroll through onPull during a settle as during
                // a drag.
                layout.onPull(value);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The layout keeps its drag state for the whole settle and gets the final state
                // only here.
                layout.setState(end);
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    @Override
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    @Override
    public ExtendLayout getHeaderExtendLayout() {
        return mHeader;
    }

    @Override
    public ExtendLayout getFooterExtendLayout() {
        return mFooter;
    }
}
