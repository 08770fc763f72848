/*
 * Wraps another FragmentPagerAdapter and pads small page counts so a pager has more positions than
 * real pages. getCount reports a larger count for 1 to 3 pages, and getItem maps each extra
 * position back onto a real page. setAdapter must be called before the pager asks for a count or
 * an item, because both read the wrapped adapter.
 */
package com.zendera.rili.widget.ViewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

/**
 * 3页或者2页以下解决方案
 */

public class MinFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentPagerAdapter adapter;

    public MinFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // With 1 page this reports 4, with 2 pages 4, with 3 pages 6, and with 4 or more the real
        // count.
        int size = adapter.getCount();
        if (size == 1)
            return size + 3;
        else if (size == 2 || size == 3)
            return size * 2;
        else
            return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public Fragment getItem(int position) {
        int size = adapter.getCount();
        if (size == 1) {
            return adapter.getItem(0);
        } else if (size == 2 || size == 3) {
            // The positions repeat the real pages in order. For example, with 3 pages position 4
            // gives 4 % 3 = 1, the second page.
            int p = position % size;
            return adapter.getItem(p);
        } else {
            return adapter.getItem(position);
        }
    }
}
