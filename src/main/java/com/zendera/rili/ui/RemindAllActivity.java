/*
 * Lists saved reminders in three tabs (schedule, birthday, anniversary), each a fragment in a
 * custom ViewPager set as not scrollable, with tabs switched from the title bar. doBusiness and
 * the EventBus handlers run mPresenter.getRemindDayThing on the thread pool. Results come back
 * through the RemindAllnterface onLoad callbacks, which pass each list to its fragment through
 * mHandler. The isEvent flag is set in onPause and cleared in onResume or after a reload, so add
 * events trigger a reload only while another screen is in front. The add button opens
 * RemindAddActivity on the type matching the current tab.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.fragment.RemindBrithdayFragment;
import com.zendera.rili.ui.fragment.RemindDayFragment;
import com.zendera.rili.ui.fragment.RemindMemoriseFragment;
import com.zendera.rili.ui.presenter.RemindAllPresenter;
import com.zendera.rili.ui.viewinterface.RemindAllnterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.EventTitleBarView;
import com.zendera.rili.widget.ViewPager.MyViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindAllActivity extends BaseActivity implements RemindAllnterface, ViewPager.OnPageChangeListener {

    // view
    @FindViewById(R.id.edit_remind_main_view_pager)
    private MyViewPager mViewPager;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.title_add)  //添加提醒
    private ImageView mIv_add_remind;


    @FindViewById(R.id.event_birthday)
    private EventTitleBarView eventTitleBarView_birthday;
    @FindViewById(R.id.event_remind)
    private EventTitleBarView eventTitleBarView_remind;
    @FindViewById(R.id.event_commemoration)
    private EventTitleBarView eventTitleBarView_commemoration;

    // pager
    private RemindPagerAdapter mAdapter;
    /**
     * These are created in initView, but instantiateItem replaces them with the instances the
     * FragmentManager actually holds, so the data callbacks reach attached fragments.
     */
    private RemindMemoriseFragment mRemindMemoriseFragment;
    private RemindDayFragment mRemindDayFragment;
    private RemindBrithdayFragment mRemindBirthFragment;
    private RemindAllPresenter mPresenter;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Cleared again in onResume and after each reload is scheduled. An add event that arrives
     * while this screen is visible is therefore ignored.
     */
    private boolean isEvent;//页面暂停期间为true，此时收到添加或删除事件才重新加载数据
    private int type; // 1日程，2生日，3纪念日


    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RemindAllActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, RemindAllActivity.class);
        intent.putExtra("type", type);//1-3
        context.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_all_remind;
    }

    @Override
    public void initParms(Bundle parms) {
        // initView uses this to choose the starting page; a missing extra gives 1, the schedule
        // page.
        type = getIntent().getIntExtra("type", 1);

    }


    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mPresenter = new RemindAllPresenter(this);
        mIv_back.setOnClickListener(this);
        mIv_add_remind.setOnClickListener(this);

        // pager
        mViewPager.setScrollble(false);
        mAdapter = new RemindPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 covers every page other than the current one, so all three fragments stay
        // alive and keep data set on them while hidden.
        mViewPager.setOffscreenPageLimit(3);//保证fragment加载可见不可见
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        // getItem returns these fields, so they must be set before the pager asks for its pages.
        mRemindDayFragment = RemindDayFragment.newInstance();
        mRemindBirthFragment = RemindBrithdayFragment.newInstance();
        mRemindMemoriseFragment = RemindMemoriseFragment.newInstance();

        mViewPager.setPageMargin(margin);
        //按类型选择页面
        mViewPager.setCurrentItem(type - 1, false);
        changeEventTitleBar(type - 1);

        eventTitleBarView_commemoration.setOnClickListener(this);
        eventTitleBarView_remind.setOnClickListener(this);
        eventTitleBarView_birthday.setOnClickListener(this);
    }


    @Override
    public void doBusiness(Context mContext) {

        // The presenter query runs on a pool thread rather than the UI thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //先加载日程数据
                mPresenter.getRemindDayThing();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: // 返回
                finish();
                break;
            case R.id.title_add: // 添加

                if (Tools.fittleQuickClick()) {
                    return;
                }
                try {
                    // Page index + 1 is the type expected by RemindAddActivity, so from the
                    // birthday tab (index 1) the add screen opens on type 2, its birthday page.
                    RemindAddActivity.startActivity(this, mViewPager.getCurrentItem() + 1);
                } catch (Exception e) {
                }
                break;
            case R.id.event_remind: // 日程
                mViewPager.setCurrentItem(0);
                changeEventTitleBar(0);
                break;
            case R.id.event_birthday: // 生日
                mViewPager.setCurrentItem(1);
                changeEventTitleBar(1);
                break;
            case R.id.event_commemoration: // 纪念日
                mViewPager.setCurrentItem(2);
                changeEventTitleBar(2);
                break;

        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeEventTitleBar(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 显示日程数据
     *
     * @param remindEntities
     */
    @Override
    public void onLoadRemindDayThing(final List<RemindTempEntity> remindEntities) {
        // A null list is ignored. The callback can arrive on the pool thread used in doBusiness,
        // so the list reaches the fragment 10 ms later on the main thread through mHandler.
        CustomLog.e("设置提醒的数据到列表-1=");
        if (null != remindEntities) {
            CustomLog.e("设置提醒的数据到列表0=");
            if (mRemindDayFragment != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("设置提醒的数据到列表1");
                        mRemindDayFragment.setData(remindEntities);
                    }
                }, 10);
            }
        }
    }

    /**
     * 显示生日数据
     *
     * @param remindEntities
     */
    @Override
    public void onLoadRemindBirthdayThing(final List<RemindTempEntity> remindEntities) {

        // Same hand-off as for schedules, but into the birthday fragment.
        if (null != remindEntities) {
            CustomLog.e("设置提醒的数据到列表0=");
            if (mRemindBirthFragment != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("设置提醒的数据到列表1");
                        mRemindBirthFragment.setData(remindEntities);
                    }
                }, 10);
            }
        }
    }


    /**
     * 显示纪念日数据
     *
     * @param remindEntities
     */
    @Override
    public void onLoadRemindMemoriseThing(final List<RemindTempEntity> remindEntities) {
        // Same hand-off as for schedules, but into the anniversary fragment.
        if (null != remindEntities) {
            CustomLog.e("设置提醒的数据到列表0=");
            if (mRemindMemoriseFragment != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("设置提醒的数据到列表1");
                        mRemindMemoriseFragment.setData(remindEntities);
                    }
                }, 10);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation to destruction rather than from resume to pause, so events
        // posted while another screen covers this one are still delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that another screen may be in front. Add or delete events received from now on
        // should trigger a reload.
        if (!isEvent) {
            isEvent = true;
        }
    }


    /**
     * 添加日程提醒数据刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindAddEvent event) {
        // Example: tapping add opens RemindAddActivity and pauses this screen, which sets isEvent.
        // Its save posts RemindAddEvent, this handler schedules a reload and clears the flag, and
        // later events are ignored until the next pause.
        if (isEvent) {
            if (null != event) {
                //如果在当前的页面添加日程成功之后，需要再次检索添加过后的数据。
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        //刷新日程数据
                        mPresenter.getRemindDayThing();
                    }
                });
                isEvent = false;
            }
        }
    }


    /**
     * 删除后刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindDelectEvent event) {
        CustomLog.e("当前删除了该提醒1！！！！！" + event.isForceLocal);
        if (null != event) {
            // isForceLocal forces a reload even while this screen is in the foreground and isEvent
            // is false.
            if (isEvent || event.isForceLocal) {
                CustomLog.e("当前删除了该提醒2！！！！！");
                //删除提醒之后，需要再次检索删除过后的数据。
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("当前删除了该提醒3！！！！！");
                        //刷新日程数据
                        mPresenter.getRemindDayThing();
                    }
                });
                isEvent = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once this screen is back in front, add events no longer reload it; only forced delete
        // events still do.
        if (isEvent) {
            isEvent = false;
        }
    }

    private void changeEventTitleBar(int position) {
        if (position == 0) {
            eventTitleBarView_birthday.setSelectStatus(false);
            eventTitleBarView_remind.setSelectStatus(true);
            eventTitleBarView_commemoration.setSelectStatus(false);

        } else if (position == 1) {
            eventTitleBarView_birthday.setSelectStatus(true);
            eventTitleBarView_remind.setSelectStatus(false);
            eventTitleBarView_commemoration.setSelectStatus(false);
        } else if (position == 2) {
            eventTitleBarView_birthday.setSelectStatus(false);
            eventTitleBarView_remind.setSelectStatus(false);
            eventTitleBarView_commemoration.setSelectStatus(true);
        }
    }

    /**
     * The fragments are kept by the FragmentManager under tags based on the pager id and position.
     * getItem is consulted only when no fragment with that tag exists yet.
     */
    private class RemindPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"日程", "生日", "纪念日"};

        public RemindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a restored fragment, so keep the fields pointing at it.
            Object item = super.instantiateItem(container, position);
            if (item instanceof RemindDayFragment) {
                mRemindDayFragment = (RemindDayFragment) item;
            } else if (item instanceof RemindBrithdayFragment) {
                mRemindBirthFragment = (RemindBrithdayFragment) item;
            } else if (item instanceof RemindMemoriseFragment) {
                mRemindMemoriseFragment = (RemindMemoriseFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments prebuilt in initView. Positions outside 0 to 2 return null,
            // but getCount limits positions to 0 to 2.
            if (position == 0) {
                return mRemindDayFragment;
            } else if (position == 1) {
                return mRemindBirthFragment;
            } else if (position == 2) {
                return mRemindMemoriseFragment;
            } else {
                return null;
            }
        }
    }

}
