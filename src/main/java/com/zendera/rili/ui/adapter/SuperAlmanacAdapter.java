/*
 * Supplies the pages of a pager: the almanac at position 0 and the fortune page at position 1,
 * which exists only while GlobalConfigManager reports the fortune tab as open. getItem builds a
 * new fragment each time it runs and keeps the latest in a field, so the getters return the most
 * recent instance, or null before that page has been created. The almanac page also receives the
 * TodayChangeListener given to the constructor.
 */
package com.zendera.rili.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.ui.fragment.AlmanacFragment;
import com.zendera.rili.ui.fragment.FortuneFragment;

public class SuperAlmanacAdapter extends FragmentStatePagerAdapter {

    private FragmentManager mFragmentManager;
    private AlmanacFragment.TodayChangeListener todayChangeListener;

    public SuperAlmanacAdapter(FragmentManager fm, AlmanacFragment.TodayChangeListener listener) {
        super(fm);
        mFragmentManager = fm;
        todayChangeListener = listener;
    }

    AlmanacFragment almanacFragment;
    FortuneFragment fortuneFragment;

    public AlmanacFragment getAlmanacFragment() {
        return almanacFragment;
    }

    public FortuneFragment getFortuneFragment() {
        return fortuneFragment;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            almanacFragment = AlmanacFragment.newInstance();
            almanacFragment.setTodayChangeListener(todayChangeListener);
            return almanacFragment;
        } else {
            fortuneFragment = FortuneFragment.newInstance();
            return fortuneFragment;
        }
    }

    @Override
    public int getCount() {
        if (GlobalConfigManager.getInstance().ForturneTabOpen()) return 2;
        else return 1;
    }

}
