/*
 * Creates one reminder of three kinds (schedule, birthday, anniversary), each edited on its own
 * page of a ViewPager. The static launchers put optional "year"/"month"/"day", "type" and
 * "isHomeBirthday" extras, which initView reads before building the pager and opening page type -
 * 1. Tapping a tab, swiping or the initial selection all pass through changeEventTitleBar, so the
 * tab bar and title stay in sync. The save button calls save() on the view of the current page.
 * Each page view is given mRemindStateChangeListener, whose onSave posts RemindAddEvent, may open
 * the birthday list, finishes, refreshes the notification and sends statistics and an upload.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.interf.RemindStateChangeListener;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.PermissionCustomUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.BirthdayView;
import com.zendera.rili.widget.EventTitleBarView;
import com.zendera.rili.widget.IndependenceView;
import com.zendera.rili.widget.ScheduleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加日程、纪念日、生日的类
 */
public class RemindAddActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    // pager
    private RemindPagerAdapter mAdapter;
    /**
     * Built lazily by RemindPagerAdapter.instantiateItem and then reused for the activity's life.
     * The save branch null-checks them because a page may not have been instantiated yet.
     */
    public ScheduleView mScheduleView;
    public BirthdayView mBirthdayView;
    public IndependenceView mIndependenceView;

    // view
    @FindViewById(R.id.edit_remind_main_view_pager)
    private ViewPager mViewPager;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_save)
    private ImageView mIv_save;
    @FindViewById(R.id.title_text_view)
    private TextView mTv_title_text_view;
    @FindViewById(R.id.edit_remind_tips)
    private TextView mTv_remind_tips;

    @FindViewById(R.id.event_birthday)
    private EventTitleBarView eventTitleBarView_birthday;
    @FindViewById(R.id.event_remind)
    private EventTitleBarView eventTitleBarView_remind;
    @FindViewById(R.id.event_commemoration)
    private EventTitleBarView eventTitleBarView_commemoration;


    /**
     * The date handed to each page view's constructor. Each value is 0 when the activity is
     * started without date extras.
     */
    int year;
    int month;
    int day;

    /**
     * The pager index is type - 1, so a type of 2 opens page 1, the birthday page. It defaults to
     * 1 when no "type" extra is present.
     */
    private int type; // 1日程，2生日，3纪念日

    /**
     * Read from the "isHomeBirthday" extra. It is consulted only in onSave, for entities whose
     * flag is 2.
     */
    private boolean isHomeBirthdatAdd;//是否从首页添加生日



    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RemindAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes a date but no type, so the schedule page opens with the views pre-set to this date.
     */
    public static void startActivity(Context context, int year, int month, int day) {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.setClass(context, RemindAddActivity.class);
        context.startActivity(intent);
    }


    /**
     * No date extras are sent, so year, month and day are all read as 0.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, RemindAddActivity.class);
        intent.putExtra("type", type);//1-3
        context.startActivity(intent);
    }

    /**
     * Same as the type-only launcher, plus the flag that makes a saved birthday open the birthday
     * list.
     */
    public static void startActivity(Context context, int type, boolean isHomeBirthday) {
        Intent intent = new Intent();
        intent.setClass(context, RemindAddActivity.class);
        intent.putExtra("type", type);//1-3
        intent.putExtra("isHomeBirthday", isHomeBirthday);
        context.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_edit_remind_main;
    }

    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        type = getIntent().getIntExtra("type", 1);
        isHomeBirthdatAdd=getIntent().getBooleanExtra("isHomeBirthday",false);

        mIv_back.setOnClickListener(this);
        mTv_remind_tips.setOnClickListener(this);

        // pager
        mAdapter = new RemindPagerAdapter(this);
        mViewPager.setAdapter(mAdapter);
        // Converts 4 dp to pixels for the current screen density; for example, a density of 2.0
        // gives 8 px between pages.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        mViewPager.setPageMargin(margin);

        // 类型选择
        mViewPager.setCurrentItem(type - 1, false);
        changeTitle(type - 1);
        changeEventTitleBar(type - 1);
        mViewPager.setOnPageChangeListener(this);


        eventTitleBarView_commemoration.setOnClickListener(this);
        eventTitleBarView_remind.setOnClickListener(this);
        eventTitleBarView_birthday.setOnClickListener(this);


        mIv_save.setOnClickListener(this);
    }


    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: // 返回
                finish();
                break;
            case R.id.title_save: // 保存
                // This local shadows the field and holds a 0-based page index (0 schedule, 1
                // birthday, 2 anniversary), not the 1-based type.
                int type = mViewPager.getCurrentItem();
                if (type == 0) {
                    if (mScheduleView != null) {
                        mScheduleView.save();
                    }
                } else if (type == 1) {
                    if (mBirthdayView != null) {
                        mBirthdayView.save();
                    }
                } else if (type == 2) {
                    if (mIndependenceView != null) {
                        mIndependenceView.save();
                    }
                }
                break;

            case R.id.event_remind: // 日程
                // ViewPager calls onPageSelected only when the page actually changes, so the
                // explicit call also covers tapping the tab that is already shown.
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

            case R.id.edit_remind_tips://设置通知栏权限
                // The dialog's click handler sends the user to the system settings screen through
                // PermissionCustomUtils.
                DialogManager.getInstance().getRemindTipDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionCustomUtils.GoToSetting(RemindAddActivity.this);
                    }
                }).show();
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar and title matched to the page after a swipe.
        changeEventTitleBar(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Takes a 0-based index; any value other than 0 to 2 leaves the generic "add reminder" title.
     */
    private void changeTitle(int type) {
        String title = ZendeRaApplication.getInstance().getResources().getString(R.string.event_add_remind_string);
        if (type == 0) {
            title = ZendeRaApplication.getInstance().getResources().getString(R.string.event_make_remind_1);
        } else if (type == 1) {
            title = ZendeRaApplication.getInstance().getResources().getString(R.string.event_make_remind_2);
        } else if (type == 2) {
            title = ZendeRaApplication.getInstance().getResources().getString(R.string.event_make_remind_3);
        }
        mTv_title_text_view.setText(title);
    }

    /**
     * Also refreshes the title. For indexes 0 to 2 exactly one tab is selected; other values leave
     * the tabs as they were.
     */
    private void changeEventTitleBar(int position) {
        changeTitle(position);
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
     * 保存回调
     */
    private RemindStateChangeListener mRemindStateChangeListener = new RemindStateChangeListener() {
        // Runs when a page view reports a saved entity. The event is posted before finishing so
        // that subscribers such as the list screen reload before this screen closes.
        @Override
        public void onSave(RemindEntity entity) {
            EventBus.getDefault().post(new RemindAddEvent());
            // A flag of 2 is the same value that is reported as "birthday" further down.
            if (entity != null && entity.getFlag() == 2) {
                //从首页添加生日时，保存后打开生日列表
                if (isHomeBirthdatAdd) {
                    // Type 2 makes the list screen open on its birthday page.
                    RemindAllActivity.startActivity(RemindAddActivity.this, 2);
                }
            }

            // finish() only schedules closing the activity, so the notification, statistics and
            // upload steps below still run.
            finish();
            if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                ZendeRaApplication.getInstance().getForegroundService().showNotification(); // 常驻通知栏更新
            }
            // Any exception from the statistics calls is swallowed, so a failing report never
            // stops the rest of the save flow.
            try {
                Uploader.onEvent("saveRemind"); // 保存日程统计
            } catch (Exception e) {
            }

            try {
                EventUploadUtils.uploadAction(RemindAddActivity.this ,"saveRemind");
                //日程类型（type） 日程：schedule、 生日：birthday
                String type = "schedule";
                // Any flag other than 2 is reported as "schedule".
                if (entity.getFlag() == 1) {
                    type = "schedule";
                } else if (entity.getFlag() == 2)
                {
                    type = "birthday";
                }
                EventUploadUtils.uploadSaveRemind(RemindAddActivity.this ,type);
            } catch (Exception e) {
            }

            // 如果有网络，则上传该提醒。
            if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                // The entity is uploaded only when a connection is present; otherwise no upload is
                // attempted here.
                RemindUtils.uploadRemind(entity);
            }
        }

    };


    /**
     * Holds one view per page, created on first request. Because destroyItem does nothing, pages
     * that scroll away stay attached, and the same views are returned when they are requested
     * again.
     */
    private class RemindPagerAdapter extends PagerAdapter {

        /**
         * The length of this array fixes the page count at 3, which matches the three positions
         * handled in instantiateItem.
         */
        private final String[] TITLES = { "日程", "生日", "纪念日" };

        private Context context;
        public RemindPagerAdapter(Context context) {
            this.context = context;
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
        public boolean isViewFromObject(View view, Object o) {
            // The page views themselves serve as the page keys returned by instantiateItem.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                if (mScheduleView == null) {
                    mScheduleView = new ScheduleView(context, year, month, day);
                    mScheduleView.setRemindStateChangeListener(mRemindStateChangeListener);

                }
                // A reused view may still be attached to the container. Removing it first avoids
                // the IllegalStateException that addView throws for a child that already has a
                // parent.
                if (mScheduleView.getParent() != null)
                    container.removeView(mScheduleView);
                container.addView(mScheduleView);
                return mScheduleView;
            } else if (position == 1) {
                if (mBirthdayView == null) {
                    mBirthdayView = new BirthdayView(context, year, month, day);
                    mBirthdayView.setRemindStateChangeListener(mRemindStateChangeListener);
                }
                if (mBirthdayView.getParent() != null)
                    container.removeView(mBirthdayView);
                container.addView(mBirthdayView);
                return mBirthdayView;
            } else if (position == 2) {
                if (mIndependenceView == null) {
                    mIndependenceView = new IndependenceView(context, year, month, day);
                    mIndependenceView.setRemindStateChangeListener(mRemindStateChangeListener);
                }
                if (mIndependenceView.getParent() != null)
                    container.removeView(mIndependenceView);
                container.addView(mIndependenceView);
                return mIndependenceView;
            } else {
                // getCount is 3, so positions above 2 are not requested by the pager.
                return super.instantiateItem(container, position);
            }
        }
    }
}
