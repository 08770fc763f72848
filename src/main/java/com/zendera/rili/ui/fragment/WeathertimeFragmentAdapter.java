/*
 * Supplies a view pager with one WeatherDetailFragment per forecast entry, each built from that
 * entry and the mCid value given at construction. Pages are created lazily by getFragment and
 * cached by position. setDataList swaps the list, and because getItemPosition reports every page
 * as gone, notifyDataSetChanged makes the pager rebuild every visible page. setPrimaryItem records
 * the page in front so callers can reach it through getCurrentFragment.
 */
package com.zendera.rili.ui.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.utils.CustomLog;

import java.util.HashMap;
import java.util.List;

public class WeathertimeFragmentAdapter extends FragmentStatePagerAdapter
{
    /**
     * Read by getCount and getFragment. A null list gives zero pages, but getFragment needs a
     * non-null list with an entry at the requested position.
     */
    public List<FortuneWeatherEntity.Fortune> mListWeatherInfo;

    /**
     * Keyed by page position. Entries are cleared when setDataList replaces the list, so a
     * position keeps the fragment built from the list that was current at its first request.
     */
    private HashMap<Integer, Fragment> infoFragments = new HashMap<>();
    /**
     * Last object the pager passed to setPrimaryItem; null until the pager first calls it.
     */
    private WeatherDetailFragment currentFragments ;
    private String mCid;

    public WeathertimeFragmentAdapter(FragmentManager fm, List<FortuneWeatherEntity.Fortune> listDays, String cid) {
        super(fm);
        this.mListWeatherInfo = listDays;
        this.mCid = cid;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CustomLog.e("开始获取未来今天天气信息=");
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
     * Any exception from the superclass's finishUpdate, which commits the pending fragment
     * transaction, is caught and dropped, so the pager's update pass does not throw.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {

        }
    }

    /**
     * The superclass calls this when a page needs a fragment. Because the result comes from the
     * position cache, repeated calls for one position return the same instance until setDataList
     * clears the cache.
     */
    @Override
    public Fragment getItem(int position) {
        FortuneWeatherEntity.Fortune entity = mListWeatherInfo.get(position);
        Fragment fragment = getFragment(position);

        return (WeatherDetailFragment) fragment;
    }



    @Override
    public int getCount() {
        return mListWeatherInfo == null?0:mListWeatherInfo.size() ;
    }

    /**
     * Returning null leaves the superclass with no saved fragment states to hand to a later
     * restoreState.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setDataList(List<FortuneWeatherEntity.Fortune> fortunes) {
        // The list reference changes and cached fragments are dropped so pages are rebuilt.
        mListWeatherInfo = fortunes;
        infoFragments.clear();
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged each page is
     * destroyed and requested again from getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    /**
     * For example, the first call for position 2 builds a fragment from list entry 2 and stores
     * it, and later calls for position 2 return that same instance.
     */
    public Fragment getFragment(int position)
    {
        Fragment fragment = infoFragments != null?infoFragments.get(position) : null;
        if(fragment != null) {
            return fragment;
        } else {
            fragment = WeatherDetailFragment.newInstance(mListWeatherInfo.get(position),mCid);
            infoFragments.put(position, fragment);
            return fragment;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * The cast relies on every page object being a WeatherDetailFragment, which holds because
     * getItem only hands out such fragments.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragments = (WeatherDetailFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public WeatherDetailFragment getCurrentFragment(){
        return currentFragments;
    }
}
