/*
 * Feeds a ViewPager with one WeatherItemFragment per CityEntity, caching fragments in a map keyed
 * by area code plus selection flag so a city's fragment is reused. setChannelList, addData and
 * delectData change the list and the cache, then call notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, the pager then rebuilds its pages through getItem, which
 * reads the cache. setPrimaryItem records the visible fragment for getCurrentFragment, and
 * saveState returns null, so no pager state is saved.
 */
package com.zendera.rili.ui.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.listener.WeatherStatusbarComputer;
import com.zendera.rili.utils.CustomLog;

import java.util.HashMap;
import java.util.List;

public class WeatherFragmentFmAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys come from getWeatherFragmentKey, and only getFragment adds entries.
     */
    public HashMap<String, Fragment> infoFragments = new HashMap<>();


    private ViewPager mViewPager;

    public List<CityEntity> mListWeatherInfo;
    private FragmentManager mFragmentManager;
    private WeatherItemFragment currentFragments;
    /**
     * Only the fragment created at this position gets true as the second newInstance argument.
     * addData sets it to the new last index: a list of 3 grows to 4, giving 3.
     */
    private int mRefreshPosition = 2048;
    /**
     * Set by delectData and reset on the next destroyItem call.
     */
    private boolean isDelect = false;


    /**
     * 记录当前天气条件下的状态栏相应的数据
     */
    private WeatherStatusbarComputer computer;

    public WeatherFragmentFmAdapter(FragmentManager fm, List<CityEntity> mListWeatherInfo, ViewPager viewPager, WeatherStatusbarComputer computer) {
        super(fm);
        this.mListWeatherInfo = mListWeatherInfo;
        mFragmentManager = fm;
        this.mViewPager = viewPager;
        this.computer=computer;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // Goes through getFragment, so a cached fragment for the city is returned instead of a new
        // one.
        return (WeatherItemFragment) getFragment(position, mListWeatherInfo.get(position));
    }

    @Override
    public int getCount() {
        return mListWeatherInfo == null ? 0 : mListWeatherInfo.size();
    }

    public void setChannelList(List<CityEntity> channelsList) {
        this.mListWeatherInfo = channelsList;
        // The old cache is dropped before rebuilding, so fragments under stale keys are not
        // reused.
        if(infoFragments!=null){
            infoFragments.clear();
        }
        // Builds a fragment for every entry ahead of time, which fills the cache.
        for(int i=0;i<this.mListWeatherInfo.size();i++)
        getFragment(i,this.mListWeatherInfo.get(i));
        notifyDataSetChanged();
    }

    public void addData(CityEntity channelsEntity) {
        // When the list is null nothing is added, but the pager is still notified.
        if (mListWeatherInfo != null) {
            mListWeatherInfo.add(channelsEntity);
            mRefreshPosition = mListWeatherInfo.size() - 1;
        }
        notifyDataSetChanged();
    }

    public boolean delectData(String areaCode) {
        // Removes only the first entry whose area code matches and is not selected. Entries with a
        // null area code are skipped, and the result is true either way.
        for (int i = 0; i < mListWeatherInfo.size(); i++) {
            CityEntity entity=mListWeatherInfo.get(i);
            if(entity.areaCode==null){
                continue;
            }
            if (areaCode.equals(entity.areaCode) && !entity.isSelect) {
                mListWeatherInfo.remove(i);
                isDelect = true;
                CustomLog.e("是否存在改删除的fragment ="+getCount());
                // The key is computed from the removed entity, so it matches the key it was cached
                // under.
                infoFragments.remove(getWeatherFragmentKey(entity));
                notifyDataSetChanged();
                break;
            }
        }
        return true;
    }

    public Fragment getFragment(int position, CityEntity channels) {
        Fragment fragment =null;
        if(channels!=null){
            fragment=infoFragments.get(getWeatherFragmentKey(channels));
        }
        if (fragment != null) {
            return fragment;
        }
        // Built from the list entry at position, not from channels, and left uncached when
        // channels is null.
        fragment = WeatherItemFragment.newInstance(mListWeatherInfo.get(position),position==mRefreshPosition);
        ((WeatherItemFragment)fragment).setComputer(computer,mFragmentManager);
        if(channels!=null){
            infoFragments.put(getWeatherFragmentKey(channels),fragment);
        }
        return fragment;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (isDelect) {
            isDelect = false;
        }
    }

    @Override
    // 该函数用来判断instantiateIterm（）]函数所返回来的Key与一个页面视图是否合一
    public boolean isViewFromObject(View view, Object obj) {
        return super.isViewFromObject(view, obj);
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Exceptions from the superclass's update are logged and swallowed.
            super.finishUpdate(container);
        } catch (Exception e) {
            CustomLog.e("finishUpdate failed: " + e);
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem returns only WeatherItemFragment objects.
        currentFragments = (WeatherItemFragment) object;
        super.setPrimaryItem(container,position,object);
    }


    public WeatherItemFragment getCurrentFragment() {
        return currentFragments;
    }

    public String getWeatherFragmentKey(CityEntity entity) throws NullPointerException {
        if (entity == null) throw new NullPointerException();
        // String concatenation gives, for example, areaCode "101" with isSelect true as "101true".
        // A null area code becomes "null" plus the flag.
        return entity.areaCode + entity.isSelect;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is destroyed and recreated after notifyDataSetChanged. The recreated pages
        // come from the cache through getItem.
        return PagerAdapter.POSITION_NONE;
    }
}
