/*
 * Lists one category of reminders in a RecyclerView with a reminder-history link in a footer, and
 * handles the row actions of the sliding adapter: open, delete, share and edit. initView builds
 * the RemindSlideAdapter and wraps it in a Bookends so a footer row can follow the data. It also
 * routes all taps to widgetClick. setData must come after initView for rows to appear, because it
 * only refreshes an adapter that already exists. Deletes take one of two paths, for a
 * system-calendar event or for a local reminder. Each path cancels alarms, refreshes the
 * foreground notification and posts RemindDelectEvent on EventBus so other screens reload.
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
import com.zendera.rili.widget.sliderecycle.RemindSlideAdapter;
import com.tumblr.bookends.Bookends;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindDayFragment extends BaseFragment implements RemindSlideAdapter.IonSlidingViewClickListener {
    @FindViewById(R.id.remind_history_recycleView)
    private RecyclerView mRecicyeView;
    @FindViewById(R.id.remind_empty_layout)
    private RelativeLayout mRl_empty_layout;
    /**
     * Last list handed to setData; row taps read from the adapter's mDatas, not from this field.
     */
    private List<RemindTempEntity> mRemindList;
    private RemindSlideAdapter mAdapter;
    /**
     * The RecyclerView gets this wrapper rather than mAdapter, so refreshes must notify the
     * wrapper for the footer and rows to redraw together.
     */
    private Bookends mBookends;
    private View mFooterView;
    private TextView mTv_history_remind;
    private TextView mTv_history_remind_empty;

    private LinearLayoutManager mManager;

    public RemindDayFragment() {
    }

    public static RemindDayFragment newInstance() {
        RemindDayFragment fragment = new RemindDayFragment();
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        // Fills the @FindViewById fields from rootView; every later line that touches mRecicyeView
        // or mRl_empty_layout depends on this running first.
        InijectUtils.inject(this, rootView);

        mAdapter = new RemindSlideAdapter(getContext(), this);
        mBookends = new Bookends<>(mAdapter);
        // Inflated with a null parent, so the footer's root view is returned unattached and
        // Bookends can place it as the last row.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_all_reminds_list_view_footer, null, true);
        mBookends.addFooter(mFooterView);
        mTv_history_remind = (TextView) mFooterView.findViewById(R.id.event_show_history_view);
        // The fragment is the click listener for both history links and the empty layout, and all
        // three taps arrive in widgetClick.
        mTv_history_remind.setOnClickListener(this);
        mTv_history_remind_empty = (TextView) rootView.findViewById(R.id.event_show_history_view_empty);
        mTv_history_remind_empty.setOnClickListener(this);


        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecicyeView.setLayoutManager(mManager);
        mRecicyeView.setAdapter(mBookends);


        mRl_empty_layout.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_day_remind;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Each branch returns early when Tools.fittleQuickClick() reports true, which drops that tap;
     * the empty layout opens the add screen with code 1, and both history links open the history
     * screen with a null argument.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.remind_empty_layout:
                if (Tools.fittleQuickClick()) {
                    return;
                }
                RemindAddActivity.startActivity(getContext(), 1);
                break;
            case R.id.event_show_history_view:
            case R.id.event_show_history_view_empty:
                if (Tools.fittleQuickClick()) {
                    return;
                }
                RemindHistoryActivity.startActivity(getContext(), null);
                break;
        }
    }

    /**
     * The item is looked up by adapter position in mDatas; if the lookup or the activity launch
     * throws, the catch leaves the tap without effect.
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            RemindTempEntity calendarEvent = mAdapter.mDatas.get(position);
            EventDetailActivity.startActivity(getContext(), calendarEvent);
        } catch (Exception e) {
        }


    }

    /**
     * position is captured as final, but the item is read only when the dialog's confirm button is
     * pressed, so it reflects mDatas at that moment.
     */
    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        try {

            DialogManager.getInstance().getDelectDialog(getContext(), ZendeRaApplication.getInstance().getString(R.string.delect_remind_tip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        RemindTempEntity calendarEvent = mAdapter.mDatas.get(position);
                        if (calendarEvent.isSysRemind) {
                            // When CustomUtils.getRom() returns one particular ROM name, only a
                            // toast is shown: nothing is deleted, cancelled or posted.
                            if ("samsung".equals(CustomUtils.getRom())) {
                                Toasty.normal(ZendeRaApplication.getInstance(), "暂不支持删除系统日程！").show();
                                return;
                            }
                            // sysRemind_Id must parse as a long; a non-numeric id throws
                            // NumberFormatException, which the inner catch logs, skipping the rest
                            // of the branch.
                            boolean sysState = CalendarSysManager.getInstance().deleteCalender(Long.parseLong(calendarEvent.sysRemind_Id));
                            CustomLog.e("当前删除了该提醒5！！！！！");
                            // Notification refresh, alarm cancel and cache removal happen only
                            // when the calendar delete reports success.
                            if (sysState) {
                                if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                                    ZendeRaApplication.getInstance().getForegroundService().showNotification();
                                }
                                JxAlarmManager.getInstance().cancleSysAlarm(calendarEvent.getAlarmId(), calendarEvent.repeatType, calendarEvent.getName());

                                if (CalendarSysManager.mSysEventList != null) {
                                    // Removes the first cached system event whose calendar_id
                                    // equals sysRemind_Id; the break stops after that one removal,
                                    // so the index loop never continues over a shifted list.
                                    for (int x = 0; x < CalendarSysManager.mSysEventList.size(); x++) {
                                        CalendarEvent calendarEvent1 = CalendarSysManager.mSysEventList.get(x);
                                        CustomLog.e("当前calendar_id =" + calendarEvent1.calendar_id + "==" + calendarEvent.getAlarmId());
                                        if (calendarEvent1.calendar_id.equals(calendarEvent.sysRemind_Id)) {
                                            CalendarSysManager.mSysEventList.remove(x);
                                            CustomLog.e("当前calendar_id 1=" + calendarEvent1.calendar_id + "==" + calendarEvent.getAlarmId());
                                            break;
                                        }
                                    }
                                }
                            }
                            CustomLog.e("当前删除了该提醒6！！！！！");

                            //发送通知
                            RemindDelectEvent remindDelectEvent = new RemindDelectEvent();
                            remindDelectEvent.isForceLocal = true;
                            EventBus.getDefault().post(remindDelectEvent);

                        } else {
                            //转换为提醒的bean
                            RemindUtils.deleteRemind(calendarEvent.convertRemindEntity());
                            Toasty.normal(getContext(), "已删除").show();
                            //发送通知
                            EventBus.getDefault().post(new RemindDelectEvent());
                            //取消所有闹钟
                            String[] reminds = calendarEvent.getType().split("[_]");
                            for (int i = 0; i < reminds.length; i++) {
                                JxAlarmManager.getInstance().cancleAlarm(calendarEvent.getAlarmId(), Integer.parseInt(reminds[i]), calendarEvent.getName());
                            }
                            if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                                ZendeRaApplication.getInstance().getForegroundService().showNotification();
                            }
                            // A second delete event, this one with isForceLocal set, follows the
                            // plain event posted above.
                            RemindDelectEvent remindDelectEvent = new RemindDelectEvent();
                            remindDelectEvent.isForceLocal = true;
                            EventBus.getDefault().post(remindDelectEvent);
                        }
                    } catch (Exception e) {
                        CustomLog.e("当前删除了该提醒7！！！！！" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onShareBtnClick(View view, RemindEntity calendarEvent) {
        // The global share flag is cleared before any share dialog opens, even when calendarEvent
        // is null and nothing is shown.
        ZendeRaApplication.isHomeAlmanacShare = false;//全局变量
        if (calendarEvent != null) {
            Calendar cal = Calendar.getInstance();
            long time = calendarEvent.getStartTime();
            // The date comes from startTime in the default time zone; Calendar.MONTH is
            // zero-based, so a March start gives 2 and the text shows 3.
            cal.setTimeInMillis(time);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            String content = calendarEvent.getName() + "\n提醒时间:"
                    + year + "年" + (month + 1) + "月" + day + "日";

            ShareOrMoreView.showShareDialog(getActivity(), content, "https://app.example/");

        }
    }

    @Override
    public void onEditBtnClick(View view, RemindEntity calendarEvent) {
        // Editing opens the same detail screen as a row tap, after converting the RemindEntity to
        // a RemindTempEntity.
        EventDetailActivity.startActivity(getContext(), calendarEvent.convertRemindTempEntity());
    }

    /**
     * A non-empty list shows the footer history link and hides the empty layout and its link. A
     * null or empty list does the reverse. The view null checks let this run before initView
     * without touching views, though the list is then only stored.
     */
    public void setData(List<RemindTempEntity> remindList) {
        mRemindList = remindList;
        CustomLog.e("设置提醒的数据到列表2");
        if (mRemindList != null && mRemindList.size() > 0) {
            if (mTv_history_remind != null) {
                mRl_empty_layout.setVisibility(View.GONE);
                mTv_history_remind_empty.setVisibility(View.GONE);
                mTv_history_remind.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRl_empty_layout != null) {
                mRl_empty_layout.setVisibility(View.VISIBLE);
                mTv_history_remind_empty.setVisibility(View.VISIBLE);
                mTv_history_remind.setVisibility(View.GONE);
            }
        }
        if (mAdapter != null) {
            CustomLog.e("设置提醒的数据到列表3" + (mRemindList == null ? 0 : mRemindList.size()));
            mAdapter.refreshData(mRemindList);
            // The Bookends wrapper is the adapter attached to the RecyclerView, so it is the one
            // notified after mAdapter takes the new data.
            mBookends.notifyDataSetChanged();
        }
    }


}
