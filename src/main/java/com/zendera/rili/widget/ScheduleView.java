/*
 * Builds the form for creating a schedule entry, with a name field, a date-time row, a repeat row,
 * a reminder-style row and a reminder switch, all inflated in initView. Clicks on those rows go
 * through one OnClickListener field. That listener opens a date picker whose answer comes back
 * through result, opens DialogManager dialogs, or calls save. The select_* fields, isLunar,
 * isStartRemind and the two repeat selections are the state these handlers share. setTimeText
 * renders the date fields, and save turns all of it into a RemindEntity, starts alarms and
 * notifies the listener.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindRepeatEntity;
import com.zendera.rili.interf.RemindStateChangeListener;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.AlertMonthView;
import com.jalnovel.library.OnConfirmeListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.joda.time.DateTime;

public class ScheduleView extends RelativeLayout implements OnConfirmeListener {


    /**
     * Selected date and time, shared by initView, result, setTimeText and save; initView fills
     * them from Joda's DateTime, so months run 1 to 12.
     */
    private int select_year;
    private int select_month;
    private int select_day;
    private int select_hour;
    private int select_min;
    /**
     * Changes the calendar label and date format in setTimeText and is stored on the saved entity;
     * setTimeText still converts the select_* fields as a solar date when it is true.
     */
    private boolean isLunar;
    /**
     * When false, save still stores the entry but starts no alarm.
     */
    private boolean isStartRemind = true;
    private TextView mTv_lunarorsolar;
    private TextView mTv_save;
    private EditText mEt_desc;
    private RelativeLayout mRl_time;
    private TextView mTv_time;
    private LinearLayout mLl_repeat;
    private TextView mTv_repeat;
    private ImageView mIv_switch;
    private LinearLayout mLl_event_remind_layout;
    private LinearLayout mLl_edit_schedule_remindstyle_layout;
    private TextView mTv_edit_schedule_remindstyle_text_view;

    /**
     * Single choice from the repeat dialog; its repeat type becomes the entity's repeat type, and
     * 0 is used while nothing has been chosen.
     */
    private RemindRepeatEntity mSelectRemindEntity;

    private RemindEntity mRemindEntity;

    private RemindStateChangeListener remindStateChangeListener;


    /**
     * Choices from the reminder-style dialog; while null, save stores type "0" and starts one
     * alarm with type 0.
     */
    private List<RemindRepeatEntity> mSelectRemindEntitys;

    public ScheduleView(Context context) {
        super(context);
        initView(context);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The date fields are set before initView so its year-zero check keeps them; the other
     * constructors leave select_year at 0 and get today's date.
     */
    public ScheduleView(Context context, int year, int month, int day) {
        super(context);
        this.select_year = year;
        this.select_month = month;
        this.select_day = day;
        initView(context);
    }


    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_remind_normal, this, true);

        mEt_desc = view.findViewById(R.id.edit_schedule_name_edit_view);
        mRl_time = view.findViewById(R.id.edit_schedule_pick_date_layout);
        mTv_time = view.findViewById(R.id.edit_schedule_date_view);
        mLl_repeat = view.findViewById(R.id.edit_schedule_repeat_layout);
        mTv_repeat = view.findViewById(R.id.edit_schedule_repeat_text_view);
        mTv_save = view.findViewById(R.id.edit_schedule_confirm_view);
        mTv_lunarorsolar = view.findViewById(R.id.edit_schedule_sozlar_lunar_view);
        mIv_switch = view.findViewById(R.id.edit_schedule_remind_switch);
        mLl_event_remind_layout = view.findViewById(R.id.event_remind_layout);
        mLl_edit_schedule_remindstyle_layout = view.findViewById(R.id.edit_schedule_remindstyle_layout);
        mTv_edit_schedule_remindstyle_text_view = view.findViewById(R.id.edit_schedule_remindstyle_text_view);


        mRl_time.setOnClickListener(listener);
        mLl_repeat.setOnClickListener(listener);
        mTv_save.setOnClickListener(listener);
        mIv_switch.setOnClickListener(listener);
        mLl_edit_schedule_remindstyle_layout.setOnClickListener(listener);


        // The default time is the next full hour: at 14:20 this gives 15:00, and at 23:40 the hour
        // becomes 24, which setTimeText rolls over to 00:00 on the following day.
        DateTime now = DateTime.now();

        if (select_year == 0) {
            select_year = now.getYear();
            select_month = now.getMonthOfYear();
            select_day = now.getDayOfMonth();
        }

        select_hour = now.getHourOfDay() + 1;
        select_min = 0;


        setTimeText();
    }


    public void save() {

        //保存到数据库中去
        RemindEntity remindEntity = new RemindEntity();

        String desc = mEt_desc.getText().toString();
        // Only an exactly empty name is rejected, before anything is stored or scheduled; a name
        // of only spaces passes.
        if (desc == null || "".equals(desc)) {
            Toasty.normal(getContext(), "请输入日程内容").show();
            return;
        }

        // Joins the repeat types of the reminder-style choices with underscores, e.g. types 1 and
        // 3 give "1_3"; an empty but non-null list yields an empty string rather than "0".
        StringBuilder mStringBuilder = new StringBuilder("");

        if (mSelectRemindEntitys != null) {
            for (int a = 0; a < mSelectRemindEntitys.size(); a++) {
                if (a == mSelectRemindEntitys.size() - 1) {
                    mStringBuilder.append(mSelectRemindEntitys.get(a).getRepeatType());
                } else {
                    mStringBuilder.append(mSelectRemindEntitys.get(a).getRepeatType()).append("_");
                }
            }
        }
        String s = "0";
        if (mSelectRemindEntitys != null) {
            s = mStringBuilder.toString();
        }

        int repdayTypeId = 0;
        if (mSelectRemindEntity != null) {
            repdayTypeId = mSelectRemindEntity.getRepeatType();
        }

        CustomLog.e("获取闹钟的类型=" + mStringBuilder.toString());


        DateTime mTime = DateTimeUtils.createDateTime(select_year, select_month, select_day, select_hour, select_min);


        // The typed text is stored as the name, while desc is left empty.
        remindEntity.setDesc("");
        remindEntity.setFlag(1);
        remindEntity.setHasAlarm(isStartRemind);
        remindEntity.setLunar(isLunar);
        remindEntity.setStartTime(mTime.getMillis());
        remindEntity.setRepeatType(repdayTypeId);
        remindEntity.setType(s + "");
        remindEntity.setName(desc);
        // Saving comes before the past-time warning and the alarm calls, so an entry with a past
        // start time is still stored, and getAlarmId is read only after saving.
        remindEntity.save();


        CustomLog.e("获取闹钟开始的时间=" + mTime);


        // Only a non-repeating entry (repeat type 0) whose start time has passed gets the warning;
        // the alarm and listener steps still run after it.
        if (repdayTypeId == 0 && mTime.getMillis() < DateTime.now().getMillis()) {
            Toasty.normal(getContext(), "您设置的提醒时间已经过去了哦").show();
        }


        if (isStartRemind) {
            // With reminder styles chosen, one advance alarm is started per style, from the last
            // style to the first, all sharing the entry's alarm id and start time; otherwise a
            // single alarm with type 0 is started.
            if (!s.equals("0")) {
                for (int i = mSelectRemindEntitys.size() - 1; i >= 0; i--) {

                    JxAlarmManager.getInstance().startAdvanceAlarm(desc, remindEntity.getAlarmId() + "", mSelectRemindEntitys.get(i).getRepeatType(), mTime.getMillis());
                }
            } else {
                JxAlarmManager.getInstance().startAdvanceAlarm(desc, remindEntity.getAlarmId() + "", Integer.parseInt(s), mTime.getMillis());
            }


        }


        // Called after every save that passes the name check, whether or not alarms were started.
        if (remindStateChangeListener != null) {
            remindStateChangeListener.onSave(remindEntity);
        }
    }


    public void setRemindStateChangeListener(RemindStateChangeListener remindStateChangeListener) {
        this.remindStateChangeListener = remindStateChangeListener;
    }

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.edit_schedule_pick_date_layout:

                    // The keyboard is closed first so it does not stay over the picker dialog.
                    Tools.closeKeybord(mEt_desc, getContext());
                    // The picker is seeded with the current selection and calendar mode, and
                    // answers through this view's result or onCancle.
                    AlertMonthView mAlertMonthView = new AlertMonthView(getContext(), 1901, 2099, select_year, select_month, select_day, select_hour, select_min, isLunar, ScheduleView.this);
                    mAlertMonthView.setCancelable(true);
                    mAlertMonthView.setCancelText("取消");

                    mAlertMonthView.show();
                    break;
                case R.id.edit_schedule_repeat_layout:
                    // Only the single-choice callback is used here; the list variant does nothing.
                    DialogManager.getInstance().getRepeatDialog(getContext(), new DialogManager.OnRemindRepeatSelectListener() {
                        @Override
                        public void onSelect(RemindRepeatEntity mRepeatEntity) {

                            mSelectRemindEntity = mRepeatEntity;

                            mTv_repeat.setText(mRepeatEntity.getName());
                        }

                        @Override
                        public void onSelect(List<RemindRepeatEntity> mRepeatEntitys) {

                        }
                    }).show();

                    break;
                case R.id.edit_schedule_confirm_view:
                    save();
                    break;
                case R.id.edit_schedule_remind_switch:

                    // Flips isStartRemind, swaps the switch icon and hides or shows
                    // event_remind_layout to match.
                    if (isStartRemind) {
                        isStartRemind = false;
                        changeRemindStatus(isStartRemind);
                        mIv_switch.setImageResource(R.mipmap.icon_event_switch_close);

                    } else {
                        mIv_switch.setImageResource(R.mipmap.icon_event_switch_open);
                        isStartRemind = true;
                        changeRemindStatus(isStartRemind);
                    }
                    break;
                case R.id.edit_schedule_remindstyle_layout:

                    // Only the list callback is used here; the chosen style names are joined with
                    // a full-width comma for display, while save later reads their repeat types.
                    DialogManager.getInstance().getRepeatCountDialog(getContext(), 0, new DialogManager.OnRemindRepeatSelectListener() {
                        @Override
                        public void onSelect(RemindRepeatEntity mRepeatEntity) {

                        }

                        @Override
                        public void onSelect(List<RemindRepeatEntity> mRepeatEntitys) {
                            mSelectRemindEntitys = mRepeatEntitys;

                            StringBuilder s = new StringBuilder("");


                            for (int i = 0; i < mSelectRemindEntitys.size(); i++) {

                                if (i == mSelectRemindEntitys.size() - 1) {
                                    s.append(mSelectRemindEntitys.get(i).getName());
                                } else {
                                    s.append(mSelectRemindEntitys.get(i).getName()).append("，");
                                }
                            }


                            mTv_edit_schedule_remindstyle_text_view.setText(s.toString());
                        }
                    }).show();
                    break;
            }
        }
    };


    /**
     * Expects at least five dash-separated integers in the order year, month, day, hour, minute;
     * fewer fields throw ArrayIndexOutOfBoundsException and a non-numeric field throws
     * NumberFormatException.
     */
    @Override
    public void result(String result, boolean isLunar) {


        CustomLog.e("当前日期==", result);
        String[] split = result.split("[-]");

        select_year = Integer.valueOf(split[0]);
        select_month = Integer.valueOf(split[1]);
        select_day = Integer.valueOf(split[2]);
        select_hour = Integer.valueOf(split[3]);
        select_min = Integer.valueOf(split[4]);
        // The picker's calendar mode replaces isLunar, so the next save stores it.
        this.isLunar = isLunar;


        setTimeText();
    }

    /**
     * Cancelling the picker keeps the previous selection unchanged.
     */
    @Override
    public void onCancle() {

    }

    public void setTimeText() {

        StringBuilder mStringBuilder = new StringBuilder("");
        // An hour of 24 or more, as initView produces after 23:00, moves to midnight of the next
        // day; plusDays carries over month and year ends. The rolled values are written back to
        // the select_* fields, so save sees the same date that is shown.
        if (select_hour >= 24) {
            DateTime hour = DateTimeUtils.createDateTime(select_year, select_month, select_day, 0, 0, 0, 0).plusDays(1);
            select_year = hour.getYear();
            select_month = hour.getMonthOfYear();
            select_day = hour.getDayOfMonth();
            select_hour = 0;
            select_min = 0;
        }
        if (isLunar) {
            mTv_lunarorsolar.setText("农历");

            // The select_* fields are converted as a solar date; the leap-month prefix is added
            // only when the converter reports a leap month.
            Solar solar = new Solar();
            solar.solarYear = select_year;
            solar.solarMonth = select_month;
            solar.solarDay = select_day;


            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);

            // Hours and minutes below 10 get a leading zero, e.g. 9 and 5 print as 09:05.
            mStringBuilder.append(lunar.lunarYear).append("年").append(lunar.isleap ? "闰" : "").append(LunarSolarConverter.getLunarMonthName(lunar.lunarMonth)).append("月").append(LunarSolarConverter.getLunarDayName(lunar.lunarDay)).append(" ").append(select_hour >= 10 ? select_hour : "0" + select_hour).append(":").append(select_min >= 10 ? select_min : "0" + select_min);
        } else {
            mTv_lunarorsolar.setText("公历");
            // The weekday text from DataUtils follows the day in the solar format.
            String dayOfWeekZhou = DataUtils.getDayOfWeekZhou(select_year, select_month, select_day);
            mStringBuilder.append(select_year).append("年").append(select_month).append("月").append(select_day).append("日").append(dayOfWeekZhou).append(" ").append(select_hour >= 10 ? select_hour : "0" + select_hour).append(":").append(select_min >= 10 ? select_min : "0" + select_min);
        }
        mTv_time.setText(mStringBuilder.toString());
    }


    /**
     * true shows the reminder options layout; false sets it to GONE so it takes no space.
     */
    private void changeRemindStatus(boolean state) {
        if (state) {
            openRemindLayout();
        } else {
            closeRemindLayout();
        }
    }

    private void closeRemindLayout() {
        mLl_event_remind_layout.setVisibility(GONE);
    }

    private void openRemindLayout() {
        mLl_event_remind_layout.setVisibility(VISIBLE);
    }
}
