/*
 * Backs a two-page pager: position 0 is a MusicCollectFragment and position 1 a
 * MusicAlbumCollectFragment. getItem goes through getFragment, which reuses an instance from
 * infoFragments when it can and otherwise creates one and stores it. instantiateItem is passed
 * straight to the base class, so only getFragment fills the map. Exceptions thrown while finishing
 * a pager update are caught and dropped.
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

public class MusicCollectFragmentAdapter extends FragmentStatePagerAdapter{
    private HashMap<Integer, Fragment> infoFragments = new HashMap<>(2);

    public MusicCollectFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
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
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
    
    public Fragment getFragment(int position) {
        Fragment fragment = null;
        // Lookup needs the map's size to exceed position: with an empty map, getItem(1) creates
        // and stores page 1; getItem(0) then sees size 1, finds nothing for 0 and creates it; a
        // later getItem(1) sees size 2 and reuses the stored page.
        if (infoFragments != null && infoFragments.size() > position) {
            fragment = infoFragments.get(position);
        }

        if (fragment != null) {
            return fragment;
        }
        if (position == 0) {
            fragment = new MusicCollectFragment();
        } else if (position == 1) {
            fragment = new MusicAlbumCollectFragment();
        }
        // Positions other than 0 and 1 store and return null.
        infoFragments.put(position, fragment);
        CustomLog.e("创建Fragment");
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        }catch (Exception e) {

        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        // The pager stores page state, so restoreState re-attaches the fragments the fragment
        // manager restores.
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
