/*
 * Edits a reminder passed in the launch intent, in one of three modes chosen by its flag: flag 1
 * picks date and time, while flags 2 and 3 pick a date only. doBusiness reads the entity and
 * records its flag and original type string, and initView(RemindEntity) then fills the widgets.
 * Clicks, name edits and the picker's result callback change the shared mRemindEntity and select_*
 * fields and enable the confirm view. save() writes the edits, re-arms advance alarms for app
 * reminders, posts a RemindAddEvent and finishes. Deleting goes through the system calendar or
 * through RemindUtils plus alarm cancellation, depending on isSysRemind.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.EventManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindRepeatEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.AlertMonthView;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Implements OnConfirmeListener so the date pickers can report back through result and onCancle.
 * Implements TextWatcher so that an edit in either name field enables the confirm view.
 */
public class RemindDetailActivity extends BaseActivity implements OnConfirmeListener, TextWatcher {
    /**
     * Created with the activity, so it posts to the thread that built it. Its only use is the
     * delayed finish after a system calendar entry is deleted.
     */
    private Handler mHandler = new Handler();
    @FindViewById(R.id.title_date_text_view)
    private TextView mTv_title;
    @FindViewById(R.id.title_delete)
    private ImageView mIv_delect;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.edit_remind_switch)
    private ImageView mIv_switch;
    @FindViewById(R.id.title_save)
    private ImageView mIv_save;
    @FindViewById(R.id.edit_event_info_name_normal_edit_view)
    private EditText mEt_schedule_name;
    @FindViewById(R.id.edit_event_info_name_extra_edit_view)
    private EditText mEt_birathorindpend_name;
    @FindViewById(R.id.edit_event_info_date_view)
    private TextView mTv_time;
    @FindViewById(R.id.edit_event_info_solar_lunar_view)
    private TextView mTv_lunar_solar;
    @FindViewById(R.id.edit_event_info_repeat_text_view)
    private TextView mTv_repeat_text;
    @FindViewById(R.id.edit_event_info_reminder_text_view)
    private TextView mTv_tip_style;
    @FindViewById(R.id.edit_event_info_reminder_layout)
    private LinearLayout mLL_BirthDayOrIndepen;
    @FindViewById(R.id.edit_event_info_confirm_view)
    private TextView mTv_save;
    @FindViewById(R.id.edit_event_info_repeat_line)
    private View mView_event_remind_tip_line;
    @FindViewById(R.id.edit_event_info_extra_view)
    private LinearLayout mLl_independence_view;
    @FindViewById(R.id.edit_event_info_repeat_layout)
    private LinearLayout mLl_schedule_repeat;
    @FindViewById(R.id.edit_event_info_pick_date_layout)
    private RelativeLayout mLL_time;
    @FindViewById(R.id.edit_event_info_repeat_layout)
    private LinearLayout mLl_edit_event_info_repeat_layout;
    @FindViewById(R.id.edit_remind_tip_layout)
    private LinearLayout mLl_event_remind_tip_layout;
    /**
     * Copied from the entity in doBusiness and stays 0 if no entity arrived. Value 1 selects the
     * date-and-time picker and the schedule texts; 2 and 3 select the date-only picker with birth
     * or independence texts.
     */
    private int mFlag;
    /**
     * select_year through select_min hold the values shown in the picker: month is 1-based as from
     * Joda's getMonthOfYear, and hour and minute are used only by flag 1.
     */
    private int select_year;
    private int select_month;
    private int select_day;
    private int select_hour;
    private int select_min;
    private RemindEntity mRemindEntity;
    /**
     * Last single choice from the repeat dialog; the chosen repeat type itself is written straight
     * into mRemindEntity.
     */
    private RemindRepeatEntity mSelectRemindEntity;
    /**
     * List from the multi-select alert-type dialog; its joined repeat types become the entity's
     * type string.
     */
    private List<RemindRepeatEntity> mSelectRemindEntitys;
    /**
     * Mirrors the alarm switch, seeded from isHasAlarm in initView. It decides both the switch
     * icon and whether the tip layout is visible.
     */
    private boolean isStartRemind = false;
    /**
     * Type string as it was when the page opened, for example "0_2". It is kept because the dialog
     * may overwrite the entity's type, and save must still cancel the alarms registered under the
     * old types.
     */
    private String mOldType;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a context
     * that is not an Activity.
     */
    public static void startActivity(Context context, RemindEntity remindEntity) {
        Intent intent = new Intent();
        intent.putExtra("remind", remindEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, RemindDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same extras but no task flag, for callers that are activities so the page joins their task.
     */
    public static void startActivityToActivity(Context context, RemindEntity remindEntity) {
        Intent intent = new Intent();
        intent.putExtra("remind", remindEntity);
        intent.setClass(context, RemindDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_edit_remind_info;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mIv_delect.setOnClickListener(this);
        mTv_save.setOnClickListener(this);
        mTv_time.setOnClickListener(this);
        mTv_tip_style.setOnClickListener(this);
        mTv_repeat_text.setOnClickListener(this);
        // Both name fields share this watcher, so typing in either one enables the confirm view.
        mEt_schedule_name.addTextChangedListener(this);
        mEt_birathorindpend_name.addTextChangedListener(this);
        mLl_schedule_repeat.setOnClickListener(this);
        mIv_switch.setOnClickListener(this);
        mIv_save.setOnClickListener(this);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The entity arrives as a Serializable extra under "remind". If it is missing, nothing is
        // filled and mFlag stays 0.
        mRemindEntity = (RemindEntity) getIntent().getSerializableExtra("remind");
        CustomLog.e("NotifyReceiver = " + mRemindEntity);
        if (mRemindEntity != null) {
            mFlag = mRemindEntity.getFlag();
            // Recorded before any dialog can change the type, for cancelOldAlarms.
            mOldType = mRemindEntity.getType();
            initView(mRemindEntity);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // If the main activity is not among the running ones, it is started before this
                // page closes so the user returns into the app.
                if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                    finish();
                } else {
                    startActivity(new Intent(this, ZendeRaApplication.getInstance().mainActivityClass()));
                    finish();
                }
                break;
            // The bottom confirm view and the title save icon both lead to the same save.
            case R.id.edit_event_info_confirm_view:
            case R.id.title_save:
                save();
                break;
            case R.id.title_delete: {
                // The listener runs only when the user confirms in the delete dialog.
                DialogManager.getInstance().getDelectDialog(this, ZendeRaApplication.getInstance().getString(R.string.delect_remind_tip), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // System calendar entries are removed by parsing sysRemind_Id as a
                            // long. A non-numeric id throws, and the catch below logs it.
                            if (mRemindEntity.isSysRemind) {
                                boolean isSuc = CalendarSysManager.getInstance().deleteCalender(Long.parseLong(mRemindEntity.sysRemind_Id));
                                if (isSuc) {
                                    // Drops the first cached system event whose calendar_id
                                    // matches, so the shared list matches the calendar. Breaking
                                    // right after the removal keeps the loop index valid.
                                    for (int i = 0; i < CalendarSysManager.mSysEventList.size(); i++) {
                                        if (CalendarSysManager.mSysEventList.get(i).calendar_id.equals(mRemindEntity.sysRemind_Id)) {
                                            CalendarSysManager.mSysEventList.remove(i);
                                            break;
                                        }
                                    }
                                    EventBus.getDefault().post(new RemindDelectEvent());
                                    if (ZendeRaApplication.getInstance().getForegroundService() != null)
                                        ZendeRaApplication.getInstance().getForegroundService().showNotification();
                                    // The finish waits 1000 ms. When deleteCalender reports
                                    // failure nothing is posted and the page stays open.
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                }
                            } else {
                                // App reminders: the row is deleted, then one alarm is cancelled
                                // per "_"-separated type. For example, "1_3" cancels types 1 and 3
                                // under the same alarm id and name.
                                RemindUtils.deleteRemind(mRemindEntity);
                                Toasty.normal(RemindDetailActivity.this, "已删除").show();
                                String[] tipe = mRemindEntity.getType().split("[_]");
                                for (int i = 0; i < tipe.length; i++) {
                                    JxAlarmManager.getInstance().cancleAlarm(mRemindEntity.getAlarmId(), Integer.parseInt(tipe[i]), mRemindEntity.getName());
                                }
                                EventBus.getDefault().post(new RemindDelectEvent());
                                if (ZendeRaApplication.getInstance().getForegroundService() != null)
                                    ZendeRaApplication.getInstance().getForegroundService().showNotification();
                                finish();
                            }
                        } catch (Exception e) {
                            // Any exception in either branch, such as a failed number parse, is
                            // only logged and the page stays open.
                            CustomLog.e("删除日程失败==" + e.getMessage());
                        }
                    }
                });
                break;
            }
            case R.id.edit_event_info_date_view:
                // Hides the keyboard from the name field so it does not cover the picker.
                Tools.closeKeybord(mEt_schedule_name, this);
                if (mFlag == 1) {
                    // Year range 1901 to 2099, opened on the current select_* values and the lunar
                    // flag. The chosen value comes back through result().
                    AlertMonthView alertMonthView = new AlertMonthView(this, 1901,
                            2099, select_year, select_month, select_day, select_hour, select_min, mRemindEntity.isLunar(), this);
                    alertMonthView.setCancelable(true);
                    alertMonthView.setCancelText("取消");
                    alertMonthView.show();
                } else if (mFlag == 3 || mFlag == 2) {
                    // Flags 2 and 3 get the date-only picker with the same range. Any other flag
                    // opens nothing.
                    AlertView alertView = new AlertView(this, 1901,
                            2099, select_year, select_month, select_day, mRemindEntity.isLunar(), this);
                    alertView.setCancelable(true);
                    alertView.setCancelText("取消");
                    alertView.show();
                }
                break;
            case R.id.edit_event_info_reminder_text_view:
                // System reminders keep their alert types, so the click is ignored.
                if (mRemindEntity.isSysRemind) return;

                if (mRemindEntity != null) {
                    DialogManager.OnRemindRepeatSelectListener listener = new DialogManager.OnRemindRepeatSelectListener() {

                        @Override
                        public void onSelect(RemindRepeatEntity entity) {

                        }

                        @Override
                        public void onSelect(List<RemindRepeatEntity> list) {
                            mSelectRemindEntitys = list;
                            StringBuilder name = new StringBuilder("");
                            StringBuilder type = new StringBuilder("");
                            for (int i = 0; i < mSelectRemindEntitys.size(); i++) {
                                if (i == mSelectRemindEntitys.size() - 1) {
                                    name.append(mSelectRemindEntitys.get(i).getName());
                                    type.append(mSelectRemindEntitys.get(i).getRepeatType());
                                } else {
                                    name.append(mSelectRemindEntitys.get(i).getName()).append("，");
                                    type.append(mSelectRemindEntitys.get(i).getRepeatType()).append("_");
                                }
                            }
                            mTv_save.setEnabled(true);
                            mTv_tip_style.setText(name.toString());
                            mRemindEntity.setType(type.toString());
                        }
                    };
                    // The current type string is passed in so the dialog can show the present
                    // selection.
                    DialogManager.getInstance().getRepeatCountDialog(mRemindEntity.getType(), this, listener).show();
                }


                break;
            case R.id.edit_event_info_repeat_text_view:
                if (mRemindEntity.isSysRemind) return;

                if (mRemindEntity != null) {
                    DialogManager.OnRemindRepeatSelectListener listener = new DialogManager.OnRemindRepeatSelectListener() {

                        @Override
                        public void onSelect(RemindRepeatEntity entity) {
                            if (entity.getRepeatType() == 0) {
                                mRemindEntity.setToDefault("repeatType");
                            }
                            mSelectRemindEntity = entity;
                            mRemindEntity.setRepeatType(entity.getRepeatType());
                            mTv_repeat_text.setText(entity.getName());
                            mTv_save.setEnabled(true);
                        }

                        @Override
                        public void onSelect(List<RemindRepeatEntity> list) {
                        }
                    };
                    // Birthday-style, anniversary-style or plain repeat dialog by flag, each given
                    // the current repeatType as a string.
                    if (mRemindEntity.getFlag() == 2) {
                        DialogManager.getInstance().getRepeatBirthdayDialog(mRemindEntity.repeatType + "", this, listener).show();
                    } else if (mRemindEntity.getFlag() == 3) {
                        DialogManager.getInstance().getRepeatJiNianDialog(mRemindEntity.repeatType + "", this, listener).show();
                    } else {
                        DialogManager.getInstance().getRepeatDialog(mRemindEntity.repeatType + "", this, listener).show();
                    }
                }

                break;
            case R.id.edit_remind_switch:
                // Switching is blocked for system reminders.
                if (mRemindEntity.isSysRemind) return;

                mTv_save.setEnabled(true);
                // Turning off clears hasAlarm, also through setToDefault, and hides the tip
                // layout. Turning on sets it and shows the layout.
                if (isStartRemind) {
                    mRemindEntity.setHasAlarm(false);
                    mRemindEntity.setToDefault("isHasAlarm");
                    isStartRemind = false;
                    changeRemindStatus(isStartRemind);
                    mIv_switch.setImageResource(R.mipmap.icon_event_switch_close);
                } else {
                    mRemindEntity.setHasAlarm(true);
                    mIv_switch.setImageResource(R.mipmap.icon_event_switch_open);
                    isStartRemind = true;
                    changeRemindStatus(isStartRemind);
                }
                break;
        }
    }

    /**
     * Fills every widget from the entity and records the picker start values. Any exception is
     * swallowed, leaving the widgets not yet reached unfilled.
     */
    public void initView(RemindEntity mTempRemindEntity) {
        if (mTempRemindEntity != null) {
            try {
                // The delete icon is hidden only for system reminders when CustomUtils.getRom
                // returns "samsung".
                if (mTempRemindEntity.isSysRemind && "samsung".equals(CustomUtils.getRom())) {
                    mIv_delect.setVisibility(View.GONE);
                } else {
                    mIv_delect.setVisibility(View.VISIBLE);
                }
                DateTime mTime = DateTimeUtils.createDateTime(mTempRemindEntity.getStartTime());
                // A nonzero mYear means the entity's own mYear/mMonth/mDay take precedence over
                // the date part of the start time. Hour and minute come from the start time either
                // way.
                if (mTempRemindEntity.mYear != 0) {
                    select_year = mTempRemindEntity.mYear;
                    select_month = mTempRemindEntity.mMonth;
                    select_day = mTempRemindEntity.mDay;
                } else {
                    select_year = mTime.getYear();
                    select_month = mTime.getMonthOfYear();
                    select_day = mTime.getDayOfMonth();
                }
                select_hour = mTime.getHourOfDay();
                select_min = mTime.getMinuteOfHour();
                int flag = mTempRemindEntity.getFlag();
                // Flag 1 uses the schedule name field and hides the extra name view.
                if (flag == 1) {
                    mLl_independence_view.setVisibility(View.GONE);
                    mTv_title.setText("编辑日程");
                    mEt_schedule_name.setText(mTempRemindEntity.getName());
                    mTv_time.setText(EventManager.getInstance().getScheduleTimeText(mTempRemindEntity.convertRemindTempEntity()));
                    mTv_repeat_text.setText(EventManager.getInstance().getRepeatTipString(mTempRemindEntity.repeatType));
                    mTv_tip_style.setText(EventManager.getInstance().getMulTypeTipString(mTempRemindEntity.getType(), flag));
                    mTv_lunar_solar.setText(EventManager.getInstance().getLunarSolarText(mTempRemindEntity.isLunar()));
                    // The setText calls above fire onTextChanged, which enables the confirm view,
                    // so it is disabled again here. It then stays disabled until a real edit.
                    // Flags 2 and 3 do the same.
                    mTv_save.setEnabled(false);
                } else if (flag == 2) {
                    // Flag 2 hides the repeat row and its divider, so its repeat type cannot be
                    // changed here.
                    mView_event_remind_tip_line.setVisibility(View.GONE);
                    mLl_edit_event_info_repeat_layout.setVisibility(View.GONE);
                    mEt_schedule_name.setVisibility(View.GONE);
                    mTv_title.setText("编辑生日");
                    mEt_birathorindpend_name.setText(mTempRemindEntity.getName());
                    mTv_time.setText(EventManager.getInstance().getBirthTimeText(mTempRemindEntity.convertRemindTempEntity()));
                    mTv_repeat_text.setText(EventManager.getInstance().getRepeatTipString(mTempRemindEntity.repeatType));
                    mTv_tip_style.setText(EventManager.getInstance().getMulTypeTipString(mTempRemindEntity.getType(), flag));
                    mTv_lunar_solar.setText(EventManager.getInstance().getLunarSolarText(mTempRemindEntity.isLunar()));
                    mTv_save.setEnabled(false);
                } else if (flag == 3) {
                    // Flag 3 keeps the repeat row and hides only the schedule name field.
                    mEt_schedule_name.setVisibility(View.GONE);
                    mTv_title.setText("编辑纪念日");
                    mEt_birathorindpend_name.setText(mTempRemindEntity.getName());
                    mTv_time.setText(EventManager.getInstance().getIndependenceText(mTempRemindEntity.convertRemindTempEntity()));
                    mTv_repeat_text.setText(EventManager.getInstance().getRepeatTipString(mTempRemindEntity.repeatType));
                    mTv_tip_style.setText(EventManager.getInstance().getMulTypeTipString(mTempRemindEntity.getType(), flag));
                    mTv_lunar_solar.setText(EventManager.getInstance().getLunarSolarText(mTempRemindEntity.isLunar()));
                    mTv_save.setEnabled(false);
                }
                // Switch icon and tip layout follow the stored alarm flag.
                isStartRemind = mTempRemindEntity.isHasAlarm();
                if (isStartRemind) {
                    mIv_switch.setImageResource(R.mipmap.icon_event_switch_open);
                } else {
                    mIv_switch.setImageResource(R.mipmap.icon_event_switch_close);
                }
                changeRemindStatus(isStartRemind);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Cancelling the picker changes nothing.
     */
    @Override
    public void onCancle() {

    }

    @Override
    public void result(String date, boolean isLunar) {
        // The picker's string is split on "-". For flag 1 it must carry five numeric fields in the
        // order year, month, day, hour, minute; for flags 2 and 3 the first three are used.
        String[] split = date.split("[-]");
        mTv_save.setEnabled(true);
        if (mFlag == 1) {
            select_year = Integer.valueOf(split[0]);
            select_month = Integer.valueOf(split[1]);
            select_day = Integer.valueOf(split[2]);
            select_hour = Integer.valueOf(split[3]);
            select_min = Integer.valueOf(split[4]);
            DateTime time = DateTimeUtils.createDateTime(select_year, select_month, select_day, select_hour, select_min);
            mRemindEntity.setStartTime(time.getMillis());
            // The explicit date fields are updated only when the entity already uses them, so an
            // entity with mYear 0 keeps relying on the start time alone.
            if (mRemindEntity.mYear != 0) {
                mRemindEntity.mYear = select_year;
                mRemindEntity.mMonth = select_month;
                mRemindEntity.mDay = select_day;
            }
            mRemindEntity.setLunar(isLunar);
            mTv_time.setText(EventManager.getInstance().getScheduleTimeText(mRemindEntity.convertRemindTempEntity()));
        } else if (mFlag == 3) {
            select_year = Integer.valueOf(split[0]);
            select_month = Integer.valueOf(split[1]);
            select_day = Integer.valueOf(split[2]);
            // Flags 2 and 3 store the picked day at 8:00 local time.
            DateTime time = DateTimeUtils.createDateTime(select_year, select_month, select_day, 8, 0);
            mRemindEntity.setStartTime(time.getMillis());
            mRemindEntity.setLunar(isLunar);
            mTv_time.setText(EventManager.getInstance().getIndependenceText(mRemindEntity.convertRemindTempEntity()));
        } else if (mFlag == 2) {
            select_year = Integer.valueOf(split[0]);
            select_month = Integer.valueOf(split[1]);
            select_day = Integer.valueOf(split[2]);
            DateTime time = DateTimeUtils.createDateTime(select_year, select_month, select_day, 8, 0);
            mRemindEntity.setStartTime(time.getMillis());
            mRemindEntity.setLunar(isLunar);
            mTv_time.setText(EventManager.getInstance().getBirthTimeText(mRemindEntity.convertRemindTempEntity()));
        }
        // Runs for any flag, even one that matched no branch above.
        mTv_lunar_solar.setText(EventManager.getInstance().getLunarSolarText(isLunar));

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Fires on any change, so retyping the same text still enables saving.
        mTv_save.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Validates the name for the current flag, writes the entity, registers (when the alarm is on) one advance alarm per
     * "_"-separated type, then notifies listeners and closes. An empty name returns early, and
     * nothing is posted.
     */
    public void save() {
        // Each flag reads its own name field; the text is trimmed, so whitespace alone counts as
        // empty.
        if (mFlag == 1) {
            String text = mEt_schedule_name.getText().toString().trim();
            if (text == null || "".equals(text)) {
                Toasty.normal(RemindDetailActivity.this, "请输入日程内容").show();
                return;
            } else {
                // System calendar reminders only update the name and start time in the calendar.
                // No alarms are touched and no row is written.
                if (mRemindEntity.isSysRemind) {
                    mRemindEntity.setName(text);
                    CalendarSysManager.getInstance().updateCalender(Long.parseLong(mRemindEntity.sysRemind_Id), text, mRemindEntity.getStartTime());
                } else {
                    // Must run before setName, because cancelOldAlarms cancels under the entity's
                    // current name, which is still the old one here.
                    cancelOldAlarms();
                    mRemindEntity.setName(text);
                    // For flag 1, alarms are set only when the start is still in the future and
                    // the alarm is on. A past start without repeat shows a warning but is still saved.
                    if (mRemindEntity.getStartTime() > DateTime.now().getMillis()) {
                        if (mRemindEntity.isHasAlarm()) {
                            String[] tipe = mRemindEntity.getType().split("[_]");
                            // Registers the types from last to first, one advance alarm each, all
                            // keyed by the same alarm id and start time.
                            for (int i = tipe.length - 1; i >= 0; i--) {
                                JxAlarmManager.getInstance().startAdvanceAlarm(mRemindEntity.getName(), "" + mRemindEntity.getAlarmId(), Integer.parseInt(tipe[i]), mRemindEntity.getStartTime());
                            }
                        }
                    } else if (mRemindEntity.repeatType == 0) {
                        Toasty.normal(this, "您设置的提醒时间已经过去了哦").show();
                    }
                    // An alarm id of 0 means the entity has no row yet, so save inserts it;
                    // otherwise the existing row is updated.
                    if (mRemindEntity.getAlarmId() == 0) {
                        mRemindEntity.save();
                    } else {
                        RemindUtils.updateRemind(mRemindEntity);
                    }
                }
            }
        } else if (mFlag == 2) {
            String text = mEt_birathorindpend_name.getText().toString().trim();
            if (text == null || "".equals(text)) {
                Toasty.normal(this, "请输入寿星名字").show();
                return;
            }
            cancelOldAlarms();
            mRemindEntity.setName(text);
            String[] tipe = mRemindEntity.getType().split("[_]");
            // Flags 2 and 3 write the row with the picked date before scheduling, and arm its
            // next coming date when the alarm is on, as when they were added.
            if (mRemindEntity.getAlarmId() == 0) {
                mRemindEntity.save();
            } else {
                RemindUtils.updateRemind(mRemindEntity);
            }
            if (mRemindEntity.isHasAlarm()) {
                for (int i = tipe.length - 1; i >= 0; i--) {
                    JxAlarmManager.getInstance().startAdvanceAlarm(text, "" + mRemindEntity.getAlarmId(), Integer.parseInt(tipe[i]), nextComing(mRemindEntity.getStartTime()));
                }
            }
        } else if (mFlag == 3) {
            String text = mEt_birathorindpend_name.getText().toString().trim();
            if (text == null || "".equals(text)) {
                Toasty.normal(this, "请输入纪念日名字").show();
                return;
            }
            cancelOldAlarms();
            mRemindEntity.setName(text);
            // Flag 3 always clears the description on save.
            mRemindEntity.setDesc("");
            String[] tipe = mRemindEntity.getType().split("[_]");
            if (mRemindEntity.getAlarmId() == 0) {
                mRemindEntity.save();
            } else {
                RemindUtils.updateRemind(mRemindEntity);
            }
            if (mRemindEntity.isHasAlarm()) {
                for (int i = tipe.length - 1; i >= 0; i--) {
                    JxAlarmManager.getInstance().startAdvanceAlarm(mRemindEntity.getName(), "" + mRemindEntity.getAlarmId(), Integer.parseInt(tipe[i]), nextComing(mRemindEntity.getStartTime()));
                }
            }
        }
        // Reached by every branch that did not return early, including the system calendar update.
        // Listeners receive the edited entity itself.
        RemindAddEvent mRemindAddEvent = new RemindAddEvent();
        mRemindAddEvent.remindEntity = mRemindEntity;
        EventBus.getDefault().post(mRemindAddEvent);
        // Refreshes the foreground service's notification only when that service is running.
        if (ZendeRaApplication.getInstance().getForegroundService() != null)
            ZendeRaApplication.getInstance().getForegroundService().showNotification();
        finish();
    }

    /** Cancels the alarm of each type the reminder had when this page opened, under its old name. */
    private void cancelOldAlarms() {
        // Splits the type string from page open. For example, "0_2" cancels types 0 and 2 for this
        // alarm id. Each part must parse as an int, or parseInt throws.
        String[] oldTipe = mOldType.split("[_]");
        for (int i = 0; i < oldTipe.length; i++) {
            JxAlarmManager.getInstance().cancleAlarm(mRemindEntity.getAlarmId(), Integer.parseInt(oldTipe[i]), mRemindEntity.getName());
        }
    }

    /** This year's date of a birthday or anniversary, or next year's once this year's day has passed. */
    static long nextComing(long millis) {
        // Keeps month, day and time but moves the date to the current year. If that day is already
        // before today, one year is added; today itself stays in this year. Joda's withYear turns
        // February 29 into February 28 in a non-leap year.
        DateTime time = new DateTime(millis).withYear(DateTime.now().getYear());
        return (time.toLocalDate().isBefore(DateTime.now().toLocalDate()) ? time.plusYears(1) : time).getMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the title back icon, starting the main activity
        // first when it is not running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                finish();
            } else {
                Intent intent = new Intent(this, ZendeRaApplication.getInstance().mainActivityClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Visibility of the alert tip layout follows the switch: open shows it, closed hides it.
     */
    private void changeRemindStatus(boolean isSwitch) {
        if (isSwitch) {
            openRemindLayout();
        } else {
            closeRemindLayout();
        }
    }

    /**
     * Hidden while the alarm is off, so alert types are not shown.
     */
    private void closeRemindLayout() {
        mLl_event_remind_tip_layout.setVisibility(View.GONE);
    }

    /**
     * Shown while the alarm is on.
     */
    private void openRemindLayout() {
        mLl_event_remind_tip_layout.setVisibility(View.VISIBLE);
    }
}
