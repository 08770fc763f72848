/*
 * Backs a two-page view pager: position 0 shows a MyShenFragment and position 1 a MyWishFragment.
 * getItem builds these fragments on first request through getFragment and keeps them in a
 * position-keyed map. Most other overrides pass straight to the superclass; finishUpdate is the
 * exception, because it discards any exception.
 */
package com.zendera.rili.ui.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.utils.CustomLog;

import java.util.HashMap;

public class WishFragmentAdapter extends FragmentStatePagerAdapter
{
    /**
     * Sized for the two pages that getCount reports.
     */
    private HashMap<Integer, Fragment> infoFragments = new HashMap<>(2);

    public WishFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        super.restoreState(parcelable, classLoader);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    /**
     * Any exception thrown while the superclass commits its pending fragment transaction is caught
     * and dropped.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {

        }
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases handled in getFragment.
        return 2;
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }


    public Fragment getFragment(int position)
    {
        // The map is only consulted when it holds more entries than the position number. For
        // example, once both pages exist the size is 2, so positions 0 and 1 are both served from
        // the map.
        Fragment fragment = infoFragments != null && infoFragments.size()>position?infoFragments.get(position) : null;
        if(fragment != null) {
        } else {
            // Any position other than 0 or 1 leaves fragment null, and that null is stored and
            // returned. getCount keeps the pager to positions 0 and 1.
            if(position == 0){
                fragment = new MyShenFragment();
            }else if(position == 1){
                fragment = new MyWishFragment();
            }
            infoFragments.put(position, fragment);
            CustomLog.e("创建Fragment");
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }



}
