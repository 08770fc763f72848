/*
 * Draws a horizontally scrolling row that slides open to reveal a hidden button area (the child
 * with id relative_hide_view) and snaps fully open or closed when a touch ends. onMeasure finds
 * that area once. onLayout resets the row to closed and takes the area's width as the scroll
 * distance, and onScrollChanged shifts the area so it follows the scroll. Touch down and move tell
 * the listener first; up and cancel snap through changeScrollx. The listener is called without a
 * null check, so it must be set before any touch arrives.
 */
package com.zendera.rili.widget.sliderecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zendera.rili.R;

/**
 * 自定义控件
 */
public class SlidingButtonView extends HorizontalScrollView {
    private IonSlidingButtonListener mIonSlidingButtonListener;
    /**
     * Whether the row rests at the open position; openMenu and closeMenu check it to skip scrolls
     * that would change nothing.
     */
    private Boolean isOpen = false;
    private Boolean once = false;//只走一次，可用于获取控件宽高等等
    /**
     * Width of the hidden area, read at layout; it is both the fully open scrollX and the offset
     * used to translate that area.
     */
    private int mScrollWidth;
    private LinearLayout relative_hide_view;

    //1个参数、2个参数的构造调用3个参数的构造
    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置滑到头的时候不允许继续滑动
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);//去除出边框的阴影
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //只查找一次隐藏的按钮区域
        if (!once) {
            // onLayout and onScrollChanged dereference this field, so it must be found here, and
            // measure runs before layout and scroll callbacks.
            relative_hide_view = this.findViewById(R.id.relative_hide_view);
            once = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only when size or position changes: the row returns to closed so isOpen matches scrollX,
        // and the width is read again in case the hidden area resized.
        if (changed) {
            scrollTo(0, 0);
            isOpen = false;
            mScrollWidth = relative_hide_view.getWidth();
            Log.i("asd", "mScrollWidth:" + mScrollWidth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIonSlidingButtonListener.onDownOrMove(this);//在滑动或点击前首先关闭所有已打开的menu
                break;
            // Returning true here skips the base class's handling of the release, so the snap in
            // changeScrollx alone decides where the row stops.
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                return true;
            case MotionEvent.ACTION_UP:
                changeScrollx();//根据当前需要展开或者收缩
                return true;
            case MotionEvent.ACTION_MOVE:
                mIonSlidingButtonListener.onDownOrMove(this);//在滑动或点击前首先关闭所有已打开的menu
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The area trails the scroll. With width 200 at scroll 0 it is shifted -200, at scroll 50
        // by -150, and fully open (scroll 200) it sits at 0.
        relative_hide_view.setTranslationX(l - mScrollWidth);
    }

    /**
     * 根据当前状态，改变scrollX的值
     */
    public void changeScrollx() {
        // Half-way threshold with integer division: width 200 means scrollX 100 or more opens to
        // 200, and 99 closes to 0.
        if (getScrollX() >= (mScrollWidth / 2)) {
            this.smoothScrollTo(mScrollWidth, 0);
            isOpen = true;
            // Only opening notifies the listener; closing is silent here and in closeMenu.
            mIonSlidingButtonListener.onMenuIsOpen(this);
        } else {
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * 打开菜单
     */
    public void openMenu() {
        // Returning early keeps an already open row from notifying the listener a second time.
        if (isOpen) {
            return;
        }
        this.smoothScrollTo(mScrollWidth, 0);
        isOpen = true;
        mIonSlidingButtonListener.onMenuIsOpen(this);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (!isOpen) {
            return;
        }
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }

    public void setSlidingButtonListener(IonSlidingButtonListener l) {
        mIonSlidingButtonListener = l;
    }

    /**
     * 自定义接口
     */
    public interface IonSlidingButtonListener {
        /**
         * Receives this row just after it scrolls to open, from a touch snap or from openMenu.
         */
        void onMenuIsOpen(View view);

        /**
         * Called on every down and move, before the base class handles the event.
         */
        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
