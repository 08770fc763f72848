/*
 * Shows past reminders in a list with row actions to open, edit, delete and share. The list comes
 * from the launching intent when it holds items; otherwise getLocaltData builds it. It merges
 * local database reminders, each moved to its latest occurrence before today, with system calendar
 * events dated before today, and sorts them newest first. Add and delete events rebuild the list
 * on a pool thread and hand it to the main thread through mHandler. Deleting a system event also
 * edits the shared CalendarSysManager.mSysEventList under SYS_EVENT_LOCK, which getLocaltData also
 * holds while reading that list.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.calendarEvent.CalendarEvent;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.adapter.RemindHistoryAdapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.litepal.LitePal;

/**
 * 历史提醒
 */

public class RemindHistoryActivity extends SharePermissionActivity implements RemindHistoryAdapter.IonSlidingViewClickListener {

    @FindViewById(R.id.title_main)
    private TextView mTv_title;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_add)
    private ImageView mIv_add;

    @FindViewById(R.id.all_events_list_view)
    private RecyclerView mLv_remind_list;
    @FindViewById(R.id.all_events_empty_view)
    private View mEmpty_view;
    @FindViewById(R.id.event_empty_data_add_view)
    private TextView mTv_empty_newremind;
    @FindViewById(R.id.event_empty_data_detail_text_view)
    private TextView mTv_empty_data_detail;

    private RemindHistoryAdapter mRemindAdapter;

    /**
     * Rows behind the adapter. Positions passed to the click callbacks index into this list, and
     * every reload replaces it whole.
     */
    private List<RemindEntity> mList;
    private LinearLayoutManager mManager;

    /**
     * Created when the activity is constructed, which happens on the main thread, so runnables
     * posted to it from pool threads run there and may touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Static, so every instance of this activity shares it. getLocaltData holds it while copying
     * system events, and the delete handler holds it while removing one, so the read and the
     * removal never interleave on the shared list.
     */
    private static final Object SYS_EVENT_LOCK = new Object();

    public static void startActivity(Context context,List<RemindEntity> list) {
        Intent intent = new Intent();
        intent.setClass(context, RemindHistoryActivity.class);
        // The list travels as a Serializable extra under the key "history", so the caller's list
        // implementation must be Serializable or this cast throws ClassCastException.
        intent.putExtra("history", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_all_reminds;
    }

    @Override
    public void initView(final View view) {
        InijectUtils.inject(this);

        mTv_title.setText("历史提醒");

        mIv_back.setOnClickListener(this);
        mIv_add.setOnClickListener(this);

        // Null when the activity was started without the "history" extra; doBusiness then falls
        // back to the database.
        mList = getListData();
        mRemindAdapter = new RemindHistoryAdapter(this, this);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLv_remind_list.setLayoutManager(mManager);
        mLv_remind_list.setAdapter(mRemindAdapter);

        // Hidden until a load comes back empty. The empty view's add button is hidden here and
        // never shown again on this screen.
        mEmpty_view.setVisibility(View.GONE);
        mTv_empty_newremind.setVisibility(View.GONE);

    }

    @Override
    public void doBusiness(Context mContext) {
        // An intent list with at least one item is shown as is. A null or empty one is replaced by
        // getLocaltData, and only then can the empty view appear, with its detail text set first.
        if (mList == null || mList.size() == 0) {
            mList = getLocaltData();
            mRemindAdapter.refreshData(mList);
            mRemindAdapter.notifyDataSetChanged();
            mTv_empty_data_detail.setText("暂无已过去的提醒");
            if (mList != null && mList.size() == 0) {
                mEmpty_view.setVisibility(View.VISIBLE);
            }
        } else {
            mRemindAdapter.refreshData(mList);
            mRemindAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    public List<RemindEntity> getListData() {
        // getSerializableExtra returns null when the extra is absent, and this unchecked cast does
        // not check the element type.
        List<RemindEntity> list = (List<RemindEntity>) getIntent().getSerializableExtra("history");
        return list;
    }

    public List<RemindEntity> getLocaltData() {
        // Candidates are rows not marked as locally deleted whose stored startTime is before the
        // current time with hour and minute set to zero, newest first. The start times adjusted
        // below are only set on these loaded objects; this method never saves them back.
        List<RemindEntity> list = LitePal.where("startTime < ? and (localDelete = 0 or localDelete IS NULL)", "" + DateTime.now().withHourOfDay(0).withMinuteOfHour(0).getMillis()).order("startTime DESC").find(RemindEntity.class);
        List<RemindEntity> mTempListOne = new ArrayList<>();

        DateTime dateTime;
        DateTime now = DateTime.now();
        for (RemindEntity entity : list) {
            dateTime = DateTimeUtils.createDateTime(entity.getStartTime());

            // Flag-1 entries are placed by repeatType. An entry with flag 1 and any repeatType
            // other than 0, 1, 7, 30 or 365 matches no case and is left out of the result.
            if (entity.getFlag() == 1) {
                switch (entity.repeatType) {
                    // No repeat: the stored start time is kept.
                    case 0:
                        mTempListOne.add(entity);
                        break;
                    // Daily: moved to yesterday at the reminder's hour and minute, whatever its
                    // stored date. For example, an 08:30 reminder shows as yesterday at 08:30.
                    case 1:
                        //每天
                        entity.setStartTime(DateTimeUtils.createDateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour()).minusDays(1).getMillis());
                        mTempListOne.add(entity);
                        break;
                    case 7:
                        //每周
                        dateTime = DateTimeUtils.createDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
                        // The start is before today's midnight, so the duration is not negative,
                        // and whole days divided by 7 gives the weeks to add. Example: a start 10
                        // days and a few hours ago gives day = 10 and one added week, landing 3
                        // days ago, which is kept. A start exactly 7 days ago, earlier in the day,
                        // lands on today and is skipped.
                        Duration duration = new Duration(dateTime, now);
                        int day = (int) Math.abs(duration.getStandardDays());
                        dateTime = dateTime.plusWeeks(day / 7);
                        // The full date is compared here, not only the day of month.
                        if (dateTime.isAfter(now)) {
                            dateTime = DateTimeUtils.createDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour()).minusWeeks(1);
                        } else if (dateTime.toLocalDate().equals(now.toLocalDate())) {
                            //相等的时候不加入历史
                            continue;
                        } else {
                            dateTime = DateTimeUtils.createDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
                        }
                        // The row carries the shifted occurrence, not the original start.
                        entity.setStartTime(dateTime.getMillis());
                        mTempListOne.add(entity);
                        break;
                    case 30:
                        //每月
                        //这里也需要早于当前时间才行
                        dateTime = DateTimeUtils.createDateTime(now.getYear(), now.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
                        // Only the day of month is compared. A reminder on the 20th, seen on the
                        // 15th, goes back to the previous month's 20th, and so does one on the
                        // 15th itself. One on the 10th stays in this month.
                        if (dateTime.getDayOfMonth() >= DateTime.now().getDayOfMonth()) {
                            dateTime = dateTime.minusMonths(1);
                        }
                        entity.setStartTime(dateTime.getMillis());
                        mTempListOne.add(entity);
                        break;
                    // Yearly: this year's month and day at the reminder's time. It is kept if that
                    // date is before today; otherwise it moves back one year, and a date equal to
                    // today also moves back.
                    case 365:
                        //这里也需要早于当前时间才行
                        dateTime = DateTimeUtils.createDateTime(now.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
                        entity.setStartTime((dateTime.toLocalDate().isBefore(now.toLocalDate()) ? dateTime : dateTime.plusYears(-1)).getMillis());
                        mTempListOne.add(entity);
                        break;
                }
            } else {
                // Entries whose flag is not 1 are placed like yearly ones. They move to the
                // current year, then back one year unless the month is earlier than today's, or
                // the month is the same and the day is earlier.
                dateTime = DateTimeUtils.createDateTime(now.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
                if (dateTime.getMonthOfYear() < DateTime.now().getMonthOfYear()) {
                    //今年已过去，不需要调整
                } else if (dateTime.getMonthOfYear() == DateTime.now().getMonthOfYear()) {
                    if (dateTime.getDayOfMonth() >= DateTime.now().getDayOfMonth()) {
                        dateTime = dateTime.minusYears(1);
                    }
                } else {
                    dateTime = dateTime.minusYears(1);
                }
                entity.setStartTime(dateTime.getMillis());
                mTempListOne.add(entity);
            }
        }

        // Each system event dated before today, compared by year, month and day, becomes a flag-1
        // row marked isSysRemind and keyed by its calendar_id; events today or later are skipped.
        // dtstart is parsed as epoch millis, so a non-numeric value throws NumberFormatException
        // out of this method.
        synchronized (SYS_EVENT_LOCK) {
        if(CalendarSysManager.mSysEventList != null && CalendarSysManager.mSysEventList.size() >0){
            DateTime nowTest = DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            for(int i=0;i < CalendarSysManager.mSysEventList.size();i++){
                CalendarEvent calendarEvent = CalendarSysManager.mSysEventList.get(i);
                if(calendarEvent != null){
                    RemindEntity entity = new RemindEntity();

                    // Midnight of the event's day serves only the date comparison, while
                    // dateTimeTemp keeps the real time and becomes the start time.
                    DateTime dateTimeTest = DateTimeUtils.createDateTime(Long.parseLong(calendarEvent.dtstart)).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                    DateTime dateTimeTemp = DateTimeUtils.createDateTime(Long.parseLong(calendarEvent.dtstart));
                    int nowYear = dateTimeTest.getYear();
                    int nowMonth = dateTimeTest.getMonthOfYear();
                    int nowday = dateTimeTest.getDayOfMonth();
                    entity.setFlag(1);
                    entity.setLunar(false);
                    entity.sysRemind_Id = calendarEvent.calendar_id;
                    entity.isSysRemind = true;
                    entity.setName(calendarEvent.title);
                    entity.setType(calendarEvent.type);
                    if(nowYear < nowTest.getYear()){
                        //早于当前日期是过去的时间
                        entity.setStartTime(dateTimeTemp.getMillis());
                        mTempListOne.add(entity);
                    }else if(nowYear == nowTest.getYear()){
                        if(nowMonth < nowTest.getMonthOfYear()){
                            //早于当前日期是过去的时间
                            entity.setStartTime(dateTimeTemp.getMillis());
                            mTempListOne.add(entity);
                        }else if(nowMonth == nowTest.getMonthOfYear()){
                            if(nowday < nowTest.getDayOfMonth()){
                                //早于当前日期是过去的时间
                                entity.setStartTime(dateTimeTemp.getMillis());
                                mTempListOne.add(entity);
                            }
                        }
                    }
                }
            }
        }
        }

        // Newest first: when o1 is later than o2 the difference is positive and the result is -1,
        // e.g. 100 against 50 returns -1. Returning the sign avoids narrowing the long difference
        // to int.
        Collections.sort(mTempListOne, new Comparator<RemindEntity>() {
            @Override
            public int compare(RemindEntity o1, RemindEntity o2) {
                long diffSeconds = o1.getStartTime() - o2.getStartTime();
                if (diffSeconds > 0) {
                    return -1;
                } else if (diffSeconds < 0) {
                    return 1;
                }
                return 0;
            }
        });

        return mTempListOne;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without it, the @Subscribe methods below are
        // never called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemindDelectEvent event) {
        if (event != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final List<RemindEntity> list = getLocaltData();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mList = list;
                            mRemindAdapter.refreshData(mList);
                            mRemindAdapter.notifyDataSetChanged();
                            if (mList != null && mList.size() == 0) {
                                mEmpty_view.setVisibility(View.VISIBLE);
                                mTv_empty_data_detail.setText("暂无已过去的提醒");
                            }
                        }
                    });
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemindAddEvent event) {
        if (event != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    CustomLog.e("当前修改了提醒！！！");
                    final List<RemindEntity> list = getLocaltData();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mList = list;
                            mRemindAdapter.refreshData(mList);
                            mRemindAdapter.notifyDataSetChanged();
                            if (mList != null && mList.size() == 0) {
                                mEmpty_view.setVisibility(View.VISIBLE);
                                mTv_empty_data_detail.setText("暂无已过去的提醒");
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter and is checked against mList, which each reload
        // replaces.
        if (position < mList.size()) {
            RemindEntity entity = mList.get(position);
            if (entity != null) {
                if(!entity.isSysRemind){
                    // Local rows are read again by alarmId, so the detail screen gets the stored
                    // record rather than this row, whose start time was shifted for display.
                    // System rows exist only in memory and are passed directly.
                    RemindEntity bean = LitePal.find(RemindEntity.class, entity.getAlarmId());
                    EventDetailActivity.startActivityToActivity(RemindHistoryActivity.this, bean.convertRemindTempEntity());
                }else{
                    EventDetailActivity.startActivityToActivity(RemindHistoryActivity.this, entity.convertRemindTempEntity());
                }

            }
        }
    }

    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        // The delete runs only when the dialog's confirm listener fires. Any exception inside is
        // caught and ignored, such as a position no longer in mList or a type part that is not a
        // number, so a failing delete ends silently.
        DialogManager.getInstance().getDelectDialog(this, ZendeRaApplication.getInstance().getString(R.string.delect_remind_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final RemindEntity entity = mList.get(position);
                    if(!entity.isSysRemind){
                        // Local delete: mList is not edited here. The RemindDelectEvent posted
                        // next reaches this activity's own subscriber, which reloads from the
                        // database.
                        RemindUtils.deleteRemind(entity);
                        Toasty.normal(RemindHistoryActivity.this,"已删除").show();
                        EventBus.getDefault().post(new RemindDelectEvent());
                        // The type field holds one or more integers joined by '_', and each gets
                        // its own alarm cancellation; e.g. "1_3" cancels for 1 and for 3.
                        String types[] = entity.getType().split("[_]");
                        for (int i = 0; i < types.length; i++) {
                            JxAlarmManager.getInstance().cancleAlarm(entity.getAlarmId(), Integer.parseInt(types[i]),entity.getName());
                        }

                        if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                            ZendeRaApplication.getInstance().getForegroundService().showNotification();
                        }
                    }else{
                        // On a ROM reported as "samsung", system events are not deleted and only a
                        // toast appears.
                        if("samsung".equals(CustomUtils.getRom())){
                            Toasty.normal(ZendeRaApplication.getInstance(), "暂不支持删除系统日程！").show();
                            return;
                        }
                        // When the calendar delete reports failure, nothing else changes: the
                        // alarm, mList and the shared event list stay as they are.
                        if(!CalendarSysManager.getInstance().deleteCalender(Long.parseLong(entity.sysRemind_Id))){
                            return;
                        }
                        if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                            ZendeRaApplication.getInstance().getForegroundService().showNotification();
                        }
                        JxAlarmManager.getInstance().cancleSysAlarm(entity.getAlarmId(), entity.repeatType,entity.getName());
                        // No reload follows a system delete, so the row is removed by hand from
                        // mList, from the shared mSysEventList (first matching calendar_id only)
                        // and from the adapter.
                        mList.remove(entity);
                        synchronized (SYS_EVENT_LOCK) {
                        for (int i = 0; i < CalendarSysManager.mSysEventList.size(); i++) {
                            CalendarEvent calendarEvent = CalendarSysManager.mSysEventList.get(i);
                            CustomLog.e("当前calendar_id ="+calendarEvent.calendar_id+"=="+entity.getAlarmId());
                            if(calendarEvent.calendar_id.equals(entity.sysRemind_Id)){
                                CalendarSysManager.mSysEventList.remove(i);
                                CustomLog.e("当前calendar_id 1="+calendarEvent.calendar_id+"=="+entity.getAlarmId());
                                break;
                            }
                        }
                        }
                        mRemindAdapter.removeData(position);
                        mRemindAdapter.notifyDataSetChanged();
                        // The empty view follows the adapter's remaining item count.
                        if (mRemindAdapter.getItemCount() == 0) {
                            mEmpty_view.setVisibility(View.VISIBLE);
                        }else{
                            mEmpty_view.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onShareBtnClick(View view, RemindEntity entity) {
        if (entity != null) {
            // Calendar.MONTH is zero-based, hence the +1 below: a January start gives month 0 and
            // prints 1月.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entity.getStartTime());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String name = entity.getName();
            ZendeRaApplication.isHomeAlmanacShare = false;
            ShareOrMoreView.showShareDialog(this, name + "\n提醒时间:" + year + "年" + (month + 1) + "月" + day + "日", "https://calendar.example/");
        }
    }

    @Override
    public void onEditBtnClick(View view, RemindEntity entity) {
        // Same routing as onItemClick, with no position check because the entity is passed in.
        if (entity != null) {
            if(!entity.isSysRemind){
                RemindEntity bean = LitePal.find(RemindEntity.class, entity.getAlarmId());
                EventDetailActivity.startActivityToActivity(RemindHistoryActivity.this, bean.convertRemindTempEntity());
            }else{
                EventDetailActivity.startActivityToActivity(RemindHistoryActivity.this, entity.convertRemindTempEntity());
            }
        }
    }
}
