/*
 * Shows the reminders handed to it as a swipeable vertical list, with a footer link to reminder
 * history and an empty-state layout that opens the add screen. Data may arrive through setData
 * before the views exist. In that case it is kept in mRemindList and applied at the end of
 * initView. Row callbacks from RemindMemoriseSlideAdapter open details, share a text summary, or
 * delete after a confirmation dialog. Deleting removes either a device calendar event or a locally
 * stored reminder with its alarms, then posts RemindDelectEvent on EventBus so listeners can
 * reload.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.calendarEvent.CalendarEvent;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.ui.RemindAddActivity;
import com.zendera.rili.ui.RemindHistoryActivity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.sliderecycle.RemindMemoriseSlideAdapter;
import com.tumblr.bookends.Bookends;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue", "Convert2Lambda", "AlibabaAvoidManuallyCreateThread"})
public class RemindMemoriseFragment extends BaseFragment implements RemindMemoriseSlideAdapter.IonSlidingViewClickListener {

    // Filled by InijectUtils.inject in initView and null until then, which is why setData checks
    // it before use.
    @FindViewById(R.id.remind_memorise_recycleView)
    private RecyclerView mRecicyeView;
    @FindViewById(R.id.remind_empty_layout)
    private RelativeLayout mRl_empty_layout;
    private RemindMemoriseSlideAdapter mAdapter;

    private LinearLayoutManager mManager;
    private View mFooterView;
    private TextView mTv_history_remind;
    // Last list passed to setData, kept so initView can show it when data came before the view.
    private List<RemindTempEntity> mRemindList;
    // Wraps mAdapter to append the history footer; this wrapper, not mAdapter, is the
    // RecyclerView's adapter.
    private Bookends mBookends;

    public static RemindMemoriseFragment newInstance() {
        CustomLog.e("当前纪念日页面已经被初始化1");
        return new RemindMemoriseFragment();
    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_memorise_remind;
    }


    @Override
    public void initView(View view) {
        InijectUtils.inject(this, view);
        CustomLog.e("当前纪念日页面已经被初始化2 + " + mRecicyeView);
        // Injection must run first because mRecicyeView and mRl_empty_layout are used below, and
        // the adapter and its Bookends wrapper must exist before setAdapter.
        mAdapter = new RemindMemoriseSlideAdapter(getContext(), this);
        mBookends = new Bookends(mAdapter);
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_all_reminds_list_view_footer, null, true);
        mBookends.addFooter(mFooterView);
        mTv_history_remind = (TextView) mFooterView.findViewById(R.id.event_show_history_view);
        mTv_history_remind.setOnClickListener(this);
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecicyeView.setLayoutManager(mManager);
        mRecicyeView.setAdapter(mBookends);
        mRl_empty_layout.setOnClickListener(this);
        // Replays data that setData received before the view was built.
        if (mRemindList != null) {
            setData(mRemindList);
        }
    }


    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.event_show_history_view://查看历史日程
                // When Tools.fittleQuickClick() returns true the click is dropped and nothing
                // opens.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                RemindHistoryActivity.startActivity(getContext(), null);
                break;
            case R.id.remind_empty_layout:
                if (Tools.fittleQuickClick()) {
                    return;
                }
                //跳转至增加日程页面
                RemindAddActivity.startActivity(getContext(), 3);
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            if (Tools.fittleQuickClick()) {
                return;
            }
            // The position indexes mAdapter.mDatas directly. Any exception, such as a position
            // outside that list, is caught and the tap does nothing.
            RemindTempEntity tempEntity = mAdapter.mDatas.get(position);
            EventDetailActivity.startActivity(getContext(), tempEntity);
        } catch (Exception e) {

        }

    }

    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        try {
            // Nothing is deleted until the dialog's confirm listener runs, and the position is
            // captured as final for that later callback.
            DialogManager.getInstance().getDelectDialog(getContext(), ZendeRaApplication.getInstance().getString(R.string.delect_remind_tip), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        RemindTempEntity remindEntity = mAdapter.mDatas.get(position);
                        // System reminders live in the device calendar and are removed through
                        // CalendarSysManager; other reminders are local entities handled by
                        // RemindUtils.
                        if (remindEntity.isSysRemind) {
                            // When CustomUtils.getRom() returns this ROM name, a toast is shown
                            // and the listener returns before deleting or posting any event.
                            if ("samsung".equals(CustomUtils.getRom())) {
                                Toasty.normal(ZendeRaApplication.getInstance(), "暂不支持删除系统日程！").show();
                                return;
                            }
                            // sysRemind_Id holds the calendar event id as text. If it does not
                            // parse, the exception is caught and control goes on to the
                            // forced-local event post.
                            long ev_id = Long.parseLong(remindEntity.sysRemind_Id);
                            if (CalendarSysManager.getInstance().deleteCalender(ev_id)) {
                                if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                                    ZendeRaApplication.getInstance().getForegroundService().showNotification();
                                }
                                JxAlarmManager.getInstance().cancleSysAlarm(remindEntity.getAlarmId(), remindEntity.repeatType, remindEntity.getName());
                                // Drops the matching event from the shared cached list so it stops
                                // showing before a reload. The break means only the first entry
                                // with that calendar_id is removed.
                                for (int i = 0; i < CalendarSysManager.mSysEventList.size(); i++) {
                                    CalendarEvent event = CalendarSysManager.mSysEventList.get(i);
                                    CustomLog.e("当前calendar_id =" + event.calendar_id + "==" + remindEntity.getAlarmId());
                                    if (event.calendar_id.equals(remindEntity.sysRemind_Id)) {
                                        CalendarSysManager.mSysEventList.remove(i);
                                        CustomLog.e("当前calendar_id 1=" + event.calendar_id + "==" + remindEntity.getAlarmId());
                                        break;
                                    }
                                }
                            }
                        } else {
                            RemindUtils.deleteRemind(remindEntity.convertRemindEntity());
                            Toasty.normal(getContext(), "已删除").show();
                            //通知列表页面数据更新
                            EventBus.getDefault().post(new RemindDelectEvent());
                            // getType holds alarm type codes joined by underscores. For example,
                            // "1_3" splits into ["1","3"], so cancleAlarm runs twice, with 1 and
                            // then 3. A non-numeric token throws and stops the remaining
                            // cancellations.
                            String type = remindEntity.getType();
                            String[] types = type.split("[_]");
                            for (int i = 0; i < types.length; i++) {
                                //删除提醒的 闹钟时间
                                JxAlarmManager.getInstance().cancleAlarm(remindEntity.getAlarmId(), Integer.parseInt(types[i]), remindEntity.getName());
                            }
                            if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                                ZendeRaApplication.getInstance().getForegroundService().showNotification();
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Runs after both branches and after a caught failure, but not after the
                    // ROM-specific early return. The local branch therefore posts two events, a
                    // plain one and a forced-local one.
                    RemindDelectEvent event = new RemindDelectEvent();
                    event.isForceLocal = true;
                    EventBus.getDefault().post(event);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onShareBtnClick(View view, RemindEntity entity) {
        ZendeRaApplication.isHomeAlmanacShare = false;
        if (entity != null) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(entity.getStartTime());
            int year = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH starts at 0, so the text adds one: a start time in March gives MONTH
            // 2 and reads "3月".
            int month = mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            String name = entity.getName();
            ShareOrMoreView.showShareDialog(getActivity(), name + "\n" + "提醒时间:" + year + "年" + (month + 1) + "月" + day + "日", "https://calendar-app.example/");
        }
    }

    @Override
    public void onEditBtnClick(View view, RemindEntity uploadReminnd) {
        // Converts the row's RemindEntity to the temp form that EventDetailActivity takes, the
        // same form onItemClick passes.
        EventDetailActivity.startActivity(getContext(), uploadReminnd.convertRemindTempEntity());
    }


    public void setData(List<RemindTempEntity> mRemindList) {
        this.mRemindList = mRemindList;
        CustomLog.e("设置纪念日的数据到列表2");
        // A non-empty list shows the RecyclerView and hides the empty layout, while null or empty
        // does the reverse. Each view is null-checked because setData can run before initView
        // injects them.
        if (this.mRemindList != null && mRemindList.size() > 0) {
            if (mRl_empty_layout != null) {
                mRl_empty_layout.setVisibility(View.GONE);
            }
            if (mRecicyeView != null) {
                mRecicyeView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRl_empty_layout != null) {
                mRl_empty_layout.setVisibility(View.VISIBLE);
            }
            if (mRecicyeView != null) {
                mRecicyeView.setVisibility(View.GONE);
            }
        }
        if (mAdapter != null && mRecicyeView != null) {
            CustomLog.e("设置纪念日的数据到列表2");
            mAdapter.refreshData(this.mRemindList);
            // Notifies the Bookends wrapper rather than mAdapter, because the wrapper is what the
            // RecyclerView observes.
            mBookends.notifyDataSetChanged();
        }
    }
}
