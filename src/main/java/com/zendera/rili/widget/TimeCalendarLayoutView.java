/*
 * Shows a ViewPager of time photos with share and back buttons, and turns an upward swipe on
 * itself into an animation that brings a separate view, given through setView, up from the bottom
 * of the screen. onInterceptTouchEvent decides per gesture whether a drag is vertical; once it is,
 * events come to onTouchEvent, which measures the upward distance and starts the animation at most
 * once per gesture, notifying OnScrollListener at start and end. Share and back clicks post
 * TimeShareEvent and TimeCloseEvent on the default EventBus. setCloseListener and setData both
 * install the pager adapter, so their call order matters.
 */
package com.zendera.rili.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.event.TimeCloseEvent;
import com.zendera.rili.event.TimeShareEvent;
import com.zendera.rili.ui.TimeShareActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.adapter.TimePagerAdapter;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class TimeCalendarLayoutView extends RelativeLayout {

    /**
     * onScrollToTop runs when the swipe starts the animation, onScrollToTopEnd when the
     * translation animation ends.
     */
    public interface OnScrollListener {
        void onScrollToTop();

        void onScrollToTopEnd();
    }

    /**
     * Created by setData when absent or replaced by setCloseListener; its mList backs the share
     * button.
     */
    private TimePagerAdapter mAdapter;

    public TimeCalendarLayoutView(Context context) {
        super(context);
        init(context);
    }

    public TimeCalendarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeCalendarLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ViewPager mViewPager;
    private ImageView mIv_share;
    private ImageView mIv_back;
    private View.OnClickListener mCloseListener;

    public void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_time_calendar, this, true);

        mViewPager = findViewById(R.id.time_viewpager);
        mTv_Scroll_to_home = (TextView) findViewById(R.id.timer_scroll_to_home);
        mIv_share = findViewById(R.id.time_share);
        mIv_back = findViewById(R.id.time_back);
        // Share visibility is read from GlobalConfigManager once, at inflation.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share.setVisibility(VISIBLE);
        } else {
            mIv_share.setVisibility(GONE);
        }

        mIv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //过滤快速的点击事件
                if (Tools.fittleQuickClick()) return;
                // The photo is taken by the pager's current index, so mList order must match the
                // pages; with no adapter or an empty list the click does nothing.
                if (mAdapter != null && mViewPager != null && mAdapter.mList != null && mAdapter.mList.size() > 0) {
                    int currentItem = mViewPager.getCurrentItem();
                    TimePhotoEntity.Photo photo = mAdapter.mList.get(currentItem);
                    // A photo without photosid is not shared, and the network tip is shown
                    // instead.
                    if (photo != null && photo.photosid != null) {
                        TimeShareActivity.startActivity(getContext(), photo);
                        // The event is posted after the share screen is started.
                        TimeShareEvent timeShareEvent = new TimeShareEvent();
                        EventBus.getDefault().post(timeShareEvent);
                    } else {
                        Tools.showNetWorkTip();
                    }
                }
            }
        });
        mIv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only posts TimeCloseEvent; mCloseListener is handed to the adapter rather
                // than used here.
                TimeCloseEvent timeShareEvent = new TimeCloseEvent();
                EventBus.getDefault().post(timeShareEvent);
            }
        });
    }

    private boolean isShowScrollTip;

    /**
     * Y the current swipe is measured from; 0 means not set yet.
     */
    float moveY;
    /**
     * Set once the animation fires, so one gesture triggers it at most once; cleared on up or
     * cancel.
     */
    private boolean isScrollTop;

    /**
     * Latched by onInterceptTouchEvent when a gesture is judged vertical, so later moves are
     * claimed without measuring again.
     */
    private boolean isSureDirection;
    private float mLastX;
    private float mLastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveY = event.getY();
                CustomLog.e("onTouch: onTouchEvent 1=" + moveY);
                break;
            case MotionEvent.ACTION_MOVE:
                CustomLog.e("onTouch: onTouchEvent 2=" + event.getY());

                // When the drag was intercepted from a child, DOWN never reached this method, so
                // the first MOVE sets the start point instead.
                if (moveY == 0) {
                    moveY = event.getY();
                } else {
                    if (mScrollView != null) {
                        // Negative changeY means the finger moved up: DOWN at 800 and MOVE at 680
                        // give -120, past the 100px threshold.
                        float changeY = event.getY() - moveY;
                        if (!isScrollTop && changeY < 0) {
                            if (Math.abs(changeY) > 100) {
                                isScrollTop = true;
                                // The view slides from one screen height below to its own position
                                // while fading from 0 to 1, both over 300 ms.
                                ObjectAnimator translationY = ObjectAnimator.ofFloat(mScrollView, "translationY", Tools.getScreenHeight(getContext()), 0);
                                translationY.setDuration(300);
                                translationY.start();
                                translationY.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (mOnScrollListener != null) {
                                            mOnScrollListener.onScrollToTopEnd();
                                        }
                                    }
                                });
                                ObjectAnimator alpha = ObjectAnimator.ofFloat(mScrollView, "alpha", 0f, 1f);
                                alpha.setDuration(300);
                                alpha.start();
                                if (mOnScrollListener != null) {
                                    mOnScrollListener.onScrollToTop();
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isScrollTop = false;
                CustomLog.e("onTouch: onTouchEvent 3=" + getTranslationY());
                isSureDirection = false;
                moveY = 0;
                break;
        }

        // Returning true for every event keeps MOVE and UP coming to this view once it has the
        // gesture.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSureDirection) {
                    return true;
                }
                float diffY = Math.abs(ev.getY() - mLastY);
                float diffX = Math.abs(ev.getX() - mLastX);

                // Positive when vertical travel beats horizontal: 30px down and 15px sideways give
                // 15, which exceeds 10, so the gesture is taken from the ViewPager, while mostly
                // horizontal drags stay with the pager.
                float abs = diffY - diffX;
                // 纵向移动明显大于横向移动时拦截
                if ((abs) > 0) {
                    if (abs > 10) {
                        isSureDirection = true;
                        return true;
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                isSureDirection = false;
                break;
            case MotionEvent.ACTION_UP:
                isSureDirection = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View mScrollView;

    /**
     * The view animated by the upward swipe; with none set, swipes are consumed without effect.
     */
    public void setView(View view) {
        this.mScrollView = view;
    }

    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setData(TimePhotoEntity entity) {
        // An adapter already set by setCloseListener is reused, so its close listener is kept.
        if (mAdapter == null) {
            mAdapter = new TimePagerAdapter(getContext());
            mViewPager.setAdapter(mAdapter);
        }
        if (entity != null) {
            // Reverses entity.list in place, then opens the last page: [A, B, C] becomes [C, B, A]
            // and the pager starts at index 2 showing A, the list's original first item.
            Collections.reverse(entity.list);
            mAdapter.setData(entity.list);
            //需要刷新该页面
            CustomLog.e("需要刷新该页面");
            mViewPager.setCurrentItem(entity.list.size() - 1);
        }
    }

    public void clearData() {
        if (mAdapter != null && mAdapter.mList != null) {
            // Empties the adapter's list in place; the adapter object stays installed.
            mAdapter.mList.clear();
        }
    }

    private TextView mTv_Scroll_to_home;

    public void hideScrollTip() {
        if (mTv_Scroll_to_home != null) {
            mTv_Scroll_to_home.setVisibility(GONE);
        }
    }

    /**
     * Always installs a new adapter, dropping any data set earlier, so call this before setData.
     */
    public void setCloseListener(View.OnClickListener clickListener) {
        mCloseListener = clickListener;
        mAdapter = new TimePagerAdapter(getContext(), mCloseListener);
        mViewPager.setAdapter(mAdapter);
    }
}
