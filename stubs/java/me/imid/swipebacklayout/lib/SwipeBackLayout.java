// Stand-in for the swipebacklayout library (not served): holds an activity's window content; a drag
// that starts within the edge strip moves the content along, and released past 30% of the screen
// it closes the activity, otherwise the content slides back.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    /** Swipe from the left edge to the right. */
    public static final int EDGE_LEFT = 1;
    /** Swipe from the bottom edge upwards. */
    private static final int EDGE_BOTTOM = 8;
    public static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final float THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private Activity mActivity;
    private View mContent;
    private boolean mEnable = true;
    private int mEdgeFlags = EDGE_LEFT;
    private int mEdgeSize;
    private int mEdge;
    private boolean mTracking;
    private boolean mDragging;
    private boolean mOverThreshold;
    private float mDownX;
    private float mDownY;
    private float mPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the window's content into this layout, once. */
    public void attachToActivity(Activity activity) {
        if (getParent() != null) {
            return;
        }
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.removeView(mContent);
        addView(mContent);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setSwipeListener(SwipeListener listener) {
        addSwipeListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) { // onInterceptTouchEvent saw the down
            track(ev);
        }
        return mTracking;
    }

    private boolean track(MotionEvent ev) {
        if (!mEnable || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mOverThreshold = false;
                mEdge = edgeAt(mDownX, mDownY);
                mTracking = mEdge != 0;
                for (int i = 0; mTracking && i < mListeners.size(); i++) {
                    mListeners.get(i).onEdgeTouch(mEdge);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    break;
                }
                float along = mEdge == EDGE_LEFT ? ev.getX() - mDownX : mDownY - ev.getY();
                float across = mEdge == EDGE_LEFT ? ev.getY() - mDownY : ev.getX() - mDownX;
                if (!mDragging && along > mTouchSlop && along > Math.abs(across)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(Math.max(0, along) / size());
                    if (mPercent >= THRESHOLD && !mOverThreshold) {
                        mOverThreshold = true;
                        for (SwipeListener l : mListeners) {
                            l.onScrollOverThreshold();
                        }
                    }
                    notifyState(STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Unlike the library's release handling, a fling's velocity is ignored here,
                    // so a fast short swipe that stays under 30% slides back instead of closing.
                    settle(mPercent >= THRESHOLD);
                }
                mDragging = false;
                mTracking = false;
                break;
        }
        return mDragging;
    }

    /**
     * Unlike the library, which also has a right-edge flag (2), only the left and bottom flags are
     * checked here, so tracking the right edge alone starts no drag.
     */
    private int edgeAt(float x, float y) {
        if ((mEdgeFlags & EDGE_LEFT) != 0 && x < mEdgeSize) {
            return EDGE_LEFT;
        }
        if ((mEdgeFlags & EDGE_BOTTOM) != 0 && y > getHeight() - mEdgeSize) {
            return EDGE_BOTTOM;
        }
        return 0;
    }

    private int size() {
        return Math.max(1, mEdge == EDGE_LEFT ? getWidth() : getHeight());
    }

    /**
     * The content is only translated; unlike the library, no edge shadow or dimming scrim is drawn
     * behind it.
     */
    private void moveTo(float percent) {
        mPercent = Math.min(1f, percent);
        if (mEdge == EDGE_LEFT) {
            mContent.setTranslationX(mPercent * getWidth());
        } else {
            mContent.setTranslationY(-mPercent * getHeight());
        }
    }

    private void notifyState(int state) {
        for (SwipeListener l : mListeners) {
            l.onScrollStateChange(state, mPercent);
        }
    }

    private void settle(final boolean close) {
        ValueAnimator animator = ValueAnimator.ofFloat(mPercent, close ? 1f : 0f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
                notifyState(STATE_SETTLING);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyState(STATE_IDLE);
                if (close && !mActivity.isFinishing()) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
        });
        animator.start();
    }
}
