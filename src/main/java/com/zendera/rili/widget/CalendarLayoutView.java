/*
 * Lets the user drag this layout downward to dismiss it. onInterceptTouchEvent claims a move that
 * is mostly vertical and downward once checkIsTop allows it, and onTouchEvent then follows the
 * finger with translationY and fades the alpha. On release, the view either animates off the
 * bottom of the screen and reports TYPE_HIDE, or snaps back to 0 and reports TYPE_TOP, based on
 * distance and fling speed. The OnScrollListener answers checkTop and receives these states.
 * isTop, set by onIsTop, is cleared when the intercept sees the end of a gesture.
 */
package com.zendera.rili.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

public class CalendarLayoutView extends RelativeLayout {

    /**
     * State codes sent to OnScrollListener.onScroll: 1 for hidden below, 2 for back at the top, 3
     * for dragging.
     */
    private int TYPE_HIDE = 1;//下方
    private int TYPE_TOP = 2;//上方
    private int TYPE_SCROLLING = 3;//滑动中
    private VelocityTracker mVelocityTracker;
    /**
     * Fling thresholds from ViewConfiguration, scaled for screen density. The minimum decides a
     * fling on release, and the maximum caps the measured speed.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    // 是否处于顶部
    private boolean isTop;
    // 是否确定滑动方向
    private boolean isSureDirection;
    private OnScrollListener mOnScrollListener;
    /**
     * The finger's Y anchor for the current drag. A value of 0 means it is not yet set, and it is
     * reset to 0 when the drag ends.
     */
    float moveY;
    /**
     * The last alpha applied during the drag, used as the start value of the fade-out animation.
     */
    float mCurrentAlpha;
    private RecyclerView mRecycleView;

    /**
     * Touch-down position that onInterceptTouchEvent uses to measure the drag direction.
     */
    private float mLastY, mLastX;

    /**
     * Decides how checkIsTop behaves when isTop is false.
     */
    private boolean duplicateCheck = true;


    public CalendarLayoutView(Context context) {
        super(context);
        init();

    }

    public CalendarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CalendarLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 释放VelocityTracker
     *
     * @see VelocityTracker#clear()
     * @see VelocityTracker#recycle()
     */
    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When checkIsTop is false the event is declined, so a declined DOWN keeps the rest of
        // that gesture away from this method.
        if (!checkIsTop()) {//如果在找不到顶层也不进行拦截事件反馈false
            return false;
        }
        // Every accepted event is fed to the tracker so ACTION_UP can read a velocity; the tracker
        // is created here on demand, so it exists in the UP branch.
        obtainVelocityTracker(event);
        CustomLog.e("onTouch: onTouchEvent 8=" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                CustomLog.e("onTouch: onTouchEvent 1=" + moveY);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                CustomLog.e("onTouch: onTouchEvent 2=" + event.getY());
                // The anchor comes from the first MOVE that reaches this method, because the DOWN
                // is recorded in onInterceptTouchEvent and may have been handled by a child.
                if (moveY == 0) {//判断是否是第一次按下
                    moveY = event.getY();
                }
                // The new offset is the current Y (top plus translation) plus the finger's offset
                // from the anchor; with top 0, translation 100 and the finger 20 px below the
                // anchor, the result is 120.
                float y = getY() + (event.getY() - moveY);
                // Only positive values are applied, so the view never moves above its layout
                // position.
                if (y > 0) {
                    setTranslationY(y);
                    // Alpha falls linearly to 0 at half the screen height; on a 1920 px screen, y
                    // = 480 gives 1 - 480/960 = 0.5.
                    mCurrentAlpha = 1 - y * 1.0f / (Tools.getScreenHeight(getContext()) / 2);
                    setAlpha(mCurrentAlpha);
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScroll(TYPE_SCROLLING, y);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                CustomLog.e("onTouch: onTouchEvent 3=" + getTranslationY());
                // A cancelled drag is decided by distance only: past 400 px it hides, otherwise it
                // snaps back.
                if (getTranslationY() > 400) {
                    //大于400
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), Tools.getScreenHeight(getContext()));
                    objectAnimator.setDuration(300);
                    objectAnimator.start();

                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "alpha", mCurrentAlpha, 0f);
                    objectAnimator1.setDuration(300);
                    objectAnimator1.start();

                    // The state callback and the alpha reset both happen only when a listener is
                    // set.
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScroll(TYPE_HIDE);
                        mCurrentAlpha = 0f;
                    }
                } else {//回填原处
                    // Snaps back to offset 0 at once, with no animation; alpha returns to 1 only
                    // when a listener is set.
                    setTranslationY(0);
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScroll(TYPE_TOP);
                        mCurrentAlpha = 1f;
                        setAlpha(mCurrentAlpha);
                    }
                }
                // Clears the drag state so the next gesture must pass the direction test again and
                // set a new anchor.
                isSureDirection = false;
                moveY = 0;
                releaseVelocityTracker();
            }
            break;
            case MotionEvent.ACTION_UP: {
                CustomLog.e("onTouch: onTouchEvent 3=" + getTranslationY());
                VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second, capped at the configured maximum.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                // Hides when dragged past 400 px or when the vertical speed beats the minimum
                // fling in either direction; a 100 px drag released fast enough still hides.
                if (getTranslationY() > 400 || Math.abs(initialVelocity) > mMinimumVelocity) {
                    //大于400或者滑动速率大于最小速率
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), Tools.getScreenHeight(getContext()));
                    objectAnimator.setDuration(300);
                    objectAnimator.start();

                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "alpha", mCurrentAlpha, 0f);
                    objectAnimator1.setDuration(300);
                    objectAnimator1.start();

                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScroll(TYPE_HIDE);
                        mCurrentAlpha = 0f;
                    }
                } else {//回填原处
                    setTranslationY(0);
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScroll(TYPE_TOP);
                        mCurrentAlpha = 1f;
                        setAlpha(mCurrentAlpha);
                    }
                }
                isSureDirection = false;
                moveY = 0;
                releaseVelocityTracker();
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //判断是否滑动到顶部
        CustomLog.e("当前显示的view" + checkIsTop());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //不拦截点击
                mLastY = ev.getY();
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //拦截滑动
                //判断方向
                if (isSureDirection) {
                    return true;
                }
                // Positive when the move is more vertical than horizontal; dy 30 and dx 15 give
                // 15.
                float distance = Math.abs(ev.getY() - mLastY) - Math.abs(ev.getX() - mLastX);
                if (mRecycleView != null) {
                    CustomLog.e("当前显示的view" + checkIsTop());
                }
                //如果滑动y轴距离大于x轴距离10以上,而且手指向下移动,并且处于顶部,那么就认为是向下滑动
                //要通过对滑动坐标的检测来过滤该问题，检测滑动的方向时:如果为上方向滑动，则不进行拦截，允许子条目正常的消费该事件。
                if (distance > 0 && distance > 10 && ev.getY() - mLastY > 0 && checkIsTop()) {
                    //向下滑动
                    isSureDirection = true;
                    // Claims the gesture only when vertical travel beats horizontal by more than
                    // 10 px, the finger moved down, and checkIsTop agrees; dy 30 with dx 15
                    // passes, but dy 30 with dx 25 does not.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The end of the gesture resets the direction and isTop, so onIsTop must be called
                // again before the next drag can rely on it.
                isSureDirection = false;
                isTop = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * checkTop lets the owner decide whether dragging may start. The two onScroll forms carry a
     * TYPE code, and only the scrolling state also carries the offset.
     */
    public interface OnScrollListener {
        void onScroll(int type, float value);

        void onScroll(int type);

        boolean checkTop();
    }

    public void setRecycleView(RecyclerView mRecycleView) {
        this.mRecycleView = mRecycleView;
    }

    /**
     * Makes checkIsTop return true until the intercept sees the end of the current gesture.
     */
    public void onIsTop(boolean top) {
        isTop = top;
        CustomLog.e("设置显示的view" + isTop);

    }

    public void setDuplicateCheck(boolean bl) {
        duplicateCheck = bl;
    }

    /**
     * Returns true while isTop is set. Otherwise, with duplicateCheck true, isTop is already
     * false, so the result is false without asking the listener. With duplicateCheck false, the
     * listener's checkTop decides, so a listener must be set for that path.
     */
    public boolean checkIsTop() {
        if (isTop) {
            return isTop;
        }
        if (duplicateCheck) {
            return isTop && mOnScrollListener.checkTop();
        } else {
            return mOnScrollListener.checkTop();
        }

    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }
}
