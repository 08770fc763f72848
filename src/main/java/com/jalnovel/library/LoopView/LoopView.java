/*
 * The selection lives in mSelectedItem and the scroll in progress in mOffset, pixels past that
 * item with forward positive; onDraw renders from both, so the selection itself changes only when
 * a settle ends. Touch moves mOffset directly; on release the offset plus a quarter of the fling
 * velocity is rounded to whole items and animated there by settle. The end of that animation calls
 * select, which folds the offset into mSelectedItem and resets it to 0. A new touch or setItems
 * cancels a running settle, and a cancelled settle selects nothing.
 */
package com.jalnovel.library.LoopView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: a column of text items, the selected one in the middle between two lines. A drag
 * or fling moves it; it then settles on the nearest item and tells the listener. In loop mode the
 * items repeat without end, else the wheel stops at the first and last item. getScrollSize is the
 * number of items (signed, forward positive) moved since the last setItems.
 */
public class LoopView extends View {
    /**
     * Seven rows set the measured height; onDraw paints one more on each side, i from -4 to 4, so
     * partly scrolled items fill the edges.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_CENTER = 0xff313131;
    private static final int COLOR_OUTER = 0xffafafaf;
    private static final int COLOR_LINE = 0xffd5d5d5;

    private List<String> mItems = new ArrayList<>();
    private int mSelectedItem;
    /**
     * Counts raw steps, so it keeps growing across wraps in loop mode.
     */
    private int mScrollSize;
    private boolean mIsLoop = true;
    private OnItemSelectedListener mListener;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;
    private float mItemHeight;
    /**
     * Pixels scrolled past the selected item; 0 whenever the wheel is at rest.
     */
    private float mOffset;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        // Each row is 2.2 times the text size, the unit for all offsets and rounding.
        mItemHeight = mTextSize * 2.2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items, int initPosition) {
        stopAnimation();
        mItems = items;
        mScrollSize = 0;
        mOffset = 0;
        setSelectItem(initPosition);
    }

    public List<String> getItems() {
        return mItems;
    }

    public void setSelectItem(int position) {
        // An empty list gives min(position, -1) = -1, raised to 0; onDraw and onTouchEvent check
        // for an empty list before indexing.
        mSelectedItem = Math.max(0, Math.min(position, mItems.size() - 1));
        invalidate();
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public int getScrollSize() {
        return mScrollSize;
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows: 17 sp at density 3 is 51 px text, 112.2 px rows, about 785 px,
        // unless the spec forces another size.
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        mPaint.setColor(COLOR_LINE);
        // The two lines bracket the middle row, where the selected item comes to rest.
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        if (mItems.isEmpty()) {
            return;
        }
        int shift = Math.round(mOffset / mItemHeight);
        // shift is whole items scrolled and rest the remainder between half a row either way: 2.3
        // rows gives shift 2 and rest 0.3 rows, so each item draws 0.3 rows above its slot.
        float rest = mOffset - shift * mItemHeight;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mSelectedItem + shift + i;
            if (mIsLoop) {
                // The double modulo wraps negatives too: index -1 in 10 items becomes 9.
                index = ((index % mItems.size()) + mItems.size()) % mItems.size();
            } else if (index < 0 || index >= mItems.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight - rest;
            float distance = Math.abs(y - centerY) / mItemHeight;
            mPaint.setColor(distance < 0.5f ? COLOR_CENTER : COLOR_OUTER);
            // The middle item is full size and dark; others shrink 8% per row of distance down to
            // 70%, so an item two rows away is drawn at 0.84.
            float size = mTextSize * (distance < 0.5f ? 1f : Math.max(0.7f, 1f - distance * 0.08f));
            mPaint.setTextSize(size);
            String text = mItems.get(index);
            float width = mPaint.measureText(text);
            // Text wider than the view is scaled down to fit its width.
            if (width > getWidth() && width > 0) {
                mPaint.setTextSize(size * getWidth() / width);
            }
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Shifting by the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(text, getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            // One tracker per gesture, created on the first event and recycled on up or cancel.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mLastY = event.getY();
                // Keeps a parent such as a scrolling container from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes mLastY minus y positive, which raises the offset
                // toward later items.
                mOffset = clampOffset(mOffset + mLastY - event.getY());
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Velocity is in px/s, and a quarter of it is added as extra travel: an upward
                // release at 2000 px/s adds 500 px.
                float fling = -mVelocityTracker.getYVelocity() * 0.25f;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Rounding to whole rows means the wheel always comes to rest on an item; out of
                // loop mode the target is also kept within the list.
                settle(clampOffset(Math.round((mOffset + fling) / mItemHeight) * mItemHeight));
                break;
        }
        return true;
    }

    /**
     * Out of loop mode the offset stays between the first and the last item.
     */
    private float clampOffset(float offset) {
        if (mIsLoop) {
            return offset;
        }
        // Bounds run from the first item to the last: 10 items, item 3 selected and 100 px rows
        // allow -300 to 600 px.
        return Math.max(-mSelectedItem * mItemHeight, Math.min(offset, (mItems.size() - 1 - mSelectedItem) * mItemHeight));
    }

    private void settle(float target) {
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        // 150 ms plus 1 ms per 4 px of travel, capped at 600 ms: 400 px takes 250 ms, and the cap
        // is reached at 1800 px.
        mAnimator.setDuration(Math.min(600, 150 + (long) Math.abs(target - mOffset) / 4));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag keeps an interrupted settle
            // from selecting.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    // mOffset now equals the target, a whole number of rows, so rounding gives the
                    // exact step count.
                    select(Math.round(mOffset / mItemHeight));
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Moves the selection by steps items, then tells the listener.
     */
    private void select(int steps) {
        mOffset = 0;
        mScrollSize += steps;
        int size = mItems.size();
        // Loop mode wraps and the other mode clamps: 10 items, item 8, 3 steps gives item 1 in
        // loop mode but item 9 otherwise, while mScrollSize still grows by 3.
        mSelectedItem = mIsLoop ? ((mSelectedItem + steps) % size + size) % size
                : Math.max(0, Math.min(mSelectedItem + steps, size - 1));
        invalidate();
        if (mListener != null) {
            // The listener is told even when the wheel settles back on the same item.
            mListener.onItemSelected(this);
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // Cancelling triggers the cancel flag in settle's listener, so the interrupted settle
            // selects nothing.
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
