package com.zendera.rili.widget.ViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager for an InfinitePagerAdapter: it starts in the middle of the endless run, so it can page
 * both ways, and getCurrentItem/setCurrentItem and added page listeners speak in real page numbers. With any other adapter
 * it is a plain ViewPager. setNoCanScroll(true) turns swiping off (pages change from code only).
 */
public class InfiniteViewPager extends ViewPager {
    /**
     * Rounds of real pages before the start; far enough that no one pages back to 0.
     */
    private static final int OFFSET_ROUNDS = 1000;
    private boolean mNoCanScroll;
    private final Map<OnPageChangeListener, OnPageChangeListener> mWrappers = new HashMap<>();

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoCanScroll(boolean noCanScroll) {
        mNoCanScroll = noCanScroll;
    }

    private int realCount() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).getRealCount() : 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (realCount() > 0) {
            setCurrentItem(0, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(virtualItem(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(virtualItem(item), smoothScroll);
    }

    /**
     * For an endless adapter: the virtual page nearest the current one that shows page item (a
     * real page number, or a virtual one from ViewPager's own paging).
     */
    private int virtualItem(int item) {
        int count = realCount();
        if (count == 0) {
            return item;
        }
        int current = super.getCurrentItem();
        if (current < count) {
            return count * OFFSET_ROUNDS + item % count;
        }
        int nearest = current - current % count + item % count;
        if (nearest - current > count / 2) {
            nearest -= count;
        } else if (current - nearest > count / 2) {
            nearest += count;
        }
        return nearest;
    }

    /**
     * Listeners hear real page numbers too (onPageSelected gives 0..count-1).
     */
    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                int count = realCount();
                listener.onPageScrolled(count > 0 ? position % count : position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int count = realCount();
                listener.onPageSelected(count > 0 ? position % count : position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        mWrappers.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = mWrappers.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public int getCurrentItem() {
        int count = realCount();
        return count > 0 ? super.getCurrentItem() % count : super.getCurrentItem();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoCanScroll && super.onTouchEvent(ev);
    }
}
