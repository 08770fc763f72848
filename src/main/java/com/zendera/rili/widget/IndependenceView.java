/*
 * An anniversary-entry form: the user types a name, picks a date in a solar or lunar picker,
 * chooses advance-reminder types and a repeat type, and switches the alarm on or off. Click
 * handlers on the inflated layout open dialogs whose callbacks write into select_*, isLunar,
 * mSelectRemindEntitys and mSelectRemindEntity, and setTimeText redraws the date label from that
 * state. save() reads the same state, stores a RemindEntity, moves a past date forward by year for
 * the alarm time, and starts alarms only while the switch is on. It then passes the stored entity
 * to the registered RemindStateChangeListener.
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
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Acts as the date picker's callback: result receives the picked date and onCancle ignores a
 * cancel.
 */
public class IndependenceView extends RelativeLayout implements OnConfirmeListener{
    private TextView mTv_time,mTv_time_style,mTv_tip,mTv_save,mTv_repeat;
    private RelativeLayout mRl_time;
    private LinearLayout mLl_tip;
    private EditText mEt_name;
    /**
     * Selected date with months 1 to 12; setTimeText treats it as a solar date and converts it for
     * display when isLunar is set.
     */
    private int select_year;
    private int select_month;
    private int select_day;
    /**
     * Cleared only by the date constructor when given a nonzero year, so initView keeps that date
     * instead of today's.
     */
    private boolean isNeedGetCurrent = true;
    /**
     * Starts true to match the open switch; save() stores it as hasAlarm and starts alarms only
     * while it is true.
     */
    private boolean isStartRemind=true;

    private ImageView mIv_switch;
    private LinearLayout mLl_event_remind_layout,mLl_edit_birthday_repeat_layout;
    /**
     * Advance-reminder choices from the multi-select dialog; while null, save() uses reminder type
     * -1.
     */
    private List<RemindRepeatEntity> mSelectRemindEntitys;
    private RemindEntity mRemindEntity;
    private RemindStateChangeListener remindStateChangeListener;
    /**
     * Repeat choice from the repeat dialog; while null, save() stores repeat type 0.
     */
    private RemindRepeatEntity mSelectRemindEntity;
    /**
     * Set only by the picker's result; decides the label format and the lunar flag stored on save.
     */
    private boolean isLunar;
    public IndependenceView(Context context) {
        super(context);
        initView(context);
    }

    public IndependenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndependenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * A year of 0 means no date was given and today is used. These writes must come before
     * initView, which reads isNeedGetCurrent and shows select_* through setTimeText.
     */
    public IndependenceView(Context context,int year,int month,int day) {
        super(context);
        if(year!=0){
            isNeedGetCurrent=false;
            select_year=year;
            select_month=month;
            select_day=day;
        }
        initView(context);
    }
    /**
     * Runs in each constructor after super, when field initializers such as listener have already
     * run, so the handlers bound here are non-null. Calendar months are zero-based, hence the +1
     * to match the 1-based months compared with Joda's getMonthOfYear in save().
     */
    protected void initView(Context context) {
        if(isNeedGetCurrent) {
            Calendar cal = Calendar.getInstance();
            select_year = cal.get(Calendar.YEAR);
            select_month = cal.get(Calendar.MONTH) + 1;
            select_day = cal.get(Calendar.DAY_OF_MONTH);
        }
        // Attaching to this view lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_edit_remind_memorise, this,true);
        mEt_name=findViewById(R.id.edit_remind_memorise_name_edit_view);
        mRl_time=findViewById(R.id.edit_remind_memorise_pick_date_layout);
        mTv_time=findViewById(R.id.edit_remind_memorise_date_view);
        mTv_time_style=findViewById(R.id.edit_remind_memorise_solar_lunar_view);
        mLl_tip=findViewById(R.id.edit_remind_memorise_reminder_layout);
        mTv_tip=findViewById(R.id.edit_remind_memorise_reminder_text_view);
        mTv_save=findViewById(R.id.edit_remind_memorise_confirm_view);
        mIv_switch=findViewById(R.id.edit_memorise_remind_switch);
        mLl_event_remind_layout = findViewById(R.id.event_memorise_remind_layout);
        mTv_repeat=findViewById(R.id.edit_memorise_repeat_text_view);
        mLl_edit_birthday_repeat_layout=findViewById(R.id.edit_memorise_repeat_layout);

        mRl_time.setOnClickListener(listener);
        mLl_tip.setOnClickListener(listener);
        mTv_save.setOnClickListener(listener);
        setTimeText();
        mIv_switch.setOnClickListener(listener);
        mLl_edit_birthday_repeat_layout.setOnClickListener(listener);
    }
    /**
     * An empty name shows a toast and nothing is stored, alarmed or reported. Otherwise the stored
     * start time is the unshifted selected date; only the alarm time is moved forward.
     */
    public void save(){
        RemindEntity remindEntity=new RemindEntity();

        String name = mEt_name.getText().toString();
        if(name!=null&&!"".equals(name)){
            // Repeat types are joined with underscores, e.g. selected types 0 and 3 give "0_3".
            StringBuilder mSb = new StringBuilder("");
            if (mSelectRemindEntitys != null) {
                for (int i = 0; i < mSelectRemindEntitys.size(); i++) {
                    if (i == (mSelectRemindEntitys.size() - 1)) {
                        mSb.append(mSelectRemindEntitys.get(i).getRepeatType());
                    } else {
                        mSb.append(mSelectRemindEntitys.get(i).getRepeatType());
                        mSb.append("_");
                    }
                }
            }
            String remind_type = "-1";
            if(mSelectRemindEntitys!=null) {
                remind_type = mSb.toString();
            }
            int repeat_type = 0;
            if(mSelectRemindEntity!=null) {
                repeat_type = mSelectRemindEntity.getRepeatType();
            }
            CustomLog.e("获取闹钟的类型="+mSb.toString());
            DateTime today = DateTime.now();
            int currentYear = today.getYear();
            int currentM = today.getMonthOfYear();
            int currentDay = today.getDayOfMonth();
            // Built from select_* as they stand, without the lunar conversion that setTimeText
            // applies for display.
            DateTime mDateTime = DateTimeUtils.createDateTime(select_year,select_month,select_day,8,0);
            CustomLog.e("获取闹钟开始的时间="+mDateTime);
            remindEntity.setDesc("");
            remindEntity.setFlag(3);
            remindEntity.setHasAlarm(isStartRemind);
            remindEntity.setLunar(isLunar);
            remindEntity.setStartTime(mDateTime.getMillis());
            remindEntity.setType(remind_type+"");
            remindEntity.setName(name);
            remindEntity.setRepeatType(repeat_type);
            // Stored before the alarm id is read below, so every alarm uses the id the entity
            // holds after saving.
            remindEntity.save();

            // Any negative duration, even less than a full day, means the alarm time has passed
            // and is shifted.
            Duration duration = new Duration(today, mDateTime);
            // Parts of the selected date, compared with today's month and day to choose the year
            // shift.
            int year = mDateTime.getYear();
            int m = mDateTime.getMonthOfYear();
            int day = mDateTime.getDayOfMonth();
            //如果当前的闹钟设置的时间天数已经小于零了(这表示日期已经小于今天的时间)
            if (duration.getMillis() < 0) {
                //判断今天的月份
                if (m == currentM) {
                    // Same month, earlier day: the date moves to this year and then one more year
                    // ahead. A later or equal day in the current month can only be negative for an
                    // earlier year or an earlier hour today, so it moves to this year only.
                    if (day < currentDay) {
                        mDateTime = mDateTime.withYear(today.getYear());
                        mDateTime = mDateTime.plusYears(1);
                    } else {
                        mDateTime = mDateTime.withYear(today.getYear());
                    }
                } else {
                    // In a different month, a later month than now stays in this year and an
                    // earlier one moves to next year; e.g. month 3 chosen during month 5 becomes
                    // next year's month 3, while month 8 becomes this year's.
                    mDateTime = mDateTime.withYear(today.getYear()).plusYears(m > currentM ? 0 : 1);
                }
            }
            //开启闹钟
            if(isStartRemind) {
                // Each chosen reminder type gets its own alarm, all sharing the same name, alarm
                // id and start millis, walked from last to first.
                if(!"-1".equals(remind_type)){
                    for(int i=mSelectRemindEntitys.size()-1;i>=0;i--){
                        JxAlarmManager.getInstance().startAdvanceAlarm(name,remindEntity.getAlarmId()+"",mSelectRemindEntitys.get(i).getRepeatType(),mDateTime.getMillis());
                    }
                }else {
                    // With no selection "-1" parses to -1, so exactly one alarm starts with that
                    // type.
                    JxAlarmManager.getInstance().startAdvanceAlarm(name,remindEntity.getAlarmId()+"",Integer.parseInt(remind_type),mDateTime.getMillis());
                }

            }
            // Reached only after the entity is stored and any alarms are started.
            if(remindStateChangeListener!=null){
                remindStateChangeListener.onSave(remindEntity);
            }

        }else {
            Toasty.normal(getContext(),"请输入纪念日名称").show();
        }
    }
    /**
     * One handler shared by all five clickable views, dispatched by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_remind_memorise_pick_date_layout:
                    Tools.closeKeybord(mEt_name,getContext());
                    // The picker spans years 1901 to 2099, opens at the current selection and
                    // mode, and reports back through result or onCancle.
                    AlertView mAlertView= new AlertView(getContext(), 1901, 2099, select_year, select_month,select_day,isLunar, IndependenceView.this);
                    mAlertView.setCancelable(true);
                    mAlertView.setCancelText("取消");
                    mAlertView.show();
                    break;
                case R.id.edit_remind_memorise_reminder_layout:
                    // Only the list callback of this multi-select dialog is handled; it replaces
                    // the whole previous selection.
                    DialogManager.getInstance().getRepeatCountDialog(getContext(), 1, new DialogManager.OnRemindRepeatSelectListener() {
                        @Override
                        public void onSelect(RemindRepeatEntity entity) {
                        }

                        @Override
                        public void onSelect(List<RemindRepeatEntity> entities) {
                            mSelectRemindEntitys = entities;
                            StringBuilder sb = new StringBuilder("");
                            // Shows the chosen names joined by a full-width comma, e.g. two names
                            // become "A，B".
                            for (int i=0;i<mSelectRemindEntitys.size();i++){
                                if(i==(mSelectRemindEntitys.size()-1)){
                                    sb.append(mSelectRemindEntitys.get(i).getName());
                                }else {
                                    sb.append(mSelectRemindEntitys.get(i).getName());
                                    sb.append("，");
                                }
                            }
                            mTv_tip.setText(sb.toString());

                        }
                    }).show();
                    break;
                case R.id.edit_remind_memorise_confirm_view:
                    save();
                    break;
                case R.id.edit_memorise_remind_switch:
                    // Flips the alarm flag, swaps the switch icon and hides or shows the
                    // reminder-settings block to match.
                    if (isStartRemind) {
                        isStartRemind=false;
                        changeRemindStatus(isStartRemind);
                        mIv_switch.setImageResource(R.mipmap.icon_event_switch_close);
                    } else {
                        mIv_switch.setImageResource(R.mipmap.icon_event_switch_open);
                        isStartRemind=true;
                        changeRemindStatus(isStartRemind);
                    }
                    break;
                case R.id.edit_memorise_repeat_layout:
                    // Only the single-entity callback is handled; the chosen entity's repeat type
                    // is read later in save().
                    DialogManager.getInstance().getRepeatJiNianDialog(getContext(), new DialogManager.OnRemindRepeatSelectListener() {
                        @Override
                        public void onSelect(RemindRepeatEntity entity) {
                            mSelectRemindEntity = entity;
                            mTv_repeat.setText(entity.getName());
                        }

                        @Override
                        public void onSelect(List<RemindRepeatEntity> entities) {

                        }
                    }).show();
                    break;
            }
        }
    };
    public void setRemindStateChangeListener(RemindStateChangeListener remindStateChangeListener) {
        this.remindStateChangeListener = remindStateChangeListener;
    }
    @Override
    public void onCancle() {

    }
    @Override
    public void result(String s, boolean isLunar) {
        String baseUtc = s;
        String time[] = baseUtc.split("[-]");
        select_year = Integer.valueOf(time[0]);
        select_month = Integer.valueOf(time[1]);
        select_day = Integer.valueOf(time[2]);
        this.isLunar = isLunar;
        setTimeText();
    }
    /**
     * Lunar mode converts select_* as a solar date and shows a leap marker, the lunar month and
     * day names and a fixed 08:00; solar mode shows year, month and day with no time.
     */
    public void setTimeText() {
        StringBuilder sb = new StringBuilder("");
        if (isLunar) {
            mTv_time_style.setText("农历");
            Solar mSolar = new Solar();
            mSolar.solarYear = select_year;
            mSolar.solarMonth = select_month;
            mSolar.solarDay = select_day;
            Lunar mLunar = LunarSolarConverter.SolarToLunar(mSolar);
            // The marker is prepended only when the converted month is a leap month.
            sb.append(mLunar.isleap ? "闰" : "");
            sb.append(LunarSolarConverter.getLunarMonthName(mLunar.lunarMonth));
            sb.append("月");
            sb.append(LunarSolarConverter.getLunarDayName(mLunar.lunarDay));
            sb.append(" ");
            sb.append("08:00");
        } else {
            mTv_time_style.setText("公历");
            sb.append(select_year);
            sb.append("年");
            sb.append(select_month);
            sb.append("月");
            sb.append(select_day);
            sb.append("日");
        }
        mTv_time.setText(sb.toString());
    }
    /**
     * Shown when reminding is on, hidden when off; the hidden block keeps its selections.
     */
    private void changeRemindStatus(boolean isRemind){
        if(isRemind){
            openRemindLayout();
        }else {
            closeRemindLayout();
        }
    }
    private void closeRemindLayout(){
        mLl_event_remind_layout.setVisibility(GONE);
    }
    private void openRemindLayout(){
        mLl_event_remind_layout.setVisibility(VISIBLE);
    }
}
