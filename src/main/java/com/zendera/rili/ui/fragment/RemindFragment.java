/*
 * Reminder home screen with three RemindNewView panels for day, birthday and memorial reminders.
 * Each panel's add and more actions open screens with type code 1, 2 or 3. doBusiness and each
 * reminder add, delete or server event run RemindPresenter.getRemindDayThing on a
 * ThreadPoolManager worker, keeping the load off the main thread. Lists reach the onLoadRemind*
 * callbacks, which post each panel's setData to mHandler after a short delay. EventBus delivery is
 * on, with MAIN thread mode, from onCreate until onDestroy. A ThemeChangeEvent recolours the title
 * bar.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.event.ServerRemindEvent;
import com.zendera.rili.event.ThemeChangeEvent;
import com.zendera.rili.ui.RemindAddActivity;
import com.zendera.rili.ui.RemindAllActivity;
import com.zendera.rili.ui.RemindHistoryActivity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.presenter.RemindPresenter;
import com.zendera.rili.ui.viewinterface.HolidayAllInterface;
import com.zendera.rili.ui.viewinterface.RemindViewInterface;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.RemindNewView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindFragment extends BaseFragment implements RemindViewInterface, HolidayAllInterface {
    private @FindViewById(R.id.status_bar)
    View mStatusBar_View;
    private @FindViewById(R.id.title_back)
    ImageView mIv_back;
    private @FindViewById(R.id.title_add)
    ImageView mIv_add_remind;
    private @FindViewById(R.id.activity_title_bar)
    RelativeLayout mRl_activity_title_bar;


    private @FindViewById(R.id.remind_view_day)
    RemindNewView mRemind_day;
    private @FindViewById(R.id.remind_view_brithday)
    RemindNewView mRemind_brithday;
    private @FindViewById(R.id.remind_view_memorise)
    RemindNewView mRemind_memorise;
    private @FindViewById(R.id.remind_day_thing)
    RelativeLayout mRl_remind_day;
    private @FindViewById(R.id.remind_birth_thing)
    RelativeLayout mRl_remind_brith;
    private @FindViewById(R.id.remind_memorise_thing)
    RelativeLayout mRl_remind_memorise;

    @FindViewById(R.id.remind_scroll_view)
    private ScrollView mRemind_ScrollView;


    /**
     * Created in initView; doBusiness and every event handler call it, so they rely on initView
     * having run.
     */
    RemindPresenter mPresenter;

    public static RemindFragment newInstance() {
        RemindFragment fragment = new RemindFragment();
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_remind;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this, view);

        // Runs after injection because changeTheme reads the injected title bar.
        changeTheme();
        mIv_back.setOnClickListener(this);
        mIv_add_remind.setOnClickListener(this);

        mPresenter = new RemindPresenter(this);
        // Each panel gets its own listener, and the codes inside them (1 day, 2 birthday, 3
        // memorial) match the ones widgetClick uses.
        mRemind_day.setOnClickViewItemListener(mDayListener);
        mRemind_brithday.setOnClickViewItemListener(mBirthdayListener);
        mRemind_memorise.setOnClickViewItemListener(mMemoriseListener);
        mRemind_day.setRemindViewType(40);
        mRemind_brithday.setRemindViewType(40);
        mRemind_memorise.setRemindViewType(40);

        mRl_remind_day.setOnClickListener(this);
        mRl_remind_brith.setOnClickListener(this);
        mRl_remind_memorise.setOnClickListener(this);

        //触摸时关闭各列表的侧滑菜单
        mRemind_ScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRemind_day.mAdapter.closeMenu();
                mRemind_brithday.mAdapter.closeMenu();
                mRemind_memorise.mAdapter.closeMenu();
                return false;
            }
        });
        view.requestFocus();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    @Override
    public void doBusiness(final Context mContext) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.getRemindDayThing();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // The panel headers open the full list with the same type codes as the listeners: day 1,
        // birthday 2, memorial 3; a filtered quick tap does nothing.
        switch (v.getId()) {
            case R.id.title_back:
                //返回主页
                SchemeSwitchManager.switchHome(getActivity());
                break;
            case R.id.remind_birth_thing:
                if (!Tools.fittleQuickClick()) {
                    RemindAllActivity.startActivity(getContext(), 2);
                }
                break;
            case R.id.remind_day_thing:
                if (!Tools.fittleQuickClick()) {
                    RemindAllActivity.startActivity(getContext(), 1);
                }
                break;
            case R.id.remind_memorise_thing:
                if (!Tools.fittleQuickClick()) {
                    RemindAllActivity.startActivity(getContext(), 3);
                }
                break;
            case R.id.title_add:
                if (!Tools.fittleQuickClick()) {
                    RemindAddActivity.startActivity(getContext());
                    //上传数据
                    Uploader.onEvent("zendera_remind_create");
                }
                break;
        }
    }

    @Override
    public void onLoadHotHoliday(List<HotHolidayEntity> list) {

    }

    @Override
    public void onLoadHoliday(List<HotHolidayEntity> holidayEntities) {

    }

    @Override
    public void onLoad24Term(List<HotHolidayEntity> termEntities) {

    }

    @Override
    public void onLoadStatuHoliday(List<StatutoryHolidayEntity.DataBeanX> holidayEntities) {

    }

    @Override
    public void onLoadRemindDayThing(final List<RemindTempEntity> remindEntities) {
        // A null list is ignored and the panel keeps its old rows; the day panel waits 100 ms, the
        // other two 10 ms.
        if (remindEntities != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRemind_day.setData(remindEntities);
                }
            }, 100);

        }
    }

    @Override
    public void onLoadRemindBirthdayThing(final List<RemindTempEntity> remindEntities) {
        if (remindEntities != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRemind_brithday.setData(remindEntities);
                }
            }, 10);
        }
    }

    @Override
    public void onLoadRemindMemoriseThing(final List<RemindTempEntity> remindEntities) {
        if (remindEntities != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRemind_memorise.setData(remindEntities);
                }
            }, 10);
        }
    }


    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * fragment, and the posted setData runnables run on that thread.
     */
    Handler mHandler = new Handler();
    private RemindNewView.OnClickViewItemListener mDayListener = new RemindNewView.OnClickViewItemListener() {
        @Override
        public void onClickAddRemind() {
            RemindAddActivity.startActivity(getContext(), 1);
        }

        @Override
        public void onClickMore() {
            if (mRemind_day != null) {
                // With an adapter that has no rows, "more" opens the history screen instead; a
                // null adapter falls through to the full day list.
                if (mRemind_day.mAdapter != null && mRemind_day.mAdapter.getItemCount() == 0) {
                    RemindHistoryActivity.startActivity(getContext(), null);
                } else {
                    RemindAllActivity.startActivity(getContext(), 1);
                }
            }
        }
    };
    private RemindNewView.OnClickViewItemListener mBirthdayListener = new RemindNewView.OnClickViewItemListener() {
        @Override
        public void onClickAddRemind() {
            RemindAddActivity.startActivity(getContext(), 2);
        }

        @Override
        public void onClickMore() {
            RemindAllActivity.startActivity(getContext(), 2);
        }
    };
    private RemindNewView.OnClickViewItemListener mMemoriseListener = new RemindNewView.OnClickViewItemListener() {
        @Override
        public void onClickAddRemind() {
            RemindAddActivity.startActivity(getContext(), 3);
        }

        @Override
        public void onClickMore() {
            RemindAllActivity.startActivity(getContext(), 3);
        }
    };

    /**
     * Each reminder change, whether added, deleted or pushed from the server, triggers the same
     * full reload on a worker thread rather than a local list edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindAddEvent remindAddEvent) {
        if (remindAddEvent != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getRemindDayThing();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindDelectEvent remindDelectEvent) {
        if (remindDelectEvent != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getRemindDayThing();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServerRemindEvent remindDelectEvent) {
        if (remindDelectEvent != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getRemindDayThing();
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration from onCreate means events can arrive before initView has built the
        // presenter and views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery and reloads once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThemeChangeEvent themeChangeEvent) {
        Log.e("calendarthemechange==", ThemeManager.mCurrentThemeStatusBar_color);
        // The title bar is recoloured only when ThemeManager reports the theme loaded, while the
        // colour is logged either way.
        if (ThemeManager.getInstance().isLoadThemenSucess()) {
            changeTheme();
        }
    }

    public void changeTheme() {
        if (mRl_activity_title_bar != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // null check skips the call when the title bar has not been injected yet.
            mRl_activity_title_bar.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
    }

}
