/*
 * Supplies a three-page pager of ranking fragments, each built by GongdeFragment.newInstance with
 * the daily, week or all key and the god_id given at construction. getItem goes through
 * getFragment, which first looks in infoFragments and otherwise creates and stores a fragment.
 * instantiateItem also writes each fragment the base class hands back into that map, so the map
 * tracks the instances last attached per position. Callers get that same map from
 * getCreatedFragments, and exceptions raised while finishing a pager update are swallowed.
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

public class GongdeFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Type keys handed to GongdeFragment.newInstance for positions 0, 1 and 2 respectively.
     */
    public static String GONGDE_DAILY = "daily";
    public static String GONGDE_WEEK = "week";
    public static String GONGDE_ALL = "all";

    public HashMap<Integer, Fragment> infoFragments = new HashMap<>(3);
    private final String[] TITLES = {"功德日榜", "功德周榜", "功德总榜"};
    /**
     * Stays null when the one-argument constructor is used, and is then passed to newInstance as
     * null.
     */
    private String god_id;

    public GongdeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public GongdeFragmentAdapter(FragmentManager fm, String god_id) {
        super(fm);
        this.god_id = god_id;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException, since TITLES has three
        // entries.
        return TITLES[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Keeps the map in step with whatever fragment the base class attached, including one it
        // restored from saved state.
        infoFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public HashMap<Integer, Fragment> getCreatedFragments() {
        // Returns the live field, not a copy, so callers see later puts.
        return infoFragments;
    }

    public Fragment getFragment(int position) {
        Fragment fragment = null;
        // The cache is read only when the map's size exceeds position; with entries for 0 and 2
        // only, size 2 is not above 2, so position 2 gets a fresh fragment.
        if (infoFragments != null && infoFragments.size() > position) {
            fragment = infoFragments.get(position);
        }

        if (fragment != null) {
            return fragment;
        }
        if (position == 0) {
            fragment = GongdeFragment.newInstance(GONGDE_DAILY, god_id);
        } else if (position == 1) {
            fragment = GongdeFragment.newInstance(GONGDE_WEEK, god_id);
        } else if (position == 2) {
            fragment = GongdeFragment.newInstance(GONGDE_ALL, god_id);
        }
        // Any position outside 0 to 2 leaves fragment null, and that null is stored and returned.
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
        } catch (Exception e) {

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
