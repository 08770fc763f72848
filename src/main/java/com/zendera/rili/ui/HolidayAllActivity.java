/*
 * Shows three tabs of holiday data in a pager: statutory holidays, the twenty-four solar terms and
 * popular holidays. The last two tabs both use StatuTermFragment. initView builds or reuses the
 * three fragments and selects the tab given by the inittab extra. doBusiness asks
 * HolidayAllPresenter to load all three lists on a pool thread, and the HolidayAllInterface
 * methods receive the results. They tag the term and popular entries, then post each list to its
 * fragment through mHandler.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.fragment.StatuHolidayFragment;
import com.zendera.rili.ui.fragment.StatuTermFragment;
import com.zendera.rili.ui.presenter.HolidayAllPresenter;
import com.zendera.rili.ui.viewinterface.HolidayAllInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.PagerSlidingTabStrip;
import com.zendera.rili.widget.ViewPager.MyViewPager;

import java.util.List;

public class HolidayAllActivity extends BaseActivity implements HolidayAllInterface {

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    private RemindPagerAdapter mAdapter;
    @FindViewById(R.id.edit_remind_main_title_tabs)
    private PagerSlidingTabStrip mTab_View;
    @FindViewById(R.id.edit_remind_main_view_pager)
    private MyViewPager mViewPager;
    private HolidayAllPresenter mPresenter;
    /**
     * Held here because getItem returns these fields instead of creating fragments, so they must
     * be set before the pager asks for pages.
     */
    private StatuHolidayFragment mStatuHolidayFragment;
    private StatuTermFragment mStatuTermFragment;
    /**
     * Second StatuTermFragment, for popular holidays. Its entries carry viewTypeInner 1, while the
     * solar-term tab's entries carry 0.
     */
    private StatuTermFragment mStatuHotHolidayFragment;
    private int inittab = 0;  //初始化的界面  0 法定节假日  1二十四节气  2 热门节日数据

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HolidayAllActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int inittab) {
        Intent intent = new Intent();
        intent.setClass(context, HolidayAllActivity.class);
        intent.putExtra("inittab", inittab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the value is already in place when the base setup runs; a
        // missing extra leaves tab 0.
        if (getIntent() != null) {
            inittab = getIntent().getIntExtra("inittab", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_all_holiday;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View mRootView) {
        InijectUtils.inject(this);
        mPresenter = new HolidayAllPresenter(this);
        mIv_back.setOnClickListener(HolidayAllActivity.this);
        mAdapter = new RemindPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 exceeds the two neighbours any page can have, so all three fragments stay
        // alive once created.
        mViewPager.setOffscreenPageLimit(3);

        // Converts 4 dp to pixels for the current density; for example, 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());


        // After recreation, the FragmentManager restores the pager's fragments under their tags,
        // and FragmentPagerAdapter reuses a tagged fragment without calling getItem. Reusing the
        // restored instances keeps the data callbacks aimed at the fragments actually shown. A
        // fresh instance is made only when no fragment of the right type is found.
        Fragment restored = findPagerFragment(0);
        mStatuHolidayFragment = restored instanceof StatuHolidayFragment
                ? (StatuHolidayFragment) restored : StatuHolidayFragment.newInstance();
        restored = findPagerFragment(1);
        mStatuTermFragment = restored instanceof StatuTermFragment
                ? (StatuTermFragment) restored : StatuTermFragment.newInstance();
        restored = findPagerFragment(2);
        mStatuHotHolidayFragment = restored instanceof StatuTermFragment
                ? (StatuTermFragment) restored : StatuTermFragment.newInstance();

        mViewPager.setPageMargin(pageMargin);

        mTab_View.setViewPager(mViewPager);
        mViewPager.setCurrentItem(inittab);
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its pages; for example, position 1 in a pager with
     * id X becomes android:switcher:X:1.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + mViewPager.getId() + ":" + position);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The three loads run one after another inside a single pool task, off the main thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.getStatuHolidayData();
                mPresenter.get24TermData();
                mPresenter.getHotHolidayData(-1, 0, false, true);
            }
        });
    }
    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
            // Opens RemindAddActivity with the current page index plus one, so the first tab
            // passes 1; any exception is swallowed.
            case R.id.title_add: {
                try {
                    int itemIndex = mViewPager.getCurrentItem();
                    RemindAddActivity.startActivity(this, itemIndex + 1);
                } catch (Exception e) {
                }
                break;
            }

        }

    }

    @Override
    public void onLoadStatuHoliday(final List<StatutoryHolidayEntity.DataBeanX> dataBeans) {
        if (dataBeans != null) {
            CustomLog.e("设置提醒的数据到列表0=");
            if (mStatuHolidayFragment != null) {
                // mHandler was created with the activity on the main thread, so posting through it
                // runs the fragment update there whatever thread delivered the list. The 10 ms
                // delay only defers the update.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("设置提醒的数据到列表1");
                        mStatuHolidayFragment.setHolidayData(dataBeans);
                    }
                }, 10);
            }

        }
    }

    private Handler mHandler = new Handler();

    @Override
    public void onLoad24Term(final List<HotHolidayEntity> holidayEntities) {
        if (holidayEntities != null) {
            CustomLog.e("获取到的节气数据 ==" + holidayEntities.size());
            CustomLog.e("设置提醒的数据到列表0=");

            if (holidayEntities.size() > 0) {
                for (int i = 0; i < holidayEntities.size(); i++) {
                    // Marks every solar-term entry with view type 0 before handing the list to the
                    // shared fragment class.
                    holidayEntities.get(i).viewTypeInner = 0;
                }
            }

            if (mStatuTermFragment != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("设置提醒的数据到列表1");
                        mStatuTermFragment.setTermData(holidayEntities);
                    }
                }, 10);
            }

        }
    }

    @Override

    public void onLoadHotHoliday(final List<HotHolidayEntity> hotHolidayEntities) {
        if (hotHolidayEntities != null) {
            CustomLog.e("获取到的热门节日数据 ==" + hotHolidayEntities.size());
            CustomLog.e("设置提醒的数据到列表0=");
            if (hotHolidayEntities.size() > 0) {
                for (int i = 0; i < hotHolidayEntities.size(); i++) {
                    // Popular-holiday entries get view type 1, which is the only difference from
                    // the solar-term list passed to the same fragment class.
                    hotHolidayEntities.get(i).viewTypeInner = 1;
                }
            }
            if (mStatuHotHolidayFragment != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("设置提醒的数据到列表1");
                        mStatuHotHolidayFragment.setTermData(hotHolidayEntities);
                    }
                }, 10);
            }

        }
    }


    /**
     * Serves the three cached fragments and their titles by position 0 to 2; a getCount of 3 keeps
     * positions inside the title array.
     */
    private class RemindPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"法定节假日", "二十四节气", "热门节日"};

        public RemindPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mStatuHolidayFragment;
                    break;

                case 1:
                    fragment = mStatuTermFragment;
                    break;
                case 2:
                    fragment = mStatuHotHolidayFragment;
                    break;
            }

            return fragment;
        }

        /**
         * Left empty without calling super, so the adapter never detaches a page that leaves the
         * offscreen window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
