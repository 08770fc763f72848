/*
 * Form for creating a birthday reminder from a name, a date picked as solar or lunar, a repeat
 * choice, a set of advance reminders and an on/off switch for alarms. Click handling in the
 * listener field opens dialogs and a date picker whose results are written into this view's
 * fields. save reads those fields, stores a new reminder entity and, when alarms are on, schedules
 * one advance alarm per selected reminder, or a single alarm of type -1 when none were chosen.
 * setTimeText rebuilds the shown date after construction and after every pick, and a registered
 * RemindStateChangeListener is told about each successful save.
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

public class BirthdayView extends RelativeLayout implements OnConfirmeListener {
    private EditText mEt_name;
    private RelativeLayout mRl_time;
    private LinearLayout mLl_tip;
    private LinearLayout mLl_event_remind_layout;
    private LinearLayout mLl_edit_birthday_repeat_layout;
    private ImageView mIv_switch;
    private TextView mTv_repeat;
    private TextView mTv_tip;
    private TextView mTv_time_style;
    private TextView mTv_time;
    /**
     * Repeat choice from the birthday repeat dialog; while it is null, save uses repeat type 365.
     */
    private RemindRepeatEntity mSelectRemindEntity;
    /**
     * Advance reminders from the multi-select dialog; null until chosen, in which case save
     * records type -1 and schedules a single alarm of that type.
     */
    private List<RemindRepeatEntity> mSelectRemindEntitys;
    private RemindStateChangeListener remindStateChangeListener;
    /**
     * Set from the picker result; it chooses how setTimeText displays the date, is stored on the
     * entity and is passed back to the picker so it reopens in the same mode.
     */
    private boolean isLunar;
    /**
     * Year, month counted from 1 and day of the picked date; each constructor fills them before
     * initView calls setTimeText.
     */
    private int select_year;
    private int select_month;
    private int select_day;
    private TextView mTv_save;
    private RemindEntity mRemindEntity;
    /**
     * Cleared only by the dated constructor, so initView keeps the passed date instead of
     * overwriting it with today's.
     */
    private boolean isNeedGetCurrent = true;

    public void setRemindStateChangeListener(RemindStateChangeListener remindStateChangeListener) {
        this.remindStateChangeListener = remindStateChangeListener;
    }

    public BirthdayView(Context context) {
        super(context);
        initView(context);
    }
    public BirthdayView(Context context,int year,int month,int day) {
        super(context);
        // A year of 0 means no date was given; the fields are then left unset here and initView
        // fills them with today's date.
        if (year!=0){
            isNeedGetCurrent = false;
            select_year = year;
            select_month = month;
            select_day = day;
        }
        initView(context);
    }


    public BirthdayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BirthdayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        // Field initializers, including this flag and the click listener, run before any
        // constructor body, so this check and the listener wiring below see their values.
        if (isNeedGetCurrent){
            Calendar calendar = Calendar.getInstance();
            select_year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so 1 is added to keep months 1-based, as setTimeText
            // displays them.
            select_month = calendar.get(Calendar.MONTH)+1;
            select_day = calendar.get(Calendar.DAY_OF_MONTH);}
        LayoutInflater.from(context).inflate(R.layout.view_edit_remind_birthday, this, true);
        mEt_name = (EditText) findViewById(R.id.edit_event_birthday_name_edit_view);
        mRl_time = (RelativeLayout) findViewById(R.id.edit_event_birthday_pick_date_layout);
        mTv_time_style = (TextView) findViewById(R.id.edit_remind_birthday_solar_lunar_view);
        mTv_time = (TextView) findViewById(R.id.edit_remind_birthday_date_view);
        mLl_tip =(LinearLayout)findViewById(R.id.edit_remind_birthday_reminder_layout);
        mTv_tip = (TextView)findViewById(R.id.edit_remind_birthday_reminder_text_view);
        mTv_save = (TextView)findViewById(R.id.edit_remind_birthday_confirm_view);
        mIv_switch = (ImageView)findViewById(R.id.edit_birthday_remind_switch);
        mLl_event_remind_layout = (LinearLayout) findViewById(R.id.event_remind_layout);
        mTv_repeat = (TextView)findViewById(R.id.edit_birthday_repeat_text_view);
        mLl_edit_birthday_repeat_layout = (LinearLayout) findViewById(R.id.edit_birthday_repeat_layout);
        mRl_time.setOnClickListener(listener);
        mLl_tip.setOnClickListener(listener);
        mTv_save.setOnClickListener(listener);
        setTimeText();
        mIv_switch.setOnClickListener(listener);
        mLl_edit_birthday_repeat_layout.setOnClickListener(listener);
    }

    public void save(){
        RemindEntity entity = new RemindEntity();
        String name = mEt_name.getText().toString();
        // An empty name stops the save with a toast, and nothing is stored or scheduled.
        if(name!=null&&!"".equals(name)){
            StringBuilder sb = new StringBuilder("");
            // Repeat types of the selected reminders are joined with underscores, e.g. types 1, 3
            // and 7 give "1_3_7"; an empty selection gives an empty string, while no selection at
            // all gives "-1".
            if(mSelectRemindEntitys!=null){
                for(int i = 0;i<mSelectRemindEntitys.size();i++){
                    if(i==mSelectRemindEntitys.size()-1){
                        sb.append(mSelectRemindEntitys.get(i).getRepeatType());
                    }else{
                        sb.append(mSelectRemindEntitys.get(i).getRepeatType());
                        sb.append("_");
                    }
                }
            }
           //sb设置分隔符，返回sb。toString
            String alarmIds = mSelectRemindEntitys!=null?sb.toString():"-1";
            int repeatType = mSelectRemindEntity!=null?mSelectRemindEntity.getRepeatType():365;
            CustomLog.e("获取闹钟的类型="+sb.toString());
            //创建开始时间
            DateTime startTime = DateTimeUtils.createDateTime(select_year,select_month,select_day,8,0).withSecondOfMinute(0).withMillisOfSecond(0);
            // The entity is saved with the picked date at 08:00; the shift to the next coming
            // occurrence below happens after saving and feeds only the alarms.
            entity.setDesc("");
            entity.setFlag(2);
            // hasAlarm mirrors the switch, so a reminder saved with alarms off is stored but no
            // alarm is scheduled for it.
            entity.setHasAlarm(isStartRemind);
            entity.setLunar(isLunar);
            entity.setStartTime(startTime.getMillis());
            entity.setType(""+alarmIds);
            entity.setRepeatType(repeatType);
            entity.setName(name);
            entity.save();
            CustomLog.e("获取闹钟开始的时间="+startTime);

            //判断每次获取的生日或其他事件是否为当前时间点之后的事件
            //开始时间为每天的08：00
            DateTime nowTime = DateTime.now().withHourOfDay(8).withMinuteOfHour(0).withSecondOfMinute(0)
                    .withMillisOfSecond(0);
            int nowYear = nowTime.getYear();
            int nowMonth = nowTime.getMonthOfYear();
            int nowDay = nowTime.getDayOfMonth();
            int saveMonth = startTime.getMonthOfYear();
            int saveDay = startTime.getDayOfMonth();
            // getStandardDays truncates toward zero, so m is negative only when startTime is at
            // least 24 hours before nowTime; both are set to 08:00, so a date five days back gives
            // -5.
            Duration duration = new Duration(nowTime,startTime);
            long m = duration.getStandardDays();
            // A picked date before today is moved to its next coming date. E.g. month 3 day 15 with
            // today month 3 day 20 becomes next year's month 3 day 15 at 08:00, while day 25 stays
            // in this year. A later month also stays in this year; an earlier one goes to next year.
            if (m<0){
                if (saveMonth==nowMonth){
                    if (saveDay<nowDay)
                        startTime = startTime.withYear(nowTime.getYear()).plusYears(1);
                    else
                        startTime = startTime.withYear(nowTime.getYear());
                }
                else
                    startTime = startTime.withYear(nowTime.getYear()).plusYears(saveMonth > nowMonth ? 0 : 1);
            }



            // With alarms on, one advance alarm per selected reminder is started, walking the list
            // from last to first, or a single alarm of type -1 parsed from alarmIds when nothing
            // was selected; an empty selection starts none.
            if(isStartRemind){
                if(!"-1".equals(alarmIds)){
                    for(int i = mSelectRemindEntitys.size()-1 ; i>=0;i--){
                        JxAlarmManager.getInstance().startAdvanceAlarm(name,""+ entity.getAlarmId(),mSelectRemindEntitys.get(i).getRepeatType(),startTime.getMillis());
                    }
                }else{
                    JxAlarmManager.getInstance().startAdvanceAlarm(name,""+ entity.getAlarmId(),Integer.parseInt(alarmIds),startTime.getMillis());
                }
            }
            // The listener is told only after the entity is saved and any alarms are started.
            if(remindStateChangeListener!=null){
                remindStateChangeListener.onSave(entity);
            }

        }else{
            Toasty.normal(getContext(),"请输入寿星姓名").show();
        }
    }



    /**
     * Read by save both for the stored hasAlarm flag and for deciding whether alarms are
     * scheduled; starts true.
     */
    private boolean isStartRemind = true;

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_birthday_remind_switch:
                    // Each tap flips the flag, swaps the switch icon and shows or hides the
                    // reminder layout; hiding it does not clear any reminders already chosen.
                    if(isStartRemind){
                        isStartRemind = false;
                        changeRemindStatus(isStartRemind);
                        mIv_switch.setImageResource(R.mipmap.icon_event_switch_close);
                    }else{
                        mIv_switch.setImageResource(R.mipmap.icon_event_switch_open);
                        isStartRemind = true;
                        changeRemindStatus(isStartRemind);
                    }
                    break;
                case R.id.edit_birthday_repeat_layout:
                    DialogManager.getInstance().getRepeatBirthdayDialog(getContext(), new DialogManager.OnRemindRepeatSelectListener() {
                        @Override
                        public void onSelect(RemindRepeatEntity entity) {
                            // Keeps the chosen repeat for save and shows its name; the list
                            // variant of this callback does nothing.
                            mSelectRemindEntity = entity;
                            mTv_repeat.setText(entity.getName());
                        }

                        @Override
                        public void onSelect(List<RemindRepeatEntity> entity) {

                        }
                    }).show();
                    break;
                case R.id.edit_event_birthday_pick_date_layout:
                    Tools.closeKeybord(mEt_name, getContext());

                    // The picker spans years 1901 to 2099, opens on the current selection and
                    // mode, and reports back through result with this view as its listener.
                    AlertView alert = new AlertView(getContext(), 1901, 2099, select_year, select_month, select_day,
                            isLunar, BirthdayView.this);
                    alert.setCancelable(true);
                    alert.setCancelText("取消");
                    alert.show();
                    break;
                case R.id.edit_remind_birthday_confirm_view:
                    save();
                    break;
                //选择提醒
                case R.id.edit_remind_birthday_reminder_layout:
                    DialogManager.getInstance().getRepeatCountDialog(getContext(), 1, new DialogManager.OnRemindRepeatSelectListener() {
                        @Override
                        public void onSelect(List<RemindRepeatEntity> entity) {
                            // The chosen list replaces any earlier one; its names are joined with
                            // full-width commas for display, while save joins the same entries'
                            // repeat types with underscores.
                            mSelectRemindEntitys = entity;
                            StringBuilder sb = new StringBuilder("");
                            for (int i = 0;i<mSelectRemindEntitys.size();i++){
                                if(i==mSelectRemindEntitys.size()-1){
                                    sb.append(mSelectRemindEntitys.get(i).getName());
                                }else{
                                    sb.append(mSelectRemindEntitys.get(i).getName());
                                    sb.append("，");
                                }
                            }
                            mTv_tip.setText(sb.toString());
                        }

                        @Override
                        public void onSelect(RemindRepeatEntity entity) {

                        }
                    }).show();
                    break;

                default:
                    break;
            }
        }
    };
    //获取阴历、阳历
    @Override
    public void result(String time, boolean isLunar) {
        // Expects the picker's text as three hyphen-separated numeric parts for year, month and
        // day; fewer parts or non-numeric parts throw.
        String[] times = time.split("[-]");
        select_year = Integer.valueOf(times[0]);
        select_month = Integer.valueOf(times[1]);
        select_day = Integer.valueOf(times[2]);
        this.isLunar = isLunar;
        setTimeText();
    }
    //设置农历、公历的时间
    public void setTimeText() {
        String timeStyle = "";
        StringBuilder timeStr = new StringBuilder("");
        // In lunar mode the stored fields are read as a solar date and converted only for display,
        // with a leap-month prefix and a fixed 08:00 suffix; the fields themselves stay solar.
        if (isLunar) {
            timeStyle = "农历";
            Solar solar = new Solar();
            solar.solarYear = select_year;
            solar.solarMonth = select_month;
            solar.solarDay = select_day;
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            timeStr.append(lunar.isleap ? "闰" : "");
            timeStr.append(LunarSolarConverter.getLunarMonthName(lunar.lunarMonth));
            timeStr.append("月");
            timeStr.append(LunarSolarConverter.getLunarDayName(lunar.lunarDay));
            timeStr.append(" ");
            timeStr.append("08:00");
        } else {
            timeStyle = "公历";
            // Solar mode shows only month and day, e.g. month 5 day 12 reads as 5月12日.
            timeStr.append(select_month);
            timeStr.append("月");
            timeStr.append(select_day);
            timeStr.append("日");
        }
        mTv_time_style.setText(timeStyle);
        mTv_time.setText(timeStr.toString());
    }

    @Override
    public void onCancle() {

    }

    /**
     * Only toggles the visibility of the reminder layout; the switch flag itself is changed by the
     * caller.
     */
    private void changeRemindStatus(boolean isOpen){
        if(isOpen){
            openRemindLayout();
        }else{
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
