/*
 * Pages two NoticeQifuFragment instances in a FragmentStatePagerAdapter, with isLight true at
 * position 0 and false at position 1. A position-keyed map holds the fragments so setData,
 * showException and stopHandler reach the instances the pager shows, building them when absent.
 * setData splits one NoticeQifuEntity into its xuyuan list for page 0 and its god list for page 1,
 * both with the same servertime.
 */
package com.zendera.rili.ui.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.NoticeQifuEntity;
import com.zendera.rili.utils.CustomLog;

import java.util.HashMap;

public class QifuFragmentAdapter extends FragmentStatePagerAdapter
{
	
	
	/**
	 * Maps position to fragment; instantiateItem overwrites entries with the instance the pager
	 * actually uses.
	 */
	private HashMap<Integer, Fragment> infoFragments;
	
	public QifuFragmentAdapter(FragmentManager mFragmentManager)
	{
		super(mFragmentManager);
		infoFragments = new HashMap<Integer, Fragment>(2);
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
		super.startUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return super.isViewFromObject(view, obj);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// super can return a fragment the fragment manager restored instead of one from getItem,
		// so isLight is set again and the map points at that instance.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		((NoticeQifuFragment) fragment).setIsLight(position == 0);
		infoFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public Fragment getItem(int position)
	{
		return getFragment(position);
	}
	
	// Page 0 shows the wish lamps, page 1 the wish gods; fragments are cached per position
	public Fragment getFragment(int position)
	{
		NoticeQifuFragment fragment = null;
		// A cached fragment is used only when the map has more entries than the position; with
		// only position 1 stored (size 1), asking for 1 builds a new fragment.
		if (infoFragments != null && infoFragments.size() > position)
		{
			fragment = (NoticeQifuFragment) infoFragments.get(position);
		}
		if (fragment != null)
		{
			return fragment;
		}
		// Any position other than 0 or 1 leaves fragment null, and that null is stored and
		// returned.
		if (position == 0)
		{
			fragment = new NoticeQifuFragment();
			fragment.setIsLight(true);
		}
		else if(position == 1)
		{
			fragment = new NoticeQifuFragment();
			fragment.setIsLight(false);
		}
		infoFragments.put(position, fragment);
		CustomLog.e("创建Fragment");
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		// Exceptions from committing the pending fragment transaction in super.finishUpdate are
		// dropped.
		try
		{
			super.finishUpdate(container);
		}
		catch (Exception e)
		{
		}
		
	}

	/**
	 * The pager stores page state, so restoreState re-attaches the fragments the fragment manager
	 * restores.
	 */
	@Override
	public Parcelable saveState()
	{
		return super.saveState();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
		super.restoreState(state, loader);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);
	}

	public void setData(NoticeQifuEntity data)
	{
		// A null entity changes nothing on either page.
		if(data != null )
		{
			CustomLog.e("获取祈福通知数据== 3");
			NoticeQifuFragment fragment = (NoticeQifuFragment) getFragment(0);
			if(fragment != null)
			{
				CustomLog.e("获取祈福通知数据== 4");
				fragment.setData(data.xuyuan,data.servertime);
			}
			
			NoticeQifuFragment fragment1 = (NoticeQifuFragment) getFragment(1);
			if(fragment1 != null)
			{
				CustomLog.e("获取祈福通知数据== 5");
				fragment1.setData(data.god,data.servertime);
			}
		}
	}
	
	public void showException()
	{
		NoticeQifuFragment fragment = (NoticeQifuFragment) getFragment(0);
		if(fragment != null)
		{
			fragment.showException();
		}
		
		NoticeQifuFragment fragment1 = (NoticeQifuFragment) getFragment(1);
		if(fragment1 != null)
		{
			fragment1.showException();
		}
	}
	
	public void stopHandler()
	{
		NoticeQifuFragment fragment = (NoticeQifuFragment) getFragment(0);
		if(fragment != null)
		{
			fragment.stopHandler();
		}
		
		NoticeQifuFragment fragment1 = (NoticeQifuFragment) getFragment(1);
		if(fragment1 != null)
		{
			fragment1.stopHandler();
		}
	}

}
